/*
 * Static helpers that change the simulated Robolectric device. goOffline clears the active
 * network. onlyBrowserHandles registers one resolvable VIEW intent and makes every unresolvable
 * start fail. waitFor advances the main looper while real time passes, so replies produced on
 * background threads get delivered. The first two change shared application state, so they must
 * run before building the activity they should affect.
 */
package com.ralmevia.wallpaper.beautifullifequoteswallpaper;

import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ResolveInfo;
import android.net.ConnectivityManager;
import android.net.Uri;
import android.os.Looper;

import org.robolectric.RuntimeEnvironment;

import java.time.Duration;
import java.util.function.BooleanSupplier;

/**
 * What the app's tests share: going offline, a phone with a browser but no store app, and waiting
 * for Volley's and Picasso's replies.
 */
public class AppTestSupport {

    /** The ConnectivityManager reports no active network from now on. */
    public static void goOffline() {
        ConnectivityManager connectivity = (ConnectivityManager)
                RuntimeEnvironment.getApplication().getSystemService(Context.CONNECTIVITY_SERVICE);
        // getActiveNetworkInfo then returns null, so code that checks it sees no connection.
        shadowOf(connectivity).setActiveNetworkInfo(null);
    }

    /** Only a browser handles this web address; starting anything else fails as on a phone. */
    public static void onlyBrowserHandles(Uri web) {
        ResolveInfo browser = new ResolveInfo();
        browser.activityInfo = new ActivityInfo();
        browser.activityInfo.packageName = "com.example.browser";
        browser.activityInfo.name = "Browser";
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager())
                .addResolveInfoForIntent(new Intent(Intent.ACTION_VIEW, web), browser);
        // checkActivities(true) makes starting an activity throw ActivityNotFoundException for any
        // intent without a registered resolver, such as a market: link.
        shadowOf(RuntimeEnvironment.getApplication()).checkActivities(true);
    }

    /** Runs the main looper until the condition holds, for five seconds at most. */
    public static boolean waitFor(BooleanSupplier condition) throws InterruptedException {
        // 250 rounds of 20 ms make up the five seconds. Both steps are needed: idling advances the
        // looper's simulated clock, while sleeping gives threads that run in real time a chance to
        // finish.
        for (int i = 0; i < 250 && !condition.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
            Thread.sleep(20);
        }
        // Checked once more after the loop, so a condition met during the last round still returns
        // true.
        return condition.getAsBoolean();
    }
}
