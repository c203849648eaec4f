/*
 * Builds the about screen. It has a toolbar whose custom title uses the bundled Quicksand bold
 * font, a banner ad, an interstitial ad, and four text views in the same font, one of which shows
 * the installed version name. Ads are requested only when isNetworkAvailable reports a connected
 * network; otherwise the banner is hidden and no interstitial is created. The toolbar arrow, up
 * navigation, the home menu item and the system back key all end in onBackPressed, which tries to
 * show the interstitial before leaving.
 */
package com.ralmevia.wallpaper.beautifullifequoteswallpaper.ui;

import android.content.Context;
import android.content.pm.PackageManager;
import android.graphics.Typeface;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.view.MenuItem;
import android.view.View;
import android.widget.TextView;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;
import com.ralmevia.wallpaper.beautifullifequoteswallpaper.R;

public class AboutActivity extends AppCompatActivity {

    /**
     * Activity reference kept as a Context for the package manager lookup at the end of onCreate.
     */
    final Context context = this;
    TextView versionText;
    TextView aboutText;
    TextView allAppLink;
    TextView descText;
    private AdView adView;
    private InterstitialAd interstitialAd;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_about);
        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        TextView toolbarTitle = (TextView) toolbar.findViewById(R.id.toolbar_title);
        // Loaded once here and reused for the toolbar title and all four text views below.
        Typeface myFont = Typeface.createFromAsset(getApplication().getAssets(), "fonts/Quicksand-Bold.otf");
        toolbarTitle.setTypeface(myFont);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowHomeEnabled(true);
        // The built-in title is hidden because the title is drawn by the toolbar_title view in the
        // custom font.
        getSupportActionBar().setDisplayShowTitleEnabled(false);

        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onBackPressed();
            }
        });

        adView = (AdView)findViewById(R.id.adView);

        try {
            // The connectivity check chooses between loading the banner and removing it with GONE,
            // so no empty ad slot takes space when offline.
            if (isNetworkAvailable()) {
                AdRequest adRequest = new AdRequest.Builder().build();
                adView.loadAd(adRequest);
            }else{
                adView.setVisibility(View.GONE);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        // Connectivity is checked again rather than reusing the first result; when this is false,
        // interstitialAd stays null for the life of the activity.
        if (isNetworkAvailable()) {
            try {
                AdRequest adRequest = new AdRequest.Builder().build();
                interstitialAd = new InterstitialAd(this);
                interstitialAd.setAdUnitId(getResources().getString(R.string.interstitial_ad_id));
                interstitialAd.loadAd(adRequest);
                // Unlike the other screens, this listener acts on its no-argument callback,
                // running the same isLoaded()/show() pair as onBackPressed.
                interstitialAd.setAdListener(new AdListener() {
                    @Override
                    public void onAdClosed() {
                        if (interstitialAd.isLoaded()) {
                            interstitialAd.show();
                        }
                    }

                    @Override
                    public void onAdFailedToLoad(int errorCode) {

                    }
                });
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        versionText = (TextView) findViewById(R.id.tv_version_code);
        aboutText = (TextView) findViewById(R.id.tv_about_txt);
        allAppLink = (TextView) findViewById(R.id.tv_all_app_link);
        descText = (TextView) findViewById(R.id.tv_desc);
        versionText.setTypeface(myFont);
        aboutText.setTypeface(myFont);
        allAppLink.setTypeface(myFont);
        descText.setTypeface(myFont);

        String versionName = "";

        try {
            // Reads the installed package's versionName; if the lookup throws, the text view keeps
            // whatever text its layout sets.
            versionName = context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName;
            versionText.setText("Version " + versionName);
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
    }

    private boolean isNetworkAvailable() {
        ConnectivityManager connectivityManager
                = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo activeNetworkInfo = connectivityManager.getActiveNetworkInfo();
        // No active network gives null, which counts as unavailable; an active network that is not
        // connected also gives false.
        return activeNetworkInfo != null && activeNetworkInfo.isConnected();
    }

    @Override
    public boolean onSupportNavigateUp() {
        onBackPressed();
        return true;
    }

    @Override
    public void onBackPressed() {
        // If onCreate created no interstitial, the null field raises an exception here that is
        // caught and printed, so the screen still closes.
        if (isNetworkAvailable()) {
            try {
                if (interstitialAd.isLoaded()) {
                    interstitialAd.show();
                }
            } catch (Exception e) {
                try{
                    e.printStackTrace();
                }catch (Exception e2){
                    e2.printStackTrace();
                }
            }
        }
        // Runs whether or not an ad was shown, so the activity is closed in both cases.
        super.onBackPressed();
        finish();
    }

    @Override
    protected void onDestroy() {
        // adView is looked up in onCreate even when offline, so it is destroyed here without a
        // connectivity check.
        adView.destroy();
        super.onDestroy();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {

        // Handle item selection
        switch (item.getItemId()) {
            // The action bar's up button arrives as android.R.id.home and goes through the same
            // back logic as the other routes.
            case android.R.id.home:
                onBackPressed();
                return true;

            default:
                return super.onOptionsItemSelected(item);
        }
    }
}
