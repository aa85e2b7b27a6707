/*
 * Serializable monthly figures: int plan and finished counts plus a float ratio, stored as given
 * and exposed through plain accessors.
 */
package cn.sh.cares.csx.vo.target;

import java.io.Serializable;

/**
 * 生产指标（月）：本月计划、已完成和完成率。
 */
public class MonthTarget implements Serializable {

    private static final long serialVersionUID = 1L;

    private int monthPlan;
    private int finished;
    /**
     * Stored as given rather than computed from the counts, so it can differ from finished divided
     * by monthPlan.
     */
    private float ratio;

    public MonthTarget() {
    }

    public int getMonthPlan() {
        return monthPlan;
    }

    public void setMonthPlan(int monthPlan) {
        this.monthPlan = monthPlan;
    }

    public int getFinished() {
        return finished;
    }

    public void setFinished(int finished) {
        this.finished = finished;
    }

    public float getRatio() {
        return ratio;
    }

    public void setRatio(float ratio) {
        this.ratio = ratio;
    }
}
