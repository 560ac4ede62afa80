package box;

import javax.microedition.midlet.MIDlet;

import unnamed.AppController;

/**
 * The MIDlet: opens the menu of categories.
 */
public final class SmsBox extends MIDlet {
    private static SmsBox instance;

    public SmsBox() {
        // Kept so that the screens can reach the display and quit without being handed the MIDlet.
        instance = this;
    }

    public static SmsBox getInstance() {
        return instance;
    }

    /**
     * Also called when the MIDlet resumes after a pause, so it always comes back to the menu with
     * focus on the first category.
     */
    protected final void startApp() {
        // The same as the form's Menu command.
        AppController controller = AppController.getInstance();
        controller.show(this);
        controller.showScreen((byte) 1);
    }

    protected final void pauseApp() {
    }

    protected final void destroyApp(boolean unconditional) {
    }
}
