/*
 * Entry screen of the wallpaper app. On creation it initializes the Mobile Ads SDK, loads a banner
 * and an interstitial, styles the toolbar and start button, and, when online, fetches an app list
 * as JSON with Volley to fill a ListView. Tapping start shows the interstitial if it has loaded
 * and then opens MainActivity. Tapping a listed app opens its store page. Back presses go through
 * an exit dialog with its own native ad, and only that dialog's Yes button closes the activity.
 * Each ad and fetch step first checks isNetworkAvailable, so when offline the ads are hidden or
 * skipped and the list stays empty.
 */
package com.ralmevia.wallpaper.beautifullifequoteswallpaper.ui;

import android.app.Dialog;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.graphics.Typeface;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ListView;
import android.widget.TextView;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;
import com.google.android.gms.ads.MobileAds;
import com.google.android.gms.ads.NativeExpressAdView;
import com.ralmevia.wallpaper.beautifullifequoteswallpaper.MyApp;
import com.ralmevia.wallpaper.beautifullifequoteswallpaper.R;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.JsonObjectRequest;
import com.android.volley.toolbox.Volley;
import com.ralmevia.wallpaper.beautifullifequoteswallpaper.circularprogress.CircularProgressView;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import unnamed.AppListAdapter;

public class StartActivity extends AppCompatActivity {

    Button startButton;
    CircularProgressView progressView;
    /**
     * Holds the "result" array from the last successful fetch. The item click listener indexes
     * into it by row position, so it must stay the same array that was handed to the adapter.
     */
    JSONArray appsArray;
    private AdView adView;
    private InterstitialAd interstitialAd;

    ListView appsList;
    /**
     * The activity as a Context, used by showExitDialog to build the dialog and load its font.
     */
    Context context = this;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_start);

        // SDK initialization is only attempted when online; the banner and interstitial below each
        // re-check the network for themselves.
        if (isNetworkAvailable()) {
            try {
                MobileAds.initialize(getApplicationContext(), getResources().getString(R.string.app_id));
            } catch (Exception e) {
                e.printStackTrace();
            }

        }
        //load banner ad
        adView = (AdView) findViewById(R.id.adView);
        try {
            if (isNetworkAvailable()) {
                AdRequest adRequest = new AdRequest.Builder()
                        .build();
                adView.loadAd(adRequest);
            } else {
                // When offline, the banner is removed from the layout rather than left as an empty
                // slot.
                adView.setVisibility(View.GONE);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        if (isNetworkAvailable()) {
            try {
                AdRequest adRequest1 = new AdRequest.Builder()
                        .build();
                // The interstitial is only created when online, so otherwise interstitialAd stays
                // null for the life of the activity.
                interstitialAd = new InterstitialAd(this);
                interstitialAd.setAdUnitId(getResources().getString(R.string.interstitial_ad_id));
                interstitialAd.loadAd(adRequest1);
                // Both callbacks are empty, so a closed or failed interstitial triggers no reload
                // and only one interstitial load is made per onCreate.
                interstitialAd.setAdListener(new AdListener() {
                    @Override
                    public void onAdClosed() {
                    }

                    @Override
                    public void onAdFailedToLoad(int errorCode) {

                    }
                });
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        // Clears the default title so that only the custom toolbar_title view, set in the bundled
        // font, shows text.
        toolbar.setTitle("");
        TextView title = (TextView) toolbar.findViewById(R.id.toolbar_title);
        Typeface typeface = Typeface.createFromAsset(getApplication().getAssets(), "fonts/Quicksand-Bold.otf");
        title.setTypeface(typeface);

        setSupportActionBar(toolbar);
        startButton = (Button) findViewById(R.id.btn_start);
        startButton.setTypeface(typeface);
        appsList = (ListView) findViewById(R.id.lv_main_apps_list);
        progressView = (CircularProgressView) findViewById(R.id.progress_view);
        // The spinner stays hidden until loadApps starts a request.
        progressView.setVisibility(View.GONE);

        startButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (isNetworkAvailable()) {
                    // The try also absorbs the exception raised when interstitialAd was never
                    // created, so the tap still goes on to open MainActivity.
                    try {
                        if (interstitialAd.isLoaded()) {
                            interstitialAd.show();
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
                // MainActivity is started right after show(), so it opens whether or not an ad was
                // shown.
                startActivity(new Intent(getApplicationContext(), MainActivity.class));
            }
        });

        if (isNetworkAvailable()) {
            // The list is fetched once per onCreate and only when online; when offline it stays
            // empty and no retry is made.
            loadApps();
        }
    }

    /**
     * Shows the spinner, then issues a GET for MyApp.JSON_URL on a newly created Volley queue; the
     * success and error listeners both hide the spinner again. On success the "result" array feeds
     * the adapter and a click listener that opens the store page for the tapped row's
     * package_name.
     */
    private void loadApps() {
        progressView.setVisibility(View.VISIBLE);

        JsonObjectRequest jsonObjectRequest = new JsonObjectRequest(Request.Method.GET, MyApp.JSON_URL, null,
                new Response.Listener<JSONObject>() {

                    @Override
                    public void onResponse(JSONObject response) {
                        progressView.setVisibility(View.GONE);
                        Log.d("Response", response.toString());
                        try {
                            // A missing "result" key throws JSONException, which is caught below
                            // and leaves the list without an adapter.
                            appsArray = response.getJSONArray("result");
                            AppListAdapter adapter = new AppListAdapter(StartActivity.this, appsArray);
                            appsList.setAdapter(adapter);
                            appsList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                                @Override
                                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                                    String package_name = "";
                                    try {
                                        package_name = appsArray.getJSONObject(position).getString("package_name");
                                        // Skips rows whose package name is empty or the text
                                        // "null", which getString returns when the field holds a
                                        // JSON null.
                                        if (!package_name.equals("") && !package_name.equals("null")) {
                                            Uri marketUri = Uri.parse("market://details?id=" + package_name);
                                            Intent marketIntent = new Intent(Intent.ACTION_VIEW, marketUri);
                                            // NO_HISTORY drops the store screen from the back
                                            // stack once the user leaves it, and MULTIPLE_TASK
                                            // with NEW_DOCUMENT opens it in its own task.
                                            marketIntent.addFlags(Intent.FLAG_ACTIVITY_NO_HISTORY |
                                                    Intent.FLAG_ACTIVITY_MULTIPLE_TASK |
                                                    Intent.FLAG_ACTIVITY_NEW_DOCUMENT);
                                            try {
                                                startActivity(marketIntent);
                                            } catch (ActivityNotFoundException e) {
                                                // When no installed app handles the market scheme,
                                                // the same package id is opened instead as a store
                                                // web page in a browser.
                                                startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("http://play.google.com/store/apps/details?id=" + package_name)));
                                            }
                                        }
                                    } catch (JSONException e) {
                                        e.printStackTrace();
                                    }

                                }
                            });

                        } catch (JSONException e) {
                            e.printStackTrace();

                        }

                    }
                },
                new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        // Errors are only logged; the list stays empty and no retry is scheduled.
                        progressView.setVisibility(View.GONE);
                        Log.d("Error.Response", error.toString());
                    }
                }
        );

        Volley.newRequestQueue(this).add(jsonObjectRequest);
    }

    @Override
    public void onBackPressed() {
        // The default back behavior is fully replaced, so the activity closes only through the
        // dialog's Yes button.
        showExitDialog();
    }

    @Override
    protected void onDestroy() {
        // adView is bound in onCreate even when offline, so it is set by the time this runs.
        adView.destroy();
        super.onDestroy();
    }

    private void showExitDialog() {

        final Dialog dialog = new Dialog(context);

        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.dialog_exit);

        //set layout params style
        WindowManager.LayoutParams layoutParams = new WindowManager.LayoutParams();
        Window window = dialog.getWindow();
        // Copies the current window attributes first so that only width and height change;
        // MATCH_PARENT width stretches the dialog across the screen.
        layoutParams.copyFrom(window.getAttributes());
        layoutParams.width = WindowManager.LayoutParams.MATCH_PARENT;
        layoutParams.height = WindowManager.LayoutParams.WRAP_CONTENT;
        window.setAttributes(layoutParams);

        //textview
        TextView tv_dia_title = (TextView) dialog.findViewById(R.id.tv_dia_title);
        //buttons
        Button btn_yes, btn_no;
        btn_yes = (Button) dialog.findViewById(R.id.btn_yes);
        btn_no = (Button) dialog.findViewById(R.id.btn_no);

        Typeface typeface = Typeface.createFromAsset(context.getAssets(), "fonts/Quicksand-Bold.otf");
        tv_dia_title.setTypeface(typeface);
        btn_yes.setTypeface(typeface);
        btn_no.setTypeface(typeface);

        //load native ad
        NativeExpressAdView native_ad = (NativeExpressAdView) dialog.findViewById(R.id.native_ad);
        // The native ad follows the same rule as the banner: it is loaded when online and hidden
        // otherwise.
        if (isNetworkAvailable()) {
            try {
                AdRequest adNativeRequest = new AdRequest.Builder().build();
                native_ad.loadAd(adNativeRequest);
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else {
            try {
                native_ad.setVisibility(View.GONE);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        //button click
        btn_yes.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // Closes the dialog, then the whole activity.
                dialog.dismiss();
                finish();
            }
        });

        btn_no.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });

        dialog.show();
    }

    private boolean isNetworkAvailable() {
        ConnectivityManager connectivityManager
                = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo activeNetworkInfo = connectivityManager.getActiveNetworkInfo();
        // No active network gives null, which counts as offline. Each call queries afresh, so the
        // separate checks in onCreate can disagree if connectivity changes between them.
        return activeNetworkInfo != null && activeNetworkInfo.isConnected();
    }

}
