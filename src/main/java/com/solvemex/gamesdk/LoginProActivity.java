/*
 * Signs the player in either without input or through a name and password form. onCreate raises
 * UserDeclare's login-screen flag and onDestroy lowers it, so the flag is true exactly while this
 * activity lives. The listener handed to login is kept statically and serves both paths: the auto
 * path calls it here, and the form passes it to UserManager, which calls it on success.
 */
package com.solvemex.gamesdk;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.Toast;

import com.solvemex.gamesdk.manager.OtherManager;
import com.solvemex.gamesdk.manager.UserManager;
import com.solvemex.gamesdk.server.AccountServer;
import com.solvemex.gamesdk.util.Toasts;
import com.velnora.boloyo.heroreturn.R;

import org.json.JSONObject;

/**
 * The login screen. With auto login on, the saved user is signed in again and delivered at once.
 */
public class LoginProActivity extends Activity {
	private static ITopSDKEventsListener _listener;
	private EditText nameView;
	private EditText passwordView;

	/**
	 * requestCode is unused; the activity is started without asking for a result.
	 */
	public static void login(int requestCode, ITopSDKEventsListener listener, Activity activity) {
		_listener = listener;
		activity.startActivity(new Intent(activity, LoginProActivity.class));
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		UserDeclare.setLoginActivity(true);
		// The auto path is taken only when isAuto holds and LoginGame returns 7725; anything else
		// falls through to the form.
		if (OtherManager.isAuto(this) && new OtherManager().LoginGame(this) == 7725) {
			if (_listener != null) {
				_listener.onEventDispatch(AccountServer.SUCCESS, new Intent().putExtra("user", UserDeclare.getUser()));
			}
			finish();
			return;
		}
		setContentView(R.layout.p7725_login);
		nameView = (EditText) findViewById(R.id.p7725_login_name);
		passwordView = (EditText) findViewById(R.id.p7725_login_password);
		nameView.setText(UserManager.getCurrentName(this));
		findViewById(R.id.p7725_login_button).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// The name is trimmed but the password is sent exactly as typed.
				String name = nameView.getText().toString().trim();
				String password = passwordView.getText().toString();
				if (TextUtils.isEmpty(name) || TextUtils.isEmpty(password)) {
					Toasts.makeTextLong(LoginProActivity.this, R.string.p7725_login_empty);
					return;
				}
				JSONObject result = new UserManager(LoginProActivity.this, _listener).login(name, password);
				// The listener was already told inside UserManager.login, so success only closes
				// the screen; failure shows the server's msg text.
				if (result.optInt("code") == AccountServer.SUCCESS) {
					finish();
				} else {
					Toast.makeText(LoginProActivity.this, result.optString("msg"), Toast.LENGTH_LONG).show();
				}
			}
		});
	}

	@Override
	protected void onDestroy() {
		UserDeclare.setLoginActivity(false);
		super.onDestroy();
	}
}
