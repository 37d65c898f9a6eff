import org.junit.Test;

import static org.junit.Assert.assertEquals;

public class HelpTest {

    static final int PULL_BALL = 0, HELP_OVER = 3;

    @Test
    public void helpDemoScoresOnceTheBallSitsOnTheSquareAndSelectIsPressed() throws Exception {
        Phone.menu();
        Phone.choose(7);
        Phone.waitFor(() -> Phone.current() instanceof Help);
        Help help = (Help) Phone.current();
        // Off the square, select does nothing.
        Phone.press(Phone.SELECT, 1);
        assertEquals(PULL_BALL, Phone.readInt(help, "MoveStatus"));
        // Each press moves the ball 4 pixels; nine bring it onto the square on this phone.
        Phone.press(Phone.DOWN, 9);
        Phone.press(Phone.SELECT, 1);
        Phone.waitFor(() -> Phone.readInt(help, "MoveStatus") == HELP_OVER);
    }
}
