/*
 * Serializable bundle of delay and execution metrics, most paired with a threshold: the one-hour
 * delay count and ratio, the total outbound count, hourly execution rates, the
 * no-takeoff-no-landing figure and the glqPassen count. Fields and accessors only store and return
 * values; nothing here computes a ratio or compares a value with its threshold.
 */
package cn.sh.cares.csx.vo;

import cn.sh.cares.csx.vo.general.HourToCount;

import java.io.Serializable;
import java.util.List;

/**
 * No serialVersionUID is declared, so adding or removing a field changes the default computed one
 * and breaks reading older serialized instances.
 */
public class Delay implements Serializable {
	
  private int delayOneHourCnt; 
  private int allOutCnt;
  /**
   * A separately stored float, not derived here from delayOneHourCnt or allOutCnt, so whoever
   * fills this object must set it.
   */
  private float delayOneHourRatio;
  private float delayOneHourRatioThreshold;
  private float executeRateThreshold;
  /**
   * Stored and returned by reference; null until setHourExecuteRateList is called.
   */
  private List<HourToCount> hourExecuteRateList;
  private int noTakeoffAndLanding;//无起飞无降落
  private float noTakeoffAndLandingThreshold;//无起飞降落阀值
  
public List<HourToCount> getHourExecuteRateList() {
	return hourExecuteRateList;
}
public void setHourExecuteRateList(List<HourToCount> hourExecuteRateList) {
	this.hourExecuteRateList = hourExecuteRateList;
}
public float getExecuteRateThreshold() {
	return executeRateThreshold;
}
public void setExecuteRateThreshold(float executeRateThreshold) {
	this.executeRateThreshold = executeRateThreshold;
}
/**
 * The glq count and threshold pair, declared among the accessors but an ordinary instance field
 * like the rest.
 */
private int glqPassenCnt;
  private float glqPassenThreshold;
  
  
public int getGlqPassenCnt() {
	return glqPassenCnt;
}
public void setGlqPassenCnt(int glqPassenCnt) {
	this.glqPassenCnt = glqPassenCnt;
}
public float getGlqPassenThreshold() {
	return glqPassenThreshold;
}
public void setGlqPassenThreshold(float glqPassenThreshold) {
	this.glqPassenThreshold = glqPassenThreshold;
}
public int getDelayOneHourCnt() {
	return delayOneHourCnt;
}
public void setDelayOneHourCnt(int delayOneHourCnt) {
	this.delayOneHourCnt = delayOneHourCnt;
}
public int getAllOutCnt() {
	return allOutCnt;
}
public void setAllOutCnt(int allOutCnt) {
	this.allOutCnt = allOutCnt;
}
public float getDelayOneHourRatio() {
	return delayOneHourRatio;
}
public void setDelayOneHourRatio(float delayOneHourRatio) {
	this.delayOneHourRatio = delayOneHourRatio;
}
public float getDelayOneHourRatioThreshold() {
	return delayOneHourRatioThreshold;
}
public void setDelayOneHourRatioThreshold(float delayOneHourRatioThreshold) {
	this.delayOneHourRatioThreshold = delayOneHourRatioThreshold;
}
public int getNoTakeoffAndLanding() {
	return noTakeoffAndLanding;
}
public void setNoTakeoffAndLanding(int noTakeoffAndLanding) {
	this.noTakeoffAndLanding = noTakeoffAndLanding;
}
public float getNoTakeoffAndLandingThreshold() {
	return noTakeoffAndLandingThreshold;
}
public void setNoTakeoffAndLandingThreshold(float noTakeoffAndLandingThreshold) {
	this.noTakeoffAndLandingThreshold = noTakeoffAndLandingThreshold;
}

  
  
  
}
