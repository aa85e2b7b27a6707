/*
 * Serializable bean of three strings, version, description and url, filled through setters and
 * read through getters; the class compares no versions and checks no url, so callers handle both.
 */
package cn.sh.cares.csx.vo;

import java.io.Serializable;

/**
 * update.txt 中的版本信息：版本号、说明、下载地址。
 */
public class UpdateInfo implements Serializable {

    private static final long serialVersionUID = 1L;

    private String version;
    private String description;
    private String url;

    public UpdateInfo() {
    }

    public String getVersion() {
        return version;
    }

    public void setVersion(String version) {
        this.version = version;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }
}
