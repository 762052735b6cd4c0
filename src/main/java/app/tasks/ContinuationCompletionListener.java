/*
 * Links a source task to a derived one. When the source completes, it schedules a
 * ContinuationRunnable on the given executor, which runs the continuation and writes its outcome
 * into taskSource. The package-visible fields let that runnable read them.
 */
package app.tasks;

import java.util.concurrent.Executor;

final class ContinuationCompletionListener<TResult, TContinuationResult> implements OnCompleteListener<TResult> {
    private final Executor executor;
    final Continuation<TResult, TContinuationResult> continuation;
    final TaskCompletionSource<TContinuationResult> taskSource;

    public ContinuationCompletionListener(Executor executor, Continuation<TResult, TContinuationResult> continuation, TaskCompletionSource<TContinuationResult> taskCompletionSource) {
        this.executor = executor;
        this.continuation = continuation;
        this.taskSource = taskCompletionSource;
    }

    @Override
    public final void onComplete(Task<TResult> task) {
        this.executor.execute(new ContinuationRunnable(this, task));
    }
}
