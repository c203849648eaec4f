/*
 * An Activity holding a private map from Class keys to objects, empty at creation.
 */
package unnamed;

import android.app.Activity;
import android.support.v4.util.SimpleArrayMap;

public class ObjectStoreActivity extends Activity {

    private SimpleArrayMap<Class<?>, Object> instanceCache =
            new SimpleArrayMap<Class<?>, Object>();
}
