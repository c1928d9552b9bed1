package id.symerel.pub.tasks;

import bolts.Continuation;
import bolts.Task;

import java.util.concurrent.Callable;

public class TaskUtils {

    /**
     * False for a null task; otherwise true only when all three state checks pass and b() returns
     * non-null.
     */
    public static boolean isTaskReady(Task task) {
        return task != null && !task.e() && !task.c() && task.b() != null;
    }

    /**
     * The name argument is accepted but not passed to the task; runs the action on the Task.k
     * executor.
     */
    public static void runAsyncOnBackground(final Runnable action, String name) {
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
        }, Task.k).a(new Continuation<Void, Void>() {
            @Override
            public Void then(Task<Void> task) {
                if (task != null && !task.e()) {
                    task.c();
                }
                return null;
            }
        });
    }

    /**
     * Same as runAsyncOnBackground but scheduled through Task.a with no executor given.
     */
    public static void runAsyncNamed(final Runnable action, String name) {
        Task.a(new Callable<Void>() {
            @Override
            public Void call() {
                if (action == null) {
                    return null;
                }
                action.run();
                return null;
            }
        }).a(new Continuation<Void, Void>() {
            @Override
            public Void then(Task<Void> task) {
                if (task != null && !task.e()) {
                    task.c();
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
