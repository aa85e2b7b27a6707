/*
 * Serializable row of three strings, flightNumber, flyTime and delayTime, set and read through
 * plain accessors.
 */
package cn.sh.cares.csx.vo.menu;

import java.io.Serializable;

/**
 * 即将放行航班的一行。
 */
public class ReleaseQueue implements Serializable {

    private static final long serialVersionUID = 1L;

    private String flightNumber;
    /**
     * Both times stay as text, so any arithmetic on them, such as adding delayTime to flyTime,
     * needs parsing with a format the caller chooses.
     */
    private String flyTime;
    private String delayTime;

    public ReleaseQueue() {
    }

    public String getFlightNumber() {
        return flightNumber;
    }

    public void setFlightNumber(String flightNumber) {
        this.flightNumber = flightNumber;
    }

    public String getFlyTime() {
        return flyTime;
    }

    public void setFlyTime(String flyTime) {
        this.flyTime = flyTime;
    }

    public String getDelayTime() {
        return delayTime;
    }

    public void setDelayTime(String delayTime) {
        this.delayTime = delayTime;
    }
}
