package com.sun.common.core.work;

import androidx.work.Configuration;
import androidx.work.Constraints;
import androidx.work.ExistingWorkPolicy;
import androidx.work.NetworkType;
import androidx.work.OneTimeWorkRequest;
import androidx.work.WorkManager;

import com.sun.common.core.App;
import com.sun.common.core.worker.MyWorker;

/**
 * Background work queued when the app starts: MyWorker re-sends the locally stored Play purchases
 * for verification once the network is available.
 */
public class StartupTask {
    public static final String WORK_NAME = "verify_purchases";

    public static void startWork() {
        OneTimeWorkRequest request = new OneTimeWorkRequest.Builder(MyWorker.class)
                .setConstraints(new Constraints.Builder().setRequiredNetworkType(NetworkType.CONNECTED).build())
                .build();
        getWorkManager().enqueueUniqueWork(WORK_NAME, ExistingWorkPolicy.KEEP, request);
    }

    /**
     * WorkManager normally initialises itself from its manifest provider; where that did not run
     * it is initialised here with the default configuration.
     */
    public static WorkManager getWorkManager() {
        try {
            return WorkManager.getInstance(App.getInstance());
        } catch (IllegalStateException e) {
            WorkManager.initialize(App.getInstance(), new Configuration.Builder().build());
            return WorkManager.getInstance(App.getInstance());
        }
    }
}
