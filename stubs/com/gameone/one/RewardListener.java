// Stand-in for the ad SDK's reward callback.
package com.gameone.one;

public interface RewardListener {
    void reward();
}
