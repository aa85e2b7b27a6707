/*
 * Serializable triple of a String label called hour, an int count and a float ratio, each read and
 * written through plain accessors.
 */
package cn.sh.cares.csx.vo.general;

import java.io.Serializable;

/**
 * 通用的 名称/小时 - 数量 - 比率 数据（小时分布、延误原因、正常率等）。
 */
public class HourToCount implements Serializable {

    private static final long serialVersionUID = 1L;

    private String hour;
    private int count;
    /**
     * Stored as given; nothing here derives it from count, so the two can disagree.
     */
    private float ratio;

    public HourToCount() {
    }

    public String getHour() {
        return hour;
    }

    public void setHour(String hour) {
        this.hour = hour;
    }

    public int getCount() {
        return count;
    }

    public void setCount(int count) {
        this.count = count;
    }

    public float getRatio() {
        return ratio;
    }

    public void setRatio(float ratio) {
        this.ratio = ratio;
    }
}
