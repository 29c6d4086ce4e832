/*
 * Robolectric tests of ReYun that read rows straight from its SQLite file and the messages logged
 * under the ReYun tag. tick advances the main looper by one heartbeat interval, and foreground
 * fakes the process importance that isAppOnForeground reads. column lists one column in insertion
 * order, and dropped counts the not-initialised warnings.
 */
package com.reyun.sdk;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.ActivityManager;
import android.app.ActivityManager.RunningAppProcessInfo;
import android.app.Application;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.os.Looper;
import android.os.Process;

import com.google.android.gms.R;
import com.reyun.common.CrashHandler;
import com.reyun.common.ReYunConst;
import com.reyun.common.ReYunSqlConst;
import com.velnora.boloyo.heroreturn.GameTestBase;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

public class ReYunTest extends GameTestBase {
	private final Application app = RuntimeEnvironment.getApplication();

	@After
	public void debugOff() {
		// DebugMode is static, so it is reset after every test to keep one test's logging from
		// reaching the next.
		ReYunConst.DebugMode = false;
	}

	@Test
	public void demoScreenRecordsEachButtonAndExitStopsTheSdk() {
		// Shuts the SDK first so the first click lands while it is not initialised and counts as
		// dropped.
		ReYun.exitSdk();
		com.example.main.MainActivity demo = Robolectric.buildActivity(com.example.main.MainActivity.class).setup().get();
		demo.findViewById(R.color.common_google_signin_btn_text_light_focused).performClick();
		assertEquals(1, dropped());
		startGame();
		for (int id : new int[] { R.color.common_google_signin_btn_text_dark_disabled, R.color.common_google_signin_btn_text_dark_focused,
				R.color.common_google_signin_btn_text_dark_pressed, R.color.common_google_signin_btn_text_light_default,
				R.color.common_google_signin_btn_text_light_disabled, R.color.common_google_signin_btn_text_light_focused })
			demo.findViewById(id).performClick();
		// Six clicks plus startup give eight rows, so one of those buttons records two events; the
		// rows follow click order.
		List<String> all = Arrays.asList("startup", "login", "register", "quest", "paymentStart", "payment", "economy", "event");
		assertEquals(all, column("what"));
		// After this button, a heartbeat tick and another click add no rows, and the click is the
		// second dropped warning, showing the SDK is stopped.
		demo.findViewById(R.color.common_google_signin_btn_text_dark_default).performClick();
		tick();
		demo.findViewById(R.color.common_google_signin_btn_text_light_disabled).performClick();
		assertEquals(all, column("what"));
		assertEquals(2, dropped());
		// Neither the beat's stop message nor a refused heartbeat start may appear in the log.
		assertFalse(messages("ReYun").stream().anyMatch(m -> m.contains("heartbeat")));
	}

	@Test
	public void launcherHeartbeatRunsWhileForegroundAndRestartsOnceAfterBackground() {
		startGame();
		// Only startup exists until the first tick, since the first beat waits one full interval.
		assertEquals(Arrays.asList("startup"), column("what"));
		tick();
		tick();
		assertEquals(Arrays.asList("startup", "heartbeat", "heartbeat"), column("what"));
		// Once the process reads as cached, the next beat records nothing and stops reposting, so
		// the second tick finds no beat.
		foreground(false);
		tick();
		tick();
		assertEquals(3, column("what").size());
		game.pause().stop();
		foreground(true);
		// After returning to the foreground and resuming, a single tick adds exactly one beat, so
		// the chain was restarted once and not doubled.
		game.restart().resume();
		tick();
		assertEquals(Arrays.asList("startup", "heartbeat", "heartbeat", "heartbeat"), column("what"));
	}

	@Test
	public void crashHandlerRecordsTheExceptionThenCallsThePreviousHandler() throws Exception {
		// The default handler is process-wide, so it is saved here and restored in finally for the
		// following tests.
		Thread.UncaughtExceptionHandler original = Thread.getDefaultUncaughtExceptionHandler();
		try {
			startGame();
			assertTrue(Thread.getDefaultUncaughtExceptionHandler() instanceof CrashHandler);
			List<Object> seen = new ArrayList<Object>();
			// The CrashHandler built next is expected to pass the crash on to the recorder
			// installed here.
			Thread.setDefaultUncaughtExceptionHandler((t, e) -> Collections.addAll(seen, t, e));
			Exception boom = new IllegalStateException("boom");
			new CrashHandler().uncaughtException(Thread.currentThread(), boom);
			List<String> data = column("data");
			JSONObject event = new JSONObject(data.get(data.size() - 1));
			// Both column reads list the same rows ordered by id, so the last index of data also
			// points at the last row of what.
			assertEquals("event", column("what").get(data.size() - 1));
			assertEquals("exception", event.getString("eventName"));
			assertTrue(event.getString("reason").contains("boom"));
			assertFalse(event.getString("callstack").trim().isEmpty());
			assertEquals(Arrays.asList(Thread.currentThread(), boom), seen);
		} finally {
			Thread.setDefaultUncaughtExceptionHandler(original);
		}
	}

	@Test
	public void heartbeatIsNeverDoubledAndDebugModeLogsRecords() {
		startGame();
		// Two extra starts on top of init still give one heartbeat per tick.
		ReYun.startHeartBeat(app);
		ReYun.startHeartBeat(app);
		tick();
		assertEquals(Arrays.asList("startup", "heartbeat"), column("what"));
		ReYunConst.DebugMode = true;
		ReYun.setNQuest("q", "done", "main");
		ReYunConst.DebugMode = false;
		ReYun.setEconomy("gold", 1, 2f);
		// Only the quest, recorded while DebugMode was on, appears as a recorded log line.
		assertTrue(messages("ReYun").stream().anyMatch(m -> m.startsWith("recorded quest")));
		assertFalse(messages("ReYun").stream().anyMatch(m -> m.startsWith("recorded economy")));
	}

	private void tick() {
		// Advances the main looper clock by exactly one interval, letting one pending beat run.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ReYun.HEARTBEAT_INTERVAL));
	}

	private void foreground(boolean on) {
		RunningAppProcessInfo p = new RunningAppProcessInfo();
		p.pid = Process.myPid();
		p.importance = on ? RunningAppProcessInfo.IMPORTANCE_FOREGROUND : RunningAppProcessInfo.IMPORTANCE_CACHED;
		// The fake list holds only this process, so the pid match in isAppOnForeground finds it.
		shadowOf((ActivityManager) app.getSystemService(Context.ACTIVITY_SERVICE)).setProcesses(Arrays.asList(p));
	}

	private long dropped() {
		// The warning for a dropped event in record and the refusal in startHeartBeat both start
		// with this text, so both are counted.
		return messages("ReYun").stream().filter(m -> m.startsWith("not initialised")).count();
	}

	private List<String> column(String name) {
		List<String> values = new ArrayList<String>();
		// Opens the database file read-only on its own connection; ordering by id gives insertion
		// order.
		try (SQLiteDatabase db = SQLiteDatabase.openDatabase(app.getDatabasePath(ReYunSqlConst.DATABASENAME).getPath(), null,
				SQLiteDatabase.OPEN_READONLY); Cursor c = db.query(ReYunSqlConst.TABLE_NAME, new String[] { name }, null, null, null, null, "id")) {
			while (c.moveToNext())
				values.add(c.getString(0));
		}
		return values;
	}
}
