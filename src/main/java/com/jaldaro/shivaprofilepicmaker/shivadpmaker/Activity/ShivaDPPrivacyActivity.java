/*
 * Shows a bundled HTML page from the app's assets in a WebView, with an image view that closes the
 * screen when tapped.
 */
package com.jaldaro.shivaprofilepicmaker.shivadpmaker.Activity;

import android.os.Bundle;
import android.view.View;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.jaldaro.shivaprofilepicmaker.shivadpmaker.R;

public class ShivaDPPrivacyActivity extends AppCompatActivity {
    WebView webView;
    ImageView closePolicyView;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // If inflating the layout, finding either view or loading the page throws, a short toast
        // appears and the activity closes instead of showing a half-built screen.
        try {
            setContentView(R.layout.shivadpactivity_privacy);
            webView = findViewById(R.id.webview);
            closePolicyView = findViewById(R.id.closepolicy);
            webView.loadUrl("file:///android_asset/DPMaker2019privacypolicy.html");
            closePolicyView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    finish();
                }
            });

        } catch (Exception e) {
            Toast.makeText(this, "Something Wrong", Toast.LENGTH_SHORT).show();
            finish();
        }

    }
}
