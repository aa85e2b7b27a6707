/*
 * Serializable row of four strings, fltNo, route, lastDt and waitTime, set and read through plain
 * accessors with no conversion.
 */
package cn.sh.cares.csx.vo.general;

import java.io.Serializable;

/**
 * 机上等待航班明细（/bmap/psn/planeWaitSortDetail）。
 */
public class Peakrankwait implements Serializable {

    private static final long serialVersionUID = 1L;

    private String fltNo;
    private String route;
    /**
     * Text as received; no date parsing happens here.
     */
    private String lastDt;
    /**
     * Kept as text, so ordering rows by it needs numeric parsing; string order puts "10" before
     * "9".
     */
    private String waitTime;

    public Peakrankwait() {
    }

    public String getFltNo() {
        return fltNo;
    }

    public void setFltNo(String fltNo) {
        this.fltNo = fltNo;
    }

    public String getRoute() {
        return route;
    }

    public void setRoute(String route) {
        this.route = route;
    }

    public String getLastDt() {
        return lastDt;
    }

    public void setLastDt(String lastDt) {
        this.lastDt = lastDt;
    }

    public String getWaitTime() {
        return waitTime;
    }

    public void setWaitTime(String waitTime) {
        this.waitTime = waitTime;
    }
}
