/*
 * Lifecycle hooks for a plugin, matching the calls P7725SDK forwards; onPurchase gets the currency
 * and the price as strings.
 */
package com.solvemex.gamesdk.thirdPartySDK;

import android.content.Context;

public interface IThirdPartyPlugin {
	void onCreate(Context context);

	void onStart(Context context);

	void onDestroy(Context context);

	void onStop(Context context);

	void onPause(Context context);

	void onResume(Context context);

	void onBackPressed(Context context);

	void onPurchase(Context context, String currency, String price);
}
