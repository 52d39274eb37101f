// Stand-in for the ad library's interstitial: loading succeeds at once, and show() shows
// nothing but reports the ad closed, as a real one does when the user dismisses it.
package com.google.android.gms.ads;

import android.content.Context;

public class InterstitialAd {

    private AdListener listener = new AdListener() {
    };
    private boolean loaded;

    public InterstitialAd(Context context) {
    }

    /**
     * The ID is dropped; the real InterstitialAd throws IllegalStateException when loadAd runs
     * before an ad unit ID is set.
     */
    public void setAdUnitId(String adUnitId) {
    }

    public void setAdListener(AdListener listener) {
        this.listener = listener;
    }

    /**
     * Loading is synchronous and never reports failure, whereas a real load finishes later and can
     * call onAdFailedToLoad.
     */
    public void loadAd(AdRequest request) {
        loaded = true;
        listener.onAdLoaded();
    }

    public boolean isLoaded() {
        return loaded;
    }

    public void show() {
        if (loaded) {
            loaded = false;
            listener.onAdClosed();
        }
    }
}
