/*
 * Gathers the enabled third-party plugins into one static list and passes each lifecycle and
 * purchase callback on to them. init builds the single container once. initSDK then checks four
 * string-resource flags in this order: KuADCPA, Chartboost, AppsFlyer, JPush. For each flag equal
 * to "true" it adds that plugin's singleton. Callers must run init before getSingleton, which
 * otherwise returns null. Each forwarding method stops at the first plugin that throws, so plugins
 * later in the list miss that callback.
 */
package com.solvemex.gamesdk.thirdPartySDK;

import android.app.Application;
import android.content.Context;

import com.solvemex.gamesdk.util.RHelper;

import java.util.LinkedList;
import java.util.List;

public class SDKThirdParty {
	private static SDKThirdParty _thirdPartySDKPluginsContainer;
	/**
	 * Static and shared by every container; only initSDK fills it, so it stays empty until init
	 * runs, and plugins sit in the order their flags are checked.
	 */
	private static List<IThirdPartyPlugin> allPlugins = new LinkedList<IThirdPartyPlugin>(); 
	public static void init(Application context) {
		// Later init calls do nothing, so no plugin is added twice.
		if(_thirdPartySDKPluginsContainer == null) {
			_thirdPartySDKPluginsContainer = new SDKThirdParty();
			_thirdPartySDKPluginsContainer.initSDK(context);
		}
	}

	public static SDKThirdParty getSingleton() {
		return _thirdPartySDKPluginsContainer;
	}

	private String _enableMobileKuADCPAAdvertisementTracker;
	public IThirdPartyPlugin getKuADCPAAdvertisementTracker(Application context) {

		// The flag is read from resources once and cached; any value other than exactly "true",
		// including "True", disables the plugin.
		if (this._enableMobileKuADCPAAdvertisementTracker == null) {
			this._enableMobileKuADCPAAdvertisementTracker = context.getString(RHelper.getStringResIDByName(context, "com_7725_enable_mobile_kuadcpa_advertisement_tracker"));
		}

		return "true".equals(this._enableMobileKuADCPAAdvertisementTracker) ? KuADCPASDK.getSingleton(context) : null;
	}

	private String mCharboostTracker;
	public IThirdPartyPlugin getChartboostSDKPlugin(Application context) {
		if (this.mCharboostTracker == null) {
			this.mCharboostTracker = context.getString(RHelper.getStringResIDByName(context, "com_7725_enable_mobile_charboost_advertisement_tracker"));
		}
		return "true".equals(this.mCharboostTracker) ? ChartboostSDK.getSingleton(context) : null;
	}

	private String _enableAppsFlyerTracker;
	public IThirdPartyPlugin getAppsFlyerSDKPlugin(Application context) {
		if(_enableAppsFlyerTracker == null) {
			_enableAppsFlyerTracker = context.getString(RHelper.getStringResIDByName(context, "com_7725_enable_mobile_appsflyer_advertisement_tracker"));
		}
		return "true".equals(this._enableAppsFlyerTracker) ? AppsFlyerSDK.getSingleton(context) : null;
	}

	private String _enableJpush;
	public IThirdPartyPlugin getJpushSDKPlugin(Application context) {
		if(_enableJpush == null) {
			_enableJpush = context.getString(RHelper.getStringResIDByName(context, "com_7725_enable_mobile_jpush_advertisement_tracker"));
		}
		return "true".equals(this._enableJpush) ? JpushSDK.getSingleton(context) : null;
	}

	private void initSDK(Application context) {
		// One try covers all four lookups, so an exception from an earlier flag lookup or plugin
		// constructor also skips every plugin after it.
		try {
			IThirdPartyPlugin mKuADCPAPlugin = getKuADCPAAdvertisementTracker(context);
			if(mKuADCPAPlugin != null) {
				allPlugins.add(mKuADCPAPlugin);
			}
			IThirdPartyPlugin mCharboostPlugin = getChartboostSDKPlugin(context);
			if(mCharboostPlugin != null) {
				allPlugins.add(mCharboostPlugin);
			}
			IThirdPartyPlugin mAppsFlyerSDKPlugin = getAppsFlyerSDKPlugin(context);
			if(mAppsFlyerSDKPlugin != null) {
				allPlugins.add(mAppsFlyerSDKPlugin);
			}

			IThirdPartyPlugin mJpushSDKPlugin = getJpushSDKPlugin(context);
			if(mJpushSDKPlugin != null) {
				allPlugins.add(mJpushSDKPlugin);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	public void onCreate(Context context) {
		try {
			// With no plugins enabled the loop body never runs and the call does nothing.
			for(IThirdPartyPlugin p : allPlugins) {
				p.onCreate(context);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	public void onStart(Context context) {
		try {
			for(IThirdPartyPlugin p : allPlugins) {
				p.onStart(context);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	public void onDestroy(Context context) {
		try {
			for(IThirdPartyPlugin p : allPlugins) {
				p.onDestroy(context);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	public void onStop(Context context) {
		try {
			for(IThirdPartyPlugin p : allPlugins) {
				p.onStop(context);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	public void onPause(Context context) {
		try {
			for(IThirdPartyPlugin p : allPlugins) {
				p.onPause(context);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	public void onResume(Context context) {
		try {
			for(IThirdPartyPlugin p : allPlugins) {
				p.onResume(context);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	public void onBackPressed(Context context) {
		try {
			for(IThirdPartyPlugin p : allPlugins) {
				p.onBackPressed(context);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	public void onPurchase(Context context, String currency, String price) {
		try {
			// Currency and price reach every plugin unchanged; JpushSDK ignores them, while
			// AppsFlyerSDK logs them as an af_purchase event.
			for(IThirdPartyPlugin p : allPlugins) {
				p.onPurchase(context, currency, price);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
}
