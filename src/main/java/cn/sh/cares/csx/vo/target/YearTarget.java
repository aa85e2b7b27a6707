/*
 * Serializable yearly figures: int counts yearPlan, planFinished and finished, and float ratios
 * planRatio and finishedRatio, all stored as given through plain accessors.
 */
package cn.sh.cares.csx.vo.target;

import java.io.Serializable;

/**
 * 生产指标（年）：全年计划、按时间应完成、已完成及其占全年计划的比例。
 */
public class YearTarget implements Serializable {

    private static final long serialVersionUID = 1L;

    private int yearPlan;
    private int planFinished;
    private int finished;
    /**
     * Neither ratio is derived here: with yearPlan 1000 and finished 250, finished divided by
     * yearPlan is 0.25, but finishedRatio holds whatever was set, so the two can differ.
     */
    private float planRatio;
    private float finishedRatio;

    public YearTarget() {
    }

    public int getYearPlan() {
        return yearPlan;
    }

    public void setYearPlan(int yearPlan) {
        this.yearPlan = yearPlan;
    }

    public int getPlanFinished() {
        return planFinished;
    }

    public void setPlanFinished(int planFinished) {
        this.planFinished = planFinished;
    }

    public int getFinished() {
        return finished;
    }

    public void setFinished(int finished) {
        this.finished = finished;
    }

    public float getPlanRatio() {
        return planRatio;
    }

    public void setPlanRatio(float planRatio) {
        this.planRatio = planRatio;
    }

    public float getFinishedRatio() {
        return finishedRatio;
    }

    public void setFinishedRatio(float finishedRatio) {
        this.finishedRatio = finishedRatio;
    }
}
