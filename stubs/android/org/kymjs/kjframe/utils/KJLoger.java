package org.kymjs.kjframe.utils;

import android.util.Log;

/**
 * Stand-in for KJFrame's KJLoger (org.kymjs.kjframe, not served by any registry): debug logging.
 */
public final class KJLoger {

    public static boolean IS_DEBUG = true;

    public static void debug(String msg) {
        if (IS_DEBUG) {
            Log.i("debug", msg);
        }
    }
}
