/*
 * Opens a downloaded attachment with an ACTION_VIEW intent, taking the MIME type from the file
 * extension found in the last path segment of the Uri.
 */
package cn.sh.cares.csx.utils;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;

import java.util.Locale;

/**
 * 用系统中能打开该类型文件的应用打开已下载的附件
 */
public class OpenFiles {

    public static void open(Uri uri, Activity activity) {
        Intent intent = new Intent(Intent.ACTION_VIEW);
        // Grants the receiving app read access to the content Uri, which it needs to open a
        // FileProvider Uri.
        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        // Data and type are set in one call because Intent.setData and setType each clear the
        // other.
        intent.setDataAndType(uri, mimeType(uri.getLastPathSegment()));
        // If no installed app handles the type, startActivity throws ActivityNotFoundException.
        activity.startActivity(intent);
    }

    /** 按扩展名取 MIME 类型 */
    static String mimeType(String name) {
        String n = name == null ? "" : name.toLowerCase(Locale.ROOT);
        // Only the part after the last dot counts, so "report.final.PDF" gives "pdf". A name with
        // no dot gets an empty extension and therefore the default type.
        String ext = n.lastIndexOf('.') < 0 ? "" : n.substring(n.lastIndexOf('.') + 1);
        switch (ext) {
            case "doc":
            case "docx":
                return "application/msword";
            case "xls":
            case "xlsx":
                return "application/vnd.ms-excel";
            case "ppt":
            case "pptx":
                return "application/vnd.ms-powerpoint";
            case "pdf":
                return "application/pdf";
            case "txt":
                return "text/plain";
            case "jpg":
            case "jpeg":
            case "png":
            case "gif":
            case "bmp":
                // Images, video and audio get wildcard subtypes, so any viewer of that family can
                // take the file.
                return "image/*";
            case "mp4":
            case "3gp":
                return "video/*";
            case "mp3":
            case "amr":
            case "wav":
                return "audio/*";
            default:
                // An unknown extension falls back to any type, so the system can offer every app
                // that accepts ACTION_VIEW.
                return "*/*";
        }
    }
}
