/*
 * Shows the stored score records and goes back to the menu on the left soft key. The records are
 * read once, in the constructor, from the midlet's record store through readSorted. paint then
 * draws the title and Back label in the midlet's language and at most five numbered entries under
 * them. keyPressed first maps the phone's code through KeyCodeAdapter, so -201 here stands for the
 * raw left soft key -6.
 */
import java.io.IOException;

import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Graphics;
import javax.microedition.media.MediaException;
import javax.microedition.rms.RecordStoreException;

/**
 * High score screen: the five best records, highest first, as read when the screen opens.
 */
class Highscore extends Canvas {

    private MobiIronBall midlet;
    /**
     * Starts empty, so if the read below throws, paint draws only the labels and no rows.
     */
    private String[] records = new String[0];

    public Highscore(MobiIronBall midlet) {
        setFullScreenMode(true);
        this.midlet = midlet;
        try {
            records = midlet.rc.readSorted();
        } catch (RecordStoreException ex) {
            ex.printStackTrace();
        }
    }

    protected void paint(Graphics g) {
        g.setColor(0, 0, 0);
        g.fillRect(0, 0, getWidth(), getHeight());
        g.setColor(0xff0000);
        int lineHeight = g.getFont().getHeight();
        // Only langID 0 gives English; any other value, including the midlet's default 1, gives
        // the Vietnamese labels.
        if (midlet.langID == 0) {
            g.drawString("High Score", getWidth() / 2, lineHeight, Graphics.HCENTER | Graphics.TOP);
            g.drawString("Back", 0, getHeight(), Graphics.BOTTOM | Graphics.LEFT);
        } else {
            g.drawString("Điểm cao", getWidth() / 2, lineHeight, Graphics.HCENTER | Graphics.TOP);
            g.drawString("Quay lại", 0, getHeight(), Graphics.BOTTOM | Graphics.LEFT);
        }
        g.setColor(0xffffff);
        // Rows start two lines below the title. With a 15-pixel font, entry 1 sits at y 45 and
        // entry 5 at y 105. A store with fewer than five records draws only as many rows as it
        // has.
        for (int i = 0; i < records.length && i < 5; i++) {
            g.drawString((i + 1) + ". " + records[i], getWidth() / 2, (i + 3) * lineHeight, Graphics.HCENTER | Graphics.TOP);
        }
    }

    public void keyPressed(int keyCode) {
        int instantkeyCode = KeyCodeAdapter.getInstance().adoptKeyCode(keyCode);
        switch (instantkeyCode) {
            // Only the left soft key is handled; every other key is ignored and nothing is
            // repainted.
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
