// Stand-in for the KuADCPA ad tracker, which is not part of this build (its flag is false): a plugin with
// nothing to do.
package com.solvemex.gamesdk.thirdPartySDK;

import android.content.Context;

public class KuADCPASDK implements IThirdPartyPlugin {
	private static KuADCPASDK _instance = null;

	public static KuADCPASDK getSingleton(Context context) {
		if (_instance == null) {
			_instance = new KuADCPASDK();
		}
		return _instance;
	}

	public void onCreate(Context context) {}

	public void onStart(Context context) {}

	public void onDestroy(Context context) {}

	public void onStop(Context context) {}

	public void onPause(Context context) {}

	public void onResume(Context context) {}

	public void onBackPressed(Context context) {}

	public void onPurchase(Context context, String currency, String price) {}
}
