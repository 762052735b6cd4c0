// Stand-in for the Facebook Audience Network SDK (not served): answers every load with "no fill".
package com.facebook.ads;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.view.View;

import java.util.List;

public class NativeAd extends NativeAdBase {
    private static String[] testFill;
    private NativeAdListener listener;
    private String advertiserName;
    private String body;
    private String callToAction;

    public NativeAd(Context context, String placementId) {
    }

    // Test hook: later loads fill with this content; a null advertiserName restores "no fill".
    public static void setTestFill(String advertiserName, String body, String callToAction) {
        testFill = advertiserName == null ? null : new String[] {advertiserName, body, callToAction};
    }

    public NativeAdLoadConfigBuilder buildLoadAdConfig() {
        return new NativeAdLoadConfigBuilder();
    }

    public void loadAd(NativeLoadAdConfig config) {
        listener = config.listener;
        String[] fill = testFill;
        new Handler(Looper.getMainLooper()).post(() -> {
            if (fill == null) {
                listener.onError(this, AdError.NO_FILL);
                return;
            }
            advertiserName = fill[0];
            body = fill[1];
            callToAction = fill[2];
            listener.onAdLoaded(this);
        });
    }

    public void downloadMedia() {
        new Handler(Looper.getMainLooper()).post(() -> listener.onMediaDownloaded(this));
    }

    public String getAdvertiserName() {
        return advertiserName;
    }

    public String getAdBodyText() {
        return body;
    }

    public String getAdSocialContext() {
        return null;
    }

    public boolean hasCallToAction() {
        return callToAction != null;
    }

    public String getAdCallToAction() {
        return callToAction;
    }

    public String getSponsoredTranslation() {
        return "Sponsored";
    }

    // A stand-in ad has nowhere to send a click, so registering views changes nothing.
    public void registerViewForInteraction(View adView, MediaView mediaView, MediaView adIcon, List<View> clickableViews) {
    }

    public void unregisterView() {
    }
}
