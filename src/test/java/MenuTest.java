/*
 * Drives the main menu with the phone's keys and checks its cursor, window and language fields.
 */
import org.junit.Test;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;

public class MenuTest {

    @Test
    public void cursorMovesAndWrapsWithTheWindowFollowing() throws Exception {
        Phone.menu();
        SunnetCanvas menu = (SunnetCanvas) Phone.current();
        // Up from the first of ten entries wraps to the last, index 9. The window's first row
        // moves to 5, so five rows show at a time.
        Phone.press(Phone.UP, 1);
        assertEquals(9, menu.curMenu);
        assertEquals(5, menu.minMenu);
        Phone.press(Phone.DOWN, 1);
        assertEquals(0, menu.curMenu);
        assertEquals(0, menu.minMenu);
        // Five downs from 0 reach 5, one past the window 0..4, so minMenu becomes 1.
        Phone.press(Phone.DOWN, 5);
        assertEquals(5, menu.curMenu);
        assertEquals(1, menu.minMenu);
        Phone.press(Phone.UP, 4);
        assertEquals(1, menu.curMenu);
        assertEquals(1, menu.minMenu);
    }

    @Test
    public void languageEntrySwitchesTheTextsAndTheNextScreenTakesThem() throws Exception {
        MobiIronBall midlet = Phone.menu();
        SunnetCanvas menu = (SunnetCanvas) Phone.current();
        Phone.choose(5);
        assertSame(menu.menuEnglish, menu.menu);
        // Two more steps reach entry 7, Help. Leaving for that screen is what puts English into
        // the midlet's langID.
        Phone.choose(2);
        assertEquals(0, midlet.langID);
        // A fresh menu starts in the midlet's language, now English, so entry 5 flips it back to
        // Vietnamese.
        Phone.menu();
        menu = (SunnetCanvas) Phone.current();
        assertSame(menu.menuEnglish, menu.menu);
        Phone.choose(5);
        assertSame(menu.menuViet, menu.menu);
    }
}
