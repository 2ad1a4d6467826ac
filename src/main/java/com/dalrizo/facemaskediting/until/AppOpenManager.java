/*
 * Keeps at most one loaded ad in appOpenAd and tracks the foreground activity through the activity
 * callbacks it registers on itself. onStart shows the held ad over that activity or else requests
 * one, and fetchAd's checks keep requests from piling up. Showing puts the ad in a view over the
 * activity's content and clears the field; closing removes that view and asks for the next ad.
 */
package com.dalrizo.facemaskediting.until;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;
import android.view.ViewGroup;

import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleObserver;
import androidx.lifecycle.OnLifecycleEvent;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.appopen.AppOpenAd;
import com.google.android.gms.ads.appopen.AppOpenAdPresentationCallback;
import com.google.android.gms.ads.appopen.AppOpenAdView;

/**
 * The app-open ad: each time the app comes to the foreground (ON_START of the process, delivered
 * by AppOpenManager_LifecycleAdapter) a loaded ad is shown over the current screen, else one is
 * asked for. The ad unit id is Google's published test id.
 */
public class AppOpenManager implements LifecycleObserver, Application.ActivityLifecycleCallbacks {

    static final String app_open_id = "ca-app-pub-3940256099942544/3419835294";

    private final Application application;
    /**
     * The activity an ad would cover: set on start and resume, and null until an activity starts
     * and again after the tracked one is destroyed.
     */
    private Activity currentActivity;
    private AppOpenAd appOpenAd;
    /**
     * isLoading blocks a second request while one is pending; isShowingAd blocks showing over an
     * ad already on screen.
     */
    private boolean isLoading;
    private boolean isShowingAd;

    public AppOpenManager(Application application) {
        this.application = application;
        // This registration is what fills currentActivity; without it onStart would never find an
        // activity to show over.
        application.registerActivityLifecycleCallbacks(this);
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_START)
    public void onStart() {
        // With no ad held, no activity to cover, or an ad already showing, the foreground visit
        // only requests an ad for a later visit.
        if (appOpenAd != null && currentActivity != null && !isShowingAd) {
            showAd(currentActivity);
        } else {
            fetchAd();
        }
    }

    private void fetchAd() {
        if (isLoading || appOpenAd != null) {
            return;
        }
        isLoading = true;
        AppOpenAd.load(application, app_open_id, new AdRequest.Builder().build(),
                AppOpenAd.APP_OPEN_AD_ORIENTATION_PORTRAIT, new AppOpenAd.AppOpenAdLoadCallback() {
                    @Override
                    public void onAppOpenAdLoaded(AppOpenAd ad) {
                        isLoading = false;
                        appOpenAd = ad;
                    }

                    @Override
                    public void onAppOpenAdFailedToLoad(int errorCode) {
                        // A failure leaves appOpenAd null, so the next onStart asks again.
                        isLoading = false;
                    }
                });
    }

    private void showAd(Activity activity) {
        final AppOpenAdView adView = new AppOpenAdView(activity);
        adView.setAppOpenAd(appOpenAd);
        adView.setAppOpenAdPresentationCallback(new AppOpenAdPresentationCallback() {
            @Override
            public void onAppOpenAdClosed() {
                ((ViewGroup) adView.getParent()).removeView(adView);
                isShowingAd = false;
                fetchAd();
            }
        });
        // Clearing the field before showing means each loaded ad is shown once, and lets fetchAd
        // request the next one after the close.
        appOpenAd = null;
        isShowingAd = true;
        activity.addContentView(adView, new ViewGroup.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
    }

    @Override
    public void onActivityStarted(Activity activity) {
        currentActivity = activity;
    }

    @Override
    public void onActivityResumed(Activity activity) {
        currentActivity = activity;
    }

    @Override
    public void onActivityDestroyed(Activity activity) {
        // An activity destroyed after a newer one has started must not clear the newer one.
        if (currentActivity == activity) {
            currentActivity = null;
        }
    }

    @Override
    public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
    }

    @Override
    public void onActivityPaused(Activity activity) {
    }

    @Override
    public void onActivityStopped(Activity activity) {
    }

    @Override
    public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
    }
}
