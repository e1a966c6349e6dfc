package com.gallafen.zuhao.common2;

import android.os.AsyncTask;

public class AsyncTaskUtils {

    /** Runs the task on the shared pool rather than one task at a time. */
    @SafeVarargs
    public static <P> void executeTask(AsyncTask<P, ?, ?> task, P... params) {
        task.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, params);
    }
}
