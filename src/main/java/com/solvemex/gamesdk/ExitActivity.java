/*
 * Shows a confirmation dialog in its own activity. exit stores the listener statically before
 * starting the activity, so the dialog's OK button can reach it. OK ends the session through
 * OtherManager, then calls the listener, then finishes; cancel only finishes.
 */
package com.solvemex.gamesdk;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;

import com.solvemex.gamesdk.manager.OtherManager;
import com.velnora.boloyo.heroreturn.R;

/**
 * Asks to confirm leaving the game; yes ends the session and tells the listener.
 */
public class ExitActivity extends Activity {
	/**
	 * Replaced by each exit call and never cleared.
	 */
	private static IExitEventsListener _listener;

	public static void exit(Activity activity, IExitEventsListener listener) {
		_listener = listener;
		activity.startActivity(new Intent(activity, ExitActivity.class));
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Not cancelable, so back or an outside tap cannot close it without a choice.
		new AlertDialog.Builder(this).setCancelable(false).setMessage(R.string.p7725_exit_confirm)
				.setPositiveButton(android.R.string.ok, new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						OtherManager.exitGameNormal(ExitActivity.this);
						if (_listener != null) {
							_listener.onExitEventDispatch();
						}
						finish();
					}
				}).setNegativeButton(android.R.string.cancel, new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						finish();
					}
				}).show();
	}
}
