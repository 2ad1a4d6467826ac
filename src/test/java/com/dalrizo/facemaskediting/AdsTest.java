/*
 * Checks the ad wiring under Robolectric, with two shadows replacing the ad SDK's classes so no
 * request leaves the test. The interstitial shadow lets each test choose whether an ad counts as
 * loaded and counts loads and shows. The app-open shadow keeps each load callback and whether
 * AppOpenManager_LifecycleAdapter was on the call stack. Shadow state is static, so tests clear it
 * or compare it with values read before acting.
 */
package com.dalrizo.facemaskediting;

import static com.dalrizo.facemaskediting.AppDriver.tap;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.view.ViewGroup;

import com.dalrizo.facemaskediting.until.AppOpenManager_LifecycleAdapter;
import com.dalrizo.facemaskediting.until.InterstitialUtils;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;
import com.google.android.gms.ads.appopen.AppOpenAd;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
@Config(shadows = {AdsTest.AppOpenAdRequests.class, AdsTest.Interstitials.class},
        instrumentedPackages = {"com.google.android.gms.ads.appopen", "com.google.android.gms.ads.InterstitialAd"})
public class AdsTest {

    /** An interstitial whose loading the test decides; records requests and showings, sends none out. */
    @Implements(InterstitialAd.class)
    public static class Interstitials {
        /**
         * Never reset, so each test reads requests and shown before acting and checks only the
         * change.
         */
        static boolean loaded;
        static int requests, shown;
        static AdListener listener;

        @Implementation
        protected void loadAd(AdRequest request) {
            requests++;
        }

        @Implementation
        protected boolean isLoaded() {
            return loaded;
        }

        @Implementation
        protected boolean isLoading() {
            // Never loading, so loadAd's request goes out whenever loaded is false.
            return false;
        }

        @Implementation
        protected void setAdListener(AdListener adListener) {
            // Keeping the listener lets a test close the ad by calling it.
            listener = adListener;
        }

        @Implementation
        protected void show() {
            shown++;
        }
    }

    /** Records each app-open ad request, and whether the lifecycle adapter led to it; sends none to the ad service. */
    @Implements(AppOpenAd.class)
    public static class AppOpenAdRequests {
        static final List<AppOpenAd.AppOpenAdLoadCallback> callbacks = new ArrayList<>();
        static final List<Boolean> throughAdapter = new ArrayList<>();

        @Implementation
        protected static void load(Context context, String adUnitId, AdRequest request, int orientation,
                                   AppOpenAd.AppOpenAdLoadCallback callback) {
            callbacks.add(callback);
            // True when AppOpenManager_LifecycleAdapter is among the stack frames at the moment of
            // the load.
            throughAdapter.add(Arrays.stream(new Throwable().getStackTrace()).anyMatch(
                    frame -> frame.getClassName().equals(AppOpenManager_LifecycleAdapter.class.getName())));
        }
    }

    private final AppDriver app = new AppDriver();

    @After
    public void tearDown() {
        app.finishAll();
    }

    @Test
    public void comingToTheForegroundReachesAppOpenManagerThroughTheAdapter() throws Exception {
        AppOpenAdRequests.callbacks.clear();
        AppOpenAdRequests.throughAdapter.clear();
        app.launch();
        assertEquals(Arrays.asList(true), AppOpenAdRequests.throughAdapter);
        // Failing the load clears the manager's isLoading, so the next foreground visit may ask
        // again; without it the second launch would add no request.
        AppOpenAdRequests.callbacks.get(0).onAppOpenAdFailedToLoad(AdRequest.ERROR_CODE_NO_FILL);

        app.finishAll();
        app.launch();
        // The second foreground visit must bring a second request, again through the adapter.
        assertEquals(Arrays.asList(true, true), AppOpenAdRequests.throughAdapter);
    }

    private static void assertBanner(Activity screen) {
        AdView banner = (AdView) ((ViewGroup) screen.findViewById(R.id.ad_view_container)).getChildAt(0);
        assertEquals(InterstitialUtils.banner_id, banner.getAdUnitId());
        // The banner must use the anchored adaptive size for a width of 320 and already be
        // loading.
        assertEquals(AdSize.getCurrentOrientationAnchoredAdaptiveBannerAdSize(screen, 320), banner.getAdSize());
        assertTrue(banner.isLoading());
    }

    @Test
    public void everyScreenWithAnAdContainerHoldsABanner() throws Exception {
        Activity editor = app.openEditor(Bitmap.createBitmap(20, 20, Bitmap.Config.ARGB_8888));
        assertBanner(editor);
        Activity share = app.save(editor);
        assertBanner(share);
        Activity album = app.openAlbum();
        assertBanner(album);
        assertBanner(app.openNewestSaved(album));
    }

    @Test
    public void interstitialStepFallsThroughWithNoAdLoadedAndAsksForOne() throws Exception {
        Interstitials.loaded = false;
        Activity album = app.openAlbum();
        // Read after the album opens, so only the request made by the tap is counted.
        int requests = Interstitials.requests;
        tap(album.findViewById(R.id.img_back_beuty));
        // With no ad loaded the listener runs at once, so the album finishes in the same tap.
        assertTrue(album.isFinishing());
        assertEquals(requests + 1, Interstitials.requests);
    }

    @Test
    public void loadedInterstitialShowsAndTheStepGoesOnWhenItCloses() throws Exception {
        Activity album = app.openAlbum();
        Interstitials.loaded = true;
        int shown = Interstitials.shown, requests = Interstitials.requests;
        tap(album.findViewById(R.id.img_back_beuty));
        assertEquals(shown + 1, Interstitials.shown);
        // While the ad is on screen the step waits; the album only finishes from the close
        // callback.
        assertFalse(album.isFinishing());

        // Unset first so the loadAd after the close sees no loaded ad and asks for one.
        Interstitials.loaded = false;
        Interstitials.listener.onAdClosed();
        assertTrue(album.isFinishing());
        assertEquals(requests + 1, Interstitials.requests);
    }
}
