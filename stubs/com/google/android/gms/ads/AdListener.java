/*
 * Stand-in for the Google Mobile Ads listener, which no registry here serves. No ad service is
 * rebuilt: see AdView and InterstitialAd in this folder.
 */
package com.google.android.gms.ads;

public abstract class AdListener {

    public void onAdFailedToLoad(int errorCode) {
    }

    public void onAdLoaded() {
    }
}
