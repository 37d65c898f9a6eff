/*
 * Writes three records straight to the store, one of them with a name, and opens High Score. The
 * records must come out ordered by the number after their last space, 12 then 7 then 3, with the
 * name kept. The left soft key must then lead back to the menu.
 */
import org.junit.Test;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertTrue;

public class HighscoreTest {

    @Test
    public void highScoreListsTheRecordsHighestFirstAndBackReturnsToTheMenu() throws Exception {
        MobiIronBall midlet = Phone.menu();
        // Game over writes a bare score, the name screen "NAME score".
        midlet.rc.write("7");
        midlet.rc.write("ANNA 12");
        midlet.rc.write("3");
        Phone.choose(8);
        Phone.waitFor(() -> Phone.current() instanceof Highscore);
        assertArrayEquals(new String[]{"ANNA 12", "7", "3"}, (String[]) Phone.read(Phone.current(), "records"));
        Phone.press(Phone.LEFT_SOFT, 1);
        Phone.waitFor(() -> Phone.current() instanceof SunnetCanvas);
    }
}
