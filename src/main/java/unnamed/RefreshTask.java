/*
 * Timer task that calls refresh on the ScreenRefresher given at construction each time it fires.
 */
package unnamed;

import java.util.TimerTask;

public final class RefreshTask extends TimerTask {
    private ScreenRefresher owner;

    public RefreshTask(ScreenRefresher refresher) {
        this.owner = refresher;
    }

    public final void run() {
        this.owner.refresh();
    }
}
