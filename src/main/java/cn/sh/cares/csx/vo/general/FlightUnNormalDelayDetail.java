/*
 * Describes one delayed flight as six Strings, with no parsing or checking of the time values, so
 * any format, and null, is kept as given. No serialVersionUID is declared, so Java serialization
 * derives one from the class shape, and adding or renaming a field changes it.
 */
package cn.sh.cares.csx.vo.general;

import java.io.Serializable;

public class FlightUnNormalDelayDetail implements Serializable {

    private String flightNo;
    private String ptd;
    private String route;
    private String atd;
    /**
     * Text, so any arithmetic on the delay needs the caller to parse it first.
     */
    private String delayTime;
    private String latestTakeOffTime;

    public String getFlightNo() {
        return flightNo;
    }

    public void setFlightNo(String flightNo) {
        this.flightNo = flightNo;
    }

    public String getPtd() {
        return ptd;
    }

    public void setPtd(String ptd) {
        this.ptd = ptd;
    }

    public String getRoute() {
        return route;
    }

    public void setRoute(String route) {
        this.route = route;
    }

    public String getAtd() {
        return atd;
    }

    public void setAtd(String atd) {
        this.atd = atd;
    }

    public String getDelayTime() {
        return delayTime;
    }

    public void setDelayTime(String delayTime) {
        this.delayTime = delayTime;
    }

    public String getLatestTakeOffTime() {
        return latestTakeOffTime;
    }

    public void setLatestTakeOffTime(String latestTakeOffTime) {
        this.latestTakeOffTime = latestTakeOffTime;
    }
}
