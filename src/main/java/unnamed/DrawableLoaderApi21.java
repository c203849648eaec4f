/*
 * Static pass-through to Context.getDrawable, a method that exists only from API 21.
 */
package unnamed;

import android.content.Context;
import android.graphics.drawable.Drawable;

/** Loads a drawable for the context's theme, as API 21 allows. */
class DrawableLoaderApi21 {
    static Drawable getDrawable(Context context, int id) {
        return context.getDrawable(id);
    }
}
