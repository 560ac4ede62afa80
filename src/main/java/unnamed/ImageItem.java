/*
 * Layout item that shows one fixed image: its width comes from the image at construction, its
 * height always equals the image height, and it can never be selected.
 */
package unnamed;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

public final class ImageItem extends Item {
    private Image image;

    public ImageItem(ItemHost host, Image image) {
        super(host);
        this.image = image;
        this.width = image.getWidth();
    }

    public final int paint(Graphics g, int y) {
        // The image hangs from y at the item's left edge.
        g.drawImage(this.image, this.left, y, Graphics.TOP | Graphics.LEFT);
        // Returns y advanced by getTotalHeight so the caller can stack the next item below this
        // one.
        return y + getTotalHeight();
    }

    public final int getHeight() {
        return this.image.getHeight();
    }

    public final int getPreferredHeight() {
        return getHeight();
    }

    public final boolean isSelectable() {
        return false;
    }
}
