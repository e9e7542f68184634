// Stand-in for FirebaseInstanceId (host SDK not rebuilt): one id and push token per install, random UUIDs kept in SharedPreferences.
package com.google.firebase.iid;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.TaskCompletionSource;
import com.google.firebase.FirebaseApp;
import com.google.firebase.messaging.FirebaseMessaging;

import java.io.IOException;
import java.util.UUID;

public class FirebaseInstanceId {
    static final String PREFS = "com.google.android.gms.appid";
    private static FirebaseInstanceId sInstance;

    private final Context context;

    private FirebaseInstanceId(Context context) {
        this.context = context;
    }

    public static synchronized FirebaseInstanceId getInstance() {
        if (sInstance == null) {
            sInstance = new FirebaseInstanceId(FirebaseApp.getInstance().getApplicationContext());
        }
        return sInstance;
    }

    /** Completes with the install's id and token, creating them if there are none. */
    public Task<InstanceIdResult> getInstanceId() {
        TaskCompletionSource<InstanceIdResult> source = new TaskCompletionSource<>();
        String id = getId();
        String token = obtainToken();
        source.setResult(new InstanceIdResult() {
            @Override
            public String getId() {
                return id;
            }

            @Override
            public String getToken() {
                return token;
            }
        });
        return source.getTask();
    }

    public synchronized String getId() {
        String id = prefs().getString("id", null);
        if (id == null) {
            id = UUID.randomUUID().toString();
            prefs().edit().putString("id", id).apply();
        }
        return id;
    }

    /** The current token; null after deleteInstanceId until a new one is made (auto-init or getInstanceId). */
    public String getToken() {
        String token = prefs().getString("token", null);
        if (token == null && FirebaseMessaging.getInstance().isAutoInitEnabled()) {
            token = obtainToken();
        }
        return token;
    }

    public synchronized void deleteInstanceId() throws IOException {
        prefs().edit().remove("id").remove("token").apply();
    }

    private synchronized String obtainToken() {
        String token = prefs().getString("token", null);
        if (token == null) {
            token = UUID.randomUUID().toString();
            prefs().edit().putString("token", token).apply();
            // A new token reaches the app's messaging service, as on a device.
            try {
                Intent intent = new Intent("com.google.firebase.MESSAGING_EVENT");
                intent.setPackage(context.getPackageName());
                intent.putExtra("token", token);
                context.startService(intent);
            } catch (RuntimeException e) {
                // No messaging service declared: nobody to tell.
            }
        }
        return token;
    }

    private SharedPreferences prefs() {
        return context.getSharedPreferences(PREFS, Context.MODE_PRIVATE);
    }
}
