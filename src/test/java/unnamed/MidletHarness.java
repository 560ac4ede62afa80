/*
 * Boots the MIDlet once per JVM through MicroEmulator's headless entry point with an in-memory
 * record store, and keeps the class loader of the running MIDlet. Each check class is then loaded
 * by that loader and run as a fresh instance. A check must be a public Runnable with a no-argument
 * constructor, and its assertion errors propagate out of run into the JUnit test. The helpers poll
 * the display, fire a screen's private command by field name and read the focused entry's text.
 */
package unnamed;

import box.SmsBox;

import java.lang.reflect.Field;

import javax.microedition.lcdui.Alert;
import javax.microedition.lcdui.Command;
import javax.microedition.lcdui.CommandListener;
import javax.microedition.lcdui.Display;
import javax.microedition.lcdui.Displayable;

import org.junit.Assert;
import org.microemu.MIDletBridge;
import org.microemu.app.Headless;

/**
 * Starts box.SmsBox headless once, and runs checks inside its class loader, where its resources
 * load and its static state lives.
 */
public final class MidletHarness {
    private static ClassLoader midletLoader;

    /**
     * Synchronized so that the emulator starts only once; midletLoader stays set, so singletons
     * and StringTable state carry over from one check to the next.
     */
    public static synchronized void run(Class check) throws Exception {
        if (midletLoader == null) {
            Headless.main(new String[] {"--rms", "memory", "box.SmsBox"});
            midletLoader = MIDletBridge.getCurrentMIDlet().getClass().getClassLoader();
        }
        ((Runnable) Class.forName(check.getName(), true, midletLoader).newInstance()).run();
    }

    // The helpers below run inside a check.

    // Display.setCurrent takes effect on the event thread, so a check waits for it.
    public static Displayable awaitCurrent(Class type, String alertPrefix) {
        // Polls every 10 ms, up to 500 times (about five seconds), before failing. The alert
        // prefix is checked only when one is given, and then the current screen is cast to Alert.
        for (int i = 0; i < 500; i++) {
            Displayable current = Display.getDisplay(SmsBox.getInstance()).getCurrent();
            if (type.isInstance(current) && (alertPrefix == null || ((Alert) current).getString().startsWith(alertPrefix))) {
                return current;
            }
            pause(10);
        }
        throw new AssertionError("not shown: " + type.getName() + (alertPrefix == null ? "" : " " + alertPrefix));
    }

    public static void fire(CommandListener screen, String commandField) {
        try {
            // getDeclaredField finds only fields declared by the screen's own class, not inherited
            // ones.
            Field field = screen.getClass().getDeclaredField(commandField);
            field.setAccessible(true);
            screen.commandAction((Command) field.get(screen), (Displayable) screen);
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e.toString());
        }
    }

    public static String focusedText() {
        return ((TextItem) AppController.getInstance().getFocusedItem()).text;
    }

    public static void pause(long millis) {
        try {
            Thread.sleep(millis);
        } catch (InterruptedException e) {
            Assert.fail(e.toString());
        }
    }
}
