package unnamed;

/**
 * The form's end of a TaskQueue; AppController reports its results to the listener.
 */
public final class SendQueue {
    private TaskQueue queue;

    public SendQueue(SendListener listener) {
        // The controller is one instance, so each new SendQueue replaces the listener it reports
        // to.
        AppController controller = AppController.getInstance();
        controller.setSendListener(listener);
        this.queue = new TaskQueue(controller);
    }

    public final void enqueue(SmsSender sender) {
        this.queue.enqueue(sender);
    }
}
