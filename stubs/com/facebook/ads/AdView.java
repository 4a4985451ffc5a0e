/*
 * Stand-in for the Facebook Audience Network SDK's banner AdView. No ad network is reached: a
 * non-empty placement id loads at once and shows a plain "Ad" placeholder, an empty one fails.
 */
package com.facebook.ads;

import android.content.Context;
import android.graphics.Color;
import android.widget.TextView;

public class AdView extends TextView implements Ad {

    private final String placementId;
    private AdListener adListener;

    public AdView(Context context, String placementId, AdSize adSize) {
        super(context);
        this.placementId = placementId;
    }

    public void setAdListener(AdListener adListener) {
        this.adListener = adListener;
    }

    public void loadAd() {
        if (placementId.isEmpty()) {
            adListener.onError(this, new AdError("No fill: empty placement id"));
            return;
        }
        setText("Ad");
        setBackgroundColor(Color.rgb(255, 224, 130));
        adListener.onAdLoaded(this);
    }
}
