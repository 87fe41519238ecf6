package optimus;

import android.content.Context;

/**
 * Start of the used-car part inside a host app: it keeps the application context the used-car
 * pages are opened with.
 */
public class OptimusNavigator {
    private static Context context;

    public static void init(Context context) {
        OptimusNavigator.context = context.getApplicationContext();
    }
}
