package com.google.android.gms.ads;

import android.content.Context;

/**
 * Stand-in for the ad service's start-up call (not rebuilt): there is no service to sign in to,
 * so it does nothing.
 */
public class MobileAds {

    /**
     * The library's call starts the ads SDK with this app ID.
     */
    public static void initialize(Context context, String appId) {
    }
}
