/*
 * Serializable row of five strings, flightNo, route, ptd, pta and dalayTime, filled by setters and
 * read by getters with no conversion.
 */
package cn.sh.cares.csx.vo.general;

import java.io.Serializable;

/**
 * 延误航班明细（/wacs/flightwacstwo/queryFltDelayDetail）。dalayTime 为延误分钟数。
 */
public class FlightDelayDetail implements Serializable {

    private static final long serialVersionUID = 1L;

    private String flightNo;
    private String route;
    private String ptd;
    private String pta;
    /**
     * Held as text, so sorting or summing needs parsing: Integer.parseInt turns "15" into 15 but
     * throws NumberFormatException for non-numeric text such as "15min".
     */
    private String dalayTime;

    public FlightDelayDetail() {
    }

    public String getFlightNo() {
        return flightNo;
    }

    public void setFlightNo(String flightNo) {
        this.flightNo = flightNo;
    }

    public String getRoute() {
        return route;
    }

    public void setRoute(String route) {
        this.route = route;
    }

    public String getPtd() {
        return ptd;
    }

    public void setPtd(String ptd) {
        this.ptd = ptd;
    }

    public String getPta() {
        return pta;
    }

    public void setPta(String pta) {
        this.pta = pta;
    }

    public String getDalayTime() {
        return dalayTime;
    }

    public void setDalayTime(String dalayTime) {
        this.dalayTime = dalayTime;
    }
}
