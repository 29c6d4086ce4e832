/*
 * Hosts the Unity player inside a native activity and connects it to a game SDK, JPush tags, the
 * clipboard, network state and Facebook and LINE sharing. Most public methods that take one String
 * store their argument in a field, then post the work through the handler so it runs on the looper
 * of the thread that ran onCreate. Results go back to Unity through UnitySendMessage, mostly to
 * the SdkCallBack7725 object. A successful login sets user and isLoged, which later calls rely on:
 * getSDKChannel reads user, and the pause, resume and destroy hooks only touch FloatManager once
 * isLoged is true.
 */
package com.velnora.boloyo.heroreturn;

import android.app.NativeActivity;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.graphics.PixelFormat;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.Window;
import android.view.WindowManager;

import cn.jpush.android.api.JPushInterface;
import cn.jpush.android.api.TagAliasCallback;

import com.solvemex.gamesdk.CustomerServiceActivity;
import com.solvemex.gamesdk.DepositsActivity;
import com.solvemex.gamesdk.ExitActivity;
import com.solvemex.gamesdk.IExitEventsListener;
import com.solvemex.gamesdk.ITopSDKEventsListener;
import com.solvemex.gamesdk.LoginProActivity;
import com.solvemex.gamesdk.P7725SDK;
import com.solvemex.gamesdk.ShareByFacebookActivity;
import com.solvemex.gamesdk.ShareByFacebookActivity.IFacebookInvitableFriendsResultListener;
import com.solvemex.gamesdk.ShareByFacebookActivity.IFacebookInviteFriendsResultListener;
import com.solvemex.gamesdk.ShareByFacebookActivity.IFacebookShareResultListener;
import com.solvemex.gamesdk.ShareByLINEActivity;
import com.solvemex.gamesdk.UserDeclare;
import com.solvemex.gamesdk.entity.FbInvitableUser;
import com.solvemex.gamesdk.entity.User;
import com.solvemex.gamesdk.floats.FloatManager;
import com.solvemex.gamesdk.manager.UserManager;
import com.unity3d.player.UnityPlayer;

import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

public class UnityPlayerNativeActivity extends NativeActivity {
	protected UnityPlayer mUnityPlayer; // 主要PlayerObject

	
	User user;
	/**
	 * Set true only by the login callback and cleared only by the logout exit listener. It gates
	 * the FloatManager lifecycle calls, so FloatManager is paused, resumed or destroyed only after
	 * FloatManager.init has run in the login callback.
	 */
	boolean isLoged = false;
	String game_server_key = "";
	String m_curServerIndex = "";
	String m_curServerUrl = "";
    String m_curGameID = "";
    String m_curGameName = "";
    
	/**
	 * These fields carry each call's argument into its posted runnable. The runnable reads the
	 * field when it runs, so if a second call arrives before the first runnable runs, both
	 * runnables see the later value.
	 */
	String m_curInviteFbUserID = "";
	String m_curFbUserID = "";
	String m_lineShareTxt = "";
	String m_fbShareTxt = "";
	String m_copyCode = "";
	String m_purchasePrice = "";
	String m_createRoleNickName = "";
	String m_jpushTags = "";

	
	/**
	 * Created in onCreate without a Looper argument, so it binds to the looper of the thread that
	 * ran onCreate. Every posting bridge method dereferences it, so none of them may be called
	 * before onCreate.
	 */
	private Handler handler;

    @Override

    protected void onCreate(Bundle savedInstanceState) {
        // requestWindowFeature must come before any content is set, which is why it runs first.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        super.onCreate(savedInstanceState);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON,
				WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        
		// The SDK's third-party plugins are initialised with the application context before the
		// SDK's own onCreate receives the activity.
		P7725SDK.initThirdPartyPlugins(getApplication());
		P7725SDK.onCreate(this);
		
		handler = new Handler();
		// Configure UnityPlayerNativeActivity.

		getWindow().takeSurface(null);
		setTheme(android.R.style.Theme_NoTitleBar_Fullscreen);
		getWindow().setFormat(PixelFormat.RGBX_8888);

		// Create main and only Unity player
		mUnityPlayer = new UnityPlayer(this);

		// The player's settings decide fullscreen mode. When hide_status_bar is absent, the
		// default true applies and the status bar is hidden.
		if (mUnityPlayer.getSettings().getBoolean("hide_status_bar", true)) {
			getWindow().setFlags(
					WindowManager.LayoutParams.FLAG_FULLSCREEN,
					WindowManager.LayoutParams.FLAG_FULLSCREEN);
		}

		game_server_key = "YOUR_GAME_SERVER_KEY";
		
		// Content is set only after the window flags and format are applied. Focus is then
		// requested so that key events reach the player.
		setContentView(mUnityPlayer);
		mUnityPlayer.requestFocus();
    }

    @Override
	protected void onStart() {
		super.onStart();
		P7725SDK.onStart(this);
	}
    
    /**
     * Answers asynchronously through BLYCallback.HandleCurNetName and ignores its argument. It
     * sends NoConnect when there is no active network, otherwise the numeric ConnectivityManager
     * type as text, e.g. 1 for Wi-Fi or 0 for mobile.
     */
    public void getCurrentNetType(String str)
    {
    	handler.post(new Runnable() {
			
    		@Override
			public void run() 
			{
    			ConnectivityManager mConnectivityManager = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
    			NetworkInfo mNetworkInfo = mConnectivityManager.getActiveNetworkInfo();
    			
    			String sendStr = "";
    			if (mNetworkInfo == null) 
    			{
    				//网络不可用
    				sendStr = "NoConnect";
    			}
    			else
    			{
    				sendStr = String.valueOf(mNetworkInfo.getType());
    			}
    			
    			UnityPlayer.UnitySendMessage("BLYCallback","HandleCurNetName",sendStr);
			}
    	});
    }
    
    /**
     * Gives the same result as getCurrentNetType, but returns it directly on the caller's thread
     * instead of sending a Unity message.
     */
    public String getCurrentNetTypeWithOutRunnable(String str)
    {
  			ConnectivityManager mConnectivityManager = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
  			NetworkInfo mNetworkInfo = mConnectivityManager.getActiveNetworkInfo();
  			
  			String sendStr = "";
  			if (mNetworkInfo == null) 
  			{
  				//网络不可用
  				sendStr = "NoConnect";
  			}
  			else
  			{
  				sendStr = String.valueOf(mNetworkInfo.getType());
  			}
  			
  			return sendStr;
    }
    
    /**
     * Login result listener passed to LoginProActivity.login. When the intent carries a user, it
     * sends loginSuccess with four semicolon-separated parts: userid, the URL-encoded sign bundle,
     * the Facebook name and the JPush registration ID. If the user extra is null, nothing is sent
     * and isLoged stays unchanged.
     */
    ITopSDKEventsListener loginCallBack = new ITopSDKEventsListener() 
    {
		@Override
		public void onEventDispatch(int code, Intent data) 
		{
			 user = (User) data.getSerializableExtra("user");
		     if (user != null) 
		     {
		
			  String userid = user.getUserid();
			  String openuid = user.getOpenuid();
			  String nickname = user.getNickname();
			  String sex = user.getSex();
			  String logintime = user.getLogintime();
			  String Sign = user.getSign();
			  
			  // Joins five user fields with ** between them, e.g. openuid a, nickname b, sex 1,
			  // logintime t and sign s give a**b**1**t**s. The result is URL-encoded next, which
			  // turns any semicolon in the values into %3B so it cannot split the outer message.
			  String reSign = openuid + "**" + nickname + "**" + sex + "**" + logintime + "**" + Sign;
			  Log.i("-------------userid：", String.valueOf(userid));
			  
			  // The single-argument URLEncoder.encode uses the platform default charset and turns
			  // spaces into plus signs.
			  String rellSign = URLEncoder.encode(reSign);
			  String jpush_registID = JPushInterface.getRegistrationID(UnityPlayerNativeActivity.this);
			  
			String fb_nickName = user.getFbName();
			Log.i("heroReturn","fb_nickName == "+fb_nickName);
			Log.i("heroReturn","jpush_registID == "+jpush_registID);
			UnityPlayer.UnitySendMessage("SdkCallBack7725","loginSuccess",userid + ";" + rellSign + ";" + fb_nickName + ";" + jpush_registID);
			Log.i("-------------jumpToUnity：", String.valueOf(fb_nickName));
            // The floating menu is initialised just before isLoged is set, which is what lets the
            // lifecycle methods call FloatManager later.
            FloatManager.init(UnityPlayerNativeActivity.this, -1);
		isLoged = true;
		}
     }
};
    public void login (String str) 
    { 
         Log.i("login(String str)", "~~~~~~~~~~~"); 
         handler.post(new Runnable() 
         {  
        	 @Override
        	 public void run() 
        	 {
        	  Log.i("handler.post", "~~~~~~~~~~~~~~~");

  			 // Starts a login only when UserDeclare.isLoginActivity reports false. A call made
  			 // while that check is true does nothing.
  			 if (!UserDeclare.isLoginActivity())
  			 {  
  				LoginProActivity.login(10001, loginCallBack, UnityPlayerNativeActivity.this);
  			 }  	
        	 }
         } );  
         
    }  

    /**
     * Forwards the role nickname to P7725SDK.createRole on the handler's thread.
     */
    public void onCreateRole (String str) 
    { 
    	 m_createRoleNickName = str;
         Log.i("onCreateRole(String str)", m_createRoleNickName); 
         handler.post(new Runnable() 
         {    
        	 @Override
        	 public void run() 
        	 {
        		 P7725SDK.createRole(m_createRoleNickName);
        	 }
         } );    
    }  
    
	/**
	 * Level threshold for the payment flag: levels below 20 send payment_flag 0, and levels 20 and
	 * above send 1. For example, level 19 gives 0 and level 20 gives 1.
	 */
	int m_thirdChargeLvlimit = 20;
	int m_curUserLv = 0;
	/**
	 * Parses the argument as the player level on the calling thread, so a non-numeric string
	 * throws NumberFormatException before anything is posted. It differs from buyGoods only in
	 * using the five-argument DepositsActivity.pay overload.
	 */
	public void buyYueKa(String str)
	{
		m_curUserLv = Integer.parseInt(str);
		Log.i("buyYueKa(String str)", "~~~~~~~~~~~"); 
		handler.post(new Runnable() 
		 {
			@Override
			public void run() 
			{
				if(m_curUserLv < m_thirdChargeLvlimit)
				{
					DepositsActivity.pay(UnityPlayerNativeActivity.this, "","{\"payment_flag\":\"0\"}", 0, true);
				}else{
					DepositsActivity.pay(UnityPlayerNativeActivity.this, "","{\"payment_flag\":\"1\"}", 0, true);
				}
			}
		 });
	}
	
    /**
     * Reports a purchase amount to the SDK in TWD. The price string is passed through unparsed.
     */
    public void onIdplayPurasche (String str) 
    { 
    	 m_purchasePrice = str;
         Log.i("onIdplayPurasche(String str)", "~~~~~~~~~~~");    
         handler.post(new Runnable() 
         {
        	 @Override
        	 public void run() 
        	 {
		         P7725SDK.onPurchase(UnityPlayerNativeActivity.this, "TWD", m_purchasePrice);
        	 }
         } );    
    }  

	
    /**
     * Starts the SDK's exit flow. isLoged is cleared and Unity receives logoutSuccess only when
     * the exit listener fires.
     */
    public void logout (String str) 
    { 
         Log.i("logout(String str)", "~~~~~~~~~~~"); 
         handler.post(new Runnable() 
         {  
        	 @Override
        	 public void run() 
        	 {
        		 ExitActivity.exit(UnityPlayerNativeActivity.this,new IExitEventsListener()
        		 {
 					@Override
 					public void onExitEventDispatch()
 					{
 						isLoged = false;
 						UnityPlayer.UnitySendMessage("SdkCallBack7725","logoutSuccess","");
        					
 					}
 				});
        	 }
         } );    
    } 
    
     /**
      * Opens the SDK binding view with an empty second argument. The argument from Unity is
      * ignored.
      */
     public void ShowBindView (String str) 
     {
         Log.i("ShowBindView(String str)", "~~~~~~~~~~~");       
         handler.post(new Runnable() 
         {
       	 @Override
       	 public void run() 
       	 {
       		 P7725SDK.showBindingView(UnityPlayerNativeActivity.this, "");
       	 }
        } );    
     }  
     
     /**
      * Puts the given code on the system clipboard through ClipboardManager.setText, then confirms
      * with copyCodeSuccess.
      */
     public void copyMyCode(String str)
     {
    	 Log.i("copyMyCode(String str)", "~~~~~~~~~~~"); 
    	 m_copyCode = str;
     	// 得到剪贴板管理器    
         handler.post(new Runnable()  
         { 
       	 @Override
       	 public void run() 
       	 {
	     	ClipboardManager cm = (ClipboardManager)getSystemService(Context.CLIPBOARD_SERVICE);    
	         cm.setText(m_copyCode);   
	         UnityPlayer.UnitySendMessage("SdkCallBack7725","copyCodeSuccess","");
       	 }
        });   
     }
     
 	/**
 	 * Sends the getIsBind value of the user stored by the login callback as resultOfGetChannel, so
 	 * it expects a successful login first.
 	 */
 	public void getSDKChannel(String str)
 	{
 		Log.i("getSDKChannel(String str)", "~~~~~~~~~~~"); 
 		handler.post(new Runnable() 
        {  
       	 @Override
       	 public void run() 
       	 {
       		String result = user.getIsBind();
       		UnityPlayer.UnitySendMessage("SdkCallBack7725","resultOfGetChannel",result);
       	 }
        });
 	}
 	
 	
 	/**
 	 * Expects four fields separated by two pipe characters: server index, server URL, then the two
 	 * values passed to setRole, e.g. 3||url||9001||Hero. The split runs on the calling thread, so
 	 * fewer than four fields throw ArrayIndexOutOfBoundsException there, before anything is
 	 * posted.
 	 */
 	public void setServerAndRole(String str)
	{
		Log.i("Get setServerAndRole(String str)", str); 
		// The pipes are escaped because split takes a regular expression, in which a bare | means
		// alternation.
		String strs[] = str.split("\\|\\|");
		m_curServerIndex = strs[0];
		m_curServerUrl = strs[1];
        m_curGameID = strs[2];
        m_curGameName = strs[3];
		
       	handler.post(new Runnable() 
        {  
          	 @Override
          	 public void run() 
          	 {
          		Log.i("setServerAndRole(String str)", m_curServerIndex + "  " + m_curServerUrl + "  " + m_curGameID + "  " + m_curGameName);
          		// The server is registered with UserManager before the role.
          		UserManager.setServer(UnityPlayerNativeActivity.this,m_curServerIndex,m_curServerUrl);
          		UserManager.setRole(UnityPlayerNativeActivity.this,m_curGameID,m_curGameName);
          	 }
         });
	}
	
 	
	/**
	 * Takes a comma-separated tag list, e.g. a,,b,a becomes the set {a, b}: empty pieces are
	 * dropped and the HashSet removes duplicates. The set is passed to JPushInterface.setTags,
	 * whose callback only logs the response code.
	 */
	public void setJpushTag(String str)
 	{
		m_jpushTags = str;
 		Log.i("setJpushTag", m_jpushTags); 
 		handler.post(new Runnable() 
         {  
        	 @Override
        	 public void run() 
        	 {
        		 Set<String> list = new HashSet<String>();
        		 String strs[] = m_jpushTags.split(",");
     			 for(int i = 0;i<strs.length;++i)
     			 {
     				if(!strs[i].equals(""))
          				list.add(strs[i]);
     			 }
     			 
     			Log.i("setJpushTag", list.toString()); 
     			JPushInterface.setTags(UnityPlayerNativeActivity.this,list, new TagAliasCallback() 
     			{
					@Override
					public void gotResult(int responseCode, String alias, Set<String> tags) {
						Log.i("setJpushTag", String.valueOf(responseCode)); 
					}
					
				});
        	 }
         });
 	}
 	
 	/**
 	 * Applies the same level rule as buyYueKa, but through the three-argument DepositsActivity.pay
 	 * overload.
 	 */
 	public void buyGoods(String str)
	{
		m_curUserLv = Integer.parseInt(str);
       	handler.post(new Runnable() 
        {  
          	 @Override
          	 public void run() 
          	 {
          		if(m_curUserLv < m_thirdChargeLvlimit)
 				{
 					DepositsActivity.pay(UnityPlayerNativeActivity.this, "","{\"payment_flag\":\"0\"}");
 				}else{
 					DepositsActivity.pay(UnityPlayerNativeActivity.this, "","{\"payment_flag\":\"1\"}");
 				}
          		
          		
          	 }
         });
	}
 	
 	public void showCenter(String str)
 	{
       	handler.post(new Runnable() 
        {  
          	 @Override
          	 public void run() 
          	 {
          		CustomerServiceActivity.customer(UnityPlayerNativeActivity.this);
          	 }
         });
 	}
 	
 	/**
 	 * Requests invitable Facebook friends with request code 100 and sends them to Unity as
 	 * getFBlistSuccess. Each friend becomes id,name,picture followed by a semicolon, e.g. two
 	 * friends give 1,Ann,p1;2,Bob,p2; and an empty list sends an empty string.
 	 */
 	public void getFbFriendsList(String str)
 	{
 		Log.i("getFbFriendsList(String str)","~~~~~~~~~~~");
 		handler.post(new Runnable()
 		{

			@Override
			public void run() 
			{
				ShareByFacebookActivity.getInvitableFriends(UnityPlayerNativeActivity.this, 100, new IFacebookInvitableFriendsResultListener() 
				{
					@Override
					public void onCompleted(int requestCode, List<FbInvitableUser> friends) 
					{
						Log.i("Geted Firends num == ",String.valueOf(friends.size()));
						String sendStr = "";
						for(FbInvitableUser fbInvitableUser : friends)
						{
							String friendEntry = fbInvitableUser.getId() + "," + fbInvitableUser.getName() + "," + fbInvitableUser.getPicture() + ";";
							sendStr += friendEntry;
						}
						UnityPlayer.UnitySendMessage("SdkCallBack7725","getFBlistSuccess",sendStr);
					}
				});

			}
 			
 		});
 	}
 	
 	/**
 	 * Sends an invite to the stored Facebook user ID and passes the SDK's raw response string back
 	 * as resultFBInvite.
 	 */
 	public void inviteFbFriend(String str)
 	{
 		Log.i("inviteFbFriend(String str)", "~~~~~~~~~~~");
 		m_curInviteFbUserID = str;
 		handler.post(new Runnable()
 		{
			@Override
			public void run() 
			{
				ShareByFacebookActivity.inviteFriends(UnityPlayerNativeActivity.this, 100, m_curInviteFbUserID,
					new IFacebookInviteFriendsResultListener() 
					{
						
						@Override
						public void onCompleted(int requestCode, String response) 
						{
							UnityPlayer.UnitySendMessage("SdkCallBack7725","resultFBInvite",response);
						}
					});
			}
 			
 		});
 	}
 	
 	/**
 	 * Shares the stored text through the LINE share activity; no result is reported to Unity.
 	 */
 	public void LineShare(String str)
 	{
 		Log.i("LineShare(String str)", "~~~~~~~~~~~");
 		m_lineShareTxt = str;
 		handler.post(new Runnable()
 		{
			@Override
			public void run() 
			{
				ShareByLINEActivity.shareText(UnityPlayerNativeActivity.this, m_lineShareTxt);
			}
 			
 		});
 	}
 	
 	/**
 	 * Makes the same inviteFriends call as inviteFbFriend but uses its own field, and replies with
 	 * fbZhSuccess instead.
 	 */
 	public void getZHfriend(String str)
 	{
 		m_curFbUserID = str;
 		handler.post(new Runnable()
 		{

			@Override
			public void run() 
			{
				ShareByFacebookActivity.inviteFriends(UnityPlayerNativeActivity.this, 100, m_curFbUserID,
						new IFacebookInviteFriendsResultListener() {
							
							@Override
							public void onCompleted(int requestCode, String response) 
							{
								UnityPlayer.UnitySendMessage("SdkCallBack7725","fbZhSuccess",response);
							}
						});
			}
 			
 		});
 	}
 	
 	/**
 	 * Works like getFbFriendsList, but calls getFriends with request code 1001 and replies with
 	 * getFBInGamelistSuccess in the same id,name,picture; format.
 	 */
 	public void getFbFriendInGame(String str)
 	{
 		Log.i("LineShare(String str)", "~~~~~~~~~~~");
 		handler.post(new Runnable()
 		{
			@Override
			public void run() 
			{
				ShareByFacebookActivity.getFriends(UnityPlayerNativeActivity.this, 1001, new IFacebookInvitableFriendsResultListener() 
				{
					
					@Override
					public void onCompleted(int requestCode, List<FbInvitableUser> friends) 
					{
						Log.i("Geted Firends num == ",String.valueOf(friends.size()));
						String sendStr = "";
						for(FbInvitableUser fbInvitableUser : friends)
						{
							String friendEntry = fbInvitableUser.getId() + "," + fbInvitableUser.getName() + "," + fbInvitableUser.getPicture() + ";";
							sendStr += friendEntry;
						}
						UnityPlayer.UnitySendMessage("SdkCallBack7725","getFBInGamelistSuccess",sendStr);
					}
				});
				
			}
 			
 		});
 	}
 	
 	/**
 	 * Expects the invite code, server name and nickname separated by commas, in that order. Fewer
 	 * than three pieces throw inside the runnable, on the handler's thread.
 	 */
 	public void FBShare(String str)
 	{
 		Log.i("FBShare(String str)", "~~~~~~~~~~~");
 		m_fbShareTxt = str;
 		handler.post(new Runnable()
 		{
 			@Override
			public void run() 
			{
 				String str_title = "【接我昇龍拳 1%% 2%%】";
				String str_des = "前面的怪物太強，需要你的助拳！快加入【接我昇龍拳】，輸入我的邀請碼【3%%】！小嘍囉們都一起上吧，接我一拳昇龍拳！";
				String strs[] = m_fbShareTxt.split(",");
				String str_InviteCode = strs[0];
				String str_ServerName = strs[1];
				String str_NickName = strs[2];
				
				// replace is literal here. 1%% and 2%% in the title take the server name and
				// nickname, and 3%% in the description takes the invite code. For example,
				// ABC,S1,Tom puts S1 and Tom into the title and ABC into the description.
				str_title = str_title.replace("1%%", str_ServerName).replace("2%%", str_NickName);
				str_des = str_des.replace("3%%", str_InviteCode);
				
				// ShareByFacebookActivity.show receives this list in this order: title, a fixed
				// caption line, description, a page address and an image address.
				ArrayList<String> sharesets = new ArrayList<String>();
		        sharesets.add(str_title);
		        sharesets.add("接我一記昇龍拳XD");
		        sharesets.add(str_des);
		        sharesets.add("http://www.game-publisher.example/html/shaoyuken/");
		        sharesets.add("https://www.game-publisher.example/uploads/allimg/161201/94224_1557599681.png");
				ShareByFacebookActivity.show(
	                    UnityPlayerNativeActivity.this,
	                    2001,
	                    sharesets,
	                    new IFacebookShareResultListener() 
	                    {

	                        // The share result is not reported back to Unity.
	                        @Override
	                        public void onClickListener(int requestCode,int resultCode)
	                        {
	                        	
	                        }
	                    });
			}
 			
 		});
 	}
	
    /**
     * The Unity player quits before the SDK is destroyed. FloatManager is torn down only if a
     * login initialised it.
     */
    @Override protected void onDestroy () 
    {
   	 mUnityPlayer.quit();
		P7725SDK.onDestroy(this);
		if (isLoged)
		{
			FloatManager.onDestroy();
		}
		super.onDestroy();
   }
    
    @Override 
    public void onBackPressed() 
    {
   	 // The default back handling runs first, then the SDK is notified.
   	 super.onBackPressed();
		P7725SDK.onBackPressed(this);
   }  

    @Override protected void onPause()
    {	
   	 // onPause and onResume use the same order: SDK first, then the floating menu, and the Unity
   	 // player last.
   	 super.onPause();
		P7725SDK.onPause(this);
		if (isLoged)
		{
			FloatManager.onPause();
		}
		mUnityPlayer.pause();
   } 

    @Override protected void onResume()
    {
   	 super.onResume();
		P7725SDK.onResume(this);
		if (isLoged)
		{
			FloatManager.onResume();
		}
		mUnityPlayer.resume();
   } 

    @Override protected void onStop()
    {
   	 super.onStop();
		P7725SDK.onStop(this);
   } 

    @Override public void onConfigurationChanged(Configuration newConfig) 
    {
   	 super.onConfigurationChanged(newConfig);
		// Configuration and focus changes are forwarded so the player can react to them.
		mUnityPlayer.configurationChanged(newConfig);
   } 

    @Override public void onWindowFocusChanged(boolean hasFocus)
    {
   	 super.onWindowFocusChanged(hasFocus);
		mUnityPlayer.windowFocusChanged(hasFocus);
   } 

    // Pass any events not handled by (unfocused) views straight to UnityPlayer
    @Override	public boolean onKeyUp(int keyCode, KeyEvent event)     {	
    	return mUnityPlayer.injectEvent(event); 
    }
    
    @Override 	public boolean onKeyDown(int keyCode, KeyEvent event) 
    {
    	// Unity is notified of the back key before the key event itself is injected.
    	if(keyCode==KeyEvent.KEYCODE_BACK)
    		UnityPlayer.UnitySendMessage("BlyCallBack","ApplicationQuiet","");
    	
    	// Every key press also reaches the player, whatever its key code, and the player's return
    	// value decides whether the event counts as handled.
    	return mUnityPlayer.injectEvent(event); 
    	
    }
    
    
    @Override 
    public boolean dispatchKeyEvent(KeyEvent event)
	{
		
		// Only ACTION_MULTIPLE events, which carry repeated or character input, are injected here.
		// All other events take the normal dispatch path to onKeyDown and onKeyUp, which inject
		// them there.
		if (event.getAction() == KeyEvent.ACTION_MULTIPLE) 
		{
			return mUnityPlayer.injectEvent(event);
		}
		return super.dispatchKeyEvent(event);
	} 
    /**
     * Touch events and generic motion events such as joystick or mouse input go straight to the
     * player.
     */
    @Override public boolean onTouchEvent(MotionEvent event)        {      	  return mUnityPlayer.injectEvent(event);    }
    /*API12*/       
    @Override
    public boolean onGenericMotionEvent(MotionEvent event)           {    	  return mUnityPlayer.injectEvent(event);    }


}
