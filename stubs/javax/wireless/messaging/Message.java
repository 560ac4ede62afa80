/*
 * Stand-in for the Wireless Messaging API (JSR 120), which no registry serves here: only the
 * members that the MIDlet and the SMS network stand-in call.
 */
package javax.wireless.messaging;

public interface Message {
    String getAddress();

    void setAddress(String address);
}
