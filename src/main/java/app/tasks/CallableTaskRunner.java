/*
 * Runs a Callable and records its outcome in a TaskCompletionSource: the return value becomes the
 * result and any thrown Exception becomes the failure. Errors are not caught and propagate on the
 * executor's thread.
 */
package app.tasks;

import java.util.concurrent.Callable;

final class CallableTaskRunner implements Runnable {
    private final Callable callable;
    private final TaskCompletionSource taskSource;

    CallableTaskRunner(TaskCompletionSource taskCompletionSource, Callable callable) {
        this.taskSource = taskCompletionSource;
        this.callable = callable;
    }

    @Override
    public final void run() {
        try {
            this.taskSource.setResult(this.callable.call());
        } catch (Exception e) {
            this.taskSource.setException(e);
        }
    }
}
