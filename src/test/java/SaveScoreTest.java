/*
 * Shows a SaveScore screen for a score of 12 and answers its name form with ANNA through the
 * form's first command. It then checks that the next key leads to High Score with "ANNA 12" as the
 * only stored record.
 */
import java.lang.reflect.Method;
import java.util.Vector;

import javax.microedition.lcdui.Command;
import javax.microedition.lcdui.Displayable;
import javax.microedition.lcdui.Form;
import javax.microedition.lcdui.TextField;

import org.junit.Test;

import static org.junit.Assert.assertArrayEquals;

public class SaveScoreTest {

    @Test
    public void saveKeyAsksForTheNameThenWritesItWithTheScoreAndShowsTheHighScores() throws Exception {
        MobiIronBall midlet = Phone.menu();
        midlet.playerScore = 12;
        SaveScore save = new SaveScore(midlet);
        midlet.display.setCurrent(save);
        Phone.waitFor(() -> Phone.current() == save);
        Phone.press(Phone.LEFT_SOFT, 1);
        // The left soft key replaces the screen with a Form whose first item is the name field.
        Phone.waitFor(() -> Phone.current() instanceof Form);
        Form form = (Form) Phone.current();
        ((TextField) form.get(0)).setString("ANNA");
        // The form's own command, as the phone's soft key under its label hands it on.
        Method commands = Displayable.class.getDeclaredMethod("getCommands");
        commands.setAccessible(true);
        Phone.display().commandAction((Command) ((Vector<?>) commands.invoke(form)).get(0), form);
        // Waits both for the screen to come back and for its name to hold the entry, so the next
        // key saves ANNA and not an empty name.
        Phone.waitFor(() -> Phone.current() == save && "ANNA".equals(Phone.read(save, "name")));
        Phone.press(Phone.LEFT_SOFT, 1);
        Phone.waitFor(() -> Phone.current() instanceof Highscore);
        // Name and score are joined by a space, the form RecordControl parses its score from.
        assertArrayEquals(new String[]{"ANNA 12"}, midlet.rc.readSorted());
    }
}
