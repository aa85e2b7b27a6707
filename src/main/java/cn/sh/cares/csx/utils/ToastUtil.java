/*
 * Shows short or long toasts on the application context, throttled together. Both methods share
 * lastTime, so a toast requested within 2000 ms of the last one shown is dropped, not queued.
 */
package cn.sh.cares.csx.utils;

import android.content.Context;
import android.widget.Toast;

public class ToastUtil {
    private static long lastTime;

    public static void shortToast(Context mContext, String info) {

        long currentTime = System.currentTimeMillis();
        if (mContext == null) {
            return;
        }
        if (lastTime == 0 || currentTime - lastTime >= 2000l) {
            // Concatenating with "" turns a null info into the text "null".
            Toast.makeText(mContext.getApplicationContext(), "" + info,
                    Toast.LENGTH_SHORT).show();
            lastTime = currentTime;
        }

    }

    public static void longToast(Context mContext, String info) {
        long currentTime = System.currentTimeMillis();
        if (mContext == null) {
            return;
        }
        if (lastTime == 0 || currentTime - lastTime >= 2000l) {
            Toast.makeText(mContext.getApplicationContext(), "" + info,
                    Toast.LENGTH_LONG).show();
            lastTime = currentTime;
        }
    }
}
