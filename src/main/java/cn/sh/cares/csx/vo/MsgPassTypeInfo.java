/*
 * Serializable name with a boolean selection state; the boolean getter uses the get prefix, which
 * bean-style mappers accept as the state property.
 */
package cn.sh.cares.csx.vo;

import java.io.Serializable;

/**
 * 消息过滤设置中的一项：名称和是否选中。
 */
public class MsgPassTypeInfo implements Serializable {

    private static final long serialVersionUID = 1L;

    private String name;
    private boolean state;

    public MsgPassTypeInfo() {
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public boolean getState() {
        return state;
    }

    public void setState(boolean state) {
        this.state = state;
    }
}
