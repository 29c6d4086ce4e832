package com.velnora.boloyo.heroreturn;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import java.nio.file.Files;
import java.nio.file.Paths;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;

/**
 * Plays the host: starts the activity named by -Dactivity (default the launcher) to resumed, then
 * calls the game's Unity-facing methods listed in the file named by -Dcalls, one "method argument"
 * a line, as Unity's scripts would. The app's log goes to stdout; the activities it started are
 * printed at the end. Run: mvn -q test -Dtest=StartGame [-Dactivity=...] [-Dcalls=...]
 */
@RunWith(RobolectricTestRunner.class)
public class StartGame {

	@Test
	public void start() throws Exception {
		// Sends every log line to stdout while the run goes on.
		ShadowLog.stream = System.out;
		Class<?> type = Class.forName(System.getProperty("activity", "com.example.sdk.MainActivity"));
		// asSubclass throws if -Dactivity does not name an Activity.
		Activity activity = Robolectric.buildActivity(type.asSubclass(Activity.class)).setup().get();
		ViewGroup content = (ViewGroup) activity.findViewById(android.R.id.content);
		View shown = content.getChildAt(0);
		System.out.println("resumed: " + activity + ", content: " + shown);
		// Prints only the direct children of the first content view, with the text of any
		// TextView.
		for (int i = 0; shown instanceof ViewGroup && i < ((ViewGroup) shown).getChildCount(); i++) {
			View child = ((ViewGroup) shown).getChildAt(i);
			System.out.println("  " + (child instanceof TextView ? ((TextView) child).getText() : child));
		}
		String calls = System.getProperty("calls", "");
		// Without -Dcalls, no calls are made. Blank lines are skipped.
		for (String line : calls.isEmpty() ? new String[0] : Files.readAllLines(Paths.get(calls)).toArray(new String[0])) {
			if (line.trim().isEmpty()) {
				continue;
			}
			// Splits at the first space, so "buyGoods 20" calls buyGoods("20"). A line with no
			// argument passes "".
			String[] call = line.split(" ", 2);
			System.out.println("call: " + line);
			activity.getClass().getMethod(call[0], String.class).invoke(activity, call.length > 1 ? call[1] : "");
			// Idles after each call so its posted work finishes before the next call.
			shadowOf(Looper.getMainLooper()).idle();
		}
		Intent started;
		// Drains every started intent, and each one is printed once.
		while ((started = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()) != null) {
			System.out.println("started: " + started);
		}
	}
}
