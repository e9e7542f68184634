/*
 * Completion handler for a Firebase Remote Config task. On success it reads the
 * conf_test_paid_user flag and records two analytics events, the second naming the flag value. On
 * failure it only logs.
 */
package app.main.presenter;

import androidx.annotation.NonNull;

import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;
import com.google.firebase.remoteconfig.FirebaseRemoteConfig;
import com.sun.common.ui.act.mvp.main.UIMain;

import app.analytics.Analytics;
import com.tools.log.Logger;

public class RemoteConfigFetchListener implements OnCompleteListener<Boolean> {
    public final UIMain main;
    public final FirebaseRemoteConfig remoteConfig;

    public RemoteConfigFetchListener(UIMain main, FirebaseRemoteConfig remoteConfig) {
        this.main = main;
        this.remoteConfig = remoteConfig;
    }

    @Override
    public void onComplete(@NonNull Task<Boolean> task) {
        if (task.isSuccessful()) {
            Logger.info("fetch remote config success");
            // The flag is read from remoteConfig at this point, so the next event name is either
            // fetch_remote_config_data_true or fetch_remote_config_data_false.
            boolean isPaidUser = remoteConfig.getBoolean("conf_test_paid_user");
            Analytics.getInstance().onEvent("fetch_remote_config_success");
            Analytics.getInstance().onEvent("fetch_remote_config_data_" + isPaidUser);
        } else {
            Logger.info("fetch remote config failed");
        }
    }
}
