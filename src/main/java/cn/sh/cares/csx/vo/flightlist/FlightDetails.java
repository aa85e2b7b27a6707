/*
 * Holds one flight's detail view as flat fields. The arrival and departure sides are kept in
 * parallel arr/dep pairs, and a three-leg timeline covers the previous, current and next segments,
 * each with planned, expected and real times. Every field has a plain getter and setter with no
 * checks or conversion, and all times are unparsed strings. The int and long fields read 0 until
 * set, so 0 cannot be told apart from a missing id. The class is Serializable without a declared
 * serialVersionUID, so changing its fields makes earlier serialized copies unreadable.
 */
package cn.sh.cares.csx.vo.flightlist;

import java.io.Serializable;

public class FlightDetails implements Serializable {
    /**
     * id is an int while ambFltId is a long, so copying ambFltId into an int needs a narrowing
     * cast that cuts off values above Integer.MAX_VALUE.
     */
    private int id;
    private String fNum;//航空信息
    /**
     * Fields come in arr/dep pairs, and either half stays null if never set, so one side can be
     * shown while the other is empty.
     */
    private String arrState;//到达飞机状态
    private String depState;//出发飞机状态
    private String arrDate;//到达时间
    private String depDate;//出发时间
    private String terminal;//航站楼
    private String arrSeat;//到达飞机停机坪
    private String depSeat;//出发飞机停机坪
    private String arrRegion;//到达飞机廊桥
    private String depRegion;//出发飞机廊桥
    private String model;//机型
    private String baggage;//行李到达转盘
    /**
     * preorderNum and preorderState are free text; nothing here restricts preorderState to a fixed
     * set of values.
     */
    private String preorderNum;//预约单号
    private String preorderState;//单子状态
    private String arrPerson;//到达保障人员
    private String depPerson;//起飞保障人员
    private String gate;//登机口
    private String checkCounter;//值机柜台
    private String removeGearDate;//撤轮挡时间
    private String airLine;//航空公司
    /**
     * preorderId reads 0 when never set, the same as a real id of 0.
     */
    private int preorderId;//预约ID
    /**
     * ambFltId is the only long in the class, and like the ints it reads 0 until set.
     */
    private long ambFltId;//前段航班ID
    /**
     * Status and delay reason are split by leg, so the previous leg and the current leg each
     * report their own values.
     */
    private String aboveStatusInner; //上段航班内场状态
    private String aboveReasonInner;//上段航班延误原因
    private String thisStatusInner;//本段航班内场状态
    private String thisReasonInner;//本段航班延误原因
    /**
     * Same name and String type as the attentionFlag in Flight, so a list row's value can be
     * carried over unchanged.
     */
    private String attentionFlag;//区分该航班的巡查中巡查完是否被关注
    /**
     * The timeline runs in leg order above, this, after, and within each leg in plan, expected,
     * real order. Only the current leg has both an arrival and a takeoff; the previous leg has
     * only a takeoff and the next leg only an arrival.
     */
    private String aboveTakeoffPlan;//上段拟起飞
    private String aboveTakeoffExp;//上段预起飞
    private String aboveTakeoffReal;//上段实起飞
    private String thisArrivePlan;//本段拟到港
    private String thisArriveExp;//本段预到港
    private String thisArriveReal;//本段实到港
    private String thisTakeoffPlan;//本段拟起飞
    private String thisTakeoffExp;//本段预起飞
    private String thisTakeoffReal;//本段实起飞
    private String afterArrivePlan;//下段拟到港
    private String afterArriveExp;//下段预到港
    private String afterArriveReal;//下段实到港
    /**
     * Matches the int plegIdTwo in Flight, so a list row's value carries over without conversion,
     * and it reads 0 until set.
     */
    private int plegIdTwo;

    public int getPlegIdTwo() {
        return plegIdTwo;
    }

    public void setPlegIdTwo(int plegIdTwo) {
        this.plegIdTwo = plegIdTwo;
    }

    public String getAttentionFlag() {
        return attentionFlag;
    }

    public void setAttentionFlag(String attentionFlag) {
        this.attentionFlag = attentionFlag;
    }

    public long getAmbFltId() {
        return ambFltId;
    }

    public void setAmbFltId(long ambFltId) {
        this.ambFltId = ambFltId;
    }

    public int getPreorderId() {
        return preorderId;
    }

    public void setPreorderId(int preorderId) {
        this.preorderId = preorderId;
    }

    public String getAboveStatusInner() {
        return aboveStatusInner;
    }

    public void setAboveStatusInner(String aboveStatusInner) {
        this.aboveStatusInner = aboveStatusInner;
    }

    public String getAboveReasonInner() {
        return aboveReasonInner;
    }

    public void setAboveReasonInner(String aboveReasonInner) {
        this.aboveReasonInner = aboveReasonInner;
    }

    public String getThisStatusInner() {
        return thisStatusInner;
    }

    public void setThisStatusInner(String thisStatusInner) {
        this.thisStatusInner = thisStatusInner;
    }

    public String getThisReasonInner() {
        return thisReasonInner;
    }

    public void setThisReasonInner(String thisReasonInner) {
        this.thisReasonInner = thisReasonInner;
    }

    public String getAirLine() {
        return airLine;
    }

    public void setAirLine(String airLine) {
        this.airLine = airLine;
    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    /**
     * Uses the same lowercase-second-letter accessor naming as Flight, which keeps the JavaBeans
     * property name fNum.
     */
    public String getfNum() {
        return fNum;
    }

    public void setfNum(String fNum) {
        this.fNum = fNum;
    }

    public String getArrState() {
        return arrState;
    }

    public void setArrState(String arrState) {
        this.arrState = arrState;
    }

    public String getDepState() {
        return depState;
    }

    public void setDepState(String depState) {
        this.depState = depState;
    }

    public String getArrDate() {
        return arrDate;
    }

    public void setArrDate(String arrDate) {
        this.arrDate = arrDate;
    }

    public String getDepDate() {
        return depDate;
    }

    public void setDepDate(String depDate) {
        this.depDate = depDate;
    }

    public String getTerminal() {
        return terminal;
    }

    public void setTerminal(String terminal) {
        this.terminal = terminal;
    }

    public String getArrSeat() {
        return arrSeat;
    }

    public void setArrSeat(String arrSeat) {
        this.arrSeat = arrSeat;
    }

    public String getDepSeat() {
        return depSeat;
    }

    public void setDepSeat(String depSeat) {
        this.depSeat = depSeat;
    }

    public String getArrRegion() {
        return arrRegion;
    }

    public void setArrRegion(String arrRegion) {
        this.arrRegion = arrRegion;
    }

    public String getDepRegion() {
        return depRegion;
    }

    public void setDepRegion(String depRegion) {
        this.depRegion = depRegion;
    }

    public String getModel() {
        return model;
    }

    public void setModel(String model) {
        this.model = model;
    }

    public String getBaggage() {
        return baggage;
    }

    public void setBaggage(String baggage) {
        this.baggage = baggage;
    }

    public String getPreorderNum() {
        return preorderNum;
    }

    public void setPreorderNum(String preorderNum) {
        this.preorderNum = preorderNum;
    }

    public String getPreorderState() {
        return preorderState;
    }

    public void setPreorderState(String preorderState) {
        this.preorderState = preorderState;
    }

    public String getArrPerson() {
        return arrPerson;
    }

    public void setArrPerson(String arrPerson) {
        this.arrPerson = arrPerson;
    }

    public String getDepPerson() {
        return depPerson;
    }

    public void setDepPerson(String depPerson) {
        this.depPerson = depPerson;
    }

    public String getGate() {
        return gate;
    }

    public void setGate(String gate) {
        this.gate = gate;
    }

    public String getCheckCounter() {
        return checkCounter;
    }

    public void setCheckCounter(String checkCounter) {
        this.checkCounter = checkCounter;
    }

    public String getRemoveGearDate() {
        return removeGearDate;
    }

    public void setRemoveGearDate(String removeGearDate) {
        this.removeGearDate = removeGearDate;
    }

    public String getAboveTakeoffPlan() {
        return aboveTakeoffPlan;
    }

    public void setAboveTakeoffPlan(String aboveTakeoffPlan) {
        this.aboveTakeoffPlan = aboveTakeoffPlan;
    }

    public String getAboveTakeoffExp() {
        return aboveTakeoffExp;
    }

    public void setAboveTakeoffExp(String aboveTakeoffExp) {
        this.aboveTakeoffExp = aboveTakeoffExp;
    }

    public String getAboveTakeoffReal() {
        return aboveTakeoffReal;
    }

    public void setAboveTakeoffReal(String aboveTakeoffReal) {
        this.aboveTakeoffReal = aboveTakeoffReal;
    }

    public String getThisArrivePlan() {
        return thisArrivePlan;
    }

    public void setThisArrivePlan(String thisArrivePlan) {
        this.thisArrivePlan = thisArrivePlan;
    }

    public String getThisArriveExp() {
        return thisArriveExp;
    }

    public void setThisArriveExp(String thisArriveExp) {
        this.thisArriveExp = thisArriveExp;
    }

    public String getThisArriveReal() {
        return thisArriveReal;
    }

    public void setThisArriveReal(String thisArriveReal) {
        this.thisArriveReal = thisArriveReal;
    }

    public String getThisTakeoffPlan() {
        return thisTakeoffPlan;
    }

    public void setThisTakeoffPlan(String thisTakeoffPlan) {
        this.thisTakeoffPlan = thisTakeoffPlan;
    }

    public String getThisTakeoffExp() {
        return thisTakeoffExp;
    }

    public void setThisTakeoffExp(String thisTakeoffExp) {
        this.thisTakeoffExp = thisTakeoffExp;
    }

    public String getThisTakeoffReal() {
        return thisTakeoffReal;
    }

    public void setThisTakeoffReal(String thisTakeoffReal) {
        this.thisTakeoffReal = thisTakeoffReal;
    }

    public String getAfterArrivePlan() {
        return afterArrivePlan;
    }

    public void setAfterArrivePlan(String afterArrivePlan) {
        this.afterArrivePlan = afterArrivePlan;
    }

    public String getAfterArriveExp() {
        return afterArriveExp;
    }

    public void setAfterArriveExp(String afterArriveExp) {
        this.afterArriveExp = afterArriveExp;
    }

    public String getAfterArriveReal() {
        return afterArriveReal;
    }

    public void setAfterArriveReal(String afterArriveReal) {
        this.afterArriveReal = afterArriveReal;
    }
}
