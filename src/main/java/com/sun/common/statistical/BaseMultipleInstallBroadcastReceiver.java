/*
 * Handles the Play Store install-referrer broadcast. The referrer string is stored encrypted,
 * split into key/value pairs, and selected values are saved to preferences. The same broadcast is
 * then passed on to this app's other receivers for that action. Parsing always runs before
 * forwarding, and both steps run on every broadcast this receiver gets.
 */
package com.sun.common.statistical;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;

import com.stringcare.library.SC;

import in.videocall.hara.R;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import app.util.DesCipherUtil;
import app.util.PrefsUtils;
import com.tools.log.Logger;

/**
 * 获取应用安装他来源(毒瘤)
 */

public class BaseMultipleInstallBroadcastReceiver extends BroadcastReceiver {

	@Override
	public void onReceive(Context context, Intent intent) {
		// Parsing comes first, so the preferences are already written before any forwarded
		// receiver runs.
		handleIntentExtras(context, intent);
		dispatchToReferrerReceivers(context, intent);
	}

	/**
	 * Parses the referrer only when the "shouldMonitor" extra is absent and a "referrer" extra is
	 * present; the TestIntegrationMode extra is logged and has no other effect.
	 */
	public void handleIntentExtras(Context context, Intent intent){
		String shouldMonitorString = intent.getStringExtra("shouldMonitor");
		Logger.d("AppsFlyerTest", "shouldMonitor=" + shouldMonitorString);
		if(shouldMonitorString == null) {
			String referrer = intent.getStringExtra("referrer");
			Logger.d("AppsFlyerTest", "Play store referrer: " + referrer);
			if(referrer!=null) {
					String testIntegrationMode = intent.getStringExtra("TestIntegrationMode");
					Logger.d("AppsFlyerTest", "testIntegration=" + testIntegrationMode);
					parseReferrer(context, referrer);
			}
		}
	}

	// Forwards the referrer broadcast to the other INSTALL_REFERRER receivers of this app
	public final void dispatchToReferrerReceivers(Context context, Intent intent) {
		PackageManager pm = context.getPackageManager();
		Intent i = new Intent("com.android.vending.INSTALL_REFERRER");
		// Lists every installed receiver for the referrer action; the loop below keeps only the
		// ones in this app's own package.
		final List<ResolveInfo> resolveInfos = pm.queryBroadcastReceivers(i, 0);
		for (ResolveInfo resolveInfo : resolveInfos) {
			final String givenAction = intent.getAction();
			final String packageName = resolveInfo.activityInfo.packageName;
			// Excluding this class's own name stops it from forwarding to itself and looping.
			// Nothing is forwarded when the incoming action is not the referrer action.
			if(packageName.equals(context.getPackageName())
					&& "com.android.vending.INSTALL_REFERRER".equals(givenAction)
					&& !BaseMultipleInstallBroadcastReceiver.class.getName().equals(resolveInfo.activityInfo.name)){
				BroadcastReceiver receiver;
				// Each receiver is created through its public no-argument constructor. Any
				// Throwable from creating or running it is ignored, so one failing receiver does
				// not stop the others from getting the broadcast.
				try {
					receiver = (BroadcastReceiver) Class.forName(resolveInfo.activityInfo.name).newInstance();
					receiver.onReceive(context, intent);
				} catch (Throwable e) {
					// NOP
				}


			}
		}
	}

	/**
	 * Builds an ordered map from a referrer such as "c=summer&pid=fb&af_prt=ag". Three short keys
	 * are renamed: this gives campaign=summer and agency=ag. Because af_prt is present,
	 * media_source=fb is removed. The map also gets install_time and af_status=Non-organic. The
	 * raw string is saved encrypted before parsing starts.
	 */
	public final Map<String, String> parseReferrer(Context context,String referrer){

		Map<String, String> referrerMap = new LinkedHashMap<String, String>();
		PrefsUtils.saveString(context,"referrer", DesCipherUtil.encryptToBase64(referrer, SC.reveal(R.string.server_encrypt_key)));
		String[] params = referrer.split("&");
		boolean agency = false;
		for (String item:params){
			int equalsPosition = item.indexOf("=");
			// An item with no "=" (or with "=" first) uses the whole item as its key.
			String key = equalsPosition>0 ? item.substring(0,equalsPosition):item;
			if(!referrerMap.containsKey(key)){
				if(key.equals("c")){
					key = "campaign";

				}else if(key.equals("pid")){
					key = "media_source";

				}else if(key.equals("af_prt")){
					key = "agency";
					agency = true;
				}
				referrerMap.put(key, "");
			}
			// A pair such as "x=" or "x" gets a null value. A later pair with the same key
			// overwrites the earlier value.
			referrerMap.put(key, equalsPosition>0 && item.length() > equalsPosition+1? item.substring(equalsPosition + 1)
					: null);
		}
		try {
			// The install time is filled in from PackageInfo only if the referrer did not supply
			// it; a lookup failure is logged and the key is left out.
			if (!referrerMap.containsKey("install_time")) {
				PackageInfo info = context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
				long installTime = info.firstInstallTime;
				referrerMap.put("install_time", new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.getDefault()).format(new Date(installTime)));
			}
		} catch (Exception e) {
			Logger.e("AppsFlyerTest", "Could not fetch install ic_countdown");
		}

		if (!referrerMap.containsKey("af_status")) {
			referrerMap.put("af_status", "Non-organic");
		}
		// Once af_prt has been seen anywhere in the referrer, media_source is dropped, so it is
		// not saved below either.
		if(agency){
			referrerMap.remove("media_source");
		}


		// Only campaign, media_source, utm_source and af_status are written to preferences; other
		// keys are only logged. A null value is passed to saveString as it is.
		for (String key : referrerMap.keySet()) {
			Logger.w("AppsFlyerTest", "key--->"+key+",Value-->"+referrerMap.get(key));
			if("media_source".equals(key)) {
				String media_source_value = referrerMap.get(key);
				Logger.w("AppsFlyerTest", "media_source_value="+media_source_value);

				PrefsUtils.saveString(context, "media_source_key", media_source_value);
				continue;
			}

			if("utm_source".equals(key)) {
				String utm_source_value = referrerMap.get(key);
				Logger.w("AppsFlyerTest", "utm_source_value="+utm_source_value);

				PrefsUtils.saveString(context, "utm_source_key", utm_source_value);
				continue;
			}

			if("af_status".equals(key)) {
				String af_status_value = referrerMap.get(key);
				Logger.w("AppsFlyerTest", "af_status_value="+af_status_value);

				PrefsUtils.saveString(context, "af_status_key", af_status_value);
				continue;
			}


			if("campaign".equals(key)) {
				String campaign_value = referrerMap.get(key);
				Logger.w("AppsFlyerTest", "campaign_value="+campaign_value);

				PrefsUtils.saveString(context, "campaign_key", campaign_value);
				continue;
			}

		}
		return referrerMap;
	}
}
