/*
 * On the first getInstance call, creates the RalviTixManager that all tracking events come from.
 * It wires in a DAO, a batch buffer over that DAO, RalviTixReporter for uploads and
 * DeviceInfoProvider for device fields, then registers LogStorage hooks with RalviTix that forward
 * to the manager. getTracker and flush2 are the only ways callers reach the manager.
 */
package com.gallafen.zuhao.init.stat;

import android.content.Context;

import app.ralvitix.RalviTix;
import app.ralvitix.RalviTixEvent;
import app.ralvitix.RalviTixManager;
import app.ralvitix.BatchRalviTixBuffer;
import app.ralvitix.DefaultRalviTixDao;
import app.ralvitix.LogStorage;

import com.gallafen.zuhao.BaseApplication;
import com.gallafen.zuhao.common.ProcessHelper;

import java.util.concurrent.Executors;

/**
 * A single lazily built holder for the RalviTix manager and the storage hooks handed to RalviTix.
 */
public class RequestBuilder {
    private static volatile RequestBuilder instance;

    private RalviTixManager statCore;
    private LogStorage statListener;

    public static RequestBuilder getInstance() {
        // Double-checked locking: the volatile field lets the unsynchronized first check see a
        // fully built instance, and the second check inside the lock stops two threads from each
        // creating a builder.
        if (instance == null) {
            synchronized(RequestBuilder.class) {
                if (instance == null) {
                    instance = new RequestBuilder(BaseApplication.instance);
                }
            }
        }
        return instance;
    }
    private RequestBuilder(Context context) {
        String dbName = "jym_stat_log.db";
        // A secondary process prefixes the file name with its process name, so each process writes
        // its own database; a process "p1" uses "p1jym_stat_log.db".
        if (!ProcessHelper.getInstance().isMainProcess()) {
            dbName = ProcessHelper.getInstance().getProcessName() + dbName;
        }
        DefaultRalviTixDao defaultDao = new DefaultRalviTixDao(context, dbName, "");
        BatchRalviTixBuffer stateStorage = new BatchRalviTixBuffer(defaultDao);
        statCore = new RalviTixManager(stateStorage, defaultDao,
                new RalviTixReporter(), new DeviceInfoProvider());
        statCore.setLastUploadTime(System.currentTimeMillis());
        // The executor handed over has one thread, so whatever the manager runs on it runs one
        // task at a time.
        statCore.setUploadExecutor(Executors.newSingleThreadExecutor());

        RalviTix.init(context);
        statListener = new LogStorage() {
            @Override
            public void setMaxCount(int count) {
                // A max-count call from RalviTix triggers a batch upload of that many records
                // instead of storing a limit.
                statCore.uploadBatch(count);
            }

            @Override
            public void flush() {
                flush2();
            }

            @Override
            public int getMaxCount() {
                return 10000;
            }

            @Override
            public int getCount() {
                return 10000;
            }

            @Override
            public int getSizeBytes() {
                return 20000;
            }
        };
        RalviTix.setLogStorage(statListener);
    }

    public RalviTixEvent getTracker(String acAction) {
        return statCore.newEvent(acAction);
    }

    public void flush2() {
        statCore.triggerPersist();
    }
}
