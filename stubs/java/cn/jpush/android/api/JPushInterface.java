// Stand-in for JPush's push SDK (its service can't be reached from this build): logs each call,
// gives a registration id after init and accepts every tag set.
package cn.jpush.android.api;

import android.content.Context;
import android.util.Log;

import java.util.Set;
import java.util.UUID;

public class JPushInterface {
	public static final String TAG = "JPush";
	private static String registrationId = "";

	public static void init(Context context) {
		if (registrationId.isEmpty()) {
			registrationId = UUID.randomUUID().toString().replace("-", "").substring(0, 16);
		}
		Log.i(TAG, "init " + registrationId);
	}

	/**
	 * "" before init.
	 */
	public static String getRegistrationID(Context context) {
		return registrationId;
	}

	public static void setTags(Context context, Set<String> tags, TagAliasCallback callback) {
		Log.i(TAG, "setTags " + tags + " -> 0");
		// Always answers 0 at once; real JPush replies asynchronously.
		callback.gotResult(0, null, tags);
	}
}
