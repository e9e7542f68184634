// Stand-in for Crashlytics (com.crashlytics.android): plain stand-in, nothing is sent anywhere.
package com.crashlytics.android.core;

import io.fabric.sdk.android.Kit;

/** The crash reporting core; only its enabled flag is kept. */
public class CrashlyticsCore extends Kit {

    private final boolean disabled;

    CrashlyticsCore(boolean disabled) {
        this.disabled = disabled;
    }

    public boolean isDisabled() {
        return disabled;
    }

    public static class Builder {
        private boolean disabled;

        public Builder disabled(boolean isDisabled) {
            this.disabled = isDisabled;
            return this;
        }

        public CrashlyticsCore build() {
            return new CrashlyticsCore(disabled);
        }
    }
}
