/*
 * Stand-in for the InMobi SDK's InMobiBanner. No ad network is reached: a placement id above 0
 * loads at once and shows a plain "Ad" placeholder, any other fails.
 */
package com.inmobi.ads;

import android.content.Context;
import android.graphics.Color;
import android.widget.TextView;

import com.inmobi.ads.listeners.BannerAdEventListener;

public class InMobiBanner extends TextView {

    public enum AnimationType {
        ROTATE_HORIZONTAL_AXIS
    }

    private final long placementId;
    private BannerAdEventListener listener;

    public InMobiBanner(Context context, long placementId) {
        super(context);
        this.placementId = placementId;
    }

    /** This stand-in does not animate. */
    public void setAnimationType(AnimationType animationType) {
    }

    public void setListener(BannerAdEventListener listener) {
        this.listener = listener;
    }

    public void load() {
        if (placementId <= 0) {
            listener.onAdLoadFailed(this, new InMobiAdRequestStatus("Invalid placement id " + placementId));
            return;
        }
        setText("Ad");
        setBackgroundColor(Color.rgb(200, 230, 201));
        listener.onAdLoadSucceeded(this);
    }
}
