/*
 * Holds completion listeners until drain is called with the finished task, then calls them in
 * insertion order. A running flag lets only one caller drain at a time, and listeners enqueued
 * while a drain is running are picked up by the same loop.
 */
package app.tasks;

import java.util.ArrayDeque;
import java.util.Queue;

import javax.annotation.concurrent.GuardedBy;

final class CompletionListenerQueue<TResult> {
    @GuardedBy("lock")
    private Queue<OnCompleteListener<TResult>> pending;

    @GuardedBy("lock")
    private boolean running;
    private final Object lock = new Object();

    public final void drain(Task<TResult> task) {
        synchronized (this.lock) {
            if (this.pending == null || this.running) {
                return;
            }
            this.running = true;
        }
        // listeners are notified outside the lock
        while (true) {
            OnCompleteListener<TResult> remove;
            synchronized (this.lock) {
                remove = this.pending.poll();
                if (remove == null) {
                    this.running = false;
                    return;
                }
            }
            // Called without holding the lock, so a listener can enqueue another listener without
            // blocking.
            remove.onComplete(task);
        }
    }

    public final void enqueue(OnCompleteListener<TResult> listener) {
        synchronized (this.lock) {
            if (this.pending == null) {
                this.pending = new ArrayDeque<>();
            }
            this.pending.add(listener);
        }
    }
}
