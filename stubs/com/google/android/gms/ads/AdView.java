/*
 * Stand-in for the Google Mobile Ads SDK's banner AdView. No ad network is reached: a non-empty ad
 * unit id loads at once and shows a plain "Ad" placeholder, an empty one fails.
 */
package com.google.android.gms.ads;

import android.content.Context;
import android.graphics.Color;
import android.widget.TextView;

public class AdView extends TextView {

    /** The error code that a load with no ad unit id reports. */
    static final int NO_AD_UNIT_ID = 1;

    private String adUnitId = "";
    private AdListener adListener;

    public AdView(Context context) {
        super(context);
    }

    public void setAdSize(AdSize adSize) {
    }

    public void setAdUnitId(String adUnitId) {
        this.adUnitId = adUnitId;
    }

    public void setAdListener(AdListener adListener) {
        this.adListener = adListener;
    }

    public void loadAd(AdRequest adRequest) {
        if (adUnitId.isEmpty()) {
            adListener.onAdFailedToLoad(NO_AD_UNIT_ID);
            return;
        }
        setText("Ad");
        setBackgroundColor(Color.rgb(179, 229, 252));
        adListener.onAdLoaded();
    }
}
