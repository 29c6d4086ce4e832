package com.velnora.boloyo.heroreturn;

import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.widget.EditText;

import com.example.sdk.MainActivity;
import com.facebook.AccessToken;
import com.solvemex.gamesdk.LoginProActivity;
import com.solvemex.gamesdk.UserDeclare;
import com.solvemex.gamesdk.floats.FloatManager;
import com.unity3d.player.UnityPlayer;

import java.util.ArrayList;
import java.util.List;

import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLog;

/**
 * Starts the game as the launcher does and reads what it sends to Unity; the SDK's process-wide
 * state is reset before each test.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class GameTestBase {
	protected ActivityController<MainActivity> game;

	@Before
	public void resetProcess() {
		// Static SDK state can outlive a test, so the user, the token and the floating button are
		// cleared first.
		UserDeclare.setUser(null);
		AccessToken.setCurrentAccessToken(null);
		FloatManager.onDestroy();
	}

	protected MainActivity startGame() {
		// setup runs create, start and resume. game is kept so tests can drive the rest of the
		// lifecycle.
		game = Robolectric.buildActivity(MainActivity.class).setup();
		return game.get();
	}

	/**
	 * Logs in through the game's login screen as a player would; the screen is left closed.
	 */
	protected void signIn(String name, String password) {
		game.get().login("");
		idle();
		ActivityController<LoginProActivity> screen = Robolectric.buildActivity(LoginProActivity.class, nextStarted()).setup();
		// With auto login the screen has already finished, and the fields are left untouched.
		if (!screen.get().isFinishing()) {
			((EditText) screen.get().findViewById(R.id.p7725_login_name)).setText(name);
			((EditText) screen.get().findViewById(R.id.p7725_login_password)).setText(password);
			screen.get().findViewById(R.id.p7725_login_button).performClick();
		}
		// The screen is destroyed in both cases so it leaves nothing behind.
		screen.pause().stop().destroy();
	}

	protected static void idle() {
		// Runs only main-looper work that is due now. Delayed work such as heartbeats needs
		// idleFor.
		shadowOf(Looper.getMainLooper()).idle();
	}

	/** Every message sent to Unity so far, as "object.method(message)". */
	protected static List<String> unity() {
		return messages(UnityPlayer.TAG);
	}

	protected static List<String> messages(String tag) {
		List<String> list = new ArrayList<String>();
		for (ShadowLog.LogItem item : ShadowLog.getLogsForTag(tag)) {
			list.add(item.msg);
		}
		return list;
	}

	protected static Intent nextStarted() {
		// Each call consumes one started intent and gives null when none is left.
		return shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
	}
}
