/*
 * Holds far-stand counts by state and the next hour's inbound and outbound flight counts, all as
 * ints that default to 0. The class does no arithmetic, so nothing ties the stand counts together:
 * normalTakeUpCnt is not checked against normalCnt, and unusableCnt is not subtracted from
 * anything. It does not implement Serializable, so Java serialization of an object holding it
 * fails unless the field is transient.
 */
package cn.sh.cares.csx.vo.general;

public class Result {

    //远机位可用机位数 normalCnt
    //远机位不可用机位数 unusableCnt
    //远机位正常在用机位数 normalTakeUpCnt
    //远机位靠桥在用机位数 nextHourTakeUp
    //远机位留宿在用机位数 passNightCnt
    private int normalCnt;

    private int unusableCnt;

    private int normalTakeUpCnt;

    /**
     * nextHourTakeUp and the two next-hour flight counts below share names and int types with
     * fields of WillOneHourFlt, so copying by property name fills all three.
     */
    private int nextHourTakeUp;

    private int passNightCnt;
    //未来一小时进港航班数
    private int willOnehourInFlt;
    //未来一小时出港航班数
    private int willOnehourOutFlt;

    public int getWillOnehourInFlt() {
        return willOnehourInFlt;
    }

    /**
     * Stores the count unchecked; a negative value is kept as given.
     */
    public void setWillOnehourInFlt(int willOnehourInFlt) {
        this.willOnehourInFlt = willOnehourInFlt;
    }

    public int getWillOnehourOutFlt() {
        return willOnehourOutFlt;
    }

    public void setWillOnehourOutFlt(int willOnehourOutFlt) {
        this.willOnehourOutFlt = willOnehourOutFlt;
    }

    public int getNextHourTakeUp() {
        return nextHourTakeUp;
    }

    public void setNextHourTakeUp(int nextHourTakeUp) {
        this.nextHourTakeUp = nextHourTakeUp;
    }

    public int getNormalCnt() {
        return normalCnt;
    }

    public void setNormalCnt(int normalCnt) {
        this.normalCnt = normalCnt;
    }

    public int getUnusableCnt() {
        return unusableCnt;
    }

    public void setUnusableCnt(int unusableCnt) {
        this.unusableCnt = unusableCnt;
    }

    public int getNormalTakeUpCnt() {
        return normalTakeUpCnt;
    }

    public void setNormalTakeUpCnt(int normalTakeUpCnt) {
        this.normalTakeUpCnt = normalTakeUpCnt;
    }

    public int getPassNightCnt() {
        return passNightCnt;
    }

    public void setPassNightCnt(int passNightCnt) {
        this.passNightCnt = passNightCnt;
    }
}
