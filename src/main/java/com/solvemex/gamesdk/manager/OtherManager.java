/*
 * Keeps small pieces of game SDK session state in SharedPreferences and drives logout and
 * auto-login. The "isauto" flag is written by setAuto, read by isAuto (false when unset) and reset
 * by exitGameNormal, which also stops the heartbeat, drops the Facebook access token, clears the
 * stored user and destroys the floating view. LoginGame rebuilds the current user from the JSON
 * saved under their name in the "user" preferences and logs in again with it.
 */
package com.solvemex.gamesdk.manager;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;

import com.facebook.AccessToken;
import com.solvemex.gamesdk.UserDeclare;
import com.solvemex.gamesdk.entity.User;
import com.solvemex.gamesdk.floats.FloatManager;
import com.solvemex.gamesdk.util.Print;

import org.json.JSONException;
import org.json.JSONObject;

public class OtherManager {
	
	/*
	 * 发送结束广播
	 */
	public static void finish(Context context) {
		Intent intent = new Intent();
		intent.setAction("com.xunle.action.broadcast");
		context.sendBroadcast(intent);
	}

	/**
	 * 记下当前用户名
	 */
	public static void rememberCurrentUserName(Context context,String name) {
		if (context != null) {
			// Mode 0 is Context.MODE_PRIVATE, the same mode used for the "isauto" file.
			SharedPreferences sp = context.getSharedPreferences("autoname", 0);
			sp.edit().putString("autoname", name).commit();
			Print.out("记住了用户名：" + sp.getString("autoname", ""));
		}
	}
	
	/**
	 * 设置是否会自动登录
	 */
	public static void setAuto(Context context,boolean isauto) {
		SharedPreferences sp = context.getSharedPreferences("isauto",Context.MODE_PRIVATE);
		sp.edit().putBoolean("isauto", isauto).commit();
		Print.out("isauto：" + sp.getBoolean("isauto", false));
	}
	
	/*
	 * 游戏正常退出
	 */
	public static void exitGameNormal(Context context) {
		Print.out("exitGameNormal");
		SharedPreferences sp = context.getSharedPreferences("isauto",Context.MODE_PRIVATE);
		sp.edit().putBoolean("isauto", false).commit();
		Print.out("isauto：" + sp.getBoolean("isauto", false));
		
		
		HeartManager.getHeartManager(context).stopHeartbeat(context);// 关闭心跳
		
		onClickLogout();
		
		// 退出游戏的时候清除用户信息
		UserDeclare.clearUser(context);
		
		FloatManager.onDestroy();
	}
	
	private static void onClickLogout() {
		Print.out("FB onClickLogout");
		AccessToken.setCurrentAccessToken(null);
	}
	
	/**
	 * 判断是否自动登录，默认否
	 */
	public static boolean isAuto(Context context) {
		boolean isauto = context.getSharedPreferences("isauto",
				Context.MODE_PRIVATE).getBoolean("isauto", false);
		return isauto;
	}
	
	/**
	 * 取得最后一次切换到登录界面的用户自动登录游戏
	 * @return 7725-->success 
	 * @return -777-->fail
	 */
	public int LoginGame(Context context) {
		int result = -777;
		try {
			UserManager usermanager = new UserManager(context, null);
			String username = UserManager.getCurrentName(context);
			String strUser = context.getSharedPreferences("user", Context.MODE_PRIVATE).getString(username, "");
			// With no saved record under that name, -777 is returned and no login is attempted.
			if (strUser.equals("")) {
				return result;
			}
			
			JSONObject dataobject = new JSONObject(strUser);
			User mUser = usermanager.parseJSON(dataobject);
			
			JSONObject rjson=usermanager.autoLogin(mUser);
			// Only response code 5 counts as success; any other code, or a JSON parse error,
			// leaves the result at -777.
			if (rjson.optInt("code") == 5) {
				result = 7725;
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}

		return result;
	}
}
