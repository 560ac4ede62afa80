package unnamed;

import javax.microedition.lcdui.Graphics;

/**
 * One row of an item screen, laid out by its host from the top down.
 */
public abstract class Item {
    // Room left below every item.
    private static final int GAP = 2;
    private ItemHost host;
    public int left;
    public int width;
    // An inactive item never scrolls.
    public boolean inactive;

    public Item(ItemHost host) {
        this.host = host;
    }

    // Returns the y below the item.
    public abstract int paint(Graphics g, int y);

    public abstract int getHeight();

    /**
     * Height plus the 2-pixel gap: an item 14 high takes 16.
     */
    public final int getTotalHeight() {
        return getHeight() + GAP;
    }

    public void setAvailableWidth(int width) {
        this.width = width;
    }

    // Called by the host when the item gains focus.
    public void startScrolling() {
    }

    // Called by the host when the item loses focus.
    public void stopScrolling() {
    }

    /**
     * True only for the very object the host reports as focused.
     */
    public final boolean isFocused() {
        return this.host.getFocusedItem() == this;
    }

    public final void requestRepaint() {
        this.host.repaint();
    }
}
