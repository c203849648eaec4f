/*
 * Static helpers that choose between platform APIs by Build.VERSION.SDK_INT, handing newer levels
 * to version-specific classes and falling back to older Resources calls below them. The oldest
 * drawable path resolves resource references through one shared TypedValue, guarded by a lock.
 */
package unnamed;

import android.content.Context;
import android.content.Intent;
import android.content.res.ColorStateList;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.os.Bundle;
import android.os.Process;
import android.util.TypedValue;

public class CompatUtils
{
    private static final Object resourcesLock = new Object();
    private static TypedValue tempValue;

    /**
     * Returns true once the intents are handed off on API 11 or later, and false below 11 with
     * nothing started; options are passed on only from API 16.
     */
    public static boolean startActivitiesCompat(Context context, Intent[] intents, Bundle options)
    {
        if (Build.VERSION.SDK_INT >= 16)
        {
            ActivityStarterApi16.startActivities(context, intents, options);
            return true;
        }
        if (Build.VERSION.SDK_INT >= 11)
        {
            ActivityStarterApi11.startActivities(context, intents);
            return true;
        }
        return false;
    }

    public static final Drawable getDrawableCompat(Context context, int id)
    {
        if (Build.VERSION.SDK_INT >= 21)
            return DrawableLoaderApi21.getDrawable(context, id);
        else if (Build.VERSION.SDK_INT >= 16)
        {
            return context.getResources().getDrawable(id);
        }
        else
        {
            // resolve the final resource id first on older platforms
            int resourceId;
            // The lock guards the shared tempValue, which is created once on first use. getValue
            // with resolveRefs true follows references, so resourceId holds the final drawable id.
            synchronized (resourcesLock)
            {
                if (tempValue == null)
                    tempValue = new TypedValue();
                context.getResources().getValue(id, tempValue, true);
                resourceId = tempValue.resourceId;
            }
            // Loading runs outside the lock because it needs only the local resourceId.
            return context.getResources().getDrawable(resourceId);
        }
    }

    public static final ColorStateList getColorStateListCompat(Context context, int id)
    {
        if (Build.VERSION.SDK_INT >= 23)
            return ColorLoaderApi23.getColorStateList(context, id);
        else
            return context.getResources().getColorStateList(id);
    }

    public static int checkSelfPermissionCompat(Context context, String permission)
    {
        // A null permission is rejected here, before it reaches checkPermission.
        if (permission == null)
            throw new IllegalArgumentException("permission is null");
        // The check uses this process's own pid and uid and returns PERMISSION_GRANTED or
        // PERMISSION_DENIED.
        return context.checkPermission(permission, Process.myPid(), Process.myUid());
    }

    public static boolean isRestricted(Context context)
    {
        // On platforms that are not supported, the context is always reported as not restricted.
        if (PlatformVersion.isSupported())
            return RestrictionCheck.isRestricted(context);
        return false;
    }
}
