/*
 * Opens the list screen behind the menu's second entry. It checks the SMS request sent for the
 * item under the cursor, the cursor's wrap with the window scrolling after it, and the English
 * names. It watches MicroEmulator's message log and reads the screen's private fields.
 */
import java.lang.reflect.Method;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import org.junit.Test;
import org.microemu.app.ui.Message;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;

public class OtherGameTest {

    @Test
    public void otherGameOrdersTheItemUnderTheCursorBySmsAndBackReturnsToTheMenu() throws Exception {
        List<String> messages = new CopyOnWriteArrayList<>();
        // The emulator reports a platform request as a message whose text ends with the URL, which
        // is how the sent SMS is seen.
        Message.addListener((level, title, text, throwable) -> messages.add(text));
        Phone.menu();
        SunnetCanvas menu = (SunnetCanvas) Phone.current();
        Phone.choose(1);
        Phone.waitFor(() -> Phone.current() instanceof OtherGame);
        OtherGame games = (OtherGame) Phone.current();
        Phone.press(Phone.DOWN, 2);
        Phone.press(Phone.SELECT, 1);
        Phone.waitFor(() -> messages.stream().anyMatch(m -> m.endsWith("URL: sms:189?body=TAI GDT2917 KimCuong")));
        // Up past the first entry wraps to the last, and the rows scroll to show it.
        Phone.press(Phone.UP, 3);
        // From 2, three ups reach 0 and then wrap to 48, the last of 49 items.
        assertEquals(48, Phone.readInt(games, "cursor"));
        // visibleRows is private and depends on the emulated screen's height, so it is called by
        // reflection instead of hard-coding a count.
        Method visibleRows = OtherGame.class.getDeclaredMethod("visibleRows");
        visibleRows.setAccessible(true);
        // After the wrap, top puts the cursor on the last visible row: 48 - visibleRows + 1.
        assertEquals(49 - (Integer) visibleRows.invoke(games), Phone.readInt(games, "top"));
        Phone.press(Phone.LEFT_SOFT, 1);
        Phone.waitFor(() -> Phone.current() == menu);
    }

    @Test
    public void ringtoneListInEnglishShowsTheEnglishNames() throws Exception {
        Phone.menu();
        SunnetCanvas menu = (SunnetCanvas) Phone.current();
        Phone.choose(5);
        // Entry 5 switches the menu to English; two ups from there reach the ringtone entry.
        Phone.press(Phone.UP, 2);
        Phone.press(Phone.SELECT, 1);
        Phone.waitFor(() -> Phone.current() instanceof OtherGame);
        assertSame(menu.listRingEnglish, Phone.read(Phone.current(), "list"));
    }
}
