/*
 * Exists only to launch LINE's share screen and then close. shareText passes the text as an extra,
 * and onCreate builds the line URI from it and finishes at once.
 */
package com.solvemex.gamesdk;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;

import com.solvemex.gamesdk.util.Toasts;
import com.velnora.boloyo.heroreturn.R;

/**
 * Hands the text to LINE's share screen, or tells the player that LINE is missing.
 */
public class ShareByLINEActivity extends Activity {

	public static void shareText(Activity activity, String text) {
		Intent intent = new Intent(activity, ShareByLINEActivity.class);
		intent.putExtra("StrShareData", text);
		activity.startActivity(intent);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		String text = getIntent().getStringExtra("StrShareData");
		try {
			// Uri.encode escapes the text so spaces and symbols survive inside one path segment.
			startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("line://msg/text/" + Uri.encode(text))));
		} catch (ActivityNotFoundException e) {
			Toasts.makeTextLong(this, R.string.p7725_line_missing);
		}
		// Finishes on both outcomes, so this activity never stays visible.
		finish();
	}
}
