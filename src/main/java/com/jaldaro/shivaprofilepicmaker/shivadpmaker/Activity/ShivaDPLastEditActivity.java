/*
 * Lets the user put a photo from the gallery or camera under a fixed frame image, pan and zoom it
 * by touch, tint it with a brightness offset or a color-matrix effect, lay image and text stickers
 * over it, and then flatten the edit area into a PNG on external storage. onCreate finds the views
 * and wires the listeners. onClick switches between tool tabs and closes any open tool panel
 * first. onActivityResult loads the chosen photo into imageView and sourceBitmap. Effects and
 * brightness share the colorMatrix field: an effect stores its matrix there, brightnessFilter
 * composes it with the brightness offset, and loading a new photo clears it. Saving writes the
 * file and then runs an interstitial ad chain whose callbacks open the sharing screen with the
 * saved file and finish this activity.
 */
package com.jaldaro.shivaprofilepicmaker.shivadpmaker.Activity;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.ColorMatrix;
import android.graphics.ColorMatrixColorFilter;
import android.graphics.Matrix;
import android.graphics.Typeface;
import android.media.MediaScannerConnection;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.FileProvider;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.adapters.FilterAdapter;
import app.adapters.StickerAdapter;
import core.extras.ads.api.config.AdConfig;

import com.facebook.ads.AbstractAdListener;
import com.flask.colorpicker.ColorPickerView;
import com.flask.colorpicker.OnColorSelectedListener;
import com.flask.colorpicker.builder.ColorPickerClickListener;
import com.flask.colorpicker.builder.ColorPickerDialogBuilder;
import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.InterstitialAd;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.LoadAdError;
import com.jaldaro.shivaprofilepicmaker.shivadpmaker.R;
import com.jaldaro.shivaprofilepicmaker.shivadpmaker.util.BannerAdLoader;
import com.jaldaro.shivaprofilepicmaker.shivadpmaker.util.MatrixTouchHandler;
import com.jaldaro.shivaprofilepicmaker.shivadpmaker.util.StickerView;
import com.startapp.sdk.adsbase.StartAppAd;
import com.startapp.sdk.adsbase.adlisteners.AdDisplayListener;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.List;

public class ShivaDPLastEditActivity extends AppCompatActivity implements View.OnClickListener, MatrixTouchHandler.OnMatrixChangedListener, View.OnTouchListener {

    /**
     * Each label sits under a tool button; onClick resets every label to the primary color and
     * then tints only the chosen tab with the accent color.
     */
    TextView galleryLabel, brightnessLabel, effectLabel, stickerLabel, textLabel;
    GridView stickerGrid;
    @SuppressLint("StaticFieldLeak")
    public static Activity currentActivity;
    /**
     * Path of the camera output file, written by createImageFile and read after the camera result
     * by scanPhotoFile and loadScaledPhoto; a gallery pick does not change it.
     */
    String photoPath;
    SeekBar brightnessSeekBar;
    RecyclerView effectRecycler;
    ImageView imageView, frameView, brightnessButton, effectButton, stickerButton, textButton, doneButton, toolImageButton;
    com.google.android.gms.ads.InterstitialAd interstitialAd;
    /**
     * Matrix of the last effect picked in the effects strip; null means no effect.
     * brightnessFilter chains it after the brightness offset, and every newly loaded photo resets
     * it to null.
     */
    ColorMatrix colorMatrix;
    ProgressDialog progressDialog;
    /**
     * A non-null value means a photo has been chosen, which gates saving and effect selection. For
     * the camera it is the FileProvider URI set before capture; for the gallery it is the URI
     * returned by the pick.
     */
    Uri photoUri;
    /**
     * The brightness slider only applies its filter while this is non-null.
     */
    Bitmap sourceBitmap;
    RelativeLayout lastEditLayout;
    /**
     * Stickers are added to editLayout, and saveImage renders its children into the output bitmap.
     */
    RelativeLayout editLayout, bannerContainer;
    /**
     * Shared with matrixTouchHandler, which changes it during gestures and hands it back through
     * onMatrixChanged.
     */
    Matrix matrix;
    MatrixTouchHandler matrixTouchHandler;
    /**
     * onCreate fills this with a detached StickerView, so setInEdit calls on it never need a null
     * check before the first real sticker exists.
     */
    public StickerView selectedSticker;
    /**
     * Stacking list of added stickers; the last element is treated as the topmost one.
     */
    private ArrayList<View> stickerViews;
    FilterAdapter effectAdapter;
    private AdView adView;
    /**
     * Subfolder of the external storage root that holds both the camera capture files and the
     * saved PNGs.
     */
    String folderName="ShivaDPMaker2019";
    /**
     * Spinner adapter whose rows all show the word FONT, each drawn in the typeface loaded from
     * assets/font/ plus the file name at that position.
     */
    private static class FontAdapter extends ArrayAdapter<String>
    {

        List<String> fontNames=new ArrayList<>();
        Typeface typeface;



        /**
         * Keeps the list so each row can look up its font file by position.
         */
        private FontAdapter(Context context, int res, List<String> fontName) {
            super(context, res, fontName);
            this.fontNames = fontName;

        }

        /**
         * Builds a new Typeface from the asset on every call; the typeface field only holds the
         * most recent one.
         */
        @Override
        @SuppressLint({"SetTextI18n"})
        public View getDropDownView(int position, View convertView, ViewGroup parent) {
            TextView textView = (TextView) super.getDropDownView(position, convertView, parent);
            typeface= Typeface.createFromAsset(getContext().getAssets(),"font/"+fontNames.get(position));
            textView.setText("FONT");
            textView.setTypeface(typeface);

            return textView;
        }

        /**
         * The closed spinner shows the selected font in white, unlike the dropdown rows, which
         * keep the default color.
         */
        @SuppressLint({"SetTextI18n"})
        public View getView(int position, View convertView, ViewGroup parent) {
            TextView textView = (TextView) super.getView(position, convertView, parent);
            textView.setText("FONT");
            textView.setTextColor(Color.WHITE);
            typeface= Typeface.createFromAsset(getContext().getAssets(),"font/"+fontNames.get(position));
            textView.setTypeface(typeface);

            return textView;
        }
    }
    /**
     * Grid positions index straight into this array, so the sticker grid adapter and onItemClick
     * rely on the same order.
     */
    int[] stickerResIds = {R.drawable.sticker_01, R.drawable.sticker_02,
            R.drawable.sticker_1,
            R.drawable.sticker_2,  R.drawable.sticker_3,
            R.drawable.sticker_4, R.drawable.sticker_5,
            R.drawable.sticker_6, R.drawable.sticker_7,
            R.drawable.sticker_8, R.drawable.sticker_9,
            R.drawable.sticker_10, R.drawable.sticker_11,
            R.drawable.sticker_12, R.drawable.sticker_13,
            R.drawable.sticker_14, R.drawable.sticker_15,
            R.drawable.sticker_16, R.drawable.sticker_17,
            R.drawable.sticker_18, R.drawable.sticker_19,
            R.drawable.sticker_20, R.drawable.sticker_21,
            R.drawable.sticker_22, R.drawable.sticker_23,
            R.drawable.sticker_24, R.drawable.sticker_25,
            R.drawable.sticker_26, R.drawable.sticker_27,
            R.drawable.sticker_28, R.drawable.sticker_29,
            R.drawable.sticker_30, R.drawable.sticker_31,
            R.drawable.sticker_32, R.drawable.sticker_33,
            R.drawable.sticker_34, R.drawable.sticker_35,
            R.drawable.sticker_39, R.drawable.sticker_40,
            R.drawable.sticker_41, R.drawable.sticker_42,
            R.drawable.sticker_43, R.drawable.sticker_44,
            R.drawable.sticker_45, R.drawable.sticker_46,
            R.drawable.sticker_47, R.drawable.sticker_48,
            R.drawable.sticker_49, R.drawable.sticker_50,
            R.drawable.sticker_51, R.drawable.sticker_52,
            R.drawable.sticker_53};

    /**
     * Wraps a bitmap in a new StickerView, adds it to editLayout and the stacking list, and
     * selects it. This serves both grid stickers and text rendered in showTextDialog.
     */
    private void addSticker(Bitmap sticker) {
        final StickerView stickerLayout = new StickerView(this);
        stickerLayout.setBitmap(sticker);
        stickerLayout.setOperationListener(new StickerView.OperationListener() {
            @Override
            public void onMoveToTop(StickerView stickerView) {
                // Moving an entry to the end makes it topmost in the list; for example [a, b, c]
                // with b moved becomes [a, c, b]. If the sticker is already last, nothing changes.
                int position = stickerViews.indexOf(stickerView);
                if (position == stickerViews.size() - 1) {
                    return;
                }
                stickerViews.add(stickerViews.remove(position));
            }

            @Override
            public void onDelete() {
                // Uses the captured stickerLayout, so the sticker that owns this listener is
                // removed from both the list and the layout.
                stickerViews.remove(stickerLayout);
                editLayout.removeView(stickerLayout);
            }

            @Override
            public void onEdit(StickerView stickerView) {
                // Takes the edit state off the current selection before handing it to the sticker
                // that asked for it.
                selectedSticker.setInEdit(false);
                selectedSticker = stickerView;
                selectedSticker.setInEdit(true);
            }
        });

        // Every sticker view fills editLayout, so stickers stack as overlapping full-size layers
        // and the last one added is drawn above the others.
        RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        editLayout.addView(stickerLayout, lp);
        stickerViews.add(stickerLayout);
        setSelectedSticker(stickerLayout);
    }

    /**
     * Makes a unique .jpg under folderName and records its path in photoPath. createTempFile
     * inserts random characters between the timestamped prefix and the suffix, so two captures in
     * the same second still get different names.
     */
    private File createImageFile() throws IOException {
        File storageDir = new File(Environment.getExternalStorageDirectory().getPath(), folderName);
        if (!storageDir.exists()) {
            storageDir.mkdirs();
        }
        // Create an image file name
        String imageFileName = "JPEG_" + new SimpleDateFormat("yyyyMMdd_HHmmss").format(new Date()) + "_";
        File image = File.createTempFile(
                imageFileName,  /* prefix */
                ".jpg",         /* suffix */
                storageDir      /* directory */
        );

        photoPath = image.getAbsolutePath();
        return image;
    }

    /**
     * Does nothing if no app handles image capture or if the file cannot be created, because the
     * IOException is swallowed. Otherwise the camera writes into photoUri and the result returns
     * to onActivityResult with request code 222.
     */
    private void openCamera() {
        Intent captureIntent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        if (captureIntent.resolveActivity(getPackageManager()) != null) {
            File photoFile = null;
            try {
                photoFile = createImageFile();
            } catch (IOException ex) {
            }

            if (photoFile != null) {
                // This authority must match the FileProvider in the manifest.
                photoUri = FileProvider.getUriForFile(this, "com.jaldaro.shivaprofilepicmaker.shivadpmaker.provider", photoFile);
                captureIntent.putExtra(MediaStore.EXTRA_OUTPUT, photoUri);
                startActivityForResult(captureIntent, 222);
            }
        }
    }

    /**
     * Broadcasts the captured file to the media scanner so that gallery apps list the new photo.
     */
    private void scanPhotoFile() {
        Intent scanIntent = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE);
        File f = new File(photoPath);
        scanIntent.setData(Uri.fromFile(f));
        sendBroadcast(scanIntent);
    }

    /**
     * Keeps at most one sticker in edit mode by switching off the previous selection before
     * marking the new one.
     */
    private void setSelectedSticker(StickerView sticker) {
        if (selectedSticker != null) {
            selectedSticker.setInEdit(false);
        }
        selectedSticker = sticker;
        selectedSticker.setInEdit(true);
    }

    /**
     * Decodes the camera photo in two passes. The first reads only the bounds; the second
     * subsamples to roughly the edit area's size. editLayout must already be laid out, because its
     * width and height are the divisors.
     */
    private void loadScaledPhoto() {
        int targetW = editLayout.getWidth();
        int targetH = editLayout.getHeight();

        BitmapFactory.Options bmOptions = new BitmapFactory.Options();
        bmOptions.inJustDecodeBounds = true;
        bmOptions.inTargetDensity = getResources().getDisplayMetrics().densityDpi;
        BitmapFactory.decodeFile(photoPath, bmOptions);
        int photoW = bmOptions.outWidth;
        int photoH = bmOptions.outHeight;

        // Example: a 4000x3000 photo in a 1000x1000 layout gives min(4, 3) = 3, and the decoder
        // rounds this down to a power of two, 2, producing 2000x1500. A photo smaller than the
        // layout gives 0, which the decoder treats as 1.
        int scaleFactor = Math.min(photoW / targetW, photoH / targetH);
        bmOptions.inJustDecodeBounds = false;
        bmOptions.inSampleSize = scaleFactor;
        Log.e("size=================", scaleFactor + "");
        bmOptions.inPurgeable = true;

        sourceBitmap = BitmapFactory.decodeFile(photoPath, bmOptions);
        // A new photo starts without the previous effect or brightness tint.
        colorMatrix = null;
        imageView.setColorFilter(null);
        imageView.setImageBitmap(sourceBitmap);
    }

    /**
     * For example, brightness 40 adds 40 to each of the red, green and blue channels, clamped to 0
     * to 255, and leaves alpha as it is. postConcat applies the stored effect after that offset,
     * and with no effect only the offset remains.
     */
    public ColorMatrixColorFilter brightnessFilter(int brightness) {
        // adds the brightness offset to the red, green and blue channels
        ColorMatrix brightnessMatrix = new ColorMatrix();
        brightnessMatrix.set(new float[]{
                1, 0, 0, 0, brightness,
                0, 1, 0, 0, brightness,
                0, 0, 1, 0, brightness,
                0, 0, 0, 1, 0
        });

        ColorMatrix filterMatrix = new ColorMatrix();
        filterMatrix.set(brightnessMatrix);
        if (colorMatrix != null) {
            filterMatrix.postConcat(colorMatrix);
        }
        return new ColorMatrixColorFilter(filterMatrix);
    }
    /**
     * Collects text in a first dialog, then opens a second dialog to preview it with a chosen font
     * and color. On OK the preview TextView is rendered into a bitmap and added as a sticker.
     */
    public void showTextDialog() {
        final Dialog dialog = new Dialog(this, R.style.Theme_AppCompat_Dialog);
        dialog.setContentView(R.layout.shivadpdialog_text);
        final EditText editText = (EditText) dialog.findViewById(R.id.editText);
        Button button = (Button) dialog.findViewById(R.id.button);
        dialog.show();
        button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(final View v) {
                // Empty input keeps the first dialog open and shows nothing more.
                if (!editText.getText().toString().equals("")) {
                    dialog.dismiss();
                    AlertDialog.Builder builder = new AlertDialog.Builder(v.getContext());
                    final View newview = getLayoutInflater().inflate(R.layout.shivadpitem_nextdialog, null);
                    builder.setView(newview);
                    final TextView textView = (TextView) newview.findViewById(R.id.textView);

                    // Turning on the drawing cache lets the OK handler copy exactly what the
                    // preview shows, with its font and color.
                    textView.setDrawingCacheEnabled(true);
                    Spinner spinner = (Spinner) newview.findViewById(R.id.spinner);
                    ImageButton imageButton = (ImageButton) newview.findViewById(R.id.imageButton14);
                    // The same list backs the adapter and the selection listener, so spinner
                    // positions map to the same font file in both.
                    final List<String>fontName=Arrays.asList(getResources().getStringArray(R.array.fonts));
                    FontAdapter fontAdapter= new FontAdapter(ShivaDPLastEditActivity.this,android.R.layout.simple_spinner_item, fontName);

                    imageButton.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {

                            ColorPickerDialogBuilder colorPicker = ColorPickerDialogBuilder.with(dialog.getContext());

                            colorPicker.setTitle("Choose Color");


                            colorPicker.initialColor(Color.BLUE);


                            colorPicker.wheelType(ColorPickerView.WHEEL_TYPE.FLOWER);

                            colorPicker.density(12);

                            // Left empty on purpose: picking on the wheel changes nothing until OK
                            // is pressed.
                            colorPicker.setOnColorSelectedListener(new OnColorSelectedListener() {
                                @Override
                                public void onColorSelected(int selectedColor) {

                                }
                            });


                            colorPicker.setPositiveButton("OK", new ColorPickerClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int selectedColor, Integer[] allColors) {


                                    // Only the OK button applies the picked color to the preview
                                    // text.
                                    textView.setTextColor(selectedColor);
                                }
                            });


                            colorPicker.setNegativeButton("Cancel", new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {

                                }
                            });


                            colorPicker.build().show();

                        }
                    });


                    spinner.setAdapter(fontAdapter);
                    spinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                        @Override
                        public void onItemSelected(AdapterView<?> adapterView, View view, int position, long l) {
                            // Loads the typeface again from assets on each selection, using the
                            // file name at the chosen position.
                            textView.setTypeface(Typeface.createFromAsset(getAssets(),"font/"+fontName.get(position)));
                        }

                        @Override
                        public void onNothingSelected(AdapterView<?> adapterView) {

                        }
                    });

                    textView.setText(editText.getText().toString());
                    builder.setPositiveButton("Ok", new DialogInterface.OnClickListener() {

                        public void onClick(DialogInterface dialog, int id) {

                            // Makes a copy of the cached drawing, so the sticker keeps the text as
                            // previewed even if the dialog's view is later discarded.
                            Bitmap bitmap = Bitmap.createBitmap(textView.getDrawingCache());
                            addSticker(bitmap);

                        }

                    });
                    builder.show();
                }
            }
        });
    }
    /**
     * Offers two sources. Gallery sends an ACTION_PICK for request code 333, and Camera calls
     * openCamera, which uses request code 222. Either choice closes this dialog.
     */
    public void showImageSourceDialog() {
        final androidx.appcompat.app.AlertDialog sourceDialog = new androidx.appcompat.app.AlertDialog.Builder(this).create();
        View view = LayoutInflater.from(this).inflate(R.layout.shivadpcustomalert, null);

        Button btngallery = view.findViewById(R.id.imageButton);
        Button btncamera = view.findViewById(R.id.imageButton2);
        sourceDialog.setView(view);
        sourceDialog.show();

        btngallery.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
                startActivityForResult(intent, 333);
                sourceDialog.dismiss();
            }
        });
        btncamera.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                openCamera();
                sourceDialog.dismiss();

            }
        });
    }

    /**
     * Renders editLayout into a bitmap cropped to its children's bounds, writes it as a PNG named
     * by the current time in milliseconds, asks the media scanner to index it, and then starts the
     * ad chain that leads on to the sharing screen. The caller shows progressDialog first, and the
     * ad callbacks dismiss it.
     */
    public void saveImage() {
        Log.e("ZZZ", "Save Pic");
        Bitmap bitmap;
        // bounding box of all children of the edit layout
        int maxRight = 0;
        int maxBottom = 0;
        int minTop = editLayout.getMeasuredHeight();
        int minLeft = editLayout.getMeasuredWidth();

        int count = editLayout.getChildCount();
        for (int i = 0; i < count; i++) {
            View view = editLayout.getChildAt(i);
            if (view.getTop() < minTop) {
                minTop = view.getTop();
            }

            if (view.getLeft() < minLeft) {
                minLeft = view.getLeft();
            }

            if (view.getBottom() > maxBottom) {
                maxBottom = view.getBottom();
            }

            if (view.getRight() > maxRight) {
                maxRight = view.getRight();
            }
        }
        Log.e("h/w", minLeft + "/<>/" + minTop);
        bitmap = Bitmap.createBitmap(maxRight - minLeft, maxBottom - minTop, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        canvas.drawColor(Color.TRANSPARENT);
        // Shifts drawing so that the box's top-left corner lands at the bitmap origin.
        canvas.translate(-minLeft, -minTop);
        editLayout.draw(canvas);

        // save image to sd card
        File dir = new File(Environment.getExternalStorageDirectory().getPath(), folderName);
        if (!dir.exists()) {
            dir.mkdirs();
        }
        final File savedFile = new File(dir, System.currentTimeMillis() + ".png");
        Log.e("zzz", "pah" + savedFile);
        // A failure here shows a toast and closes the progress dialog. The write below then runs
        // in the outer try, whose catch only logs.
        if (!savedFile.exists()) {
            try {
                savedFile.createNewFile();
            } catch (IOException e) {
                e.printStackTrace();
                Toast.makeText(this, "Somethings Wrong, Images Not Save", Toast.LENGTH_SHORT).show();
                Log.e("zzz", "file create error" + e.getMessage());
                if (progressDialog != null && progressDialog.isShowing()) {
                    progressDialog.dismiss();
                }
            }
        }
        try {
            FileOutputStream outputStream = new FileOutputStream(savedFile);
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, outputStream);
            outputStream.close();
            outputStream.flush();
            // Registers the PNG with the media store so gallery apps can see it; the completion
            // callback is empty.
            MediaScannerConnection.scanFile(this, new String[]{savedFile.toString()}, null,
                    new MediaScannerConnection.OnScanCompletedListener() {
                        public void onScanCompleted(String path, Uri uri) {
                        }
                    });


            // The interstitial is requested only after the file is written, so the progress dialog
            // stays up while the ad loads.
            final AdRequest adRequest = new AdRequest.Builder().build();
            interstitialAd.loadAd(adRequest);
            interstitialAd.setAdListener(new AdListener() {
                @Override
                public void onAdClosed() {
                    super.onAdClosed();
                    Intent intent = new Intent(ShivaDPLastEditActivity.this, ShivaDPSharingActivity.class);
                    // The File itself is sent as a Serializable extra under the key uri, and the
                    // sharing screen reads it from there.
                    intent.putExtra("uri", savedFile);
                    startActivity(intent);
                    finish();

                }

                @Override
                public void onAdFailedToLoad(LoadAdError loadAdError) {
                    super.onAdFailedToLoad(loadAdError);
                    // Fallback chain inside onAdFailedToLoad. A Facebook interstitial is tried first,
                    // and if it fails, a StartApp ad. Without a Facebook id the sharing screen opens
                    // at once.
                    if (AdConfig.getInstance().getFacebookInterstitialId() != null) {
                        final InterstitialAd ad = new InterstitialAd(ShivaDPLastEditActivity.this, AdConfig.getInstance().getFacebookInterstitialId());
                        InterstitialAd.InterstitialAdLoadConfigBuilder interstitialAdLoadConfigBuilder = ad.buildLoadAdConfig();
                        interstitialAdLoadConfigBuilder.withAdListener(new AbstractAdListener() {
                            @Override
                            public void onAdLoaded(Ad ads) {
                                // Shows the fallback interstitial as soon as it loads; dismissing
                                // it later leads to onInterstitialDismissed.
                                ad.show();
                            }

                            @Override
                            public void onError(Ad ads, AdError adError) {
                                try {
                                    // Last fallback: loads a StartApp ad and asks to show it at
                                    // once. adHidden and adNotDisplayed both go on to the sharing
                                    // screen.
                                    final StartAppAd startAppAd = new StartAppAd(ShivaDPLastEditActivity.this);
                                    startAppAd.loadAd();
                                    startAppAd.showAd(new AdDisplayListener() {
                                        @Override
                                        public void adHidden(com.startapp.sdk.adsbase.Ad ad) {
                                            // Calls adDisplayed first so that its progress dialog
                                            // handling runs before navigating away.
                                            adDisplayed(ad);
                                            try {
                                                if (progressDialog != null && progressDialog.isShowing()) {
                                                    progressDialog.dismiss();
                                                }
                                            }catch (IllegalArgumentException e){
                                                e.printStackTrace();
                                            }
                                            Intent intent = new Intent(ShivaDPLastEditActivity.this, ShivaDPSharingActivity.class);
                                            intent.putExtra("uri", savedFile);
                                            startActivity(intent);
                                            finish();
                                        }

                                        @Override
                                        public void adDisplayed(com.startapp.sdk.adsbase.Ad ad) {
                                            try {
                                                if (progressDialog.isShowing()) {
                                                    progressDialog.dismiss();
                                                } else {
                                                    progressDialog.cancel();
                                                }
                                            }catch (IllegalArgumentException e){
                                                e.printStackTrace();
                                            }


                                        }

                                        @Override
                                        public void adClicked(com.startapp.sdk.adsbase.Ad ad) {

                                        }

                                        @Override
                                        public void adNotDisplayed(com.startapp.sdk.adsbase.Ad ad) {
                                            try {
                                                if (progressDialog.isShowing()) {
                                                    progressDialog.dismiss();
                                                } else {
                                                    progressDialog.cancel();
                                                }
                                            }catch (IllegalArgumentException e){
                                                e.printStackTrace();
                                            }
                                            Intent intent = new Intent(ShivaDPLastEditActivity.this, ShivaDPSharingActivity.class);
                                            intent.putExtra("uri", savedFile);
                                            startActivity(intent);
                                            finish();
                                        }
                                    });
                                }catch (IllegalArgumentException e){
                                    e.printStackTrace();
                                }
                                // This interstitial failed to load and will not be shown, so it is
                                // released here.
                                ad.destroy();


                            }

                            @Override
                            public void onInterstitialDisplayed(Ad displayedAd) {
                                // The ad now covers the screen, so the progress dialog is no
                                // longer needed.
                                if (progressDialog != null && progressDialog.isShowing()) {
                                    progressDialog.dismiss();
                                }
                            }

                            @Override
                            public void onAdClicked(Ad clickedAd) {
                            }


                            @Override
                            public void onInterstitialDismissed(Ad dismissedAd) {

                                // The ad is released before leaving, and then the same
                                // sharing-screen navigation as onAdClosed follows.
                                ad.destroy();
                                Intent intent = new Intent(ShivaDPLastEditActivity.this, ShivaDPSharingActivity.class);
                                intent.putExtra("uri", savedFile);
                                startActivity(intent);
                                finish();

                            }

                            @Override
                            public void onLoggingImpression(Ad loggedAd) {

                            }
                        });
                        ad.loadAd(interstitialAdLoadConfigBuilder.build());


                    } else {
                        // With no fallback id configured, calling onAdClosed directly reuses its
                        // navigation to the sharing screen.
                        progressDialog.dismiss();
                        onAdClosed();
                    }
                }

                @Override
                public void onAdLoaded() {
                    super.onAdLoaded();
                    // Dismisses the progress dialog before showing the ad, so the dialog is not
                    // left over the ad.
                    if (progressDialog != null && progressDialog.isShowing()) {
                        progressDialog.dismiss();
                    }
                    interstitialAd.show();
                }
            });

        } catch (Exception e) {
            // Any failure while writing, scanning or setting up the ad is only logged. When that
            // happens, no navigation starts from here.
            e.printStackTrace();
        }

    }

    /**
     * MatrixTouchHandler calls this after each gesture step. setImageMatrix only shows on screen
     * when the ImageView's scale type is MATRIX.
     */
    @Override
    public void onMatrixChanged(Matrix m) {
        imageView.setImageMatrix(m);
    }

    /**
     * Ignores results that are not RESULT_OK, so a cancelled pick keeps the current photo. Code
     * 222 means the camera has already written to photoPath; code 333 carries the picked image's
     * URI in data.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == Activity.RESULT_OK) {
            if (requestCode == 222) {
                scanPhotoFile();
                loadScaledPhoto();
            } else if (requestCode == 333) {
                // Replaces photoUri with the gallery URI, clears any effect, and shows the image
                // straight from the URI.
                photoUri = data.getData();
                colorMatrix = null;
                imageView.setColorFilter(null);
                imageView.setImageURI(photoUri);
                try {
                    // Here sourceBitmap is decoded at full size and is not shown. It still enables
                    // the brightness slider.
                    sourceBitmap = MediaStore.Images.Media.getBitmap(getContentResolver(), photoUri);
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
    }

    /**
     * Resets every tool icon and label to its untinted state and hides all three tool panels
     * before handling the tapped control.
     */
    @Override
    public void onClick(View v) {
        int tabTint = getResources().getColor(R.color.colorAccent);
        int mainTint = getResources().getColor(R.color.colorPrimary);
        int id = v.getId();
        toolImageButton.setColorFilter(null);
        brightnessButton.setColorFilter(null);
        effectButton.setColorFilter(null);
        stickerButton.setColorFilter(null);
        textButton.setColorFilter(null);
        galleryLabel.setTextColor(mainTint);
        brightnessLabel.setTextColor(mainTint);
        effectLabel.setTextColor(mainTint);
        stickerLabel.setTextColor(mainTint);
        textLabel.setTextColor(mainTint);
        if (brightnessSeekBar.isShown()) {
            brightnessSeekBar.setVisibility(View.GONE);
        }
        if (stickerGrid.isShown()) {
            stickerGrid.setVisibility(View.GONE);
        }
        if (effectRecycler.isShown()) {
            effectRecycler.setVisibility(View.GONE);
        }
        switch (id) {
            case R.id.bright:
                brightnessButton.setColorFilter(tabTint);
                brightnessLabel.setTextColor(tabTint);
                brightnessSeekBar.setVisibility(View.VISIBLE);
                // Resetting to 0 calls onProgressChanged with 0 when the value was different,
                // which leaves only the current effect, if any, as the filter.
                brightnessSeekBar.setProgress(0);
                break;
            case R.id.eff:
                effectButton.setColorFilter(tabTint);
                effectLabel.setTextColor(tabTint);
                effectRecycler.setVisibility(View.VISIBLE);
                // A new adapter is built for the current photoUri each time the tab opens.
                // Selections made before any photo is chosen are ignored.
                effectAdapter = new FilterAdapter(this, photoUri, new FilterAdapter.FilterSelectionListener() {
                    @Override
                    public void onFilterSelected(ColorMatrix filter) {
                        if (photoUri != null) {
                            colorMatrix = filter;
                            // Replaces the whole filter, so any brightness offset set earlier is
                            // dropped until the slider moves again.
                            imageView.setColorFilter(new ColorMatrixColorFilter(filter));
                        }
                    }
                });
                effectRecycler.setAdapter(effectAdapter);
                break;
            case R.id.gallery:
                toolImageButton.setColorFilter(tabTint);
                galleryLabel.setTextColor(tabTint);
                showImageSourceDialog();
                break;

            case R.id.ok:
                // Sticker edit mode is switched off before drawing, so the saved image shows the
                // sticker out of edit mode.
                selectedSticker.setInEdit(false);
                if (photoUri != null) {
                    progressDialog.show();
                    saveImage();
                } else {
                    Toast.makeText(this, "Please Select Photo.", Toast.LENGTH_SHORT).show();
                }
                break;
            case R.id.stick:
                stickerButton.setColorFilter(tabTint);
                stickerLabel.setTextColor(tabTint);
                stickerGrid.setVisibility(View.VISIBLE);
                // The grid adapter is rebuilt on every tap of the sticker tab.
                StickerAdapter mAdapter = new StickerAdapter(this, stickerResIds);
                stickerGrid.setAdapter(mAdapter);
                break;
            case R.id.txt:
                textButton.setColorFilter(tabTint);
                textLabel.setTextColor(tabTint);
                showTextDialog();
                break;
        }
    }


    @SuppressLint("ClickableViewAccessibility")
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Requires an int extra named idimg with the frame drawable, because getExtras() is used
        // without a null check. The progress dialog, the placeholder sticker and the sticker list
        // are all set up here before any click handler can use them.
        super.onCreate(savedInstanceState);
        setContentView(R.layout.shivadpactivity_last_edit);
        effectRecycler = (RecyclerView) findViewById(R.id.recycler_view);
        lastEditLayout = (RelativeLayout) findViewById(R.id.Lastedit);
        bannerContainer=findViewById(R.id.bannerAdContainer);

        editLayout = (RelativeLayout) findViewById(R.id.layout);
        stickerGrid = (GridView) findViewById(R.id.stklist);
        brightnessSeekBar = (SeekBar) findViewById(R.id.seekBar);
        frameView = (ImageView) findViewById(R.id.frame);
        imageView = (ImageView) findViewById(R.id.img);
        toolImageButton = (ImageView) findViewById(R.id.imagetool);
        brightnessButton = (ImageView) findViewById(R.id.brightness);
        effectButton = (ImageView) findViewById(R.id.effect);
        stickerButton = (ImageView) findViewById(R.id.sticker);
        textButton = (ImageView) findViewById(R.id.text);

        doneButton = (ImageView) findViewById(R.id.done);
        galleryLabel = (TextView) findViewById(R.id.tvgal);
        brightnessLabel = (TextView) findViewById(R.id.tvbright);
        effectLabel = (TextView) findViewById(R.id.tveffect);
        stickerLabel = (TextView) findViewById(R.id.tvstick);
        textLabel = (TextView) findViewById(R.id.tvtext);
        interstitialAd = new com.google.android.gms.ads.InterstitialAd(this);
        // The ad unit id comes from AdConfig, and this same ad object is loaded by saveImage.
        interstitialAd.setAdUnitId(AdConfig.getInstance().getAdmobInterstitialId());
        selectedSticker = new StickerView(this);
        stickerViews = new ArrayList<>();
        matrix = new Matrix();
        currentActivity = this;
        // Touches on the outer layout also reach onTouch, so tapping outside the photo closes the
        // open tool panels too.
        lastEditLayout.setOnTouchListener(this);

        LinearLayoutManager layoutManager = new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false);
        effectRecycler.setLayoutManager(layoutManager);
        progressDialog = new ProgressDialog(this);
        progressDialog.setMessage("Image Processing...");
        progressDialog.setCancelable(false);

        // The handler changes matrix during gestures and reports it back through onMatrixChanged
        // on this activity.
        matrixTouchHandler = new MatrixTouchHandler(matrix, this);
        Bundle extras = getIntent().getExtras();
        int frameId = extras.getInt("idimg");
        frameView.setImageResource(frameId);

        imageView.setOnTouchListener(this);

        brightnessSeekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar bar, int progress, boolean fromUser) {
                // A photo must be loaded first. Both the camera and gallery paths set
                // sourceBitmap.
                if (sourceBitmap != null) {
                    imageView.setColorFilter(brightnessFilter(progress));
                }
            }

            /**
             * Required override, Unused.
             */
            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
            }

            /**
             * Required override, Unused.
             */
            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
            }
        });

        stickerGrid.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> parent,
                                    View view, int position, long id) {
                // Decodes the drawable at the tapped position, adds it as a new selected sticker,
                // and closes the grid.
                addSticker(BitmapFactory.decodeResource(getResources(), stickerResIds[position]));
                stickerGrid.setVisibility(View.GONE);

            }
        });
        BannerAdLoader.show(ShivaDPLastEditActivity.this, bannerContainer);
    }

    @Override
    protected void onDestroy() {
        // Clears the main activity's isActive flag, as onResume also does.
        ShivaDPMainActivity.isActive = false;
        if (currentActivity == this) {
            currentActivity = null;
        }
        // adView is only released when it has been set; the banner itself is shown through
        // BannerAdLoader.
        if (adView != null) {
            adView.removeAllViews();
            adView.destroy();
        }
        super.onDestroy();

    }

    @Override
    protected void onPause() {
        if (adView != null) {
            adView.pause();
        }
        super.onPause();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The main activity's flag is cleared each time this screen comes back to the foreground.
        ShivaDPMainActivity.isActive = false;
        if (adView != null) {
            adView.resume();
        }

    }

    /**
     * Only touches on the photo view reach the matrix handler. Every touch deselects the current
     * sticker and hides open panels, and returning true consumes the event.
     */
    @SuppressLint("ClickableViewAccessibility")
    @Override
    public boolean onTouch(View v, MotionEvent event) {
        if (v.getId() == R.id.img) {
            matrixTouchHandler.onTouchEvent(event);
        }
        selectedSticker.setInEdit(false);
        if (brightnessSeekBar.isShown()) {
            brightnessSeekBar.setVisibility(View.GONE);
        }
        if (stickerGrid.isShown()) {
            stickerGrid.setVisibility(View.GONE);
        }
        if (effectRecycler.isShown()) {
            effectRecycler.setVisibility(View.GONE);
        }


        return true;
    }
}
