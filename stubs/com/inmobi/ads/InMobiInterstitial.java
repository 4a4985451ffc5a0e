/*
 * Stand-in for the InMobi SDK's InMobiInterstitial. No ad network is reached: a placement id above
 * 0 loads at once; show() reports the ad displayed, then dismissed.
 */
package com.inmobi.ads;

import android.content.Context;

import com.inmobi.ads.listeners.InterstitialAdEventListener;

public class InMobiInterstitial {

    private final long placementId;
    private final InterstitialAdEventListener listener;
    private boolean loaded = false;

    public InMobiInterstitial(Context context, long placementId, InterstitialAdEventListener listener) {
        this.placementId = placementId;
        this.listener = listener;
    }

    public void load() {
        if (placementId <= 0) {
            listener.onAdLoadFailed(this, new InMobiAdRequestStatus("Invalid placement id " + placementId));
            return;
        }
        loaded = true;
        listener.onAdLoadSucceeded(this);
    }

    public void show() {
        if (!loaded) {
            listener.onAdDisplayFailed(this);
            return;
        }
        loaded = false;
        listener.onAdDisplayed(this);
        listener.onAdDismissed(this);
    }
}
