/*
 * Runs one repeating beat on the main looper through a lazily created shared instance.
 * startHeartbeat queues the first beat one interval later, and each beat sends userid and sign and
 * then reposts itself. The context arguments are unused.
 */
package com.solvemex.gamesdk.manager;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.solvemex.gamesdk.UserDeclare;
import com.solvemex.gamesdk.entity.User;
import com.solvemex.gamesdk.server.AccountServer;
import com.solvemex.gamesdk.util.Print;

/**
 * Reports the current user to the account server at a fixed interval while it runs.
 */
public class HeartManager {
	public static final long HEARTBEAT_INTERVAL = 60 * 1000;
	private static HeartManager _instance;
	private final Handler handler = new Handler(Looper.getMainLooper());
	private final Runnable beat = new Runnable() {
		@Override
		public void run() {
			User user = UserDeclare.getUser();
			// With no user the chain stops until startHeartbeat is called again.
			if (user == null) {
				Print.out("heartbeat: no user");
				return;
			}
			Print.out("heartbeat: " + AccountServer.heartbeat(user.getUserid(), user.getSign()));
			handler.postDelayed(this, HEARTBEAT_INTERVAL);
		}
	};

	public static HeartManager getHeartManager(Context context) {
		if (_instance == null) {
			_instance = new HeartManager();
		}
		return _instance;
	}

	public void startHeartbeat(Context context) {
		// Clearing the pending beat first keeps repeated starts from running two chains.
		handler.removeCallbacks(beat);
		handler.postDelayed(beat, HEARTBEAT_INTERVAL);
	}

	public void stopHeartbeat(Context context) {
		handler.removeCallbacks(beat);
	}
}
