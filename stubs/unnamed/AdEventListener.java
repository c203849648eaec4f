package unnamed;

/**
 * Stand-in for the ad service's listener (not rebuilt): what FullScreenAd reports.
 */
public interface AdEventListener {

    void onAdClosed();

    void onAdFailedToLoad(int errorCode);
}
