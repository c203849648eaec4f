/*
 * An interface here; the library's AdListener is an abstract class.
 */
package com.google.android.gms.ads;

/**
 * Stand-in for the ad service's listener (not rebuilt): what InterstitialAd reports.
 */
public interface AdListener {

    void onAdClosed();

    void onAdFailedToLoad(int errorCode);
}
