/*
 * Serializable wrapper whose only state is a list of ReleaseQueue rows, null until setData is
 * called, so callers must check it before iterating.
 */
package cn.sh.cares.csx.vo.menu;

import java.io.Serializable;
import java.util.List;

/**
 * 即将放行航班队列（/wacs/flyout/list）。
 */
public class ReleaseQueueParent implements Serializable {

    private static final long serialVersionUID = 1L;

    private List<ReleaseQueue> data;

    public ReleaseQueueParent() {
    }

    public List<ReleaseQueue> getData() {
        return data;
    }

    public void setData(List<ReleaseQueue> data) {
        this.data = data;
    }
}
