/*
 * Robolectric tests, with native graphics so that images decode to real pixels. They cover
 * MainActivity's permission request and grid, Full_ImageActivity's download, set, share, rate and
 * about actions, and up and back navigation on each screen. The tap counters in MyApp are static
 * and decide when an interstitial shows, so resetCounters zeroes them before every test. The
 * helpers build the viewer with an id extra, read the private interstitial by reflection, and
 * unwrap chooser intents.
 */
package com.ralmevia.wallpaper.beautifullifequoteswallpaper.ui;

import static com.ralmevia.wallpaper.beautifullifequoteswallpaper.AppTestSupport.goOffline;
import static com.ralmevia.wallpaper.beautifullifequoteswallpaper.AppTestSupport.onlyBrowserHandles;
import static com.ralmevia.wallpaper.beautifullifequoteswallpaper.AppTestSupport.waitFor;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Environment;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.Toolbar;
import android.widget.GridView;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import com.google.android.gms.ads.InterstitialAd;
import com.ralmevia.wallpaper.beautifullifequoteswallpaper.MyApp;
import com.ralmevia.wallpaper.beautifullifequoteswallpaper.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class WallpaperJobsTest {

    /**
     * assertArrayEquals also compares order, so MainActivity must request these four in exactly
     * this order.
     */
    private static final String[] PERMISSIONS = {Manifest.permission.SET_WALLPAPER,
            Manifest.permission.ACCESS_NETWORK_STATE, Manifest.permission.WRITE_EXTERNAL_STORAGE,
            Manifest.permission.READ_EXTERNAL_STORAGE};

    /** Where the viewer saves: the device's external storage, wherever it is mounted. */
    private static File saved(int index) {
        // The index is the page position in the viewer. The path is resolved at call time, so it
        // follows whatever external storage directory Robolectric provides.
        return new File(Environment.getExternalStorageDirectory(), "Flower Power Wallpaper/wallpaper_" + index + ".png");
    }

    @Before
    public void resetCounters() {
        MyApp.gridTapCount = 0;
        MyApp.setTapCount = 0;
        MyApp.downloadTapCount = 0;
    }

    private static Full_ImageActivity viewer(int id) {
        // The id extra selects the starting page, as downloadSavesThePageShown checks with id 2.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), Full_ImageActivity.class).putExtra("id", id);
        return Robolectric.buildActivity(Full_ImageActivity.class, intent).setup().get();
    }

    private static boolean adLoaded(Activity activity) {
        return ((InterstitialAd) ReflectionHelpers.getField(activity, "interstitialAd")).isLoaded();
    }

    /** Taps a view the given times; the interstitial is used up at the last tap and not before. */
    private static void assertAdShownAtTap(Activity activity, int viewId, int taps) {
        // taps - 1 clicks must leave the ad loaded. For example, with taps 9 the view is clicked
        // eight times, the ad is checked as loaded, and the ninth click must use it.
        for (int i = 1; i < taps; i++) {
            activity.findViewById(viewId).performClick();
        }
        assertTrue(adLoaded(activity));
        activity.findViewById(viewId).performClick();
        assertFalse(adLoaded(activity));
    }

    private static Intent chosen(Activity activity, String title) {
        // Removes the next started activity from the queue, so each call consumes one intent.
        Intent chooser = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        assertEquals(title, chooser.getStringExtra(Intent.EXTRA_TITLE));
        // Returns the wrapped intent that the chooser offers to other apps.
        return chooser.getParcelableExtra(Intent.EXTRA_INTENT);
    }

    /**
     * The request uses code 124 and the four permissions. With all results 0 (PERMISSION_GRANTED),
     * a toast shows and the activity stays open. A single denial finishes it. With the permissions
     * granted in advance, no request is made.
     */
    @Test
    public void mainActivityAsksForTheMissingPermissions() {
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        ShadowActivity.PermissionsRequest request = shadowOf(activity).getLastRequestedPermission();
        assertEquals(124, request.requestCode);
        assertArrayEquals(PERMISSIONS, request.requestedPermissions);

        activity.onRequestPermissionsResult(124, PERMISSIONS, new int[] {0, 0, 0, 0});
        assertEquals("All Permission is Granted", ShadowToast.getTextOfLatestToast());
        assertFalse(activity.isFinishing());
        activity.onRequestPermissionsResult(124, PERMISSIONS, new int[] {0, 0, PackageManager.PERMISSION_DENIED, 0});
        assertTrue(activity.isFinishing());

        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(PERMISSIONS);
        MainActivity granted = Robolectric.buildActivity(MainActivity.class).setup().get();
        assertNull(shadowOf(granted).getLastRequestedPermission());
    }

    /**
     * Checks the grid's three items, waiting until each cell holds a decoded bitmap of height 400.
     * Five taps each open the viewer with the tapped position as id. The ad is still loaded before
     * the fifth tap and gone after it, and gridTapCount is back at 0.
     */
    @Test
    public void gridShowsEachWallpaperAndOpensTheTappedOne() throws InterruptedException {
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        GridView grid = activity.findViewById(R.id.grid_view);
        assertEquals(3, grid.getAdapter().getCount());
        assertTrue(waitFor(() -> {
            for (int i = 0; i < 3; i++) {
                ImageView cell = grid.getChildAt(i).findViewById(R.id.grid_image);
                if (!(cell.getDrawable() instanceof BitmapDrawable)
                        || ((BitmapDrawable) cell.getDrawable()).getBitmap().getHeight() != 400) {
                    return false;
                }
            }
            return true;
        }));

        // tap % 3 runs 1, 2, 0, 1, 2, so every cell gets tapped and the positions wrap around.
        for (int tap = 1; tap <= 5; tap++) {
            assertTrue(adLoaded(activity));
            grid.performItemClick(grid.getChildAt(tap % 3), tap % 3, tap % 3);
            Intent opened = shadowOf(activity).getNextStartedActivity();
            assertEquals(Full_ImageActivity.class.getName(), opened.getComponent().getClassName());
            assertEquals(tap % 3, opened.getIntExtra("id", -1));
        }
        assertFalse(adLoaded(activity));
        assertEquals(0, MyApp.gridTapCount);
    }

    @Test
    public void downloadSavesThePageShown() throws IOException {
        Full_ImageActivity activity = viewer(2);
        ViewPager pager = activity.findViewById(R.id.viewpager);
        assertEquals(3, pager.getAdapter().getCount());
        assertEquals(2, pager.getCurrentItem());
        pager.setCurrentItem(1);
        File saved = saved(1);
        // The file is deleted first, so reading it later proves that this run wrote it.
        saved.delete();

        assertAdShownAtTap(activity, R.id.btn_download, 9);
        assertEquals("Wallpaper Downloaded Successfully", ShadowToast.getTextOfLatestToast());
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        byte[] bytes = Files.readAllBytes(saved.toPath());
        BitmapFactory.decodeByteArray(bytes, 0, bytes.length, options);
        assertEquals("image/jpeg", options.outMimeType);
        assertEquals(400, options.outHeight);
        Bitmap image = BitmapFactory.decodeByteArray(bytes, 0, bytes.length);
        assertTrue(android.graphics.Color.green(image.getPixel(120, 200)) > 200);
    }

    /**
     * The ad shows on the fifth Set tap, and then a chooser offers an ATTACH_DATA intent for the
     * saved file of page 0.
     */
    @Test
    public void setSavesAndOffersThePictureToOtherApps() {
        Full_ImageActivity activity = viewer(0);
        assertAdShownAtTap(activity, R.id.btn_set, 5);
        Intent attach = chosen(activity, "Set Picture as");
        assertEquals(Intent.ACTION_ATTACH_DATA, attach.getAction());
        assertEquals(Uri.fromFile(saved(0)), attach.getData());
        assertEquals("image/*", attach.getType());
    }

    @Test
    public void shareSavesAndSendsThePicture() {
        Full_ImageActivity activity = viewer(1);
        File saved = saved(1);
        // The file is deleted first, so exists() at the end proves that sharing saves the picture
        // as well as sending it.
        saved.delete();
        shadowOf(activity).clickMenuItem(R.id.action_share);
        Intent send = chosen(activity, "Choose an app");
        assertEquals(Intent.ACTION_SEND, send.getAction());
        assertEquals(Uri.fromFile(saved), send.getParcelableExtra(Intent.EXTRA_STREAM));
        // The shared text must contain a store link to this app's own package.
        assertTrue(send.getStringExtra(Intent.EXTRA_TEXT).contains("details?id=" + activity.getPackageName()));
        assertTrue(saved.exists());
    }

    /**
     * Rate opens a market: link and closes the dialog, while No starts nothing.
     */
    @Test
    public void rateDialogOpensThisAppsStorePage() {
        Full_ImageActivity activity = viewer(0);
        shadowOf(activity).clickMenuItem(R.id.action_rate);
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertEquals("Rate Quote Wallpapers !", ((TextView) dialog.findViewById(R.id.tv_rate_title)).getText().toString());
        dialog.findViewById(R.id.btn_rate).performClick();
        assertEquals(Uri.parse("market://details?id=" + activity.getPackageName()),
                shadowOf(activity).getNextStartedActivity().getData());
        assertFalse(dialog.isShowing());

        shadowOf(activity).clickMenuItem(R.id.action_rate);
        ShadowDialog.getLatestDialog().findViewById(R.id.btn_no).performClick();
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
        // Null proves that No started nothing, because the intent from the earlier rate tap was
        // already taken.
        assertNull(shadowOf(activity).getNextStartedActivity());

        // Where nothing handles market:, the web store address.
        Uri web = Uri.parse("http://play.google.com/store/apps/details?id=" + activity.getPackageName());
        onlyBrowserHandles(web);
        shadowOf(activity).clickMenuItem(R.id.action_rate);
        ShadowDialog.getLatestDialog().findViewById(R.id.btn_rate).performClick();
        assertEquals(web, shadowOf(activity).getNextStartedActivity().getData());
    }

    /**
     * Builds AboutActivity from the very intent the menu started, then checks the version text it
     * shows.
     */
    @Test
    public void aboutShowsTheVersion() {
        Full_ImageActivity activity = viewer(0);
        shadowOf(activity).clickMenuItem(R.id.action_about);
        Intent about = shadowOf(activity).getNextStartedActivity();
        assertEquals(AboutActivity.class.getName(), about.getComponent().getClassName());
        AboutActivity screen = Robolectric.buildActivity(AboutActivity.class, about).setup().get();
        assertEquals("Version 1.0", ((TextView) screen.findViewById(R.id.tv_version_code)).getText().toString());
    }

    /**
     * Clicks every ImageButton in each screen's toolbar, the navigation button among them, and
     * expects each screen to finish with its interstitial used up. Offline, back on the viewer
     * must still finish it.
     */
    @Test
    public void upAndBackLeaveEachScreenAfterTheInterstitial() {
        Activity[] screens = {Robolectric.buildActivity(MainActivity.class).setup().get(), viewer(0),
                Robolectric.buildActivity(AboutActivity.class).setup().get()};
        for (Activity screen : screens) {
            Toolbar toolbar = screen.findViewById(R.id.toolbar);
            for (int i = 0; i < toolbar.getChildCount(); i++) {
                if (toolbar.getChildAt(i) instanceof ImageButton) {
                    toolbar.getChildAt(i).performClick();
                }
            }
            assertTrue(screen.isFinishing());
            assertFalse(adLoaded(screen));
        }

        // With no network the viewer has no ad to show, yet back must still finish it.
        goOffline();
        Full_ImageActivity offline = viewer(0);
        offline.onBackPressed();
        assertTrue(offline.isFinishing());
    }
}
