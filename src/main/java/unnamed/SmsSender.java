package unnamed;

import java.io.IOException;

import javax.microedition.io.Connector;
import javax.wireless.messaging.MessageConnection;
import javax.wireless.messaging.TextMessage;

public final class SmsSender extends SendTask {
    private String address;
    private String message;
    private MessageConnection connection = null;
    /**
     * Longest payload per message; a value of 0 or less turns splitting off.
     */
    private int maxChunkLength;

    public SmsSender(String number, String port, String message, int maxChunkLength) {
        this.message = message;
        this.maxChunkLength = maxChunkLength;
        this.address = "sms://";
        if (number != null && number.compareTo("") != 0) {
            this.address += number;
        }
        if (port != null && port.compareTo("") != 0) {
            this.address += ":" + port;
        }
    }

    public final void open() throws SecurityException, IOException {
        // Must run before send, which uses the connection without checking it.
        this.connection = (MessageConnection) Connector.open(this.address);
    }

    // Longer texts are split into parts prefixed with "n/total>".
    public final void send() throws IOException {
        TextMessage txtmsg = (TextMessage) this.connection.newMessage("text");
        txtmsg.setAddress(this.address);
        int size = this.message.length();
        if (this.maxChunkLength <= 0 || this.maxChunkLength >= size) {
            txtmsg.setPayloadText(this.message);
            this.connection.send(txtmsg);
            return;
        }
        int index = 0;
        // Four characters are kept for the "n/total>" prefix while total is below 10; a limit of 4
        // or less makes the division below throw.
        int maxChunkSize = this.maxChunkLength - 4;
        // Example: 300 characters with a limit of 160 give parts of 156 and two parts: "1/2>" plus
        // 156 characters, then "2/2>" plus the last 144.
        int chunkCount = (size / maxChunkSize) + ((size % maxChunkSize) > 0 ? 1 : 0);
        // Each digit of total widens the prefix by two, so parts shrink until the prefix fits.
        while (maxChunkSize > 2 && maxChunkSize + 2 + 2 * String.valueOf(chunkCount).length() > this.maxChunkLength) {
            // Example: 1000 characters with a limit of 50 give parts of 46 and 22 parts, whose
            // "nn/nn>" prefix needs 6. Parts of 44 make 23 parts, and 44 + 6 = 50 fits.
            maxChunkSize -= 2;
            chunkCount = (size / maxChunkSize) + ((size % maxChunkSize) > 0 ? 1 : 0);
        }
        for (int chunkNumber = 1; chunkNumber <= chunkCount; chunkNumber++) {
            int slicing = index + maxChunkSize;
            // The last part takes whatever characters remain.
            if (slicing > size) {
                slicing = size;
            }
            String fullMessage = chunkNumber + "/" + chunkCount + ">" + this.message.substring(index, slicing);
            // One TextMessage is reused for every part, with its payload replaced before each
            // send.
            txtmsg.setAddress(this.address);
            txtmsg.setPayloadText(fullMessage);
            this.connection.send(txtmsg);
            index = slicing;
        }
    }

    public final void close() throws IOException {
        // Closing is skipped when open was never reached or failed.
        if (this.connection != null) {
            this.connection.close();
        }
    }
}
