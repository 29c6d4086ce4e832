// Stand-in for the AppsFlyer ad-attribution SDK (its service can't be reached from this build):
// logs each call.
package com.appsflyer;

import android.content.Context;
import android.util.Log;

import java.util.Map;
import java.util.TreeMap;

public class AppsFlyerLib {
	public static final String TAG = "AppsFlyer";
	private static final AppsFlyerLib instance = new AppsFlyerLib();

	public static AppsFlyerLib getInstance() {
		return instance;
	}

	public void startTracking(Context context, String devKey) {
		Log.i(TAG, "startTracking " + devKey);
	}

	public void reportTrackSession(Context context) {
		Log.i(TAG, "reportTrackSession");
	}

	public void setImeiData(String imei) {
		Log.i(TAG, "setImeiData " + imei);
	}

	public void setAndroidIdData(String androidId) {
		Log.i(TAG, "setAndroidIdData " + androidId);
	}

	public void setCurrencyCode(String currencyCode) {
		Log.i(TAG, "setCurrencyCode " + currencyCode);
	}

	public void trackEvent(Context context, String eventName, Map<String, Object> eventValues) {
		// Only logs, with values sorted by key; AppsFlyer's SDK sends the event to its servers.
		Log.i(TAG, "trackEvent " + eventName + " " + new TreeMap<String, Object>(eventValues));
	}
}
