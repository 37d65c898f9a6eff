/*
 * Lists items in a scrolling column of menu-font rows, with the cursor row in red. Select asks the
 * platform to send an SMS for that item, and the left soft key shows the menu this screen came
 * from. Which names are shown depends on the menu's langId, but the SMS always takes listEnglish
 * at the cursor, so listEnglish needs an entry for every shown row. keyPressed moves cursor, then
 * slides top so the cursor stays within visibleRows rows, and repaints. paint draws from top using
 * those same two fields.
 */
import javax.microedition.io.ConnectionNotFoundException;
import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Graphics;

/**
 * Lets the player order one listed item by text message: select hands the phone a request to send
 * message + " " + the item's short code to number.
 */
class OtherGame extends Canvas {

    private String message;
    private String number;
    private String[] list;
    private String[] listEnglish;
    private SunnetCanvas menu;
    private MobiIronBall midlet;
    private int cursor = 0;
    private int top = 0;

    public OtherGame(String message, String number, String[] listViet, String[] listEnglish, SunnetCanvas menu, MobiIronBall midlet) {
        setFullScreenMode(true);
        this.message = message;
        this.number = number;
        this.listEnglish = listEnglish;
        this.menu = menu;
        this.midlet = midlet;
        // Only langId 1 picks the Vietnamese names; any other value shows the English ones.
        list = menu.langId == 1 ? listViet : listEnglish;
    }

    /**
     * Rows that fit above the Back label.
     */
    private int visibleRows() {
        // One row is subtracted for the Back label. Example: a 240-pixel screen with a 20-pixel
        // font fits 12 rows, so 11 list rows.
        return getHeight() / menu.fontTextMenu.getHeight() - 1;
    }

    protected void paint(Graphics g) {
        g.setColor(0, 0, 0);
        g.fillRect(0, 0, getWidth(), getHeight());
        g.setFont(menu.fontTextMenu);
        int rowHeight = menu.fontTextMenu.getHeight();
        for (int i = top; i < list.length && i < top + visibleRows(); i++) {
            if (i == cursor) {
                g.setColor(0xff0000);
            } else {
                g.setColor(0xffffff);
            }
            g.drawString(list[i], getWidth() / 2, (i - top) * rowHeight, Graphics.HCENTER | Graphics.TOP);
        }
        g.setColor(0xffffff);
        if (menu.langId == 0) {
            g.drawString("Back", 0, getHeight(), Graphics.BOTTOM | Graphics.LEFT);
        } else {
            g.drawString("Quay lại", 0, getHeight(), Graphics.BOTTOM | Graphics.LEFT);
        }
    }

    /**
     * The cursor wraps at both ends, as in the menu, and the window follows it.
     */
    protected void keyPressed(int keyCode) {
        int instantkeyCode = KeyCodeAdapter.getInstance().adoptKeyCode(keyCode);
        switch (instantkeyCode) {
            case -201:
                midlet.display.setCurrent(menu);
                break;
            case 221:
                // Adding length before subtracting keeps the left side non-negative: from 0 in a
                // 49-item list it gives 48, the last entry. The list must not be empty, since % by
                // zero throws.
                cursor = (cursor + list.length - 1) % list.length;
                break;
            case 222:
                cursor = (cursor + 1) % list.length;
                break;
            case 225:
                try {
                    // The URL is the number, then a body of message, a space and the English short
                    // code. The platform throws ConnectionNotFoundException when it cannot handle
                    // such a request.
                    midlet.platformRequest("sms:" + number + "?body=" + message + " " + listEnglish[cursor]);
                } catch (ConnectionNotFoundException ex) {
                    ex.printStackTrace();
                }
                break;
        }
        // Runs after every key, including Back and select, so top always keeps the cursor in view.
        // Example: with 11 visible rows and the cursor wrapped to 48, top becomes 48 - 11 + 1 =
        // 38.
        if (cursor < top) {
            top = cursor;
        } else if (cursor >= top + visibleRows()) {
            top = cursor - visibleRows() + 1;
        }
        repaint();
    }
}
