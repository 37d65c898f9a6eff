/*
 * Loads sprite-sheet images from the application's resources and builds animated Sprite objects
 * from them in three frame sizes: 20, 10 and 14 pixels square. Each getter creates its Image or
 * Sprite on the first call, keeps it in a private field, and returns that same instance on every
 * later call. Each Sprite getter gets its sheet through the matching Image getter, so a sheet is
 * decoded once and shared by every sprite cut from it. After building a sprite, the getter sets a
 * frame sequence from a public int array. From then on, setFrame takes a position in that array,
 * not a raw frame number.
 */
import javax.microedition.lcdui.Image;
import javax.microedition.lcdui.game.Sprite;

public class GameDesign {

    /**
     * Holds the cached sheet for the large ChangeRec and SpecialRec sprites. It stays null until
     * getGame_bi_sat first succeeds.
     */
    private Image game_bi_sat;

    /**
     * The resource is loaded only while the field is null. If Image.createImage throws an
     * IOException, the field stays null and the next call tries again.
     */
    public Image getGame_bi_sat() throws java.io.IOException {
        if (this.game_bi_sat == null) {
            this.game_bi_sat = Image.createImage("/game-bi-sat.png");
        }

        return this.game_bi_sat;
    }

    /**
     * The large sheet shared by Ball, RedRec, BlueRec, GreenRec and YellowRec. Those sprites cut
     * it into 20 by 20 frames, so its width and height must be multiples of 20. It must also hold
     * at least 15 frames, because 14 is the highest index in their sequences.
     */
    private Image tan_bien;

    public Image getTan_bien() throws java.io.IOException {
        if (this.tan_bien == null) {
            this.tan_bien = Image.createImage("/tan-bien.png");
        }

        return this.tan_bien;
    }

    private Sprite Ball;

    /**
     * Builds the sprite once and then returns the same object, so every caller shares its position
     * and current frame. setFrameSequence must follow construction. MIDP rejects an index at or
     * beyond the sheet's raw frame count.
     */
    public  Sprite getBall() throws java.io.IOException {
        if (this.Ball == null) {
                this.Ball = new Sprite(this.getTan_bien(), 20, 20);
            Ball.setFrameSequence(Ballseq001);
        }

        return this.Ball;
    }

    /**
     * Raw frame numbers count left to right, then top to bottom, across the sheet's grid. The ball
     * takes 0 to 2 and each block takes the next three. Help drives this sequence with setFrame
     * values 0, 1 and 2 only.
     */
    public int[] Ballseq001 = {0,1,2};
    
    /** Animation frame delay */
    public int Ballseq001Delay = 200;

    private Sprite RedRec;

    /**
     * Uses the same lazy pattern as getBall, over the cached tan_bien sheet. The five sprites on
     * that sheet differ only in their frame sequence.
     */
    public  Sprite getRedRec() throws java.io.IOException {
        if (this.RedRec == null) {
                 this.RedRec = new Sprite(this.getTan_bien(), 20, 20);
            RedRec.setFrameSequence(RedRecseq001);
        }

        return this.RedRec;
    }

    /**
     * Three frames, so valid setFrame arguments for RedRec are 0 to 2.
     */
    public int[] RedRecseq001 = {3,4,5};
    
    /** Animation frame delay */
    public int RedRecseq001Delay = 200;

    private Sprite BlueRec;

    public  Sprite getBlueRec() throws java.io.IOException {
        if (this.BlueRec == null) {
                 this.BlueRec = new Sprite(this.getTan_bien(), 20, 20);
            BlueRec.setFrameSequence(BlueRecseq001);
        }

        return this.BlueRec;
    }

    /**
     * The sheet order differs from the order of declaration here: BlueRec takes frames 9 to 11,
     * while GreenRec takes 6 to 8.
     */
    public int[] BlueRecseq001 = {9,10,11};
    
    /** Animation frame delay */
    public int BlueRecseq001Delay = 200;

    private Sprite GreenRec;

    public  Sprite getGreenRec() throws java.io.IOException {
        if (this.GreenRec == null) {
                 this.GreenRec = new Sprite(this.getTan_bien(), 20, 20);
            GreenRec.setFrameSequence(GreenRecseq001);
        }

        return this.GreenRec;
    }

    /**
     * Frames 6 to 8 sit between RedRec's 3 to 5 and BlueRec's 9 to 11.
     */
    public int[] GreenRecseq001 = {6,7,8};
    
    /** Animation frame delay */
    public int GreenRecseq001Delay = 200;

    private Sprite YellowRec;

    public  Sprite getYellowRec() throws java.io.IOException {
        if (this.YellowRec == null) {
                 this.YellowRec = new Sprite(this.getTan_bien(), 20, 20);
            YellowRec.setFrameSequence(YellowRecseq001);
        }

        return this.YellowRec;
    }

    /**
     * YellowRec uses the last three frames, 12 to 14, which sets the 15-frame minimum for the
     * sheet.
     */
    public int[] YellowRecseq001 = {12,13,14};
    
    /** Animation frame delay */
    public int YellowRecseq001Delay = 200;

    private Sprite ChangeRec;

    public  Sprite getChangeRec() throws java.io.IOException {
        if (this.ChangeRec == null) {
                 // Cut from the game_bi_sat sheet, not tan_bien, in the same 20 by 20 grid.
                 this.ChangeRec = new Sprite(this.getGame_bi_sat(), 20, 20);
            ChangeRec.setFrameSequence(ChangeRecseq001);
        }

        return this.ChangeRec;
    }

    /**
     * Four frames, so setFrame accepts 0 to 3. The small and middle versions place this animation
     * at raw frames 20 to 23 instead.
     */
    public int[] ChangeRecseq001 = {1,2,3,4};
    
    /** Animation frame delay */
    public int ChangeRecseq001Delay = 200;

    private Sprite SpecialRec;

    public  Sprite getSpecialRec() throws java.io.IOException {
        if (this.SpecialRec == null) {
                 // Shares the game_bi_sat sheet with ChangeRec. Building either sprite loads the
                 // sheet for both.
                 this.SpecialRec = new Sprite(this.getGame_bi_sat(), 20, 20);
            SpecialRec.setFrameSequence(SpecialRecseq001);
        }

        return this.SpecialRec;
    }

    /**
     * Plays raw frames 14 down to 5 in reverse, ten steps in all. Valid setFrame values are 0 to
     * 9, and the sheet needs at least 15 frames.
     */
    public int[] SpecialRecseq001 = {14,13,12,11,10,9,8,7,6,5};
    
    /** Animation frame delay */
    public int SpecialRecseq001Delay = 200;

    /**
     * The small sheet mirrors tan_bien's layout at 10 by 10 pixels per frame. Its dimensions must
     * be multiples of 10.
     */
    private Image tan_bien_small;

    public Image getTan_bien_small() throws java.io.IOException {
        if (this.tan_bien_small == null) {
            this.tan_bien_small = Image.createImage("/tan-bien-small.png");
        }

        return this.tan_bien_small;
    }

    private Sprite BallSmall;

    public  Sprite getBallSmall() throws java.io.IOException {
        if (this.BallSmall == null) {
                // Help selects this sprite when the canvas width is 200 or less. The 10 pixel
                // frame size matches the length Help then uses for cell size.
                this.BallSmall = new Sprite(this.getTan_bien_small(), 10, 10);
            BallSmall.setFrameSequence(BallSmallseq002);
        }

        return this.BallSmall;
    }

    /**
     * The ball again occupies raw frames 0 to 2 of its sheet, as in the large and middle layouts.
     */
    public int[] BallSmallseq002 = {0,1,2};
    
    /** Animation frame delay */
    public int BallSmallseq002Delay = 200;

    private Sprite RedRecSmall;

    public  Sprite getRedRecSmall() throws java.io.IOException {
        if (this.RedRecSmall == null) {
                 this.RedRecSmall = new Sprite(this.getTan_bien_small(), 10, 10);
            RedRecSmall.setFrameSequence(RedRecSmallseq001);
        }

        return this.RedRecSmall;
    }

    /**
     * Frames 3 to 5 of the small sheet, the same indices as the large RedRec.
     */
    public int[] RedRecSmallseq001 = {3,4,5};
    
    /** Animation frame delay */
    public int RedRecSmallseq001Delay = 200;

    private Sprite BlueRecSmall;

    public  Sprite getBlueRecSmall() throws java.io.IOException {
        if (this.BlueRecSmall == null) {
                 this.BlueRecSmall = new Sprite(this.getTan_bien_small(), 10, 10);
            BlueRecSmall.setFrameSequence(BlueRecSmallseq001);
        }

        return this.BlueRecSmall;
    }

    /**
     * Frames 9 to 11, matching the large BlueRec layout.
     */
    public int[] BlueRecSmallseq001 = {9,10,11};
    
    /** Animation frame delay */
    public int BlueRecSmallseq001Delay = 200;

    private Sprite GreenRecSmall;

    public  Sprite getGreenRecSmall() throws java.io.IOException {
        if (this.GreenRecSmall == null) {
                 this.GreenRecSmall = new Sprite(this.getTan_bien_small(), 10, 10);
            GreenRecSmall.setFrameSequence(GreenRecSmallseq001);
        }

        return this.GreenRecSmall;
    }

    /**
     * Frames 6 to 8, matching the large GreenRec layout.
     */
    public int[] GreenRecSmallseq001 = {6,7,8};
    
    /** Animation frame delay */
    public int GreenRecSmallseq001Delay = 200;

    /**
     * Small sheet for ChangeRecSmall and SpecialRecSmall. Because ChangeRecSmall reaches index 23,
     * this sheet must hold at least 24 frames of 10 by 10.
     */
    private Image game_bi_sat_small;

    public Image getGame_bi_sat_small() throws java.io.IOException {
        if (this.game_bi_sat_small == null) {
            this.game_bi_sat_small = Image.createImage("/game-bi-sat-small.png");
        }

        return this.game_bi_sat_small;
    }

    private Sprite ChangeRecSmall;

    public  Sprite getChangeRecSmall() throws java.io.IOException {
        if (this.ChangeRecSmall == null) {
                this.ChangeRecSmall = new Sprite(this.getGame_bi_sat_small(), 10, 10);
            ChangeRecSmall.setFrameSequence(ChangeRecSmallseq001);
        }

        return this.ChangeRecSmall;
    }

    /**
     * Raw frames 20 to 23 on the small sheet, compared with 1 to 4 in the large layout. Valid
     * setFrame values are still 0 to 3.
     */
    public int[] ChangeRecSmallseq001 = {20,21,22,23};
    
    /** Animation frame delay */
    public int ChangeRecSmallseq001Delay = 200;

    private Sprite YellowRecSmall;

    public  Sprite getYellowRecSmall() throws java.io.IOException {
        if (this.YellowRecSmall == null) {
                 this.YellowRecSmall = new Sprite(this.getTan_bien_small(), 10, 10);
            YellowRecSmall.setFrameSequence(YellowRecSmallseq001);
        }

        return this.YellowRecSmall;
    }

    /**
     * Frames 12 to 14 of the small sheet.
     */
    public int[] YellowRecSmallseq001 = {12,13,14};
    
    /** Animation frame delay */
    public int YellowRecSmallseq001Delay = 200;

    private Sprite SpecialRecSmall;

    public  Sprite getSpecialRecSmall() throws java.io.IOException {
        if (this.SpecialRecSmall == null) {
               this.SpecialRecSmall = new Sprite(this.getGame_bi_sat_small(), 10, 10);
            SpecialRecSmall.setFrameSequence(SpecialRecSmallseq001);
        }

        return this.SpecialRecSmall;
    }

    /**
     * The same reversed ten-frame run as the large SpecialRec: 14 down to 5.
     */
    public int[] SpecialRecSmallseq001 = {14,13,12,11,10,9,8,7,6,5};
    
    /** Animation frame delay */
    public int SpecialRecSmallseq001Delay = 200;

    /**
     * The middle sheet uses 14 by 14 frames, so its dimensions must be multiples of 14. Help uses
     * it when the canvas is wider than 200 pixels.
     */
    private Image tan_bien_middle;

    public Image getTan_bien_middle() throws java.io.IOException {
        if (this.tan_bien_middle == null) {
            this.tan_bien_middle = Image.createImage("/tan-bien-middle.png");
        }

        return this.tan_bien_middle;
    }

    private Sprite BallMiddle;

    public  Sprite getBallMiddle() throws java.io.IOException {
        if (this.BallMiddle == null) {
            // Frame size 14 matches the length of 14 that Help sets alongside these middle
            // sprites. That value drives all of Help's board spacing.
            this.BallMiddle = new Sprite(this.getTan_bien_middle(), 14, 14);
            BallMiddle.setFrameSequence(BallMiddleseq001);
        }

        return this.BallMiddle;
    }

    /**
     * The ball frames of the middle sheet, indices 0 to 2.
     */
    public int[] BallMiddleseq001 = {0,1,2};
    
    /** Animation frame delay */
    public int BallMiddleseq001Delay = 200;

    private Sprite RedRecMiddle;

    public  Sprite getRedRecMiddle() throws java.io.IOException {
        if (this.RedRecMiddle == null) {
                this.RedRecMiddle = new Sprite(this.getTan_bien_middle(), 14, 14);
            RedRecMiddle.setFrameSequence(RedRecMiddleseq001);
        }

        return this.RedRecMiddle;
    }

    /**
     * Frames 3 to 5 of the middle sheet. Help advances this sequence through positions 0, 1 and 2
     * when the row clears.
     */
    public int[] RedRecMiddleseq001 = {3,4,5};
    
    /** Animation frame delay */
    public int RedRecMiddleseq001Delay = 200;

    private Sprite YellowRecMiddle;

    public  Sprite getYellowRecMiddle() throws java.io.IOException {
        if (this.YellowRecMiddle == null) {
                this.YellowRecMiddle = new Sprite(this.getTan_bien_middle(), 14, 14);
            YellowRecMiddle.setFrameSequence(YellowRecMiddleseq001);
        }

        return this.YellowRecMiddle;
    }

    public int[] YellowRecMiddleseq001 = {12,13,14};
    
    /** Animation frame delay */
    public int YellowRecMiddleseq001Delay = 200;

    private Sprite GreenRecMiddle;

    public  Sprite getGreenRecMiddle() throws java.io.IOException {
        if (this.GreenRecMiddle == null) {
                 this.GreenRecMiddle = new Sprite(this.getTan_bien_middle(), 14, 14);
            GreenRecMiddle.setFrameSequence(GreenRecMiddleseq001);
        }

        return this.GreenRecMiddle;
    }

    /**
     * Frames 6 to 8 of the middle sheet.
     */
    public int[] GreenRecMiddleseq001 = {6,7,8};
    
    /** Animation frame delay */
    public int GreenRecMiddleseq001Delay = 200;

    private Sprite BlueRecMiddle;

    public  Sprite getBlueRecMiddle() throws java.io.IOException {
        if (this.BlueRecMiddle == null) {
                 this.BlueRecMiddle = new Sprite(this.getTan_bien_middle(), 14, 14);
            BlueRecMiddle.setFrameSequence(BlueRecMiddleseq001);
        }

        return this.BlueRecMiddle;
    }

    /**
     * Frames 9 to 11 of the middle sheet.
     */
    public int[] BlueRecMiddleseq001 = {9,10,11};
    
    /** Animation frame delay */
    public int BlueRecMiddleseq001Delay = 200;

    /**
     * The middle counterpart of game_bi_sat. It is shared by SpecialRecMiddle and ChangeRecMiddle,
     * and must hold at least 24 frames because of index 23.
     */
    private Image game_bi_sat_middle;

    public Image getGame_bi_sat_middle() throws java.io.IOException {
        if (this.game_bi_sat_middle == null) {
            this.game_bi_sat_middle = Image.createImage("/game-bi-sat-middle.png");
        }

        return this.game_bi_sat_middle;
    }

    private Sprite SpecialRecMiddle;

    public  Sprite getSpecialRecMiddle() throws java.io.IOException {
        if (this.SpecialRecMiddle == null) {
                 this.SpecialRecMiddle = new Sprite(this.getGame_bi_sat_middle(), 14, 14);
              SpecialRecMiddle.setFrameSequence(SpecialRecMiddleseq001);
        }

        return this.SpecialRecMiddle;
    }

    /**
     * The same ten reversed frames as in the other two sizes.
     */
    public int[] SpecialRecMiddleseq001 = {14,13,12,11,10,9,8,7,6,5};
    
    /** Animation frame delay */
    public int SpecialRecMiddleseq001Delay = 200;

    private Sprite ChangeRecMiddle;

    public  Sprite getChangeRecMiddle() throws java.io.IOException {
        if (this.ChangeRecMiddle == null) {
               this.ChangeRecMiddle = new Sprite(this.getGame_bi_sat_middle(), 14, 14);
            ChangeRecMiddle.setFrameSequence(ChangeRecMiddleseq001);
        }

        return this.ChangeRecMiddle;
    }

    /**
     * Raw frames 20 to 23, like the small layout. Valid setFrame values are 0 to 3.
     */
    public int[] ChangeRecMiddleseq001 = {20,21,22,23};
    
    /** Animation frame delay */
    public int ChangeRecMiddleseq001Delay = 200;
}
