/*
 * Stand-in for the SMS network, a device service that this host does not have. MicroEmulator's
 * Connector.open("sms://...") loads this class by its scheme and calls open. A sent message is
 * printed as one line "SMS to <address>: <text>" and kept in the list sent; a destination that is
 * not a number is refused, as a network refuses it.
 */
package org.microemu.cldc.sms;

import java.io.IOException;
import java.util.Vector;

import javax.wireless.messaging.Message;
import javax.wireless.messaging.MessageConnection;
import javax.wireless.messaging.TextMessage;

import org.microemu.cldc.ClosedConnection;

public final class Connection implements ClosedConnection, MessageConnection {
    // Copies of the delivered messages, oldest first; the sender reuses one message object.
    public static final Vector sent = new Vector();

    public final javax.microedition.io.Connection open(String name) throws IOException {
        return this;
    }

    /**
     * The type is ignored and a text message always comes back, unlike WMA, where the binary type
     * gives a BinaryMessage.
     */
    public final Message newMessage(String type) {
        return new Text(null, null);
    }

    public final void send(Message message) throws IOException {
        String address = message.getAddress();
        String number = address.startsWith("sms://") ? address.substring(6) : address;
        if (number.indexOf(':') >= 0) {
            // The port is not part of the number.
            number = number.substring(0, number.indexOf(':'));
        }
        int start = number.startsWith("+") ? 1 : 0;
        if (number.length() == start) {
            throw new IOException("no number in " + address);
        }
        for (int i = start; i < number.length(); i++) {
            if (number.charAt(i) < '0' || number.charAt(i) > '9') {
                throw new IOException("not a number: " + address);
            }
        }
        String text = ((TextMessage) message).getPayloadText();
        System.out.println("SMS to " + address + ": " + text);
        sent.addElement(new Text(address, text));
    }

    public final void close() {
    }

    private static final class Text implements TextMessage {
        private String address;
        private String text;

        Text(String address, String text) {
            this.address = address;
            this.text = text;
        }

        public String getAddress() {
            return address;
        }

        public void setAddress(String address) {
            this.address = address;
        }

        public String getPayloadText() {
            return text;
        }

        public void setPayloadText(String text) {
            this.text = text;
        }
    }
}
