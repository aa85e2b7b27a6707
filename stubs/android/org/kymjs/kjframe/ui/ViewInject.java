package org.kymjs.kjframe.ui;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.widget.Toast;

/**
 * Stand-in for KJFrame's ViewInject (org.kymjs.kjframe, not served by any registry): the toasts
 * the app shows through it.
 */
public class ViewInject {

    private static Context appContext;

    /** 用最近一次传入的Context显示 */
    public static void toast(String msg) {
        if (appContext != null) {
            toast(appContext, msg);
        }
    }

    public static void toast(final Context context, final String msg) {
        appContext = context.getApplicationContext();
        if (Looper.myLooper() == Looper.getMainLooper()) {
            Toast.makeText(context, msg, Toast.LENGTH_SHORT).show();
        } else {
            new Handler(Looper.getMainLooper()).post(new Runnable() {
                @Override
                public void run() {
                    Toast.makeText(context, msg, Toast.LENGTH_SHORT).show();
                }
            });
        }
    }

    /** 以后toast(String)使用的Context */
    public static void init(Context context) {
        appContext = context.getApplicationContext();
    }
}
