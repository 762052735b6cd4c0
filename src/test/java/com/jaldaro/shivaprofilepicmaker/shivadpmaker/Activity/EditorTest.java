/*
 * Robolectric tests of the editor activity, opened with frame_1 as its frame and with the external
 * storage root fixed under target. Helpers serve a generated PNG through the content resolver,
 * feed gallery and camera results back to the editor, and build multi-pointer touch events. The
 * tests cover loading a photo from each source, the photo's two-finger gesture, brightness and
 * effect filters, removing image and text stickers through their delete handles, and saving, which
 * runs the interstitial chain before the sharing screen opens. tearDown clears the interstitial
 * ids because AdConfig is shared by the whole process.
 */
package com.jaldaro.shivaprofilepicmaker.shivadpmaker.Activity;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.ComponentName;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.ColorMatrix;
import android.graphics.ColorMatrixColorFilter;
import android.net.Uri;
import android.os.Environment;
import android.os.Looper;
import android.provider.MediaStore;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.jaldaro.shivaprofilepicmaker.shivadpmaker.MainLooper;
import com.jaldaro.shivaprofilepicmaker.shivadpmaker.R;
import com.jaldaro.shivaprofilepicmaker.shivadpmaker.util.ColorFilters;
import com.jaldaro.shivaprofilepicmaker.shivadpmaker.util.StickerView;

import core.extras.ads.api.config.AdConfig;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowActivity.IntentForResult;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.awt.image.BufferedImage;
import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.nio.file.Paths;

import javax.imageio.ImageIO;

@RunWith(RobolectricTestRunner.class)
public class EditorTest {
    /**
     * A fresh editor for every test, built by setUp through create, start and resume.
     */
    private ShivaDPLastEditActivity editor;

    /** FileProvider keeps the storage root it first saw, so all tests keep one root. */
    static void sdcard() {
        ShadowEnvironment.setExternalStorageDirectory(Paths.get("target", "sdcard").toAbsolutePath());
    }

    static BufferedImage image(int size) {
        // Only the size of this image matters to the tests that decode it.
        return new BufferedImage(size, size, BufferedImage.TYPE_INT_RGB);
    }

    /** Serves a PNG as the content of uri through the content resolver. */
    static void serve(Uri uri) throws Exception {
        // Encoded once; the supplier wraps the same bytes in a new stream on every open, so the
        // editor can read the uri more than once.
        ByteArrayOutputStream png = new ByteArrayOutputStream();
        ImageIO.write(image(40), "png", png);
        shadowOf(RuntimeEnvironment.getApplication().getContentResolver())
                .registerInputStreamSupplier(uri, () -> new ByteArrayInputStream(png.toByteArray()));
    }

    @Before
    public void setUp() {
        sdcard();
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ShivaDPLastEditActivity.class)
                .putExtra("idimg", R.drawable.frame_1);
        // The frame drawable id travels in the idimg extra.
        editor = Robolectric.buildActivity(ShivaDPLastEditActivity.class, intent).setup().get();
    }

    @After
    public void tearDown() {
        // Ids set by the save tests would otherwise stay in the singleton and change the ad chain
        // in later tests.
        AdConfig.getInstance().setAdmobInterstitialId(null);
        AdConfig.getInstance().setFacebookInterstitialId(null);
    }

    private void click(int id) {
        editor.findViewById(id).performClick();
        // Idling runs whatever the click posted, so dialogs and panels exist before the test looks
        // at them.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * Opens the photo source dialog, presses the given button and returns the activity the editor
     * started for a result.
     */
    private IntentForResult source(int button) {
        click(R.id.gallery);
        ShadowDialog.getLatestDialog().findViewById(button).performClick();
        return shadowOf(editor).getNextStartedActivityForResult();
    }

    private void pickPhoto() throws Exception {
        IntentForResult pick = source(R.id.imageButton);
        assertEquals(Intent.ACTION_PICK, pick.intent.getAction());
        // The gallery uses request code 333 and the camera 222; the editor routes each result by
        // this code.
        assertEquals(333, pick.requestCode);
        Uri uri = Uri.parse("content://gallery/photos/7");
        // The content is registered before the result arrives, so the editor can decode the picked
        // uri.
        serve(uri);
        shadowOf(editor).receiveResult(pick.intent, Activity.RESULT_OK, new Intent().setData(uri));
    }

    private static MotionEvent touch(int action, float... xy) {
        // xy holds one x, y pair per pointer; pointer ids run from 0 in the same order.
        int n = xy.length / 2;
        MotionEvent.PointerProperties[] props = new MotionEvent.PointerProperties[n];
        MotionEvent.PointerCoords[] coords = new MotionEvent.PointerCoords[n];
        for (int i = 0; i < n; i++) {
            props[i] = new MotionEvent.PointerProperties();
            props[i].id = i;
            coords[i] = new MotionEvent.PointerCoords();
            coords[i].x = xy[2 * i];
            coords[i].y = xy[2 * i + 1];
        }
        // Down and event times, meta and button state, device, edge flags, source and flags are
        // all 0, and the x and y precision are 1, so the coordinates are used as given.
        return MotionEvent.obtain(0, 0, action, n, props, coords, 0, 0, 1, 1, 0, 0, 0, 0);
    }

    /**
     * getArray gives the 20 values row by row, so index 4 is the offset added to red.
     */
    private float[] filter() {
        ColorMatrix m = new ColorMatrix();
        ((ColorMatrixColorFilter) editor.imageView.getColorFilter()).getColorMatrix(m);
        return m.getArray();
    }

    @Test
    public void galleryResultShowsPhoto() throws Exception {
        pickPhoto();
        assertNotNull(editor.imageView.getDrawable());
        assertNotNull(editor.sourceBitmap);
    }

    @Test
    public void cameraResultIsDecodedScaledFromProviderFile() throws Exception {
        ComponentName camera = new ComponentName("cam", "cam.Shot");
        IntentFilter filter = new IntentFilter(MediaStore.ACTION_IMAGE_CAPTURE);
        filter.addCategory(Intent.CATEGORY_DEFAULT);
        // An activity with an ACTION_IMAGE_CAPTURE filter in the default category gives the camera
        // intent something to resolve to.
        shadowOf(editor.getPackageManager()).addActivityIfNotPresent(camera);
        shadowOf(editor.getPackageManager()).addIntentFilterForActivity(camera, filter);
        IntentForResult shot = source(R.id.imageButton2);
        assertEquals(222, shot.requestCode);
        Uri out = shot.intent.getParcelableExtra(MediaStore.EXTRA_OUTPUT);
        File photo = new File(editor.photoPath);
        // The output uri must name photoPath, the file the editor decodes afterwards, which is why
        // the shot is written there.
        assertEquals(photo.getName(), out.getLastPathSegment());
        // The edit area measures 260 px wide here; the sample size asserted below depends on that
        // width.
        assertEquals(260, editor.editLayout.getWidth());
        ImageIO.write(image(600), "png", photo);
        // A camera result carries no data intent; the editor reads the file it handed to the
        // camera.
        shadowOf(editor).receiveResult(shot.intent, Activity.RESULT_OK, null);
        // 600 px into the 260 px edit area: sample size 2.
        assertEquals(300, editor.sourceBitmap.getWidth());
    }

    @Test
    public void twoFingerMoveReachesPhotoMatrix() throws Exception {
        pickPhoto();
        View area = editor.editLayout;
        area.dispatchTouchEvent(touch(MotionEvent.ACTION_DOWN, 10, 10));
        // The pointer index shift places the second finger at index 1 at 50, 50.
        area.dispatchTouchEvent(touch(MotionEvent.ACTION_POINTER_DOWN | (1 << MotionEvent.ACTION_POINTER_INDEX_SHIFT), 10, 10, 50, 50));
        // Both fingers move, from 10,10 to 20,20 and from 50,50 to 100,100.
        area.dispatchTouchEvent(touch(MotionEvent.ACTION_MOVE, 20, 20, 100, 100));
        // Robolectric's default graphics leave setPolyToPoly's mapping to the device, so what shows
        // here is the move's concat onto the photo's matrix.
        assertEquals(1, shadowOf(editor.matrix).getPostOperations().size());
        // A cancelled gesture leaves no pointer behind for the next one.
        area.dispatchTouchEvent(touch(MotionEvent.ACTION_CANCEL, 20, 20, 100, 100));
        area.dispatchTouchEvent(touch(MotionEvent.ACTION_DOWN, 10, 10));
        area.dispatchTouchEvent(touch(MotionEvent.ACTION_MOVE, 30, 30));
        // The one-finger drag after the cancel adds exactly one more post operation.
        assertEquals(2, shadowOf(editor.matrix).getPostOperations().size());
    }

    @Test
    public void brightnessFiltersOnlyOncePhotoIsThere() throws Exception {
        click(R.id.bright);
        editor.brightnessSeekBar.setProgress(40);
        // With no photo loaded, moving the seek bar leaves the image without a filter.
        assertNull(editor.imageView.getColorFilter());
        pickPhoto();
        click(R.id.bright);
        editor.brightnessSeekBar.setProgress(40);
        // Progress 40 shows up as an offset of 40 on red.
        assertEquals(40, filter()[4], 0);
    }

    @Test
    public void tappedEffectSetsItsMatrix() throws Exception {
        pickPhoto();
        click(R.id.eff);
        // Position 1 is the second matrix in ColorFilters, and the editor must apply exactly that
        // array.
        editor.effectRecycler.findViewHolderForAdapterPosition(1).itemView.performClick();
        assertArrayEquals(new ColorFilters().getColorMatrices().get(1), filter(), 0);
    }

    @Test
    public void tappedStickerIsAddedAndItsDeleteHandleRemovesIt() {
        click(R.id.stick);
        // Choosing item 0 adds its sticker and hides the grid.
        editor.stickerGrid.performItemClick(null, 0, 0);
        assertEquals(View.GONE, editor.stickerGrid.getVisibility());
        // The new sticker is the third child; the two children before it stay when it is deleted.
        View sticker = editor.editLayout.getChildAt(2);
        assertTrue(sticker instanceof StickerView);
        // Idling lets layout give the sticker view its size before the corner is worked out from
        // it.
        shadowOf(Looper.getMainLooper()).idle();
        // At scale 1 StickerView centres the bitmap, so its left edge sits at half the width
        // difference; touching there lands on the delete handle.
        float corner = (sticker.getWidth() - BitmapFactory.decodeResource(editor.getResources(), R.drawable.sticker_01).getWidth()) / 2f;
        editor.editLayout.dispatchTouchEvent(touch(MotionEvent.ACTION_DOWN, corner, corner));
        assertEquals(2, editor.editLayout.getChildCount());
    }

    @Test
    @Config(qualifiers = "w360dp")
    public void textDialogNeedsTextThenAddsColouredTextSticker() {
        click(R.id.txt);
        Dialog entry = ShadowDialog.getLatestDialog();
        entry.findViewById(R.id.button).performClick();
        // With no text entered, pressing the button leaves the dialog open.
        assertTrue(entry.isShowing());
        ((EditText) entry.findViewById(R.id.editText)).setText("Har Har Mahadev ".repeat(20));
        entry.findViewById(R.id.button).performClick();
        assertFalse(entry.isShowing());
        AlertDialog style = ShadowAlertDialog.getLatestAlertDialog();
        TextView preview = style.findViewById(R.id.textView);
        assertEquals("Har Har Mahadev ".repeat(20), preview.getText().toString());
        // This button opens another alert dialog; confirming it sets the preview's colour, checked
        // as blue below.
        style.findViewById(R.id.imageButton14).performClick();
        ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(Color.BLUE, preview.getCurrentTextColor());
        style.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(editor.editLayout.getChildAt(2) instanceof StickerView);
        // The preview is wider than the edit area, so the sticker is scaled down to fit it and its
        // delete handle (top-left) lies on the area's left edge.
        float width = editor.editLayout.getWidth();
        assertTrue(preview.getWidth() > width);
        // Scaling by width over the preview's width shrinks the height the same way, and centring
        // leaves half the spare height above the sticker.
        float top = (editor.editLayout.getHeight() - preview.getHeight() * width / preview.getWidth()) / 2f;
        editor.editLayout.dispatchTouchEvent(touch(MotionEvent.ACTION_DOWN, 0, top));
        assertEquals(2, editor.editLayout.getChildCount());
    }

    @Test
    public void doneWithoutPhotoAsksForOne() {
        click(R.id.ok);
        // Done is refused with this toast while no photo is loaded.
        assertEquals("Please Select Photo.", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void doneSavesPictureThenOpensSharingAfterAdChain() throws Exception {
        // Both interstitial ids are set, so the chain runs with both networks configured.
        AdConfig.getInstance().setAdmobInterstitialId("admob");
        AdConfig.getInstance().setFacebookInterstitialId("fb");
        pickPhoto();
        click(R.id.ok);
        // Saving and the ad chain finish asynchronously, so the main looper runs until the editor
        // is finishing.
        MainLooper.idleUntil(editor::isFinishing);
        Intent share = shadowOf(editor).getNextStartedActivity();
        assertEquals(ShivaDPSharingActivity.class.getName(), share.getComponent().getClassName());
        // The saved file arrives as a Serializable File under uri; it must hold data and sit in
        // ShivaDPMaker2019 at the storage root, the folder the home screen lists.
        File saved = (File) share.getSerializableExtra("uri");
        assertTrue(saved.length() > 0);
        assertEquals(new File(Environment.getExternalStorageDirectory(), "ShivaDPMaker2019"), saved.getParentFile());
    }

    @Test
    public void saveWithoutAFacebookIdStillOpensSharing() throws Exception {
        AdConfig.getInstance().setAdmobInterstitialId("admob");
        pickPhoto();
        click(R.id.ok);
        MainLooper.idleUntil(editor::isFinishing);
        // With no Facebook id the chain must still close the progress dialog and go on to sharing.
        assertFalse(editor.progressDialog.isShowing());
        assertEquals(ShivaDPSharingActivity.class.getName(), shadowOf(editor).getNextStartedActivity().getComponent().getClassName());
    }
}
