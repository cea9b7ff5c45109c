// Stand-in for the ad SDK's quit dialog callback.
package com.gameone.one.ads.canvas.listener;

public interface OnExitListener {
    void onExitEvent();
}
