/*
 * Drives the main, privacy and frame-list screens under Robolectric. It checks that the gallery
 * lists a saved picture, that buttons start the expected screens, that a frame tap may wait on the
 * interstitial chain before the editor opens, and that the frame list's ad row binds. Tests put ad
 * IDs and a native test fill on shared singletons (AdConfig, NativeAd), and clearAdConfig clears
 * them after each test so none leaks into the next. Work posted from background threads reaches
 * the paused main looper only when MainLooper.idleUntil or an explicit idle runs it.
 */
package com.jaldaro.shivaprofilepicmaker.shivadpmaker.Activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Environment;
import android.os.Looper;
import android.webkit.WebView;
import android.widget.GridView;

import androidx.recyclerview.widget.RecyclerView;

import app.adapters.DpListAdapter;

import com.facebook.ads.AudienceNetworkAds;
import com.facebook.ads.NativeAd;
import com.jaldaro.shivaprofilepicmaker.shivadpmaker.MainLooper;
import com.jaldaro.shivaprofilepicmaker.shivadpmaker.R;
import com.jaldaro.shivaprofilepicmaker.shivadpmaker.util.GalleryItem;

import core.extras.ads.api.config.AdConfig;

import java.io.File;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class ScreensTest {

    /**
     * AdConfig and NativeAd keep their values in static state across tests in the same run, so
     * every value a test sets is reset to null here.
     */
    @After
    public void clearAdConfig() {
        AdConfig.getInstance().setAdmobInterstitialId(null);
        AdConfig.getInstance().setFacebookInterstitialId(null);
        AdConfig.getInstance().setFacebookNativeId(null);
        NativeAd.setTestFill(null, null, null);
    }

    @Test
    public void mainListsSavedPicturesAndLeadsToTheListAndThePrivacyPolicy() throws Exception {
        // The picture must exist before the activity is built, because the gallery adapter is
        // expected to hold it right after setup.
        File folder = new File(Environment.getExternalStorageDirectory(), "ShivaDPMaker2019");
        folder.mkdirs();
        new File(folder, "1.jpg").createNewFile();
        ShivaDPMainActivity main = Robolectric.buildActivity(ShivaDPMainActivity.class).setup().get();
        GridView gallery = main.findViewById(R.id.gallerygrid);
        assertEquals("1.jpg", ((GalleryItem) gallery.getAdapter().getItem(0)).getName());
        // Idling here lets the posted Audience Network initialization finish within this test,
        // before any click.
        MainLooper.idleUntil(() -> AudienceNetworkAds.isInitialized(main));

        main.findViewById(R.id.start).performClick();
        // getNextStartedActivity removes the intent it returns, so the next call below sees only
        // the privacy screen's intent.
        assertEquals(ShivaDPListActivity.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
        main.findViewById(R.id.privacy).performClick();
        ShivaDPPrivacyActivity privacy = Robolectric.buildActivity(ShivaDPPrivacyActivity.class,
                shadowOf(main).getNextStartedActivity()).setup().get();
        assertEquals("file:///android_asset/DPMaker2019privacypolicy.html",
                shadowOf((WebView) privacy.findViewById(R.id.webview)).getLastLoadedUrl());
        // Loading the URL only records it in the shadow, so opening the asset directly checks that
        // the file is really packaged.
        assertNotNull(privacy.getAssets().open("DPMaker2019privacypolicy.html"));
        privacy.findViewById(R.id.closepolicy).performClick();
        assertTrue(privacy.isFinishing());
    }

    @Test
    public void everySecondFrameTapRunsTheInterstitialChainBeforeTheEditor() throws Exception {
        AdConfig.getInstance().setAdmobInterstitialId("admob-interstitial");
        AdConfig.getInstance().setFacebookInterstitialId("fb-interstitial");
        ShivaDPListActivity list = Robolectric.buildActivity(ShivaDPListActivity.class).setup().get();
        assertEquals(list, ShivaDPListActivity.listActivity);
        RecyclerView frames = list.findViewById(R.id.recyclerView);

        // Position 0 opens the editor at once; the intent carries the frame's drawable id as
        // "idimg".
        frames.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.image).performClick();
        Intent editor = shadowOf(list).getNextStartedActivity();
        assertEquals(ShivaDPLastEditActivity.class.getName(), editor.getComponent().getClassName());
        assertEquals(R.drawable.frame_1, editor.getIntExtra("idimg", 0));

        frames.findViewHolderForAdapterPosition(1).itemView.findViewById(R.id.image).performClick();
        // The second tap starts nothing right away; the editor comes only after the ad callbacks
        // posted to the main looper have run.
        assertNull(shadowOf(list).getNextStartedActivity());
        // peekNextStartedActivity leaves the intent queued, so the get on the next line can still
        // read it.
        MainLooper.idleUntil(() -> shadowOf(list).peekNextStartedActivity() != null);
        assertEquals(R.drawable.frame_2, shadowOf(list).getNextStartedActivity().getIntExtra("idimg", 0));
    }

    @Test
    public void anAdRowRecycledIntoAnotherHolderShowsItsAdThere() {
        AdConfig.getInstance().setFacebookNativeId("fb-native");
        NativeAd.setTestFill("Advertiser", "Body text", "Install");
        RecyclerView frames = Robolectric.buildActivity(ShivaDPListActivity.class).setup().get().findViewById(R.id.recyclerView);
        DpListAdapter adapter = (DpListAdapter) frames.getAdapter();
        // Two fresh holders get the same position bound, so the ad view must appear in each
        // holder, not only in the first one it was shown in.
        for (int i = 0; i < 2; i++) {
            RecyclerView.ViewHolder holder = adapter.onCreateViewHolder(frames, 200);
            adapter.onBindViewHolder(holder, 4);
            shadowOf(Looper.getMainLooper()).idle();
            assertNotNull(holder.itemView.findViewById(R.id.tvNativeAdTitle));
        }
    }
}
