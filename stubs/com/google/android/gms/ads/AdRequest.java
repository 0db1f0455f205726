/*
 * Stand-in for the Google Mobile Ads request, which no registry here serves. It carries nothing,
 * since the stand-in ad views never ask a server for an ad.
 */
package com.google.android.gms.ads;

public class AdRequest {

    /** The code a request gets when no ad is there to show. */
    public static final int ERROR_CODE_NO_FILL = 3;

    private AdRequest() {
    }

    public static class Builder {

        public AdRequest build() {
            return new AdRequest();
        }
    }
}
