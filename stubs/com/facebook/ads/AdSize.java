/* Stand-in for the Facebook Audience Network SDK's AdSize; this stand-in does not size banners. */
package com.facebook.ads;

public class AdSize {

    public static final AdSize BANNER_HEIGHT_50 = new AdSize();
}
