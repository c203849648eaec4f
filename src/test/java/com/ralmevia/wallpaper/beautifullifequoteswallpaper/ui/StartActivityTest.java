/*
 * Robolectric tests of StartActivity against a local HTTP server that each test starts on a free
 * port, with MyApp.JSON_URL pointed at it. The /apps.json reply waits on the release latch, so a
 * test can see the spinner while the request is pending; startWithList releases it and waits for
 * three rows. Other paths serve a JSON object of a different shape, an image, a 500 or a 404.
 * Together they cover list loading, the empty cases, store links, the ads online and offline, the
 * start button and the exit dialog.
 */
package com.ralmevia.wallpaper.beautifullifequoteswallpaper.ui;

import static com.ralmevia.wallpaper.beautifullifequoteswallpaper.AppTestSupport.goOffline;
import static com.ralmevia.wallpaper.beautifullifequoteswallpaper.AppTestSupport.onlyBrowserHandles;
import static com.ralmevia.wallpaper.beautifullifequoteswallpaper.AppTestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;
import com.ralmevia.wallpaper.beautifullifequoteswallpaper.MyApp;
import com.ralmevia.wallpaper.beautifullifequoteswallpaper.R;
import com.sun.net.httpserver.HttpServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.util.ReflectionHelpers;

import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

@RunWith(RobolectricTestRunner.class)
public class StartActivityTest {

    private HttpServer server;
    /**
     * Scheme, loopback host and chosen port; used both for JSON_URL and for the icon addresses
     * inside the reply.
     */
    private String base;
    /** The list's reply waits for this, so a test sees the request running. */
    private final CountDownLatch release = new CountDownLatch(1);

    @Before
    public void startServer() throws Exception {
        // Port 0 lets the system pick a free port, so each test gets its own server without
        // clashing.
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        base = "http://127.0.0.1:" + server.getAddress().getPort();
        // The app's own asset is served as /red.jpg, so the first row has a real image to decode.
        final byte[] icon = Files.readAllBytes(Paths.get("src/main/assets/wallpaper_red.jpg"));
        server.createContext("/", exchange -> {
            String path = exchange.getRequestURI().getPath();
            byte[] body = new byte[0];
            int status = 200;
            if (path.equals("/apps.json")) {
                try {
                    // The wait is capped at five seconds, so a test that never counts down still
                    // gets its reply in the end.
                    release.await(5, TimeUnit.SECONDS);
                } catch (InterruptedException e) {
                    Thread.currentThread().interrupt();
                }
                // Three entries: a complete one; one with an empty package and an icon address
                // that returns 404; and one with null name and package and an empty icon, covering
                // each fallback a row may need.
                body = ("{\"result\": ["
                        + "{\"app_name\": \"Red\", \"package_name\": \"com.example.red\", \"app_icon\": \"" + base + "/red.jpg\"},"
                        + "{\"app_name\": \"Gone\", \"package_name\": \"\", \"app_icon\": \"" + base + "/missing.png\"},"
                        + "{\"app_name\": null, \"package_name\": null, \"app_icon\": \"\"}]}")
                        .getBytes(StandardCharsets.UTF_8);
            } else if (path.equals("/other.json")) {
                // Valid JSON without a result array, one of the replies after which the list must
                // stay empty.
                body = "{\"apps\": []}".getBytes(StandardCharsets.UTF_8);
            } else if (path.equals("/red.jpg")) {
                body = icon;
            } else {
                // /broken.json returns 500; every other unknown path, /missing.png included,
                // returns 404.
                status = path.equals("/broken.json") ? 500 : 404;
            }
            // For HttpServer, a length of -1 means no body, while 0 would mean a chunked body of
            // unknown length.
            exchange.sendResponseHeaders(status, body.length == 0 ? -1 : body.length);
            exchange.getResponseBody().write(body);
            exchange.close();
        });
        server.start();
        // A static that every test's activity reads, unless a test overwrites it after this point,
        // as appsListStaysEmptyWithoutResult does.
        MyApp.JSON_URL = base + "/apps.json";
    }

    @After
    public void stopServer() {
        // Frees any handler still waiting on the latch before the server stops, so no handler
        // thread is left blocked.
        release.countDown();
        server.stop(0);
    }

    private StartActivity start() {
        // setup runs create, start, resume and makes the activity visible, so its views are ready
        // when this returns.
        return Robolectric.buildActivity(StartActivity.class).setup().get();
    }

    private static ListView list(StartActivity activity) {
        return activity.findViewById(R.id.lv_main_apps_list);
    }

    private StartActivity startWithList() throws InterruptedException {
        StartActivity activity = start();
        release.countDown();
        // getChildCount counts rows that have been laid out, not adapter items, so this also waits
        // for layout.
        assertTrue(waitFor(() -> list(activity).getChildCount() == 3));
        return activity;
    }

    /**
     * Robolectric reports a connection by default, so both ads are requested: the banner's private
     * request field is set and the interstitial reports loaded.
     */
    @Test
    public void startScreenOnlineLoadsTheAds() {
        StartActivity activity = start();
        TextView title = activity.findViewById(R.id.toolbar_title);
        assertEquals("Quote Wallpapers", title.getText().toString());
        assertEquals("Start", ((TextView) activity.findViewById(R.id.btn_start)).getText().toString());
        // Checks through the family name Robolectric records that the title's typeface was loaded
        // from the font asset.
        assertEquals("fonts/Quicksand-Bold.otf", shadowOf(title.getTypeface()).getFontDescription().getFamilyName());
        AdView banner = activity.findViewById(R.id.adView);
        assertEquals(View.VISIBLE, banner.getVisibility());
        assertNotNull(ReflectionHelpers.getField(banner, "request"));
        InterstitialAd interstitial = ReflectionHelpers.getField(activity, "interstitialAd");
        assertTrue(interstitial.isLoaded());
    }

    /**
     * With no network, the activity requests no ads, creates no interstitial, hides the spinner
     * and never sets an adapter on the list.
     */
    @Test
    public void startScreenOfflineHidesTheBannerAndRequestsNothing() {
        goOffline();
        StartActivity activity = start();
        AdView banner = activity.findViewById(R.id.adView);
        assertEquals(View.GONE, banner.getVisibility());
        assertNull(ReflectionHelpers.getField(banner, "request"));
        assertNull(ReflectionHelpers.getField(activity, "interstitialAd"));
        assertEquals(View.GONE, activity.findViewById(R.id.progress_view).getVisibility());
        assertNull(list(activity).getAdapter());
    }

    /**
     * Covers the spinner and the icon fallbacks: row 0 shows the served image, and row 1, whose
     * icon returns 404, shows the ic_launcher_192 resource.
     */
    @Test
    public void appsListShowsEachResultWithItsIcon() throws InterruptedException {
        StartActivity activity = start();
        View progress = activity.findViewById(R.id.progress_view);
        // Still visible here, because the server holds back the reply until release counts down.
        assertEquals(View.VISIBLE, progress.getVisibility());
        release.countDown();
        ListView apps = list(activity);
        // Rows can be laid out before their icons arrive, so all three conditions are polled
        // together.
        assertTrue(waitFor(() -> apps.getChildCount() == 3
                && ((ImageView) apps.getChildAt(0).findViewById(R.id.iv_app_icons)).getDrawable() instanceof BitmapDrawable
                && shadowOf(((ImageView) apps.getChildAt(1).findViewById(R.id.iv_app_icons)).getDrawable())
                        .getCreatedFromResId() == R.drawable.ic_launcher_192));
        assertEquals(View.GONE, progress.getVisibility());
        assertEquals("Red", ((TextView) apps.getChildAt(0).findViewById(R.id.tv_app_names)).getText().toString());
        assertEquals("Gone", ((TextView) apps.getChildAt(1).findViewById(R.id.tv_app_names)).getText().toString());
        ImageView icon = apps.getChildAt(0).findViewById(R.id.iv_app_icons);
        // Polls until the first row's bitmap has a height of 400, not merely until some bitmap is
        // present.
        assertTrue(waitFor(() -> ((BitmapDrawable) icon.getDrawable()).getBitmap().getHeight() == 400));

        // The first row, recycled for the entry with a null name and no icon, keeps nothing of "Red".
        View row = apps.getAdapter().getView(2, apps.getChildAt(0), apps);
        assertEquals("", ((TextView) row.findViewById(R.id.tv_app_names)).getText().toString());
        assertEquals(R.drawable.ic_launcher_192, shadowOf(((ImageView) row.findViewById(R.id.iv_app_icons)).getDrawable()).getCreatedFromResId());
    }

    /**
     * Three failures: JSON without a result array, an HTTP 500, and a loopback address on port 1
     * where the connection does not succeed. Each must end with the spinner hidden and no adapter
     * set.
     */
    @Test
    public void appsListStaysEmptyWithoutResult() throws InterruptedException {
        // The latch is never released here, but none of these paths waits on it.
        for (String path : new String[] {"/other.json", "/broken.json", "/"}) {
            MyApp.JSON_URL = path.equals("/") ? "http://127.0.0.1:1/apps.json" : base + path;
            StartActivity activity = start();
            View progress = activity.findViewById(R.id.progress_view);
            // The path is passed as the assertion message, so a failure names its case.
            assertTrue(path, waitFor(() -> progress.getVisibility() == View.GONE));
            assertNull(path, list(activity).getAdapter());
        }
    }

    /**
     * Row 0's package, com.example.red, must appear in the market address. assertEquals compares
     * the whole flags int, so no flag beyond these three may be set.
     */
    @Test
    public void tappingAnAppOpensItsStorePage() throws InterruptedException {
        StartActivity activity = startWithList();
        ListView apps = list(activity);
        apps.performItemClick(apps.getChildAt(0), 0, 0);
        Intent market = shadowOf(activity).getNextStartedActivity();
        assertEquals(Uri.parse("market://details?id=com.example.red"), market.getData());
        assertEquals(Intent.FLAG_ACTIVITY_NO_HISTORY | Intent.FLAG_ACTIVITY_MULTIPLE_TASK
                | Intent.FLAG_ACTIVITY_NEW_DOCUMENT, market.getFlags());

        // Empty and null package names open nothing.
        apps.performItemClick(apps.getChildAt(1), 1, 1);
        apps.performItemClick(apps.getChildAt(2), 2, 2);
        // One null check covers both taps, since an activity started by either tap would be
        // returned first.
        assertNull(shadowOf(activity).getNextStartedActivity());
    }

    /**
     * With checkActivities on, the market: intent has no handler, so the test passes only if the
     * activity falls back to the web address that the browser resolves.
     */
    @Test
    public void tappingAnAppOpensTheWebStoreWithoutAMarketApp() throws InterruptedException {
        Uri web = Uri.parse("http://play.google.com/store/apps/details?id=com.example.red");
        onlyBrowserHandles(web);
        StartActivity activity = startWithList();
        list(activity).performItemClick(list(activity).getChildAt(0), 0, 0);
        assertEquals(web, shadowOf(activity).getNextStartedActivity().getData());
    }

    /**
     * Online, the click uses up the loaded interstitial and still opens MainActivity. Offline
     * there is no interstitial, and the click must still open MainActivity.
     */
    @Test
    public void startButtonShowsTheInterstitialThenOpensMainActivity() {
        StartActivity activity = start();
        activity.findViewById(R.id.btn_start).performClick();
        assertEquals(MainActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        assertFalse(((InterstitialAd) ReflectionHelpers.getField(activity, "interstitialAd")).isLoaded());

        // A second activity is built after going offline, so it starts without any ads.
        goOffline();
        StartActivity offline = start();
        offline.findViewById(R.id.btn_start).performClick();
        assertEquals(MainActivity.class.getName(), shadowOf(offline).getNextStartedActivity().getComponent().getClassName());
    }

    /**
     * First back press: the dialog shows with a native ad request, and No closes it without
     * finishing the activity. Second back press: Yes finishes the activity.
     */
    @Test
    public void backShowsTheExitDialog() {
        StartActivity activity = start();
        activity.onBackPressed();
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        assertNotNull(ReflectionHelpers.getField(dialog.findViewById(R.id.native_ad), "request"));
        dialog.findViewById(R.id.btn_no).performClick();
        assertFalse(dialog.isShowing());
        assertFalse(activity.isFinishing());

        activity.onBackPressed();
        ShadowDialog.getLatestDialog().findViewById(R.id.btn_yes).performClick();
        assertTrue(activity.isFinishing());
    }

    /**
     * Offline, the exit dialog hides its native ad view.
     */
    @Test
    public void exitDialogOfflineHidesTheNativeAd() {
        goOffline();
        StartActivity activity = start();
        activity.onBackPressed();
        assertEquals(View.GONE, ShadowDialog.getLatestDialog().findViewById(R.id.native_ad).getVisibility());
    }
}
