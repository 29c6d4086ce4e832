// Stand-in for the Facebook SDK (its services can't be reached in this build): a dialog started for result with the content as extras.
package com.facebook.share.widget;

import android.app.Activity;
import android.content.Intent;

import com.facebook.CallbackManager;
import com.facebook.FacebookCallback;
import com.facebook.share.model.ShareContent;

public abstract class FacebookDialog<CONTENT extends ShareContent, RESULT> {
	private final Activity activity;
	private final String action;
	private final int requestCode;
	private final CallbackManager.ResultReader<RESULT> reader;

	FacebookDialog(Activity activity, String action, int requestCode, CallbackManager.ResultReader<RESULT> reader) {
		this.activity = activity;
		this.action = action;
		this.requestCode = requestCode;
		this.reader = reader;
	}

	public void registerCallback(CallbackManager callbackManager, FacebookCallback<RESULT> callback) {
		callbackManager.register(requestCode, callback, reader);
	}

	public void show(CONTENT content) {
		activity.startActivityForResult(new Intent(action).putExtras(content.toBundle()), requestCode);
	}
}
