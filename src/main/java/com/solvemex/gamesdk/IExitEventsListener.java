/*
 * Called by ExitActivity after the player confirms and the session is ended.
 */
package com.solvemex.gamesdk;

public interface IExitEventsListener {
	void onExitEventDispatch();
}
