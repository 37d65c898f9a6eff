import org.junit.Test;
import org.microemu.MIDletBridge;

public class ExitTest {

    @Test
    public void exitEndsTheMidletAndThePhoneGoesBackToItsLauncher() throws Exception {
        MobiIronBall midlet = Phone.menu();
        Phone.press(Phone.UP, 1);
        // Sent without waiting on the game's display, which ends with it.
        Phone.display().keyPressed(Phone.SELECT);
        Phone.waitFor(() -> MIDletBridge.getCurrentMIDlet() != midlet);
    }
}
