/*
 * Single shared form for writing an SMS, with a phone number field, a message field and a Translit
 * checkbox. show fills the number from the record store before it displays the form. Send stores
 * the number back, then hands an SmsSender to a SendQueue created with this form as its listener.
 * The two alert methods show the result on SmsBox's display for one second.
 */
package unnamed;

import box.SmsBox;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.DataOutputStream;

import javax.microedition.lcdui.Alert;
import javax.microedition.lcdui.AlertType;
import javax.microedition.lcdui.Choice;
import javax.microedition.lcdui.ChoiceGroup;
import javax.microedition.lcdui.Command;
import javax.microedition.lcdui.CommandListener;
import javax.microedition.lcdui.Display;
import javax.microedition.lcdui.Displayable;
import javax.microedition.lcdui.Form;
import javax.microedition.lcdui.TextField;
import javax.microedition.midlet.MIDlet;
import javax.microedition.rms.RecordEnumeration;
import javax.microedition.rms.RecordStore;

public final class SmsComposeForm extends Form implements CommandListener, SendListener {
    /**
     * Created on the first getInstance call; show always displays this shared instance.
     */
    private static SmsComposeForm instance;
    private Command openMenuCommand = new Command(Resources.getString(5), Command.BACK, 1);
    private Command sendCommand = new Command(Resources.getString(6), Command.SCREEN, 1);
    private SendQueue sendQueue;
    private Alert alert;
    private TextField numberField = new TextField(Resources.getString(7), null, 15, TextField.PHONENUMBER);
    private TextField messageField = new TextField(Resources.getString(8), null, 1000, TextField.ANY);
    /**
     * MULTIPLE mode with a single element makes it a checkbox, read through isSelected(0).
     */
    private ChoiceGroup translitChoice = new ChoiceGroup(null, Choice.MULTIPLE);

    public static SmsComposeForm getInstance() {
        if (instance == null) {
            instance = new SmsComposeForm(Resources.getString(4));
        }
        return instance;
    }

    private SmsComposeForm(String title) {
        super(title);
        this.translitChoice.append(Resources.getString(9), null);
        append(this.numberField);
        append(this.messageField);
        append(this.translitChoice);
        addCommand(this.openMenuCommand);
        addCommand(this.sendCommand);
        setCommandListener(this);
        this.sendQueue = new SendQueue(this);
    }

    public final void show(MIDlet midlet) {
        // The number is reloaded on every show, so unsent edits to it are replaced by the last
        // saved number.
        loadNumber();
        Display.getDisplay(midlet).setCurrent(instance);
    }

    public final void setMessageText(String text) {
        this.messageField.setString(text);
    }

    private void loadNumber() {
        RecordStore rs = null;
        try {
            // The true argument creates the store on first use; an empty store just leaves the
            // field as it is.
            rs = RecordStore.openRecordStore("SmsBoxRMS", true);
            if (rs.getNumRecords() > 0) {
                // Reads only the first record from the enumeration; saveNumber keeps the number there.
                RecordEnumeration re = rs.enumerateRecords(null, null, true);
                // The record holds a writeUTF string: a two-byte length followed by modified
                // UTF-8.
                ByteArrayInputStream bin = new ByteArrayInputStream(re.nextRecord());
                DataInputStream din = new DataInputStream(bin);
                this.numberField.setString(din.readUTF());
                // The enumeration is released before the finally block closes the store.
                re.destroy();
            }
        } catch (Throwable th) {
            // Any failure leaves the field unchanged.
        } finally {
            closeStore(rs);
        }
    }

    private static void closeStore(RecordStore rs) {
        // Close errors are swallowed; null means the open failed and there is nothing to close.
        try {
            if (rs != null) {
                rs.closeRecordStore();
            }
        } catch (Exception e) {
        }
    }

    private void saveNumber() {
        RecordStore rs = null;
        try {
            rs = RecordStore.openRecordStore("SmsBoxRMS", true);
            ByteArrayOutputStream bout = new ByteArrayOutputStream();
            DataOutputStream dout = new DataOutputStream(bout);
            dout.writeUTF(this.numberField.getString());
            byte[] record = bout.toByteArray();
            // One record holds the number: the one loadNumber reads first, so it reads the last number.
            if (rs.getNumRecords() > 0) {
                // Overwrites the first record id, so this method adds a record only when the store
                // is empty.
                rs.setRecord(rs.enumerateRecords(null, null, false).nextRecordId(), record, 0, record.length);
            } else {
                rs.addRecord(record, 0, record.length);
            }
        } catch (Exception e) {
        } finally {
            closeStore(rs);
        }
    }

    public final void commandAction(Command cmd, Displayable disp) {
        if (cmd == this.openMenuCommand) {
            AppController controller = AppController.getInstance();
            controller.show(SmsBox.getInstance());
            // Back passes SmsBox's instance to AppController, then switches it to screen 1.
            controller.showScreen((byte) 1);
        }
        if (cmd == this.sendCommand) {
            // The number is saved before the empty check, so even an empty number gets stored.
            saveNumber();
            // Nothing is sent when the number is empty.
            if (this.numberField.getString().compareTo("") != 0) {
                String messageText = this.messageField.getString();
                if (this.translitChoice.isSelected(0)) {
                    // With the Translit option checked, the text goes in Latin letters.
                    messageText = TextUtil.transliterate(messageText).toString();
                }
                // No port and a chunk limit of 0, so SmsSender sends the whole text as one
                // message.
                this.sendQueue.enqueue(new SmsSender(this.numberField.getString(), null, messageText, 0));
            }
        }
    }

    public final void showSentAlert() {
        this.alert = new Alert("SMS", "Message sent!", null, AlertType.INFO);
        // After one second the alert closes and the previously current screen returns.
        this.alert.setTimeout(1000);
        Display.getDisplay(SmsBox.getInstance()).setCurrent(this.alert);
    }

    public final void showError(Exception e) {
        // If getMessage returns null, string concatenation shows it as the text null.
        this.alert = new Alert("SMS", "Sending error:" + e.getMessage(), null, AlertType.ERROR);
        this.alert.setTimeout(1000);
        Display.getDisplay(SmsBox.getInstance()).setCurrent(this.alert);
    }
}
