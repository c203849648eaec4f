/*
 * Asks UserManager for this package's restriction bundle. A null or empty bundle counts as
 * unrestricted, so the result is true only when the bundle has at least one entry; the call needs
 * API 18.
 */
package unnamed;

import android.content.Context;
import android.os.Bundle;
import android.os.UserManager;

/** Whether the platform sets application restrictions for this app's package. */
class RestrictionCheck {
    static boolean isRestricted(Context context) {
        UserManager userManager = (UserManager) context.getSystemService(Context.USER_SERVICE);
        Bundle restrictions = userManager.getApplicationRestrictions(context.getPackageName());
        return restrictions != null && !restrictions.isEmpty();
    }
}
