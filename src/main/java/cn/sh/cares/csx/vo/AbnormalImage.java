/*
 * A mutable holder for one image's Uri, server path and real file path. It is not Serializable,
 * unlike the other beans here.
 */
package cn.sh.cares.csx.vo;

import android.net.Uri;

/**
 * 异常上报页面的一张图片：本地选择的图片有 uri，已上传的图片只有 httpPath。
 */
public class AbnormalImage {

    private Uri uri;
    private String httpPath;
    /**
     * Set independently of uri and httpPath, and nothing here keeps the three consistent.
     */
    private String realPath;

    public AbnormalImage() {
    }

    public Uri getUri() {
        return uri;
    }

    public void setUri(Uri uri) {
        this.uri = uri;
    }

    public String getHttpPath() {
        return httpPath;
    }

    public void setHttpPath(String httpPath) {
        this.httpPath = httpPath;
    }

    public String getRealPath() {
        return realPath;
    }

    public void setRealPath(String realPath) {
        this.realPath = realPath;
    }
}
