/*
 * Extracts attachment file names from server paths and wraps local files in FileProvider content
 * Uris so other apps can open them.
 */
package cn.sh.cares.csx.utils;

import android.content.Context;
import android.net.Uri;
import android.support.v4.content.FileProvider;

import java.io.File;

/**
 * 附件文件名与本地文件 Uri
 */
public class FilesUtils {

    /**
     * 服务器路径中的文件名，如 "1490862737560/word1.docx" 得 "word1.docx"
     */
    public static String formatFileName(String httpPath) {
        String path = httpPath.trim();
        // Takes the later of the last '/' and the last '\\', so "a\\b/c.txt" gives "c.txt". With
        // neither present the trimmed path is returned whole, and a null path throws.
        int slash = Math.max(path.lastIndexOf('/'), path.lastIndexOf('\\'));
        return slash < 0 ? path : path.substring(slash + 1);
    }

    /**
     * 本地文件交给其它应用打开用的 content:// Uri（清单中的 FileProvider）
     */
    public static Uri getUriForFile(Context context, File file) {
        // The authority must match the provider declared in the manifest, and FileProvider throws
        // if the file lies outside its configured paths.
        return FileProvider.getUriForFile(context, context.getPackageName() + ".fileprovider", file);
    }
}
