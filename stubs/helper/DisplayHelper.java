/*
 * Stand-in for the outside debug helper that links a debug build to the IDE named by its package.
 * No such IDE runs here, so init does nothing.
 */
package helper;

import android.app.Activity;

public class DisplayHelper {
    public static void init(Activity activity, String idePackage) {
    }
}
