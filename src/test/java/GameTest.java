/*
 * Plays the game screen through the headless phone with real key codes and checks the results
 * through fields read by reflection. The tests cover firing, aiming, the countdown, pausing,
 * leaving to the menu and coming back, sound, and which group a near miss clears. newGame, cells
 * and fire are helpers also used elsewhere. newGame relies on Phone.menu having shown a fresh menu
 * whose first entry starts a game. fire waits until MoveStatus is back at PULL_BALL, so reads of
 * the board or score after it see the shot's whole result.
 */
import java.util.List;
import java.util.function.IntPredicate;

import javax.sound.midi.MidiSystem;

import org.junit.Test;
import org.microemu.MIDletBridge;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

public class GameTest {

    /**
     * Values of the game's MoveStatus field: PULL_BALL while the ball is in the player's hands,
     * END once the game is over.
     */
    static final int PULL_BALL = 0, END = 3;

    static GameCanvas newGame() throws Exception {
        MobiIronBall midlet = Phone.menu();
        Phone.choose(0);
        Phone.waitFor(() -> Phone.current() instanceof GameCanvas);
        // Checks that the shown screen is the very instance the midlet holds, since the reflection
        // reads below go to that object.
        assertSame(midlet.gameCanvas, Phone.current());
        return midlet.gameCanvas;
    }

    /** Filled cells on the board the game plays on. */
    static int cells(GameCanvas game) throws Exception {
        int[][] board = (int[][]) Phone.read(game, "board");
        int count = 0;
        // The bounds are inclusive, so numRow and numCol are last indices, not counts.
        for (int i = 0; i <= Phone.readInt(game, "numRow"); i++) {
            for (int j = 0; j <= Phone.readInt(game, "numCol"); j++) {
                if (board[i][j] > 0) {
                    count++;
                }
            }
        }
        return count;
    }

    /** Fires from where the ball is and waits until it is back in the player's hands. */
    static void fire(GameCanvas game) throws Exception {
        Phone.press(Phone.SELECT, 1);
        // Checked straight after the press, so a select that did not launch the ball fails here
        // instead of passing the wait below at once.
        assertNotEquals(PULL_BALL, Phone.readInt(game, "MoveStatus"));
        Phone.waitFor(() -> Phone.readInt(game, "MoveStatus") == PULL_BALL);
    }

    /** Steps the ball with an arrow until one of its coordinates fits, stepping on past any overshoot. */
    static void aim(GameCanvas game, int key, String coordinate, IntPredicate fits) throws Exception {
        while (!fits.test(Phone.readInt(game, coordinate))) {
            int from = Phone.readInt(game, coordinate);
            Phone.display().keyPressed(key);
            // Waiting for the value to change makes every pass move the ball at least one step
            // before the key is released.
            Phone.waitFor(() -> Phone.readInt(game, coordinate) != from);
            Phone.display().keyReleased(key);
            // Lets the release reach the screen before the coordinate is tested again.
            Phone.settle();
        }
    }

    @Test
    public void straightShotClearsTheTouchedGroupAndScoresTwoACell() throws Exception {
        GameCanvas game = newGame();
        int before = cells(game);
        fire(game);
        // The drop in filled cells is the group the shot cleared; at two points a cell, 5 cleared
        // cells make a score of 10.
        int cleared = before - cells(game);
        assertTrue(cleared > 0);
        assertEquals(2 * cleared, game.playerScore);
    }

    @Test
    public void arrowsAimTheBallAndAMissBringsItBack() throws Exception {
        GameCanvas game = newGame();
        int startX = Phone.readInt(game, "ballX");
        int startY = Phone.readInt(game, "ballY");
        int before = cells(game);
        // Down and left to the corner aim the shot up and right, over the empty upper rows.
        Phone.hold(Phone.DOWN, 1500);
        Phone.hold(Phone.LEFT, 1500);
        // A 1.5-second hold is enough here to pin ballX at its limit of 0.
        assertEquals(0, Phone.readInt(game, "ballX"));
        assertTrue(Phone.readInt(game, "ballY") > startY);
        fire(game);
        assertEquals(0, game.playerScore);
        assertEquals(before, cells(game));
        assertEquals(startX, Phone.readInt(game, "ballX"));
        assertEquals(startY, Phone.readInt(game, "ballY"));
    }

    @Test
    public void clockCountsDownAndDropsARowAtZero() throws Exception {
        GameCanvas game = newGame();
        // The first decrease shows the game's own clock is running before the test starts driving
        // it.
        int start = Phone.readInt(game, "time");
        Phone.waitFor(() -> Phone.readInt(game, "time") < start);
        int before = cells(game);
        // Running the task directly stands in for the game's one-second clock, so the countdown
        // reaches 0 without waiting.
        GameCanvas.TimePlay tick = new GameCanvas.TimePlay(game);
        while (Phone.readInt(game, "time") > 0) {
            tick.run();
        }
        // numCol is the last column index, so a full row adds numCol + 1 cells: numCol 7 means 8
        // new cells.
        int row = Phone.readInt(game, "numCol") + 1;
        // Polled, as the new row may land after the tick that brought time to 0.
        Phone.waitFor(() -> cells(game) == before + row);
    }

    @Test
    public void leftSoftKeyPausesAndResumes() throws Exception {
        GameCanvas game = newGame();
        Phone.press(Phone.LEFT_SOFT, 1);
        int paused = Phone.readInt(game, "time");
        Phone.press(Phone.SELECT, 1);
        // 1.5 seconds spans at least one one-second tick, so an unchanged time shows the clock is
        // stopped.
        Thread.sleep(1500);
        assertEquals(paused, Phone.readInt(game, "time"));
        assertEquals(PULL_BALL, Phone.readInt(game, "MoveStatus"));
        Phone.press(Phone.LEFT_SOFT, 1);
        Phone.waitFor(() -> Phone.readInt(game, "time") < paused);
        fire(game);
        assertTrue(game.playerScore > 0);
    }

    @Test
    public void rightSoftKeyGoesToTheMenuAndContinueGoesOnWithTheGame() throws Exception {
        GameCanvas game = newGame();
        fire(game);
        int score = game.playerScore;
        Phone.press(Phone.RIGHT_SOFT, 1);
        Phone.waitFor(() -> Phone.current() instanceof SunnetCanvas);
        int left = Phone.readInt(game, "time");
        Thread.sleep(1500);
        assertEquals(left, Phone.readInt(game, "time"));
        // Four downs from the menu's first entry reach Continue.
        Phone.press(Phone.DOWN, 4);
        Phone.press(Phone.SELECT, 1);
        // The same GameCanvas comes back, which is why the score is kept and the clock resumes
        // from where it stopped.
        Phone.waitFor(() -> Phone.current() == game);
        assertEquals(score, game.playerScore);
        Phone.waitFor(() -> Phone.readInt(game, "time") < left);
    }

    @Test
    public void soundEntryFlipsAndAHitThenHandsTheTuneToThePhone() throws Exception {
        // The emulator's bridge keeps the players the MIDlet creates, so a growing list counts the
        // tunes handed to the phone.
        List<?> players = (List<?>) Phone.read(MIDletBridge.class, "players");
        MobiIronBall midlet = Phone.menu();
        int before = players.size();
        fire(newGame());
        // Half a second for a player that, with sound off, must not appear.
        Thread.sleep(500);
        assertEquals(before, players.size());
        Phone.menu();
        // Entry 6 flips itemSound. The test flips it back at the end because every test shares one
        // MIDlet in the JVM.
        Phone.choose(6);
        assertEquals(1, midlet.itemSound);
        fire(newGame());
        Phone.waitFor(() -> players.size() == before + 1);
        assertEquals("audio/midi", ((javax.microedition.media.Player) players.get(before)).getContentType());
        // The tune the game plays is one MIDI sequence (this machine has no synthesizer to play it).
        assertEquals(1, MidiSystem.getSequence(GameCanvas.class.getResourceAsStream("andiem.mid")).getTracks().length);
        Phone.menu();
        Phone.choose(6);
        assertEquals(0, midlet.itemSound);
    }

    @Test
    public void aNearMissClearsTheGroupOfTheClosestOverlappingCell() throws Exception {
        GameCanvas game = newGame();
        int length = Phone.readInt(game, "length"), distance = Phone.readInt(game, "distance");
        int left = Phone.readInt(game, "startxBoard"), top = Phone.readInt(game, "startyBoard");
        int middleX = Phone.readInt(game, "middleX"), middleY = Phone.readInt(game, "middleY");
        // The target, the ball's centre mirrored through the pivot, goes 1 to length / 2 pixels
        // above a row and 0 to length / 2 - distance pixels into a column: the ball then overlaps
        // that column's cell and, farther off, the one to its left.
        aim(game, Phone.DOWN, "ballY", y -> Math.floorMod(top - (2 * middleY - y - length / 2), length + distance) - 1 < length / 2);
        aim(game, Phone.RIGHT, "ballX", x -> Math.floorMod(2 * middleX - x - length / 2 - left, length + distance) <= length / 2 - distance);
        // Row index of the cell just under the target: the same offset as the aim, divided by one
        // cell plus its gap, plus 1. Example: length 20, distance 2, top 10 and a target y of 52
        // give floorDiv(42, 22) + 1 = 2. Row 2 begins at 10 + 44 = 54, 2 pixels below the target.
        int row = Math.floorDiv(2 * middleY - Phone.readInt(game, "ballY") - length / 2 - top, length + distance) + 1;
        int col = Math.floorDiv(2 * middleX - Phone.readInt(game, "ballX") - length / 2 - left, length + distance);
        // Rows above the target's are empty; from it down each column is a group of its own.
        int numRow = Phone.readInt(game, "numRow");
        int[][] board = ((MobiIronBall) MIDletBridge.getCurrentMIDlet()).board;
        for (int i = 0; i <= numRow; i++) {
            for (int j = 0; j <= Phone.readInt(game, "numCol"); j++) {
                // Each column below the cleared rows alternates 1 and 2 by index, so neighbours
                // never match. A column's numRow - row + 1 cells then clear together at 2 points
                // each.
                board[i][j] = i < row ? 0 : j % 2 + 1;
            }
        }
        fire(game);
        assertEquals(0, board[row][col]);
        assertNotEquals(0, board[row][col - 1]);
        assertEquals(2 * (numRow - row + 1), game.playerScore);
    }
}
