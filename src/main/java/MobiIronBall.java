import java.io.IOException;
import java.util.Random;

import javax.microedition.lcdui.Display;
import javax.microedition.media.MediaException;
import javax.microedition.midlet.MIDlet;
import javax.microedition.rms.InvalidRecordIDException;
import javax.microedition.rms.RecordStoreException;
import javax.microedition.rms.RecordStoreNotOpenException;

/**
 * The MIDlet: starts the game and switches between its screens, which share the fields below.
 */
public class MobiIronBall extends MIDlet {

    public Display display;
    public int langID = 1;//0: English; 1:Viet
    public int itemSound = 0;//0: off; 1: on
    public int playerScore = 0;
    public boolean save;
    public int[][] board = new int[100][100];
    public GameCanvas gameCanvas;
    public RecordControl rc;

    /**
     * The host calls this again after a pause, so only the first call sets the game up.
     */
    public void startApp() {
        if (display != null) {
            return;
        }
        display = Display.getDisplay(this);
        try {
            rc = new RecordControl();
            randomBall();
            gameCanvas = new GameCanvas(this);
            sunnetMenu();
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    public void pauseApp() {
    }

    public void destroyApp(boolean unconditional) {
    }

    public void sunnetMenu() throws MediaException, IOException {
        display.setCurrent(new SunnetCanvas(this));
    }

    public void newGame() throws IOException {
        randomBall();
        gameCanvas = new GameCanvas(this);
        gameCanvas.start();
        display.setCurrent(gameCanvas);
    }

    /**
     * Fills only the 51x51 corner, indices 0..50, with values 1..4.
     */
    public void randomBall() {
        Random rand = new Random();
        for (int i = 0; i <= 50; i++) {
            for (int j = 0; j <= 50; j++) {
                board[i][j] = rand.nextInt(4) + 1;
            }
        }
    }

    public void Help() throws IOException {
        display.setCurrent(new Help(this));
    }

    public void Highscore() {
        display.setCurrent(new Highscore(this));
    }

    /**
     * Shows the game-over screen, which writes playerScore to the store as it is built.
     */
    public void saveScore() throws RecordStoreNotOpenException, InvalidRecordIDException, RecordStoreException {
        display.setCurrent(new ScoreCanvas(this));
    }

    public void exitMidlet() {
        destroyApp(true);
        notifyDestroyed();
    }
}
