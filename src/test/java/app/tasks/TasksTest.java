/*
 * Tests of Tasks and TaskCompletionSource that use an executor running each runnable on the
 * calling thread, so continuations and listeners have run by the time the call that triggers them
 * returns. They cover results and exceptions from callAsync, values, thrown exceptions, failures
 * and cancels passed through continueWith, and failure listeners added before and after
 * completion.
 */
package app.tasks;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import org.junit.Test;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Executor;

public class TasksTest {
    private static final Executor DIRECT = Runnable::run;

    @Test
    public void callAsyncCompletesWithValueOrException() {
        Task<String> ok = Tasks.callAsync(DIRECT, () -> "v");
        assertTrue(ok.isSuccessful());
        assertEquals("v", ok.getResult());

        Exception boom = new Exception("boom");
        Task<String> failed = Tasks.callAsync(DIRECT, () -> {
            throw boom;
        });
        assertFalse(failed.isSuccessful());
        // The thrown exception is stored as is, while getResult wraps it in ExecutionException
        // with it as the cause.
        assertSame(boom, failed.getException());
        try {
            failed.getResult();
            fail();
        } catch (ExecutionException e) {
            assertSame(boom, e.getCause());
        }
    }

    @Test
    public void continueWithHandsOnValueFailureAndCancel() {
        Task<String> source = Tasks.forResult("abc");
        assertTrue(source.isSuccessful());
        // abc has length 3; the continuation's return value becomes the result of the task
        // continueWith returned.
        assertEquals(3, (int) source.continueWith(DIRECT, t -> t.getResult().length()).getResult());

        IllegalStateException thrown = new IllegalStateException();
        Task<Object> derived = source.continueWith(DIRECT, t -> {
            throw thrown;
        });
        // A continuation that throws fails its derived task with that same exception.
        assertSame(thrown, derived.getException());

        Exception cause = new Exception("cause");
        Task<Object> failed = Tasks.callAsync(DIRECT, () -> {
            throw cause;
        });
        // Task::getResult throws the ExecutionException wrapper, yet the derived task holds the
        // original cause rather than the wrapper.
        assertSame(cause, failed.continueWith(DIRECT, Task::getResult).getException());

        // Queued before the source completes.
        TaskCompletionSource<String> pending = new TaskCompletionSource<>();
        Task<String> afterCancel = pending.continueWith(DIRECT, t -> "never");
        // The continuation was queued while pending, so this cancel is what reaches it, and the
        // derived task ends canceled.
        pending.setCanceled();
        assertTrue(afterCancel.isCanceled());
        assertFalse(afterCancel.isSuccessful());
    }

    @Test
    public void failureListenerRunsOnFailureOnly() {
        List<Exception> seen = new ArrayList<>();
        // The source is already successful: the listener is drained at once but must not fire.
        Tasks.forResult("ok").addOnFailureListener(DIRECT, seen::add);
        TaskCompletionSource<String> pending = new TaskCompletionSource<>();
        pending.addOnFailureListener(DIRECT, seen::add);
        assertTrue(seen.isEmpty());

        Exception boom = new Exception();
        pending.setException(boom);
        // setException drains the listener queued while pending, and boom is recorded exactly
        // once.
        assertEquals(List.of(boom), seen);
    }
}
