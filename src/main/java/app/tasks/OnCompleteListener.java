/*
 * Callback interface that receives the Task it is registered on.
 */
package app.tasks;

interface OnCompleteListener<TResult> {
    void onComplete(Task<TResult> task);
}
