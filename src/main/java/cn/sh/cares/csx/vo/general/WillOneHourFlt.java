/*
 * Holds the next hour's inbound and outbound flight counts, the expected next-hour stand use and a
 * total, all ints that are 0 until set. Three of the names match fields of Result, so the same
 * figures can be carried by either class.
 */
package cn.sh.cares.csx.vo.general;

public class WillOneHourFlt {
    //未来一小时进港航班数
    private int willOnehourInFlt;
    //未来一小时出港航班数
    private int willOnehourOutFlt;
    //预计下一小时靠桥在用机位数
    private int nextHourTakeUp;
    //总过站航班
    private int allCount;

    /**
     * allCount is stored on its own and is not summed from the other three fields.
     */
    public int getAllCount() {
        return allCount;
    }

    public void setAllCount(int allCount) {
        this.allCount = allCount;
    }

    public int getWillOnehourInFlt() {
        return willOnehourInFlt;
    }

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

}
