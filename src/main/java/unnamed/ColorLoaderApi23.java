/*
 * Static pass-through to Context.getColorStateList; that method does not exist below API 23, so
 * callers must not reach it there.
 */
package unnamed;

import android.content.Context;
import android.content.res.ColorStateList;

/** Loads a colour state list for the context's theme, as API 23 allows. */
class ColorLoaderApi23 {
    static ColorStateList getColorStateList(Context context, int id) {
        return context.getColorStateList(id);
    }
}
