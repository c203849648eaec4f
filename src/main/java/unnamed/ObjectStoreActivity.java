package unnamed;

import android.app.Activity;

public class ObjectStoreActivity extends Activity {

    /**
     * Keyed by class, so it holds at most one object per class.
     */
    private SmallArrayMap<Class<? extends Object>, Object> instanceCache =
            new SmallArrayMap<Class<? extends Object>, Object>();
}
