package com.jaldaro.shivaprofilepicmaker.shivadpmaker.Activity;

import android.annotation.SuppressLint;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Bundle;
import android.os.SystemClock;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;

import c.a.a.o;
import c.a.a.t;
import c.a.a.v.l;
import c.a.a.v.m;

import com.jaldaro.shivaprofilepicmaker.shivadpmaker.R;

import d.a.a.e.d_2;

import java.util.regex.Pattern;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Fetches update details from an address returned by the native update() and shows a dialog with
 * the new version and a store link.
 */
@SuppressLint("Registered")
public class ShivaDPUpdateActivity extends AppCompatActivity {

    String[] updateData;
    String versionName;
    private final d.a.a.c.a_2 compositeDisposable = new d.a.a.c.a_2();

    private boolean isNetworkAvailable() {
        ConnectivityManager connectivityManager
                = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo activeNetworkInfo = connectivityManager.getActiveNetworkInfo();
        return activeNetworkInfo != null && activeNetworkInfo.isConnected();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Without a connection this screen closes immediately and shows no message.
        if (isNetworkAvailable()) {
            fetchUpdateInfo();
        } else {
            finish();
        }
    }

    static {
        // update() is native, so the library is loaded when the class loads.
        System.loadLibrary("native-lib");
    }

    static d.a.a.b.b_2<String> createUpdateObservable() {
        d.a.a.b.b_2<String> updateObservable = d.a.a.b.b_2.c(new d_2<d.a.a.b.c_2<? extends String>>() {
            @Override
            public d.a.a.b.c_2<? extends String> get() throws Throwable {

                // Waits two seconds before the value that triggers the request is produced.
                SystemClock.sleep(2000);

                return d.a.a.b.b_2.d("one");
            }
        });
        return updateObservable;
    }

    void fetchUpdateInfo() {
        d.a.a.c.a_2 compositeDisposable = this.compositeDisposable;
        d.a.a.b.b_2<String> updateObservable = ShivaDPUpdateActivity.createUpdateObservable();
        updateObservable = updateObservable.h(d.a.a.i.a_2.a());
        updateObservable = updateObservable.e(d.a.a.a.b.b_2.b());
        d.a.a.g.a_2 observer = new d.a.a.g.a_2<String>() {

            @Override
            public void e(String result) {
                // Loads the update information from the URL supplied by the native library
                m.a(ShivaDPUpdateActivity.this).a(new l(0, ShivaDPUpdateActivity.this.update(), new o.b_2<String>() {
                    @Override
                    public void a(String response) {


                        try {
                            JSONObject obj = new JSONObject(response);
                            JSONArray data = obj.getJSONArray("data");
                            String value = data.getString(0);
                            // The value is split on the literal "****": [0] is "label:version",
                            // [1] is the button text, [2] is the store package id. Example:
                            // "v:2.0****Update****com.example.app".
                            updateData = value.split(Pattern.quote("****"));
                            // versionName is the text between the first and second colon:
                            // "Version:2.1" gives "2.1", and "a:b:c" gives "b".
                            String[] versionarray = updateData[0].split(":");
                            versionName = versionarray[1];
                            showUpdateDialog();

                        } catch (JSONException e) {
                            e.printStackTrace();
                        }


                    }

                }, new o.a_2() {
                    @Override
                    public void a(t error) {

                        String message = "onErrorResponse: " + error.getLocalizedMessage();

                    }
                }));

            }

            @Override
            public void a() {
            }

            @Override
            public void d(Throwable e) {
                Log.e("zzz", "onError()", e);
            }
        };
        updateObservable.i(observer);
        compositeDisposable.d((d.a.a.c.c_2) observer);

    }
    public void showUpdateDialog() {


        AlertDialog.Builder builder = new AlertDialog.Builder(this);

        View view;
        // Inflated with no parent because the dialog supplies its own container.
        view = LayoutInflater.from(this).inflate(R.layout.shivadpcustomupdate, null);
        Button b = (Button) view.findViewById(R.id.button);
        TextView t = (TextView) view.findViewById(R.id.textView);
        b.setText(updateData[1]);
        builder.d(false);
        t.setText(versionName);

        b.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                final Uri uri = Uri.parse("market://details?id=" + updateData[2]);
                final Intent goToMarket = new Intent(Intent.ACTION_VIEW, uri);
                try {
                    startActivity(goToMarket);
                } catch (ActivityNotFoundException e) {
                    startActivity(new Intent(Intent.ACTION_VIEW,
                            Uri.parse("http://play.google.com/store/apps/details?id=" + updateData[2])));
                }

            }
        });

        builder.n(view);
        builder.o();


    }

    public native String update();
}
