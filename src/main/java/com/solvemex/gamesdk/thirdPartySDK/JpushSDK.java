/*
 * Adapts JPush to the plugin interface: the first getSingleton call creates the shared instance,
 * whose constructor initializes JPush with the given context, and every lifecycle and purchase
 * callback does nothing.
 */
package com.solvemex.gamesdk.thirdPartySDK;

import android.content.Context;

import cn.jpush.android.api.JPushInterface;

public class JpushSDK implements IThirdPartyPlugin {
	/**
	 * Set once; later getSingleton calls ignore their context argument.
	 */
	private static JpushSDK _instance = null;
	public static JpushSDK getSingleton(Context context) {
		if(_instance == null) {
			_instance = new JpushSDK(context);
		}
		return _instance;
	}

	public JpushSDK(Context context) {
		JPushInterface.init(context);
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
		
	}
}
