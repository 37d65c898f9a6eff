/*
 * Draws a five-row window onto a ten-entry menu inside a gradient frame, and carries out the
 * chosen entry through the midlet. A Timer repaints every 100 ms from construction onward.
 * keyPressed maps raw codes through KeyCodeAdapter, moves curMenu and minMenu with upKey and
 * downKey, and calls fireKey, which acts on curMenu. langId and itemSound are copied from the
 * midlet at construction; itemSound is written back when sound is toggled, and langId when another
 * entry runs. PlaySound replaces any earlier player and plays a MIDI resource once while sound is
 * on.
 */
import java.io.IOException;
import java.io.InputStream;
import java.util.Random;
import java.util.Timer;
import java.util.TimerTask;

import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Display;
import javax.microedition.lcdui.Font;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.game.Sprite;
import javax.microedition.media.Manager;
import javax.microedition.media.MediaException;
import javax.microedition.media.Player;

public class SunnetCanvas extends Canvas {

    private Timer timer;
    private TimerTask timerTask;
    /**
     * paint draws the menu and fireKey acts only while this is true. It becomes false on New Game
     * and true again on either soft key.
     */
    public boolean isMenu = true;
    public int curMenu = 0;
    public int langId = 1;//0: English; 1:Viet
    /**
     * Index of the first of the five visible rows; upKey and downKey keep curMenu between minMenu
     * and minMenu+4.
     */
    public int minMenu = 0;
    int xL = 0;
    int yL = 0;
    Sprite spriteBoard;
    Sprite spriteTotT;
    public String[] menu;
    public String[] menuViet = {"Ván mới", "Tải Game khác", "Tải Theme", "Nhạc chuông", "Tiếp tục",
        "English", "Bật âm thanh", "Hướng dẫn", "Điểm cao", "Thoát"};
    public String[] menuEnglish = {"New Game", "Other Game", "Download Theme", "Ringtone", "Continue",
        "Tiếng Việt", "Sound On", "Help", "Hight Score", "Exit"};
    public String[] listGameViet = {"1. Audition", "2. Pikachu", "3. Kim Cương", "4. Contra", "5. Fifa",
        "6. Mario", "7. Pacman", "8. Dò mìn", "9. Cờ vua", "10. Cờ tướng",
        "12. Harry", "13. Xếp hình", "14. Xếp bài", "15. Sudoku", "16. Đào vàng",
        "17. Line 98", "18. Không chiến",
        "19. Gấu trúc", "20. Nông trại",
        "21. Trồng hoa", "22. Nuôi thú", "23. Giải cứu", "24. Ninja", "25. Tẩu thoát",
        "26. Doremon", "27. Gunbound", "28. Hugo", "29. Boom", "30. RobinHood",
        "31. Khi con", "32. Alibaba", "33. Cướp biển", "34. Xây thành", "35. Tank",
        "36. Bắn trái cây", "37. Titanic", "38. Cờ vây", "39. Cá ngựa", "40. Phòng thủ",
        "41. Cưa bom", "42. Xếp thuốc", "43. Boxing", "44. Bi sắt", "45. UFO",
        "46. Hứng trứng", "47. Seven Seas", "48. Tom And Jerry", "49. Sắc màu", "50. Pacman"
    };
    public String[] listGameEnglish = {"Audition", "Pikachu", "KimCuong", "Contra", "Fifa",
        "Mario", "Pacman", "Domin", "Covua", "Cotuong", "Harry", "Xephinh",
        "Xepbai", "Sudoku", "Daovang", "Line9", "Khongchien", "Gautruc", "Nongtrai",
        "Tronghoa", "Nuoithu", "Giaicuu", "Ninja", "Tauthoat", "Doremon", "Gunbound",
        "Hugo", "Boom", "Robinhood", "Khicon", "Alibaba", "Cuopbien", "Xaythanh",
        "Tank", "bantraicay", "Titanic", "Covay", "Cangua", "phongthu", "cuabom",
        "Xepthuoc", "Boxing", "Bisat", "UFO", "SaveEgg", "7Seas", "TomJerry", "Sacmau", "Pacman"
    };
    public String[] listThemeViet = {"1. Cute", "2. Love", "3. Sexy", "4. Sport", "5. Film",
        "6. Thiên Nhiên", "7. Tết Ngày lễ", "8. Người đẹp",
        "9. Phim hoạt hình", "10. Vũ khí", "11. Bigbang", "12. YouAreHandSome", "13. BOF", "14. Logo",
        "15. Kinh dị", "16. Game", "17. Cỏ 4 lá", "18. MU", "19. Chelsea", "20. Barca", "21. Baby",
        "22. Bikini", "23. Super Junior", "24. Doremon", "25. Pink",};
    public String[] listThemeEnglish = {"Cute", "Love", "Sexy", "Sport", "Film", "Nature", "TET",
        "Woman", "Cartoon", "Weapon", "Bigbang", "YouAreHandSome",
        "BOF", "Logo", "Kinhdi", "Game", "Co4la", "MU", "Chelsea", "Barca",
        "Baby", "Bikini", "suju", "Doremon", "Pink",};
    public String[] listRingViet = {"1. Nhạc chế 5", "2. Nhạc chế 1", "3. Nhạc chế 2 ", "4. Nhạc chế 3",
        "5. Nhạc chế 4", "6. Top 1", "7. Top 2", "8. Top 3", "9. Top 4", "10. Top 5",
        "11. Quảng cáo 1", "12. Quảng cáo 2", "13. Quảng cáo 3", "14. Quảng cáo 4", "15. Quảng cáo 5"
    };
    public String[] listRingEnglish = {"nhacdoc5", "nhacdoc1", "nhacdoc2", "nhacdoc3", "Nhacdoc4", "top1", "top2",
        "top3", "top4", "top5", "quangcao1", "quangcao2", "quangcao3", "quangcao4", "quangcao5",};
    Font fontMenu = Font.getFont(Font.FACE_SYSTEM, Font.STYLE_BOLD, Font.SIZE_MEDIUM);
    Font fontTextMenu = Font.getFont(Font.FACE_SYSTEM, Font.STYLE_BOLD, Font.SIZE_SMALL);
    private MobiIronBall midlet;
    private GameCanvas canvas;
    /**
     * randomBall fills only the top-left 51 by 51 cells of this board.
     */
    public int[][] board = new int[100][100];
    public int itemSound;
    private Player playersound;

    public SunnetCanvas(MobiIronBall midlet) throws MediaException, IOException {
        setFullScreenMode(true);
        this.midlet = midlet;
        this.langId = midlet.langID;
        this.itemSound = midlet.itemSound;
        timer = new Timer();
        timerTask = new TimerTask() {

            public void run() {
                repaint();
            }
        };
        // A start delay of 0 and a period of 100 ms make the menu redraw about ten times a second,
        // so state changes appear without an explicit repaint.
        timer.schedule(timerTask, 0, 100);

    }

    protected void paint(Graphics g) {
        g.setColor(0, 0, 0);
        g.fillRect(0, 0, getWidth(), getHeight());
        if (isMenu) {
            // The start y centres five font-high rows, e.g. height 320 and font height 20 give
            // (320-100)/2 = 110.
            drawMenu(g, getWidth() / 2, (getHeight() - (fontMenu.getHeight() * 5)) / 2);
        }

    }

    public static int VERTICAL = 1;
    public static int HORIZONTAL = 0;

    public void drawMenu(Graphics g, int x, int y) {
        // gradientBox picks its direction by comparing orientation, always 0 here, with these
        // shared statics. With VERTICAL at 1 the comparison fails, so each bar is drawn as
        // vertical lines and its colour changes from left to right.
        VERTICAL = 1;
        HORIZONTAL = 0;
        int color1 = makeColorAsInt(0, 255, 0, 0);
        int color2 = makeColorAsInt(0, 255, 255, 255);
        int colorL = makeColorAsInt(0, 255, 255, 0);
        // The top and bottom bars each join two halves, red to white and then white to red, so
        // they are red at both ends and white in the middle.
        gradientBox(g, color1, color2, getWidth() / 8, (getHeight() - 7 * fontMenu.getHeight()) / 2, getWidth() * 3 / 8 + 1, 2, 0);
        gradientBox(g, color2, color1, getWidth() * 4 / 8, (getHeight() - 7 * fontMenu.getHeight()) / 2, getWidth() * 3 / 8 + 1, 2, 0);
        gradientBox(g, color1, color2, getWidth() / 8, (getHeight() + 7 * fontMenu.getHeight()) / 2, getWidth() * 3 / 8 + 1, 2, 0);
        gradientBox(g, color2, color1, getWidth() * 4 / 8, (getHeight() + 7 * fontMenu.getHeight()) / 2, getWidth() * 3 / 8 + 2, 2, 0);
        // Short yellow-to-white marks on the top and bottom bars, offset along the bar by xL
        // sixteenths of the width.
        gradientBox(g, colorL, color2, getWidth() / 8 + xL * getWidth() / 16, (getHeight() - 7 * fontMenu.getHeight()) / 2, 8, 2, 0);
        gradientBox(g, colorL, color2, getWidth() * 7 / 8 - xL * getWidth() / 16 - 8, (getHeight() + 7 * fontMenu.getHeight()) / 2, 8, 2, 0);
        // Swapping the statics makes orientation 0 equal VERTICAL, so the side bars are drawn as
        // horizontal lines and their colour changes from top to bottom.
        VERTICAL = 0;
        HORIZONTAL = 1;
        gradientBox(g, color1, color2, getWidth() / 8, (getHeight() - 7 * fontMenu.getHeight()) / 2, 2, 7 * fontMenu.getHeight() / 2 + 1, 0);
        gradientBox(g, color2, color1, getWidth() / 8, getHeight() / 2, 2, 7 * fontMenu.getHeight() / 2 + 1, 0);
        gradientBox(g, color1, color2, getWidth() * 7 / 8, (getHeight() - 7 * fontMenu.getHeight()) / 2, 2, 7 * fontMenu.getHeight() / 2 + 1, 0);
        gradientBox(g, color2, color1, getWidth() * 7 / 8, getHeight() / 2, 2, 7 * fontMenu.getHeight() / 2 + 1, 0);

        gradientBox(g, color2, color1, getWidth() * 7 / 8, getHeight() / 2, 2, 7 * fontMenu.getHeight() / 2 + 1, 0);
        // Short yellow marks on the side bars whose heights depend on yL.
        gradientBox(g, colorL, color2, getWidth() / 8, (getHeight() - 12 + (7 - yL) * fontMenu.getHeight()) / 2, 2, 6, 0);
        gradientBox(g, colorL, color2, getWidth() * 7 / 8, (getHeight() + (yL - 7) * fontMenu.getHeight()) / 2, 2, 6, 0);

        // The menu array is chosen again on every paint, so a language toggle in fireKey shows on
        // the next timer tick.
        if (langId == 0) {
            menu = menuEnglish;
        } else {
            menu = menuViet;
        }
        g.setFont(fontTextMenu);
        // Row spacing is fontMenu height times 57/56 in integer maths, e.g. 20 stays 20 and 56
        // becomes 57.
        for (int i = minMenu; i < minMenu + 5; i++) {
            if (curMenu == i) {
                g.setColor(0xff0000);
            } else {
                g.setColor(0xffffff);
            }
            // Entry 6 shows the opposite action while sound is on (itemSound 1). Its x is still
            // centred on the width of menu[6], not on the replacement text.
            if(i==6&&itemSound==1){
                if(langId==0) g.drawString("Sound Off", x - fontTextMenu.stringWidth(menu[i]) / 2, y + (i - minMenu) * (fontMenu.getHeight() * 57 / 56), 0);
                else g.drawString("Tắt âm thanh", x - fontTextMenu.stringWidth(menu[i]) / 2, y + (i - minMenu) * (fontMenu.getHeight() * 57 / 56), 0);
            }
            else g.drawString(menu[i], x - fontTextMenu.stringWidth(menu[i]) / 2, y + (i - minMenu) * (fontMenu.getHeight() * 57 / 56), 0);
        }
    }

    // Draws a box filled with a linear gradient from color1 to color2
    public static void gradientBox(Graphics g, int color1, int color2, int left, int top, int width, int height, int orientation) {
        // Every line's colour comes from midColor with prop falling from max to 0. For max 5 the
        // props are 5, 3, 2, 1 and 0, so the first line is color1 and the last is color2.
        int max = orientation == VERTICAL ? height : width;
        for (int i = 0; i < max; i++) {
            int color = midColor(color1, color2, max * (max - 1 - i) / (max - 1), max);
            g.setColor(color);
            if (orientation == VERTICAL) {
                g.drawLine(left, top + i, left + width - 1, top + i);
            } else {
                g.drawLine(left + i, top, left + i, top + height - 1);
            }
        }
    }

    /**
     * Each channel is a weighted average, prop/max of color1 plus the rest of color2. For example,
     * green 0 against 255 with prop 2 and max 5 gives (0*2+255*3)/5 = 153. The alpha byte is
     * dropped.
     */
    static int midColor(int color1, int color2, int prop, int max) {
        int red = ((((color1 >> 16) & 0xff) * prop + ((color2 >> 16) & 0xff) * (max - prop)) / (max));
        int green = ((((color1 >> 8) & 0xff) * prop + ((color2 >> 8) & 0xff) * (max - prop)) / (max));
        int blue = ((((color1 >> 0) & 0xff) * prop + ((color2 >> 0) & 0xff) * (max - prop)) / (max));
        return (red << 16) | (green << 8) | blue;
    }

    private int makeColorAsInt(int alpha, int red, int green, int blue) {
        // With alpha 0 the packed value is a plain RGB int, which Graphics.setColor uses directly.
        return (alpha << 24) | (red << 16) | (green << 8) | blue;
    }

    protected void keyPressed(int keyCode) {
        System.out.println(keyCode);
        int instantkeyCode = KeyCodeAdapter.getInstance().adoptKeyCode(keyCode);
        System.out.println(instantkeyCode);
        System.out.println(-201);
        // -201 and -202 restore menu mode, 221 and 222 move the selection, and 223 and 224 only
        // repaint. Both 225 and -203 run fireKey, and its exceptions are printed instead of
        // propagated.
        switch (instantkeyCode) {
            case -201:
                menuLeftKey();
                repaint();
                break;
            case -202:
                menuRightKey();
                repaint();
                break;
            case 221:
                upKey();
                repaint();
                break;
            case 222:
                downKey();
                repaint();
                break;
            case 223:
                repaint();
                break;
            case 224:
                repaint();
                break;
            case 225:
            case -203:
                try {
                    fireKey();
                } catch (Exception ex) {
                    ex.printStackTrace();
                }
                repaint();
                break;
        }
    }

    /**
     * Moving up past the top of the window scrolls it up by one. Moving up from entry 0 wraps to
     * the last entry and shows the last five, e.g. 10 entries give curMenu 9 and minMenu 5.
     */
    public void upKey() {
        if (curMenu > 0) {
            if (minMenu == curMenu) {
                minMenu--;
            }
            curMenu--;
        } else {
            curMenu = menu.length - 1;
            minMenu = menu.length - 5;
        }
    }

    /**
     * Moving down from the window's bottom row scrolls it, e.g. minMenu 0 and curMenu 4 become 1
     * and 5. Moving down from the last entry wraps both back to 0.
     */
    public void downKey() {
        if (curMenu < menu.length - 1) {
            if (curMenu == minMenu + 4) {
                minMenu++;
            }
            curMenu++;
        } else {
            curMenu = 0;
            minMenu = 0;
        }
    }

    public void randomBall() {
        Random rand = new Random();
        for (int i = 0; i <= 50; i++) {
            for (int j = 0; j <= 50; j++) {
                // nextInt(4)+1 gives values from 1 to 4, so 0 never appears in the filled cells.
                board[i][j] = rand.nextInt(4) + 1;
            }
        }
    }

    /**
     * Does nothing outside menu mode. Actions that leave this screen first copy langId to the
     * midlet, so the next screen uses the language chosen here.
     */
    public void fireKey() throws IOException, Exception {
        if (isMenu) {
            switch (curMenu) {
                case 0:
                    midlet.langID = langId;
                    midlet.newGame();
                    this.isMenu = false;
                    break;
                case 1:
                    // Entries 1 to 3 open OtherGame with the pair of lists for that entry, passing
                    // this canvas and the midlet.
                    Display.getDisplay(midlet).setCurrent(new OtherGame("TAI GDT2917", "189", listGameViet, listGameEnglish, this, midlet));
                    break;
                case 2:
                    Display.getDisplay(midlet).setCurrent(new OtherGame("TAI GDT2917", "189", listThemeViet, listThemeEnglish, this, midlet));
                    break;
                case 3:
                    Display.getDisplay(midlet).setCurrent(new OtherGame("TAI GDT2917", "189", listRingViet, listRingEnglish, this, midlet));
                    break;
                case 4:
                    midlet.langID = langId;
                    System.out.println("continue");
                    midlet.gameCanvas.start();
                    midlet.display.setCurrent(midlet.gameCanvas);
                    break;
                case 5:
                    // The language changes only in this canvas; midlet.langID catches up when
                    // another entry copies it.
                    if (langId == 1) {
                        langId = 0;
                        menu = menuEnglish;
                    } else {
                        langId = 1;
                        menu = menuViet;
                    }
                    break;
                case 6:
                    // Flips between 0 and 1 and stores the result in the midlet, which PlaySound
                    // reads.
                    itemSound = 1 - itemSound;
                    midlet.itemSound = itemSound;
                    break;
                case 7:
                    midlet.langID = langId;
                    midlet.Help();
                    break;
                case 8:
                    midlet.langID = langId;
                    midlet.Highscore();
                    break;
                case 9:
                    midlet.langID = langId;
                    midlet.exitMidlet();
                    break;
            }
        }
    }

    public void menuLeftKey() {
        this.isMenu = true;
    }

    public void menuRightKey() {
        this.isMenu = true;
    }

    public void PlaySound(String music) throws IOException, MediaException {
        // Reads the midlet's flag, so toggling entry 6 takes effect here at once.
        if(midlet.itemSound==0) return;
        // Closing the earlier player before creating a new one leaves at most one player held in
        // this field.
        if(playersound!=null)
            try {
                playersound.close();
                playersound = null;
            } catch (Exception ex) {
                ex.printStackTrace();
            }
        InputStream in = getClass().getResourceAsStream(music);
        try {
            playersound = Manager.createPlayer(in, "audio/midi");
        } catch (IOException e) {
            e.printStackTrace();
        } catch (MediaException ex) {
            ex.printStackTrace();
        }
        // A failed creation is only printed, which leaves playersound null, so the method returns
        // without playing.
        if(playersound==null) return;
        try {
            playersound.stop();
            // A loop count of 1 plays the clip once; stop comes first so that start begins a fresh
            // playback.
            playersound.setLoopCount( 1 );
            playersound.start();
        } catch (MediaException ex) {
            ex.printStackTrace();
        }
    }
}
