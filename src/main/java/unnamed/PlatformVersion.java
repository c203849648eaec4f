/*
 * Returns true from SDK level 18, the first level where UserManager.getApplicationRestrictions
 * exists.
 */
package unnamed;

import android.os.Build;

/** Whether the platform answers for application restrictions (API 18 and up). */
class PlatformVersion {
    static boolean isSupported() {
        return Build.VERSION.SDK_INT >= 18;
    }
}
