/*
 * Holds delay figures for one named area: the name, an average delay, a count of delayed flights
 * and a float ratio. All four are only stored and returned; none is calculated here.
 */
package cn.sh.cares.csx.vo.general;

import java.io.Serializable;

/**
 * The fixed serialVersionUID lets Java serialization accept streams written before compatible
 * field changes.
 */
public class AreaAvgDelay implements Serializable {

    /**
     * 各个区平均延时
     */
    private static final long serialVersionUID = 1L;
    //名称
    private String areaName;
    //平均延误时间
    private int avgDelayTime;
    //延误航班数量
    private int delayFlightCnt;
    //平均延误时间/航班总数量
    private float ratio;

    public String getAreaName() {
        return areaName;
    }

    public void setAreaName(String areaName) {
        this.areaName = areaName;
    }

    public int getAvgDelayTime() {
        return avgDelayTime;
    }

    public void setAvgDelayTime(int avgDelayTime) {
        this.avgDelayTime = avgDelayTime;
    }

    public int getDelayFlightCnt() {
        return delayFlightCnt;
    }

    public void setDelayFlightCnt(int delayFlightCnt) {
        this.delayFlightCnt = delayFlightCnt;
    }

    public float getRatio() {
        return ratio;
    }

    public void setRatio(float ratio) {
        this.ratio = ratio;
    }
}
