/*
 * Holds six departure figures, all as Strings, so counts, speeds and thresholds keep the caller's
 * exact text. Nothing here compares them.
 */
package cn.sh.cares.csx.vo.general;

import java.io.Serializable;

/**
 * No serialVersionUID is declared, so the serialized form depends on the class shape, and adding
 * or renaming a field makes older serialized copies unreadable.
 */
public class DepFltTarget implements Serializable {


	//近期机场起飞航班情况

	//1.超过预计起飞时间 1小时的当前滞留航班数
    private String overstockFltCnt;

    //2.当前小时已经起飞的航班数量
	private String currentHourTakeoffFltCnt;

	//2.1 当前小时尚未起飞的航班数量
	private String currentHourNoTakeoffFltCnt;

	//3.出库速度
	private String releaseSpeed;

	//4.未来一个小时起飞航班数
	private String nextHourDepFltCnt;


	//5.出发航班每小时饱和阈值
	private String hourDepFltThreshold;


	public String getOverstockFltCnt() {
		return overstockFltCnt;
	}

	public void setOverstockFltCnt(String overstockFltCnt) {
		this.overstockFltCnt = overstockFltCnt;
	}

	public String getCurrentHourTakeoffFltCnt() {
		return currentHourTakeoffFltCnt;
	}

	public void setCurrentHourTakeoffFltCnt(String currentHourTakeoffFltCnt) {
		this.currentHourTakeoffFltCnt = currentHourTakeoffFltCnt;
	}

	public String getCurrentHourNoTakeoffFltCnt() {
		return currentHourNoTakeoffFltCnt;
	}

	public void setCurrentHourNoTakeoffFltCnt(String currentHourNoTakeoffFltCnt) {
		this.currentHourNoTakeoffFltCnt = currentHourNoTakeoffFltCnt;
	}

	public String getReleaseSpeed() {
		return releaseSpeed;
	}

	public void setReleaseSpeed(String releaseSpeed) {
		this.releaseSpeed = releaseSpeed;
	}

	public String getNextHourDepFltCnt() {
		return nextHourDepFltCnt;
	}

	public void setNextHourDepFltCnt(String nextHourDepFltCnt) {
		this.nextHourDepFltCnt = nextHourDepFltCnt;
	}

	public String getHourDepFltThreshold() {
		return hourDepFltThreshold;
	}

	public void setHourDepFltThreshold(String hourDepFltThreshold) {
		this.hourDepFltThreshold = hourDepFltThreshold;
	}
}
