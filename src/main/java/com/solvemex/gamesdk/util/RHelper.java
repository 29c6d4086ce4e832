package com.solvemex.gamesdk.util;

import android.content.Context;

public class RHelper {
	/**
	 * The id of the string resource with that name in the app package; 0 when there is none.
	 */
	public static int getStringResIDByName(Context context, String name) {
		// The lookup is by name at runtime, so a misspelt name silently returns 0.
		return context.getResources().getIdentifier(name, "string", context.getPackageName());
	}
}
