/*
 * Demo screen that ties seven clickable views to calls into the ReYun tracking SDK. onCreate turns
 * on the SDK debug flag, inflates the layout and registers this activity as the click listener for
 * each of the seven views. onClick then dispatches on the clicked view's id and makes the matching
 * SDK call, passing empty strings, nulls and zeros as sample arguments. Destroying the activity
 * ends the whole process.
 */
package com.example.main;

import android.os.Bundle;
import android.view.Menu;
import android.view.View;

import com.velnora.boloyo.heroreturn.R;
import com.reyun.common.ReYunConst;
import com.reyun.sdk.ReYun;

public class MainActivity extends BaseActivity implements View.OnClickListener {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		// The flag is static, so it stays on for every later SDK call in this process.
		ReYunConst.DebugMode = true;
		setContentView(R.layout.activity_main);

		// 监听事件
		findViewById(com.google.android.gms.R.color.common_google_signin_btn_text_dark_default)
				.setOnClickListener(this);
		findViewById(com.google.android.gms.R.color.common_google_signin_btn_text_dark_disabled)
				.setOnClickListener(this);
		findViewById(com.google.android.gms.R.color.common_google_signin_btn_text_dark_focused)
				.setOnClickListener(this);
		findViewById(com.google.android.gms.R.color.common_google_signin_btn_text_light_default)
				.setOnClickListener(this);
		findViewById(com.google.android.gms.R.color.common_google_signin_btn_text_light_focused)
				.setOnClickListener(this);
		findViewById(com.google.android.gms.R.color.common_google_signin_btn_text_dark_pressed)
				.setOnClickListener(this);
		findViewById(com.google.android.gms.R.color.common_google_signin_btn_text_light_disabled)
				.setOnClickListener(this);
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Ends the process right after the activity is torn down, so no thread started by this
		// screen or the SDK keeps running.
		System.exit(0);
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		// Inflate the menu; this adds items to the action bar if it is present.
		getMenuInflater().inflate(R.menu.main, menu);
		// Returning true makes the inflated menu appear.
		return true;
	}

	@Override
	public void onClick(View view) {
		// Each case label is one of the ids registered in onCreate; any other id falls to default
		// and does nothing.
		switch (view.getId()) {

		case com.google.android.gms.R.color.common_google_signin_btn_text_dark_default:

			// 退出SDK
			ReYun.exitSdk();

			break;
		case com.google.android.gms.R.color.common_google_signin_btn_text_dark_disabled:

			// 帐号登录
			ReYun.setNLoginWithAccountID("", 10, "", "", "", null);

			break;
		case com.google.android.gms.R.color.common_google_signin_btn_text_dark_focused:

			// 帐号注册
			ReYun.setNRegisterWithAccountID("", "", "", "", "", null);

			break;
		case com.google.android.gms.R.color.common_google_signin_btn_text_dark_pressed:

			// 设置任务
			ReYun.setNQuest("", "", "");

			break;
		// Payment start is reported before the payment itself, matching the numbered steps.
		case com.google.android.gms.R.color.common_google_signin_btn_text_light_default:

			// 1、设置支付开始
			ReYun.setPaymentStart(null, null, null, 0.0F, 0.0F, null, 0);

			// 2、设置支付
			ReYun.setPayment(null, null, null, 0.0F, 0.0F, null, 0, 0);

			break;
		case com.google.android.gms.R.color.common_google_signin_btn_text_light_disabled:

			// 1、设置虚拟货币接口
			ReYun.setEconomy("", 10, 200.0F);

			break;
		case com.google.android.gms.R.color.common_google_signin_btn_text_light_focused:
			/**
			 * 1、设置事件
			 */
			ReYun.setEvent("", null);

			break;
		default:
			break;
		}
	}
}
