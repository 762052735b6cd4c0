/*
 * Sets an AdMob banner ID and a Facebook native ID before each test, opens the sharing screen with
 * no picture, runs the main looper once, and inspects the banner and native containers. reset
 * clears both IDs and the native test fill afterwards. With no fill, each container ends with one
 * visible child. With a fill set through NativeAd.setTestFill, the native container's first child
 * is hidden and the ad's title, body and action texts show.
 */
package com.jaldaro.shivaprofilepicmaker.shivadpmaker.util;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.facebook.ads.NativeAd;
import com.jaldaro.shivaprofilepicmaker.shivadpmaker.Activity.ShivaDPSharingActivity;
import com.jaldaro.shivaprofilepicmaker.shivadpmaker.R;

import core.extras.ads.api.config.AdConfig;

import java.io.File;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** The banner and native-ad chains, through the sharing screen's containers. */
@RunWith(RobolectricTestRunner.class)
public class AdLoadersTest {

    @Before
    public void configure() {
        AdConfig.getInstance().setAdMobBannerId("admob-banner");
        AdConfig.getInstance().setFacebookNativeId("fb-native");
    }

    @After
    public void reset() {
        AdConfig.getInstance().setAdMobBannerId(null);
        AdConfig.getInstance().setFacebookNativeId(null);
        NativeAd.setTestFill(null, null, null);
    }

    private ShivaDPSharingActivity share() {
        // Without a picture the screen still fills its ad containers.
        Intent intent = new Intent().putExtra("uri", (File) null);
        ShivaDPSharingActivity activity = Robolectric.buildActivity(ShivaDPSharingActivity.class, intent).setup().get();
        // One idle runs the no-fill and load callbacks that the ad views post to the main looper.
        shadowOf(Looper.getMainLooper()).idle();
        return activity;
    }

    @Test
    public void chainsWithoutFillEndOnThePlaceholder() {
        ShivaDPSharingActivity activity = share();
        for (int id : new int[] {R.id.sharelayout, R.id.nativeAdContainer}) {
            RelativeLayout container = activity.findViewById(id);
            // Exactly one child means no ad view was added beside the placeholder once every
            // network in the chain reported no fill.
            assertEquals(1, container.getChildCount());
            assertEquals(View.VISIBLE, container.getChildAt(0).getVisibility());
        }
    }

    @Test
    public void facebookNativeFillIsShownInItsLayout() {
        NativeAd.setTestFill("Advertiser", "Body text", "Install");
        RelativeLayout container = share().findViewById(R.id.nativeAdContainer);
        // Child 0 is the placeholder, which turns INVISIBLE once the native ad layout is shown.
        assertEquals(View.INVISIBLE, container.getChildAt(0).getVisibility());
        assertEquals("Advertiser", ((TextView) container.findViewById(R.id.tvNativeAdTitle)).getText().toString());
        assertEquals("Body text", ((TextView) container.findViewById(R.id.tvNativeAdBody)).getText().toString());
        assertEquals("Install", ((TextView) container.findViewById(R.id.btnNativeAdAction)).getText().toString());
    }
}
