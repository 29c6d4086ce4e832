/*
 * Logs SDK messages at info level under one fixed tag.
 */
package com.solvemex.gamesdk.util;

import android.util.Log;

public class Print {
	public static void out(String msg) {
		Log.i("P7725SDK", msg);
	}
}
