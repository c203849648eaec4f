package unnamed;

import android.content.Context;

/**
 * Stand-in for the ad service's interstitial (not rebuilt): no network; loadAd makes it loaded,
 * show() uses the loaded ad up and reports it closed to the listener.
 */
public class FullScreenAd {

    private String adUnitId;
    private AdEventListener listener;
    private boolean loaded;

    public FullScreenAd(Context context) {
    }

    public void setAdUnitId(String adUnitId) {
        this.adUnitId = adUnitId;
    }

    public void loadAd(AdRequestInfo request) {
        loaded = true;
    }

    public void setAdListener(AdEventListener listener) {
        this.listener = listener;
    }

    public boolean isLoaded() {
        return loaded;
    }

    public void show() {
        if (!loaded) {
            return;
        }
        loaded = false;
        if (listener != null) {
            listener.onAdClosed();
        }
    }
}
