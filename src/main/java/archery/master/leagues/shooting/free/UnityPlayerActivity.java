/*
 * Hosts the Unity player in an Android activity and exposes static methods that the Unity game
 * calls for purchases, ads, ratings, level analytics and quitting. onCreate builds the player,
 * stores the instance in the static self, creates GooglePlayIntegration and configures the ad SDK.
 * Every static method goes through self, so none may run before onCreate. Results go back to Unity
 * by UnitySendMessage to the "sdkmanager" object: paySuccess after a consumed purchase, and
 * videoSuccess from the SDK reward listener. Lifecycle, input and activity-result events are
 * forwarded to the Unity player, the SDK and the billing helper.
 */
package archery.master.leagues.shooting.free;

import android.content.Intent;
import android.content.res.Configuration;
import android.graphics.Color;
import android.graphics.PixelFormat;
import android.os.Bundle;
import android.util.Log;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.Window;

import com.common.basegame.BaseGameActivity;
import com.facebook.AppEventsLogger;
import com.gameone.one.RewardListener;
import com.gameone.one.SDK;
import com.gameone.one.ads.AdBannerType;
import com.gameone.one.ads.AdNativeType;
import com.gameone.one.ads.canvas.listener.OnExitListener;
import com.general.utils.MarketUtils;
import com.umeng.analytics.MobclickAgent;
import com.unity3d.player.UnityPlayer;

import java.util.Map;

public class UnityPlayerActivity extends BaseGameActivity {
	final static int RC_UNUSED = 5001;

	protected UnityPlayer mUnityPlayer;

	public static UnityPlayerActivity self;

	public GooglePlayIntegration googleplay;

	// Setup activity layout
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// A window feature must be requested before any content is set, so this call comes before
		// setContentView and ahead of the rest of onCreate.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		super.onCreate(savedInstanceState);

		getWindow().setFormat(PixelFormat.RGBX_8888);

		mUnityPlayer = new UnityPlayer(this);
		setContentView(mUnityPlayer);
		mUnityPlayer.requestFocus();

		// self is assigned before billing init and the SDK calls because they, and every static
		// entry point, read it.
		self = this;
		googleplay = new GooglePlayIntegration();
		googleplay.init(self);

		// The native-ad, banner and analytics settings are applied before SDK.onCreate.
		SDK.setNativeAdType(AdNativeType.SQUARE);
		SDK.setNativeBgColor(Color.TRANSPARENT);
		SDK.setSmallBanner(true);
		SDK.useUmengGame(true);		
		SDK.onCreate(self);

		SDK.showFullScreen(self);
		SDK.adRequestBanner(self, AdBannerType.CENTER_BOTTOM);

		SDK.setRewardListener(new RewardListener() {

			@Override
			public void reward() {
				videoSuccess();
			}
		});

	}

	public static void commentApp() {
		SDK.setResumeAdOffNextTime();
		MarketUtils.launchAppDetail(self);
	}

	/**
	 * Turns a price into a product id and an amount. Any price below 100 uses the 099 id;
	 * otherwise the truncated integer is appended. So 299.0 gives
	 * "archery.master.leagues.shooting.free.299" with an amount of 2.99, while 350 gives a "350"
	 * id that is not among the ids registered in GooglePlayIntegration.init.
	 */
	public static void pay(float price) {
		String uID;
		int u = (int) price;
		if (price < 100)
			uID = "archery.master.leagues.shooting.free.099";
		else
			uID = "archery.master.leagues.shooting.free." + u;
			
		self.googleplay.startPay(uID, price / 100.0);

		return;
	}

	/**
	 * Called from the consume listener; the product id is the argument that Unity's "PayResult"
	 * handler receives.
	 */
	public static void paySuccess(String sku) {
		self.mUnityPlayer.UnitySendMessage("sdkmanager", "PayResult", sku);
	}

	public static void videoSuccess() {
		self.mUnityPlayer.UnitySendMessage("sdkmanager", "PlayVedioCallBack", "");
	}

	/**
	 * The SDK boolean is returned to the caller as 1 or 0, and the other can/get methods below
	 * follow the same pattern.
	 */
	public static int isGiftAdAvailable() {
		int can = 0;
		if (SDK.isGiftAdAvailable(self)) {
			can = 1;
		}
		Log.d("TTTT", "isGiftAdAvailable" + can);
		return can;
	}

	public static void showGiftAd() {
		SDK.showGiftAd(self);
	}

	public static void showFullPost() {
		// Posted with runOnUiThread so the SDK call runs on the UI thread, whatever thread calls
		// this method.
		self.runOnUiThread(new Runnable() {
			public void run() {
				SDK.showFullScreen(self);
			}
		});
	}

	public static void openQuitAlert() {
		self.runOnUiThread(new Runnable() {
			public void run() {
				self.normal_quit();
			}
		});
	}

	/**
	 * The listener kills the process only once the SDK reports an exit event, and only after
	 * SDK.exitExtra has run.
	 */
	public void normal_quit() {
		OnExitListener exitor = new OnExitListener() {

			@Override
			public void onExitEvent() {
				SDK.exitExtra();
				android.os.Process.killProcess(android.os.Process.myPid());
			}
		};

		SDK.exit(this, exitor);
	}

	/**
	 * Set to 1 by the first zOrder 0 request and never reset in this class; it gates zOrder 1
	 * requests.
	 */
	static public int Control_InterstitialAD = 0;

	public static void showFullScreenADDirectly(final int zOrder) {
		Log.i("TTTTTTTTTTTT", "!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!");

		// zOrder 0 always shows and arms the flag, zOrder 1 shows only after a zOrder 0 call, and
		// any other value shows unconditionally. For example, the sequence 1, 0, 1 shows the
		// second and third requests.
		if (zOrder == 0) {
			Control_InterstitialAD = 1;
		} else if (zOrder == 1) {
			if (Control_InterstitialAD != 1) {
				return;
			}
		}

		self.runOnUiThread(new Runnable() {
			public void run() {
				Log.i("TTTTTTTTTTTT", "@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@");
				SDK.showGameAd(self, zOrder);
				Log.d("TTTT", "showFullScreenADDirectly" + zOrder);
			}
		});
	}

	// 播放视频
	public static void playVideo() {
		self.runOnUiThread(new Runnable() {
			public void run() {
				Log.d("TTTT", "playVideo");
				SDK.playVideo(self);
			}
		});
	}

	public static int canPlayVideo() {
		int can = 0;
		if (SDK.canPlayVideo()) {
			can = 1;
		}

		Log.d("TTTTTTTT", "" + can);
		return can;
	}

	public static int canPlayNativeAd() {
		int can = 0;
		if (SDK.getNativeLoaded()) {
			can = 1;
		}
		Log.d("TTTT", "can:" + can);
		return can;
	}

	public static void playNativeAd(final int width, final int height, final int x, final int y)
	{
		self.runOnUiThread(new Runnable() {
			public void run() {				
				// The loaded state is checked again on the UI thread, and when getNativeWithBanner
				// returns 0 the banner is hidden before the native ad is shown at the given size
				// and position.
				if (SDK.getNativeLoaded())
				{
					if( getNativeWithBanner() == 0)
					{
						Log.d("MarbleAge","HIDEHIDE");
						SDK.hideBanner(self);
					}
					
					SDK.nativeAdShow(width, height, x, y);
				}
				else
				{
					Log.d("TTTT", "error1");
				}
			}
		});
	}

	public static void nativeAdHide() {
		SDK.nativeAdHide();
	}

	public static void hideBanner() {
		SDK.hideBanner(self);
	}

	public static void showBanner() {
		SDK.showBanner(self);
	}

	public static int getNativeWithBanner() {
		int can = 0;
		if (SDK.getNativeWithBanner()) {
			can = 1;
		}
		Log.d("MarbleAge", "getNativeWithBanner" + can);
		return can;
	}

	public static int getNativeWithNgs() {
		int can = 0;
		if (SDK.getNativeWithNgs()) {
			can = 1;
		}
		Log.d("TTTT", "getNativeWithNgs" + can);
		return can;
	}

	public static int getDevAdSwitch() {
		int can = 0;
		if (SDK.getDevAdSwitch()) {
			can = 1;
		}
		Log.d("TTTT", "getDevAdSwitch" + can);
		return can;
	}

	public static void decAdClick() {
		SDK.devAdClick();
	}

	@Override
	public void onStart() {
		super.onStart();
	}

	@Override
	public void onStop() {
		super.onStop();
	}

	/**
	 * SDK cleanup runs before the Unity player quits and before the base class is destroyed.
	 */
	protected void onDestroy() {
		SDK.onDestroy(this);
		mUnityPlayer.quit();
		super.onDestroy();
	}

	// Pause Unity
	protected void onPause() {
		// Unity is paused after the base class, and then the SDK and app-event logging are
		// notified.
		super.onPause();
		mUnityPlayer.pause();

		SDK.onPause(this);
		AppEventsLogger.deactivateApp(this);
	}

	// Resume Unity
	protected void onResume() {
		super.onResume();
		mUnityPlayer.resume();

		SDK.onResume(this);
		AppEventsLogger.activateApp(this);
	}

	@Override
	public void onBackPressed() {
		// super.onBackPressed is never called, so Back is handled only by the SDK.
		if (!SDK.onBackPressed()) {
		}

	}

	@Override
	public void onSignInFailed() {
		Log.d("record", "onSignInFailed********************************");
	};

	@Override
	public void onSignInSucceeded() {
		Log.d("record", "onSignInSucceeded********************************");
	};

	// //////////////////////////友盟统计代码 /////////////////////////////////////////

	public static void UmengStartLevel(String kind) {
		Log.d("TTTT", "UmengStartLevel:" + kind);
		SDK.startLevel(kind);
	}

	public static void UmengFinishLevel(String kind) {
		Log.d("TTTT", "UmengFinishLevel:" + kind);
		SDK.finishLevel(kind);
	}

	public static void UmengFailLevel(String kind) {
		Log.d("TTTT", "UmengFailLevel:" + kind);
		SDK.failLevel(kind);
	}

	public static void UmengQuitLevel(String kind) {
		// Unlike the three methods above, this posts a plain event named by kind straight to
		// MobclickAgent instead of going through SDK.
		MobclickAgent.onEvent(self, kind);
	}

	@Override
	public void onConfigurationChanged(Configuration newConfig) {
		super.onConfigurationChanged(newConfig);
		mUnityPlayer.configurationChanged(newConfig);
	}

	@Override
	public void onWindowFocusChanged(boolean hasFocus) {
		super.onWindowFocusChanged(hasFocus);
		mUnityPlayer.windowFocusChanged(hasFocus);
	}

	public boolean dispatchKeyEvent(KeyEvent event) {
		// Only ACTION_MULTIPLE key events are injected here; single key presses reach Unity
		// through onKeyDown and onKeyUp via the base dispatch.
		if (event.getAction() == KeyEvent.ACTION_MULTIPLE)
			return mUnityPlayer.injectEvent(event);
		return super.dispatchKeyEvent(event);
	}

	public static void RecordEvent(String key, int count) {
	}

	public static void RecordEvent(String key, int count, double sum) {
	}

	public static void RecordEvent(String key, Map<String, String> segmentation, int count) {
	}

	public static void RecordEvent(String key, Map<String, String> segmentation, int count, double sum) {
	}

	public static void RecordEvent(String key, Map<String, String> segmentation, int count, double sum, double dur) {
	}

	// ///////////////////////////////Google Play//////////////////////////////////////
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		
		// Forwards every result to the billing helper once it exists, which is how purchase flows
		// started with GooglePlayIntegration.RC_REQUEST complete.
		if (googleplay != null && googleplay.mHelper != null) {
			googleplay.mHelper.handleActivityResult(requestCode, resultCode, data);
		}
	}

	@Override
	public boolean onKeyUp(int keyCode, KeyEvent event) {
		return mUnityPlayer.injectEvent(event);
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		return mUnityPlayer.injectEvent(event);
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		return mUnityPlayer.injectEvent(event);
	}
	
	@Override
	public boolean onGenericMotionEvent(MotionEvent event) {
		return mUnityPlayer.injectEvent(event);
	}

}
