/*
 * Wraps AppsFlyer tracking as a plugin. The first getSingleton call builds the one shared
 * instance, whose constructor passes the IMEI and Android ID on KitKat and later, reads the dev
 * key from a string resource, starts tracking and reports a session. Of the callbacks only
 * onPurchase does anything: it logs an "af_purchase" event with the price and currency.
 */
package com.solvemex.gamesdk.thirdPartySDK;

import android.app.Application;
import android.content.Context;
import android.os.Build;
import android.provider.Settings;
import android.telephony.TelephonyManager;
import android.text.TextUtils;

import com.appsflyer.AppsFlyerLib;
import com.solvemex.gamesdk.util.RHelper;

import java.util.HashMap;
import java.util.Map;

public class AppsFlyerSDK implements IThirdPartyPlugin {
	/**
	 * Set once; later getSingleton calls ignore their context argument.
	 */
	private static AppsFlyerSDK _instance = null;
	public static AppsFlyerSDK getSingleton(Application context) {
		if(_instance == null) {
			_instance = new AppsFlyerSDK(context);
		}
		return _instance;
	}

	public AppsFlyerSDK(Application context) {
		// Below KitKat neither the IMEI nor the Android ID is passed.
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
			setIMEI(context);
			setPadId(context);
		}

		// The dev key comes from a string resource looked up by name through RHelper.
		String key = context.getString(RHelper.getStringResIDByName(context, "com_7725_appsflyer_devkey"));
		AppsFlyerLib.getInstance().startTracking(context, key);
		AppsFlyerLib.getInstance().reportTrackSession(context);
	}

	private void setIMEI(Context context) {
		TelephonyManager tm = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
		// getDeviceId needs the phone-state permission; where it is refused or the result is empty,
		// no IMEI is passed.
		String imei;
		try {
			imei = tm.getDeviceId();
		} catch (SecurityException e) {
			return;
		}
		if (!TextUtils.isEmpty(imei)) {
			AppsFlyerLib.getInstance().setImeiData(imei);
		}
	}

	private void setPadId(Context context) {
		String id = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
		// A null or empty ID is skipped rather than sent.
		if (!TextUtils.isEmpty(id)) {
			AppsFlyerLib.getInstance().setAndroidIdData(id);
		}
	}

	@Override
	public void onCreate(Context context) {
		
	}

	@Override
	public void onStart(Context context) {
		
	}

	@Override
	public void onDestroy(Context context) {
		
	}

	@Override
	public void onStop(Context context) {
		
	}

	@Override
	public void onPause(Context context) {
		
	}

	@Override
	public void onResume(Context context) {
		
	}

	@Override
	public void onBackPressed(Context context) {
		
	}

	@Override
	public void onPurchase(Context context, String currency, String price) {
		// The currency is set on the library and also put in the event values; the price goes in
		// as the given string, without being parsed.
		AppsFlyerLib.getInstance().setCurrencyCode(currency);
		Map<String, Object> eventValue = new HashMap<String, Object>();
		eventValue.put("af_revenue", price);
		// Content type and ID are fixed literal strings, the same for every purchase.
		eventValue.put("af_content_type", "CONTENT_TYPE");
		eventValue.put("af_content_id", "CONTENT_ID");
		eventValue.put("af_currency", currency);
		AppsFlyerLib.getInstance().trackEvent(context, "af_purchase", eventValue);
	}
}
