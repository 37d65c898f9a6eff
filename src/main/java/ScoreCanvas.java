/*
 * Shows the game-over screen with the player's score, and writes that score to midlet.rc as the
 * canvas is built. The mapped key -201 hands control to midlet.sunnetMenu; media or I/O failures
 * there are only printed.
 */
import java.io.IOException;

import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Graphics;
import javax.microedition.media.MediaException;
import javax.microedition.rms.InvalidRecordIDException;
import javax.microedition.rms.RecordStoreException;
import javax.microedition.rms.RecordStoreNotOpenException;

class ScoreCanvas extends Canvas {

    public MobiIronBall midlet;
    private int style = 0;
    private int score = 0;

    public ScoreCanvas(MobiIronBall midlet) throws RecordStoreNotOpenException, InvalidRecordIDException, RecordStoreException {
        setFullScreenMode(true);
        this.midlet = midlet;
        // The score is copied once, so later changes to midlet.playerScore do not change what this
        // screen shows.
        score = midlet.playerScore;
        // Concatenating with "" writes the number as decimal text, e.g. 1250 becomes "1250".
        // Record store exceptions are not caught here and reach whoever builds the canvas.
        midlet.rc.write(score+"");
        repaint();
        
    }

    protected void paint(Graphics g) {
        setFullScreenMode(true);
        g.setColor(0, 0, 0);
        g.fillRect(0, 0, getWidth(), getHeight());
        // langID 0 selects the English labels; any other value selects the second set.
        if(midlet.langID==0){
            g.setColor(0xff0000);
            g.drawString("Game Over", getWidth() / 2, getHeight() / 2 - 20, Graphics.HCENTER | Graphics.BASELINE);
            g.drawString("Your Score :" + score, getWidth() / 2, getHeight() / 2 + 20, Graphics.HCENTER | Graphics.BASELINE);
            g.drawString("Back", 0, getHeight(), Graphics.BOTTOM | Graphics.LEFT);
        }else{
            g.setColor(0xff0000);
            g.drawString("Trò chơi kết thúc", getWidth() / 2, getHeight() / 2 - 20, Graphics.HCENTER | Graphics.BASELINE);
            g.drawString("Số điểm bạn đạt được :" + score, getWidth() / 2, getHeight() / 2 + 20, Graphics.HCENTER | Graphics.BASELINE);
            g.drawString("Quay lại", 0, getHeight(), Graphics.BOTTOM | Graphics.LEFT);
        }
    }

    public void keyPressed(int keyCode) {

        int instantkeyCode = KeyCodeAdapter.getInstance().adoptKeyCode(keyCode);

        // Only -201 is handled, and only after KeyCodeAdapter has mapped the raw code; every other
        // key is ignored.
        switch (instantkeyCode) {
            case -201:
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
