/*
 * Runs the splash screen against a local HTTP server whose config and update bodies each test
 * writes, and checks where the splash leads. A leading "yes" goes to the update screen, "no" goes
 * to the main screen with ad IDs taken from the served fields, an unreachable server still goes to
 * the main screen, and no network gives a toast and a finished splash. serve has to run before the
 * splash is built, and tearDown stops the server and clears all six AdConfig ad IDs so no later
 * test inherits them.
 */
package com.jaldaro.shivaprofilepicmaker.shivadpmaker.Activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import com.jaldaro.shivaprofilepicmaker.shivadpmaker.MainLooper;
import com.jaldaro.shivaprofilepicmaker.shivadpmaker.R;
import com.sun.net.httpserver.HttpServer;

import configserver.ConfigServer;
import core.extras.ads.api.config.AdConfig;

import java.net.URI;
import java.nio.file.Files;
import java.nio.file.Path;

import org.junit.After;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** The splash and update screens against the stand-in configuration server. */
@RunWith(RobolectricTestRunner.class)
public class SplashUpdateTest {

    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();
    private HttpServer server;

    /**
     * Each string becomes the only element of a "data" array: serve("no****f1", "v:1") writes
     * {"data":["no****f1"]} and {"data":["v:1"]}. Only the port is taken from
     * DPMAKER_CONFIG_SERVER; the server binds that port.
     */
    private void serve(String config, String update) throws Exception {
        Path c = tmp.newFile().toPath(), u = tmp.newFile().toPath();
        Files.writeString(c, "{\"data\":[\"" + config + "\"]}");
        Files.writeString(u, "{\"data\":[\"" + update + "\"]}");
        server = ConfigServer.start(URI.create(System.getenv("DPMAKER_CONFIG_SERVER")).getPort(), c, u);
    }

    /**
     * Idles until a start is queued (peek keeps it queued), requires the splash to be finishing by
     * then, and only then takes the intent off the queue.
     */
    private static Intent nextScreen(Activity from) throws Exception {
        MainLooper.idleUntil(() -> shadowOf(from).peekNextStartedActivity() != null);
        assertTrue(from.isFinishing());
        return shadowOf(from).getNextStartedActivity();
    }

    @After
    public void tearDown() throws Exception {
        // server stays null in tests that never call serve, such as the server-down case.
        if (server != null) server.stop(0);
        AdConfig config = AdConfig.getInstance();
        config.setFacebookBannerId(null);
        config.setFacebookInterstitialId(null);
        config.setFacebookNativeId(null);
        config.setAdMobBannerId(null);
        config.setAdmobInterstitialId(null);
        config.setAdMobNativeId(null);
    }

    @Test
    public void yesOpensTheUpdateScreenWhoseDialogLinksToTheStore() throws Exception {
        // Fields are split on "****". The update line gives the text shown in the dialog, the
        // button label and the store package id.
        serve("yes****1****2****3****4****5****6****7****8", "Version:3.1:beta****Get it****com.example.dp");
        Activity splash = Robolectric.buildActivity(ShivaDPSplashActivity.class).setup().get();
        Intent next = nextScreen(splash);
        assertEquals(ShivaDPUpdateActivity.class.getName(), next.getComponent().getClassName());

        Activity update = Robolectric.buildActivity(ShivaDPUpdateActivity.class, next).setup().get();
        // the splash's wait dialog was shown before, so wait for the update screen's own
        MainLooper.idleUntil(() -> ShadowDialog.getLatestDialog() instanceof AlertDialog);
        Dialog dialog = ShadowDialog.getLatestDialog();
        // From "Version:3.1:beta" the dialog shows only "3.1", the part between the two colons.
        assertEquals("3.1", ((TextView) dialog.findViewById(R.id.textView)).getText().toString());
        TextView button = dialog.findViewById(R.id.button);
        assertEquals("Get it", button.getText().toString());
        button.performClick();
        assertEquals("market://details?id=com.example.dp", shadowOf(update).getNextStartedActivity().getDataString());
    }

    @Test
    public void noOpensTheMainScreenWithTheServedAdValues() throws Exception {
        serve("no****f1****f2****f3****f4****f5****f6****f7****f8", "v:1****u****p");
        Activity splash = Robolectric.buildActivity(ShivaDPSplashActivity.class).setup().get();
        assertEquals(ShivaDPMainActivity.class.getName(), nextScreen(splash).getComponent().getClassName());
        AdConfig config = AdConfig.getInstance();
        // From "no****f1****…****f8" the six IDs come out as f1, f2, f3, f5, f6 and f7, in the
        // getter order shown. Neither f4 nor f8 lands in any of these six.
        assertEquals("f1 f2 f3 f5 f6 f7", String.join(" ", config.getFacebookBannerId(), config.getFacebookInterstitialId(),
                config.getFacebookNativeId(), config.getAdMobBannerId(), config.getAdmobInterstitialId(), config.getAdMobNativeId()));
    }

    @Test
    public void withTheServerDownTheMainScreenStillOpens() throws Exception {
        // serve is not called, so nothing listens on the port and the request fails, yet the main
        // screen still opens.
        Activity splash = Robolectric.buildActivity(ShivaDPSplashActivity.class).setup().get();
        assertEquals(ShivaDPMainActivity.class.getName(), nextScreen(splash).getComponent().getClassName());
    }

    @Test
    public void withoutANetworkTheSplashSaysSoAndCloses() {
        ActivityController<ShivaDPSplashActivity> controller = Robolectric.buildActivity(ShivaDPSplashActivity.class);
        // The network must be removed before setup, because the check runs while the activity is
        // created; afterwards would be too late.
        shadowOf((ConnectivityManager) controller.get().getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
        Activity splash = controller.setup().get();
        assertEquals("Check your internet connection!", ShadowToast.getTextOfLatestToast());
        assertTrue(splash.isFinishing());
    }
}
