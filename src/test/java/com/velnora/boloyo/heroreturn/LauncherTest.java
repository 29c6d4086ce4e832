/*
 * Checks that the launcher activity hosts a UnityPlayer and passes its lifecycle on to it, and
 * that the demo screen lays out its seven buttons.
 */
package com.velnora.boloyo.heroreturn;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.view.ViewGroup;
import android.widget.Button;

import com.unity3d.player.UnityPlayer;

import java.util.Arrays;

import org.junit.Test;
import org.robolectric.Robolectric;

public class LauncherTest extends GameTestBase {

	@Test
	public void launcherRunsItsWholeLifecycleWithTheUnityPlayer() {
		Activity activity = startGame();
		ViewGroup content = (ViewGroup) activity.findViewById(android.R.id.content);
		// The Unity player is the first child of the content view.
		assertTrue(content.getChildAt(0) instanceof UnityPlayer);
		game.pause().stop().destroy();
		// The last three Unity messages must be resume, pause and quit, in that order.
		assertEquals(Arrays.asList("resume", "pause", "quit"), unity().subList(unity().size() - 3, unity().size()));
	}

	@Test
	public void demoScreenStartsWithItsSevenButtons() {
		// Never destroyed: its onDestroy ends the process.
		Activity demo = Robolectric.buildActivity(com.example.main.MainActivity.class).setup().get();
		// Each of these seven ids is looked up as a view id and must find a Button.
		for (int id : new int[] { com.google.android.gms.R.color.common_google_signin_btn_text_dark_default,
				com.google.android.gms.R.color.common_google_signin_btn_text_dark_disabled,
				com.google.android.gms.R.color.common_google_signin_btn_text_dark_focused,
				com.google.android.gms.R.color.common_google_signin_btn_text_dark_pressed,
				com.google.android.gms.R.color.common_google_signin_btn_text_light_default,
				com.google.android.gms.R.color.common_google_signin_btn_text_light_disabled,
				com.google.android.gms.R.color.common_google_signin_btn_text_light_focused }) {
			assertTrue(demo.findViewById(id) instanceof Button);
		}
	}
}
