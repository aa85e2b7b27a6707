/*
 * Carries one snapshot of flight figures as plain bean properties: the date and two user names,
 * overall done and pending counts, planned and delayed counts, inbound and outbound counts split
 * by finished, not finished, cancelled and delayed, two speeds, and earlier-period figures.
 * Nothing is computed here; each getter returns exactly what its setter last stored, so any
 * relation between fields is only as true as the code that fills the object. Int and float fields
 * start at 0 and String fields at null, so an unset figure reads as zero or null rather than
 * failing.
 */
package cn.sh.cares.csx.vo.general;

import java.io.Serializable;

public class FlightHomeInfo implements Serializable {
    /**
     * A fixed id of 1 keeps older serialized forms readable after fields are added; a field
     * missing from the stream deserializes to its default, 0 or null.
     */
    private static final long serialVersionUID = 1L;
    /**
     * Held as text, so no date format is checked here and callers must agree on one.
     */
    private String flightDate;
    private String leaderUserName;
    private String userName;
    /**
     * allCnt, finishedCnt and unfinishedCnt are set independently; nothing makes the last two add
     * up to the first, so 10, 7 and 2 are stored as given.
     */
    private int allCnt;
    private int finishedCnt;
    private int unfinishedCnt;
    /**
     * The current ratio is a String while yesterdayReleaseRatio and nowMonthAvgRatio are float, so
     * code that formats them side by side must handle the two types separately.
     */
    private String releaseRatio;
    private String warning;
    private String aovTxt;
    /**
     * inDelay and outDelay are standalone totals; they are not derived from the finished-delay and
     * not-finished-delay counts further down.
     */
    private int inDelay;
    private int outDelay;
    /**
     * planTotal is not checked against planIn plus planOut; a caller that wants them consistent
     * must set all three, e.g. 40, 22 and 18.
     */
    private int planTotal;
    private int planIn;
    private int planOut;
    /**
     * 进港：完成/未完成/取消/延误
     */
    private int inFinished;
    /**
     * inNoFinished defaults to 0, so before it is set inFinished plus inNoFinished equals
     * inFinished alone.
     */
    private int inNoFinished;
    private int inCancel;
    /**
     * Each direction splits delays into a finished and a not-finished count; adding the pair, e.g.
     * 3 plus 2 gives 5, yields that direction's delayed total, which the code never compares with
     * inDelay or outDelay.
     */
    private int inFinishedDelay;
    private int inNoFinishedDelay;


    /**
     * Both speeds are float and default to 0.0, so a speed that was never set cannot be told apart
     * from a measured zero.
     */
    private float inSpeed;
    private float releaseSpeed;

    /**
     * The outbound group repeats the inbound group in name pattern and type, one out field for
     * each in field.
     */
    private int outFinished;
    private int outNoFinished;
    private int outCancel;
    private int outFinishedDelay;
    private int outNoFinishedDelay;

    /**
     * Yesterday's ratio is a float, while the other yesterday figures below are Strings.
     */
    private float yesterdayReleaseRatio;

    //昨日计划总数：yesterdayPlanTotal
    //昨日放行转运总数量：yesterdayActualTotal
    //昨日放行转运效率：yesterdayDepartureNormalRate
    //昨日离港数量：yesterdayDeparturePsn
    private String yesterdayPlanTotal;
    /**
     * These three are Strings, so a caller adding or comparing them must parse them first, and
     * null is returned until each is set.
     */
    private String yesterdayActualTotal;
    private String yesterdayDepartureNormalRate;
    private String yesterdayDeparturePsn;
    //本月平均放行效率:nowMonthAvgRatio
    private float nowMonthAvgRatio;

    /**
     * Every accessor only stores or returns its field, with no copying, validation or rounding,
     * and the get and set names follow JavaBeans rules so each pair maps to the property of the
     * same name.
     */
    public String getYesterdayPlanTotal() {
        return yesterdayPlanTotal;
    }

    public void setYesterdayPlanTotal(String yesterdayPlanTotal) {
        this.yesterdayPlanTotal = yesterdayPlanTotal;
    }

    public String getYesterdayActualTotal() {
        return yesterdayActualTotal;
    }

    public void setYesterdayActualTotal(String yesterdayActualTotal) {
        this.yesterdayActualTotal = yesterdayActualTotal;
    }

    public String getYesterdayDepartureNormalRate() {
        return yesterdayDepartureNormalRate;
    }

    public void setYesterdayDepartureNormalRate(String yesterdayDepartureNormalRate) {
        this.yesterdayDepartureNormalRate = yesterdayDepartureNormalRate;
    }

    public String getYesterdayDeparturePsn() {
        return yesterdayDeparturePsn;
    }

    public void setYesterdayDeparturePsn(String yesterdayDeparturePsn) {
        this.yesterdayDeparturePsn = yesterdayDeparturePsn;
    }

    public float getNowMonthAvgRatio() {
        return nowMonthAvgRatio;
    }

    /**
     * A float setter accepts any value, including negatives and NaN; nothing limits the monthly
     * average to a range.
     */
    public void setNowMonthAvgRatio(float nowMonthAvgRatio) {
        this.nowMonthAvgRatio = nowMonthAvgRatio;
    }

    public float getYesterdayReleaseRatio() {
        return yesterdayReleaseRatio;
    }

    public void setYesterdayReleaseRatio(float yesterdayReleaseRatio) {
        this.yesterdayReleaseRatio = yesterdayReleaseRatio;
    }

    public float getReleaseSpeed() {
        return releaseSpeed;
    }

    public void setReleaseSpeed(float releaseSpeed) {
        this.releaseSpeed = releaseSpeed;
    }

    public float getInSpeed() {
        return inSpeed;
    }

    public void setInSpeed(float inSpeed) {
        this.inSpeed = inSpeed;
    }

    public String getFlightDate() {
        return flightDate;
    }

    public void setFlightDate(String flightDate) {
        this.flightDate = flightDate;
    }

    public String getLeaderUserName() {
        return leaderUserName;
    }

    public void setLeaderUserName(String leaderUserName) {
        this.leaderUserName = leaderUserName;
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
     * Setting allCnt does not update finishedCnt or unfinishedCnt; each must be set on its own.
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

    /**
     * The ratio string is kept exactly as passed, so any percent sign or decimal places come from
     * the caller.
     */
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
