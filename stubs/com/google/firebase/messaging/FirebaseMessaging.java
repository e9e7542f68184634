// Stand-in for FirebaseMessaging (host SDK not rebuilt): the auto-init flag, kept in SharedPreferences.
package com.google.firebase.messaging;

import android.content.Context;

import com.google.firebase.FirebaseApp;

public class FirebaseMessaging {
    private static FirebaseMessaging sInstance;
    private final Context context;

    private FirebaseMessaging(Context context) {
        this.context = context;
    }

    public static synchronized FirebaseMessaging getInstance() {
        if (sInstance == null) {
            sInstance = new FirebaseMessaging(FirebaseApp.getInstance().getApplicationContext());
        }
        return sInstance;
    }

    public void setAutoInitEnabled(boolean enable) {
        context.getSharedPreferences("com.google.firebase.messaging", Context.MODE_PRIVATE)
                .edit().putBoolean("auto_init", enable).apply();
    }

    public boolean isAutoInitEnabled() {
        // Unlike the SDK, this ignores the manifest's firebase_messaging_auto_init_enabled
        // meta-data; with no stored flag it gives true.
        return context.getSharedPreferences("com.google.firebase.messaging", Context.MODE_PRIVATE)
                .getBoolean("auto_init", true);
    }
}
