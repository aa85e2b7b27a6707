package org.kymjs.kjframe.utils;

import android.app.Activity;
import android.database.Cursor;
import android.net.Uri;
import android.provider.MediaStore;

import java.io.File;

/**
 * Stand-in for KJFrame's FileUtils (org.kymjs.kjframe, not served by any registry): the Uri to
 * File lookup the chat uses for a picked image.
 */
public final class FileUtils {

    /** content:// 查询媒体库中的路径，file:// 直接取路径 */
    public static File uri2File(Activity aty, Uri uri) {
        if ("file".equals(uri.getScheme())) {
            return new File(uri.getPath());
        }
        String[] projection = {MediaStore.Images.Media.DATA};
        Cursor cursor = aty.getContentResolver().query(uri, projection, null, null, null);
        if (cursor != null) {
            try {
                if (cursor.moveToFirst()) {
                    String path = cursor.getString(cursor.getColumnIndexOrThrow(MediaStore.Images.Media.DATA));
                    if (path != null) {
                        return new File(path);
                    }
                }
            } finally {
                cursor.close();
            }
        }
        return new File(uri.getPath() == null ? "" : uri.getPath());
    }
}
