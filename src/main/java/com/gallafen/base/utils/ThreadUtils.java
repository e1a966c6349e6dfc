/*
 * Shares one cached pool, which grows threads on demand and reuses idle ones, and one Handler on
 * the main looper. For a Task, exactly one of onSuccess or onFail follows doInBackground.
 */
package com.gallafen.base.utils;

import android.os.Handler;
import android.os.Looper;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Work on a background pool; a task's result or failure comes back on the main thread.
 */
public class ThreadUtils {

    private static final ExecutorService executor = Executors.newCachedThreadPool();
    private static final Handler mainHandler = new Handler(Looper.getMainLooper());

    public interface Task<T> {
        T doInBackground() throws Throwable;

        void onSuccess(T result);

        void onFail(Throwable throwable);
    }

    /**
     * Adds nothing to Task; executeAsync only passes it on to execute.
     */
    public interface BackgroundTask<T> extends Task<T> {
    }

    public static void execute(Runnable runnable) {
        executor.execute(runnable);
    }

    public static <T> void execute(final Task<T> task) {
        executor.execute(new Runnable() {
            @Override
            public void run() {
                try {
                    final T result = task.doInBackground();
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            task.onSuccess(result);
                        }
                    });
                } catch (final Throwable e) {
                    // Catching Throwable also sends Errors and checked exceptions to onFail.
                    // onSuccess runs later on the main thread, so anything it throws never reaches
                    // this catch.
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            task.onFail(e);
                        }
                    });
                }
            }
        });
    }

    public static <T> void executeAsync(BackgroundTask<T> task) {
        execute(task);
    }

    public static void runOnUiThread(Runnable runnable) {
        // On the main thread the runnable runs inline and finishes before this returns. Otherwise
        // it is queued behind pending main-thread messages.
        if (Looper.myLooper() == Looper.getMainLooper()) {
            runnable.run();
        } else {
            mainHandler.post(runnable);
        }
    }
}
