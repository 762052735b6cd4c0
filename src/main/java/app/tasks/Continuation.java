/*
 * Maps a completed task to a new result. If then throws, ContinuationRunnable records the
 * exception as the derived task's failure.
 */
package app.tasks;

public interface Continuation<TResult, TContinuationResult> {
    TContinuationResult then(Task<TResult> task) throws Exception;
}
