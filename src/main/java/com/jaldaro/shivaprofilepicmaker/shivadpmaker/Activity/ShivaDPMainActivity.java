/*
 * Home screen that uses itself as the click handler for its two buttons and starts the Audience
 * Network helper once in onCreate. The gallery grid gets a new GalleryAdapter on every resume,
 * built from the files found in ShivaDPMaker2019 at the external storage root, the same folder the
 * editor saves into.
 */
package com.jaldaro.shivaprofilepicmaker.shivadpmaker.Activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Environment;
import android.view.View;
import android.widget.GridView;

import androidx.appcompat.app.AppCompatActivity;

import app.adapters.GalleryAdapter;

import com.jaldaro.shivaprofilepicmaker.shivadpmaker.R;
import com.jaldaro.shivaprofilepicmaker.shivadpmaker.util.AudienceNetworkInitializer;
import com.jaldaro.shivaprofilepicmaker.shivadpmaker.util.GalleryItem;

import java.io.File;
import java.util.ArrayList;

/**
 * Home screen: leads to the frame list and the privacy policy, and shows the pictures saved in
 * the app's folder.
 */
public class ShivaDPMainActivity extends AppCompatActivity implements View.OnClickListener {
    public static boolean mainFlag;
    public static boolean isActive;
    GridView galleryGrid;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.shivadpactivity_main);
        galleryGrid = findViewById(R.id.gallerygrid);
        findViewById(R.id.start).setOnClickListener(this);
        findViewById(R.id.privacy).setOnClickListener(this);
        AudienceNetworkInitializer.initialize(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Read again on each return, so a picture saved meanwhile shows.
        ArrayList<GalleryItem> items = new ArrayList<>();
        File[] files = new File(Environment.getExternalStorageDirectory().getPath(), "ShivaDPMaker2019").listFiles();
        // listFiles returns null when the folder does not exist yet or cannot be read; the grid
        // then gets an empty list rather than failing.
        if (files != null) {
            for (File file : files) {
                // Each entry takes the file's absolute path as its image and its file name as its
                // name; subfolders are listed the same way as files.
                items.add(new GalleryItem(file.getAbsolutePath(), file.getName()));
            }
        }
        galleryGrid.setAdapter(new GalleryAdapter(this, items));
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.start) {
            startActivity(new Intent(this, ShivaDPListActivity.class));
        } else {
            startActivity(new Intent(this, ShivaDPPrivacyActivity.class));
        }
    }
}
