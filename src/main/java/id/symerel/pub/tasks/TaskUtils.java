package id.symerel.pub.tasks;

import bolts.Continuation;
import bolts.Task;

import java.util.concurrent.Callable;

public class TaskUtils {

    /**
     * False for a null task; otherwise true only when it is neither faulted nor cancelled and its
     * result is non-null.
     */
    public static boolean isTaskReady(Task task) {
        return task != null && !task.isFaulted() && !task.isCancelled() && task.getResult() != null;
    }

    /**
     * The name argument is accepted but not passed to the task; runs the action on the
     * Task.UI_THREAD_EXECUTOR executor.
     */
    public static void runAsyncOnUiThread(final Runnable action, String name) {
        Task.call(new Callable<Void>() {
            @Override
            public Void call() {
                // A null action completes the task without work instead of throwing.
                if (action == null) {
                    return null;
                }
                action.run();
                return null;
            }
        }, Task.UI_THREAD_EXECUTOR).continueWith(new Continuation<Void, Void>() {
            @Override
            public Void then(Task<Void> task) {
                if (task != null && !task.isFaulted()) {
                    task.isCancelled();
                }
                return null;
            }
        });
    }

    /**
     * Same as runAsyncOnUiThread but scheduled through Task.callInBackground.
     */
    public static void runAsyncNamed(final Runnable action, String name) {
        Task.callInBackground(new Callable<Void>() {
            @Override
            public Void call() {
                if (action == null) {
                    return null;
                }
                action.run();
                return null;
            }
        }).continueWith(new Continuation<Void, Void>() {
            @Override
            public Void then(Task<Void> task) {
                if (task != null && !task.isFaulted()) {
                    task.isCancelled();
                }
                return null;
            }
        });
    }

    /**
     * Delegates with the fixed name "BoltsUtils".
     */
    public static void runAsync(Runnable action) {
        runAsyncNamed(action, "BoltsUtils"); //$NON-NLS-1$
    }
}
