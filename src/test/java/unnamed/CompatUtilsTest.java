/*
 * Checks CompatUtils under Robolectric: starting several activities from one call, loading a
 * drawable and a colour state list, answering permission checks, and reporting restriction from
 * the app's restriction bundle. Each test sets up the state it needs through Robolectric shadows
 * of the application, then calls one CompatUtils method and checks what it returns.
 */
package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.os.Bundle;
import android.os.UserManager;

import com.ralmevia.wallpaper.beautifullifequoteswallpaper.R;

import java.util.Arrays;
import java.util.HashSet;
import java.util.Set;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class CompatUtilsTest {

    /**
     * Robolectric builds a fresh application for each test, so shadow changes such as granted
     * permissions or restrictions don't carry into other tests.
     */
    private final Application app = RuntimeEnvironment.getApplication();

    @Test
    public void startActivitiesCompatStartsEachIntent() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        // The class names need not exist, since the shadow only records each intent and never
        // resolves it.
        Intent first = new Intent(Intent.ACTION_VIEW).setClassName(app, "first.Screen");
        Intent second = new Intent(Intent.ACTION_VIEW).setClassName(app, "second.Screen");
        assertTrue(CompatUtils.startActivitiesCompat(activity, new Intent[] {first, second}, null));
        // A set is used because the test needs both intents started, not a given order.
        Set<String> started = new HashSet<>();
        // Each getNextStartedActivity call takes one recorded intent off the shadow's queue, so
        // two calls read both.
        started.add(shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        started.add(shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        assertEquals(new HashSet<>(Arrays.asList("first.Screen", "second.Screen")), started);
    }

    @Test
    public void resourcesLoad() {
        // Only checks that some drawable comes back for a resource of the app itself.
        assertNotNull(CompatUtils.getDrawableCompat(app, R.drawable.ic_launcher_192));
        // The platform's white colour is used, so the list's default colour must equal
        // Color.WHITE.
        assertEquals(Color.WHITE, CompatUtils.getColorStateListCompat(app, android.R.color.white).getDefaultColor());
    }

    @Test
    public void checkSelfPermissionCompatAnswersForThisApp() {
        // Granted through the shadow so that the check below sees this permission as held.
        shadowOf(app).grantPermissions(Manifest.permission.SET_WALLPAPER);
        assertEquals(PackageManager.PERMISSION_GRANTED,
                CompatUtils.checkSelfPermissionCompat(app, Manifest.permission.SET_WALLPAPER));
        // Never granted in this test, so it must come back as denied.
        assertEquals(PackageManager.PERMISSION_DENIED,
                CompatUtils.checkSelfPermissionCompat(app, Manifest.permission.READ_EXTERNAL_STORAGE));
        // A null permission name must fail with IllegalArgumentException rather than give an
        // answer.
        assertThrows(IllegalArgumentException.class, () -> CompatUtils.checkSelfPermissionCompat(app, null));
    }

    @Test
    public void isRestrictedFollowsTheApplicationRestrictions() {
        // With no restriction bundle set yet, the app must not count as restricted.
        assertFalse(CompatUtils.isRestricted(app));
        Bundle restrictions = new Bundle();
        restrictions.putBoolean("no_wallpapers", true);
        // Stored through the UserManager shadow under this app's package name; with no_wallpapers
        // set to true, the check must then report restricted.
        shadowOf((UserManager) app.getSystemService(Context.USER_SERVICE))
                .setApplicationRestrictions(app.getPackageName(), restrictions);
        assertTrue(CompatUtils.isRestricted(app));
    }
}
