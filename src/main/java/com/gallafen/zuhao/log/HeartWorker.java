/*
 * Sends an appheart page event every ten seconds from a background thread. scheduleHeartbeat
 * enqueues one unique WorkManager job, and its doWork starts the thread only when none is alive,
 * so repeated runs do not stack threads. The thread is kept in a static field and loops forever.
 */
package com.gallafen.zuhao.log;

import android.content.Context;

import androidx.annotation.NonNull;
import androidx.work.ExistingWorkPolicy;
import androidx.work.OneTimeWorkRequest;
import androidx.work.WorkManager;
import androidx.work.Worker;
import androidx.work.WorkerParameters;

import com.gallafen.zuhao.common2.LogUtil;
import com.gallafen.zuhao.init.stat.ClickTracker;

public class HeartWorker extends Worker {
    public HeartWorker(@NonNull Context context, @NonNull WorkerParameters workerParams) {
        super(context, workerParams);
    }

    public static void scheduleHeartbeat() {
        try {
            // KEEP leaves an existing job named uploadHeart in place instead of replacing it.
            WorkManager.getInstance().beginUniqueWork("uploadHeart", ExistingWorkPolicy.KEEP, OneTimeWorkRequest.from(HeartWorker.class)).enqueue();
        } catch (Exception e) {
            LogUtil.logException(e);
        }
    }

    private static HeartThread heartThread;

    @NonNull
    @Override
    public Result doWork() {
        // The static field outlives the worker, so the work reports success at once while the
        // thread keeps running.
        if (heartThread == null || !heartThread.isAlive()) {
            heartThread = new HeartThread();
            heartThread.start();
        }
        return Result.success();
    }

    private class HeartThread extends Thread {

        @Override
        public void run() {
            while (true) {
                try {
                    ClickTracker.sendPage(true, "appheart");
                    Thread.sleep(10 * 1000);
                } catch (InterruptedException e) {
                    // Interruption is only logged and the loop goes on, so an interrupt does not
                    // end the thread.
                    LogUtil.logException(e);
                }
            }
        }
    }
}
