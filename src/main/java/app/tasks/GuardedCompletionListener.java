/*
 * Turns task completion into a failure callback. Only a task that is neither successful nor
 * canceled reaches the listener, and only through a CompletionNotifier run on the given executor.
 * The lock guards the listener field, which CompletionNotifier checks again.
 */
package app.tasks;

import java.util.concurrent.Executor;

import javax.annotation.concurrent.GuardedBy;

final class GuardedCompletionListener<TResult> implements OnCompleteListener<TResult> {
    private final Executor executor;

    @GuardedBy("lock")
    OnFailureListener listener;
    final Object lock = new Object();

    public GuardedCompletionListener(Executor executor, OnFailureListener onFailureListener) {
        this.executor = executor;
        this.listener = onFailureListener;
    }

    @Override
    public final void onComplete(Task<TResult> task) {
        if (task.isSuccessful() || task.isCanceled()) {
            return;
        }
        synchronized (this.lock) {
            if (this.listener == null) {
                return;
            }
        }
        this.executor.execute(new CompletionNotifier(this, task));
    }
}
