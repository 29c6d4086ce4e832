/*
 * Drives the SDK's own screens from the game's Unity-facing calls: each call is idled until it
 * starts a screen, which is then built from the started intent and worked through its views or
 * dialogs. Covered are login with and without auto login, the logout confirmation, the deposit,
 * binding and customer-service pages and their query parameters, LINE sharing, and the floating
 * button that appears after sign-in.
 */
package com.solvemex.gamesdk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.widget.EditText;

import com.example.sdk.MainActivity;
import com.solvemex.gamesdk.entity.User;
import com.solvemex.gamesdk.manager.OtherManager;
import com.velnora.boloyo.heroreturn.GameTestBase;
import com.velnora.boloyo.heroreturn.R;

import java.net.URLEncoder;

import cn.jpush.android.api.JPushInterface;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

public class ScreensTest extends GameTestBase {

	@Test
	public void loginDeliversTheUserToUnityAndShowsTheFloatingButton() throws Exception {
		MainActivity activity = startGame();
		activity.login("");
		idle();
		Intent screenIntent = nextStarted();
		assertEquals(LoginProActivity.class.getName(), screenIntent.getComponent().getClassName());
		ActivityController<LoginProActivity> screen = Robolectric.buildActivity(LoginProActivity.class, screenIntent).setup();
		activity.login("");
		idle();
		// While the login screen is up, a second login call starts nothing.
		assertNull("a second login while the screen shows", nextStarted());

		LoginProActivity login = screen.get();
		login.findViewById(R.id.p7725_login_button).performClick();
		// Empty name and password give a toast and keep the screen open.
		assertEquals(login.getString(R.string.p7725_login_empty), ShadowToast.getTextOfLatestToast());
		((EditText) login.findViewById(R.id.p7725_login_name)).setText("aki");
		((EditText) login.findViewById(R.id.p7725_login_password)).setText("pw1");
		login.findViewById(R.id.p7725_login_button).performClick();
		assertTrue(login.isFinishing());
		screen.pause().stop().destroy();

		User user = UserDeclare.getUser();
		// The token joins openuid, name, 0, login time and sign with "**", then is URL-encoded as
		// UTF-8.
		String sign = URLEncoder.encode(user.getOpenuid() + "**aki**0**" + user.getLogintime() + "**" + user.getSign(), "UTF-8");
		// loginSuccess carries user id, token, an empty field and the JPush registration id,
		// separated by ";".
		assertEquals("SdkCallBack7725.loginSuccess(" + user.getUserid() + ";" + sign + ";;"
				+ JPushInterface.getRegistrationID(activity) + ")", unity().get(unity().size() - 1));
		assertEquals(View.VISIBLE, activity.findViewById(R.id.p7725_float).getVisibility());

		// Next time, with auto login on, the saved user is delivered at once.
		UserDeclare.setUser(null);
		activity.login("");
		idle();
		ActivityController<LoginProActivity> auto = Robolectric.buildActivity(LoginProActivity.class, nextStarted()).setup();
		// With auto login the screen finishes during setup and the saved user is delivered without
		// typing.
		assertTrue(auto.get().isFinishing());
		auto.destroy();
		assertEquals(user.getUserid(), UserDeclare.getUser().getUserid());
		assertTrue(unity().get(unity().size() - 1).startsWith("SdkCallBack7725.loginSuccess(" + user.getUserid() + ";"));

		// Without auto login, a wrong password shows the server's message and delivers nothing.
		OtherManager.setAuto(activity, false);
		int sent = unity().size();
		// signIn types into the fields only while the screen stays open, which it now does with
		// auto login off.
		signIn("aki", "wrong");
		assertEquals("Wrong password", ShadowToast.getTextOfLatestToast());
		// Nothing new reaches Unity after the refused login.
		assertEquals(sent, unity().size());
	}

	@Test
	public void logoutAsksFirstThenEndsTheSession() {
		MainActivity activity = startGame();
		signIn("kai", "pw");
		activity.logout("");
		idle();
		Robolectric.buildActivity(ExitActivity.class, nextStarted()).setup();
		// The negative button keeps the session: no logoutSuccess and the user stays.
		ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
		idle();
		assertFalse(unity().contains("SdkCallBack7725.logoutSuccess()"));
		assertTrue(UserDeclare.getUser() != null);

		activity.logout("");
		idle();
		Robolectric.buildActivity(ExitActivity.class, nextStarted()).setup();
		ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		idle();
		assertTrue(unity().contains("SdkCallBack7725.logoutSuccess()"));
		assertNull(UserDeclare.getUser());
		// The floating button is removed from the view tree, not just hidden.
		assertNull("the floating button goes on exit", activity.findViewById(R.id.p7725_float));
	}

	private static Uri openedPage(Class<?> screen) {
		Intent intent = nextStarted();
		assertEquals(screen.getName(), intent.getComponent().getClassName());
		// The page address travels in the "url" extra.
		return Uri.parse(intent.getStringExtra("url"));
	}

	@Test
	public void depositPagesCarryTheUserServerRoleAndPaymentFlag() {
		MainActivity activity = startGame();
		signIn("mei", "pw");
		activity.setServerAndRole("3||http://s3.example||9001||Hero");
		activity.buyYueKa("19");
		idle();
		Uri page = openedPage(DepositsActivity.class);
		assertTrue(page.toString().startsWith("https://www.game-publisher.example/pay/"));
		assertEquals(UserDeclare.getUser().getUserid(), page.getQueryParameter("userid"));
		assertEquals(UserDeclare.getUser().getSign(), page.getQueryParameter("sign"));
		assertEquals("3", page.getQueryParameter("server_index"));
		assertEquals("Hero", page.getQueryParameter("role_name"));
		// A month card gives payment_flag 0 and month_card 1; buyGoods below gives payment_flag 1
		// and month_card 0.
		assertEquals("{\"payment_flag\":\"0\"}", page.getQueryParameter("ext"));
		assertEquals("1", page.getQueryParameter("month_card"));

		activity.buyGoods("20");
		idle();
		page = openedPage(DepositsActivity.class);
		assertEquals("{\"payment_flag\":\"1\"}", page.getQueryParameter("ext"));
		assertEquals("0", page.getQueryParameter("month_card"));
	}

	@Test
	public void customerServiceAndBindingPagesOpen() {
		MainActivity activity = startGame();
		signIn("rin", "pw");
		activity.showCenter("");
		idle();
		assertTrue(openedPage(CustomerServiceActivity.class).toString().startsWith("https://www.game-publisher.example/service/"));
		// Tapping the floating button opens the same customer-service page as showCenter.
		activity.findViewById(R.id.p7725_float).performClick();
		assertTrue(openedPage(CustomerServiceActivity.class).toString().startsWith("https://www.game-publisher.example/service/"));

		// The binding page opens in DepositsActivity with the user id in its query.
		activity.ShowBindView("");
		idle();
		Uri page = openedPage(DepositsActivity.class);
		assertTrue(page.toString().startsWith("https://www.game-publisher.example/bind/"));
		assertEquals(UserDeclare.getUser().getUserid(), page.getQueryParameter("userid"));
	}

	@Test
	public void lineShareStartsLineOrToastsWithoutIt() {
		MainActivity activity = startGame();
		activity.LineShare("hi there");
		idle();
		Intent screen = nextStarted();
		ShareByLINEActivity line = Robolectric.buildActivity(ShareByLINEActivity.class, screen).setup().get();
		assertEquals("line://msg/text/hi%20there", shadowOf(line).getNextStartedActivity().getDataString());
		assertTrue(line.isFinishing());

		// With activity checks on, Robolectric refuses intents that no installed activity handles,
		// so LINE counts as missing.
		shadowOf(RuntimeEnvironment.getApplication()).checkActivities(true);
		// The same screen intent is reused; now the screen shows the missing-LINE toast and still
		// finishes.
		line = Robolectric.buildActivity(ShareByLINEActivity.class, screen).setup().get();
		assertEquals(line.getString(R.string.p7725_line_missing), ShadowToast.getTextOfLatestToast());
		assertTrue(line.isFinishing());
	}

	@Test
	public void floatingButtonFollowsTheGame() {
		startGame();
		signIn("yui", "pw");
		View button = game.get().findViewById(R.id.p7725_float);
		game.pause();
		// Pausing the game hides the button and resuming shows it again.
		assertEquals(View.GONE, button.getVisibility());
		game.resume();
		assertEquals(View.VISIBLE, button.getVisibility());
		game.pause().stop().destroy();
		// Destroying the game detaches the button from its parent.
		assertNull(button.getParent());
	}
}
