/**
 * Turns the phone's key codes into the ones the screens switch on: soft keys -201 and -202, up
 * 221, down 222, left 223, right 224 and select 225. Any other code comes back unchanged.
 */
public class KeyCodeAdapter {

    private static final KeyCodeAdapter instance = new KeyCodeAdapter();

    public static KeyCodeAdapter getInstance() {
        return instance;
    }

    public int adoptKeyCode(int keyCode) {
        switch (keyCode) {
            case -6:
                return -201;
            case -7:
                return -202;
            case -1:
                return 221;
            case -2:
                return 222;
            case -3:
                return 223;
            case -4:
                return 224;
            case -5:
                return 225;
            default:
                return keyCode;
        }
    }
}
