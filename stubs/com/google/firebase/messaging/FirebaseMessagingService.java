// Stand-in for FirebaseMessagingService (host SDK not rebuilt): a real Service that hands incoming intents to the message and token hooks.
package com.google.firebase.messaging;

import android.app.Service;
import android.content.Intent;
import android.os.Bundle;
import android.os.IBinder;

/**
 * An intent with action com.google.firebase.MESSAGING_EVENT carrying "token" becomes onNewToken;
 * one carrying extras of a message (from, google.message_id, data keys...) becomes
 * onMessageReceived; message_type "deleted_messages" becomes onDeletedMessages. A run can also call
 * onMessageReceived(new RemoteMessage(bundle)) directly.
 */
public class FirebaseMessagingService extends Service {
    public static final String ACTION = "com.google.firebase.MESSAGING_EVENT";

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        if (intent != null) {
            Bundle extras = intent.getExtras();
            if (intent.hasExtra("token")) {
                onNewToken(intent.getStringExtra("token"));
            } else if (extras != null) {
                String type = extras.getString("message_type");
                if ("deleted_messages".equals(type)) {
                    onDeletedMessages();
                } else if ("send_event".equals(type)) {
                    onMessageSent(extras.getString("google.message_id"));
                } else if ("send_error".equals(type)) {
                    onSendError(extras.getString("google.message_id"), new Exception(extras.getString("error")));
                } else {
                    onMessageReceived(new RemoteMessage(extras));
                }
            }
        }
        stopSelf(startId);
        return START_NOT_STICKY;
    }

    public void onMessageReceived(RemoteMessage message) {
    }

    public void onDeletedMessages() {
    }

    public void onMessageSent(String msgId) {
    }

    public void onSendError(String msgId, Exception exception) {
    }

    public void onNewToken(String token) {
    }
}
