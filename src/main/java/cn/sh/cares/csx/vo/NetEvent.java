/*
 * Serializable holder of one boolean flag, set by the constructor or setNet and read with isNet.
 */
package cn.sh.cares.csx.vo;

import java.io.Serializable;

/**
 * 网络状态变化的 EventBus 事件，isNet 为 true 表示网络可用。
 */
public class NetEvent implements Serializable {

    private static final long serialVersionUID = 1L;

    /**
     * Defaults to false when built with the no-argument constructor.
     */
    private boolean isNet;

    public NetEvent() {
    }

    public NetEvent(boolean isNet) {
        this.isNet = isNet;
    }

    public boolean isNet() {
        return isNet;
    }

    public void setNet(boolean isNet) {
        this.isNet = isNet;
    }
}
