/*
 * Runs a falling-block game on a MIDP Canvas. The player moves a ball below a dividing line and
 * launches it. It flies to the point mirrored through a pivot on that line. The same-coloured
 * group of blocks it lands on is removed, and the blocks above slide down. A game thread started
 * by start() runs one step per 35 ms tick according to MoveStatus (aim, flight, fall, end, game
 * over). paint draws the matching scene and also animates new rows that drop from the top. A
 * TimerTask counts the round time down once a second and drops a row when it reaches zero. These
 * threads share the board arrays, column heights and state fields, and paint, the flight and fall
 * steps and recDown synchronize on the canvas.
 */
import java.io.IOException;
import java.io.InputStream;
import java.util.Random;
import java.util.Timer;
import java.util.TimerTask;

import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Font;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;
import javax.microedition.lcdui.game.Sprite;
import javax.microedition.media.Manager;
import javax.microedition.media.MediaException;
import javax.microedition.media.Player;
import javax.microedition.rms.InvalidRecordIDException;
import javax.microedition.rms.RecordStoreException;
import javax.microedition.rms.RecordStoreNotOpenException;

/**
 * Cell values 1 to 6 select the red, yellow, green, blue, special and change sprites, and 0 is an
 * empty cell. Row 0 is at the top and row numRow at the bottom, so each column's blocks stack
 * upward from row numRow.
 */
public class GameCanvas extends Canvas implements Runnable {

    /**
     * Game loop thread. Pause and exit set it to null, but the loop itself stops only because
     * isplay becomes false.
     */
    Thread thread = null;
    /**
     * Fires TimePlay every 1000 ms. Each call to start() builds a new timer, and pause, exit and
     * game over cancel it.
     */
    Timer timer = null;
    TimePlay timePlay;
    private int time = 31;//thoi gian 30s xuong di
    private int secondLimit = 30;//bat dau se giam di 10 s moi vong
    /**
     * Counts how many times the round time has run out. On every fifth time, paint lowers
     * secondLimit by 10.
     */
    private int timeDown = 0;
    private boolean isplay;//false pause
    
    /**
     * Drawn in the header, increased by addScore in prepareDownBall, and handed to the midlet at
     * game over.
     */
    public int playerScore = 0;
    /**
     * Cell values indexed by [row][column]. This is the midlet's own array object, so writes here
     * also change midlet.board.
     */
    private int[][] board = new int[50][50];
    /**
     * bfs sets this to 1 for each cell of the group the ball hit and to 0 elsewhere. The fall code
     * treats labelled cells as removed.
     */
    private int[][] label = new int[50][50];
    /**
     * Snapshot of board taken in prepareDownBall before the group is removed. paintRecSave draws
     * from it while the survivors fall.
     */
    private int[][] boardSave = new int[50][50];
    private int length;//do dai cua qua bong
    private int distance = 4;//khoang cach cua 2 hon bong
    private int heightBoard;//chieu cao cua ban choi
    private int widthBoard;//chieu rong cua ban choi
    private int startx;//toa do x cua hon bong
    private int starty;//toa do y cua hon bong
    private int startxBoard;//X trai cua bang choi
    private int startyBoard;//Y tren cua bang choi
    private int numCol;// so cot co the choi
    private int numRow;// so hang co the choi
    private int distanceBall;//cho trong giua bong va bang choi
    private int ballX;//toa do x của bong
    private int ballY;//toa do y của bong
    /**
     * Target centre of the current shot.
     */
    private int toX;
    private int toY;
    /**
     * Ball centre at the moment of launch.
     */
    private int fromX;
    private int fromY;
    /**
     * Pivot on the dividing line; the shot target is the ball centre mirrored through this point.
     */
    private int middleX;
    private int middleY;
    /**
     * Ball centre during flight. The arrival test compares it with toX and toY.
     */
    private int centerX;
    private int centerY;
    /**
     * Index of the last node in ballGoX/ballGoY, which always holds the target.
     */
    private int numberNode = 0;
    /**
     * Number of ticks the ball has spent at the target. The third tick ends the shot.
     */
    private int numCollision = 0;
    /**
     * Path nodes from the launch centre to the target, built by crossRightMove or crossLeftMove.
     * Node 0 is the launch point.
     */
    private int ballGoX[] = new int[400];
    private int ballGoY[] = new int[400];
    /**
     * For each column, the smallest and largest row of the bfs group. Columns the group does not
     * reach keep the sentinels 32767 and -32767.
     */
    private int minRow[] = new int[50];
    private int maxRow[] = new int[50];
    /**
     * Same bounds per row, giving the group's column span in that row.
     */
    private int minCol[] = new int[50];
    private int maxCol[] = new int[50];
    /**
     * Row and column bounds of the whole group, used to limit the fall work to the affected
     * columns.
     */
    private int maxRowChange, minRowChange, maxColChange, minColChange;
    /**
     * Sprite frame per cell. Group cells advance one frame on each of the first two ticks at the
     * target.
     */
    private int styleFrameRec[][] = new int[50][50];
    /**
     * Ball sprite frame, stepped while the ball sits at the target and reset to 0 when the shot
     * ends.
     */
    private int styleFrameBall = 0;
    private GameDesign gameDesign;
    private Sprite specialRec;
    private Sprite changeRec;
    private Sprite Ball;
    private Sprite yellowRec;
    private Sprite redRec;
    private Sprite blueRec;
    private Sprite greendRec;
    private Image imageBoard;
    /**
     * Sprite per cell, kept in step with board values and null for empty cells. All cells of one
     * colour share one Sprite object.
     */
    private Sprite[][] recSprite = new Sprite[50][50];
    /**
     * Snapshot of recSprite taken together with boardSave.
     */
    private Sprite[][] recSpriteSave = new Sprite[50][50];
    /**
     * Number of filled cells in each column, so the next empty slot is row numRow - highColumn[i].
     */
    private int[] highColumn = new int[50];
    /**
     * Number of rows filled at the start of a game.
     */
    private int highBegin = 0;
    //mang dung khi hang moi roi xuong
    int[] recRun = new int[50];
    /**
     * Left x of the new block falling in each column.
     */
    int[] recRunx = new int[50];
    /**
     * Current top y of the new block falling in each column, advanced inside paint.
     */
    int[] recRuny = new int[50];
    /**
     * True while a new row is dropping. paint animates it and clears the flag once every column
     * has landed.
     */
    private boolean recdown = false;
    private boolean boom = false;
    /**
     * Current drawn y of a surviving block during the fall, indexed by the row and column it had
     * before removal.
     */
    private int recBoomY[][] = new int[50][50];
    /**
     * Row that each surviving block, indexed by its old position, slides to during the fall.
     */
    private int RowMaxDown[][] = new int[50][50];

    //Cac trang thai choi
    private final int PullBall = 0;//Keo bong
    private final int FreeBall = 1;//bi roi bong
    private boolean FallBall = false;//da va cham tuong
    private final int DownBall = 2;//bong lax
    private final int End = 3;//hien thi ket thuc
    private final int GameOver = 4;//ket thuc
    /**
     * Current phase; the run loop and paint both switch on it.
     */
    private int MoveStatus = PullBall;

    //numFreeBall= so buoc di chuyen
    private int numFreeBall = 0;
    private MobiIronBall midlet;
    private Player playersound;

    private boolean collision;
    /**
     * Points for the group found by the latest bfs call. prepareDownBall credits it once.
     */
    private int addScore=0;
    private boolean upKey;   //flag for up key pressed state
    private boolean downKey;//flag for down key pressed state
    private boolean leftKey; //flag for left key pressed state
    private boolean rightKey;//flag for right key pressed state
    /**
     * Set to 1 by doDownBall while any block has not yet reached its row.
     */
    private int ok=0;
    /**
     * Set when a fall finishes. run plays the sound once when finish is also true and then clears
     * this flag.
     */
    private boolean playMusic = false;
    private Player player;
    /**
     * Number of fall animation steps in the current fall phase. Zero means no block moved.
     */
    private int roi;
    /**
     * Set true at the end of every paint. doDownBall clears it when nothing fell, so the sound
     * waits for the next paint.
     */
    private boolean finish = true;
    private SaveScore saveScore;
    /**
     * Lays out the grid for the screen and loads the lower rows from midlet.board. Example: a 176
     * by 208 screen gets small sprites (length 10, distance 2). That gives heightBoard 94, numCol
     * 13 (14 columns), numRow 6 (7 rows), startxBoard 5, startyBoard 26 and distanceBall 6, with
     * the ball resting at (83, 120).
     */
    GameCanvas(MobiIronBall midlet) throws IOException {
        int i = 0, j = 0;
        setFullScreenMode(true);
        this.midlet = midlet;
        board = midlet.board;
        imageBoard = Image.createImage(this.getClass().
                getResourceAsStream("/background.png"));
        initSpite();
        // Screens narrower than 140 pixels get 20-second rounds instead of 30-second rounds.
        if (this.getWidth() < 140) {
            time = 21;
            secondLimit = 20;
        }
        // The grid uses the upper half of the screen below a 20-pixel header. The lower half is
        // the aiming area.
        heightBoard = (this.getHeight() - 20) / 2;
        widthBoard = this.getWidth();
        // numRow and numCol are last indexes, not counts, hence the -1. Every loop runs up to and
        // including them.
        numRow = heightBoard / (length + distance) - 1;
        numCol = widthBoard / (length + distance) - 1;

        // Splits the leftover width evenly on both sides so the grid is centred.
        startxBoard = (widthBoard - (numCol + 1) * length - (numCol) * distance) / 2;
        startyBoard = 20 + (heightBoard - (numRow + 1) * length - (numRow) * distance) / 2;
        // distanceBall is the gap between the grid's bottom and the dividing line, which is the
        // share of the leftover height not put above the grid. With 12 leftover pixels it is 6,
        // and with 13 it is 7.
        distanceBall = (heightBoard+20 - (numRow + 1) * length - (numRow) * distance) - startyBoard;
        //tọa độ X và Y bắt đầu của quả bong
        //tọa độ của quả bong khi ở trạng thái PullBall
        ballX = widthBoard / 2 - length / 2;
        // The ball rests distanceBall below the line, mirroring the gap above it.
        ballY = heightBoard + 20 + distanceBall;

        //Tọa độ của điểm trung tâm khi chơi
        middleX = widthBoard / 2;
        // middleY is the y of the dividing line drawn in paintBoard.
        middleY = heightBoard + 20;

        //cho bang choi Rong
        highBegin = numRow + 1 - (numRow + 1) / 2;

        // Example: with numRow 6, highBegin is 7 - 3 = 4. Rows 0 to 2 are emptied and rows 3 to 6
        // keep the midlet's values.
        for (i = 0; i <= numRow - highBegin; i++) {

            for (j = 0; j <= numCol; j++) {
                board[i][j] = 0;
                recSprite[i][j] = null;

            }
        }

        for (i = numRow - highBegin + 1; i <= numRow; i++) {
            for (j = 0; j <= numCol; j++) {

                switch (board[i][j]) {
                    case 1:
                        recSprite[i][j] = redRec;
                        break;
                    case 2:
                        recSprite[i][j] = yellowRec;
                        break;
                    case 3:
                        recSprite[i][j] = greendRec;
                        break;
                    case 4:
                        recSprite[i][j] = blueRec;
                        break;
                    case 5:
                        recSprite[i][j] = specialRec;
                        break;
                    case 6:
                        recSprite[i][j] = changeRec;
                        break;
                }
                styleFrameRec[i][j] = 0;//vi khi bat dau choi thi cac res day chua duoc no
            }
        }
        // Every column starts at the same height, matching the rows left filled above.
        for (i = 0; i <= numCol; i++) {
            highColumn[i] = highBegin;
        }
        //trạng thái đầu để quở bong với toạ độ X và Y đầu
        MoveStatus = PullBall;

    }

    /**
     * Picks the sprite set by screen width. Screens wider than 200 pixels get the middle sprites
     * with 14-pixel cells, and others get the small ones with 10-pixel cells. Both use a gap of 2,
     * which replaces the field's initial 4.
     */
    private void initSpite() throws IOException {
        if (this.getWidth() > 200) {
            System.out.println(this.getWidth() + " kt" );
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
        } else {
            System.out.println(this.getWidth() + " kt");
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

    /**
     * isplay is set before the thread starts so the run loop does not exit at once. The timer runs
     * TimePlay immediately and then every second, so the first tick turns 31 into 30.
     */
    public void start() {
        isplay = true;
        thread = new Thread(this);
        thread.start();
        timer = new Timer();
        timePlay = new TimePlay(this);
        timer.scheduleAtFixedRate(timePlay, 0, 1000);
    }

    private void paintBoard(Graphics g) {
        g.setColor(255, 255, 255);
        g.fillRect(0, 0, getWidth(), getHeight());
        g.setColor(0, 0, 0);
        g.drawImage(imageBoard, 0, 0, Graphics.TOP | Graphics.LEFT);
        g.setFont(Font.getFont(Font.FACE_SYSTEM, Font.STYLE_PLAIN, Font.SIZE_SMALL));
        if (midlet.langID == 0) {
            g.drawString("Score " + playerScore, 0, 10, Graphics.TOP | Graphics.LEFT);
            g.drawString("Time " + time, getWidth(), 10, Graphics.TOP | Graphics.RIGHT);

        } else {
            g.drawString("Điểm " + playerScore, 0, 10, Graphics.TOP | Graphics.LEFT);
            g.drawString("TG " + time, getWidth(), 10, Graphics.TOP | Graphics.RIGHT);

        }
        g.setColor(0, 0, 0);
        g.drawLine(0, 20 + heightBoard, getWidth(), 20 + heightBoard);
    }

    /**
     * Top-left pixel x of column j; i plays no part. Example: startxBoard 5, length 10, distance 2
     * and j = 3 give 5 + 3 * 12 = 41.
     */
    private int getX(int i, int j) {
        return startxBoard + j * (length + distance);

    }

    /**
     * Top-left pixel y of row i; j plays no part.
     */
    private int getY(int i, int j) {
        return startyBoard + i * (length + distance);

    }

    /**
     * Each colour shares one Sprite, so position and frame are set again just before every cell is
     * drawn. This relies on recSprite being non-null wherever board is above 0.
     */
    private void paintRec(Graphics g) {
        for (int i = 0; i <= numRow; i++) {
            for (int j = 0; j <= numCol; j++) {
                if (board[i][j] > 0) {
                    startx = getX(i, j);
                    starty = getY(i, j);
                    recSprite[i][j].setPosition(startx, starty);
                    recSprite[i][j].setFrame(this.styleFrameRec[i][j]);
                    recSprite[i][j].paint(g);
                }
            }
        }
    }

    /**
     * The ball's centre is its top-left corner plus length/2. While aiming, a line joins the pivot
     * to that centre.
     */
    private void paintBall(Graphics g) {
        int middleBallX = (2 * ballX + length) / 2;
        int middleBallY = (2 * ballY + length) / 2;
        if (MoveStatus == PullBall) {
            g.setColor(0, 0, 0);
            g.drawLine(middleX, middleY, middleBallX, middleBallY);

        }
        //quả bong
        Ball.setPosition(ballX, ballY);
        //cho bong xoay
        Ball.setFrame(this.styleFrameBall);
        Ball.paint(g);
    }

    /**
     * During the fall, draws the survivors from the snapshot and skips labelled cells. Blocks that
     * are sliding are drawn at their animated y instead of their grid row.
     */
    private void paintRecSave(Graphics g) {
        int i = 0, j = 0, x = 0, y = 0;
        for (i = numRow; i >= 0; i--) {
            for (j = 0; j <= numCol; j++) {
                if (label[i][j] == 0) {

                    x = getX(i, j);
                    y = getY(i, j);
                    //RowMaxDown[i][j] gia tri Max ban dau a[i][j] sau khi roi xuong 
                    if ((i <= maxRowChange) & (j >= minColChange) & (j <= maxColChange) & (((boardSave[i][j] > 0) & (i < maxRow[j])) == true)) {

                        x = getX(i, j);
                        y = recBoomY[i][j];
                    }

                    switch (boardSave[i][j]) {
                        case 1:
                            redRec.setPosition(x, y);
                            redRec.setFrame(0);
                            redRec.paint(g);
                            break;
                        case 2:
                            yellowRec.setPosition(x, y);
                            yellowRec.setFrame(0);
                            yellowRec.paint(g);

                            break;
                        case 3:
                            greendRec.setPosition(x, y);
                            greendRec.setFrame(0);
                            greendRec.paint(g);
                            break;
                        case 4:
                            blueRec.setPosition(x, y);
                            blueRec.setFrame(0);
                            blueRec.paint(g);
                            break;
                        case 5:
                            specialRec.setPosition(x, y);
                            specialRec.setFrame(0);
                            specialRec.paint(g);
                            break;
                        case 6:
                            changeRec.setPosition(x, y);
                            changeRec.setFrame(0);
                            changeRec.paint(g);
                            break;
                    }
                }
            }
        }

    }

    /**
     * Synchronized with the flight and fall steps, so a frame never sees the board half-updated by
     * them.
     */
    protected synchronized void paint(Graphics g) {
        setFullScreenMode(true);
        System.out.println("paint");
        // End draws the game over screen, and paintGameOver switches MoveStatus to GameOver so the
        // run loop calls doGameOver next. The GameOver phase has no drawing of its own.
        switch (MoveStatus) {
            case PullBall: {
                paintBoard(g);
                paintRec(g);
                paintBall(g);
                break;
            }
            case FreeBall:
                paintBoard(g);
                paintRec(g);
                paintBall(g);

                break;
            case DownBall:
                paintBoard(g);
                paintRecSave(g);
                paintBall(g);
                break;
            case End:
                paintGameOver(g);
                break;
        }
        // Labels for the two command keys. The left one reads Pause while playing and Continue
        // while paused, matching the toggle in keyPressed; the right one reads Exit.
        if ((MoveStatus != End) & (MoveStatus != GameOver)) {
            if (isplay) {
                if (midlet.langID == 0) {
                    g.drawString("Pause", 0, this.getHeight(), Graphics.LEFT | Graphics.BOTTOM);
                } else {
                    g.drawString("Tạm Dừng", 0, this.getHeight(), Graphics.LEFT | Graphics.BOTTOM);
                }
            } else {
                if (midlet.langID == 0) {
                    g.drawString("Continue", 0, this.getHeight(), Graphics.LEFT | Graphics.BOTTOM);
                } else {
                    g.drawString("Tiếp tục", 0, this.getHeight(), Graphics.LEFT | Graphics.BOTTOM);
                }
            }
            if (midlet.langID == 0) {
                g.drawString("Exit", this.getWidth(), this.getHeight(), Graphics.RIGHT | Graphics.BOTTOM);
            } else {
                g.drawString("Thoát", this.getWidth(), this.getHeight(), Graphics.RIGHT | Graphics.BOTTOM);

            }
        }
        // Each frame moves every new block down by length/2 pixels, capped at its column's next
        // empty slot. The drop speed therefore follows the repaint rate.
        if (recdown == true) {
            // sl starts at -1, so it equals numCol only when all numCol + 1 columns have landed.
            int sl = -1;
            int i = 0;
            for (i = 0; i <= numCol; i++) {
                recRuny[i] = Math.min(recRuny[i] + length / 2, getY(numRow - highColumn[i], i));
                switch (recRun[i]) {
                    case 1: {
                        redRec.setPosition(recRunx[i], recRuny[i]);
                        redRec.setFrame(0);
                        redRec.paint(g);
                        break;
                    }
                    case 2: {
                        yellowRec.setPosition(recRunx[i], recRuny[i]);
                        yellowRec.setFrame(0);
                        yellowRec.paint(g);
                        break;
                    }
                    case 3: {
                        greendRec.setPosition(recRunx[i], recRuny[i]);
                        greendRec.setFrame(0);
                        greendRec.paint(g);
                        break;
                    }
                    case 4: {
                        blueRec.setPosition(recRunx[i], recRuny[i]);
                        blueRec.setFrame(0);
                        blueRec.paint(g);
                        break;
                    }
                    case 5: {
                        specialRec.setPosition(recRunx[i], recRuny[i]);
                        specialRec.setFrame(0);
                        specialRec.paint(g);
                        break;
                    }
                    case 6: {
                        changeRec.setPosition(recRunx[i], recRuny[i]);
                        changeRec.setFrame(0);
                        changeRec.paint(g);
                        break;
                    }
                }
            }

            for (i = 0; i <= numCol; i++) {
                if (recRuny[i] == getY(numRow - highColumn[i], i)) {
                    sl++;
                }
            }
            // Once every column has landed, the new row is written into board and recSprite and
            // every column grows by one.
            if (sl == numCol) {
                recdown = false;
                for (i = 0; i <= numCol; i++) {
                    board[numRow - highColumn[i]][i] = recRun[i];
                    switch (recRun[i]) {
                        case 1: {
                            recSprite[numRow - highColumn[i]][i] = redRec;
                            break;
                        }
                        case 2: {
                            recSprite[numRow - highColumn[i]][i] = yellowRec;
                            break;
                        }
                        case 3: {
                            recSprite[numRow - highColumn[i]][i] = greendRec;
                            break;
                        }
                        case 4: {
                            recSprite[numRow - highColumn[i]][i] = blueRec;
                            break;
                        }
                        case 5: {
                            recSprite[numRow - highColumn[i]][i] = specialRec;
                            break;
                        }
                        case 6: {
                            recSprite[numRow - highColumn[i]][i] = changeRec;
                            break;
                        }
                    }
                    styleFrameRec[numRow - highColumn[i]][i] = 0;
                    highColumn[i] += 1;
                }

                // Keeps dropping rows while the tallest column is below half the rows plus one.
                // With numRow 6, dropping stops once some column reaches 4.
                int maxRec = -32767;
                for (i = 0; i <= numCol; i++) {
                    if (maxRec < highColumn[i]) {
                        maxRec = highColumn[i];
                    }

                }
                if (maxRec < (numRow + 1) / 2 + 1) {
                    recDown();
                }

            }

        }
        // time drops below zero one tick after TimePlay hit 0 and dropped a row, so the round
        // restarts here. With a limit of 30, the fifth expiry makes timeDown 5, lowers the limit
        // to 20 and restarts at 20; the limit never goes below 5.
        if (time < 0) {
            //time ko su dung đc thì làm cho nó nhỏ lại
            timeDown++;
            if (timeDown % 5 == 0) {
                timeDown = 0;
                secondLimit = Math.max(secondLimit - 10, 5);
            }
            time = secondLimit;

        }
        finish = true;


    }

    /**
     * One aiming tick. It refills an empty board first, then moves the ball 4 pixels for each held
     * direction.
     */
    private void doPullBall() {

        int step = 4;
        int sl = -1;
        int i = 0;
        for (i = 0; i <= numCol; i++) {
            if (highColumn[i] == 0) {
                sl++;
            }
        }
        // sl counts empty columns from -1, so this fires only when every column is empty and no
        // row is already dropping.
        if ((sl == numCol) & !recdown) {
            recDown();
        }
        
        if (upKey) {
            // The ball stays between its resting line and the bottom edge, and within the screen
            // width, so it is always below the pivot.
            ballY = Math.max(ballY - step, heightBoard + 20 + distanceBall);
        }
        if (downKey) {
            ballY = Math.min(ballY + step, this.getHeight() - length);
        }
        if (leftKey) {
            ballX = Math.max(ballX - step, 0);
        }
        if (rightKey) {
            ballX = Math.min(ballX + step, this.getWidth() - length);
        }
        //khi Move xong gọi repaint()
        repaint();
    }

    /**
     * One flight tick. An exactly vertical shot has no path nodes and climbs 10 pixels per tick
     * through xMove; other shots advance along the nodes.
     */
    private synchronized void doFreeBall() throws InterruptedException {
        int i = 0, j = 0;
        //đường thẳng dọc
        if (fromX == toX) {
            xMove();
        } else {
            //sang hai bên trái và phải
            crossMove();
        }

        //bóng đã đến điểm đích khi paint
        if (
                (centerX == toX) &
                        (centerY == toY)
                ) {
            // Once arrived, xMove and crossMove keep the ball clamped on the target, so this
            // branch runs on three consecutive ticks.
            numCollision++;
            
            // The hit test and bfs run again on each of the three ticks. On a hit, ticks 1 and 2
            // advance the group's frames, and tick 3 resets the ball and starts the fall. On a
            // miss, tick 3 returns to aiming.
            if (collisionBallRec()) {
                if (numCollision == 3) {
                    styleFrameBall = 0;
                    ballX = widthBoard / 2 - length / 2;
                    ballY = heightBoard + 20 + distanceBall;
                    prepareDownBall();
                    MoveStatus = DownBall;

                } else {
                    for (i = 0; i <= numRow; i++) {
                        for (j = 0; j <= numCol; j++) {
                            if (label[i][j] == 1) {
                                styleFrameRec[i][j] += 1;
                            }
                        }
                    }
                    styleFrameBall++;
                }
            } else {
                if (numCollision == 3) {
                    MoveStatus = PullBall;
                    styleFrameBall = 0;
                    ballX = widthBoard / 2 - length / 2;
                    ballY = heightBoard + 20 + distanceBall;
                } else {
                    styleFrameBall++;
                }

            }


        }
        // No repaint on the third tick; the step for the next phase repaints.
        if (numCollision < 3) {
            repaint();
        }

    }

    /**
     * Puts the ball back at its resting spot below the pivot.
     */
    public void preparePullBall() {
        ballX = widthBoard / 2 - length / 2;
        ballY = heightBoard + 20 + distanceBall;
    }

    /**
     * Credits the score, snapshots the board, then compacts each affected column so the survivors
     * above the removed cells move down. It records where each survivor starts and where it lands
     * for the animation. Example: a column filled in rows 3 to 6 with group cells in rows 4 and 5
     * gets r = 2. Row 3 moves to row 5, row 6 stays, and the height becomes 2.
     */
    public void prepareDownBall() {
        int i = 0, j = 0, k = 0;
        roi = 0;
        // Credited once per shot, from the bfs run on the third tick at the target.
        playerScore += addScore;
        for (i = 0; i <= numRow; i++) {
            for (j = 0; j <= this.numCol; j++) {
                boardSave[i][j] = board[i][j];
                recSpriteSave[i][j] = recSprite[i][j];
            }
        }


        // The group is 4-connected, so each column from minColChange to maxColChange holds at
        // least one group cell and maxRow[i] is a real row. j is the row written and k the row
        // read, with k skipping labelled cells.
        for (i = minColChange; i <= maxColChange; i++) {
            int r = 0;
            for (j = maxRow[i]; j >= minRow[i]; j--) {

                if (label[j][i] == 1) {
                    r++;
                }
            }

            j = maxRow[i];
            k = maxRow[i];
            for (int t = 1; t <= highColumn[i] - r; t++) {
                while (k >= 0) {
                    if (label[k][i] == 0) {
                        break;
                    }
                    k = k - 1;
                }
                // k below 0 means no rows above remain to move down.
                if (k < 0) {
                    break;
                }
                board[j][i] = boardSave[k][i];
                recSprite[j][i] = recSpriteSave[k][i];
                RowMaxDown[k][i] = j;
                recBoomY[k][i] = getY(k, i);
                j = j - 1;
                k = k - 1;
            }
            // Everything above the last written row becomes empty.
            for (k = j; k >= 0; k--) {
                board[k][i] = 0;
                recSprite[k][i] = null;
            }
            highColumn[i] = highColumn[i] - r;
        }
        // Frames of colours 1 to 4 return to 0; cells with values 5 and 6 keep their current
        // frame.
        for (i = 0; i <= numRow; i++) {
            for (j = 0; j <= numCol; j++) {
                if ((board[i][j] > 0) & (board[i][j] < 5)) {
                    styleFrameRec[i][j] = 0;
                }

            }
        }
    }

    /**
     * One fall tick. It first checks whether any survivor in the affected columns is still above
     * its target row.
     */
    private synchronized void doDownBall() throws IOException, MediaException {
        int i = 0, j = 0;
        ok = 0;
        int count = 0;
        for (i = minColChange; i <= maxColChange; i++) {
            if (highColumn[i] > 0) {
                for (j = maxRow[i]; j >= 0; j--) {
                    if (((label[j][i] == 0) & (boardSave[j][i] > 0)) == true) {
                        if (recBoomY[j][i] < getY(RowMaxDown[j][i], i)) {
                            ok = 1;
                            break;
                        }
                    }
                }
                if (ok == 1) {
                    break;
                }

            } else {
                count++;
            }
        }
        // Moves every survivor down by length/2 pixels, capped at its target row's y, and counts
        // the step in roi.
        if (ok == 1) {
            roi++;
            for (i = minColChange; i <= maxColChange; i++) {
                for (j = maxRow[i]; j >= 0; j--) {
                    if (((label[j][i] == 0) & (boardSave[j][i] > 0)) == true) {
                        recBoomY[j][i] = Math.min(recBoomY[j][i] + length / 2, getY(RowMaxDown[j][i], i));
                    }
                }
            }

            if (ok == 1) {
                repaint();
            }

        } else {
            preparePullBall();
            MoveStatus = PullBall;
            playMusic = true;
            // When nothing moved at all, finish is cleared and a repaint asked for, so run plays
            // the sound only after that paint.
            if (roi == 0) {
                System.out.println("khi khong roi");
                finish = false;
                repaint();
            }
        }



    }

    /**
     * Returns at once when itemSound is 0. The previous player is closed before a new one is made
     * from the resource, so only one player exists at a time. If creation fails, playersound stays
     * null and nothing plays.
     */
    public void PlaySound(String music) throws IOException, MediaException {
        System.out.println("nhac");
        if (midlet.itemSound == 0) {
            return;
        }

        if (playersound != null) {
            try {
                playersound.close();
                playersound = null;
            } catch (Exception ex) {
                ex.printStackTrace();
            }
        }
        InputStream in = this.getClass().getResourceAsStream(music);
        try {
            playersound = Manager.createPlayer(in, "audio/midi");
        } catch (IOException e) {
            e.printStackTrace();
        } catch (MediaException ex) {
            ex.printStackTrace();
        }
        if (playersound == null) {
            return;
        }
        try {
            playersound.stop();
            playersound.setLoopCount(1);
            playersound.start();
        } catch (MediaException ex) {
            ex.printStackTrace();
        }
    }

    /**
     * Keeps the game over screen up for 2 seconds. It hands the score to the midlet before
     * initializeGame zeroes it, then stops the loop and the timer and lets the midlet store the
     * score.
     */
    private void doGameOver() throws RecordStoreNotOpenException, InvalidRecordIDException, RecordStoreException, InterruptedException {
        try {
            Thread.sleep(2000);
        } catch (InterruptedException ex) {
            ex.printStackTrace();
        }

        midlet.playerScore = this.playerScore;
        try {
            this.initializeGame();
        } catch (IOException ex) {
            ex.printStackTrace();
        }

        // With isplay false, the run loop ends after this pass.
        isplay = false;
        timePlay = null;
        timer.cancel();
        timer = null;

        thread = null;
        midlet.saveScore();
        System.out.println("playscore truoc" + this.playerScore);
        System.out.println("playscore sau" + this.playerScore);



    }

    /**
     * End needs only a repaint; paint does the drawing and the switch to GameOver.
     */
    private void doEnd() {
        repaint();

    }

    /**
     * Game loop: one step for the current phase, an optional sound, then a 35 ms sleep, repeated
     * until isplay turns false through pause, exit or game over.
     */
    public void run() {
        int delay = 35;
        System.out.println("length" + length);
        midlet.save = false;

        while (isplay) {
            
            switch (MoveStatus) {
                case PullBall:
                    doPullBall();
                    break;
                case FreeBall:
                    try {
                        doFreeBall();
                    } catch (InterruptedException ex) {
                        ex.printStackTrace();
                    }
                    break;
                case DownBall:
                    try {
                        doDownBall();
                    } catch (IOException ex) {
                        ex.printStackTrace();
                    } catch (MediaException ex) {
                        ex.printStackTrace();
                    }
                    break;
                case End:
                    doEnd();
                    break;
                case GameOver:
                    try {
                        doGameOver();
                    } catch (RecordStoreNotOpenException ex) {
                        ex.printStackTrace();
                    } catch (InvalidRecordIDException ex) {
                        ex.printStackTrace();
                    } catch (RecordStoreException ex) {
                        ex.printStackTrace();
                    } catch (InterruptedException ex) {
                        ex.printStackTrace();
                    }
                    break;

            }
            // Sound plays only after a fall has finished and a paint has run since finish was last
            // cleared.
            if (playMusic&finish) {
                try {
                    PlaySound("andiem.mid");
                } catch (IOException ex) {
                    ex.printStackTrace();
                } catch (MediaException ex) {
                    ex.printStackTrace();
                }
                playMusic = false;
            }
            try {
                Thread.sleep(delay);
            } catch (InterruptedException ex) {
                ex.printStackTrace();
            }
        }
    }

    /**
     * Sign of the cross product, telling which side of the directed line from (x1, y1) to (x2, y2)
     * the point lies on: 1, -1, or 0 when on the line. Example: for the line from (0, 0) to (10,
     * 0), point (5, 3) gives 30, so 1, and (5, -3) gives -1.
     */
    private int Fx(int x, int y, int x1, int y1, int x2, int y2) {

        int result = (x2 - x1) * y - (x2 - x1) * y1 - (y2 - y1) * x + (y2 - y1) * x1;
        if (result < 0) {
            return -1;
        } else if (result > 0) {
            return 1;
        }
        return 0;
    }

    /**
     * x on the line at height y, truncated by integer division; needs y2 different from y1.
     * Example: the line from (0, 0) to (10, 20) at y = 10 gives 100 / 20 = 5.
     */
    private int valueX(int y, int x1, int y1, int x2, int y2) {

        return ((x2 - x1) * y - (x2 - x1) * y1 + (y2 - y1) * x1) / (y2 - y1);
    }

    /**
     * y on the line at x, truncated; needs x2 different from x1. Example: the line from (0, 0) to
     * (10, 20) at x = 5 gives 100 / 10 = 10.
     */
    private int valueY(int x, int x1, int y1, int x2, int y2) {

        return ((x2 - x1) * y1 + (y2 - y1) * x - (y2 - y1) * x1) / (x2 - x1);
    }

    /**
     * Moves a vertical shot up 10 pixels per tick without passing toY, then places the sprite's
     * corner length/2 up and left of the centre.
     */
    private void xMove() {
        int step = 10;
        centerY = Math.max(centerY -= step, toY);

        ballX = centerX - length / 2;
        ballY = centerY - length / 2;

    }

    /**
     * Builds the path for a shot going right. Shallow lines step one x at a time and steep lines
     * one y at a time upward. For each step, the scan starts at the previous node, so the path
     * never moves back. An exact point on the line wins. Otherwise a candidate is a point whose
     * length-sized square has corner signs that cancel to 0, and the candidate closest to the
     * line's own value is kept.
     */
    private void crossRightMove() {
        int step = 1;
        int beginY = fromY;
        int endY = toY;
        int beginX = fromX;
        int endX = toX;
        numberNode = 0;
        ballGoX[0] = fromX;
        ballGoY[0] = fromY;
        if (Math.abs(endX - beginX) > Math.abs(endY - beginY)) {
            for (int i = beginX + 1; i <= endX - 1; i += step) {
                boolean result = false;
                int resultY = 0;
                int mindistance = 32767;
                int jj = valueY(i, fromX, fromY, toX, toY);
                for (int j = ballGoY[numberNode]; j >= endY; j--) {
                    int sum = Fx(i, j, fromX, fromY, toX, toY);
                    if (sum == 0) {
                        result = true;
                        resultY = j;
                        break;
                    }
                    sum = 0;
                    sum +=
                            Fx(i - length / 2, j - length / 2, fromX, fromY, toX, toY);

                    sum += Fx(i + length / 2, j + length / 2, fromX, fromY, toX, toY);
                    sum += Fx(i - length / 2, j + length / 2, fromX, fromY, toX, toY);
                    sum += Fx(i + length / 2, j - length / 2, fromX, fromY, toX, toY);
                    if (sum == 0) {
                        if (mindistance > Math.abs(jj - j)) {
                            result = true;
                            resultY = j;
                            mindistance = Math.abs(jj - j);
                        }

                    } else if (mindistance < 32767) {
                        break;
                    }
                }

                if (result) {

                    numberNode++;
                    ballGoX[numberNode] = i;
                    ballGoY[numberNode] = resultY;
                }
            }

        } else {
            for (int i = beginY - 1; i >= endY + 1; i -= step) {
                boolean result = false;
                int resultX = 0;
                int mindistance = 32767;
                int ii = valueX(i, fromX, fromY, toX, toY);
                for (int j = ballGoX[numberNode]; j <= endX; j++) {
                    int sum = Fx(j, i, fromX, fromY, toX, toY);
                    if (sum == 0) {
                        result = true;
                        resultX = j;
                        break;
                    }
                    sum = 0;
                    sum += Fx(j - length / 2, i - length / 2, fromX, fromY, toX, toY);
                    sum += Fx(j + length / 2, i + length / 2, fromX, fromY, toX, toY);
                    sum += Fx(j - length / 2, i + length / 2, fromX, fromY, toX, toY);
                    sum += Fx(j + length / 2, i - length / 2, fromX, fromY, toX, toY);
                    if (sum == 0) {
                        if (mindistance > Math.abs(j - ii)) {
                            result = true;
                            resultX = j;
                            mindistance = Math.abs(j - ii);
                        }

                    } else if (mindistance < 32767) {
                        break;
                    }
                }

                if (result) {

                    numberNode++;
                    ballGoX[numberNode] = resultX;
                    ballGoY[numberNode] = i;
                }
            }
        }
        // The target is always appended as the last node, so crossMove ends exactly on it and the
        // arrival test in doFreeBall can match.
        numberNode++;
        ballGoX[numberNode] = toX;
        ballGoY[numberNode] = toY;

    }

    /**
     * Mirror of crossRightMove for shots going left. The shallow case steps x downward, and the
     * steep case scans x downward from the previous node.
     */
    private void crossLeftMove() {
        int step = 1;
        int beginY = fromY;
        int endY = toY;
        int beginX = fromX;
        int endX = toX;
        numberNode = 0;
        ballGoX[0] = fromX;
        ballGoY[0] = fromY;
        //Truong hop cham phia canh ve Y
        if (Math.abs(endX - beginX) > Math.abs(endY - beginY)) {
            for (int i = beginX - 1; i >= endX + 1; i -= step) {
                boolean result = false;
                int resultY = 0;
                int mindistance = 32767;
                int jj = valueY(i, fromX, fromY, toX, toY);
                for (int j = ballGoY[numberNode]; j >= endY; j--) {
                    int sum = Fx(i, j, fromX, fromY, toX, toY);
                    if (sum == 0) {
                        result = true;
                        resultY = j;
                        break;
                    }
                    sum = 0;
                    sum += Fx(i - length / 2, j - length / 2, fromX, fromY, toX, toY);
                    sum += Fx(i + length / 2, j + length / 2, fromX, fromY, toX, toY);
                    sum += Fx(i - length / 2, j + length / 2, fromX, fromY, toX, toY);
                    sum += Fx(i + length / 2, j - length / 2, fromX, fromY, toX, toY);
                    if (sum == 0) {
                        if (mindistance > Math.abs(jj - j)) {
                            result = true;
                            resultY = j;
                            mindistance = Math.abs(jj - j);
                        }

                    } else if (mindistance < 32767) {
                        break;
                    }
                }

                if (result) {

                    numberNode++;
                    ballGoX[numberNode] = i;
                    ballGoY[numberNode] = resultY;
                }
            }

        } else {
            for (int i = beginY - 1; i >= endY + 1; i -= step) {
                boolean result = false;
                int resultX = 0;
                //Tim max ve Y
                int mindistance = 32767;
                int ii = valueX(i, fromX, fromY, toX, toY);
                for (int j = ballGoX[numberNode]; j >= endX; j--) {
                    int sum = Fx(j, i, fromX, fromY, toX, toY);
                    if (sum == 0) {
                        result = true;
                        resultX = j;
                        break;
                    }
                    sum = 0;
                    sum += Fx(j - length / 2, i - length / 2, fromX, fromY, toX, toY);
                    sum += Fx(j + length / 2, i + length / 2, fromX, fromY, toX, toY);
                    sum += Fx(j - length / 2, i + length / 2, fromX, fromY, toX, toY);
                    sum += Fx(j + length / 2, i - length / 2, fromX, fromY, toX, toY);

                    if (sum == 0) {
                        if (mindistance > Math.abs(j - ii)) {
                            result = true;
                            resultX = j;
                            mindistance = Math.abs(j - ii);
                        }

                    } else if (mindistance < 32767) {
                        break;
                    }
                }

                if (result) {

                    numberNode++;
                    ballGoX[numberNode] = resultX;
                    ballGoY[numberNode] = i;
                }
            }
        }
        numberNode++;
        ballGoX[numberNode] = toX;
        ballGoY[numberNode] = toY;

    }

    /**
     * Advances 10 nodes per tick, clamped to the last node, which is the target. Nodes lie about
     * one pixel apart along the main axis, so the speed is close to xMove's 10 pixels.
     */
    private void crossMove() throws InterruptedException {
        int step = 10;
        numFreeBall = Math.min(numFreeBall += step, numberNode);
        centerX = ballGoX[numFreeBall];
        centerY = ballGoY[numFreeBall];
        ballX = centerX - length / 2;
        ballY = centerY - length / 2;
    }

    /**
     * False once any column holds numRow + 1 blocks, that is, it is full. With numRow 6 this
     * happens at height 7.
     */
    private boolean gameContinue() {
        for (int i = 0; i <= numCol; i++) {
            if (highColumn[i] + 1 > numRow + 1) {
                return false;
            }
        }
        return true;
    }

    /**
     * Starts dropping a new row of random colours 1 to 4 from row 0's y, which paint then
     * animates. If some column is already full, the game moves to End instead.
     */
    private synchronized void recDown() {
        int i = 0, j = 0;
        Random rand = new Random();
        if (gameContinue()) {
            for (i = 0; i <= numCol; i++) {
                recRun[i] = rand.nextInt(4) + 1;
            }

            for (j = 0; j <= numCol; j++) {
                recRunx[j] = getX(0, j);
                recRuny[j] = getY(0, j);
            }

            recdown = true;
        } else {
            numCollision = 0;
            MoveStatus = End;
        }
    }

    /**
     * Breadth-first flood fill from (x, y) over the four neighbours holding the start cell's
     * value. It labels each cell when it enters the queue, so no cell is visited twice. The queue
     * is two 100-entry arrays indexed by first and last. It also gathers the per-row, per-column
     * and overall bounds.
     */
    private void bfs(int x, int y) {
        int i = 0, j = 0;
        int Row[] = new int[100];
        int Col[] = new int[100];
        for (i = 0; i <= numRow; i++) {
            for (j = 0; j <= numCol; j++) {
                label[i][j] = 0;
            }
        }
        for (i = 0; i <= numCol; i++) {
            minRow[i] = 32767;
            maxRow[i] = -32767;
        }
        for (i = 0; i <= numRow; i++) {
            minCol[i] = 32767;
            maxCol[i] = -32767;
        }
        maxRowChange = -32767;
        minRowChange = 32767;
        maxColChange = -32767;
        minColChange = 32767;




        // The shot calls this on each of its three ticks at the target, so the count starts anew.
        addScore = 0;
        int first = 0, last = -1;
        last++;
        Row[last] = x;
        Col[last] = y;
        label[x][y] = 1;
        while (first <= last) {
            //get this node
            int getI, getJ;
            getI = Row[first];
            getJ = Col[first];
            // Two points per cell of the group.
            addScore +=2;

            if (maxRow[getJ] < getI) {
                maxRow[getJ] = getI;
            }
            if (minRow[getJ] > getI) {
                minRow[getJ] = getI;
            }

            if (maxCol[getI] < getJ) {
                maxCol[getI] = getJ;
            }
            if (minCol[getI] > getJ) {
                minCol[getI] = getJ;
            }

            if (maxColChange < getJ) {
                maxColChange = getJ;
            }
            if (minColChange > getJ) {
                minColChange = getJ;
            }
            if (maxRowChange < getI) {
                maxRowChange = getI;
            }
            if (minRowChange > getI) {
                minRowChange = getI;
            }
            first++;

            //handin upper node
            if ((getI - 1 >= 0) && ((label[getI - 1][getJ] == 0) & (board[getI - 1][getJ] == board[x][y]))) {
                last++;
                Row[last] = getI - 1;
                Col[last] = getJ;
                label[getI - 1][getJ] = 1;
            }
            //handin lower node
            if ((getI + 1 <= numRow) && ((label[getI + 1][getJ] == 0) & (board[getI + 1][getJ] == board[x][y]))) {
                last++;

                Row[last] = getI + 1;
                Col[last] = getJ;
                label[getI + 1][getJ] = 1;
            }
            //handin left node
            if ((getJ - 1 >= 0) && ((label[getI][getJ - 1] == 0) & (board[getI][getJ - 1] == board[x][y]))) {
                last++;
                Row[last] = getI;
                Col[last] = getJ - 1;
                label[getI][getJ - 1] = 1;
            }
            //handin right node
            if ((getJ + 1 <= numCol) && ((label[getI][getJ + 1] == 0) & (board[getI][getJ + 1] == board[x][y]))) {
                last++;
                Row[last] = getI;
                Col[last] = getJ + 1;
                label[getI][getJ + 1] = 1;
            }

        }

    }

    /**
     * Finds the block the ball hit and runs bfs from it. First pass: the first block, in row
     * order, whose cell contains the target point. Second pass: among blocks whose cell contains a
     * corner of the ball's square at the target, the one whose centre is nearest. Example: target
     * (106, 88) against a block at (101, 86) with length 10 gives a squared distance of 0 + 9 = 9.
     */
    private boolean collisionBallRec() {
        int i = 0, j = 0, x, y;
        int mindistance;
        int row = -1, col = -1;

        for (i = 0; i <= numRow; i++) {
            for (j = 0; j <= numCol; j++) {
                if (board[i][j] > 0) {
                    x = getX(i, j);
                    y = getY(i, j);
                    if (
                            (x <= toX) &
                                    (y <= toY) &
                                    (x + length >= toX) &
                                    (y + length >= toY) == true
                            ) {
                        bfs(i, j);
                        row = i;
                        col = j;
                        // This break leaves only the column loop; the check on row below returns
                        // straight away.
                        break;
                    }
                }
            }
            if (row != -1) {
                return true;
            }
        }
        mindistance = 32767;
        for (i = 0; i <= numRow; i++) {
            for (j = 0; j <= numCol; j++) {
                if (board[i][j] > 0) {
                    x = getX(i, j);
                    y = getY(i, j);
                    if (insideRec(x, y, toX, toY) == true) {
                        if (mindistance > (toX - x - length / 2) * (toX - x - length / 2) + (toY - y - length / 2) * (toY - y - length / 2)) {
                            row = i;
                            col = j;
                            mindistance = (toX - x - length / 2) * (toX - x - length / 2) + (toY - y - length / 2) * (toY - y - length / 2);
                        }
                    }
                }
            }
        }
        if (row != -1) {
            bfs(row, col);
            return true;
        } else {
            return false;
        }

    }

    /**
     * Sets the target by mirroring the ball centre through the pivot. Example: pivot (88, 114) and
     * ball centre (70, 140) give the target (106, 88).
     */
    private void prepareFreeBall() {
        int middleBallX = (2 * ballX + length) / 2;
        int middleBallY = (2 * ballY + length) / 2;
        toX = 2 * middleX - middleBallX;
        toY = 2 * middleY - middleBallY;
        fromX = middleBallX;
        fromY = middleBallY;
        centerX = fromX;
        centerY = fromY;
        numCollision = 0;

        // A shot with fromX equal to toX builds no path; doFreeBall sends it through xMove.
        if (fromX < toX) {
            //qua ben phai
            crossRightMove();
        }
        //qua ben trai
        if (fromX > toX) {
            crossLeftMove();
        }
        numFreeBall = 0;

        // Clears the held keys so the next aim starts with the ball still.
        upKey = false;
        downKey = false;
        leftKey = false;
        rightKey = false;

    }

    /**
     * Maps the device key through KeyCodeAdapter. 225 launches the shot, and 221 to 224 set the
     * movement flags, both only while aiming and playing.
     */
    public void keyPressed(int keyCode) {



        int instantkeyCode = KeyCodeAdapter.getInstance().adoptKeyCode(keyCode);

        switch (instantkeyCode) {

            case 225: {
                if ((MoveStatus == PullBall) & (isplay)) {
                    prepareFreeBall();
                    // Clears the score of any earlier group so only this shot's hit is credited.
                    addScore = 0;
                    System.out.println("numberNode " + numberNode);
                    MoveStatus = FreeBall;
                }
                break;
            }
            case 222: {
                if ((MoveStatus == PullBall) & (isplay)) {
                    downKey = true;
                }
                break;
            }
            case 221: {
                if ((MoveStatus == PullBall) & (isplay)) {
                    upKey = true;
                }
                break;
            }
            case 224: {
                if ((MoveStatus == PullBall) & (isplay)) {
                    rightKey = true;
                }
                break;
            }

            case 223: {
                if ((MoveStatus == PullBall) & (isplay)) {
                    leftKey = true;
                }
                break;
            }
            // Toggles pause. Pausing cancels the timer and ends the loop through isplay. Resuming
            // calls start(), which builds a new thread and timer, and shows the canvas again.
            case -201: {
                if (isplay) {
                    isplay = false;
                    timePlay = null;
                    timer.cancel();
                    timer = null;

                    thread = null;
                    this.repaint();
                } else {
                    midlet.gameCanvas.start();
                    midlet.display.setCurrent(midlet.gameCanvas );
                }

                break;
            }
            // Stops the loop and the timer, guarding against their having already been stopped by
            // a pause, then opens the midlet's menu.
            case -202: {
                isplay = false;
                if (timePlay != null) {
                    timePlay = null;
                }
                if (timer != null) {
                    timer.cancel();
                    timer = null;
                }
                if (thread != null) {
                    thread = null;
                }
                try {
                    midlet.sunnetMenu();
                } catch (MediaException ex) {
                    ex.printStackTrace();
                } catch (IOException ex) {
                    ex.printStackTrace();
                }
                break;
            }
        }


    }

    /**
     * Clears a movement flag when its key is released, only while aiming and playing.
     */
    public void keyReleased(int keyCode) {
        int instantkeyCode = KeyCodeAdapter.getInstance().adoptKeyCode(keyCode);

        switch (instantkeyCode) {
            case 222: {
                if ((MoveStatus == PullBall) & (isplay)) {
                    downKey = false;
                }
                break;
            }
            case 221: {
                if ((MoveStatus == PullBall) & (isplay)) {
                    upKey = false;
                }
                break;
            }
            case 224: {
                if ((MoveStatus == PullBall) & (isplay)) {
                    rightKey = false;
                }
                break;
            }

            case 223: {
                if ((MoveStatus == PullBall) & (isplay)) {
                    leftKey = false;
                }
                break;
            }
        }


    }

    /**
     * Same layout as the constructor, but it first zeroes the score and asks the midlet for a new
     * random board, whose array then becomes board.
     */
    private void initializeGame() throws IOException {
        int i = 0, j = 0;
        playerScore = 0;
        midlet.randomBall();
        board = midlet.board;
        imageBoard = Image.createImage(this.getClass().
                getResourceAsStream("/background.png"));

        this.initSpite();

        heightBoard = (this.getHeight() - 20) / 2;
        widthBoard = this.getWidth();
        numRow = heightBoard / (length + distance) - 1;
        numCol = widthBoard / (length + distance) - 1;
        startxBoard = (widthBoard - (numCol + 1) * length - (numCol) * distance) / 2;
        startyBoard = 20 + (heightBoard - (numRow + 1) * length - (numRow) * distance) / 2;
        distanceBall = (heightBoard+20 - (numRow + 1) * length - (numRow) * distance) - startyBoard;
        //tọa độ X và Y bắt đầu của quả bong
        //tọa độ của quả bong khi ở trạng thái PullBall
        ballX = widthBoard/2 - length / 2;
        ballY = heightBoard + 20 + distanceBall;

        //Tọa độ của điểm trung tâm khi chơi
        middleX = widthBoard / 2;
        middleY = heightBoard + 20;

        //cho bang choi Rong
        highBegin = numRow + 1 - (numRow + 1) / 2;

        for (i = 0; i <= numRow - highBegin; i++) {

            for (j = 0; j <= numCol; j++) {
                board[i][j] = 0;
                recSprite[i][j] = null;

            }
        }

        for (i = numRow - highBegin + 1; i <= numRow; i++) {
            for (j = 0; j <= numCol; j++) {

                switch (board[i][j]) {
                    case 1:
                        recSprite[i][j] = redRec;
                        break;
                    case 2:
                        recSprite[i][j] = yellowRec;
                        break;
                    case 3:
                        recSprite[i][j] = greendRec;
                        break;
                    case 4:
                        recSprite[i][j] = blueRec;
                        break;
                    case 5:
                        recSprite[i][j] = specialRec;
                        break;
                    case 6:
                        recSprite[i][j] = changeRec;
                        break;
                }
                styleFrameRec[i][j] = 0;//vi khi bat dau choi thi cac res day chua duoc no
            }
        }
        for (i = 0; i <= numCol; i++) {
            highColumn[i] = highBegin;
        }
        //trạng thái đầu để quở bong với toạ độ X và Y đầu
        MoveStatus = PullBall;


    }

    /**
     * True when any corner of the length-sized square centred on the target lies inside the
     * block's cell, edges included. Example with length 10: a block at (100, 80) and target (112,
     * 93) put the corner (107, 88) inside, so the result is true.
     */
    private boolean insideRec(int x, int y, int toX, int toY) {
        if (
                (x <= toX - length / 2) &
                        (y <= toY - length / 2) &
                        (x + length >= toX - length / 2) &
                        (y + length >= toY - length / 2) == true
                ) {
            return true;
        }
        if (
                (x <= toX - length / 2) &
                        (y <= toY + length / 2) &
                        (x + length >= toX - length / 2) &
                        (y + length >= toY + length / 2) == true
                ) {
            return true;
        }
        if (
                (x <= toX + length / 2) &
                        (y <= toY - length / 2) &
                        (x + length >= toX + length / 2) &
                        (y + length >= toY - length / 2) == true
                ) {
            return true;
        }

        if (
                (x <= toX + length / 2) &
                        (y <= toY + length / 2) &
                        (x + length >= toX + length / 2) &
                        (y + length >= toY + length / 2) == true
                ) {
            return true;
        }
        return false;
    }

    /**
     * Draws the final score on black and switches to GameOver, so the run loop then calls
     * doGameOver.
     */
    private void paintGameOver(Graphics g) {
        setFullScreenMode(true);
        //background
        g.setColor(255, 255, 255);
        g.fillRect(0, 0, getWidth(), getHeight());
        g.setColor(0, 0, 0);
        g.fillRect(0, 0, getWidth(), getHeight());
        g.setColor(255, 255, 0);
        if (midlet.langID == 0) {
            g.drawString("Game Over", getWidth() / 2, getHeight() / 2 - 20, Graphics.BASELINE | Graphics.HCENTER);
            g.drawString("Your Score is: " + playerScore, getWidth() / 2, getHeight() / 2 + 20, Graphics.BASELINE | Graphics.HCENTER);
        } else {
            g.drawString("Kết Thúc", getWidth() / 2, getHeight() / 2 - 20, Graphics.BASELINE | Graphics.HCENTER);
            g.drawString("Điểm của bạn là: " + playerScore, getWidth() / 2, getHeight() / 2 + 20, Graphics.BASELINE | Graphics.HCENTER);
        }
        MoveStatus = GameOver;
    }

    /**
     * Lop thuc hiem thoi gian
     */
    static class TimePlay extends TimerTask {

        /**
         * Canvas whose time field this task counts down.
         */
        private final GameCanvas canvas;

        TimePlay(GameCanvas canvas) {
            this.canvas = canvas;
        }

        /**
         * Runs on the timer thread once a second while playing. It requests garbage collection
         * when the count is a multiple of 5, decrements the time, and drops a new row when it
         * reaches 0. paint restarts the count once it goes negative.
         */
        public void run() {
            if (canvas.isplay) {
                if ((canvas.time % 5) == 0) {
                    Runtime.getRuntime().gc();

                }
                
                
                canvas.time--;
                if (canvas.time == 0) {
                    canvas.recDown();
                }
                canvas.repaint();
            }
        }
    }
}
