/*
 * Checks that starting the MIDlet replaces whatever is showing with the category menu. The compose
 * form is made current first, startApp is called inside the MIDlet's class loader, and focus must
 * land on the first category.
 */
package box;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;

import org.junit.Test;

import unnamed.AppController;
import unnamed.MidletHarness;
import unnamed.SmsComposeForm;

public class SmsBoxTest {
    @Test
    public void startShowsTheMenu() throws Exception {
        MidletHarness.run(StartCheck.class);
    }

    public static final class StartCheck implements Runnable {
        public void run() {
            SmsComposeForm.getInstance().show(SmsBox.getInstance());
            MidletHarness.awaitCurrent(SmsComposeForm.class, null);
            // What the host calls when it starts or resumes the MIDlet.
            SmsBox.getInstance().startApp();
            assertSame(AppController.getInstance(), MidletHarness.awaitCurrent(AppController.class, null));
            assertEquals("Поздравления", MidletHarness.focusedText());
        }
    }
}
