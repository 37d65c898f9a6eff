import java.lang.reflect.Field;
import java.util.concurrent.Callable;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

import javax.microedition.lcdui.Displayable;

import org.microemu.DisplayAccess;
import org.microemu.MIDletBridge;
import org.microemu.app.Headless;

import static org.junit.Assert.fail;

/**
 * Runs the game in MicroEmulator's headless host, one MIDlet per JVM, and plays it with the
 * phone's own key codes.
 */
final class Phone {

    static final int LEFT_SOFT = -6, RIGHT_SOFT = -7, SELECT = -5, UP = -1, DOWN = -2, LEFT = -3, RIGHT = -4;

    private static MobiIronBall midlet;

    private Phone() {
    }

    /** Starts the MIDlet on the first call and shows a fresh main menu. */
    static synchronized MobiIronBall menu() throws Exception {
        Displayable before = null;
        if (midlet == null) {
            Headless.main(new String[]{"--rms", "memory", "--appclassloader", "system", "MobiIronBall"});
            waitFor(() -> current() instanceof SunnetCanvas);
            midlet = (MobiIronBall) MIDletBridge.getCurrentMIDlet();
        } else {
            before = current();
            if (before instanceof GameCanvas) {
                // Leaves as a player does, which also stops the game's thread and clock.
                press(RIGHT_SOFT, 1);
            } else {
                midlet.sunnetMenu();
            }
        }
        Displayable old = before;
        // The menu takes its entries from its first paint; keys before that find none.
        waitFor(() -> current() != old && current() instanceof SunnetCanvas && ((SunnetCanvas) current()).menu != null);
        return midlet;
    }

    static DisplayAccess display() {
        return MIDletBridge.getMIDletAccess().getDisplayAccess();
    }

    static Displayable current() {
        return display() == null ? null : display().getCurrent();
    }

    static void press(int keyCode, int times) throws InterruptedException {
        for (int i = 0; i < times; i++) {
            display().keyPressed(keyCode);
            display().keyReleased(keyCode);
        }
        settle();
    }

    /** Waits until the phone has handed the screen every key sent so far. */
    static void settle() throws InterruptedException {
        CountDownLatch handled = new CountDownLatch(1);
        display().getDisplay().callSerially(handled::countDown);
        handled.await(30, TimeUnit.SECONDS);
    }

    /** Holds a key down, as the game moves the ball only while the key is held. */
    static void hold(int keyCode, long millis) throws InterruptedException {
        display().keyPressed(keyCode);
        Thread.sleep(millis);
        display().keyReleased(keyCode);
        settle();
    }

    /** Moves the menu cursor down some entries and selects the one it reaches. */
    static void choose(int steps) throws InterruptedException {
        press(DOWN, steps);
        press(SELECT, 1);
    }

    static void waitFor(Callable<Boolean> condition) throws Exception {
        long deadline = System.currentTimeMillis() + 30000;
        while (!condition.call()) {
            if (System.currentTimeMillis() > deadline) {
                fail("timed out");
            }
            Thread.sleep(20);
        }
    }

    /** Reads a field the screens keep to themselves; tests never write one. */
    static Object read(Object owner, String name) throws Exception {
        Class<?> type = owner instanceof Class ? (Class<?>) owner : owner.getClass();
        Field field = type.getDeclaredField(name);
        field.setAccessible(true);
        return field.get(owner instanceof Class ? null : owner);
    }

    static int readInt(Object owner, String name) throws Exception {
        return (Integer) read(owner, name);
    }
}
