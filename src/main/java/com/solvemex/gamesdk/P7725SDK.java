/*
 * Forwards each activity lifecycle call and each purchase to the SDKThirdParty singleton, and adds
 * two account actions on top. onCreate also keeps the application context, which createRole needs
 * to read the saved server index, so onCreate must run before createRole. showBindingView opens
 * the binding page through DepositsActivity, with the user and the saved game values as query
 * parameters.
 */
package com.solvemex.gamesdk;

import android.app.Activity;
import android.app.Application;
import android.content.Context;

import com.solvemex.gamesdk.entity.User;
import com.solvemex.gamesdk.manager.UserManager;
import com.solvemex.gamesdk.server.AccountServer;
import com.solvemex.gamesdk.thirdPartySDK.SDKThirdParty;
import com.solvemex.gamesdk.util.Print;

/**
 * The game's entry to the SDK: hands the activity's lifecycle on to the third-party plugins.
 */
public class P7725SDK {
	/**
	 * Null until onCreate; getGameValue would throw a NullPointerException on it.
	 */
	private static Context appContext;

	public static void initThirdPartyPlugins(Application context) {
		SDKThirdParty.init(context);
	}

	public static void onCreate(Activity activity) {
		appContext = activity.getApplicationContext();
		SDKThirdParty.getSingleton().onCreate(activity);
	}

	public static void onStart(Activity activity) {
		SDKThirdParty.getSingleton().onStart(activity);
	}

	public static void onResume(Activity activity) {
		SDKThirdParty.getSingleton().onResume(activity);
	}

	public static void onPause(Activity activity) {
		SDKThirdParty.getSingleton().onPause(activity);
	}

	public static void onStop(Activity activity) {
		SDKThirdParty.getSingleton().onStop(activity);
	}

	public static void onDestroy(Activity activity) {
		SDKThirdParty.getSingleton().onDestroy(activity);
	}

	public static void onBackPressed(Activity activity) {
		SDKThirdParty.getSingleton().onBackPressed(activity);
	}

	public static void onPurchase(Activity activity, String currency, String price) {
		SDKThirdParty.getSingleton().onPurchase(activity, currency, price);
	}

	/**
	 * Reports the new role of the signed-in user on the server the game saved last.
	 */
	public static void createRole(String nickName) {
		User user = UserDeclare.getUser();
		if (user == null) {
			Print.out("createRole: no user signed in");
			return;
		}
		// The server's reply is only logged; nothing is returned to the game.
		Print.out("createRole: " + AccountServer.createRole(user.getUserid(), user.getSign(),
				UserManager.getGameValue(appContext, "server_index"), nickName));
	}

	/**
	 * str is not used; the page gets no extra parameters.
	 */
	public static void showBindingView(Activity activity, String str) {
		DepositsActivity.open(activity, DepositsActivity.class, "p7725_binding_url");
	}
}
