/*
 * Parent activity that keeps itself in ActivityCollector from creation to destruction. It counts
 * resumed activities in a static counter so isRunInBack can tell whether any activity is in front.
 */
package cn.sh.cares.csx.ui;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;

import java.io.IOException;
import java.io.InputStream;

import cn.sh.cares.csx.R;

/**
 * Activity 的父类：登记到 ActivityCollector，记录应用是否在后台，提供背景图
 */
public class BaseActivity extends FragmentActivity {
    /** 处于前台的 Activity 数量 */
    private static int resumed;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ActivityCollector.addActivity(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Paired with the decrement in onPause; all subclasses share this one counter.
        resumed++;
    }

    @Override
    protected void onPause() {
        super.onPause();
        resumed--;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        ActivityCollector.removeActivity(this);
    }

    /**
     * 应用是否在后台运行
     */
    public static boolean isRunInBack() {
        // When switching activities, the old one pauses before the new one resumes, so this can
        // briefly return true.
        return resumed <= 0;
    }

    /**
     * 以一半的宽高解码公共背景 all_bg
     */
    @SuppressWarnings("deprecation")
    public BitmapDrawable setBG() {
        BitmapFactory.Options opts = new BitmapFactory.Options();
        opts.inPreferredConfig = Bitmap.Config.ARGB_8888;
        // Halves each side: a 1080x1920 image decodes to 540x960, a quarter of the pixels, at 4
        // bytes each under ARGB_8888.
        opts.inSampleSize = 2;
        InputStream in = getResources().openRawResource(R.drawable.all_bg);
        Bitmap bmp;
        try {
            bmp = BitmapFactory.decodeStream(in, null, opts);
        } finally {
            try {
                // Closed in finally so the stream is released even if decoding throws.
                in.close();
            } catch (IOException ignored) {
            }
        }
        return new BitmapDrawable(getResources(), bmp);
    }
}
