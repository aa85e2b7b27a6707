/*
 * Serializable flight record with flight number, date, route, four time strings and a nested list
 * of PassengersBean, each of which holds only a user name. The accessors use capitalized
 * single-letter prefixes such as getSTime, which matters to mappers that derive property names
 * from accessor names.
 */
package cn.sh.cares.csx.vo.menu;

import java.io.Serializable;
import java.util.List;

/**
 * VIP 要客航班（/wacs/flight/queryVipFlightPassenger）。
 */
public class QueryVipFlightPassenger implements Serializable {

    private static final long serialVersionUID = 1L;

    private String flightNo;
    private String flightDate;
    private String route;
    /**
     * JavaBeans introspection turns getSTime into property STime, not sTime, and likewise for
     * eTime, mInTime and mOutTime, so accessor-based mappers may look for a different key than
     * field-based ones.
     */
    private String sTime;
    private String eTime;
    private String mInTime;
    private String mOutTime;
    private List<PassengersBean> passengers;

    public QueryVipFlightPassenger() {
    }

    public String getFlightNo() {
        return flightNo;
    }

    public void setFlightNo(String flightNo) {
        this.flightNo = flightNo;
    }

    public String getFlightDate() {
        return flightDate;
    }

    public void setFlightDate(String flightDate) {
        this.flightDate = flightDate;
    }

    public String getRoute() {
        return route;
    }

    public void setRoute(String route) {
        this.route = route;
    }

    public String getSTime() {
        return sTime;
    }

    public void setSTime(String sTime) {
        this.sTime = sTime;
    }

    public String getETime() {
        return eTime;
    }

    public void setETime(String eTime) {
        this.eTime = eTime;
    }

    public String getMInTime() {
        return mInTime;
    }

    public void setMInTime(String mInTime) {
        this.mInTime = mInTime;
    }

    public String getMOutTime() {
        return mOutTime;
    }

    public void setMOutTime(String mOutTime) {
        this.mOutTime = mOutTime;
    }

    public List<PassengersBean> getPassengers() {
        return passengers;
    }

    public void setPassengers(List<PassengersBean> passengers) {
        this.passengers = passengers;
    }

    /**
     * Static nested, so it can be created and serialized without an outer instance; it declares
     * its own serialVersionUID.
     */
    public static class PassengersBean implements Serializable {

        private static final long serialVersionUID = 1L;

        private String userName;

        public String getUserName() {
            return userName;
        }

        public void setUserName(String userName) {
            this.userName = userName;
        }
    }
}
