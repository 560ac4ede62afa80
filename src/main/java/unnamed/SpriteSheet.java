/*
 * Horizontal strip image cut into equal-width frames. drawFrame shows one frame by clipping, while
 * buildFrames copies each frame into its own image for getFrame.
 */
package unnamed;

import java.io.IOException;
import java.util.Vector;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

public final class SpriteSheet {
    private Vector frames = new Vector();
    private Image sheet;
    public int frameWidth;

    public SpriteSheet(String imagePath, int frameWidth) {
        try {
            this.sheet = Image.createImage(imagePath);
        } catch (IOException e) {
            // A load error is printed and leaves sheet null.
            e.printStackTrace();
        }
        this.frameWidth = frameWidth;
    }

    public final void drawFrame(Graphics g, int frameIndex, int x, int y) {
        int oldClipX = g.getClipX();
        int oldClipY = g.getClipY();
        int oldClipWidth = g.getClipWidth();
        int oldClipHeight = g.getClipHeight();
        // The clip is one frame wide and the full strip high, so neighbouring frames stay hidden;
        // the caller's clip is restored afterwards.
        g.setClip(x, y, this.frameWidth, this.sheet.getHeight());
        // Shifting the strip left by frameWidth * index puts that frame at x.
        g.drawImage(this.sheet, x - (this.frameWidth * frameIndex), y, Graphics.TOP | Graphics.LEFT);
        g.setClip(oldClipX, oldClipY, oldClipWidth, oldClipHeight);
    }

    public final int getFrameCount() {
        // Integer division: a 64-pixel strip of 16-pixel frames gives 4, and any leftover columns
        // do not form a frame.
        return this.sheet.getWidth() / this.frameWidth;
    }

    public final int getFrameHeight() {
        return this.sheet.getHeight();
    }

    public final Image getFrame(int index) {
        // Filled only by buildFrames; before that call, any index throws.
        return (Image) this.frames.elementAt(index);
    }

    public final void buildFrames() {
        if (this.frameWidth == this.sheet.getWidth()) {
            // A single-frame strip is copied whole.
            this.frames.addElement(Image.createImage(this.sheet));
        } else {
            int frameCount = getFrameCount();
            for (int i = 0; i < frameCount; i++) {
                // Each frame is drawn into a blank mutable image and then copied into an immutable
                // one.
                Image frame = Image.createImage(this.frameWidth, this.sheet.getHeight());
                frame.getGraphics().drawImage(this.sheet, -(i * this.frameWidth), 0, Graphics.TOP | Graphics.LEFT);
                this.frames.addElement(Image.createImage(frame));
            }
        }
    }
}
