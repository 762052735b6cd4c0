/*
 * Launches the app's launcher activity under Robolectric with native graphics on a 360x640 dp mdpi
 * screen. It then follows the first activity that the launcher starts, prints that screen's
 * visible view tree and saves a PNG of it to target/app.png. run gets the launch intent from the
 * package manager, start builds and idles each activity, and dump walks the view hierarchy
 * depth-first.
 */
package com.jaldaro.shivaprofilepicmaker.shivadpmaker;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import java.io.FileOutputStream;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

/** The host's part for AppMain: launches the launcher activity and shows the screen it opens. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-mdpi")
public class AppSession {
    @Test
    public void run() throws Exception {
        Context ctx = RuntimeEnvironment.getApplication();
        Intent intent = ctx.getPackageManager().getLaunchIntentForPackage(ctx.getPackageName());
        Activity launcher = start(intent);
        // The launcher starts the next screen from work posted to the main looper, so the looper
        // is run until an intent is queued.
        MainLooper.idleUntil(() -> shadowOf(launcher).peekNextStartedActivity() != null);
        Activity screen = start(shadowOf(launcher).getNextStartedActivity());
        View decor = screen.getWindow().getDecorView();
        System.out.println("screen: " + screen.getClass().getName());
        dump(decor, "");
        // The decor view's size comes from the layout done in setup; at mdpi 360x640 dp is 360x640
        // pixels.
        Bitmap bmp = Bitmap.createBitmap(decor.getWidth(), decor.getHeight(), Bitmap.Config.ARGB_8888);
        decor.draw(new Canvas(bmp));
        try (FileOutputStream out = new FileOutputStream("target/app.png")) {
            bmp.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("screenshot: target/app.png");
    }

    private static Activity start(Intent intent) throws Exception {
        // The activity class comes from the intent's component name; asSubclass throws
        // ClassCastException if that class is not an Activity.
        Class<? extends Activity> cls = Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
        Activity activity = Robolectric.buildActivity(cls, intent).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        return activity;
    }

    private static void dump(View v, String indent) {
        // A view that is not VISIBLE is skipped together with all its children.
        if (v.getVisibility() != View.VISIBLE) return;
        // Any TextView subclass, Button included, prints its text in quotes; each level of nesting
        // adds two spaces of indent.
        String text = v instanceof TextView ? " \"" + ((TextView) v).getText() + "\"" : "";
        System.out.println(indent + v.getClass().getSimpleName() + text);
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) dump(((ViewGroup) v).getChildAt(i), indent + "  ");
        }
    }
}
