/*
 * Records analytics events into a local SQLite table. Every public setter turns its arguments into
 * a JSONObject through json and put, and record inserts it as one row of event name, JSON text and
 * time. initWithKeyAndChannelId must come first: it opens the Store, records a startup event and
 * starts a heartbeat that adds a heartbeat row on the main looper each interval while the process
 * is in the foreground. All shared static state is guarded by the ReYun class lock, and exitSdk
 * cancels the heartbeat and closes the store, after which events are dropped with a warning.
 */
package com.reyun.sdk;

import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

import android.app.ActivityManager;
import android.app.ActivityManager.RunningAppProcessInfo;
import android.content.ContentValues;
import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import com.reyun.common.CrashHandler;
import com.reyun.common.ReYunConst;
import com.reyun.common.ReYunSqlConst;

public class ReYun {
	/**
	 * Delay in milliseconds between heartbeat rows; it is also the delay before the first one, so
	 * no heartbeat is recorded at init time.
	 */
	public static final long HEARTBEAT_INTERVAL = 60 * 1000;
	private static final String TAG = "ReYun";
	/**
	 * Holds the application context, not the caller's activity, so the static field outlives any
	 * one screen.
	 */
	private static Context context;
	private static String appKey;
	/**
	 * Null before init and after exitSdk; record and startHeartBeat test it to decide whether the
	 * SDK is running.
	 */
	private static Store store;
	private static Handler handler;
	/**
	 * Keeps the crash handler from being constructed again when init runs more than once in the
	 * process.
	 */
	private static boolean crashInstalled;

	private static final Runnable HEARTBEAT = new Runnable() {
		@Override
		public void run() {
			synchronized (ReYun.class) {
				// Once the process leaves the foreground the chain ends by not reposting; only a
				// later startHeartBeat call begins it again.
				if (!isAppOnForeground()) {
					Log.d(TAG, "app not in foreground, heartbeat stopped");
					return;
				}
				record("heartbeat", new JSONObject());
				// Reposting itself keeps exactly one pending beat, since each run queues only the
				// next one.
				handler.postDelayed(this, HEARTBEAT_INTERVAL);
			}
		}
	};

	public static synchronized void initWithKeyAndChannelId(Context ctx, String key) {
		context = ctx.getApplicationContext();
		appKey = key;
		// Closing the previous store first lets init be called again without leaving an open
		// helper behind.
		if (store != null)
			store.close();
		store = new Store(context);
		if (!crashInstalled) {
			crashInstalled = true;
			new CrashHandler();
		}
		// The startup row is written before the heartbeat starts, so it is the first row of a
		// fresh run.
		record("startup", json("appKey", appKey));
		startHeartBeat(context);
	}

	/**
	 * The ctx argument is unused; the beat works with the context stored by init.
	 */
	public static synchronized void startHeartBeat(Context ctx) {
		if (store == null) {
			Log.w(TAG, "not initialised, heartbeat not started");
			return;
		}
		if (handler == null)
			handler = new Handler(Looper.getMainLooper());
		// Removing any pending beat before posting means repeated calls never run two beat chains
		// in parallel.
		handler.removeCallbacks(HEARTBEAT);
		handler.postDelayed(HEARTBEAT, HEARTBEAT_INTERVAL);
	}

	public static synchronized boolean isAppOnForeground() {
		if (store == null)
			return false;
		// Finds this process by pid in the running-process list; a null list or no match gives
		// false.
		List<RunningAppProcessInfo> list = ((ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE)).getRunningAppProcesses();
		if (list != null)
			for (RunningAppProcessInfo p : list)
				if (p.pid == android.os.Process.myPid())
					return p.importance == RunningAppProcessInfo.IMPORTANCE_FOREGROUND;
		return false;
	}

	public static synchronized void exitSdk() {
		if (handler != null)
			handler.removeCallbacks(HEARTBEAT);
		if (store != null)
			store.close();
		// The handler is kept but the store is cleared, so record drops later events and
		// startHeartBeat refuses until init runs again.
		store = null;
	}

	public static void setNLoginWithAccountID(String accountId, int level, String serverId, String channelId, String gender, String age) {
		record("login", json("accountId", accountId, "level", level, "serverId", serverId, "channelId", channelId, "gender", gender, "age", age));
	}

	public static void setNRegisterWithAccountID(String accountId, String accountType, String gender, String age, String serverId, String channelId) {
		record("register", json("accountId", accountId, "accountType", accountType, "gender", gender, "age", age, "serverId", serverId, "channelId", channelId));
	}

	public static void setNQuest(String questId, String questStatus, String questType) {
		record("quest", json("questId", questId, "questStatus", questStatus, "questType", questType));
	}

	public static void setPaymentStart(String transactionId, String paymentType, String currencyType, float currencyAmount, float virtualCoinAmount, String iapName, int iapAmount) {
		record("paymentStart", payment(transactionId, paymentType, currencyType, currencyAmount, virtualCoinAmount, iapName, iapAmount));
	}

	public static void setPayment(String transactionId, String paymentType, String currencyType, float currencyAmount, float virtualCoinAmount, String iapName, int iapAmount, int level) {
		JSONObject data = payment(transactionId, paymentType, currencyType, currencyAmount, virtualCoinAmount, iapName, iapAmount);
		put(data, "level", level);
		record("payment", data);
	}

	public static void setEconomy(String itemName, int itemAmount, float itemTotalPrice) {
		record("economy", json("itemName", itemName, "itemAmount", itemAmount, "itemTotalPrice", itemTotalPrice));
	}

	public static void setEvent(String eventName, Map<?, ?> extra) {
		JSONObject data = new JSONObject();
		// A null map records only eventName; keys go through String.valueOf, so a null key is
		// stored under the text null.
		if (extra != null)
			for (Map.Entry<?, ?> e : extra.entrySet())
				put(data, String.valueOf(e.getKey()), e.getValue());
		// Put after the extra entries, so an extra key named eventName is overwritten: extra
		// {eventName=x, a=1} with eventName buy yields {a:1, eventName:buy}.
		put(data, "eventName", eventName);
		record("event", data);
	}

	private static JSONObject payment(String id, String type, String currency, float amount, float coins, String iap, int iapAmount) {
		return json("transactionId", id, "paymentType", type, "currencyType", currency, "currencyAmount", amount,
				"virtualCoinAmount", coins, "iapName", iap, "iapAmount", iapAmount);
	}

	private static JSONObject json(Object... kv) {
		JSONObject o = new JSONObject();
		// Reads keys and values in pairs and skips an odd trailing element, so json("a", 1, "b")
		// gives {a:1}. Each key must be a String or the cast throws.
		for (int i = 0; i + 1 < kv.length; i += 2)
			put(o, (String) kv[i], kv[i + 1]);
		return o;
	}

	private static void put(JSONObject o, String key, Object value) {
		try {
			// Null becomes JSONObject.NULL so the key is still written; a value JSONObject rejects
			// is logged and left out instead of failing the whole event.
			o.put(key, value == null ? JSONObject.NULL : value);
		} catch (JSONException e) {
			Log.w(TAG, "bad value for " + key + ": " + value);
		}
	}

	/**
	 * Synchronized with init and exitSdk, so a row is never inserted into a store that is being
	 * closed or swapped.
	 */
	private static synchronized void record(String what, JSONObject data) {
		if (store == null) {
			Log.w(TAG, "not initialised, dropped event " + what);
			return;
		}
		ContentValues v = new ContentValues();
		v.put("what", what);
		v.put("data", data.toString());
		v.put("time", System.currentTimeMillis());
		try {
			// insert signals failure by returning -1; that and any thrown exception are only
			// logged, so callers never see an error.
			if (store.getWritableDatabase().insert(ReYunSqlConst.TABLE_NAME, null, v) == -1)
				Log.e(TAG, "failed to record " + what);
			else if (ReYunConst.DebugMode)
				Log.d(TAG, "recorded " + what + " " + data);
		} catch (Exception e) {
			Log.e(TAG, "failed to record " + what, e);
		}
	}

	/**
	 * Opens the database named in ReYunSqlConst; the table is created on first open.
	 */
	private static class Store extends SQLiteOpenHelper {
		Store(Context ctx) {
			super(ctx, ReYunSqlConst.DATABASENAME, null, ReYunSqlConst.DATABASE_VERSION);
		}

		@Override
		public void onCreate(SQLiteDatabase db) {
			db.execSQL("CREATE TABLE IF NOT EXISTS " + ReYunSqlConst.TABLE_NAME
					+ " (id INTEGER PRIMARY KEY AUTOINCREMENT, what TEXT, data TEXT, time INTEGER)");
		}

		@Override
		public void onUpgrade(SQLiteDatabase db, int from, int to) {
			// A version change drops the table with all recorded rows before recreating it empty.
			db.execSQL("DROP TABLE IF EXISTS " + ReYunSqlConst.TABLE_NAME);
			onCreate(db);
		}
	}
}
