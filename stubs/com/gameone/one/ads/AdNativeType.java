// Stand-in for the ad SDK's native ad shapes.
package com.gameone.one.ads;

public enum AdNativeType { SQUARE }
