/*
 * Runs one Facebook SDK action per launch and reports the outcome to a caller-supplied listener
 * before closing itself. The action can be a link share, an app invite, a game request to one
 * friend, or a Graph API fetch of friends. Static launchers store a request code and listener in
 * static fields, then start the activity with the action in the "facebook_action" extra. onCreate
 * reads the extras, and updateView dispatches on the action. The friend fetches log in first when
 * AcesstonkenUitls returns an empty token, then rerun the dispatch. All dialogs and the login
 * share one CallbackManager, which gets results only through onActivityResult.
 */
package com.solvemex.gamesdk;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.text.TextUtils;
import android.view.WindowManager;

import com.facebook.AccessToken;
import com.facebook.CallbackManager;
import com.facebook.FacebookCallback;
import com.facebook.FacebookException;
import com.facebook.GraphRequest;
import com.facebook.GraphResponse;
import com.facebook.HttpMethod;
import com.facebook.login.LoginManager;
import com.facebook.login.LoginResult;
import com.facebook.share.Sharer;
import com.facebook.share.model.AppInviteContent;
import com.facebook.share.model.GameRequestContent;
import com.facebook.share.model.ShareLinkContent;
import com.facebook.share.widget.AppInviteDialog;
import com.facebook.share.widget.GameRequestDialog;
import com.facebook.share.widget.ShareDialog;
import com.solvemex.gamesdk.entity.FbInvitableUser;
import com.solvemex.gamesdk.util.AcesstonkenUitls;
import com.solvemex.gamesdk.util.RHelper;
import com.solvemex.gamesdk.util.Toasts;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class ShareByFacebookActivity extends FragmentActivity {

    /**
     * Action codes carried in the "facebook_action" extra; updateView sends any other value,
     * including the default SHARE, to the share flow.
     */
    public static final int SHARE = 0;
    public static final int INVITE = 1;
    public static final int INVITABLE_FRIENDS = 2;
    public static final int INVITE_FIRNEDS = 3;
    public static final int GAME_FRIENDS = 4;
    /**
     * The activity itself as a Context, so the anonymous callbacks can build dialogs and look up
     * resources by name.
     */
    Context mContext = this;
    /**
     * Created in onCreate before updateView, because every dialog and the login register their
     * callbacks on it.
     */
    private CallbackManager callbackManager;
    /**
     * Listener and request-code slots are static, so a launcher can fill them before the activity
     * exists. The next launch of the same kind overwrites them, and only the latest listener hears
     * the result.
     */
    private static IFacebookShareResultListener _listener;
    private static IFacebookInviteResultListener _inviteListener;
    /**
     * Shared by getFriends and getInvitableFriends, and used by loginFailFb for both.
     */
    private static IFacebookInvitableFriendsResultListener _invitableFriendsListener;
    private static IFacebookInviteFriendsResultListener _inviteFriendsListener;

    private static int _requestCode;
    private static int _inviteRequestCode;
    private static int _invitableFriendsRequestCode;
    private static int _inviteFriendsRequestCode;
    /**
     * Set only by show(); it is null for every other action, and showShareView then closes at
     * once.
     */
    private ArrayList<String> _arrayList;
    /**
     * Recipient id passed by inviteFriends; it becomes the single recipient of the game request.
     */
    private String _strData;
    int mAction;
    private GameRequestDialog requestDialog;

    public interface IFacebookShareResultListener {
        /**
         * clickedCode is 200 on a successful share and 0 on cancel or error.
         */
        void onClickListener(int requestCode, int clickedCode);
    }

    public interface IFacebookInviteResultListener {
        /**
         * clickedCode is 200 on a sent invite and 0 on cancel or error.
         */
        void onClickListener(int requestCode, int clickedCode);
    }

    public interface IFacebookInvitableFriendsResultListener {
        /**
         * userList is empty when login fails or the response cannot be read, and partial when
         * parsing stops midway.
         */
        void onCompleted(int requestCode, List<FbInvitableUser> userList);
    }

    public interface IFacebookInviteFriendsResultListener {
        /**
         * retStr is one of "success", "cancel" or "failed".
         */
        void onCompleted(int requestCode, String retStr);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        callbackManager = CallbackManager.Factory.create();

        _arrayList = getIntent().getStringArrayListExtra("ShareData");
        _strData = getIntent().getStringExtra("StrShareData");
        // show() puts no action extra, so share launches arrive here through the SHARE default.
        mAction = getIntent().getIntExtra("facebook_action", SHARE);
        updateView();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Without this forwarding, no registered dialog or login callback would fire.
        callbackManager.onActivityResult(requestCode, resultCode, data);
    }

    /**
     * Also called again after a successful login, so the same branch runs with the new token in
     * place.
     */
    private void updateView(){
        if (INVITE == mAction) {
            showInviteView();
        } else if(INVITABLE_FRIENDS == mAction) {
            // The check reads AcesstonkenUitls, while the fetch itself uses the SDK's current
            // AccessToken.
            if (TextUtils.isEmpty(AcesstonkenUitls.getAcesstoken())) {
                loginFb();
            } else {
                getInvitableFriends();
            }
        } else if (INVITE_FIRNEDS == mAction) {
            inviteFiends();
        } else if (GAME_FRIENDS == mAction) {
            if (TextUtils.isEmpty(AcesstonkenUitls.getAcesstoken())) {
                loginFb();
            } else {
                getGameFriends();
            }
        } else {
            showShareView();
        }
    }

    private void showShareView() {
        // Closes without calling the share listener.
        if (_arrayList == null) {
            finish();
            return;
        }
        ShareDialog shareDialog = new ShareDialog(this);
        shareDialog.registerCallback(callbackManager,
                new FacebookCallback<Sharer.Result>() {
                    public void onSuccess(Sharer.Result result) {
                        if (_listener != null) {
                            // Success is reported with 200 before any confirmation dialog is
                            // shown.
                            _listener.onClickListener(_requestCode, 200);
                        }
                        // With no post id the activity closes at once; with one, a result dialog
                        // is shown first.
                        if (!TextUtils.isEmpty(result.getPostId())) {
                            // Not cancelable, so only its OK button closes the dialog and finishes
                            // the activity.
                            new AlertDialog.Builder(mContext)
                                    .setCancelable(false)
                                    .setTitle(RHelper.getStringResIDByName(mContext, "com_7725_common_result"))
                                    .setMessage(RHelper.getStringResIDByName(mContext, "com_7725_common_share_success"))
                                    .setPositiveButton(RHelper.getStringResIDByName(mContext, "com_7725_ok"), new DialogInterface.OnClickListener() {
                                        @Override
                                        public void onClick(DialogInterface dialog, int which) {
                                            finish();
                                        }
                                    }).show();
                        } else {
                            finish();
                        }
                    }

                    public void onCancel() {
                        if (_listener != null) {
                            // Cancel and error both report 0 and close.
                            _listener.onClickListener(_requestCode, 0);
                        }
                        finish();
                    }

                    public void onError(FacebookException error) {
                        if (_listener != null) {
                            _listener.onClickListener(_requestCode, 0);
                        }
                        finish();
                    }
                });

        // Defaults of "" cover list entries that are missing.
        String title = "";
        String description = "";
        String link = "";
        String imageUrl = "";
        try {
            // Index 1 of the share list is never read. Index 0 is the title, 2 the description, 3
            // the link and 4 the image URL. If the list is short, the exception stops the reads,
            // so fields already read keep their values and the rest stay empty. For example, a
            // list of 4 entries leaves imageUrl as "".
            title = _arrayList.get(0);
            description = _arrayList.get(2);
            link = _arrayList.get(3);
            imageUrl = _arrayList.get(4);
        }catch (Exception e){}

        // If the link dialog cannot be shown, the activity closes without notifying the listener.
        if (ShareDialog.canShow(ShareLinkContent.class)) {
            ShareLinkContent.Builder builder = new ShareLinkContent.Builder();
            builder.setContentUrl(Uri.parse(link));
            if(!link.startsWith("https://play.google.com/store/apps/details")){
                builder.setContentTitle(title);
                builder.setContentDescription(description);
                builder.setImageUrl(Uri.parse(imageUrl));
            }

            ShareLinkContent linkContent = builder.build();

            shareDialog.show(linkContent);
        } else {
            finish();
        }
    }

    /**
     * Shows an app invite for the app link read from a string resource, then reports to the invite
     * listener.
     */
    private void showInviteView() {
        AppInviteDialog appInviteDialog = new AppInviteDialog(this);
        appInviteDialog.registerCallback(callbackManager,
                new FacebookCallback<AppInviteDialog.Result>() {
                    @Override
                    public void onSuccess(AppInviteDialog.Result result) {
                        if (_inviteListener != null) {
                            _inviteListener.onClickListener(_inviteRequestCode, 200);
                        }
                        // The success toast appears only on this path; cancel and error close
                        // silently after the listener call.
                        Toasts.makeTextLong(mContext,RHelper.getStringResIDByName(mContext, "p7725_invite_success"));
                        finish();
                    }
                    @Override
                    public void onCancel() {
                        if (_inviteListener != null) {
                            _inviteListener.onClickListener(_inviteRequestCode, 0);
                        }
                        finish();
                    }
                    @Override
                    public void onError(FacebookException error) {
                        if (_inviteListener != null) {
                            _inviteListener.onClickListener(_inviteRequestCode, 0);
                        }
                        finish();
                    }
                });
        // The resource id is looked up by name at run time, and getString turns it into the link.
        String appUrl = getResources().getString(RHelper.getStringResIDByName(mContext, "com_7725_facebookSdkAppLine"));
        AppInviteContent content = new AppInviteContent.Builder()
                .setApplinkUrl(appUrl)
                .build();
        appInviteDialog.show(content);
    }

    /**
     * Entry point for sharing. The list layout is read in showShareView: index 0 is the title, 2
     * the description, 3 the link and 4 the image URL.
     */
    public static void show(Context context, int requestCode, ArrayList<String> stringArrayList, IFacebookShareResultListener listener){
        Intent intent = new Intent(context, ShareByFacebookActivity.class);
        intent.putStringArrayListExtra("ShareData", stringArrayList);

        // Stored before startActivity, so the fields are set by the time the callbacks read them.
        _requestCode = requestCode;
        _listener = listener;

        context.startActivity(intent);
    }

    /**
     * Entry point for the app invite; its result goes to the invite listener with 200 or 0.
     */
    public static void showInvateView(Context context,int requestCode, IFacebookInviteResultListener listener){
        Intent intent = new Intent(context, ShareByFacebookActivity.class);
        intent.putExtra("facebook_action",INVITE);

        _inviteRequestCode = requestCode;
        _inviteListener = listener;

        context.startActivity(intent);
    }

    /**
     * Fetches the user's friends (/me/friends). It shares the listener and request-code slot with
     * getInvitableFriends.
     */
    public static void getFriends(Context context, int requestCode, IFacebookInvitableFriendsResultListener listener){
        Intent intent = new Intent(context, ShareByFacebookActivity.class);
        intent.putExtra("facebook_action",GAME_FRIENDS);

        _invitableFriendsRequestCode = requestCode;
        _invitableFriendsListener = listener;

        context.startActivity(intent);
    }

    /**
     * Fetches /me/invitable_friends, logging in first if needed.
     */
    public static void getInvitableFriends(Context context, int requestCode, IFacebookInvitableFriendsResultListener listener){
        Intent intent = new Intent(context, ShareByFacebookActivity.class);
        intent.putExtra("facebook_action",INVITABLE_FRIENDS);

        _invitableFriendsRequestCode = requestCode;
        _invitableFriendsListener = listener;

        context.startActivity(intent);
    }

    /**
     * Sends a game request to the single user fbId. A null fbId is reported as "failed" without
     * showing a dialog.
     */
    public static void inviteFriends(Context context, int requestCode, String fbId, IFacebookInviteFriendsResultListener listener){
        Intent intent = new Intent(context, ShareByFacebookActivity.class);
        intent.putExtra("facebook_action", INVITE_FIRNEDS);
        intent.putExtra("StrShareData", fbId);

        _inviteFriendsRequestCode = requestCode;
        _inviteFriendsListener = listener;

        context.startActivity(intent);
    }


    /**
     * Gets one page of /me/friends and parses each entry into an FbInvitableUser with id, name and
     * picture URL. It always reports the list and then closes.
     */
    private void getGameFriends() {
        Bundle param= new Bundle();
        // Asks for up to 5000 entries in the single page that is read; no further pages are
        // requested.
        param.putInt("limit", 5000);
        GraphRequest gr = new GraphRequest(AccessToken.getCurrentAccessToken(),
                "/me/friends",
                param,
                HttpMethod.GET,
                new GraphRequest.Callback() {
                    @Override
                    public void onCompleted(GraphResponse response) {
                        List<FbInvitableUser> user_list = new ArrayList<FbInvitableUser>();

                        // A null response or JSON body skips parsing, so the listener still gets
                        // an empty list.
                        if (null != response) {
                            JSONObject gobj = response.getJSONObject();
                            if (null != gobj) {
                                System.out.println("reqFacebookFriends ="+ gobj.toString());
                                // An exception stops the loop but keeps users already added. For
                                // example, if the third entry lacks "picture", the list holds the
                                // first two.
                                try {
                                    JSONArray list = gobj.getJSONArray("data");
                                    JSONObject o;
                                    FbInvitableUser u;
                                    for (int i = 0; i < list.length(); i++) {
                                        o = list.getJSONObject(i);
                                        u = new FbInvitableUser();

                                        u.setId(o.getString("id"));
                                        u.setName(o.getString("name"));
                                        u.setPicture(o.getJSONObject("picture").getJSONObject("data").getString("url"));

                                        user_list.add(u);
                                    }
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }

                            }
                        }

                        // Reported whether parsing succeeded or not; finish follows in every case.
                        if (_invitableFriendsListener != null) {
                            _invitableFriendsListener.onCompleted(_invitableFriendsRequestCode, user_list);
                        }

                        finish();
                    }
                });
        // Runs in the background; the callback fires later, and the activity stays open until
        // then.
        gr.executeAsync();
    }

    /**
     * Same request and parsing as getGameFriends, but against /me/invitable_friends.
     */
    private void getInvitableFriends() {
        Bundle param= new Bundle();
        param.putInt("limit", 5000);
        GraphRequest gr = new GraphRequest(AccessToken.getCurrentAccessToken(),
                "/me/invitable_friends",
                param,
                HttpMethod.GET,
                new GraphRequest.Callback() {
                    @Override
                    public void onCompleted(GraphResponse response) {
                        List<FbInvitableUser> user_list = new ArrayList<FbInvitableUser>();
                        if (null != response) {
                            JSONObject gobj = response.getJSONObject();
                            if (null != gobj) {
                                System.out.println("reqFacebookFriends ="+ gobj.toString());
                                try {
                                    JSONArray list = gobj.getJSONArray("data");
                                    JSONObject o;
                                    FbInvitableUser u;
                                    for (int i = 0; i < list.length(); i++) {
                                        o = list.getJSONObject(i);
                                        u = new FbInvitableUser();

                                        u.setId(o.getString("id"));
                                        u.setName(o.getString("name"));
                                        u.setPicture(o.getJSONObject("picture").getJSONObject("data").getString("url"));

                                        user_list.add(u);
                                    }
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }

                            }
                        }

                        if (_invitableFriendsListener != null) {
                            _invitableFriendsListener.onCompleted(_invitableFriendsRequestCode, user_list);
                        }

                        finish();
                    }
                });
        // The callback reports to the same invitable-friends listener used by getGameFriends.
        gr.executeAsync();
    }

    private void inviteFiends(){
        // A null recipient id is reported as "failed", and the screen closes with no dialog.
        if(_strData==null){
            if (_inviteFriendsListener != null) {
                _inviteFriendsListener.onCompleted(_inviteFriendsRequestCode, "failed");
            }
            finish();
            return;

        }
        // Kept in a field so the dialog stays referenced while it is open.
        requestDialog = new GameRequestDialog(this);
        requestDialog.registerCallback(callbackManager,
                new FacebookCallback<GameRequestDialog.Result>() {
                    @Override
                    public void onSuccess(GameRequestDialog.Result result) {
                        // finish only marks the activity to close, so the listener call after it
                        // still runs within this callback.
                        finish();
                        if (_inviteFriendsListener != null) {
                            _inviteFriendsListener.onCompleted(_inviteFriendsRequestCode, "success");
                        }
                    }
                    @Override
                    public void onCancel() {
                        finish();
                        if (_inviteFriendsListener != null) {
                            _inviteFriendsListener.onCompleted(_inviteFriendsRequestCode, "cancel");
                        }
                    }
                    @Override
                    public void onError(FacebookException error) {
                        finish();
                        if (_inviteFriendsListener != null) {
                            _inviteFriendsListener.onCompleted(_inviteFriendsRequestCode, "failed");
                        }
                    }
                });

        // Wraps the one id in a list because the request content takes a list of recipients.
        List<String> inviteFriends = new ArrayList<>();
        inviteFriends.add(_strData);
        GameRequestContent content = new GameRequestContent.Builder()
                .setTitle(getString(RHelper.getStringResIDByName(mContext,"p7725_invite")))
                .setMessage(getApplicationName())
                .setRecipients(inviteFriends)
                .build();
        requestDialog.show(content);
    }

    /**
     * Reads the app label from the PackageManager entry for this package and returns "..." if the
     * label is null.
     */
    public String getApplicationName() {
        PackageManager packageManager = null;
        ApplicationInfo applicationInfo = null ;
        try {
            packageManager = getApplicationContext().getPackageManager();
            applicationInfo = packageManager.getApplicationInfo(getPackageName(),  0 );
        } catch (PackageManager.NameNotFoundException e) {
        }
        String applicationName = (String) packageManager.getApplicationLabel(applicationInfo);
        if (applicationName == null) applicationName="...";
        return applicationName ;
    }


    /**
     * Maps a 0–255 value onto the window's 0.0–1.0 brightness. For example, 128 gives 128 ×
     * (1/255) ≈ 0.502. Values outside the range are not clamped here.
     */
    public static void setBrightness(Activity act, int brightness){
        int MAX = 255;
        WindowManager.LayoutParams lp = act.getWindow().getAttributes();
        lp.screenBrightness = brightness * (1f / MAX);
        act.getWindow().setAttributes(lp);
    }

    /**
     * Requests the public_profile and user_friends permissions. On success it sets the SDK's
     * current token and reruns updateView; on cancel or error it reports an empty list.
     */
    private void loginFb(){
        LoginManager.getInstance().logInWithReadPermissions(this, Arrays.asList("public_profile", "user_friends"));
        LoginManager.getInstance().registerCallback(callbackManager, new FacebookCallback<LoginResult>() {
                    @Override
                    public void onSuccess(LoginResult loginResult) {
                        // The new token becomes current before updateView runs, so the Graph
                        // request built next uses it.
                        AccessToken.setCurrentAccessToken(loginResult.getAccessToken());
                        updateView();
                    }

                    @Override
                    public void onCancel() {
                        loginFailFb();
                    }

                    @Override
                    public void onError(FacebookException exception) {
                        loginFailFb();
                    }
                });
    }

    /**
     * Reports an empty friend list through the invitable-friends slot, which both fetch actions
     * use, then closes the activity.
     */
    private void loginFailFb(){
        if (_invitableFriendsListener != null) {
            _invitableFriendsListener.onCompleted(_invitableFriendsRequestCode, new ArrayList<FbInvitableUser>());
        }
        finish();
    }
}
