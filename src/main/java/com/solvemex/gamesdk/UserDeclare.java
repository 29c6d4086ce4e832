package com.solvemex.gamesdk;

import android.content.Context;

import com.solvemex.gamesdk.entity.User;
import com.solvemex.gamesdk.manager.UserManager;

/**
 * The signed-in user of this process and whether the login screen is showing.
 */
public class UserDeclare {
	/**
	 * Process-wide and held only in memory. It is null until a login or auto login succeeds, and
	 * again after clearUser.
	 */
	private static User user;
	private static boolean loginActivity = false;

	public static User getUser() {
		return user;
	}

	public static void setUser(User current) {
		user = current;
	}

	public static boolean isLoginActivity() {
		return loginActivity;
	}

	static void setLoginActivity(boolean showing) {
		loginActivity = showing;
	}

	/**
	 * Forgets the user and deletes the record saved under the remembered name, so it can no longer
	 * log in automatically.
	 */
	public static void clearUser(Context context) {
		user = null;
		// Records are keyed by user name in the "user" preferences, as UserManager.login stores
		// them.
		context.getSharedPreferences("user", Context.MODE_PRIVATE).edit()
				.remove(UserManager.getCurrentName(context)).commit();
	}
}
