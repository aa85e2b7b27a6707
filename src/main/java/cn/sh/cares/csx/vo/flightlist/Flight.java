/*
 * Carries one row of a flight list as plain text and int fields, each exposed through a getter and
 * setter pair with no logic, checks or conversion. The int fields read 0 and the String fields
 * read null until set, so a caller cannot tell an unset id from an id of 0. The class is
 * Serializable without a declared serialVersionUID, so the runtime derives one from the class
 * shape, and adding, removing or retyping a field makes earlier serialized copies unreadable.
 */
package cn.sh.cares.csx.vo.flightlist;

import java.io.Serializable;

public class Flight implements Serializable {
    private int id;// pleg表id,只有取航班列表时后台才会有值,用来取航班详情
    private String model;// 机型
    /**
     * Times and cities are kept as unparsed strings, so any comparison or sorting needs the caller
     * to parse them first.
     */
    private String sTime;// 起飞时间
    private String eTime;// 降落时间
    private String sCity;// 起飞城市
    private String eCity;// 降落城市
    private String fNum;// 航班号
    private String fName;// 航空公司的Logo
    private String region;// 航站楼
    private String fState;// 飞机状态
    private String seat;
    /**
     * special is an int flag, not a boolean; nothing here limits its values, and it reads 0 when
     * never set.
     */
    private int special;//飞机是否特殊机型
    private String seatRange;
    /**
     * plegIdTwo also reads 0 until set, the same as a real value of 0.
     */
    private int plegIdTwo;
    private String attentionFlag;//区分该航班的巡查中巡查完是否被关注
    /**
     * The four m-prefixed stop fields stay null unless set, so display code has to handle flights
     * that have no stop.
     */
    private String mInTime;//经停进入时间
    private String mOutTime;//经停离开时间
    private String mInCity;//经停进入城市
    private String mOutCity;//经停离开城市

    public String getAttentionFlag() {
        return attentionFlag;
    }

    public void setAttentionFlag(String attentionFlag) {
        this.attentionFlag = attentionFlag;
    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public int getPlegIdTwo() {
        return plegIdTwo;
    }

    public void setPlegIdTwo(int plegIdTwo) {
        this.plegIdTwo = plegIdTwo;
    }

    /**
     * Accessors such as getfNum keep the lowercase second letter so that, by JavaBeans naming, the
     * property name matches the field name fNum; renaming it to getFNum would make the derived
     * property name FNum instead.
     */
    public String getfNum() {
        return fNum;
    }

    public void setfNum(String fNum) {
        this.fNum = fNum;
    }

    public String getfName() {
        return fName;
    }

    public void setfName(String fName) {
        this.fName = fName;
    }

    public String getModel() {
        return model;
    }

    public void setModel(String model) {
        this.model = model;
    }

    public String getSeat() {
        return seat;
    }

    public void setSeat(String seat) {
        this.seat = seat;
    }

    public String getsTime() {
        return sTime;
    }

    public void setsTime(String sTime) {
        this.sTime = sTime;
    }

    public String geteTime() {
        return eTime;
    }

    public void seteTime(String eTime) {
        this.eTime = eTime;
    }

    public String getsCity() {
        return sCity;
    }

    public void setsCity(String sCity) {
        this.sCity = sCity;
    }

    public String geteCity() {
        return eCity;
    }

    public void seteCity(String eCity) {
        this.eCity = eCity;
    }

    public String getRegion() {
        return region;
    }

    public void setRegion(String region) {
        this.region = region;
    }

    public String getfState() {
        return fState;
    }

    public void setfState(String fState) {
        this.fState = fState;
    }

    public int getSpecial() {
        return special;
    }

    public void setSpecial(int special) {
        this.special = special;
    }

    public String getSeatRange() {
        return seatRange;
    }

    public void setSeatRange(String seatRange) {
        this.seatRange = seatRange;
    }

    public String getmInTime() {
        return mInTime;
    }

    public void setmInTime(String mInTime) {
        this.mInTime = mInTime;
    }

    public String getmOutTime() {
        return mOutTime;
    }

    public void setmOutTime(String mOutTime) {
        this.mOutTime = mOutTime;
    }

    public String getmInCity() {
        return mInCity;
    }

    public void setmInCity(String mInCity) {
        this.mInCity = mInCity;
    }

    public String getmOutCity() {
        return mOutCity;
    }

    public void setmOutCity(String mOutCity) {
        this.mOutCity = mOutCity;
    }
}
