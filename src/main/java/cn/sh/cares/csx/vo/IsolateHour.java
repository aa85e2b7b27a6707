/*
 * Serializable pair of two strings, an hour label and a count, kept as text so callers format or
 * parse them themselves.
 */
package cn.sh.cares.csx.vo;

import java.io.Serializable;

/**
 * 按小时显示的一行：小时和数量（文本）。
 */
public class IsolateHour implements Serializable {

    private static final long serialVersionUID = 1L;

    private String hour;
    private String num;

    public IsolateHour() {
    }

    public String getHour() {
        return hour;
    }

    public void setHour(String hour) {
        this.hour = hour;
    }

    public String getNum() {
        return num;
    }

    public void setNum(String num) {
        this.num = num;
    }
}
