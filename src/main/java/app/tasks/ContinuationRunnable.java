/*
 * Runs one continuation for a completed task and settles the derived task. A canceled source
 * cancels it, a thrown exception fails it, and a returned value completes it.
 */
package app.tasks;

final class ContinuationRunnable implements Runnable {
    private final ContinuationCompletionListener listener;
    private final Task task;

    ContinuationRunnable(ContinuationCompletionListener continuationCompletionListener, Task task) {
        this.listener = continuationCompletionListener;
        this.task = task;
    }

    @Override
    public final void run() {
        if (this.task.isCanceled()) {
            this.listener.taskSource.setCanceled();
            return;
        }
        Object result;
        try {
            result = this.listener.continuation.then(this.task);
        } catch (ExecutionException e) {
            // An ExecutionException is unwrapped when its cause is an Exception, so the derived
            // task fails with that cause; otherwise it fails with the wrapper itself.
            if (e.getCause() instanceof Exception) {
                this.listener.taskSource.setException((Exception) e.getCause());
            } else {
                this.listener.taskSource.setException(e);
            }
            return;
        } catch (Exception e2) {
            this.listener.taskSource.setException(e2);
            return;
        }
        this.listener.taskSource.setResult(result);
    }
}
