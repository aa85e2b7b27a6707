/*
 * Mutable serializable bean for one service step of a flight: three long ids, two int codes, a
 * name, five time strings, a people string and a status string, all set and read through plain
 * accessors without parsing or validation.
 */
package cn.sh.cares.csx.vo.flightlist;

import java.io.Serializable;

/**
 * 航班的一个保障环节（FlightBzxq.obj.dispatches）。
 * key：0 普通环节，1 关键环节（也用作列表的 view type）；isAD：1 进港。
 */
public class Safeguard implements Serializable {

    private static final long serialVersionUID = 1L;

    private long id;
    /**
     * Primitive longs, so absent ids read as 0 rather than null.
     */
    private long fid;
    private long dispatchId;
    /**
     * Returned raw, so any list adapter that uses it as a view type receives exactly the value
     * that was set, and an unexpected value reaches the adapter unchanged.
     */
    private int key;
    private int isAD;
    private String name;
    /**
     * Planned and actual start and end times are plain strings; comparing or subtracting them
     * needs parsing with a format that matches the incoming data, and any of them may be null.
     */
    private String startTime;
    private String endTime;
    private String realStartTime;
    private String realEndTime;
    /**
     * Kept as text beside the four time strings; no relation among them is enforced here.
     */
    private String normalTime;
    private String dispatchPeople;
    private String status;

    public Safeguard() {
    }

    public long getId() {
        return id;
    }

    public void setId(long id) {
        this.id = id;
    }

    public long getFid() {
        return fid;
    }

    public void setFid(long fid) {
        this.fid = fid;
    }

    public long getDispatchId() {
        return dispatchId;
    }

    public void setDispatchId(long dispatchId) {
        this.dispatchId = dispatchId;
    }

    public int getKey() {
        return key;
    }

    public void setKey(int key) {
        this.key = key;
    }

    public int getIsAD() {
        return isAD;
    }

    public void setIsAD(int isAD) {
        this.isAD = isAD;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getStartTime() {
        return startTime;
    }

    public void setStartTime(String startTime) {
        this.startTime = startTime;
    }

    public String getEndTime() {
        return endTime;
    }

    public void setEndTime(String endTime) {
        this.endTime = endTime;
    }

    public String getRealStartTime() {
        return realStartTime;
    }

    public void setRealStartTime(String realStartTime) {
        this.realStartTime = realStartTime;
    }

    public String getRealEndTime() {
        return realEndTime;
    }

    public void setRealEndTime(String realEndTime) {
        this.realEndTime = realEndTime;
    }

    public String getNormalTime() {
        return normalTime;
    }

    public void setNormalTime(String normalTime) {
        this.normalTime = normalTime;
    }

    public String getDispatchPeople() {
        return dispatchPeople;
    }

    public void setDispatchPeople(String dispatchPeople) {
        this.dispatchPeople = dispatchPeople;
    }

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }
}
