/*
 * Serializable bean with a single name string, read and written through getName and setName; it
 * defaults to null.
 */
package cn.sh.cares.csx.vo;

import java.io.Serializable;

/**
 * 航班列表筛选项（地区/机型/状态）。
 */
public class Screen implements Serializable {

    private static final long serialVersionUID = 1L;

    private String name;

    public Screen() {
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }
}
