/*
 * Starts the app only when a network is available; with no active connection it shows a toast and
 * closes. When online, it starts ad SDK initialization, shows a non-cancelable progress dialog and
 * calls fetchData. After a one-second wait off the main thread, fetchData sends a Volley GET to
 * the URL returned by the native ids() method. The response fills forceUpdate and the shared
 * AdConfig singleton, then route() opens either the update screen or the main screen and finishes
 * this one.
 */
package com.jaldaro.shivaprofilepicmaker.shivadpmaker.Activity;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.os.SystemClock;
import android.util.Log;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.android.volley.toolbox.Volley;

import com.google.android.gms.ads.MobileAds;
import com.google.android.gms.ads.initialization.InitializationStatus;
import com.google.android.gms.ads.initialization.OnInitializationCompleteListener;
import com.jaldaro.shivaprofilepicmaker.shivadpmaker.R;

import core.extras.ads.api.config.AdConfig;

import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers;
import io.reactivex.rxjava3.core.Observable;
import io.reactivex.rxjava3.core.ObservableSource;
import io.reactivex.rxjava3.disposables.CompositeDisposable;
import io.reactivex.rxjava3.functions.Supplier;
import io.reactivex.rxjava3.observers.DisposableObserver;
import io.reactivex.rxjava3.schedulers.Schedulers;

import java.util.regex.Pattern;

import org.json.JSONArray;
import org.json.JSONObject;

public class ShivaDPSplashActivity extends AppCompatActivity {

    public static String logTag = "zzzz";
    String forceUpdate;
    ProgressDialog progressDialog;
    private final CompositeDisposable compositeDisposable = new CompositeDisposable();

    static {
        System.loadLibrary("native-lib");
    }

    /**
     * Returns true only when there is an active network that reports connected; a null NetworkInfo
     * counts as offline.
     */
    private boolean isNetworkAvailable() {
        ConnectivityManager connectivityManager
                = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo activeNetworkInfo = connectivityManager.getActiveNetworkInfo();
        return activeNetworkInfo != null && activeNetworkInfo.isConnected();
    }

    void fetchData() {
        Observable<String> splashObservable = ShivaDPSplashActivity.createSplashObservable();
        // subscribeOn runs the deferred sleep on an IO thread, and observeOn delivers onNext on
        // the main thread, where the request queue is created and later callbacks start
        // activities.
        splashObservable = splashObservable.subscribeOn(Schedulers.io());
        splashObservable = splashObservable.observeOn(AndroidSchedulers.mainThread());
        DisposableObserver<String> observer = new DisposableObserver<String>() {

            @Override
            public void onNext(String result) {
                // Loads the remote configuration from the URL supplied by the native library
                Volley.newRequestQueue(ShivaDPSplashActivity.this).add(new StringRequest(Request.Method.GET, ShivaDPSplashActivity.this.ids(), new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {

                        try {

                            JSONObject object = new JSONObject(response);
                            JSONArray data = object.getJSONArray("data");
                            String value = data.getString(0);
                            // Pattern.quote makes "****" split literally rather than as a regex.
                            // Index 0 is the force-update flag, and indexes 1 to 8 go to the
                            // AdConfig setters in order.
                            String[] array = value.split(Pattern.quote("****"));


                            forceUpdate = array[0];
                            AdConfig.getInstance().setFacebookBannerId(array[1]);
                            AdConfig.getInstance().setFacebookInterstitialId(array[2]);
                            AdConfig.getInstance().setFacebookNativeId(array[3]);


                            AdConfig.getInstance().setStartAppId(array[4]);
                            AdConfig.getInstance().setAdMobBannerId(array[5]);



                            AdConfig.getInstance().setAdmobInterstitialId(array[6]);
                            AdConfig.getInstance().setAdMobNativeId(array[7]);

                            AdConfig.getInstance().setExtraId(array[8]);




                        } catch (Exception ignored) {
                        }
                        // If parsing fails partway, for example with only five fields, the setters
                        // for indexes 1 to 4 have already run, the exception is swallowed and
                        // routing still happens.
                        route();


                    }

                }, new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        // On a request error nothing is parsed, so forceUpdate stays null and
                        // route() opens the main screen.
                        route();

                    }
                }));

            }

            @Override
            public void onError(Throwable e) {
                // Only logs; route() is not called from this path.
                Log.e(ShivaDPSplashActivity.logTag, "onError()", e);
            }

            @Override
            public void onComplete() {
            }

            /**
             * Runs once the configuration response, or its error, has come. Only the exact
             * lowercase "yes" routes to the update screen; null, which forceUpdate stays at if no
             * response was parsed, or any other value goes to the main screen.
             */
            void route() {
                if (forceUpdate != null && forceUpdate.equals("yes")) {

                    if (progressDialog != null) {
                        if (progressDialog.isShowing()) {
                            progressDialog.dismiss();
                        }
                    }

                    Intent i = new Intent(ShivaDPSplashActivity.this, ShivaDPUpdateActivity.class);
                    startActivity(i);
                    finish();
                } else {
                    if (progressDialog != null) {
                        if (progressDialog.isShowing()) {
                            progressDialog.dismiss();
                        }
                    }
                    Intent i = new Intent(ShivaDPSplashActivity.this, ShivaDPMainActivity.class);
                    startActivity(i);
                    finish();
                }

                // progressDialog is non-null here because onCreate creates it before fetchData
                // runs.
                progressDialog.cancel();
            }
        };
        splashObservable.subscribeWith(observer);
        compositeDisposable.add(observer);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.shivadpactivity_splash);


        progressDialog = new ProgressDialog(ShivaDPSplashActivity.this);
        progressDialog.setMessage("Please Wait...");
        progressDialog.setCancelable(false);
        if (isNetworkAvailable()) {

            // The completion callback is empty, so the configuration fetch starts without waiting
            // for ad initialization.
            MobileAds.initialize(ShivaDPSplashActivity.this,
                    new OnInitializationCompleteListener() {
                        @Override
                        public void onInitializationComplete(InitializationStatus initializationStatus) {
                        }
                    });

            progressDialog.show();
            fetchData();
        } else {
            Toast.makeText(this, "Check your internet connection!", Toast.LENGTH_LONG).show();
            finish();
        }

    }

    static Observable<String> createSplashObservable() {
        // defer runs the supplier at subscription time, so the sleep happens on the subscribing IO
        // thread, and the single emitted item triggers exactly one request.
        return Observable.defer(new Supplier<ObservableSource<? extends String>>() {
            @Override
            public ObservableSource<? extends String> get() throws Throwable {

                SystemClock.sleep(1000);

                return Observable.just("one");
            }
        });
    }

    /**
     * Implemented in native-lib, loaded in the static block above; its result is used as the
     * configuration request URL.
     */
    public native String ids();
}
