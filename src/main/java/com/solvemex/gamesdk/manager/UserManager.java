/*
 * Signs users in against AccountServer and keeps their state in shared preferences: the last name
 * in autoname, the signed-in data JSON keyed by name in user, and the game's server and role in
 * game. login and autoLogin both end in signedIn, which publishes the User through UserDeclare and
 * starts the HeartManager beat. Only login saves the data and notifies the listener. The static
 * getters return an empty string for anything never set.
 */
package com.solvemex.gamesdk.manager;

import android.content.Context;
import android.content.Intent;

import com.solvemex.gamesdk.ITopSDKEventsListener;
import com.solvemex.gamesdk.UserDeclare;
import com.solvemex.gamesdk.entity.User;
import com.solvemex.gamesdk.server.AccountServer;
import com.solvemex.gamesdk.util.Print;

import org.json.JSONObject;

public class UserManager {
	private Context context;
	private ITopSDKEventsListener listener;

	public UserManager(Context context, ITopSDKEventsListener listener) {
		this.context = context;
		this.listener = listener;
	}

	/**
	 * The user name that OtherManager.rememberCurrentUserName saved last.
	 */
	public static String getCurrentName(Context context) {
		// Mode 0 is MODE_PRIVATE; before any name is saved this returns an empty string.
		return context.getSharedPreferences("autoname", 0).getString("autoname", "");
	}

	/**
	 * What the game set last through setServer and setRole: "server_index", "server_url", "role_id"
	 * or "role_name"; "" before it is set.
	 */
	public static String getGameValue(Context context, String key) {
		return context.getSharedPreferences("game", Context.MODE_PRIVATE).getString(key, "");
	}

	public static void setServer(Context context, String index, String url) {
		// Index and URL are written in one commit, so they never get out of step.
		context.getSharedPreferences("game", Context.MODE_PRIVATE).edit()
				.putString("server_index", index).putString("server_url", url).commit();
	}

	public static void setRole(Context context, String roleId, String roleName) {
		context.getSharedPreferences("game", Context.MODE_PRIVATE).edit()
				.putString("role_id", roleId).putString("role_name", roleName).commit();
	}

	/**
	 * optString fills each missing key with an empty string, so no field of the result is null.
	 */
	public User parseJSON(JSONObject json) {
		User user = new User();
		user.setUserid(json.optString("userid"));
		user.setOpenuid(json.optString("openuid"));
		user.setNickname(json.optString("nickname"));
		user.setSex(json.optString("sex"));
		user.setLogintime(json.optString("logintime"));
		user.setSign(json.optString("sign"));
		user.setFbName(json.optString("fbName"));
		user.setIsBind(json.optString("isBind"));
		return user;
	}

	public JSONObject autoLogin(User user) {
		// Reuses the saved userid and sign. Nothing is saved or dispatched here; only the
		// signed-in state is set on success.
		JSONObject result = AccountServer.autoLogin(user.getUserid(), user.getSign());
		if (result.optInt("code") == AccountServer.SUCCESS) {
			signedIn(user);
		}
		return result;
	}

	/**
	 * On success the user is saved under the name for the next auto login, and the listener is
	 * told with the user in the extra "user".
	 */
	public JSONObject login(String name, String password) {
		JSONObject result = AccountServer.login(name, password);
		Print.out("login: " + result.optString("msg"));
		// On failure nothing is stored and the listener is not called; the caller shows the
		// message.
		if (result.optInt("code") != AccountServer.SUCCESS) {
			return result;
		}
		JSONObject data = result.optJSONObject("data");
		// The whole data object is saved under the typed name, the same key that
		// UserDeclare.clearUser removes.
		context.getSharedPreferences("user", Context.MODE_PRIVATE).edit()
				.putString(name, data.toString()).commit();
		OtherManager.rememberCurrentUserName(context, name);
		OtherManager.setAuto(context, true);
		User user = parseJSON(data);
		// Set before the listener runs, so the callback can read the user through
		// UserDeclare.getUser.
		signedIn(user);
		if (listener != null) {
			listener.onEventDispatch(AccountServer.SUCCESS, new Intent().putExtra("user", user));
		}
		return result;
	}

	private void signedIn(User user) {
		UserDeclare.setUser(user);
		// The first beat waits one interval and reads the user set on the line above.
		HeartManager.getHeartManager(context).startHeartbeat(context);
	}
}
