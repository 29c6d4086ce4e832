/*
 * Shows a long toast for a string resource, used for the SDK's short notices to the player.
 */
package com.solvemex.gamesdk.util;

import android.content.Context;
import android.widget.Toast;

public class Toasts {
	public static void makeTextLong(Context context, int resId) {
		Toast.makeText(context, resId, Toast.LENGTH_LONG).show();
	}
}
