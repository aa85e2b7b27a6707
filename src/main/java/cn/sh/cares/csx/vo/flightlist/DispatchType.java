/*
 * Serializable group header with a long id and a type name that owns a list of DispatchChild
 * items, giving a two-level structure of types and their children.
 */
package cn.sh.cares.csx.vo.flightlist;

import java.io.Serializable;
import java.util.List;

/**
 * 按类型分组的保障环节。
 */
public class DispatchType implements Serializable {

    private static final long serialVersionUID = 1L;

    private long id;
    private String typeName;
    /**
     * No default, so null until set; the getter returns the stored list itself, not a copy.
     */
    private List<DispatchChild> dispatchs;

    public DispatchType() {
    }

    public long getId() {
        return id;
    }

    public void setId(long id) {
        this.id = id;
    }

    public String getTypeName() {
        return typeName;
    }

    public void setTypeName(String typeName) {
        this.typeName = typeName;
    }

    public List<DispatchChild> getDispatchs() {
        return dispatchs;
    }

    public void setDispatchs(List<DispatchChild> dispatchs) {
        this.dispatchs = dispatchs;
    }
}
