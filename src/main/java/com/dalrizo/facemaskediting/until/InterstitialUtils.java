package com.dalrizo.facemaskediting.until;

import android.app.Activity;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;

/**
 * The ad unit ids, and the interstitial shown between screens. The ids are Google's published
 * test ids.
 */
public class InterstitialUtils {

    public static final String banner_id = "ca-app-pub-3940256099942544/6300978111";
    static final String interstitial_id = "ca-app-pub-3940256099942544/1033173712";

    private static InterstitialUtils interstitialUtils;
    private InterstitialAd interstitialAd;

    public interface AdClosedListener {
        void onAdClosed();
    }

    public static InterstitialUtils getInterstitialUtils() {
        // One instance per process, made on first call; its single ad object then serves every
        // activity.
        if (interstitialUtils == null) {
            interstitialUtils = new InterstitialUtils();
        }
        return interstitialUtils;
    }

    /**
     * Shows a loaded interstitial and calls the listener when it is closed; with none loaded the
     * listener runs at once. Either way the next ad is asked for.
     */
    public void showInterstitialAd(final Activity activity, final AdClosedListener listener) {
        if (interstitialAd != null && interstitialAd.isLoaded()) {
            // The listener is replaced on every call, so only the latest caller's step runs when
            // the ad closes.
            interstitialAd.setAdListener(new AdListener() {
                @Override
                public void onAdClosed() {
                    listener.onAdClosed();
                    loadAd(activity);
                }
            });
            interstitialAd.show();
        } else {
            // With no ad ready the step goes on at once, so a missing ad never holds the user
            // back.
            listener.onAdClosed();
            loadAd(activity);
        }
    }

    private void loadAd(Activity activity) {
        if (interstitialAd == null) {
            // The application context lives for the whole process, so the ad does not keep the
            // first activity alive.
            interstitialAd = new InterstitialAd(activity.getApplicationContext());
            interstitialAd.setAdUnitId(interstitial_id);
        }
        // A load is asked for only when none is running and none is ready, so repeated calls do
        // not stack requests.
        if (!interstitialAd.isLoading() && !interstitialAd.isLoaded()) {
            interstitialAd.loadAd(new AdRequest.Builder().build());
        }
    }
}
