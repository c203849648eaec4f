/*
 * Entry grid of the app. It lists every .jpg in the assets root, shows them through
 * AssetImageAdapter in a grid, and opens Full_ImageActivity at the tapped position. It first calls
 * requestMissingPermissions from its PermissionActivity base, then sets up the custom-font
 * toolbar, a banner ad and an interstitial ad. Both ads are requested only when a connection is
 * present. Every fifth grid tap, counted in a static field on MyApp, tries the interstitial before
 * the full-screen view opens; back also tries it before leaving.
 */
package com.ralmevia.wallpaper.beautifullifequoteswallpaper.ui;

import android.content.Context;
import android.content.Intent;
import android.graphics.Typeface;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.TextView;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;
import com.ralmevia.wallpaper.beautifullifequoteswallpaper.MyApp;
import com.ralmevia.wallpaper.beautifullifequoteswallpaper.R;

import java.util.ArrayList;

import unnamed.AssetImageAdapter;
import unnamed.PermissionActivity;

public class MainActivity extends PermissionActivity {

    GridView gridView;
    ArrayList<String> imageNames;
    AssetImageAdapter imageAdapter;
    private AdView adView;
    private InterstitialAd interstitialAd;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        // Called straight after the layout is set, before any other setup in this method.
        requestMissingPermissions(this);


        // Start With the toolbar here
        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        TextView toolbarTitle = (TextView) toolbar.findViewById(R.id.toolbar_title);
        Typeface myFont = Typeface.createFromAsset(getApplication().getAssets(), "fonts/Quicksand-Bold.otf");
        toolbarTitle.setTypeface(myFont);
        setSupportActionBar(toolbar);
        // The up arrow is enabled on this screen too, and its click is routed to onBackPressed as
        // on the other screens.
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowHomeEnabled(true);
        getSupportActionBar().setDisplayShowTitleEnabled(false);


        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onBackPressed();
            }
        });

        adView = (AdView) findViewById(R.id.adView);

        // The banner is loaded when connected and removed with GONE otherwise, inside a try so a
        // failure does not stop the rest of onCreate.
        try {
            if (isNetworkAvailable()) {
                AdRequest adRequest = new AdRequest.Builder().build();
                adView.loadAd(adRequest);
            } else {
                adView.setVisibility(View.GONE);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        // With no connection at this point, interstitialAd stays null; later show attempts run
        // inside try blocks that catch the resulting exception.
        if (isNetworkAvailable()) {
            try {
                AdRequest adRequest = new AdRequest.Builder().build();
                interstitialAd = new InterstitialAd(this);
                interstitialAd.setAdUnitId(getResources().getString(R.string.interstitial_ad_id));
                interstitialAd.loadAd(adRequest);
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


        // The grid must be found before loadImages runs, because loadImages sets the adapter on
        // it.
        gridView = (GridView) findViewById(R.id.grid_view);

        // LOAD IMAGES FROM ASSETS FOLDER AND SHOW ON GRID VIEW OF MAIN ACTIVITY
        loadImages();

        gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View v, int pos, long id) {

                // The counter is a static field shared across instances. Taps 1 to 4 only open the
                // picture; tap 5 tries the interstitial and resets the count to 0, and the picture
                // then opens anyway.
                MyApp.gridTapCount++;
                if (MyApp.gridTapCount == 5) {
                    if (isNetworkAvailable()) {
                        try {
                            if (interstitialAd.isLoaded()) {
                                interstitialAd.show();
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }

                    Log.d("MainActivity", "Count ni value  = =  " + MyApp.gridTapCount);
                    MyApp.gridTapCount = 0;
                }

                Intent myIntent = new Intent(getApplicationContext(), Full_ImageActivity.class);
                // pos indexes the same .jpg list that Full_ImageActivity rebuilds with the same
                // filter, so it selects the same picture there.
                myIntent.putExtra("id", pos);
                startActivity(myIntent);
            }
        });
    }

    private boolean isNetworkAvailable() {
        ConnectivityManager connectivityManager
                = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo activeNetworkInfo = connectivityManager.getActiveNetworkInfo();
        return activeNetworkInfo != null && activeNetworkInfo.isConnected();
    }


    @Override
    public void onBackPressed() {

        if (isNetworkAvailable()) {
            try {
                if (interstitialAd.isLoaded()) {
                    interstitialAd.show();
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        // No finish() follows here, unlike the other two screens; super.onBackPressed closes this
        // activity on its own.
        super.onBackPressed();
    }

    @Override
    protected void onDestroy() {
        // adView is looked up in onCreate whether or not a connection existed, so it is destroyed
        // without a connectivity check.
        adView.destroy();
        super.onDestroy();
    }

    // FOR LOADING THE IMAGES FROM ASSETS FOLDER
    private void loadImages() {
        try {
            // The list is rebuilt here. If listing the assets throws, the adapter is never created
            // and the grid stays empty.
            this.imageNames = new ArrayList<String>();
            for (String file : getAssets().list("")) {
                if (file.endsWith(".jpg")) {
                    System.out.println(file);
                    imageNames.add(file);
                }
            }

            Log.e("size", String.valueOf(imageNames.size()));
            // The adapter gets the application context and the freshly built list of names.
            imageAdapter = new AssetImageAdapter(getApplicationContext(), imageNames);
            imageAdapter.notifyDataSetChanged();
            gridView.setAdapter(imageAdapter);
        } catch (Exception e) {
            e.printStackTrace();
        }

    }
}
