/*
 * Fills a container with a native ad, trying Facebook, then AdMob, then StartApp, where each
 * fallback starts only from the previous network's failure callback. The container's first child
 * is a placeholder: it is shown while no ad is displayed and hidden when an ad view is added after
 * it. Every show call makes a fresh loader that starts at Facebook. The Facebook path first clears
 * every older view above the placeholder, while the AdMob path removes at most the view at index
 * 1. Ad views are inflated from app layouts and added with one shared set of centred, full-width
 * layout params.
 */
package com.jaldaro.shivaprofilepicmaker.shivadpmaker.util;

import android.content.Context;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import core.extras.ads.api.config.AdConfig;

import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.AdOptionsView;
import com.facebook.ads.MediaView;
import com.facebook.ads.NativeAd;
import com.facebook.ads.NativeAdBase;
import com.facebook.ads.NativeAdLayout;
import com.facebook.ads.NativeAdListener;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdLoader;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.VideoOptions;
import com.google.android.gms.ads.formats.NativeAdOptions;
import com.google.android.gms.ads.formats.UnifiedNativeAd;
import com.google.android.gms.ads.formats.UnifiedNativeAdView;
import com.jaldaro.shivaprofilepicmaker.shivadpmaker.R;
import com.startapp.sdk.ads.nativead.NativeAdDetails;
import com.startapp.sdk.ads.nativead.NativeAdPreferences;
import com.startapp.sdk.ads.nativead.StartAppNativeAd;
import com.startapp.sdk.adsbase.adlisteners.AdEventListener;

import java.util.ArrayList;
import java.util.List;

public class NativeAdLoader {

    private static final String TAG = "NativeAdLoader";
    /**
     * The application context is used so the SDK objects created here are built with the
     * application context, not the caller's.
     */
    private Context appContext;
    private RelativeLayout container;
    private LayoutInflater inflater;
    /**
     * Shared by every ad view added here: full width, content height, centred in the container.
     */
    private RelativeLayout.LayoutParams layoutParams;
    /**
     * Only appended to log lines; show always passes an empty string.
     */
    private String extraMessage;


    /**
     * The loader is not returned; the started request carries on through SDK listeners that
     * reference this instance.
     */
    public static void show(Context context, LayoutInflater inflater, RelativeLayout adContainer) {
        new NativeAdLoader(context, inflater, adContainer, "");
    }

    private NativeAdLoader(Context context, LayoutInflater inflater, RelativeLayout adContainer, String message) {
        this.appContext = context.getApplicationContext();
        this.inflater = inflater;
        this.container = adContainer;
        layoutParams = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        layoutParams.addRule(RelativeLayout.CENTER_IN_PARENT, RelativeLayout.TRUE);
        extraMessage = message;
        Log.e(TAG, "NativeAdLoaderCombined extraMessage :: " + message);

        loadFacebookAd();
    }


    private void loadFacebookAd() {
        Log.e(TAG, "loadFbNativeAd: extraMessage :: " + extraMessage);

        // Without a Facebook id nothing loads at all, since AdMob and StartApp are reached only
        // through onError.
        if(AdConfig.getInstance().getFacebookNativeId() == null){
            return;
        }

        if(container.getChildCount() > 1){
            // Removes every child above index 0, walking downward so the remaining indices stay
            // valid; for example, with 3 children it removes index 2, then index 1, leaving only
            // the placeholder.
            for(int i=container.getChildCount()-1;i>0; --i){
                container.removeViewAt(i);
            }
        }

        // The placeholder is shown while the request is in flight.
        container.getChildAt(0).setVisibility(View.VISIBLE);

        final NativeAd nativeAd = new NativeAd(appContext, AdConfig.getInstance().getFacebookNativeId());
        NativeAdBase.NativeAdLoadConfigBuilder loadAdConfig = nativeAd.buildLoadAdConfig();
        loadAdConfig.withAdListener(new NativeAdListener() {
            @Override
            public void onMediaDownloaded(Ad ad) {
                // Native ad finished downloading all assets
                Log.e(TAG, "Native ad finished downloading all assets." + extraMessage);
                // The view is built only once the media assets have downloaded, not in onAdLoaded.
                populateFacebookAd(nativeAd);
            }

            @Override
            public void onError(Ad ad, AdError adError) {

                Log.e(TAG, "Native ad failed to load: " + adError.getErrorMessage()
                        + " extraMessage :: " + extraMessage);

//                _______ ----------- Fallback For GoogleNative Ad --------

                loadAdMobAd();


            }

            @Override
            public void onAdLoaded(Ad ad) {

                Log.e(TAG, "Native ad is loaded and ready to be displayed!" + " extraMessage :: " + extraMessage);
                // Ignores a callback for any ad other than the one created here before it starts
                // the media download.
                if (nativeAd != ad) {
                    return;
                }
                nativeAd.downloadMedia();
            }

            @Override
            public void onAdClicked(Ad ad) {
            }

            @Override
            public void onLoggingImpression(Ad ad) {
                // Native ad impression
                Log.e(TAG, "Native ad impression logged!" + " extraMessage :: " + extraMessage);
            }
        });

        Log.e(TAG, "Makking FB Native Ad Request " + extraMessage);

        // Request an ad
        loadAdConfig.withMediaCacheFlag(NativeAdBase.MediaCacheFlag.NONE);
        // Because the cache flag is NONE, media is not fetched up front; onAdLoaded requests it
        // through downloadMedia, and onMediaDownloaded then builds the view.
        nativeAd.loadAd(loadAdConfig.build());


    }

    private void populateFacebookAd(NativeAd ad) {

        container.getChildAt(0).setVisibility(View.INVISIBLE);
        // Drops any earlier view registration of this ad before it is bound to the new layout
        // below.
        ad.unregisterView();


        // The container is passed so the layout's root params resolve, but the view is not
        // attached here; it is added next with the shared params.
        RelativeLayout adView = (RelativeLayout) inflater.inflate(R.layout.shivadpitemfacebook_native_ad, container, false);
        container.addView(adView, layoutParams);


        // Create native UI using the ad metadata.
        NativeAdLayout nativeAdLayout = adView.findViewById(R.id.fbNativeAdContainer);
        LinearLayout adChoicesContainer = adView.findViewById(R.id.llAdChoiceContainer);
        AdOptionsView adOptionsView = new AdOptionsView(appContext, ad, nativeAdLayout);
        // The AdChoices holder is emptied first, so the new AdOptionsView is its only child.
        adChoicesContainer.removeAllViews();
        adChoicesContainer.addView(adOptionsView, 0);

        // Set the Text.
        MediaView adIcon = adView.findViewById(R.id.adIcon);
        TextView nativeAdTitle = adView.findViewById(R.id.tvNativeAdTitle);
        MediaView nativeAdMedia = adView.findViewById(R.id.mvNativeAdMediaView);
        TextView nativeAdSocialContext = adView.findViewById(R.id.tvSocialContext);
        TextView nativeAdBody = adView.findViewById(R.id.tvNativeAdBody);
        TextView sponsoredLabel = adView.findViewById(R.id.tvSponsored);
        Button nativeAdCallToAction = adView.findViewById(R.id.btnNativeAdAction);
        nativeAdTitle.setText(ad.getAdvertiserName());
        nativeAdBody.setText(ad.getAdBodyText());
        nativeAdSocialContext.setText(ad.getAdSocialContext());
        // The button is hidden rather than removed when there is no call to action, so it keeps
        // its space in the layout.
        nativeAdCallToAction.setVisibility(ad.hasCallToAction() ? View.VISIBLE : View.INVISIBLE);
        nativeAdCallToAction.setText(ad.getAdCallToAction());
        sponsoredLabel.setText(ad.getSponsoredTranslation());

        // Register the Title, CTA button and media view to listen for clicks.
        List<View> clickableViews = new ArrayList<>();
        // Only the title, the call-to-action button and the media view react to clicks; the icon
        // is passed to the SDK separately as the icon view.
        clickableViews.add(nativeAdTitle);
        clickableViews.add(nativeAdCallToAction);
        clickableViews.add(nativeAdMedia);
        ad.registerViewForInteraction(
                adView, nativeAdMedia,adIcon,clickableViews);
    }


    private void loadAdMobAd() {
        Log.e(TAG, "loadAdMobNativeAd:");

        // Video ads start muted.
        VideoOptions videoOptions = new VideoOptions.Builder().setStartMuted(true).build();
        NativeAdOptions nativeAdOptions
                = new NativeAdOptions.Builder().setVideoOptions(videoOptions).build();

        AdLoader.Builder builder = new AdLoader.Builder(appContext, AdConfig.getInstance().getAdMobNativeId());
        // On success a new layout is inflated with no parent and fully populated before it is
        // attached.
        builder.forUnifiedNativeAd(nativeAd -> {
            Log.e(TAG, "loadAdMobNativeAd: Add Loaded");
            View unifiedNativeAdView = inflater.inflate(
                    R.layout.shivadpitemgoogle_native_ad, null);
            populateAdMobView(nativeAd, unifiedNativeAdView);

            // Only index 1 is removed, so the placeholder at index 0 is kept and the new ad takes
            // the next slot.
            if(container.getChildCount() > 1){
                container.removeViewAt(1);
            }

            container.getChildAt(0).setVisibility(View.INVISIBLE);
            container.addView(unifiedNativeAdView, layoutParams);

        });
        builder.withNativeAdOptions(nativeAdOptions);

        AdLoader adLoader = builder.withAdListener(new AdListener() {
            @Override
            public void onAdFailedToLoad(int errorCode) {
                // Handle the failure by logging, altering the UI, and so on.
                Log.e(TAG, "onAdFailedToLoad: errorCode :: " + errorCode);
                // The placeholder is shown again before StartApp is tried.
                container.getChildAt(0).setVisibility(View.VISIBLE);
//                _______ ------- Fallback for StartApp Native Ad -----------

                loadStartAppAd();
            }
        }).build();
        adLoader.loadAd(new AdRequest.Builder().build());

    }

    /**
     * Maps each asset view of the inflated layout onto the UnifiedNativeAdView, then fills text
     * and images from the ad.
     */
    private void populateAdMobView(UnifiedNativeAd nativeAd, View adView) {


        UnifiedNativeAdView nativeAdView = adView.findViewById(R.id.unavGoogle);

        com.google.android.gms.ads.formats.MediaView view = nativeAdView.findViewById(R.id.mvGoogleNativeAdMediaView);
        nativeAdView.setMediaView(view);

        nativeAdView.setHeadlineView(nativeAdView.findViewById(R.id.tvGoogleNativeAdHeadline));
        nativeAdView.setBodyView(nativeAdView.findViewById(R.id.tvGoogleNativeAdBody));
        nativeAdView.setCallToActionView(nativeAdView.findViewById(R.id.btnGoogleNativeAdCallToAction));
        nativeAdView.setIconView(nativeAdView.findViewById(R.id.ivGoogleNativeAdIcon));
        nativeAdView.setAdvertiserView(nativeAdView.findViewById(R.id.ad_advertiser));


        ((TextView) nativeAdView.getHeadlineView()).setText(nativeAd.getHeadline());


        // A missing body, call to action or advertiser is made INVISIBLE and keeps its space,
        // while a missing icon below is set to GONE so its space collapses.
        if (nativeAd.getBody() == null) {
            nativeAdView.getBodyView().setVisibility(View.INVISIBLE);
        } else {
            nativeAdView.getBodyView().setVisibility(View.VISIBLE);
            ((TextView) nativeAdView.getBodyView()).setText(nativeAd.getBody());
        }


        if(nativeAd.getCallToAction() == null){
            nativeAdView.getCallToActionView().setVisibility(View.INVISIBLE);
        }else{
            nativeAdView.getCallToActionView().setVisibility(View.VISIBLE);
            ((Button) nativeAdView.getCallToActionView()).setText(nativeAd.getCallToAction());
        }

        if (nativeAd.getIcon() == null) {
            nativeAdView.getIconView().setVisibility(View.GONE);
        } else {
            ((ImageView) nativeAdView.getIconView()).setImageDrawable(
                    nativeAd.getIcon().getDrawable());
            nativeAdView.getIconView().setVisibility(View.VISIBLE);
        }

        Log.e(TAG, "populateUnifiedNativeAdView: advertiser  :: " + nativeAd.getAdvertiser());

        if(nativeAd.getAdvertiser() == null){
            nativeAdView.getAdvertiserView().setVisibility(View.INVISIBLE);
        }else{
            ((TextView) nativeAdView.getAdvertiserView()).setText(nativeAd.getAdvertiser());
            nativeAdView.getAdvertiserView().setVisibility(View.VISIBLE);
        }



        // The ad is attached only after every asset view has been assigned and filled.
        nativeAdView.setNativeAd(nativeAd);
    }

    private void loadStartAppAd() {
        Log.e(TAG, "loadStartAppNativeAd: ");
        // Any exception from building or loading the StartApp ad is caught and printed, and the
        // container is left as it was.
        try {
            final StartAppNativeAd startAppNativeAd = new StartAppNativeAd(appContext);
            AdEventListener adEventListener = new AdEventListener() {
                @Override
                public void onReceiveAd(com.startapp.sdk.adsbase.Ad ad) {
                    Log.e(TAG, "onReceiveAd: ");
                    ArrayList<NativeAdDetails> ads = startAppNativeAd.getNativeAds();
                    NativeAdDetails nativeAd = null;
                    // Only the first returned ad is used; an empty list logs and returns, leaving
                    // the placeholder unchanged.
                    if (ads.size() > 0) {
                        nativeAd = ads.get(0);
                    }
                    if (nativeAd == null) {
                        Log.e(TAG, "onReceiveAd: nativeAd is Null");
                        return;
                    }
                    View nativeView = inflater.inflate(R.layout.shivadpitemstartapp_native_ad, null);
                    LinearLayout containerStartAppNativeAd = nativeView.findViewById(R.id.containerStartAppNativeAd);
                    ImageView startAppNativeAdIcon = nativeView.findViewById(R.id.startAppNativeAdIcon);
                    ImageView startAppAdMedia = nativeView.findViewById(R.id.startAppAdMedia);
                    TextView startAppNativeAdTitle = nativeView.findViewById(R.id.startAppNativeAdTitle);
                    TextView startAppAdBody = nativeView.findViewById(R.id.startAppAdBody);
                    Button startAppCallToAction = nativeView.findViewById(R.id.startAppCallToAction);

                    startAppNativeAdIcon.setImageBitmap(nativeAd.getSecondaryImageBitmap());
                    startAppAdMedia.setImageBitmap(nativeAd.getImageBitmap());
                    startAppNativeAdTitle.setText(nativeAd.getTitle());
                    startAppAdBody.setText(nativeAd.getDescription());
                    // The call-to-action text depends on whether the ad promotes an app.
                    if (nativeAd.isApp()) {
                        startAppCallToAction.setText("Install");
                    } else {
                        startAppCallToAction.setText("Go");
                    }
                    // Only the button is registered for clicks.
                    nativeAd.registerViewForInteraction(startAppCallToAction);

                    container.getChildAt(0).setVisibility(View.INVISIBLE);
                    container.addView(nativeView, layoutParams);

                }

                @Override
                public void onFailedToReceiveAd(com.startapp.sdk.adsbase.Ad ad) {
                    Log.e(TAG, "onFailedToReceiveAd: StartApp :: " + ad.getErrorMessage());
                    // StartApp is the last fallback: on failure the placeholder stays visible and
                    // nothing further is tried.
                    container.getChildAt(0).setVisibility(View.VISIBLE);
                }
            };
            startAppNativeAd.loadAd(new NativeAdPreferences().setAutoBitmapDownload(true).setSecondaryImageSize(2).setPrimaryImageSize(4), adEventListener);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

}
