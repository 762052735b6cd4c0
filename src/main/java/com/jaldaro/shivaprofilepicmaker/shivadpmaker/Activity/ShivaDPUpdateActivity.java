/*
 * The splash screen opens this activity when the configuration says "yes". If online, it waits two
 * seconds off the main thread, then sends a GET to the URL from the native update() method. The
 * first entry of the response's data array is split on the literal "****" into updateData. The
 * text after the first ":" of field 0 becomes versionName, field 1 labels the button, and field 2
 * is the store package id. showUpdateDialog then shows a non-cancelable dialog whose button opens
 * the store page; being offline, a JSON parse failure or a request error just finishes the
 * activity.
 */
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

import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.android.volley.toolbox.Volley;

import com.jaldaro.shivaprofilepicmaker.shivadpmaker.R;

import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers;
import io.reactivex.rxjava3.core.Observable;
import io.reactivex.rxjava3.core.ObservableSource;
import io.reactivex.rxjava3.disposables.CompositeDisposable;
import io.reactivex.rxjava3.functions.Supplier;
import io.reactivex.rxjava3.observers.DisposableObserver;
import io.reactivex.rxjava3.schedulers.Schedulers;

import java.util.regex.Pattern;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

@SuppressLint("Registered")
public class ShivaDPUpdateActivity extends AppCompatActivity {

    /**
     * Set from the response before showUpdateDialog runs; the dialog reads index 1 and the click
     * handler reads index 2.
     */
    String[] updateData;
    String versionName;
    private final CompositeDisposable compositeDisposable = new CompositeDisposable();

    private boolean isNetworkAvailable() {
        ConnectivityManager connectivityManager
                = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo activeNetworkInfo = connectivityManager.getActiveNetworkInfo();
        return activeNetworkInfo != null && activeNetworkInfo.isConnected();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // No content view is set; without a connection the activity closes at once and shows no
        // message.
        if (isNetworkAvailable()) {
            fetchUpdateInfo();
        } else {
            finish();
        }
    }

    static {
        System.loadLibrary("native-lib");
    }

    static Observable<String> createUpdateObservable() {
        return Observable.defer(new Supplier<ObservableSource<? extends String>>() {
            @Override
            public ObservableSource<? extends String> get() throws Throwable {

                // The supplier runs at subscription on the IO thread, so this two-second sleep
                // does not block the UI.
                SystemClock.sleep(2000);

                return Observable.just("one");
            }
        });
    }

    void fetchUpdateInfo() {
        Observable<String> updateObservable = ShivaDPUpdateActivity.createUpdateObservable();
        updateObservable = updateObservable.subscribeOn(Schedulers.io());
        updateObservable = updateObservable.observeOn(AndroidSchedulers.mainThread());
        DisposableObserver<String> observer = new DisposableObserver<String>() {

            @Override
            public void onNext(String result) {
                // Loads the update information from the URL supplied by the native library
                Volley.newRequestQueue(ShivaDPUpdateActivity.this).add(new StringRequest(Request.Method.GET, ShivaDPUpdateActivity.this.update(), new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {


                        try {
                            JSONObject obj = new JSONObject(response);
                            JSONArray data = obj.getJSONArray("data");
                            String value = data.getString(0);
                            updateData = value.split(Pattern.quote("****"));
                            // Field 0 is split on ":" and index 1 is kept, so a field such as
                            // "v:2.1" gives "2.1".
                            String[] versionarray = updateData[0].split(":");
                            versionName = versionarray[1];
                            showUpdateDialog();

                        } catch (JSONException e) {
                            e.printStackTrace();
                            finish();
                        }


                    }

                }, new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        // A request failure closes the screen without showing anything.
                        finish();

                    }
                }));

            }

            @Override
            public void onComplete() {
            }

            @Override
            public void onError(Throwable e) {
                // Only logs; neither the dialog nor finish() is reached from this path.
                Log.e("zzz", "onError()", e);
            }
        };
        updateObservable.subscribeWith(observer);
        compositeDisposable.add(observer);

    }
    public void showUpdateDialog() {


        AlertDialog.Builder builder = new AlertDialog.Builder(this);

        View view = LayoutInflater.from(this).inflate(R.layout.shivadpcustomupdate, null);
        Button updateButton = view.findViewById(R.id.button);
        TextView versionText = view.findViewById(R.id.textView);
        updateButton.setText(updateData[1]);
        // Not cancelable, so back or an outside touch does not dismiss it; the update button is
        // the only action, and the dialog stays after the store opens.
        builder.setCancelable(false);
        versionText.setText(versionName);

        updateButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The market: scheme opens the Play Store app; if no activity handles it, the
                // catch falls back to the web store page for the same package id.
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

        builder.setView(view);
        // show() creates and displays the dialog in one call; no reference to it is kept.
        builder.show();


    }

    /**
     * Implemented in native-lib, loaded in the static block; its result is the update-info request
     * URL.
     */
    public native String update();
}
