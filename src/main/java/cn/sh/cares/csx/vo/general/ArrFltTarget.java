/*
 * Holds two arrival figures as Strings, so any number format or blank value passes through
 * unchanged.
 */
package cn.sh.cares.csx.vo.general;

import java.io.Serializable;

/**
 * No serialVersionUID is declared, so Java serialization computes one from the class shape, and
 * changing its fields breaks reading older serialized copies.
 */
public class ArrFltTarget implements Serializable {

    //近期机场到港航班情况

    //1.进港航班放行速度
    private String inSpeed;

    //2.未来一个小时着陆航班
    private String nextHourFltCnt;

    public String getInSpeed() {
        return inSpeed;
    }

    public void setInSpeed(String inSpeed) {
        this.inSpeed = inSpeed;
    }

    public String getNextHourFltCnt() {
        return nextHourFltCnt;
    }

    public void setNextHourFltCnt(String nextHourFltCnt) {
        this.nextHourFltCnt = nextHourFltCnt;
    }
}
