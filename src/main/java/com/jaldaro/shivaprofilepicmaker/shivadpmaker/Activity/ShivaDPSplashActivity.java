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

import c.a.a.o;
import c.a.a.t;
import c.a.a.v.l;
import c.a.a.v.m;

import com.google.android.gms.ads.MobileAds;
import com.google.android.gms.ads.initialization.InitializationStatus;
import com.google.android.gms.ads.initialization.OnInitializationCompleteListener;
import com.jaldaro.shivaprofilepicmaker.shivadpmaker.R;

import d.a.a.e.d_2;

import java.util.regex.Pattern;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Launch screen: checks connectivity, starts the ad SDK, fetches the remote configuration, then
 * routes to the update screen or the main screen depending on forceUpdate.
 */
public class ShivaDPSplashActivity extends AppCompatActivity {

    public static String logTag = "zzzz";
    String forceUpdate;
    ProgressDialog progressDialog;
    private final d.a.a.c.a_2 compositeDisposable = new d.a.a.c.a_2();

    static {
        // ids() is native, so the library is loaded when the class loads, before any instance can
        // call it.
        System.loadLibrary("native-lib");
    }

    private boolean isNetworkAvailable() {
        ConnectivityManager connectivityManager
                = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo activeNetworkInfo = connectivityManager.getActiveNetworkInfo();
        return activeNetworkInfo != null && activeNetworkInfo.isConnected();
    }

    void fetchData() {
        d.a.a.c.a_2 compositeDisposable = this.compositeDisposable;
        // The supplier in createSplashObservable sleeps one second before producing its value; the
        // configuration request is made from the observer once that value arrives.
        d.a.a.b.b_2<String> splashObservable = ShivaDPSplashActivity.createSplashObservable();
        splashObservable = splashObservable.h(d.a.a.i.a_2.a());
        splashObservable = splashObservable.e(d.a.a.a.b.b_2.b());
        d.a.a.g.a_2 observer = new d.a.a.g.a_2<String>() {

            @Override
            public void e(String result) {
                // Loads the remote configuration from the URL supplied by the native library
                m.a(ShivaDPSplashActivity.this).a(new l(0, ShivaDPSplashActivity.this.ids(), new o.b_2<String>() {
                    @Override
                    public void a(String response) {

                        try {

                            // The response must be an object whose "data" array holds, at index 0,
                            // one string of nine fields joined by the literal "****".
                            JSONObject object = new JSONObject(response);
                            JSONArray data = object.getJSONArray("data");
                            String value = data.getString(0);
                            // Pattern.quote is needed because * is a regex metacharacter. Example:
                            // "no****A****B****C****D****E****F****G****H" splits into 9 parts,
                            // with array[0] = "no".
                            String[] array = value.split(Pattern.quote("****"));


                            // A value with fewer than nine fields stops at the first missing
                            // index; fields stored before it keep their new values, and the error
                            // is dropped.
                            forceUpdate = array[0];
                            c.e.a.a.b.a_2.h().m(array[1]);
                            c.e.a.a.b.a_2.h().n(array[2]);
                            c.e.a.a.b.a_2.h().o(array[3]);


                            c.e.a.a.b.a_2.h().p(array[4]);
                            c.e.a.a.b.a_2.h().j(array[5]);



                            c.e.a.a.b.a_2.h().k(array[6]);
                            c.e.a.a.b.a_2.h().l(array[7]);

                            c.e.a.a.b.a_2.h().q(array[8]);




                        } catch (Exception ignored) {
                        }


                    }

                }, new o.a_2() {
                    @Override
                    public void a(t error) {

                        String message = "onErrorResponse: " + error;

                    }
                }));

            }

            @Override
            public void d(Throwable e) {
                Log.e(ShivaDPSplashActivity.logTag, "onError()", e);
            }

            @Override
            public void a() {

                // Only the exact lowercase "yes" routes to the update screen; null, which
                // forceUpdate stays at if no response was parsed, or any other value goes to the
                // main screen.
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

                progressDialog.cancel();
            }
        };
        splashObservable.i(observer);
        compositeDisposable.d((d.a.a.c.c_2) observer);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.shivadpactivity_splash);


        progressDialog = new ProgressDialog(ShivaDPSplashActivity.this);
        progressDialog.setMessage("Please Wait...");
        // Not cancelable, so the user cannot dismiss the wait dialog while the configuration
        // loads.
        progressDialog.setCancelable(false);
        // Without a connection nothing is fetched; the screen shows a toast and closes.
        if (isNetworkAvailable()) {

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

    static d.a.a.b.b_2<String> createSplashObservable() {
        d.a.a.b.b_2<String> splashObservable = d.a.a.b.b_2.c(new d_2<d.a.a.b.c_2<? extends String>>() {
            @Override
            public d.a.a.b.c_2<? extends String> get() throws Throwable {

                // Holds the splash for at least one second before the single value is produced.
                SystemClock.sleep(1000);

                return d.a.a.b.b_2.d("one");
            }
        });
        return splashObservable;
    }

    public native String ids();
}
