/*
 * Invisible item that only advances the layout by gap pixels and reports gap as its height; it is
 * marked inactive and cannot be selected.
 */
package unnamed;

import javax.microedition.lcdui.Graphics;

public final class SpacerItem extends Item {
    public int gap;

    public SpacerItem(ItemHost host, int gap) {
        super(host);
        this.gap = gap;
        this.inactive = true;
    }

    public final int paint(Graphics g, int y) {
        return y + this.gap;
    }

    public final int getHeight() {
        return this.gap;
    }

    public final int getPreferredHeight() {
        return this.gap;
    }

    public final boolean isSelectable() {
        return false;
    }
}
