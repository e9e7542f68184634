// Stand-in for Crashlytics (com.crashlytics.android): plain stand-in, nothing is sent anywhere.
package com.crashlytics.android;

import android.util.Log;

import com.crashlytics.android.core.CrashlyticsCore;

import io.fabric.sdk.android.Kit;

/** Caught exceptions the app reports go to the local log only. */
public class Crashlytics extends Kit {

    private static final String TAG = "Crashlytics";
    private static volatile Crashlytics instance;

    private final CrashlyticsCore core;

    Crashlytics(CrashlyticsCore core) {
        this.core = core;
    }

    public static void logException(Throwable throwable) {
        Crashlytics current = instance;
        if (current != null && current.core.isDisabled()) {
            return;
        }
        Log.w(TAG, "non-fatal exception", throwable);
    }

    public static class Builder {
        private CrashlyticsCore core;

        public Builder core(CrashlyticsCore core) {
            this.core = core;
            return this;
        }

        public Crashlytics build() {
            Crashlytics crashlytics = new Crashlytics(core != null ? core : new CrashlyticsCore.Builder().build());
            // Building alone makes this the instance logException reads; Fabric's Crashlytics
            // takes effect only through Fabric.with.
            instance = crashlytics;
            return crashlytics;
        }
    }
}
