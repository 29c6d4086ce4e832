package com.solvemex.gamesdk;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.solvemex.gamesdk.entity.User;
import com.solvemex.gamesdk.manager.UserManager;
import com.solvemex.gamesdk.util.RHelper;

/**
 * Shows one of the platform's web pages (deposit, customer service, binding) with the current
 * user's and the game's parameters.
 */
public class DepositsActivity extends Activity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		WebView webView = new WebView(this);
		webView.getSettings().setJavaScriptEnabled(true);
		webView.setWebViewClient(new WebViewClient());
		setContentView(webView);
		webView.loadUrl(getIntent().getStringExtra("url"));
	}

	public static void pay(Activity activity, String productId, String ext) {
		pay(activity, productId, ext, 0, false);
	}

	/**
	 * amount is sent as decimal text and monthCard as "1" or "0". The short overload sends amount
	 * 0 and month_card "0".
	 */
	public static void pay(Activity activity, String productId, String ext, int amount, boolean monthCard) {
		open(activity, DepositsActivity.class, "p7725_deposit_url", "product_id", productId, "ext", ext,
				"amount", String.valueOf(amount), "month_card", monthCard ? "1" : "0");
	}

	/**
	 * Opens the page whose URL is the string resource urlName, with the user, the saved server and
	 * role, and the extra name/value pairs as query parameters.
	 */
	static void open(Activity activity, Class<? extends DepositsActivity> screen, String urlName, String... extra) {
		// An unknown urlName gives resource id 0, and getString then throws.
		Context context = activity.getApplicationContext();
		Uri.Builder page = Uri.parse(context.getString(RHelper.getStringResIDByName(context, urlName))).buildUpon();
		User user = UserDeclare.getUser();
		// Without a signed-in user, the page opens without userid and sign.
		if (user != null) {
			page.appendQueryParameter("userid", user.getUserid()).appendQueryParameter("sign", user.getSign());
		}
		// These are always sent, as "" when the game has not saved them.
		for (String key : new String[] { "server_index", "role_id", "role_name" }) {
			page.appendQueryParameter(key, UserManager.getGameValue(context, key));
		}
		// extra holds name/value pairs, and an odd trailing name is dropped.
		for (int i = 0; i + 1 < extra.length; i += 2) {
			page.appendQueryParameter(extra[i], extra[i + 1]);
		}
		activity.startActivity(new Intent(activity, screen).putExtra("url", page.build().toString()));
	}
}
