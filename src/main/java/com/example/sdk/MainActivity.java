/*
 * Unity host activity that initializes the ReYun SDK on creation and restarts the SDK heartbeat
 * when the app returns from the background.
 */
package com.example.sdk;

import android.os.Bundle;

import com.reyun.sdk.ReYun;
import com.velnora.boloyo.heroreturn.UnityPlayerActivity;

public class MainActivity extends UnityPlayerActivity {
	/**
	 * Starts true so the first onResume skips the restart; onStop clears it only when the app has
	 * left the foreground.
	 */
	boolean isActive = true;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// 初始化SDK接口，第一个参数为应用上下文，第二个为appKey
		ReYun.initWithKeyAndChannelId(
				this.getApplicationContext(), "");
	}

	@Override
	protected void onResume() {
		super.onResume();
		if (!isActive) {
			// 从后台返回时重新开始心跳
			ReYun.startHeartBeat(this.getApplicationContext());
			isActive = true;
		}

	}

	@Override
	protected void onStop() {
		super.onStop();
		// 判断app是否进入后台
		if (!ReYun.isAppOnForeground()) {
			isActive = false;
		}
	}

}
