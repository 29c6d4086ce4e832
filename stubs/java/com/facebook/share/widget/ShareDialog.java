// Stand-in for the Facebook SDK (its services can't be reached in this build): the share dialog.
package com.facebook.share.widget;

import android.app.Activity;
import android.content.Intent;

import com.facebook.CallbackManager;
import com.facebook.share.Sharer;
import com.facebook.share.model.ShareContent;

public class ShareDialog extends FacebookDialog<ShareContent, Sharer.Result> {
	public ShareDialog(Activity activity) {
		super(activity, "com.facebook.share.SHARE", 64101, new CallbackManager.ResultReader<Sharer.Result>() {
			@Override
			public Sharer.Result read(Intent data) {
				return new Sharer.Result(data.getStringExtra("postId"));
			}
		});
	}

	/**
	 * Always true; the SDK checks per content type.
	 */
	public static boolean canShow(Class<? extends ShareContent> contentType) {
		return true;
	}
}
