/*
 * Holds planned, finished, unfinished, cancelled and delayed flight counts, split into inbound and
 * outbound. Each is an int set by the caller. Every method only stores or returns one field, so
 * the class keeps none of the sums its field comments describe. A count never set reads as 0.
 */
package cn.sh.cares.csx.vo.general;

import java.io.Serializable;

/**
 * The fixed serialVersionUID keeps Java serialization accepting older streams across compatible
 * field changes.
 */
public class FlightCnt implements Serializable {

    /**
     * 进出港各航班数量状态统计
     */
    private static final long serialVersionUID = 1L;
    //进港计划航班数量
    private int planIn;
    //出港计划航班数量
    private int planOut;
    //两者计划航班数量之和
    private int planTotal;

    //进港实际到达航班数量
    private int inFinished;
    //进港实际未到达航班数量   （不包括取消）
    private int inNoFinished;
    //进港实际取消航班数量
    private int inCancel;
    //进港实际延误航班数量（已到达 未到达）
    private int inDelay;
    //进港实际延误航班数量（已到达）
    private int inFinishedDelay;
    //进港实际延误航班数量 （未到达）
    private int inNoFinishedDelay;


    //出港实际起飞航班数量
    private int outFinished;
    //出港实际未起飞航班数量   （不包括取消）
    private int outNoFinished;
    //出港实际取消航班数量
    private int outCancel;
    //出港实际延误航班数量
    private int outDelay;
    //出港实际延误航班数量（已起飞）
    private int outFinishedDelay;
    //出港实际延误航班数量 （未起飞）
    private int outNoFinishedDelay;


    /**
     * Returns whatever was last set, whether or not it matches the finished and unfinished delay
     * counts.
     */
    public int getInDelay() {
        return inDelay;
    }

    public void setInDelay(int inDelay) {
        this.inDelay = inDelay;
    }

    public int getOutDelay() {
        return outDelay;
    }

    public void setOutDelay(int outDelay) {
        this.outDelay = outDelay;
    }

    /**
     * Returns the stored value, which can differ from getPlanIn() plus getPlanOut() if the setters
     * were called with values that do not add up.
     */
    public int getPlanTotal() {
        return planTotal;
    }

    public void setPlanTotal(int planTotal) {
        this.planTotal = planTotal;
    }

    public int getPlanIn() {
        return planIn;
    }

    public void setPlanIn(int planIn) {
        this.planIn = planIn;
    }

    public int getPlanOut() {
        return planOut;
    }

    public void setPlanOut(int planOut) {
        this.planOut = planOut;
    }

    public int getInFinished() {
        return inFinished;
    }

    public void setInFinished(int inFinished) {
        this.inFinished = inFinished;
    }

    public int getInNoFinished() {
        return inNoFinished;
    }

    public void setInNoFinished(int inNoFinished) {
        this.inNoFinished = inNoFinished;
    }

    public int getInCancel() {
        return inCancel;
    }

    public void setInCancel(int inCancel) {
        this.inCancel = inCancel;
    }

    public int getInFinishedDelay() {
        return inFinishedDelay;
    }

    public void setInFinishedDelay(int inFinishedDelay) {
        this.inFinishedDelay = inFinishedDelay;
    }

    public int getInNoFinishedDelay() {
        return inNoFinishedDelay;
    }

    public void setInNoFinishedDelay(int inNoFinishedDelay) {
        this.inNoFinishedDelay = inNoFinishedDelay;
    }

    public int getOutFinished() {
        return outFinished;
    }

    public void setOutFinished(int outFinished) {
        this.outFinished = outFinished;
    }

    public int getOutNoFinished() {
        return outNoFinished;
    }

    public void setOutNoFinished(int outNoFinished) {
        this.outNoFinished = outNoFinished;
    }

    public int getOutCancel() {
        return outCancel;
    }

    public void setOutCancel(int outCancel) {
        this.outCancel = outCancel;
    }

    public int getOutFinishedDelay() {
        return outFinishedDelay;
    }

    public void setOutFinishedDelay(int outFinishedDelay) {
        this.outFinishedDelay = outFinishedDelay;
    }

    public int getOutNoFinishedDelay() {
        return outNoFinishedDelay;
    }

    public void setOutNoFinishedDelay(int outNoFinishedDelay) {
        this.outNoFinishedDelay = outNoFinishedDelay;
    }
}
