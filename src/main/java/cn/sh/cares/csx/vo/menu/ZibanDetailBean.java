/*
 * Serializable tree node: a name string plus a list of child nodes of the same type, so a whole
 * tree nests inside one root.
 */
package cn.sh.cares.csx.vo.menu;

import java.io.Serializable;
import java.util.List;

/**
 * 值班情况树的一个节点（/dms/duty/list），dlist 为下一级节点。
 */
public class ZibanDetailBean implements Serializable {

    private static final long serialVersionUID = 1L;

    private String mname;
    /**
     * Recursion over children must handle a null list as well as an empty one.
     */
    private List<ZibanDetailBean> dlist;

    public ZibanDetailBean() {
    }

    public String getMname() {
        return mname;
    }

    public void setMname(String mname) {
        this.mname = mname;
    }

    public List<ZibanDetailBean> getDlist() {
        return dlist;
    }

    public void setDlist(List<ZibanDetailBean> dlist) {
        this.dlist = dlist;
    }
}
