/*
 * Text line with an optional sprite frame on its left. Text that does not fit is cut with ".."
 * while the item is unfocused, and scrolled by a ScrollTask while it is focused. The count of
 * visible characters is cached and recomputed whenever the width or the image changes. All
 * instances share one static Timer and at most one scroll task.
 */
package unnamed;

import java.util.Timer;

import javax.microedition.lcdui.Graphics;

public final class ScrollingTextItem extends TextItem {
    private int visibleLength;
    public int padding;
    public int imageId;
    public int frameIndex;
    // A single shared task scrolls the text of the focused item.
    private static Timer timer = new Timer();
    private static ScrollTask scrollTask;

    private ScrollingTextItem(ItemHost parent, String text, int imageId, int frameIndex) {
        super(parent, text);
        this.imageId = imageId;
        this.frameIndex = frameIndex;
        this.padding = 8;
        this.visibleLength = computeVisibleLength();
    }

    public ScrollingTextItem(ItemHost parent, String text) {
        this(parent, text, -1, -1);
    }

    public final void setAvailableWidth(int width) {
        super.setAvailableWidth(width);
        this.visibleLength = computeVisibleLength();
    }

    public final void setImage(int imageId, int frameIndex) {
        this.imageId = imageId;
        this.frameIndex = frameIndex;
        this.visibleLength = computeVisibleLength();
    }

    private int computeVisibleLength() {
        SpriteSheet sheet = Resources.getSpriteSheet(this.imageId);
        // The frame's width is subtracted whenever frameIndex is non-negative and the sheet
        // exists.
        int frameWidth = (this.frameIndex < 0 || sheet == null) ? 0 : sheet.frameWidth;
        return TextUtil.fitLength(this, this.text, (this.width - this.padding) - frameWidth);
    }

    public final int paint(Graphics g, int y) {
        int x = this.left;
        int startY = y;
        int oldClipX = g.getClipX();
        int oldClipY = g.getClipY();
        int oldClipWidth = g.getClipWidth();
        int oldClipHeight = g.getClipHeight();
        SpriteSheet sheet = Resources.getSpriteSheet(this.imageId);
        if (sheet != null && this.frameIndex >= 0 && this.frameIndex < sheet.getFrameCount()) {
            // The frame is centred vertically within the item's height.
            sheet.drawFrame(g, this.frameIndex, x, startY + ((getHeight() - sheet.getFrameHeight()) / 2));
            x += sheet.frameWidth + this.padding;
            // The text drops by half the gap between frame height and font height. The clip then
            // keeps it to the right of the frame and within one font line.
            startY += Math.abs((sheet.getFrameHeight() - getFontHeight()) / 2);
            g.setClip(x, startY, this.width - (x - this.left), getFontHeight());
        } else {
            g.setClip(x, startY, this.width, getFontHeight());
        }
        // Text counts as overflowing only when it is more than 2 pixels wider than the room right
        // of x.
        if (stringWidth(this.text) > this.width - (x - this.left) + 2) {
            int scrollOffset = scrollTask != null ? scrollTask.offset : 0;
            if (isFocused()) {
                drawText(g, this.text, x - scrollOffset, startY);
            } else {
                // Keeps visibleLength - 2 characters so that the two dots take their place.
                drawText(g, this.text.substring(0, this.visibleLength - 2) + "..", x, startY);
            }
        } else {
            drawText(g, this.text, x, startY);
        }
        g.setClip(oldClipX, oldClipY, oldClipWidth, oldClipHeight);
        return y + getTotalHeight();
    }

    public final void stopScrolling() {
        super.stopScrolling();
        if (scrollTask == null) {
            return;
        }
        // Any instance cancels the shared task, whichever item started it. The next startScrolling
        // makes a fresh task, since a cancelled TimerTask cannot be scheduled again.
        scrollTask.cancel();
        scrollTask = null;
    }

    public final void startScrolling() {
        super.startScrolling();
        // No task starts for an inactive item, while a task already runs, or when the whole text
        // fits.
        if (inactive || scrollTask != null || this.visibleLength >= this.text.length()) {
            return;
        }
        scrollTask = new ScrollTask(this);
        // The task fires at once and then every 60 ms, so ScrollTask's 8-tick pauses last about
        // 480 ms.
        timer.schedule(scrollTask, 0, 60);
    }

    public final int getHeight() {
        SpriteSheet sheet = Resources.getSpriteSheet(this.imageId);
        // Height covers the sheet height whenever the sheet exists, even when frameIndex is
        // negative.
        return Math.max(getFontHeight(), sheet != null ? sheet.getFrameHeight() : 0);
    }

    public final int getPreferredHeight() {
        return getHeight();
    }

    public final boolean isSelectable() {
        return false;
    }
}
