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
     * Returns false below API 11, where nothing is started; the bundle is only passed on API 16
     * and up.
     */
    public static boolean startActivitiesCompat(Context paramContext, Intent[] paramArrayOfIntent, Bundle paramBundle)
    {
        if (Build.VERSION.SDK_INT >= 16)
        {
            ActivityStarterApi16.startActivities(paramContext, paramArrayOfIntent, paramBundle);
            return true;
        }
        boolean bool = Build.VERSION.SDK_INT >= 11;
        if (bool)
        {
            ActivityStarterApi11.startActivities(paramContext, paramArrayOfIntent);
            return true;
        }
        return false;
    }

    public static final Drawable getDrawableCompat(Context paramContext, int paramInt)
    {
        if (Build.VERSION.SDK_INT >= 21)
            return DrawableLoaderApi21.getDrawable(paramContext, paramInt);
        else if (Build.VERSION.SDK_INT >= 16)
        {
            return paramContext.getResources().getDrawable(paramInt);
        }
        else
        {
            // resolve the final resource id first on older platforms
            int i;
            // tempValue is shared static scratch, so the lock keeps concurrent callers from
            // overwriting it.
            synchronized (resourcesLock)
            {
                if (tempValue == null)
                    tempValue = new TypedValue();
                // With resolveRefs true, references are followed, so resourceId is the final
                // drawable id.
                paramContext.getResources().getValue(paramInt, tempValue, true);
                i = tempValue.resourceId;
            }
            return paramContext.getResources().getDrawable(i);
        }
    }

    public static final ColorStateList getColorStateListCompat(Context paramContext, int paramInt)
    {
        if (Build.VERSION.SDK_INT >= 23)
            return ColorLoaderApi23.getColorStateList(paramContext, paramInt);
        else
            return paramContext.getResources().getColorStateList(paramInt);
    }

    public static int checkSelfPermissionCompat(Context paramContext, String paramString)
    {
        // A null permission is rejected here rather than passed to checkPermission.
        if (paramString == null)
            throw new IllegalArgumentException("permission is null");
        // Checks against this process's pid and uid, so the result is for the calling app.
        return paramContext.checkPermission(paramString, Process.myPid(), Process.myUid());
    }

    public static boolean isRestricted(Context paramContext)
    {
        // Reports false whenever the platform check fails.
        if (PlatformVersion.isSupported())
            return RestrictionCheck.isRestricted(paramContext);
        return false;
    }
}
