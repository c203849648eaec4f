/*
 * Looks up the launcher activity through the package manager instead of naming it, builds it
 * through setup, and advances the main looper until the apps list has an adapter. It then prints
 * the toolbar title, the start button text and each row's app name, draws the decor view into a
 * bitmap and writes it out as a PNG. There are no assertions; the test fails only if something
 * throws, for example when no launch intent resolves or the file cannot be written.
 */
package com.ralmevia.wallpaper.beautifullifequoteswallpaper;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;
import android.widget.Button;
import android.widget.ListView;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

import java.io.FileOutputStream;
import java.time.Duration;

/**
 * The app's start (README): opens the launcher activity as the phone would, with the more-apps
 * server of stubs/more-apps running, prints what the screen shows and saves it as
 * target/start-screen.png. Run on its own: mvn -B test -Dtest=Launch
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class Launch {

    @Test
    public void start() throws Exception {
        Intent launcher = RuntimeEnvironment.getApplication().getPackageManager()
                .getLaunchIntentForPackage(RuntimeEnvironment.getApplication().getPackageName());
        Activity screen = Robolectric.buildActivity(
                Class.forName(launcher.getComponent().getClassName()).asSubclass(Activity.class), launcher)
                .setup().get();
        ListView apps = screen.findViewById(R.id.lv_main_apps_list);
        // Runs at least 25 rounds of 20 ms even after the adapter is set, and gives up after 150
        // rounds (three seconds) if it never is; a list without an adapter is not an error.
        for (int i = 0; i < 150 && (apps.getAdapter() == null || i < 25); i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
            Thread.sleep(20);
        }
        System.out.println("Title: " + ((TextView) screen.findViewById(R.id.toolbar_title)).getText());
        System.out.println("Button: " + ((Button) screen.findViewById(R.id.btn_start)).getText());
        // The null check means no rows are printed when the list never loaded; getView with a null
        // convert view builds a new row for each index.
        for (int i = 0; apps.getAdapter() != null && i < apps.getAdapter().getCount(); i++) {
            View row = apps.getAdapter().getView(i, null, apps);
            System.out.println("App: " + ((TextView) row.findViewById(R.id.tv_app_names)).getText());
        }
        View decor = screen.getWindow().getDecorView();
        // Uses the decor view's laid-out size; if that size were zero, createBitmap would throw.
        // The class's native graphics mode is what makes drawing produce real pixels.
        Bitmap bitmap = Bitmap.createBitmap(decor.getWidth(), decor.getHeight(), Bitmap.Config.ARGB_8888);
        decor.draw(new Canvas(bitmap));
        try (FileOutputStream out = new FileOutputStream("target/start-screen.png")) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("Screen saved: target/start-screen.png");
    }
}
