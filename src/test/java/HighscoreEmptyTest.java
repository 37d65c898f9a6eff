/*
 * Checks that High Score, eight entries down the menu, reads no records from a store holding none.
 */
import org.junit.Test;

import static org.junit.Assert.assertEquals;

public class HighscoreEmptyTest {

    @Test
    public void highScoreOpensEmptyWhenNothingIsStored() throws Exception {
        Phone.menu();
        Phone.choose(8);
        Phone.waitFor(() -> Phone.current() instanceof Highscore);
        assertEquals(0, ((String[]) Phone.read(Phone.current(), "records")).length);
    }
}
