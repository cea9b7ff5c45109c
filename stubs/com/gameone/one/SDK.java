// Stand-in for the ad SDK: no ad network is reached. It logs each call; its placeholder ads are always
// ready, and the switches that the ad server would set are off.
package com.gameone.one;

import android.app.AlertDialog;
import android.content.Context;
import android.util.Log;

import com.gameone.one.ads.AdBannerType;
import com.gameone.one.ads.AdNativeType;
import com.gameone.one.ads.canvas.listener.OnExitListener;

public class SDK {
    private static RewardListener rewardListener;

    private static void log(String call) {
        Log.d("SDK", call);
    }

    public static void setNativeAdType(AdNativeType type) { log("setNativeAdType " + type); }
    public static void setNativeBgColor(int color) { log("setNativeBgColor " + color); }
    public static void setSmallBanner(boolean small) { log("setSmallBanner " + small); }
    public static void useUmengGame(boolean use) { log("useUmengGame " + use); }
    public static void onCreate(Context context) { log("onCreate"); }
    public static void onResume(Context context) { log("onResume"); }
    public static void onPause(Context context) { log("onPause"); }
    public static void onDestroy(Context context) { log("onDestroy"); }
    public static void showFullScreen(Context context) { log("showFullScreen"); }
    public static void showGameAd(Context context, int order) { log("showGameAd " + order); }
    public static void adRequestBanner(Context context, AdBannerType type) { log("adRequestBanner " + type); }
    public static void showBanner(Context context) { log("showBanner"); }
    public static void hideBanner(Context context) { log("hideBanner"); }
    public static void setResumeAdOffNextTime() { log("setResumeAdOffNextTime"); }
    public static boolean isGiftAdAvailable(Context context) { log("isGiftAdAvailable"); return true; }
    public static void showGiftAd(Context context) { log("showGiftAd"); }
    public static boolean canPlayVideo() { log("canPlayVideo"); return true; }
    public static boolean getNativeLoaded() { log("getNativeLoaded"); return true; }
    public static void nativeAdShow(int width, int height, int x, int y) { log("nativeAdShow " + width + " " + height + " " + x + " " + y); }
    public static void nativeAdHide() { log("nativeAdHide"); }
    public static boolean getNativeWithBanner() { log("getNativeWithBanner"); return false; }
    public static boolean getNativeWithNgs() { log("getNativeWithNgs"); return false; }
    public static boolean getDevAdSwitch() { log("getDevAdSwitch"); return false; }
    public static void devAdClick() { log("devAdClick"); }
    public static boolean onBackPressed() { log("onBackPressed"); return false; }
    public static void startLevel(String level) { log("startLevel " + level); }
    public static void finishLevel(String level) { log("finishLevel " + level); }
    public static void failLevel(String level) { log("failLevel " + level); }
    public static void exitExtra() { log("exitExtra"); }

    public static void setRewardListener(RewardListener listener) {
        log("setRewardListener");
        rewardListener = listener;
    }

    public static void playVideo(Context context) {
        log("playVideo");
        if (rewardListener != null) rewardListener.reward();
    }

    public static void exit(Context context, final OnExitListener listener) {
        log("exit");
        new AlertDialog.Builder(context).setMessage("Quit?")
                .setPositiveButton(android.R.string.ok, (dialog, which) -> listener.onExitEvent())
                .setNegativeButton(android.R.string.cancel, null).show();
    }
}
