/*
 * Runs on the executor chosen by a GuardedCompletionListener and passes the failed task's
 * exception to that listener's failure callback. It reads the listener under the parent's lock and
 * does nothing when the field is null.
 */
package app.tasks;

final class CompletionNotifier implements Runnable {
    private final GuardedCompletionListener parent;
    private final Task task;

    CompletionNotifier(GuardedCompletionListener guardedCompletionListener, Task task) {
        this.parent = guardedCompletionListener;
        this.task = task;
    }

    @Override
    public final void run() {
        synchronized (this.parent.lock) {
            if (this.parent.listener != null) {
                this.parent.listener.onFailure(this.task.getException());
            }
        }
    }
}
