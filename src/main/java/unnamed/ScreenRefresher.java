/*
 * Keeps a Timer that, through RefreshTask, repaints the given canvas at once and then every 250
 * ms.
 */
package unnamed;

import java.util.Timer;

import javax.microedition.lcdui.Canvas;

/**
 * Repaints a canvas a few times a second.
 */
public final class ScreenRefresher {
    private Canvas canvas;
    private Timer timer = new Timer();

    public ScreenRefresher(Canvas canvas) {
        this.canvas = canvas;
        this.timer.schedule(new RefreshTask(this), 0, 250);
    }

    public final void refresh() {
        this.canvas.repaint();
    }
}
