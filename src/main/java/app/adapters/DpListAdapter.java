/*
 * Fills a RecyclerView with image resource ids, showing a native ad instead of an image at each
 * position listed in nativeAdPositions. Tapping an image builds an intent for the edit activity
 * that carries the tapped id. On every second tap the adapter first shows the progress dialog and
 * calls showInterstitialThen, which tries a Google Mobile Ads interstitial, then a Facebook one,
 * then a StartApp one. It starts the intent once an ad is closed or the StartApp ad cannot be
 * shown. The click counter, the progress dialog and the current interstitial are shared by every
 * row.
 */
package app.adapters;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import core.extras.ads.api.config.AdConfig;

import com.bumptech.glide.Glide;
import com.facebook.ads.AbstractAdListener;
import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.InterstitialAd;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.LoadAdError;
import com.jaldaro.shivaprofilepicmaker.shivadpmaker.Activity.ShivaDPLastEditActivity;
import com.jaldaro.shivaprofilepicmaker.shivadpmaker.R;
import com.jaldaro.shivaprofilepicmaker.shivadpmaker.util.NativeAdLoader;
import com.startapp.sdk.adsbase.StartAppAd;
import com.startapp.sdk.adsbase.adlisteners.AdDisplayListener;

import java.util.HashMap;
import java.util.List;

public class DpListAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    /**
     * Starts at 1, so the first tap opens the editor directly. Tap 1 sees 1 (odd), tap 2 sees 2
     * and tries an ad, tap 3 sees 3, and tap 4 sees 4 and tries again. Both branches of the click
     * handler increment it.
     */
    int clickCount = 1;
    private com.google.android.gms.ads.InterstitialAd interstitialAd;
    private Context context;
    /**
     * Drawable resource ids, passed straight to Glide and to the "idimg" extra. Its size is the
     * row count, so the id stored at an ad position is never displayed.
     */
    List<Integer> items;
    /**
     * Adapter positions that render as native ad rows. They are matched against the same numbering
     * as items, since both index the same rows.
     */
    List<Integer> nativeAdPositions;
    /**
     * Shown before an interstitial load starts; the ad callbacks dismiss it once an ad is
     * displayed or the StartApp fallback finishes.
     */
    ProgressDialog progressDialog;
    /**
     * The ad position each holder was last bound to.
     */
    private HashMap<RecyclerView.ViewHolder, Integer> boundAdPositions = new HashMap<>();

    public class ImageViewHolder extends RecyclerView.ViewHolder {
        public ImageView image;

        public ImageViewHolder(View view) {
            super(view);
            this.image = (ImageView) view.findViewById(R.id.image);
        }
    }

    public DpListAdapter(Context context, List<Integer> list, List<Integer> nativeAdPositions) {
        this.context = context;
        this.items = list;
        this.nativeAdPositions = nativeAdPositions;
        // The dialog is tied to the passed context, which must be one that can host a dialog
        // window, such as an Activity, for show() to work.
        this.progressDialog = new ProgressDialog(context);
        this.progressDialog.setCancelable(false);
        this.progressDialog.setMessage("Please Wait...");
    }

    // Falls back to a Facebook interstitial, then to StartApp, when the first ad fails to load.
    private void showInterstitialThen(final Intent intent) {
        // Each call builds a fresh ad and overwrites the field, which the onAdLoaded() callback below
        // reads.
        this.interstitialAd = new com.google.android.gms.ads.InterstitialAd(this.context);
        // The unit id is read from the shared AdConfig on every call; onBindViewHolder only calls
        // this method after checking that the id is non-null.
        this.interstitialAd.setAdUnitId(AdConfig.getInstance().getAdmobInterstitialId());
        AdRequest adRequest = new AdRequest.Builder().build();
        this.interstitialAd.loadAd(adRequest);
        this.interstitialAd.setAdListener(new AdListener() {
            @Override
            public void onAdClosed() {
                // On this path the editor opens only after the user closes the loaded
                // interstitial.
                DpListAdapter.this.context.startActivity(intent);
            }

            @Override
            public void onAdFailedToLoad(LoadAdError error) {
                // When the Google ad fails, a Facebook interstitial is built with its own unit id.
                // The local ad variable is captured by the listener below so the ad can show and
                // destroy itself.
                final InterstitialAd ad = new InterstitialAd(DpListAdapter.this.context, AdConfig.getInstance().getFacebookInterstitialId());
                InterstitialAd.InterstitialAdLoadConfigBuilder builder = ad.buildLoadAdConfig();
                builder.withAdListener(new AbstractAdListener() {
                    @Override
                    public void onAdClicked(Ad clickedAd) {
                    }

                    @Override
                    public void onAdLoaded(Ad loadedAd) {
                        // Shown as soon as it loads; onInterstitialDisplayed then hides the
                        // progress dialog.
                        ad.show();
                    }

                    @Override
                    public void onError(Ad failedAd, AdError adError) {
                        try {
                            // This is the third fallback: a StartApp ad is loaded and show is
                            // requested right away. Its display listener takes over dismissing the
                            // dialog and launching the editor.
                            final StartAppAd startAppAd = new StartAppAd(DpListAdapter.this.context);
                            startAppAd.loadAd();
                            startAppAd.showAd(new AdDisplayListener() {
                                @Override
                                public void adClicked(com.startapp.sdk.adsbase.Ad ads) {
                                }

                                @Override
                                public void adDisplayed(com.startapp.sdk.adsbase.Ad ads) {
                                    // The try catches an IllegalArgumentException from dismiss()
                                    // or cancel() and only logs it, so the ad flow continues.
                                    try {
                                        if (DpListAdapter.this.progressDialog.isShowing()) {
                                            DpListAdapter.this.progressDialog.dismiss();
                                        } else {
                                            DpListAdapter.this.progressDialog.cancel();
                                        }
                                    } catch (IllegalArgumentException e) {
                                        e.printStackTrace();
                                    }
                                }

                                @Override
                                public void adHidden(com.startapp.sdk.adsbase.Ad ads) {
                                    // Runs adDisplayed's cleanup first, so the dialog is closed
                                    // even if adDisplayed never fired, then launches the editor.
                                    adDisplayed(ads);
                                    try {
                                        if (DpListAdapter.this.progressDialog != null && DpListAdapter.this.progressDialog.isShowing()) {
                                            DpListAdapter.this.progressDialog.dismiss();
                                        }
                                    } catch (IllegalArgumentException e) {
                                        e.printStackTrace();
                                    }
                                    DpListAdapter.this.context.startActivity(intent);
                                }

                                @Override
                                public void adNotDisplayed(com.startapp.sdk.adsbase.Ad ads) {
                                    try {
                                        if (DpListAdapter.this.progressDialog.isShowing()) {
                                            DpListAdapter.this.progressDialog.dismiss();
                                        } else {
                                            DpListAdapter.this.progressDialog.cancel();
                                        }
                                    } catch (IllegalArgumentException e) {
                                        e.printStackTrace();
                                    }
                                    // A StartApp ad that could not be shown still opens the
                                    // editor, ending the chain without any ad.
                                    DpListAdapter.this.context.startActivity(intent);
                                }
                            });
                        } catch (IllegalArgumentException e2) {
                            e2.printStackTrace();
                        }
                        // The failed Facebook ad is destroyed right after the StartApp fallback
                        // has been requested.
                        ad.destroy();
                    }

                    @Override
                    public void onInterstitialDismissed(Ad dismissedAd) {
                        ad.destroy();
                        // The Facebook ad is released before the editor launches.
                        DpListAdapter.this.context.startActivity(intent);
                    }

                    @Override
                    public void onInterstitialDisplayed(Ad ad) {
                        if (DpListAdapter.this.progressDialog != null && DpListAdapter.this.progressDialog.isShowing()) {
                            DpListAdapter.this.progressDialog.dismiss();
                        }
                    }

                    @Override
                    public void onLoggingImpression(Ad ad) {
                    }
                });
                ad.loadAd(builder.build());
            }

            @Override
            public void onAdLoaded() {
                // Shows the current interstitialAd and then closes the dialog.
                super.onAdLoaded();
                // Reads the field rather than a local, so it shows whichever ad the latest call
                // stored.
                DpListAdapter.this.interstitialAd.show();
                if (DpListAdapter.this.progressDialog != null && DpListAdapter.this.progressDialog.isShowing()) {
                    DpListAdapter.this.progressDialog.dismiss();
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        // Ad rows are counted here too, because ad positions are indices into items.
        return this.items.size();
    }

    // 200 marks a row that holds a native ad
    @Override
    public int getItemViewType(int position) {
        // contains() boxes position to an Integer and compares by equals, so position 3 matches a
        // list entry of 3.
        if (this.nativeAdPositions.contains(position)) {
            return 200;
        }
        // The default RecyclerView view type is 0, which onCreateViewHolder maps to an image row.
        return super.getItemViewType(position);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        if (getItemViewType(position) == 200) {
            // A native ad is loaded once per holder and position; binding the same position to the
            // same holder again returns and leaves the holder untouched.
            if (Integer.valueOf(position).equals(this.boundAdPositions.get(holder))) {
                return;
            }
            // Recorded before loading. A holder recycled to a different ad position, say from 3 to
            // 9, fails the check above and loads a fresh ad.
            this.boundAdPositions.put(holder, position);
            // The cast holds because onCreateViewHolder builds a NativeAdViewHolder for view type
            // 200. The container is handed to NativeAdLoader.show.
            NativeAdLoader.show(this.context, LayoutInflater.from(this.context), ((NativeAdViewHolder) holder).adContainer);
            return;
        }
        // Every other view type was created as an ImageViewHolder, so this cast matches
        // onCreateViewHolder.
        ImageViewHolder myViewHolder = (ImageViewHolder) holder;
        // Glide loads the resource id at this position. The listener set below replaces any
        // listener the recycled holder carried.
        Glide.with(this.context).load(this.items.get(position)).into(myViewHolder.image);
        myViewHolder.image.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(DpListAdapter.this.context, ShivaDPLastEditActivity.class);
                // The listener captures the position at bind time, so the extra carries the id
                // that was at that position when the row was bound.
                intent.putExtra("idimg", DpListAdapter.this.items.get(position));
                // an interstitial is tried on every second click
                if (DpListAdapter.this.clickCount % 2 == 0) {
                    DpListAdapter.this.clickCount++;
                    // With no configured unit id the ad step is skipped and the editor opens at
                    // once, though the counter has still advanced.
                    if (AdConfig.getInstance().getAdmobInterstitialId() != null) {
                        if (DpListAdapter.this.progressDialog != null) {
                            DpListAdapter.this.progressDialog.show();
                        }
                        // The dialog stays up until an ad callback dismisses it; the return skips
                        // the direct launch below.
                        DpListAdapter.this.showInterstitialThen(intent);
                        return;
                    }
                    DpListAdapter.this.context.startActivity(intent);
                    return;
                }
                DpListAdapter.this.clickCount++;
                DpListAdapter.this.context.startActivity(intent);
            }
        });
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        if (viewType == 200) {
            // The native ad layout is inflated with the adapter's context, while image rows use
            // the parent's context.
            return new NativeAdViewHolder(LayoutInflater.from(this.context).inflate(R.layout.shivadprcv_native_ad_layout_item, parent, false));
        }
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.shivadpitem_recyclermain, parent, false);
        return new ImageViewHolder(view);
    }
}
