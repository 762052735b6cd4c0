/*
 * Holds one task's outcome under a private lock and hands it to listeners queued in a
 * CompletionListenerQueue. complete writes the result, exception and cancel flag in one locked
 * step, then drains the queue after the lock is released, so listener code is not run while the
 * lock is held. addOnFailureListener and continueWith enqueue first and only then check
 * completion, which is what lets a listener added during completion be picked up by either drain.
 * Readers take the same lock, so a completed task's fields are seen together.
 */
package app.tasks;

import java.util.concurrent.Executor;

import javax.annotation.concurrent.GuardedBy;

/**
 * The task that Tasks and the runners hand out; setResult, setException or setCanceled completes
 * it once, and later calls are ignored.
 */
final class TaskCompletionSource<TResult> extends Task<TResult> {
    private final Object lock = new Object();
    private final CompletionListenerQueue<TResult> listeners = new CompletionListenerQueue<>();

    @GuardedBy("lock")
    private boolean complete;

    @GuardedBy("lock")
    private boolean canceled;

    @GuardedBy("lock")
    private TResult result;

    @GuardedBy("lock")
    private Exception exception;

    public final void setResult(TResult r) {
        complete(r, null, false);
    }

    public final void setException(Exception e) {
        complete(null, e, false);
    }

    public final void setCanceled() {
        complete(null, null, true);
    }

    /**
     * Success, failure and cancel differ only in which argument is set: a canceled task keeps a
     * null result and a null exception, so only the canceled flag tells it apart from success.
     */
    private void complete(TResult r, Exception e, boolean cancel) {
        synchronized (this.lock) {
            if (this.complete) {
                return;
            }
            this.complete = true;
            this.result = r;
            this.exception = e;
            this.canceled = cancel;
        }
        // The drain runs outside the synchronized block, so a listener that calls back into this
        // task, such as getResult, does not run while this thread holds the lock.
        this.listeners.drain(this);
    }

    @Override
    public final Task<TResult> addOnFailureListener(Executor executor, OnFailureListener onFailureListener) {
        this.listeners.enqueue(new GuardedCompletionListener<>(executor, onFailureListener));
        drainIfComplete();
        return this;
    }

    @Override
    public final <TContinuationResult> Task<TContinuationResult> continueWith(Executor executor, Continuation<TResult, TContinuationResult> continuation) {
        // The continuation's own task is returned at once; it completes later, when the queued
        // listener runs after this task completes.
        TaskCompletionSource<TContinuationResult> taskCompletionSource = new TaskCompletionSource<>();
        this.listeners.enqueue(new ContinuationCompletionListener<>(executor, continuation, taskCompletionSource));
        drainIfComplete();
        return taskCompletionSource;
    }

    /**
     * A listener queued after completion runs at once; one queued while completing is taken by
     * the completing thread's drain.
     */
    private void drainIfComplete() {
        synchronized (this.lock) {
            if (!this.complete) {
                return;
            }
        }
        this.listeners.drain(this);
    }

    @Override
    public final Exception getException() {
        synchronized (this.lock) {
            return this.exception;
        }
    }

    @Override
    public final TResult getResult() {
        synchronized (this.lock) {
            // A canceled or still pending task has no exception, so it returns the stored result,
            // null, instead of throwing.
            if (this.exception != null) {
                throw new ExecutionException(this.exception);
            }
            return this.result;
        }
    }

    @Override
    public final boolean isCanceled() {
        synchronized (this.lock) {
            return this.canceled;
        }
    }

    @Override
    public final boolean isSuccessful() {
        synchronized (this.lock) {
            // Before completion this is false; a canceled task has no exception either, so the
            // canceled check is needed as well.
            return this.complete && !this.canceled && this.exception == null;
        }
    }
}
