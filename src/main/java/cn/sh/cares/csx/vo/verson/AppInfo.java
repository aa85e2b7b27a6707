/*
 * Plain serializable bean for one version entry in a version-list reply: a version string and its
 * update text, read and written through plain accessors with no checks.
 */
package cn.sh.cares.csx.vo.verson;

import java.io.Serializable;

/**
 * 蒲公英 viewGroup 返回的一个版本。
 */
public class AppInfo implements Serializable {

    /**
     * Fixed at 1 so serialized instances stay compatible while the field set is unchanged.
     */
    private static final long serialVersionUID = 1L;

    private String appVersion;
    private String appUpdateDescription;

    public AppInfo() {
    }

    public String getAppVersion() {
        return appVersion;
    }

    public void setAppVersion(String appVersion) {
        this.appVersion = appVersion;
    }

    public String getAppUpdateDescription() {
        return appUpdateDescription;
    }

    public void setAppUpdateDescription(String appUpdateDescription) {
        this.appUpdateDescription = appUpdateDescription;
    }
}
