/*
 * A lazily created singleton that builds path names for new photo files in the csx/photo directory
 * on external storage.
 */
package cn.sh.cares.csx.utils;

import android.os.Environment;

import java.io.File;

/**
 * 本地文件路径
 */
public class FileUtils {
    private static FileUtils inst;

    public static synchronized FileUtils getInst() {
        if (inst == null) {
            inst = new FileUtils();
        }
        return inst;
    }

    /**
     * 拍照保存的图片路径
     */
    public String getPhotoPathForLockWallPaper() {
        // Only builds a path and creates neither the directory nor the file. The millisecond
        // timestamp gives a name of the form photo_<millis>.jpg.
        File dir = new File(Environment.getExternalStorageDirectory(), "csx/photo");
        return new File(dir, "photo_" + System.currentTimeMillis() + ".jpg").getAbsolutePath();
    }
}
