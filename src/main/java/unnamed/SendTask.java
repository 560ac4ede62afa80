package unnamed;

import java.io.IOException;

/**
 * A job that TaskQueue runs: open, then send.
 */
public abstract class SendTask {
    // Handed to the callback's onSent.
    public Object result;

    public abstract void open() throws IOException;

    public abstract void send() throws IOException;
}
