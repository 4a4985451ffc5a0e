/* Stand-in for the Facebook Audience Network SDK's Ad: an ad that reports to a listener. */
package com.facebook.ads;

public interface Ad {
}
