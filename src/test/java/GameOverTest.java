import org.junit.Test;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertTrue;

public class GameOverTest {

    @Test
    public void fullBoardEndsTheGameShowsTheScoreWritesItAndBackReturnsToTheMenu() throws Exception {
        MobiIronBall midlet = Phone.menu();
        GameCanvas game = GameTest.newGame();
        GameTest.fire(game);
        int score = game.playerScore;
        assertTrue(score > 0);
        // The game's own one-second task, run faster: rows drop until a column is full.
        GameCanvas.TimePlay tick = new GameCanvas.TimePlay(game);
        long deadline = System.currentTimeMillis() + 60000;
        while (!(Phone.current() instanceof ScoreCanvas) && System.currentTimeMillis() < deadline) {
            tick.run();
            Thread.sleep(20);
        }
        assertTrue(Phone.current() instanceof ScoreCanvas);
        assertArrayEquals(new String[]{String.valueOf(score)}, midlet.rc.readSorted());
        Phone.press(Phone.LEFT_SOFT, 1);
        Phone.waitFor(() -> Phone.current() instanceof SunnetCanvas);
    }
}
