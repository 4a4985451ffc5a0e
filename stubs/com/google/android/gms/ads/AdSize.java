/* Stand-in for the Google Mobile Ads SDK's AdSize; this stand-in does not size banners. */
package com.google.android.gms.ads;

public class AdSize {

    public static final AdSize BANNER = new AdSize();
}
