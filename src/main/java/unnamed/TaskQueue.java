/*
 * Runs SendTasks one at a time, in enqueue order, on a worker thread that the constructor starts.
 * It reports each task's connection and send outcome to the AppController.
 */
package unnamed;

import java.util.Vector;

public final class TaskQueue implements Runnable {
    private AppController callback;
    private boolean closed;
    private Vector pending = new Vector();

    public TaskQueue(AppController callback) {
        this.callback = callback;
        new Thread(this).start();
    }

    public final void enqueue(SendTask task) {
        if (!this.closed) {
            synchronized (this.pending) {
                this.pending.addElement(task);
                // notify wakes the worker if it is waiting on the same monitor.
                this.pending.notify();
            }
        }
    }

    public final void run() {
        while (!this.closed || !this.pending.isEmpty()) {
            SendTask job = null;
            synchronized (this.pending) {
                while (!this.closed && this.pending.isEmpty()) {
                    try {
                        // Waits until a task arrives; an interrupt just repeats the check.
                        this.pending.wait();
                    } catch (InterruptedException e) {
                    }
                }
                if (!this.pending.isEmpty()) {
                    job = (SendTask) this.pending.elementAt(0);
                    // The task is removed under the lock but run outside it, so enqueue is not
                    // blocked during a send.
                    this.pending.removeElementAt(0);
                }
            }
            if (job != null) {
                try {
                    job.open();
                } catch (Exception e) {
                    this.callback.setConnected(false);
                    // A failed open reports not connected and skips send for this task.
                    continue;
                }
                this.callback.setConnected(true);
                try {
                    job.send();
                    // result is read only after send returns normally.
                    this.callback.onSent(job.result);
                } catch (Exception e) {
                    this.callback.onSendFailed();
                }
            }
        }
    }
}
