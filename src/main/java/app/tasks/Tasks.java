/*
 * Creates tasks in two ways. callAsync rejects null arguments with a message, schedules a
 * CallableTaskRunner and returns its TaskCompletionSource at once, possibly before the callable
 * has run. forResult returns a task whose result is already set.
 */
package app.tasks;

import java.util.Objects;
import java.util.concurrent.Callable;
import java.util.concurrent.Executor;

public final class Tasks {
    public static <TResult> Task<TResult> callAsync(Executor executor, Callable<TResult> callback) {
        Objects.requireNonNull(executor, "Executor must not be null");
        Objects.requireNonNull(callback, "Callback must not be null");
        TaskCompletionSource<TResult> taskCompletionSource = new TaskCompletionSource<>();
        executor.execute(new CallableTaskRunner(taskCompletionSource, callback));
        return taskCompletionSource;
    }

    public static <TResult> Task<TResult> forResult(TResult r) {
        TaskCompletionSource<TResult> taskCompletionSource = new TaskCompletionSource<>();
        taskCompletionSource.setResult(r);
        return taskCompletionSource;
    }
}
