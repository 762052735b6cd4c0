/*
 * Checks the sharing screen's actions. It shows the saved picture, sends it as ACTION_SEND to
 * WhatsApp, Facebook or Instagram when that package is installed, shows a toast otherwise, opens a
 * chooser for More, and closes itself and the frame list on home or back. setUp runs EditorTest's
 * helpers and derives the FileProvider URI that every sent intent is compared against, so each
 * test starts from the same picture and URI.
 */
package com.jaldaro.shivaprofilepicmaker.shivadpmaker.Activity;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.net.Uri;
import android.os.Environment;

import androidx.core.content.FileProvider;

import com.jaldaro.shivaprofilepicmaker.shivadpmaker.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.io.File;

@RunWith(RobolectricTestRunner.class)
public class SharingTest {
    /**
     * The order matches the packages and names arrays in the tests, which index all three with the
     * same i.
     */
    private static final int[] BUTTONS = {R.id.whatsapp, R.id.fb, R.id.insta};
    private final Application app = RuntimeEnvironment.getApplication();
    private File saved;
    private Uri uri;

    @Before
    public void setUp() throws Exception {
        EditorTest.sdcard();
        saved = new File(Environment.getExternalStorageDirectory(), "ShivaDPMaker2019/1.jpg");
        // The authority must be the one the activity uses, or the EXTRA_STREAM comparisons below
        // fail even when sharing works.
        uri = FileProvider.getUriForFile(app, "com.jaldaro.shivaprofilepicmaker.shivadpmaker.provider", saved);
        // Robolectric's legacy graphics decode no file descriptor on sdk 35, so the picture comes
        // as the resolver's stream for the provider URI, with no file behind it.
        EditorTest.serve(uri);
    }

    private ShivaDPSharingActivity start() {
        // The File goes in as a Serializable extra under "uri"; the activity reads the picture
        // from it.
        Intent intent = new Intent(app, ShivaDPSharingActivity.class).putExtra("uri", saved);
        return Robolectric.buildActivity(ShivaDPSharingActivity.class, intent).setup().get();
    }

    @Test
    public void showsPictureAndSendsItToInstalledApps() {
        ShivaDPSharingActivity sharing = start();
        assertNotNull(sharing.finalImage.getDrawable());
        String[] packages = {"com.whatsapp", "com.facebook.katana", "com.instagram.android"};
        // Packages are installed one per pass, so when button i is clicked only the first i+1 apps
        // exist; the intent must still name exactly packages[i].
        for (int i = 0; i < 3; i++) {
            PackageInfo info = new PackageInfo();
            info.packageName = packages[i];
            shadowOf(app.getPackageManager()).installPackage(info);
            sharing.findViewById(BUTTONS[i]).performClick();
            Intent sent = shadowOf(sharing).getNextStartedActivity();
            assertEquals(Intent.ACTION_SEND, sent.getAction());
            assertEquals(packages[i], sent.getPackage());
            assertEquals(uri, sent.getParcelableExtra(Intent.EXTRA_STREAM));
            // Without the read grant, the receiving app could not open the provider URI.
            assertTrue((sent.getFlags() & Intent.FLAG_GRANT_READ_URI_PERMISSION) != 0);
        }
    }

    @Test
    public void appNotInstalledGetsToast() {
        ShivaDPSharingActivity sharing = start();
        String[] names = {"WhatsApp", "Facebook", "Instagram"};
        for (int i = 0; i < 3; i++) {
            sharing.findViewById(BUTTONS[i]).performClick();
            assertEquals(names[i] + " not installed", ShadowToast.getTextOfLatestToast());
            // WhatsApp's button still sends, to whichever app takes the picture; the others start nothing.
            Intent started = shadowOf(sharing).getNextStartedActivity();
            assertTrue(i == 0 ? started.getPackage() == null : started == null);
        }
    }

    @Test
    public void moreOpensChooser() {
        ShivaDPSharingActivity sharing = start();
        sharing.findViewById(R.id.more).performClick();
        Intent chooser = shadowOf(sharing).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(uri, send.getParcelableExtra(Intent.EXTRA_STREAM));
    }

    @Test
    public void homeAndBackCloseSharingAndFrameList() {
        // Runs twice with a fresh list and sharing screen: pass 0 taps the home button, pass 1
        // presses back.
        for (int home = 0; home < 2; home++) {
            // The list is built before sharing starts; ScreensTest shows the list activity
            // recording itself in ShivaDPListActivity.listActivity, which is how the sharing
            // screen can reach it.
            ShivaDPListActivity list = Robolectric.buildActivity(ShivaDPListActivity.class).setup().get();
            ShivaDPSharingActivity sharing = start();
            if (home == 0) {
                sharing.findViewById(R.id.home).performClick();
            } else {
                sharing.onBackPressed();
            }
            assertTrue(sharing.isFinishing() && list.isFinishing());
        }
    }
}
