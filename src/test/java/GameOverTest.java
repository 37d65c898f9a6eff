import java.util.Arrays;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import javax.microedition.lcdui.Graphics;

import org.junit.Test;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

public class GameOverTest {

    @Test
    public void fullBoardEndsTheGameShowsTheScoreWritesItAndBackReturnsToTheMenu() throws Exception {
        MobiIronBall midlet = Phone.menu();
        // English, which the menu hands on when New Game, five entries further round, is chosen.
        Phone.choose(5);
        Phone.choose(5);
        Phone.waitFor(() -> Phone.current() instanceof GameCanvas);
        GameCanvas game = midlet.gameCanvas;
        GameTest.fire(game);
        int score = game.playerScore;
        assertTrue(score > 0);
        // The game's own one-second task, run faster: rows drop until a column is full.
        GameCanvas.TimePlay tick = new GameCanvas.TimePlay(game);
        long deadline = System.currentTimeMillis() + 60000;
        List<String> texts = new CopyOnWriteArrayList<>();
        Graphics recorder = new Graphics() {
            public void fillRect(int x, int y, int width, int height) {
            }

            public void drawString(String text, int x, int y, int anchor) {
                texts.add(text);
            }
        };
        while (!(Phone.current() instanceof ScoreCanvas) && System.currentTimeMillis() < deadline) {
            // The canvas's lock keeps the phone's own paint from drawing the end screen first.
            synchronized (game) {
                // As on the one-second clock, a falling row lands before the next tick.
                if (!(Boolean) Phone.read(game, "recdown")) {
                    tick.run();
                }
                if (Phone.readInt(game, "MoveStatus") == GameTest.END) {
                    game.paint(recorder);
                }
            }
            Thread.sleep(20);
        }
        assertTrue(Phone.current() instanceof ScoreCanvas);
        // Each tick while the game-over screen waits ends the game once more, so it is drawn again.
        assertEquals(Arrays.asList("Game Over", "Your Score is: " + score), texts.subList(0, 2));
        assertArrayEquals(new String[]{String.valueOf(score)}, midlet.rc.readSorted());
        Phone.press(Phone.LEFT_SOFT, 1);
        Phone.waitFor(() -> Phone.current() instanceof SunnetCanvas);
    }
}
