package unnamed;

/**
 * The screen that holds items: it tells which item has focus and repaints them.
 */
public interface ItemHost {
    /**
     * Null when nothing has focus, as AppController gives for an empty screen.
     */
    Item getFocusedItem();

    void repaint();
}
