package app.tasks;

/**
 * Thrown by getResult of a failed task; the cause is the task's exception.
 */
public class ExecutionException extends RuntimeException {
    public ExecutionException(Throwable cause) {
        super(cause);
    }
}
