/*
 * Static wrapper that forwards an intent array to Context.startActivities without an options
 * bundle.
 */
package unnamed;

import android.content.Context;
import android.content.Intent;

/** Starts intents with the call of API 11. */
class ActivityStarterApi11 {
    static void startActivities(Context context, Intent[] intents) {
        context.startActivities(intents);
    }
}
