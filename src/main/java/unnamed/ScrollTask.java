/*
 * Timer task that waits 8 ticks, then moves its item's text 2 pixels further each tick and asks
 * the item to repaint.
 */
package unnamed;

import java.util.TimerTask;

public final class ScrollTask extends TimerTask {
    private ScrollingTextItem owner;
    public int offset;
    private byte pauseTicks;
    private byte stepCount;

    public ScrollTask(ScrollingTextItem owner) {
        this.owner = owner;
        this.pauseTicks = 0;
        this.stepCount = 0;
        this.offset = 0;
    }

    // Once the text has scrolled past its end, holds for a few ticks and then starts over.
    private void updateOffset() {
        int wrapWidth = this.owner.width;
        SpriteSheet sheet = Resources.getSpriteSheet(this.owner.imageId);
        if (sheet != null && this.owner.frameIndex >= 0 && this.owner.frameIndex < sheet.getFrameCount()) {
            // When the item shows a valid frame, the frame and padding take room from the text, so
            // the end is reached sooner.
            wrapWidth -= sheet.frameWidth + this.owner.padding;
        }
        // Example: text 150 pixels wide in a 100-pixel item with no frame passes the end once
        // offset exceeds 58, that is at 60.
        if (this.offset > this.owner.stringWidth(this.owner.text) - wrapWidth + 8) {
            if (this.stepCount == 8) {
                this.offset = 0;
                this.pauseTicks = 0;
                this.stepCount = 0;
            } else {
                this.stepCount++;
                // Taking back 2 cancels run's advance, so the text holds still while stepCount
                // climbs to 8; resetting pauseTicks then repeats the opening pause.
                this.offset -= 2;
            }
        }
    }

    public final void run() {
        if (this.pauseTicks == 8) {
            this.offset += 2;
            updateOffset();
            this.owner.requestRepaint();
        } else {
            this.pauseTicks++;
        }
    }
}
