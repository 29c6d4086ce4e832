// Stand-in for the Facebook SDK (its services can't be reached in this build): the app invite dialog.
package com.facebook.share.widget;

import android.app.Activity;
import android.content.Intent;

import com.facebook.CallbackManager;
import com.facebook.share.model.AppInviteContent;

public class AppInviteDialog extends FacebookDialog<AppInviteContent, AppInviteDialog.Result> {
	public static class Result {
	}

	public AppInviteDialog(Activity activity) {
		super(activity, "com.facebook.share.APP_INVITE", 64102, new CallbackManager.ResultReader<Result>() {
			@Override
			public Result read(Intent data) {
				return new Result();
			}
		});
	}
}
