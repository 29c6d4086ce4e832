// Stand-in for the Facebook SDK (its services can't be reached in this build): the game request dialog.
package com.facebook.share.widget;

import android.app.Activity;
import android.content.Intent;

import com.facebook.CallbackManager;
import com.facebook.share.model.GameRequestContent;

public class GameRequestDialog extends FacebookDialog<GameRequestContent, GameRequestDialog.Result> {
	public static class Result {
	}

	public GameRequestDialog(Activity activity) {
		super(activity, "com.facebook.share.GAME_REQUEST", 64103, new CallbackManager.ResultReader<Result>() {
			@Override
			public Result read(Intent data) {
				return new Result();
			}
		});
	}
}
