/*
 * Runs a self-playing tutorial canvas. The player drags a ball onto a marked target square below a
 * divider line, confirms with OK, and the ball flies up into a row of blocks. That row animates,
 * disappears, and a score message appears. The constructor picks the sprite size from the screen
 * width, derives the board geometry and fills the board arrays. paint then acts as both game loop
 * and renderer: each call advances the MoveStatus state machine one step, draws the frame, sleeps,
 * and requests another repaint until the state reaches HelpOver. Key handlers only move the ball,
 * confirm the shot or leave for the menu; the repaint loop shows their effects.
 */
import java.io.IOException;

import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;
import javax.microedition.lcdui.game.Sprite;
import javax.microedition.media.MediaException;

public class Help extends Canvas {
    
    private MobiIronBall midlet;
    
    /**
     * Cell codes are 0 for empty and 1 to 6 for the sprite the constructor chooses. Only rows 0 to
     * numRow and columns 0 to numCol are read when painting.
     */
    private int [][] board = new int[50][50];
    private int heightBoard;
    private int numRow;
    private int numCol;
    private int startxBoard;
    private int widthBoard;
    private int length;
    private int distanceBall;
    private int distance;
    private int startyBoard;
    private int ballX;
    private int ballY;
    private int middleX;
    private int middleY;
    private int highBegin; //Chieu cao hang ban dau khi bat dau tro choi
    /**
     * Holds, for each cell, a position within that cell sprite's frame sequence, not a raw frame
     * number.
     */
    private int [][] styleFrameRec = new int[50][50];
    
    private int [] highColumn = new int[50];
    
    private GameDesign gameDesign;
    
    private Sprite specialRec;
    private Sprite changeRec;
    /**
     * Cells hold references to the shared Sprite fields, not copies. Every cell of one code points
     * to the same object, so paintRec sets position and frame just before each paint.
     */
    private Sprite [][] recSprite = new Sprite[50][50];
        
    private Sprite Ball;
    private Sprite yellowRec;
    private Sprite redRec;
    private Sprite greendRec;
    private Sprite blueRec;
        
 
    private Image imageBoard;
    private int startx;
    private int starty;
 
    private int styleFrameBall;

    /**
     * MoveStatus steps through PullBall while the player aims, FreeBall while the ball rises,
     * DownBall while the hit row animates, and HelpOver at the end. paint and the key handlers
     * switch on it.
     */
    private final int PullBall = 0;
    private final int FreeBall = 1;  //Di chuyen vien ngọc
    private boolean FallBall = false; //Khi vien ngọc roi xuong
    private final int DownBall = 2;
    private final int HelpOver = 3;
   
    private int MoveStatus = PullBall;
    private int numFreeBall = 0;
    /**
     * beginX and beginY are the ball centre where the flight stops. endX and endY are the target
     * square's centre. numDownBall counts paint calls spent in DownBall.
     */
    private int endX,endY,beginX,beginY,numDownBall = 0;
    
    Help(MobiIronBall midlet) throws IOException {
        int i = 0; 
        int j = 0;
        setFullScreenMode(true);
        this.midlet = midlet;
        imageBoard = Image.createImage(this.getClass().getResourceAsStream("/background.png"));
       
        // Must run before the geometry below, because it sets length and distance. Left at zero,
        // the divisions by length plus distance would throw.
        initSpite();
        // Worked case for a 240 by 320 screen with length 14 and distance 2: heightBoard is 150,
        // numRow is 8, numCol is 14, startxBoard is 1, startyBoard is 24, distanceBall is 4, ballX
        // is 113, ballY is 174, and middleY is 170.
        heightBoard = (getHeight() - 20) / 2;
        widthBoard = getWidth();
        numRow = heightBoard / (length + distance) - 1;
        numCol = widthBoard / (length + distance) - 1;
        startxBoard = (widthBoard - (numCol + 1) * length - numCol * distance) / 2;
        startyBoard = 20 + (heightBoard - (numRow + 1) * length - numRow * distance) / 2;
        // Spacing between the divider line and the ball's start, equal to the gap left under the
        // last row, which is 4 in the example above.
        distanceBall = heightBoard + 20 - (numRow + 1) * length - numRow * distance - startyBoard;
        ballX = widthBoard / 2 - length / 2;
        ballY = heightBoard + 20 + distanceBall;
        middleX = widthBoard / 2;
        middleY = heightBoard + 20;
              
        //Khoi tao ma tran
        highBegin = (numRow + 1) - (numRow + 1) / 2; //Khoi tao chieu cao cua cac hang ban dau
        
        beginX = ballX + length / 2;
        // The centre of the first filled row, 24 + 4 × 16 + 7 = 95 when highBegin is 5.
        beginY = getY(numRow - highBegin + 1, 0) + length / 2;
        endX = ballX + length / 2;
        // Reflects beginY across the divider at middleY, so the target is as far below the line as
        // the row is above it. With the example numbers this is 170 + 75 = 245.
        endY = middleY - (beginY - middleY); //Khoi tao toa do diem ket thuc        
        
        // Fills all 50 by 50 cells before the visible rows are set, so rows below the red row keep
        // code 2.
        for (i = 0; i <= 49; i++)
            for (j = 0; j <= 49; j++)
                board[i][j] = 2;  //Xoa het cac board ve ban dau
       
        //Khoi tao cac hang ban dau
        for (i = 0; i <= numRow - highBegin; i++)
            for (j = 0; j <= numCol; j++)
                board[i][j] = 0;
        
        // The single row the ball hits gets code 1. With the example numbers this is row 4, rows 0
        // to 3 stay empty, and rows 5 to 8 keep code 2.
        for (i = 0; i <= numCol; i++)
            board[numRow - highBegin + 1][i] = 1;
        
        // Only the filled rows get sprites: code 1 maps to redRec and code 2 to yellowRec. The
        // empty rows above keep null sprites, which paintRec skips because their code is 0.
        for (i = numRow - highBegin + 1; i <= numRow; i++)
            for (j = 0; j <= numCol; j++)
            {
                switch (board[i][j])
                {
                    case 1: recSprite[i][j] = this.redRec;
                        break;
                    case 2: recSprite[i][j] = this.yellowRec;
                        break;
                    case 3: recSprite[i][j] = this.greendRec;
                        break;
                    case 4: recSprite[i][j] = this.blueRec;
                        break;
                    case 5: recSprite[i][j] = this.specialRec;
                        break;
                    case 6: recSprite[i][j] = this.changeRec;
                        break;
                    default: break;
                }
                styleFrameRec[i][j] = 0; //Chi cac vien gach dc co chuyen dong thoi
            }
        
        // Every column starts at the same height, highBegin.
        for (i = 0; i <= numCol; i++)
            highColumn[i] = highBegin;
    }
    
    /**
     * The x position depends only on the column j, and getY depends only on the row i. Each axis
     * steps by length + distance, which is 16 pixels in the middle size.
     */
    private int getX(int i, int j) {
        return startxBoard + j * (length + distance);
    }
    
    private int getY(int i, int j) {
        return startyBoard + i * (length + distance);
    }
      
    /**
     * Paints the background, the divider line and the back label, then a hint that depends on
     * state. A langID of 0 selects English text; any other value selects Vietnamese.
     */
    private void paintBoard(Graphics g){
        g.setColor(0xffffff);
        g.fillRect(0, 0, getWidth(), getHeight());
        g.setColor(0x000000);
        g.drawImage(imageBoard, 0, 0, Graphics.TOP | Graphics.LEFT);
        g.setColor(0x000000);
        g.drawLine(0, 20 + heightBoard, getWidth(), 20 + heightBoard);
        if (midlet.langID == 0)  g.drawString("Back", 0, getHeight(), Graphics.BOTTOM| Graphics.LEFT);
        else g.drawString("Quay lại", 0, getHeight(), Graphics.BOTTOM| Graphics.LEFT);
        switch (MoveStatus)
        {
            case PullBall:
                // True only when the ball centre lies exactly on the target centre. Moves step by
                // 4, so in the example ballY must go from 174 to 238, which takes 16 presses,
                // while ballX stays at 113.
                if ((ballX + length / 2 == endX) & (ballY + length / 2 == endY))
                {
                    if (midlet.langID == 0)
                        g.drawString("Press OK", getWidth() / 2, getHeight() - 10, Graphics.BASELINE | Graphics.HCENTER);
                    else g.drawString("ấn OK", getWidth() / 2, getHeight() - 10, Graphics.BASELINE | Graphics.HCENTER);
                }
                else 
                {
                    if (midlet.langID == 0) g.drawString("Move to the square", getWidth() / 2, getHeight() - 10, Graphics.BASELINE | Graphics.HCENTER);
                    else g.drawString("Chuyển bóng đến ô vuông", getWidth() / 2, getHeight() - 10, Graphics.BASELINE | Graphics.HCENTER);
                }
                break;
            // Returns right after the score text, so no other hint is drawn in the final state.
            case HelpOver: 
                if (midlet.langID == 0) g.drawString("You scored", getWidth() / 2, getHeight() - 20, Graphics.BASELINE | Graphics.HCENTER);
                else g.drawString("Ban đã ghi điểm", getWidth() / 2, getHeight() - 20, Graphics.BASELINE | Graphics.HCENTER);
                return;
                
            default: break;
        }
    }

    /**
     * Every non-empty cell in the visible range must have a non-null sprite here. Because sprites
     * are shared, position and frame are set again for each cell before it is painted.
     */
    private void paintRec(Graphics g)
    {  
        for (int i = 0; i <= numRow; i++) 
            for (int j = 0; j <= numCol; j++)
            {
                if (board[i][j] > 0)
                {
                    System.out.println(i + "  " + j + "  " +  board[i][j]);
                    startx = getX(i, j);
                    starty = getY(i, j);
                    recSprite[i][j].setPosition(startx, starty);
                    recSprite[i][j].setFrame(styleFrameRec[i][j]);
                    recSprite[i][j].paint(g);
                }                
            }
    }

    /**
     * While aiming, draws a line from the divider's centre to the ball's centre and outlines the
     * target square. The ball itself is drawn in every state.
     */
    private void paintBall(Graphics g)
    {
        int middleBallX = (2 * ballX + length) / 2;
        int middleBallY = (2 * ballY + length) / 2;
        if (MoveStatus == PullBall)
        {
            g.setColor(0, 0, 0);
            g.drawLine(middleX, middleY, middleBallX, middleBallY);
            g.drawRect(endX - (length / 2), endY - (length / 2), length, length);
        }
        Ball.setPosition(ballX, ballY);
        Ball.setFrame(styleFrameBall);
        Ball.paint(g);        
    }
 
    /**
     * Each call first advances the state machine one step and then draws, so the animation speed
     * depends on the repaint rate, not on a timer.
     */
    protected void paint(Graphics g)
    {
        System.out.println(MoveStatus);
        switch (MoveStatus)
        {
            case FreeBall:
                // Rises 8 pixels per frame, and Math.max stops it exactly at the row. In the
                // example it goes from 238 down to a clamp at 88, even though 150 is not a
                // multiple of 8.
                ballY = Math.max(ballY - 8, beginY - length / 2); //Kiem tra xem da het chieu di chua
                if (ballY == beginY - length / 2)
                {
                    MoveStatus = DownBall;
                    numDownBall = 0;
                }
                break;
            case DownBall: 
                // On the first two calls the hit row and the ball advance one frame each, to
                // sequence positions 1 and then 2. These stay within the three-frame sequences.
                numDownBall++;
                if (numDownBall <= 2)
                {
                    for (int i = 0; i <= numCol; i++)
                        styleFrameRec[numRow - highBegin + 1][i]++;
                    styleFrameBall++;
                }
                else 
                {
                    System.out.println ("+++++++++");
                    // On the third call the state becomes HelpOver, the hit row is cleared from
                    // both arrays, and the ball returns to its start with frame 0.
                    MoveStatus = HelpOver;
                    for (int i = 0; i <= numCol; i++)
                    {
                        board[numRow - highBegin + 1][i] = 0;
                        recSprite[numRow - highBegin + 1][i] = null;
                    }
                    styleFrameBall = 0;
                    
                    ballX = widthBoard / 2 - length / 2;
                    ballY = heightBoard + 20 + distanceBall;
                }
                break;
            default: break;
        }
        paintBoard(g);
        paintRec(g);
        paintBall(g);
        // Sleeps 30 ms and then schedules the next paint, which keeps the loop running. Once
        // HelpOver is reached no repaint is requested, so the last frame stays on screen.
        Runtime.getRuntime().gc();
        try { Thread.sleep(30);} catch (InterruptedException ex) { ex.printStackTrace();};
        if (MoveStatus != HelpOver) repaint();
    }

    public void keyPressed(int keyCode) {
        getGameAction(keyCode);       
        // Moves and actions act on codes translated by KeyCodeAdapter, not on raw key codes.
        int instantkeyCode = KeyCodeAdapter.getInstance().adoptKeyCode(keyCode);
        int step = 4;
        switch (instantkeyCode) {
            // Hands control to the midlet's menu in any state. Errors from that call are only
            // printed.
            case -201: // Go back to menu
                try {
                    midlet.sunnetMenu();                        
                } catch (MediaException ex) {
                    ex.printStackTrace();
                } catch (IOException ex) {
                    ex.printStackTrace();
                }
                break;
            // Moves the ball up, but never above its start position just below the divider.
            case 221:  
                if (MoveStatus == PullBall)
                ballY = Math.max(ballY - step, heightBoard + 20 + distanceBall);
                break;
                 
            case 222:
                // Moves the ball down, stopping when its bottom edge reaches the screen edge.
                if (MoveStatus == PullBall)
                ballY = Math.min(ballY + step, getHeight() - length);
                break;
 
           case 223:
                 if (MoveStatus == PullBall)
                ballX = Math.max(ballX - step, 0);
                break;
 
           case 224:
                  if (MoveStatus == PullBall)
                ballX = Math.min(ballX + step, getWidth()  - length);
                break;
 
            // The shot starts only when the ball is exactly centred on the target and the state is
            // still PullBall. Otherwise the key does nothing.
            case 225:
                 if ((ballX+length / 2 == endX) & (ballY + length / 2 == endY))
                 {
                     if (MoveStatus == PullBall)
                     {
                        MoveStatus = FreeBall;
                     }
                 }                 
                break;
            default: break;
        }
    }
 
    /**
     * Repeats only the four moves, and only while aiming, so holding a key cannot trigger back or
     * confirm. The clamps match keyPressed.
     */
    public void keyRepeated(int keyCode) {
        getGameAction(keyCode);
        int instantkeyCode = KeyCodeAdapter.getInstance().adoptKeyCode(keyCode);
        int step = 4;
        if (MoveStatus == PullBall)
            switch (instantkeyCode) {
 
            case 221:
                ballY = Math.max(ballY - step, heightBoard + 20 + distanceBall);
                break;
            case 222:
                ballY = Math.min(ballY + step, getHeight() - length);
                break;
            case 223:
                ballX = Math.max(ballX - step, 0);
                break;
            case 224:
                ballX = Math.min(ballX + step, getWidth() - length);
                break;
            default: break;
        }
    }

    /**
     * Screens wider than 200 pixels get the 14 pixel middle sprites, and others get the 10 pixel
     * small ones. Both sizes use a 2 pixel gap. length must equal the sprite frame size so cells
     * and the target square line up with the sprites.
     */
    private void initSpite() throws IOException {
            if (this.getWidth() > 200)  //Bang trung binh
            {
                System.out.println(getWidth() + " kt");
                gameDesign = new GameDesign();
                specialRec = gameDesign.getSpecialRecMiddle();
                changeRec = gameDesign.getChangeRecMiddle();
                Ball = gameDesign.getBallMiddle();
                yellowRec = gameDesign.getYellowRecMiddle();
                redRec = gameDesign.getRedRecMiddle();
                blueRec = gameDesign.getBlueRecMiddle();
                greendRec = gameDesign.getGreenRecMiddle();
                length = 14;
                distance = 2;
            }
            else  //Bang nho
            {
                System.out.println(getWidth() + " kt");
                gameDesign = new GameDesign();
                specialRec = gameDesign.getSpecialRecSmall();
                changeRec = gameDesign.getChangeRecSmall();
                Ball = gameDesign.getBallSmall();
                yellowRec = gameDesign.getYellowRecSmall();
                redRec = gameDesign.getRedRecSmall();
                blueRec = gameDesign.getBlueRecSmall();
                greendRec = gameDesign.getGreenRecSmall();
                length = 10;
                distance = 2;
            }
        
    }
    
}
