// Stand-in for the Unity engine's player view (the engine is not part of this build): an empty
// view that logs what the game asks of the engine, and each message sent to Unity's scripts.
package com.unity3d.player;

import android.content.Context;
import android.content.res.Configuration;
import android.os.Bundle;
import android.util.Log;
import android.view.InputEvent;
import android.widget.FrameLayout;

public class UnityPlayer extends FrameLayout {
	public static final String TAG = "Unity";
	private final Bundle settings = new Bundle();

	public UnityPlayer(Context context) {
		super(context);
	}

	/**
	 * One line a message: "object.method(message)".
	 */
	public static void UnitySendMessage(String object, String method, String message) {
		Log.i(TAG, object + "." + method + "(" + message + ")");
	}

	public Bundle getSettings() {
		return settings;
	}

	public void quit() {
		Log.i(TAG, "quit");
	}

	public void pause() {
		Log.i(TAG, "pause");
	}

	public void resume() {
		Log.i(TAG, "resume");
	}

	public void configurationChanged(Configuration configuration) {
		Log.i(TAG, "configurationChanged " + configuration);
	}

	public void windowFocusChanged(boolean hasFocus) {
		Log.i(TAG, "windowFocusChanged " + hasFocus);
	}

	public boolean injectEvent(InputEvent event) {
		Log.i(TAG, "injectEvent " + event);
		return true;
	}
}
