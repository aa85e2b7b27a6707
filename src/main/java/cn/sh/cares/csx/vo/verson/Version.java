/*
 * Serializable wrapper around a list of AppInfo entries; the list is stored and returned by
 * reference, and it is null until set.
 */
package cn.sh.cares.csx.vo.verson;

import java.io.Serializable;
import java.util.List;

/**
 * 蒲公英 viewGroup 的返回，data 中最后一项为最新版本。
 */
public class Version implements Serializable {

    private static final long serialVersionUID = 1L;

    private List<AppInfo> data;

    public Version() {
    }

    public List<AppInfo> getData() {
        return data;
    }

    public void setData(List<AppInfo> data) {
        this.data = data;
    }
}
