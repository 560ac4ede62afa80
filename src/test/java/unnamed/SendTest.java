/*
 * Sends messages through the compose form inside the MIDlet's loader and checks delivery on the
 * JUnit side, through the list kept by org.microemu.cldc.sms.Connection. The sending checks wait
 * for the form's result alert before run returns, and only then does the test read the list. Other
 * checks cover the number remembered in the record store, an empty or refused number, and
 * splitting a long text into numbered parts.
 */
package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static unnamed.MidletHarness.awaitCurrent;

import box.SmsBox;

import javax.microedition.lcdui.Alert;
import javax.microedition.lcdui.ChoiceGroup;
import javax.microedition.lcdui.Display;
import javax.microedition.lcdui.TextField;
import javax.microedition.rms.RecordStore;
import javax.microedition.rms.RecordStoreException;
import javax.wireless.messaging.TextMessage;

import org.junit.Before;
import org.junit.Test;
import org.microemu.cldc.sms.Connection;

/**
 * The stand-in network's list is read here, on the JUnit side; the checks drive the form.
 */
public class SendTest {
    @Before
    public void clearNetwork() {
        // The list is static, so without clearing it each test would see messages from earlier
        // tests.
        Connection.sent.removeAllElements();
    }

    private static void assertSent(String[] addressAndText) {
        assertEquals(addressAndText.length / 2, Connection.sent.size());
        for (int i = 0; i < Connection.sent.size(); i++) {
            TextMessage message = (TextMessage) Connection.sent.elementAt(i);
            assertEquals(addressAndText[i * 2], message.getAddress());
            assertEquals(addressAndText[i * 2 + 1], message.getPayloadText());
        }
    }

    /**
     * Fills field 0 with the number, field 1 with the text and choice 2, index 0, with the
     * translit flag, then fires the private sendCommand. It does not wait for a result.
     */
    static SmsComposeForm send(String number, String text, boolean translit) {
        SmsComposeForm form = SmsComposeForm.getInstance();
        form.show(SmsBox.getInstance());
        awaitCurrent(SmsComposeForm.class, null);
        ((TextField) form.get(0)).setString(number);
        form.setMessageText(text);
        ((ChoiceGroup) form.get(2)).setSelectedIndex(0, translit);
        MidletHarness.fire(form, "sendCommand");
        return form;
    }

    @Test
    public void sendDeliversTheText() throws Exception {
        MidletHarness.run(SendCheck.class);
        assertSent(new String[] {"sms://+79001234567", "С днём рождения!"});
    }

    public static final class SendCheck implements Runnable {
        public void run() {
            send("+79001234567", "С днём рождения!", false);
            awaitCurrent(Alert.class, "Message sent!");
        }
    }

    @Test
    public void translitSendsLatinLetters() throws Exception {
        MidletHarness.run(TranslitCheck.class);
        // Traced through TextUtil: Щ becomes "Sch" because only the first Latin letter is
        // uppercased, Ё becomes "Yo", ё becomes "yo", and punctuation and the digit pass through
        // unchanged.
        assertSent(new String[] {"sms://123", "Schuka, Yozhik i yolka! 5"});
    }

    public static final class TranslitCheck implements Runnable {
        public void run() {
            send("123", "Щука, Ёжик и ёлка! 5", true);
            awaitCurrent(Alert.class, "Message sent!");
        }
    }

    @Test
    public void formRemembersTheLastNumber() throws Exception {
        MidletHarness.run(RememberCheck.class);
    }

    public static final class RememberCheck implements Runnable {
        public void run() {
            send("5550001", "x", false);
            awaitCurrent(Alert.class, "Message sent!");
            SmsComposeForm form = send("5550002", "x", false);
            awaitCurrent(Alert.class, "Message sent!");
            ((TextField) form.get(0)).setString("");
            // show refills the cleared field from storage, so the number that comes back must be
            // the last one sent.
            form.show(SmsBox.getInstance());
            assertEquals("5550002", ((TextField) form.get(0)).getString());
            // One record holds the number, whatever order the store enumerates records in.
            try {
                RecordStore store = RecordStore.openRecordStore("SmsBoxRMS", false);
                assertEquals(1, store.getNumRecords());
                store.closeRecordStore();
            } catch (RecordStoreException e) {
                throw new AssertionError(e.toString());
            }
        }
    }

    @Test
    public void emptyNumberSendsNothing() throws Exception {
        MidletHarness.run(EmptyNumberCheck.class);
        assertSent(new String[0]);
    }

    public static final class EmptyNumberCheck implements Runnable {
        public void run() {
            SmsComposeForm form = send("", "x", false);
            // Waits a while and then checks that no alert replaced the form.
            MidletHarness.pause(300);
            assertSame(form, Display.getDisplay(SmsBox.getInstance()).getCurrent());
        }
    }

    @Test
    public void refusedNumberShowsAnErrorAndTheQueueGoesOn() throws Exception {
        MidletHarness.run(RefusedCheck.class);
        assertSent(new String[] {"sms://123", "y"});
    }

    public static final class RefusedCheck implements Runnable {
        public void run() {
            // Connection.send refuses "*100#" because "*" and "#" are not digits. The second send
            // still arrives, which shows that one failure does not stop later messages.
            send("*100#", "x", false);
            awaitCurrent(Alert.class, "Sending error:");
            send("123", "y", false);
            awaitCurrent(Alert.class, "Message sent!");
        }
    }

    @Test
    public void longTextIsSentInNumberedParts() throws Exception {
        MidletHarness.run(PartsCheck.class);
        assertSent(new String[] {"sms://123", "1/5>abcdef", "sms://123", "2/5>ghijkl", "sms://123", "3/5>mnopqr", "sms://123", "4/5>stuvwx", "sms://123", "5/5>y"});
    }

    public static final class PartsCheck implements Runnable {
        public void run() {
            // Bypasses the form and the queue, calling open before send just as a SendTask is run.
            // The limit of 10 includes the "i/n>" prefix, leaving 6 letters per part: 25 letters
            // give five parts, the last being "y".
            SmsSender sender = new SmsSender("123", null, "abcdefghijklmnopqrstuvwxy", 10);
            try {
                sender.open();
                sender.send();
            } catch (java.io.IOException e) {
                throw new AssertionError(e.toString());
            }
        }
    }
}
