/*
 * Drives the game's Facebook features through ShareByFacebookActivity and checks what reaches
 * Unity. A game call is idled until it starts that activity (open). The dialog the activity starts
 * for result is taken and its action checked (dialog), and a chosen result is fed back (answer).
 * Friend-list tests point facebook.graph.url at a local HTTP server that returns fixed JSON and
 * keeps the last request URI. Unity messages are filtered by callback name (sent) or waited for
 * (await).
 */
package com.solvemex.gamesdk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;

import com.facebook.AccessToken;
import com.sun.net.httpserver.HttpServer;
import com.velnora.boloyo.heroreturn.GameTestBase;
import com.velnora.boloyo.heroreturn.R;

import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URI;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.After;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

public class FacebookShareTest extends GameTestBase {
	private static final String CB = "SdkCallBack7725.";
	private HttpServer server;
	/**
	 * Written by the server's handler thread and read by the test thread, hence volatile.
	 */
	private volatile URI seen;

	/**
	 * Runs after each test, so a server started by one test never answers the next one and the
	 * property doesn't carry into tests that start no server.
	 */
	@After
	public void stopServer() {
		if (server != null) {
			server.stop(0);
		}
		System.clearProperty("facebook.graph.url");
	}

	private void serve(String json) throws Exception {
		final byte[] body = json.getBytes("UTF-8");
		// Port 0 lets the system pick a free port; a backlog of 0 uses the system default.
		server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
		// Every path gets the same body with status 200, and the request URI is kept so the test
		// can check path and query.
		server.createContext("/", ex -> {
			seen = ex.getRequestURI();
			ex.sendResponseHeaders(200, body.length);
			try (OutputStream out = ex.getResponseBody()) {
				out.write(body);
			}
		});
		server.start();
		// The bound port is read back here, because it is only known once the server exists.
		System.setProperty("facebook.graph.url", "http://127.0.0.1:" + server.getAddress().getPort());
	}

	private static String friend(int id, String name) {
		return "{\"id\":\"" + id + "\",\"name\":\"" + name + "\",\"picture\":{\"data\":{\"url\":\"http://p/" + id + "\"}}}";
	}

	/** Runs the posted game call and opens the ShareByFacebookActivity it started. */
	private static ShareByFacebookActivity open() {
		idle();
		Intent intent;
		do {
			intent = nextStarted();
		} while (!ShareByFacebookActivity.class.getName().equals(intent.getComponent().getClassName()));
		return Robolectric.buildActivity(ShareByFacebookActivity.class, intent).setup().get();
	}

	private static Intent dialog(Activity fb, String action) {
		// The request intent is returned so answer can hand it to receiveResult, which matches it
		// to the request code it was started with.
		Intent intent = shadowOf(fb).getNextStartedActivityForResult().intent;
		assertEquals(action, intent.getAction());
		return intent;
	}

	private static void answer(Activity fb, Intent request, int code, Intent data) {
		shadowOf(fb).receiveResult(request, code, data);
		idle();
	}

	private static List<String> sent(String method) {
		List<String> list = new ArrayList<String>();
		for (String m : unity()) {
			// The trailing "(" keeps one method from matching another whose name merely starts
			// with it.
			if (m.startsWith(CB + method + "(")) {
				list.add(m);
			}
		}
		return list;
	}

	private static String await(String method) throws InterruptedException {
		// Polls up to 5 s, idling the main looper every 10 ms, so a message that depends on the
		// HTTP round trip has time to arrive; a timeout then fails the size check, which also
		// rejects duplicates.
		for (long end = System.currentTimeMillis() + 5000; sent(method).isEmpty() && System.currentTimeMillis() < end; Thread.sleep(10)) {
			idle();
		}
		assertEquals(1, sent(method).size());
		return sent(method).get(0);
	}

	@Test
	public void friendsListLogsInThenReadsInvitableFriends() throws Exception {
		serve("{\"data\":[" + friend(1, "Ann") + "," + friend(2, "Bob") + "]}");
		startGame().getFbFriendsList("");
		ShareByFacebookActivity fb = open();
		answer(fb, dialog(fb, "com.facebook.LOGIN"), Activity.RESULT_OK, new Intent().putExtra("access_token", "tok1"));
		assertEquals(CB + "getFBlistSuccess(1,Ann,http://p/1;2,Bob,http://p/2;)", await("getFBlistSuccess"));
		assertEquals("/me/invitable_friends", seen.getPath());
		assertTrue(seen.getQuery(), seen.getQuery().contains("access_token=tok1"));
		assertTrue(fb.isFinishing());
	}

	@Test
	public void cancelledLoginGivesEmptyFriendsList() {
		startGame().getFbFriendsList("");
		ShareByFacebookActivity fb = open();
		answer(fb, dialog(fb, "com.facebook.LOGIN"), Activity.RESULT_CANCELED, null);
		// A cancelled login still answers Unity, with an empty argument list, and needs no HTTP
		// server.
		assertEquals(Arrays.asList(CB + "getFBlistSuccess()"), sent("getFBlistSuccess"));
		assertTrue(fb.isFinishing());
	}

	@Test
	public void inGameFriendsStopAtEntryWithoutPicture() throws Exception {
		// With a token already current no login dialog is started, so the request goes out at once
		// with tok2.
		AccessToken.setCurrentAccessToken(new AccessToken("tok2"));
		// The second entry has no picture: only Ann is returned, and Cid after it is dropped as
		// well.
		serve("{\"data\":[" + friend(1, "Ann") + ",{\"id\":\"2\",\"name\":\"Bob\"}," + friend(3, "Cid") + "]}");
		startGame().getFbFriendInGame("");
		ShareByFacebookActivity fb = open();
		assertEquals(CB + "getFBInGamelistSuccess(1,Ann,http://p/1;)", await("getFBInGamelistSuccess"));
		assertEquals("/me/friends", seen.getPath());
		assertTrue(seen.getQuery(), seen.getQuery().contains("access_token=tok2"));
		assertTrue(fb.isFinishing());
	}

	private static void gameRequest(Runnable call, String id, int code, Intent data) {
		call.run();
		ShareByFacebookActivity fb = open();
		Intent request = dialog(fb, "com.facebook.share.GAME_REQUEST");
		// The recipients extra must hold exactly the one id the game call was given.
		assertEquals(Arrays.asList(id), request.getStringArrayListExtra("recipients"));
		answer(fb, request, code, data);
		assertTrue(fb.isFinishing());
	}

	@Test
	public void gameRequestOutcomesReachUnity() {
		com.example.sdk.MainActivity g = startGame();
		// Three rounds: an invite accepted, a ZH request cancelled, and an invite whose result
		// carries an error extra, which counts as failed even with RESULT_OK.
		gameRequest(() -> g.inviteFbFriend("1001"), "1001", Activity.RESULT_OK, new Intent());
		gameRequest(() -> g.getZHfriend("1002"), "1002", Activity.RESULT_CANCELED, null);
		gameRequest(() -> g.inviteFbFriend("1001"), "1001", Activity.RESULT_OK, new Intent().putExtra("error", "x"));
		assertEquals(Arrays.asList(CB + "resultFBInvite(success)", CB + "resultFBInvite(failed)"), sent("resultFBInvite"));
		assertEquals(Arrays.asList(CB + "fbZhSuccess(cancel)"), sent("fbZhSuccess"));
	}

	@Test
	public void fbShareFillsDialogAndConfirmsPost() {
		com.example.sdk.MainActivity g = startGame();
		g.FBShare("AB12,S3,Aki");
		ShareByFacebookActivity fb = open();
		Intent share = dialog(fb, "com.facebook.share.SHARE");
		// The second and third comma fields of the FBShare argument go into the title, the first
		// into the description.
		assertEquals("【接我昇龍拳 S3 Aki】", share.getStringExtra("contentTitle"));
		assertTrue(share.getStringExtra("contentDescription").contains("【AB12】"));
		assertEquals("http://www.game-publisher.example/html/shaoyuken/", share.getStringExtra("contentUrl"));
		assertEquals("https://www.game-publisher.example/uploads/allimg/161201/94224_1557599681.png", share.getStringExtra("imageUrl"));
		answer(fb, share, Activity.RESULT_OK, new Intent().putExtra("postId", "p1"));
		// After a successful post an alert stays up and the activity keeps running until its
		// positive button is pressed.
		AlertDialog alert = ShadowAlertDialog.getLatestAlertDialog();
		assertFalse(fb.isFinishing());
		alert.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		idle();
		assertTrue(fb.isFinishing());

		g.FBShare("AB12,S3,Aki");
		fb = open();
		// A cancelled share finishes at once, with no alert.
		answer(fb, dialog(fb, "com.facebook.share.SHARE"), Activity.RESULT_CANCELED, null);
		assertTrue(fb.isFinishing());
	}

	@Test
	public void playStoreLinkIsSharedAlone() {
		String link = "https://play.google.com/store/apps/details?id=x";
		// The list gives title, "-", description, link and image URL in that order.
		ShareByFacebookActivity.show(startGame(), 1, new ArrayList<String>(Arrays.asList("t", "-", "d", link, "http://i/x.png")), null);
		ShareByFacebookActivity fb = open();
		Intent share = dialog(fb, "com.facebook.share.SHARE");
		assertEquals(link, share.getStringExtra("contentUrl"));
		// With a Play Store link only the URL is put on the share.
		assertFalse(share.hasExtra("contentTitle") || share.hasExtra("contentDescription") || share.hasExtra("imageUrl"));
	}

	@Test
	public void appInviteUsesAppLinkAndReportsOutcome() {
		Activity g = startGame();
		List<String> got = new ArrayList<String>();
		for (int code : new int[] {Activity.RESULT_OK, Activity.RESULT_CANCELED}) {
			// The listener gets the request code and an outcome: 200 for RESULT_OK and 0 for
			// RESULT_CANCELED, as the final check shows.
			ShareByFacebookActivity.showInvateView(g, 7, (req, clicked) -> got.add(req + ":" + clicked));
			ShareByFacebookActivity fb = open();
			Intent invite = dialog(fb, "com.facebook.share.APP_INVITE");
			assertEquals(g.getString(R.string.com_7725_facebookSdkAppLine), invite.getStringExtra("applinkUrl"));
			answer(fb, invite, code, null);
			assertTrue(fb.isFinishing());
			if (code == Activity.RESULT_OK) {
				assertEquals(g.getString(R.string.p7725_invite_success), ShadowToast.getTextOfLatestToast());
			}
		}
		assertEquals(Arrays.asList("7:200", "7:0"), got);
	}

	@Test
	public void setBrightnessScalesTo255() {
		Activity g = startGame();
		ShareByFacebookActivity.setBrightness(g, 128);
		// 128 on the 0 to 255 scale becomes 128/255, about 0.502, in the window attributes.
		assertEquals(128 / 255f, g.getWindow().getAttributes().screenBrightness, 1e-6f);
	}
}
