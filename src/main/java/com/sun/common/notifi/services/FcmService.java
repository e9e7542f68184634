/*
 * Receives Firebase Cloud Messaging callbacks for the app. A refreshed token is saved to
 * preferences and counted as an analytics event. An incoming message is handed to PushNotifier
 * only when a user is logged in. The other callbacks only defer to the base class or write a log
 * line.
 */
package com.sun.common.notifi.services;

import com.google.firebase.messaging.FirebaseMessagingService;
import com.google.firebase.messaging.RemoteMessage;

import app.analytics.Analytics;
import app.notify.PushNotifier;
import app.client.core.account.manager.UserManager;
import app.util.PrefsUtils;
import com.tools.log.Logger;

public class FcmService extends FirebaseMessagingService {
	@Override
	public void onCreate() {
		super.onCreate();
	}

	@Override
	public void onDeletedMessages() {
		super.onDeletedMessages();
		Logger.v("onMessageReceived");
	}

	@Override
	public void onNewToken(String s) {
		// The token is stored under "fcm_token", so a later read of that preference gets the
		// newest token; each refresh overwrites the previous one.
		super.onNewToken(s);
		Logger.i("refreshToken :" + s);
		PrefsUtils.putString("fcm_token", s);
		Analytics.getInstance().onEvent("get_fcm_token_success");
	}

	@Override
	public void onMessageReceived(RemoteMessage remoteMessage) {
		super.onMessageReceived(remoteMessage);
		Logger.v("onMessageReceived");
		// Messages that arrive while no user is logged in are dropped here: they are neither shown
		// nor counted in analytics.
		if (null == remoteMessage) return;
		if (!UserManager.getManager().isLoggedIn()) return;
		Logger.v("From: " + remoteMessage.getFrom() + "\nTo: " + remoteMessage.getTo() + "\nMessageId: " + remoteMessage.getMessageId() + "\nMessageype: " + remoteMessage.getMessageType() + "\nData: " +
				remoteMessage.getData().toString());

		if (remoteMessage.getNotification() != null) {
			Logger.v("Icon : " + remoteMessage.getNotification().getIcon() + "\nTitle: " + remoteMessage.getNotification().getTitle() + "\nBody : " + remoteMessage.getNotification().getBody());
		}
		// PushNotifier turns the message into what the user sees; the analytics event is recorded
		// only after it returns without throwing.
		PushNotifier.handleFcmMessage(this, remoteMessage);
		Analytics.getInstance().onEvent("fcm_receive_push");
	}

	@Override
	public void onSendError(String s, Exception e) {
		super.onSendError(s, e);
	}

	@Override
	public void onMessageSent(String s) {
		super.onMessageSent(s);
		Logger.v("onMessageReceived");
	}
}
