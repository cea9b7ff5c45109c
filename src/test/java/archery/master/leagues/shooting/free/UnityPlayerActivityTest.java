/*
 * Checks how UnityPlayerActivity links the engine, billing, ads and analytics by reading back the
 * lines the stubs log under each tag. Each test gets a fresh activity that setup() takes through
 * create, start, resume and visible, and Robolectric clears the logs between tests, so every log
 * opens with the startup calls. The stubbed billing helper answers synchronously, so a store
 * result handed back with receiveResult reaches the engine before the next assertion.
 */
package archery.master.leagues.shooting.free;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Looper;
import android.os.Process;
import android.view.InputDevice;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.ViewGroup;

import com.example.android.trivialdrivesample.util.IabResult;
import com.example.android.trivialdrivesample.util.Inventory;
import com.example.android.trivialdrivesample.util.Purchase;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity.IntentForResult;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowProcess;

@RunWith(RobolectricTestRunner.class)
public class UnityPlayerActivityTest {
    /**
     * Product ids are this prefix plus the price written with at least three digits: pay(99) buys
     * ...099 and pay(1999) buys ...1999.
     */
    static final String SKU = "archery.master.leagues.shooting.free.";
    ActivityController<UnityPlayerActivity> app;
    UnityPlayerActivity activity;

    @Before
    public void start() {
        app = Robolectric.buildActivity(UnityPlayerActivity.class).setup();
        activity = app.get();
    }

    /**
     * Each message is ended by a newline, so tests can match call sequences with contains or
     * endsWith; a tag never logged gives an empty string.
     */
    static String log(String tag) {
        StringBuilder lines = new StringBuilder();
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag(tag)) lines.append(item.msg).append('\n');
        return lines.toString();
    }

    // The store's purchase data for a paid sku.
    static String purchaseData(String sku) {
        // The stubbed Purchase reads only productId, so this is all the JSON it needs.
        return "{\"productId\":\"" + sku + "\"}";
    }

    @Test
    public void startShowsEngineSetsUpBillingAndAds() {
        // The engine view must be the content view's first child.
        assertSame(activity.mUnityPlayer, ((ViewGroup) activity.findViewById(android.R.id.content)).getChildAt(0));
        // Possible because the UnityPlayer stub is focusable in touch mode.
        assertTrue(activity.mUnityPlayer.hasFocus());
        // The startup inventory query logs all five skus as not owned, because the stubbed store
        // starts empty.
        for (String price : new String[] {"099", "299", "499", "999", "1999"})
            assertTrue(log("IAP").contains("We have't item. name:" + SKU + price));
        // assertEquals rather than contains: any extra or reordered ad SDK call during create or
        // resume fails the test.
        assertEquals("setNativeAdType SQUARE\nsetNativeBgColor 0\nsetSmallBanner true\nuseUmengGame true\nonCreate\n"
                + "showFullScreen\nadRequestBanner CENTER_BOTTOM\nsetRewardListener\nonResume\n", log("SDK"));
        // The BaseGameActivity stub fails sign-in in every onStart.
        assertTrue(log("record").contains("onSignInFailed"));
    }

    @Test
    public void payBuysTheSkuAndSendsPayResultOncePaid() {
        int[] prices = {99, 299, 1999};
        String[] skus = {SKU + "099", SKU + "299", SKU + "1999"};
        for (int i = 0; i < prices.length; i++) {
            UnityPlayerActivity.pay(prices[i]);
            // The request code must match the one the stubbed helper stored, or
            // handleActivityResult ignores the result.
            IntentForResult store = shadowOf(activity).getNextStartedActivityForResult();
            assertEquals(GooglePlayIntegration.RC_REQUEST, store.requestCode);
            // Nothing is sent while the store screen is still open.
            assertFalse(log("UnityPlayer").contains("PayResult " + skus[i]));
            shadowOf(activity).receiveResult(store.intent, Activity.RESULT_OK,
                    new Intent().putExtra("INAPP_PURCHASE_DATA", purchaseData(skus[i])));
            // The trailing newline pins the whole sku. Each later pay would throw if the previous
            // result had not cleared the helper's waiting listener.
            assertTrue(log("UnityPlayer").contains("UnitySendMessage sdkmanager PayResult " + skus[i] + "\n"));
        }
    }

    @Test
    public void payCancelledOrWhileWaitingSendsNothing() {
        UnityPlayerActivity.pay(499);
        // The first flow still waits, so the stubbed helper throws IabAsyncInProgressException and
        // only one store screen is started.
        UnityPlayerActivity.pay(999);
        assertTrue(log("IAP").contains("Error launching purchase flow"));
        IntentForResult store = shadowOf(activity).getNextStartedActivityForResult();
        // Cancelling with no data makes the stub report response -1005 with a null purchase.
        shadowOf(activity).receiveResult(store.intent, Activity.RESULT_CANCELED, null);
        assertFalse(log("UnityPlayer").contains("PayResult"));
    }

    @Test
    public void itemsBoughtButNotConsumedAreDeliveredAtStart() throws Exception {
        Inventory inventory = new Inventory();
        inventory.addPurchase(new Purchase("inapp", purchaseData(SKU + "499"), ""));
        // Calls the listener that the stubbed queryInventoryAsync would call, passing a store that
        // holds an unconsumed purchase.
        activity.googleplay.mGotInventoryListener.onQueryInventoryFinished(new IabResult(0, "OK"), inventory);
        assertTrue(log("UnityPlayer").contains("UnitySendMessage sdkmanager PayResult " + SKU + "499\n"));
    }

    @Test
    public void commentAppOpensTheStorePage() {
        UnityPlayerActivity.commentApp();
        // It must be the last ad SDK call commentApp makes.
        assertTrue(log("SDK").endsWith("setResumeAdOffNextTime\n"));
        Intent page = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, page.getAction());
        // The MarketUtils stub builds this from the package name.
        assertEquals("market://details?id=archery.master.leagues.shooting.free", page.getDataString());
    }

    @Test
    public void videoRewardReachesTheEngine() {
        // The stub's true comes back as 1.
        assertEquals(1, UnityPlayerActivity.canPlayVideo());
        UnityPlayerActivity.playVideo();
        // The SDK stub's playVideo calls the reward listener registered at startup; the message is
        // empty, hence the space before the newline.
        assertTrue(log("UnityPlayer").contains("UnitySendMessage sdkmanager PlayVedioCallBack \n"));
    }

    @Test
    public void giftAdIsShown() {
        assertEquals(1, UnityPlayerActivity.isGiftAdAvailable());
        UnityPlayerActivity.showGiftAd();
        assertTrue(log("SDK").endsWith("showGiftAd\n"));
    }

    @Test
    public void fullScreenAdsOfOrderOneWaitForOrderZero() {
        UnityPlayerActivity.showFullPost();
        UnityPlayerActivity.showFullScreenADDirectly(1);
        UnityPlayerActivity.showFullScreenADDirectly(0);
        UnityPlayerActivity.showFullScreenADDirectly(1);
        // Anchored on the startup onResume: the first order-1 request logged nothing because order
        // 0 had not been shown yet.
        assertTrue(log("SDK").endsWith("onResume\nshowFullScreen\nshowGameAd 0\nshowGameAd 1\n"));
    }

    @Test
    public void nativeAdShowsWhereAskedInPlaceOfTheBanner() {
        assertEquals(1, UnityPlayerActivity.canPlayNativeAd());
        UnityPlayerActivity.playNativeAd(300, 250, 10, 20);
        UnityPlayerActivity.nativeAdHide();
        // With getNativeWithBanner false, the banner is hidden first; width, height, x and y reach
        // the SDK in that order.
        assertTrue(log("SDK").endsWith("getNativeWithBanner\nhideBanner\nnativeAdShow 300 250 10 20\nnativeAdHide\n"));
    }

    @Test
    public void bannerAndAdSwitchesReachTheAdSdk() {
        UnityPlayerActivity.hideBanner();
        UnityPlayerActivity.showBanner();
        // The stub's false comes back as 0.
        assertEquals(0, UnityPlayerActivity.getNativeWithBanner());
        assertEquals(0, UnityPlayerActivity.getNativeWithNgs());
        assertEquals(0, UnityPlayerActivity.getDevAdSwitch());
        UnityPlayerActivity.decAdClick();
        assertTrue(log("SDK").endsWith("hideBanner\nshowBanner\ngetNativeWithBanner\ngetNativeWithNgs\ngetDevAdSwitch\ndevAdClick\n"));
    }

    @Test
    public void quitAlertKillsTheAppOnlyWhenConfirmed() {
        UnityPlayerActivity.openQuitAlert();
        // Cancel has no listener, so only the SDK's exit call is logged.
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(ShadowProcess.wasKilled(Process.myPid()));
        UnityPlayerActivity.openQuitAlert();
        // OK runs the exit listener, which calls exitExtra and kills the process; ShadowProcess
        // only records the kill.
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // One exit per openQuitAlert, but exitExtra only after confirming.
        assertTrue(log("SDK").endsWith("exit\nexit\nexitExtra\n"));
        assertTrue(ShadowProcess.wasKilled(Process.myPid()));
    }

    @Test
    public void levelsReachTheAnalytics() {
        UnityPlayerActivity.UmengStartLevel("1");
        UnityPlayerActivity.UmengFinishLevel("2");
        UnityPlayerActivity.UmengFailLevel("3");
        // Quitting a level goes to Umeng's onEvent and not to the ad SDK.
        UnityPlayerActivity.UmengQuitLevel("4");
        assertTrue(log("SDK").endsWith("startLevel 1\nfinishLevel 2\nfailLevel 3\n"));
        assertEquals("onEvent 4\n", log("MobclickAgent"));
    }

    @Test
    public void lifecycleReachesEngineAdsAndAppEvents() {
        Configuration landscape = new Configuration(activity.getResources().getConfiguration());
        landscape.orientation = Configuration.ORIENTATION_LANDSCAPE;
        // Robolectric recreates the activity on a configuration change unless the manifest
        // declares the change handled; assertSame below shows it is handled and
        // onConfigurationChanged reaches the engine.
        app.pause().resume().configurationChange(landscape);
        app.windowFocusChanged(false);
        app.pause().stop().destroy();
        assertSame(activity, app.get());
        String engine = log("UnityPlayer");
        // The first resume is setup's, so the engine sees nothing earlier in startup.
        assertTrue(engine, engine.startsWith("resume\npause\nresume\nconfigurationChanged "));
        // onDestroy quits the engine after the last pause.
        assertTrue(engine, engine.endsWith("windowFocusChanged false\npause\nquit\n"));
        assertTrue(log("SDK").endsWith("onResume\nonPause\nonResume\nonPause\nonDestroy\n"));
        // Setup's resume and the later one each activate; each pause deactivates.
        assertEquals("activateApp\ndeactivateApp\nactivateApp\ndeactivateApp\n", log("AppEventsLogger"));
    }

    @Test
    public void inputIsHandedToTheEngine() {
        // True because the stub's injectEvent always returns true.
        assertTrue(activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_A)));
        assertTrue(activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_A)));
        // This constructor builds an ACTION_MULTIPLE event carrying the characters "ab".
        assertTrue(activity.dispatchKeyEvent(new KeyEvent(0, "ab", 0, 0)));
        assertTrue(activity.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 1, 1, 0)));
        MotionEvent hover = MotionEvent.obtain(0, 0, MotionEvent.ACTION_HOVER_MOVE, 1, 1, 0);
        hover.setSource(InputDevice.SOURCE_MOUSE);
        assertTrue(activity.dispatchGenericMotionEvent(hover));
        // Five events in and five injectEvent lines, so each is handed to the engine exactly once;
        // split leaves one more piece than there are matches.
        assertEquals(5, log("UnityPlayer").split("injectEvent").length - 1);
    }

    @Test
    public void backButtonAsksTheAdSdk() {
        activity.onBackPressed();
        assertTrue(log("SDK").endsWith("onBackPressed\n"));
    }
}
