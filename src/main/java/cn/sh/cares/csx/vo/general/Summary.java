/*
 * Holds a duty summary: the date, two user names, total, finished and unfinished counts, and three
 * text fields for ratio, warning and aovTxt. These nine fields match the first nine of
 * FlightHomeInfo in name and type, so copying by property name fills that part of FlightHomeInfo
 * and leaves its other fields at 0 or null. No field is derived, so allCnt is never checked
 * against finishedCnt plus unfinishedCnt.
 */
package cn.sh.cares.csx.vo.general;

import java.io.Serializable;

public class Summary implements Serializable {
    /**
     * A fixed id of 1 keeps serialized forms readable after fields change, with missing fields
     * read as defaults.
     */
    private static final long serialVersionUID = 1L;
    private String flightDate;
    private String leaderUserName;
    private String userName;
    private int allCnt;
    private int finishedCnt;
    private int unfinishedCnt;
    private String releaseRatio;
    private String warning;
    private String aovTxt;

    public String getFlightDate() {
        return flightDate;
    }

    public void setFlightDate(String flightDate) {
        this.flightDate = flightDate;
    }

    public String getUserName() {
        return userName;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }

    public int getAllCnt() {
        return allCnt;
    }

    /**
     * Stores the total alone; the finished and unfinished counts are not updated with it.
     */
    public void setAllCnt(int allCnt) {
        this.allCnt = allCnt;
    }

    public int getFinishedCnt() {
        return finishedCnt;
    }

    public void setFinishedCnt(int finishedCnt) {
        this.finishedCnt = finishedCnt;
    }

    public int getUnfinishedCnt() {
        return unfinishedCnt;
    }

    public void setUnfinishedCnt(int unfinishedCnt) {
        this.unfinishedCnt = unfinishedCnt;
    }

    public String getReleaseRatio() {
        return releaseRatio;
    }

    public void setReleaseRatio(String releaseRatio) {
        this.releaseRatio = releaseRatio;
    }

    public String getWarning() {
        return warning;
    }

    public void setWarning(String warning) {
        this.warning = warning;
    }

    public String getAovTxt() {
        return aovTxt;
    }

    public void setAovTxt(String aovTxt) {
        this.aovTxt = aovTxt;
    }

    public String getLeaderUserName() {
        return leaderUserName;
    }

    public void setLeaderUserName(String leaderUserName) {
        this.leaderUserName = leaderUserName;
    }
}
