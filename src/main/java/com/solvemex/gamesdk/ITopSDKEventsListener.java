/*
 * Callback taking a result code and an Intent; on login success the Intent carries the User as
 * extra "user".
 */
package com.solvemex.gamesdk;

import android.content.Intent;

public interface ITopSDKEventsListener {
	void onEventDispatch(int code, Intent data);
}
