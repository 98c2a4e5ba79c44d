package com.google.android.gms.ads;

/**
 * Stand-in for the ad library's banner request (the ad library is not served here). It carries
 * nothing: there is no ad service.
 */
public class AdRequest {

    public static class Builder {
        public AdRequest build() {
            return new AdRequest();
        }
    }
}
