/*
 * Stand-in for the Mobile Ads request (the ad network can't be reached here): it carries nothing.
 */
package com.google.android.gms.ads;

public class AdRequest {

    public static class Builder {
        public AdRequest build() {
            return new AdRequest();
        }
    }
}
