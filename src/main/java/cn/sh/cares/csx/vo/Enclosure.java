/*
 * Pairs a server path with an optional local Uri. It is either built empty and filled by the
 * setters, or given both values at once by the two-argument constructor.
 */
package cn.sh.cares.csx.vo;

import android.net.Uri;

/**
 * 知识库/报表的一个附件：服务器路径，以及下载后的本地 Uri（未下载时为 null）。
 */
public class Enclosure {

    private String httpPath;
    /**
     * A Uri rather than a file path, so it can be passed straight to OpenFiles.open.
     */
    private Uri localPath;

    public Enclosure() {
    }

    public Enclosure(String httpPath, Uri localPath) {
        this.httpPath = httpPath;
        this.localPath = localPath;
    }

    public String getHttpPath() {
        return httpPath;
    }

    public void setHttpPath(String httpPath) {
        this.httpPath = httpPath;
    }

    public Uri getLocalPath() {
        return localPath;
    }

    public void setLocalPath(Uri localPath) {
        this.localPath = localPath;
    }
}
