// Stand-in for the ad SDK's banner positions.
package com.gameone.one.ads;

public enum AdBannerType { CENTER_BOTTOM }
