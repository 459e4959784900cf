package com.rentezo.game.callbreak.offline.advertise;

import android.content.Context;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;

/**
 * Keeps one full-screen ad loaded for the whole process; the first caller's application context
 * loads it, and each ad shown is followed by the next load.
 */
public class LoadAds {

    private static LoadAds loadAds;
    private InterstitialAd interstitialAd;

    private LoadAds(Context context) {
        interstitialAd = new InterstitialAd(context.getApplicationContext());
        interstitialAd.loadAd(new AdRequest.Builder().build());
    }

    public static LoadAds getInstance(Context context) {
        if (loadAds == null) {
            loadAds = new LoadAds(context);
        }
        return loadAds;
    }

    /**
     * Shows the loaded ad, if one is ready, then loads the next; every caller asks for ad 1.
     */
    public void showFullAd(int adNumber) {
        if (interstitialAd.isLoaded()) {
            interstitialAd.show();
        }
        interstitialAd.loadAd(new AdRequest.Builder().build());
    }
}
