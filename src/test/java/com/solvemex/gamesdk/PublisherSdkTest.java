/*
 * Checks the publisher SDK's wiring outside the Facebook screens: which third-party plugins the
 * game registers and how lifecycle calls reach them, purchase tracking sent to AppsFlyer, role and
 * channel calls after sign-in, OtherManager's saved-login, auto-login and exit rules, the
 * heartbeat schedule, and password checks in UserManager. Effects are read from the log lines the
 * SDK and its libraries write under each tag, through GameTestBase.messages.
 */
package com.solvemex.gamesdk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Looper;
import android.telephony.TelephonyManager;

import com.appsflyer.AppsFlyerLib;
import com.example.sdk.MainActivity;
import com.facebook.AccessToken;
import com.solvemex.gamesdk.manager.HeartManager;
import com.solvemex.gamesdk.manager.OtherManager;
import com.solvemex.gamesdk.manager.UserManager;
import com.solvemex.gamesdk.server.AccountServer;
import com.solvemex.gamesdk.thirdPartySDK.AppsFlyerSDK;
import com.solvemex.gamesdk.thirdPartySDK.IThirdPartyPlugin;
import com.solvemex.gamesdk.thirdPartySDK.JpushSDK;
import com.solvemex.gamesdk.thirdPartySDK.SDKThirdParty;
import com.velnora.boloyo.heroreturn.GameTestBase;

import java.lang.reflect.Field;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import cn.jpush.android.api.JPushInterface;

import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;

public class PublisherSdkTest extends GameTestBase {
	/**
	 * Robolectric's application, used as the SDK's context; its "user" shared preferences hold the
	 * saved login records.
	 */
	private final Application app = RuntimeEnvironment.getApplication();

	/** Records each lifecycle call that reaches it. */
	static class RecordingPlugin implements IThirdPartyPlugin {
		/**
		 * Kept in call order so the whole sequence can be compared at once.
		 */
		final List<String> calls = new ArrayList<String>();
		public void onCreate(Context context) { calls.add("create"); }
		public void onStart(Context context) { calls.add("start"); }
		public void onDestroy(Context context) { calls.add("destroy"); }
		public void onStop(Context context) { calls.add("stop"); }
		public void onPause(Context context) { calls.add("pause"); }
		public void onResume(Context context) { calls.add("resume"); }
		public void onBackPressed(Context context) { calls.add("back"); }
		public void onPurchase(Context context, String currency, String price) { calls.add("purchase"); }
	}

	@Test
	@SuppressWarnings("unchecked")
	public void gameStartRegistersTheEnabledPluginsAndHandsOnTheLifecycle() throws Exception {
		// allPlugins is a private static list, read by reflection so the recorder joins the very
		// list the game dispatches to.
		Field field = SDKThirdParty.class.getDeclaredField("allPlugins");
		field.setAccessible(true);
		List<IThirdPartyPlugin> plugins = (List<IThirdPartyPlugin>) field.get(null);
		RecordingPlugin recorder = new RecordingPlugin();
		plugins.add(recorder);
		try {
			startGame().onBackPressed();
			game.pause().stop().destroy();
			// setup gives create, start and resume; back, pause, stop and destroy follow in the
			// order they were called.
			assertEquals(Arrays.asList("create", "start", "resume", "back", "pause", "stop", "destroy"), recorder.calls);
		} finally {
			// Removed in finally so the shared static list is restored even when the check fails.
			plugins.remove(recorder);
		}
		// Without the recorder the list holds just the AppsFlyer and JPush singletons, in that
		// order.
		assertEquals(Arrays.asList(AppsFlyerSDK.getSingleton(app), JpushSDK.getSingleton(app)), plugins);
		// A non-empty registration id shows JPush was initialised during game start.
		assertFalse(JPushInterface.getRegistrationID(app).isEmpty());

		// Tracking starts even where the IMEI may not be read.
		shadowOf(app.getSystemService(TelephonyManager.class)).setReadPhoneStatePermission(false);
		ShadowLog.clear();
		new AppsFlyerSDK(app);
		// No setImeiData line: with the permission off only the tracking start and the session
		// report are logged.
		assertEquals(Arrays.asList("startTracking YOUR_APPSFLYER_DEV_KEY", "reportTrackSession"), messages(AppsFlyerLib.TAG));
	}

	@Test
	public void purchaseReachesAppsFlyer() {
		startGame().onIdplayPurasche("150");
		idle();
		// The amount string becomes af_revenue with TWD as currency; the event map is logged
		// sorted by key.
		assertEquals(Arrays.asList("setCurrencyCode TWD",
				"trackEvent af_purchase {af_content_id=CONTENT_ID, af_content_type=CONTENT_TYPE, af_currency=TWD, af_revenue=150}"),
				messages(AppsFlyerLib.TAG));
	}

	@Test
	public void newRoleIsReportedOnTheSavedServer() {
		MainActivity activity = startGame();
		signIn("sora", "pw");
		// Fields are split on "||": server index 3, server URL, role id 9001 and role name Hero.
		activity.setServerAndRole("3||http://s3.example||9001||Hero");
		idle();
		assertEquals("http://s3.example", UserManager.getGameValue(app, "server_url"));
		assertEquals("9001", UserManager.getGameValue(app, "role_id"));
		activity.onCreateRole("Aki");
		idle();
		// The role report names the user id, the saved server index and the new role name.
		assertTrue(messages(AccountServer.TAG).contains("createRole " + UserDeclare.getUser().getUserid() + " server 3 Aki"));
	}

	@Test
	public void channelIsTheSignedInUsersBinding() {
		MainActivity activity = startGame();
		signIn("nao", "pw");
		activity.getSDKChannel("");
		idle();
		assertEquals("SdkCallBack7725.resultOfGetChannel(0)", unity().get(unity().size() - 1));
	}

	@Test
	public void otherManagerRemembersLogsInAgainAndExits() throws Exception {
		OtherManager.rememberCurrentUserName(app, "ghost");
		assertEquals("ghost", UserManager.getCurrentName(app));
		OtherManager.setAuto(app, true);
		assertTrue(OtherManager.isAuto(app));
		// With nothing saved, LoginGame gives -777 even with auto login on and a name remembered.
		assertEquals("nothing saved", -777, new OtherManager().LoginGame(app));

		new UserManager(app, null).login("hana", "pw");
		assertEquals(7725, new OtherManager().LoginGame(app));
		SharedPreferences users = app.getSharedPreferences("user", Context.MODE_PRIVATE);
		String saved = users.getString("hana", "");
		// The saved record is JSON; changing only its sign field makes LoginGame refuse it.
		users.edit().putString("hana", new JSONObject(saved).put("sign", "forged").toString()).commit();
		assertEquals("sign refused", -777, new OtherManager().LoginGame(app));
		// Restored so the exit step below starts from a valid record.
		users.edit().putString("hana", saved).commit();

		AccessToken.setCurrentAccessToken(new AccessToken("token"));
		// Exit clears auto login, the Facebook token, the current user and the saved record, as
		// the next four checks show.
		OtherManager.exitGameNormal(app);
		assertFalse(OtherManager.isAuto(app));
		assertNull(AccessToken.getCurrentAccessToken());
		assertNull(UserDeclare.getUser());
		assertEquals("record deleted", -777, new OtherManager().LoginGame(app));

		OtherManager.finish(app);
		List<Intent> sent = shadowOf(app).getBroadcastIntents();
		assertEquals("com.xunle.action.broadcast", sent.get(sent.size() - 1).getAction());
	}

	@Test
	public void heartbeatRunsFromLoginUntilExit() {
		new UserManager(app, null).login("beat", "pw");
		String beat = "heartbeat " + UserDeclare.getUser().getUserid();
		// Two intervals of looper time after login give exactly two heartbeats.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(2 * HeartManager.HEARTBEAT_INTERVAL));
		assertEquals(2, Collections.frequency(messages(AccountServer.TAG), beat));
		OtherManager.exitGameNormal(app);
		// After exit the same stretch adds none, so the count stays at 2.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(2 * HeartManager.HEARTBEAT_INTERVAL));
		assertEquals(2, Collections.frequency(messages(AccountServer.TAG), beat));
	}

	@Test
	public void pluginFlagsAndPasswordsAreChecked() {
		SDKThirdParty sdk = new SDKThirdParty();
		// KuADC and Chartboost are switched off and give null; JPush is on.
		assertNull(sdk.getKuADCPAAdvertisementTracker(app));
		assertNull(sdk.getChartboostSDKPlugin(app));
		assertNotNull(sdk.getJpushSDKPlugin(app));

		new UserManager(app, null).login("rei", "pw");
		// Cleared so the check below shows the refused login sets no user.
		UserDeclare.setUser(null);
		final List<Intent> told = new ArrayList<Intent>();
		JSONObject answer = new UserManager(app, new ITopSDKEventsListener() {
			public void onEventDispatch(int code, Intent data) {
				told.add(data);
			}
		}).login("rei", "nope");
		assertEquals("Wrong password", answer.optString("msg"));
		// A refused password leaves the listener uncalled.
		assertTrue(told.isEmpty());
		assertNull(UserDeclare.getUser());
	}
}
