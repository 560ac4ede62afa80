package unnamed;

/**
 * Told how a queued message went.
 */
public interface SendListener {
    /**
     * Both are called through AppController's TaskQueue callbacks.
     */
    void showSentAlert();

    void showError(Exception e);
}
