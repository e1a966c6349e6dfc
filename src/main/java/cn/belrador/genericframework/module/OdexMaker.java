/*
 * Runs queued dex installs on one background thread, building odex output when the CPU is not
 * busy. enqueue stores each task as an array of loader, native lib folder, dex files and odex
 * file, and starts a worker only if none is running. The worker looks at the head task and drops
 * it when the odex file and a mof marker already exist. Otherwise it installs the task when CPU
 * load is at most loadThreshold, and waits three seconds between attempts. hasPendingTask clears
 * running under the lock when the queue empties, so the next enqueue starts a new thread.
 */
package cn.belrador.genericframework.module;

import android.util.Log;
import base.framework.common.util.CpuUtils;
import com.gallafen.base.utils.FileUtils;
import base.framework.common.util.dex.DexInstaller;

import java.io.File;
import java.util.List;
import java.util.concurrent.ConcurrentLinkedQueue;

public class OdexMaker {

    private static final String TAG = "ModuleOdexMaker";

    /**
     * volatile lets the unlocked first check in getInstance see a fully built instance.
     */
    private static volatile OdexMaker instance = null;

    /**
     * Highest CPU load reported by CpuUtils at which the worker runs a task. Above it the head
     * task stays queued and is tried again after the sleep.
     */
    private float loadThreshold = 0.6f;

    private ConcurrentLinkedQueue<Object> taskQueue;
    private Thread worker;
    /**
     * Guarded by this object's lock. enqueue starts the worker only when running is
     * false, and the worker clears it after the queue drains.
     */
    private boolean running;

    private OdexMaker() {
        taskQueue = new ConcurrentLinkedQueue<>();
    }

    public static OdexMaker getInstance() {
        if (instance == null) {
            synchronized (OdexMaker.class) {
                if (instance == null) {
                    instance = new OdexMaker();
                }
            }
        }
        return instance;
    }

    /**
     * Checking for an empty queue and clearing running under the same lock as enqueue keeps a task
     * from being added after the worker decided to exit but before running was cleared.
     */
    private synchronized boolean hasPendingTask() {
        if (taskQueue.isEmpty()) {
            running = false;
            return false;
        }
        return true;
    }

    public synchronized void enqueue(ClassLoader loader, File soLibDir, List<File> dexFiles, File optSymbol) {
        //CPU的负载不大于0.6时，由后台线程处理Odex任务
        Log.d(TAG, "makeOdex: add task,  " + dexFiles.get(0).getName());
        taskQueue.offer(new Object[]{loader, soLibDir, dexFiles, optSymbol});
        if (!running) {
            running = true;
            Log.d(TAG, "makeOdex: new Thread");
            worker = new Thread(new Runnable() {
                @Override
                public void run() {
                    while (hasPendingTask()) {
                        Object[] task = (Object[]) taskQueue.peek();
                        File optSymbol = (File) task[3];
                        File soLibDir = (File) task[1];
                        String mofPath = soLibDir.getAbsolutePath() + File.separator + "mof";
                        if (optSymbol.exists() && new File(mofPath).exists()) {
                            //判断是否已经存在XXX.odex 和 mof 文件
                            //如果存在，则移除任务
                            taskQueue.remove(task);
                            continue;
                        }
                        if (CpuUtils.getCpuLoad() <= loadThreshold) {
                            // The task is removed before installing, so a failed install is only
                            // logged and is not tried again.
                            taskQueue.remove(task);
                            try {
                                Log.d(TAG, "ModuleLoader makeOdex: " + ((List<File>) task[2]).get(0).getName());
                                DexInstaller.install((ClassLoader) task[0],
                                        (File) task[1],
                                        (List<File>) task[2]);
                                // The mof marker is written only after a successful install.
                                // Together with the odex file, it makes later copies of the same
                                // task be dropped.
                                FileUtils.createFile(mofPath);
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }
                        // The sleep also follows a processed or postponed task. Only the drop path
                        // continues without waiting.
                        try {
                            Thread.sleep(3000L);
                        } catch (InterruptedException e) {
                            e.printStackTrace();
                        }
                    }
                }
            });
            worker.start();
        }
    }
}
