/*
 * Serializable pair of HourToCount lists, one for planned and one for real hourly arrivals; the
 * setters store the given list references without copying, and the getters return them as stored.
 */
package cn.sh.cares.csx.vo;

import cn.sh.cares.csx.vo.general.HourToCount;

import java.io.Serializable;
import java.util.List;

public class ArrivalByHour implements Serializable {

  private List<HourToCount> planArrFltH;
  private List<HourToCount> realArrFltH;


  
  public List<HourToCount> getPlanArrFltH() {
    return planArrFltH;
  }
  public void setPlanArrFltH(List<HourToCount> planArrFltH) {
    this.planArrFltH = planArrFltH;
  }
  public List<HourToCount> getRealArrFltH() {
    return realArrFltH;
  }
  public void setRealArrFltH(List<HourToCount> realArrFltH) {
    this.realArrFltH = realArrFltH;
  }
}
