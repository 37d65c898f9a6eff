import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Command;
import javax.microedition.lcdui.CommandListener;
import javax.microedition.lcdui.Displayable;
import javax.microedition.lcdui.Font;
import javax.microedition.lcdui.Form;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.TextField;
import javax.microedition.rms.InvalidRecordIDException;
import javax.microedition.rms.RecordStoreException;
import javax.microedition.rms.RecordStoreNotOpenException;

/**
 * Full-screen canvas that asks for a name and stores it with the current score. The name is typed
 * in scForm's text field. A background thread repaints the canvas every 100 ms until the score is
 * saved.
 */
public class SaveScore extends Canvas implements Runnable, CommandListener {

    private MobiIronBall midlet;
    private Form scForm;
    private String name;
    private int cur;
    private String[] text = {"A", "B", "C", "D",
        "E", "F", "G", "H",
        "I", "J", "K", "L",
        "M", "N", "O", "P",
        "Q", "R", "S", "T",
        "U", "V", "W", "X",
        "Y", "Z"};
    private int X = 0;
    private int Y = 0;
    private TextField textfield;
    private boolean saved = false;

    public SaveScore(MobiIronBall midlet) {
        this.midlet = midlet;
        setFullScreenMode(true);
        this.cur = 0;
        this.name = "";
        textfield = new TextField("", "", 30, TextField.ANY);
        scForm = new Form("");
        scForm.append(textfield);
        scForm.addCommand(new Command("OK", Command.OK, 1));
        scForm.setCommandListener(this);
        this.start();
    }

    public void start() {
        Thread t = new Thread(this);
        t.start();
    }

    protected void paint(Graphics g) {

        //Draw nickname
        g.setFont(Font.getFont(Font.FACE_SYSTEM, Font.STYLE_PLAIN, Font.SIZE_SMALL));
        g.setColor(0);
        g.fillRect(0, 0, getWidth(), getHeight());
        g.setColor(0xffffff);
        if(midlet.langID==0)    g.drawString("Your Name: ", getWidth()/2, getHeight()/2-20, Graphics.HCENTER | Graphics.BASELINE);
        else    g.drawString("Tên: ", getWidth()/2, getHeight()/2-20, Graphics.HCENTER | Graphics.BASELINE);
        g.setColor(0xff0000);
        name = textfield.getString();
        g.drawString(name, getWidth()/2, getHeight()/2+10, Graphics.HCENTER | Graphics.BASELINE);
        //Draw menu bar
        g.setColor(0xffffff);
        if(midlet.langID==1)    g.drawString("lưu Điểm",10, getHeight()-10, Graphics.BOTTOM | Graphics.LEFT);
        else g.drawString("Save Score",10, getHeight()-10, Graphics.BOTTOM | Graphics.LEFT);
    }

    /**
     * Key codes go through KeyCodeAdapter first, so -201 here is the adapted code, not the raw
     * device code.
     */
    protected void keyPressed(int keycode) {
        keycode = KeyCodeAdapter.getInstance().adoptKeyCode(keycode);
        switch (keycode) {
            case -201:
                // An empty name is never written. The key then opens scForm to type one.
                if (name.length() > 0) {
                    try {
                        // The record is one string of name, a space, then the score, e.g. "ANNA
                        // 120".
                        midlet.rc.write(name+" "+midlet.playerScore);
                    } catch (RecordStoreNotOpenException ex) {
                        ex.printStackTrace();
                    } catch (InvalidRecordIDException ex) {
                        ex.printStackTrace();
                    } catch (RecordStoreException ex) {
                        ex.printStackTrace();
                    }
                    // This runs even when the write failed, because each store exception is only
                    // printed.
                    saved = true;
                    midlet.Highscore();
                } else {
                    midlet.display.setCurrent(scForm);
                }
                break;
        }
    }

    /**
     * Loops once per 100 ms until the score is saved. Each pass requests a repaint, and paint reads
     * the name from the text field.
     */
    public void run() {
        while (!saved) {
            try {
                repaint();
                Thread.sleep(100);
            } catch (InterruptedException ex) {
                ex.printStackTrace();
            }
        }
    }

    /**
     * scForm's OK returns to this canvas, which then shows the typed name.
     */
    public void commandAction(Command c, Displayable d) {
        midlet.display.setCurrent(this);
    }
}
