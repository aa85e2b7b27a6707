/*
 * Holds the figures for flights departing more than an hour late, pairing each count or ratio with
 * a float threshold so a consumer can compare value against limit. No comparison or arithmetic
 * happens in the class: delayOneHourRatio is stored as given, not computed from delayOneHourCnt
 * and allOutCnt. The hourly list stays null until setHourExecuteRateList is called, and the setter
 * keeps the caller's list reference.
 */
package cn.sh.cares.csx.vo.general;

import java.io.Serializable;
import java.util.List;

public class FlightLargeDelay implements Serializable {
    private static final long serialVersionUID = 1L;
    private int delayOneHourCnt;
    private int allOutCnt;
    /**
     * A caller computing this as delayOneHourCnt / allOutCnt, e.g. 6 / 120 = 0.05, gets NaN or
     * infinity from float division when allOutCnt is 0, and this field stores whatever is passed.
     */
    private float delayOneHourRatio;
    private float delayOneHourRatioThreshold;

    //晚飞超一小时原因统计
    private int noTakeoffAndLanding;//无出港航班

    private float noTakeoffAndLandingThreshold;//无出港航班阈值

    /**
     * The count is an int but its threshold is a float, so a comparison between them widens the
     * count to float.
     */
    private int glqPassenCnt;//隔离区过站乘客数

    private float glqPassenThreshold;//隔离区过站乘客数阈值

    private List<HourToCount> hourExecuteRateList;//每小时执行率(小时 ，执行率)

    private float executeRateThreshold;//执行率阈值

    /**
     * Returns the stored reference, so changes the caller makes to the list are seen by this
     * object too.
     */
    public List<HourToCount> getHourExecuteRateList() {
        return hourExecuteRateList;
    }

    public void setHourExecuteRateList(List<HourToCount> hourExecuteRateList) {
        this.hourExecuteRateList = hourExecuteRateList;
    }

    public float getExecuteRateThreshold() {
        return executeRateThreshold;
    }

    public void setExecuteRateThreshold(float executeRateThreshold) {
        this.executeRateThreshold = executeRateThreshold;
    }

    public int getGlqPassenCnt() {
        return glqPassenCnt;
    }

    public void setGlqPassenCnt(int glqPassenCnt) {
        this.glqPassenCnt = glqPassenCnt;
    }

    public float getGlqPassenThreshold() {
        return glqPassenThreshold;
    }

    public void setGlqPassenThreshold(float glqPassenThreshold) {
        this.glqPassenThreshold = glqPassenThreshold;
    }

    public int getDelayOneHourCnt() {
        return delayOneHourCnt;
    }

    public void setDelayOneHourCnt(int delayOneHourCnt) {
        this.delayOneHourCnt = delayOneHourCnt;
    }

    public int getAllOutCnt() {
        return allOutCnt;
    }

    public void setAllOutCnt(int allOutCnt) {
        this.allOutCnt = allOutCnt;
    }

    public float getDelayOneHourRatio() {
        return delayOneHourRatio;
    }

    public void setDelayOneHourRatio(float delayOneHourRatio) {
        this.delayOneHourRatio = delayOneHourRatio;
    }

    public float getDelayOneHourRatioThreshold() {
        return delayOneHourRatioThreshold;
    }

    public void setDelayOneHourRatioThreshold(float delayOneHourRatioThreshold) {
        this.delayOneHourRatioThreshold = delayOneHourRatioThreshold;
    }

    public int getNoTakeoffAndLanding() {
        return noTakeoffAndLanding;
    }

    public void setNoTakeoffAndLanding(int noTakeoffAndLanding) {
        this.noTakeoffAndLanding = noTakeoffAndLanding;
    }

    public float getNoTakeoffAndLandingThreshold() {
        return noTakeoffAndLandingThreshold;
    }

    public void setNoTakeoffAndLandingThreshold(float noTakeoffAndLandingThreshold) {
        this.noTakeoffAndLandingThreshold = noTakeoffAndLandingThreshold;
    }
}
