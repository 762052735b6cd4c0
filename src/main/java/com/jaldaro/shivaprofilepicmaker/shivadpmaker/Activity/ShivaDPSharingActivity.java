/*
 * Shows a finished image, passed in as a File extra, and lets the user share it through a general
 * chooser or directly to one of three specific apps. onCreate turns the File into a content URI
 * through a FileProvider, and onClick reads that imageUri, so onCreate must run first. The back
 * and home actions also finish the list activity held in a static field of ShivaDPListActivity.
 * Both onResume and onDestroy clear the static mainFlag on ShivaDPMainActivity.
 */
package com.jaldaro.shivaprofilepicmaker.shivadpmaker.Activity;

import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.core.content.FileProvider;

import com.jaldaro.shivaprofilepicmaker.shivadpmaker.R;
import com.jaldaro.shivaprofilepicmaker.shivadpmaker.util.BannerAdLoader;
import com.jaldaro.shivaprofilepicmaker.shivadpmaker.util.NativeAdLoader;

import java.io.File;

public class ShivaDPSharingActivity extends AppCompatActivity implements View.OnClickListener {
    ImageView finalImage;
    Uri imageUri;
    RelativeLayout shareLayout;

    /**
     * Asks the PackageManager for the package's info; a NameNotFoundException means the package is
     * absent, so the result is false.
     */
    private boolean isPackageInstalled(String packagename ) {
        PackageManager pm = getPackageManager();
        try {
            pm.getPackageInfo(packagename, PackageManager.GET_ACTIVITIES);
            return true;
        } catch( PackageManager.NameNotFoundException e ) {
            return false;
        }
    }
    @Override
    public void onBackPressed() {
        // If finishing the static list activity throws, for example because the reference is null,
        // the exception is swallowed so this screen still closes.
        try {
            ShivaDPListActivity.listActivity.finish();
        } catch (Exception e) {
        }
        finish();

    }

    @Override
    public void onClick(View v) {
        int id = v.getId();

        // This shared intent carries the image URI and the read-permission grant; the app-specific
        // cases narrow it with setPackage so only that app receives it.
        final Intent i = new Intent( Intent.ACTION_SEND);
        i.putExtra(Intent.EXTRA_STREAM, imageUri);
        i.setType("image/*");
        i.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);

        switch (id) {
            case R.id.more:
                // The chooser path builds its own intent with the same URI and type, and lets the
                // user pick any app that accepts an image send.
                final Intent intent = new Intent(Intent.ACTION_SEND);
                intent.setType("image/*");
                intent.putExtra(Intent.EXTRA_STREAM, imageUri);

                startActivity(Intent.createChooser(intent, "Share Image Using"));
                break;
            case R.id.whatsapp:
                if (isPackageInstalled("com.whatsapp")) {
                    i.setPackage("com.whatsapp");
                } else {
                    Toast.makeText(ShivaDPSharingActivity.this, "WhatsApp not installed", Toast.LENGTH_LONG).show();
                }
                startActivity(i);
                break;

            case R.id.fb:

                // Here the activity starts only when the package is installed; otherwise a long
                // toast names the missing app.
                if (isPackageInstalled("com.facebook.katana")) {
                    i.setPackage("com.facebook.katana");
                    startActivity(i);
                } else {
                    Toast.makeText(ShivaDPSharingActivity.this, "Facebook not installed", Toast.LENGTH_LONG).show();
                }

                break;
            case R.id.insta:

                if (isPackageInstalled("com.instagram.android")) {
                    i.setPackage("com.instagram.android");
                    startActivity(i);
                } else {
                    Toast.makeText(ShivaDPSharingActivity.this, "Instagram not installed", Toast.LENGTH_LONG).show();
                }

                break;

            case R.id.home:
                try {
                    ShivaDPListActivity.listActivity.finish();
                } catch (Exception e) {
                    e.printStackTrace();
                }
                finish();
                break;

        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.shivadpactivity_sharing);

        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayShowTitleEnabled(false);

        shareLayout = (RelativeLayout) findViewById(R.id.sharelayout);
        finalImage = (ImageView) findViewById(R.id.finalimage);
        // The extra under "uri" is cast to File; a null File leaves imageUri null. The authority
        // string has to match the FileProvider the app declares, or getUriForFile fails.
        File photoFile = (File) getIntent().getExtras().get("uri");
        if (photoFile != null)
            imageUri = FileProvider.getUriForFile(ShivaDPSharingActivity.this,
                    "com.jaldaro.shivaprofilepicmaker.shivadpmaker.provider", photoFile);

        finalImage.setImageURI(imageUri);


        // The ad helpers are called after setContentView because they need the banner and native
        // containers from this layout.
        BannerAdLoader.show(this, shareLayout);

        NativeAdLoader.show(this,getLayoutInflater(),(RelativeLayout) findViewById(R.id.nativeAdContainer));



    }

    @Override
    protected void onPause() {

        super.onPause();
    }

    @Override
    protected void onResume() {
        super.onResume();
        ShivaDPMainActivity.mainFlag = false;
    }

    @Override
    protected void onDestroy() {
        ShivaDPMainActivity.mainFlag = false;
        super.onDestroy();
    }


}
