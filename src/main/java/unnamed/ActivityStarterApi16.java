/*
 * Forwards the intents and the options bundle unchanged to the two-argument
 * Context.startActivities, an overload that does not exist below API 16.
 */
package unnamed;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

/** Starts intents with the options bundle, as API 16 allows. */
class ActivityStarterApi16 {
    static void startActivities(Context context, Intent[] intents, Bundle options) {
        context.startActivities(intents, options);
    }
}
