/*
 * Each show call builds a new loader that tries one network at a time and moves to the next only
 * from a failure callback, so at most one banner view from this loader sits in the container at
 * once. The container's first child works as a placeholder: it is hidden when a banner loads and
 * made visible again before a failed banner view is removed. Callers must pass an Activity context
 * and a container that already holds a child at index 0, because every callback calls
 * getChildAt(0) and two methods cast the context to Activity.
 */
package com.jaldaro.shivaprofilepicmaker.shivadpmaker.util;

import android.app.Activity;
import android.content.Context;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.Display;
import android.view.View;
import android.widget.RelativeLayout;

import core.extras.ads.api.config.AdConfig;

import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.AdSize;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.LoadAdError;
import com.startapp.sdk.ads.banner.Banner;
import com.startapp.sdk.ads.banner.BannerListener;

// Loads a banner into the given container: AdMob first, then Facebook
// and StartApp as fallbacks.

public class BannerAdLoader {
    private static final String TAG = "BannerAdLoader";
    /**
     * Must be an Activity, since createAdSize and loadStartAppBanner cast it.
     */
    private Context context;
    /**
     * Holds the placeholder at index 0 plus whichever banner view is currently being tried.
     */
    private RelativeLayout container;


    /**
     * The instance is not returned; the constructor starts the AdMob request, and later fallbacks
     * reach context and container through the listeners, which reference this instance.
     */
    public static void show(Context c, RelativeLayout container){
        new BannerAdLoader(c, container);
    }

    private BannerAdLoader(Context c, RelativeLayout container){
        this.context = c;
        this.container = container;

        loadAdMobBanner();
    }

    /**
     * Builds an anchored adaptive size from the screen width in dp; for example, 1080 px at
     * density 2.75 gives 1080 / 2.75 = 392.7, truncated to 392 dp.
     */
    private com.google.android.gms.ads.AdSize createAdSize(){
        Display display = ((Activity)context).getWindowManager().getDefaultDisplay();
        DisplayMetrics outMetrics = new DisplayMetrics();
        display.getMetrics(outMetrics);

        float density = outMetrics.density;

        float adWidthPixels = outMetrics.widthPixels;

        int adWidth = (int) (adWidthPixels / density);

        return com.google.android.gms.ads.AdSize.getCurrentOrientationAnchoredAdaptiveBannerSize(context, adWidth);
    }

    private void loadAdMobBanner(){
        // With no AdMob id, no banner loads at all, because the Facebook and StartApp fallbacks
        // are reached only from the failure callback below.
        if(AdConfig.getInstance().getAdMobBannerId() == null){
            return;
        }
        final AdView adView = new AdView(context);
        adView.setAdUnitId(AdConfig.getInstance().getAdMobBannerId());
        adView.setAdSize(createAdSize());
        // The view is added before the request starts, so it already sits in the container while
        // loading.
        container.addView(adView);
        adView.loadAd(new AdRequest.Builder().build());

        adView.setAdListener(new AdListener() {

            @Override
            public void onAdClosed() {
                Log.e(TAG, "onAdClosed: ------");
            }

            @Override
            public void onAdFailedToLoad(LoadAdError adError) {
                // Code to be executed when an ad request fails.
                Log.e(TAG, "onAdFailedToLoad: ------" + "code :: " + adError.getCode());

                // Shows the placeholder again, drops the failed view and hands over to Facebook,
                // in that order.
                container.getChildAt(0).setVisibility(View.VISIBLE);
                container.removeView(adView);
                loadFacebookBanner();
            }


            @Override
            public void onAdLeftApplication() {
                // Code to be executed when the user has left the app.
                Log.e(TAG, "onAdLeftApplication: ------");
            }

            // Hiding the placeholder lets the loaded banner show in its place.
            @Override
            public void onAdLoaded() {
                // Code to be executed when an ad finishes loading.
                container.getChildAt(0).setVisibility(View.INVISIBLE);
                Log.e(TAG, "onAdLoaded: ------");
            }

            @Override
            public void onAdOpened() {
                // Code to be executed when an ad opens an overlay that
                // covers the screen.
                Log.e(TAG, "onAdOpened: ------");
            }

            @Override
            public void onAdClicked() {
                // Code to be executed when the user clicks on an ad.
                Log.e(TAG, "onAdClicked: ------");
            }
        });

    }

    private void loadFacebookBanner(){
        // Uses the fixed 50 dp-high Facebook banner size instead of the adaptive size computed for
        // AdMob.
        final com.facebook.ads.AdView adView = new com.facebook.ads.AdView(
                context, AdConfig.getInstance().getFacebookBannerId(), AdSize.BANNER_HEIGHT_50);


        // Add the ad view to your activity layout
        container.addView(adView);

        // Request an ad
        com.facebook.ads.AdView.AdViewLoadConfigBuilder loadAdConfigBuilder =
                adView.buildLoadAdConfig()
                        .withAdListener(new com.facebook.ads.AdListener() {
                            @Override
                            public void onAdClicked(Ad ad) {
                            }

                            @Override
                            public void onLoggingImpression(Ad ad) {
                            }

                            @Override
                            public void onAdLoaded(Ad ad) {
                                container.getChildAt(0).setVisibility(View.INVISIBLE);

                            }

                            @Override
                            public void onError(Ad ad, AdError adError) {
                                // Same pattern as the AdMob failure path: the placeholder comes
                                // back, the view is removed, and StartApp is tried next.
                                container.getChildAt(0).setVisibility(View.VISIBLE);
                                container.removeView(adView);
                                loadStartAppBanner();
                            }
                        });
        adView.loadAd(loadAdConfigBuilder.build());

    }

    private void loadStartAppBanner() {
        final Banner banner = new Banner((Activity)context);
        container.addView(banner);
        banner.setBannerListener(new BannerListener() {
            @Override
            public void onReceiveAd(View view) {
                container.getChildAt(0).setVisibility(View.INVISIBLE);
            }
            @Override
            public void onFailedToReceiveAd(View view) {
                // StartApp is the last fallback: on failure the placeholder stays visible and
                // nothing further is tried.
                container.getChildAt(0).setVisibility(View.VISIBLE);
                container.removeView(banner);
            }
            @Override
            public void onClick(View view) {

            }

            @Override
            public void onImpression(View view) {

            }
        });
    }
}
