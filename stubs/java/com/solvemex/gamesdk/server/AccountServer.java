// Stand-in for the publisher's account server (a sign-in service that can't be reached from this
// build): an in-process server that keeps its accounts in memory and logs what it records.
package com.solvemex.gamesdk.server;

import android.util.Log;

import org.json.JSONException;
import org.json.JSONObject;

import java.security.MessageDigest;
import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

public class AccountServer {
	public static final int SUCCESS = 5;
	public static final String TAG = "AccountServer";
	private static final String SECRET = UUID.randomUUID().toString();
	private static final Map<String, JSONObject> accounts = new HashMap<String, JSONObject>();
	private static final Map<String, String> passwords = new HashMap<String, String>();
	private static final Map<String, JSONObject> byId = new HashMap<String, JSONObject>();

	/**
	 * Makes the account on first use of the name, checks the password after that, and issues a
	 * new sign with each login.
	 */
	public static synchronized JSONObject login(String name, String password) {
		JSONObject user = accounts.get(name);
		try {
			if (user == null) {
				user = new JSONObject().put("userid", String.valueOf(10001 + accounts.size()))
						.put("openuid", UUID.randomUUID().toString()).put("nickname", name).put("sex", "0")
						.put("fbName", "").put("isBind", "0");
				accounts.put(name, user);
				passwords.put(name, password);
				byId.put(user.getString("userid"), user);
			} else if (!passwords.get(name).equals(password)) {
				return answer(2, "Wrong password", null);
			}
			String logintime = String.valueOf(System.currentTimeMillis() / 1000);
			user.put("logintime", logintime).put("sign", sign(user.getString("userid") + logintime));
		} catch (JSONException e) {
			return answer(1, e.getMessage(), null);
		}
		Log.i(TAG, "login " + name);
		return answer(SUCCESS, "ok", user);
	}

	public static synchronized JSONObject autoLogin(String userid, String sign) {
		JSONObject user = checked(userid, sign);
		return user == null ? refused() : answer(SUCCESS, "ok", user);
	}

	public static synchronized JSONObject heartbeat(String userid, String sign) {
		if (checked(userid, sign) == null) {
			return refused();
		}
		Log.i(TAG, "heartbeat " + userid);
		return answer(SUCCESS, "ok", null);
	}

	public static synchronized JSONObject createRole(String userid, String sign, String serverIndex, String nickName) {
		if (checked(userid, sign) == null) {
			return refused();
		}
		Log.i(TAG, "createRole " + userid + " server " + serverIndex + " " + nickName);
		return answer(SUCCESS, "ok", null);
	}

	private static JSONObject checked(String userid, String sign) {
		JSONObject user = byId.get(userid);
		return user != null && user.optString("sign").equals(sign) ? user : null;
	}

	private static JSONObject refused() {
		return answer(3, "Sign refused", null);
	}

	private static JSONObject answer(int code, String msg, JSONObject data) {
		try {
			JSONObject answer = new JSONObject().put("code", code).put("msg", msg);
			return data == null ? answer : answer.put("data", new JSONObject(data.toString()));
		} catch (JSONException e) {
			throw new IllegalStateException(e);
		}
	}

	private static String sign(String text) {
		try {
			StringBuilder hex = new StringBuilder();
			for (byte b : MessageDigest.getInstance("SHA-256").digest((SECRET + text).getBytes("UTF-8"))) {
				hex.append(String.format("%02x", b));
			}
			return hex.toString();
		} catch (Exception e) {
			throw new IllegalStateException(e);
		}
	}
}
