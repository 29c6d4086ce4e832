// Stand-in for the Facebook SDK (its services can't be reached in this build): starts the login activity and reads its token back.
package com.facebook.login;

import android.app.Activity;
import android.content.Intent;

import com.facebook.AccessToken;
import com.facebook.CallbackManager;
import com.facebook.FacebookCallback;

import java.util.ArrayList;
import java.util.Collection;

/**
 * The token is read only from the result intent's access_token extra and is not made the current
 * token, unlike the Facebook SDK's login.
 */
public class LoginManager {
	private static final int REQUEST_CODE = 64100;
	private static final LoginManager instance = new LoginManager();

	public static LoginManager getInstance() {
		return instance;
	}

	public void logInWithReadPermissions(Activity activity, Collection<String> permissions) {
		Intent intent = new Intent("com.facebook.LOGIN").putStringArrayListExtra("permissions", new ArrayList<String>(permissions));
		activity.startActivityForResult(intent, REQUEST_CODE);
	}

	public void registerCallback(CallbackManager callbackManager, FacebookCallback<LoginResult> callback) {
		callbackManager.register(REQUEST_CODE, callback, new CallbackManager.ResultReader<LoginResult>() {
			@Override
			public LoginResult read(Intent data) {
				return new LoginResult(new AccessToken(data.getStringExtra("access_token")));
			}
		});
	}
}
