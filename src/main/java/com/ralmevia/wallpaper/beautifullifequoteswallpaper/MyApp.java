package com.ralmevia.wallpaper.beautifullifequoteswallpaper;

import android.app.Application;

/**
 * The application: where the more-apps list is fetched from, and the tap counters that the
 * activities share.
 */
public class MyApp extends Application {

    /**
     * Address of the more-apps list; by default the stand-in server of stubs/more-apps on this
     * machine.
     */
    public static String JSON_URL = "http://localhost:8000/apps.json";

    /** Grid taps (MainActivity), Set taps and Download taps (Full_ImageActivity). */
    public static int gridTapCount, setTapCount, downloadTapCount;
}
