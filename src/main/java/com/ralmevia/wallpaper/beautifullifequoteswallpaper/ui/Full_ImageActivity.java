/*
 * Shows the bundled .jpg assets full screen in a swipeable pager, opening at the grid position
 * passed in the "id" extra. The bottom bar's Set button saves the current picture and hands its
 * file Uri to an ACTION_ATTACH_DATA chooser. Its Download button only saves it, and the menu's
 * share item also saves before sending. All three go through saveWallpaper, which decodes the
 * asset, re-encodes it and writes it under external storage. Interstitials are tried on back and
 * on every fifth Set or ninth Download tap, counted on MyApp; the menu also opens a rate dialog or
 * the about screen.
 */
package com.ralmevia.wallpaper.beautifullifequoteswallpaper.ui;

import android.app.Dialog;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Typeface;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;
import com.google.android.gms.ads.NativeExpressAdView;
import com.ralmevia.wallpaper.beautifullifequoteswallpaper.MyApp;
import com.ralmevia.wallpaper.beautifullifequoteswallpaper.R;
import com.squareup.picasso.Picasso;

import java.io.BufferedInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;

public class Full_ImageActivity extends AppCompatActivity {

    ViewPager viewPager;
    /**
     * Index read from the "id" extra and used once, as the pager's starting page.
     */
    int imagePosition;
    /**
     * Asset file names ending in .jpg, in the order AssetManager.list returns them; indices into
     * this list are what the pager, saveWallpaper and the saved file names use.
     */
    ArrayList<String> imageNames;
    ImageAdapter pagerAdapter;
    /**
     * Reassigned by ImageAdapter.instantiateItem, so it holds the image view of the page created
     * most recently, which is not necessarily the page on screen.
     */
    ImageView fullImageView;
    LinearLayout setButton;
    LinearLayout downloadButton;
    int currentPage;
    /**
     * A new dialog is created on each showRateDialog call; the button listeners dismiss whichever
     * dialog this field holds when they are clicked.
     */
    Dialog rateDialog;
    final Context context = this;

    private AdView adView;
    private InterstitialAd interstitialAd;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_fullimage);
        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        TextView toolbarTitle = (TextView) toolbar.findViewById(R.id.toolbar_title);
        Typeface myFont = Typeface.createFromAsset(getApplication().getAssets(), "fonts/Quicksand-Bold.otf");
        toolbarTitle.setTypeface(myFont);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowHomeEnabled(true);
        getSupportActionBar().setDisplayShowTitleEnabled(false);


        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onBackPressed();
            }
        });

        adView = (AdView)findViewById(R.id.adView);


        try {
            if (isNetworkAvailable()) {
                AdRequest adRequest = new AdRequest.Builder().build();
                adView.loadAd(adRequest);
            }else{
                adView.setVisibility(View.GONE);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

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


        // getExtras() must be non-null here; getInt returns 0 when the "id" key is absent, which
        // opens the first picture.
        imagePosition = getIntent().getExtras().getInt("id");

        // FOR SET AND DOWNLOAD BUTTON
        setButton = (LinearLayout) findViewById(R.id.btn_set);
        downloadButton = (LinearLayout) findViewById(R.id.btn_download);
        TextView tvset=(TextView)findViewById(R.id.txt_set);
        TextView tvdwn=(TextView)findViewById(R.id.txt_download);
        // Regular weight for the bottom bar labels, unlike the bold face used in the toolbar.
        Typeface myFont1 = Typeface.createFromAsset(getAssets(), "fonts/Quicksand-Regular.otf");
        tvset.setTypeface(myFont1);
        tvdwn.setTypeface(myFont1);

        // when click on Set button on bottom bar
        setButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // MyApp.setTapCount is a static field, so the count carries over between visits to
                // this screen within the process. For example, taps 1 to 4 only save, and the
                // fifth tap tries the interstitial and resets the count to 0. The ad is therefore
                // attempted on taps 5, 10, 15 and so on, and the save always runs.
                MyApp.setTapCount++;
                if (MyApp.setTapCount == 5) {
                    if (isNetworkAvailable()) {
                        try {
                            // A null interstitialAd, left when there was no network as the screen
                            // opened, throws here and is caught, and the save below still runs.
                            if (interstitialAd.isLoaded()) {
                                interstitialAd.show();
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }

                    Log.d("MainActivity", "Count ni value  = =  " + MyApp.setTapCount);
                    MyApp.setTapCount = 0;
                }
                final Intent intent = new Intent(Intent.ACTION_ATTACH_DATA);
                // viewPager is assigned later in onCreate, but clicks only arrive after onCreate
                // returns, so it is set by then. The returned Uri points at the file saveWallpaper
                // just wrote, which also shows the download toast.
                final Uri wallpaperUri = saveWallpaper(viewPager.getCurrentItem());
                intent.setDataAndType(wallpaperUri, "image/*");
                intent.putExtra("wallpaper.png", "image/*");
                Full_ImageActivity.this.startActivity(Intent.createChooser(intent, "Set Picture as"));
            }
        });



        // when click on Download button on bottom bar
        downloadButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                MyApp.downloadTapCount++;
                // Same scheme as Set but on a cycle of nine: taps 9, 18, 27 and so on try the
                // interstitial and reset the shared counter to 0.
                if (MyApp.downloadTapCount == 9) {
                    if (isNetworkAvailable()) {
                        try {
                            if (interstitialAd.isLoaded()) {
                                interstitialAd.show();
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }

                    Log.d("MainActivity", "Count ni value  = =  " + MyApp.downloadTapCount);
                    MyApp.downloadTapCount = 0;
                }
                // The returned Uri is not needed here; saving the file and showing its toast is
                // the whole action.
                saveWallpaper(viewPager.getCurrentItem());

            }
        });

        try {
            imageNames = new ArrayList<String>();
            // Lists the root of the assets folder and keeps only names ending in .jpg, the same
            // filter as MainActivity.loadImages, so the grid position passed as "id" points at the
            // same picture here. If listing throws, imageNames stays the empty list created just
            // before, and the pager has no pages.
            for (String file : getAssets().list("")) {
                if (file.endsWith(".jpg")) {
                    System.out.println(file);
                    imageNames.add(file);
                }

            }

            Log.e("size", String.valueOf(imageNames.size()));
        } catch (Exception e) {
            e.printStackTrace();
        }


        viewPager = (ViewPager) findViewById(R.id.viewpager);
        // The application context is what the adapter uses to inflate pages and to start Picasso
        // loads.
        pagerAdapter = new ImageAdapter(getApplicationContext(), imageNames);
        viewPager.setAdapter(pagerAdapter);
        // Called after setAdapter because ViewPager ignores a current item set while it has no
        // adapter or no pages.
        viewPager.setCurrentItem(imagePosition);

        //The code below is for storing index of current seen image
        viewPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                currentPage = position;
            }

            @Override
            public void onPageScrollStateChanged(int state) {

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
    public boolean onSupportNavigateUp() {
        onBackPressed();
        return true;
    }


    /**
     * Builds a fresh dialog on each call from the rate menu item. The window's attributes are
     * copied and the width is changed to MATCH_PARENT, so the dialog spans the screen width while
     * its height follows the content.
     */
    private void showRateDialog() {
        rateDialog = new Dialog(context);
        rateDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        rateDialog.setContentView(R.layout.rate_app_dialog);
        WindowManager.LayoutParams lp = new WindowManager.LayoutParams();

        Window window = rateDialog.getWindow();
        lp.copyFrom(window.getAttributes());
        //This makes the dialog take up the full width
        lp.width = WindowManager.LayoutParams.MATCH_PARENT;
        lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
        window.setAttributes(lp);


        // The native ad is loaded only when a connection is present and hidden otherwise. Each
        // step has its own try, so a failure does not stop the dialog from being shown.
        final NativeExpressAdView nativeExpressAdView = (NativeExpressAdView) rateDialog.findViewById(R.id.native_ad);


        if (isNetworkAvailable()) {
            try {
                nativeExpressAdView.loadAd(new AdRequest.Builder().build());
            }catch (Exception e){
                e.printStackTrace();
            }
        } else {
            try {
                nativeExpressAdView.setVisibility(View.GONE);
            }catch (Exception e){
                e.printStackTrace();
            }

        }

        TextView RateTitle = (TextView) rateDialog.findViewById(R.id.tv_rate_title);
        // With an app_title of X, the title reads "Rate X !".
        RateTitle.setText("Rate " + getResources().getString(R.string.app_title) + " !");
        Button noButton = (Button) rateDialog.findViewById(R.id.btn_no);
        Button rateButton = (Button) rateDialog.findViewById(R.id.btn_rate);


        // if click on rate button in rate dialog
        rateButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // redirect to google play
                Uri uri = Uri.parse("market://details?id=" + context.getPackageName());
                // The market: URI opens the store app's page for this package. NO_HISTORY keeps
                // that page from staying in the history once the user leaves it.
                Intent goToMarket = new Intent(Intent.ACTION_VIEW, uri);
                goToMarket.addFlags(Intent.FLAG_ACTIVITY_NO_HISTORY |
                        Intent.FLAG_ACTIVITY_CLEAR_WHEN_TASK_RESET |
                        Intent.FLAG_ACTIVITY_MULTIPLE_TASK);
                try {
                    startActivity(goToMarket);
                } catch (ActivityNotFoundException e) {
                    // If no app handles market: URIs, the same details page is opened as a web URL
                    // instead.
                    startActivity(new Intent(Intent.ACTION_VIEW,
                            Uri.parse("http://play.google.com/store/apps/details?id=" + context.getPackageName())));
                }
                // Reached after either branch succeeds, so the dialog closes once the store or
                // browser has been started.
                rateDialog.dismiss();
            }
        });

        // if click on no button in rate dialog
        noButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // closing dialog
                rateDialog.dismiss();
            }
        });


        rateDialog.show();
    }

    /* SAVES THE ASSET IMAGE AT THE GIVEN INDEX TO STORAGE AND RETURNS ITS FILE URI */
    public Uri saveWallpaper(int image) {
        // Reads imageNames.get(image), so image must be a valid index; Set, Download and share all
        // pass viewPager.getCurrentItem().
        InputStream istr = null;
        Bitmap mBitmap = null;
        BufferedInputStream bs = null;

        try {
            istr = getResources().getAssets().open(imageNames.get(image));
            // Wraps the asset stream in an 8192-byte buffer for decoding.
            bs = new BufferedInputStream(istr, 8192);
            mBitmap = BitmapFactory.decodeStream(bs);
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            // istr is also closed on its own below, which covers the case where opening succeeded
            // but the buffered wrapper was never created.
            if (bs != null) {
                try {
                    bs.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
            if (istr != null) {
                try {
                    istr.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }


        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        // Re-encodes the decoded bitmap as JPEG at quality 100 into memory before any file is
        // opened.
        mBitmap.compress(Bitmap.CompressFormat.JPEG, 100, bytes);

        // Directory under the external storage root; mkdirs creates it and any parents, and does
        // nothing if it already exists.
        File wallpaperDirectory = new File(
                Environment.getExternalStorageDirectory(), "Flower Power Wallpaper/");
        // have the object build the directory structure, if needed.
        wallpaperDirectory.mkdirs();

        // The file name comes from the index: image 3 gives wallpaper_3.png, so saving the same
        // picture again targets the same file.
        File f = new File(wallpaperDirectory + File.separator, "wallpaper_" + image + ".png");
        FileOutputStream fo = null;
        try {
            // createNewFile returns false when the file exists, and FileOutputStream then
            // truncates it, so an existing file is replaced rather than appended to.
            f.createNewFile();
            fo = new FileOutputStream(f);
            fo.write(bytes.toByteArray());
            // The toast only appears when the write completes without an IOException.
            Toast.makeText(getApplicationContext(), "Wallpaper Downloaded Successfully", Toast.LENGTH_SHORT).show();
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            if (fo != null) {
                try {
                    fo.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }

        Log.d("asd", "image seved");
        // The Uri is built from the path alone and returned whether or not the write succeeded;
        // callers pass it straight into an intent.
        return Uri.fromFile(f);
    }


    // Handling the back button pressed
    @Override
    public void onBackPressed() {

        // Tries the interstitial whenever a connection is present. Failures are caught, including
        // the exception from a null ad when none was created, so the activity still closes.
        if (isNetworkAvailable()) {
            try {
                if (interstitialAd.isLoaded()) {
                    interstitialAd.show();
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        super.onBackPressed();
        finish();
    }

    @Override
    protected void onDestroy() {
        adView.destroy();
        super.onDestroy();
    }

    /**
     * Inflates R.menu.main; its share, rate and about items are handled in onOptionsItemSelected.
     */
    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.main, menu);
        return true;
    }


    @Override
    public boolean onOptionsItemSelected(MenuItem item) {

        // Handle item selection
        switch (item.getItemId()) {
            case android.R.id.home:
                onBackPressed();
                return true;

            case R.id.action_share:
                // Share first saves the current picture so there is a file to send. The same Uri
                // is set as the data and as EXTRA_STREAM, and EXTRA_TEXT carries the store link
                // built from the package name.
                Intent shareIntent = new Intent();
                shareIntent.setAction(Intent.ACTION_SEND);
                shareIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                final Uri uri = saveWallpaper(viewPager.getCurrentItem());
                shareIntent.setDataAndType(uri, "image/*");
                shareIntent.putExtra(Intent.EXTRA_TEXT, "\n Share this app to your friends for best of wallappers: \n \n http://play.google.com/store/apps/details?id=" + context.getPackageName());

                shareIntent.putExtra(Intent.EXTRA_STREAM, uri);

                Full_ImageActivity.this.startActivity(Intent.createChooser(shareIntent, "Choose an app"));
                return true;

            case R.id.action_rate:
                showRateDialog();
                return true;

            case R.id.action_about:
                // Opens the about screen on top of this one, which stays in the back stack.
                Intent writeTips = new Intent(getApplicationContext(), AboutActivity.class);
                startActivity(writeTips);
                return true;

            default:
                return super.onOptionsItemSelected(item);
        }
    }

    class ImageAdapter extends PagerAdapter {

        Context context;
        /**
         * Fetched again in each instantiateItem call rather than in the constructor.
         */
        LayoutInflater inflater;
        ArrayList<String> images;

        public ImageAdapter(Context context, ArrayList<String> images) {
            this.context = context;
            this.images = images;
        }

        @Override
        public int getCount() {

            return images.size();
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            // Pages are keyed by their own view, which instantiateItem returns, so identity
            // comparison suffices.
            return view == object;
        }

        @Override
        public Object instantiateItem(ViewGroup collection, int position) {
            inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            View view = inflater.inflate(R.layout.swip_images, collection, false);
            fullImageView = (ImageView) view.findViewById(R.id.iv_full_img);
            // CENTER_CROP fills the whole page and trims whatever overflows the view's aspect
            // ratio.
            fullImageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
            // Picasso reads the asset through its android_asset URL and fills the view
            // asynchronously, so the page can appear before its image does.
            Picasso.with(context).load("file:///android_asset/" + images.get(position)).into(fullImageView);

            // The adapter must add the page to the container itself; the returned view is then the
            // key that isViewFromObject compares.
            collection.addView(view);
            return view;
        }

        @Override
        public void destroyItem(ViewGroup collection, int position, Object view) {
            // The cast requires the root of swip_images to be a RelativeLayout; any other root
            // type fails here when a page is dropped.
            collection.removeView((RelativeLayout) view);
        }

    }
}
