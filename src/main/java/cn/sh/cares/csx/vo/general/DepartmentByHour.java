/*
 * Carries two hourly series as lists of HourToCount: one for planned departures and one for actual
 * departures.
 */
package cn.sh.cares.csx.vo.general;

import java.io.Serializable;
import java.util.List;

/**
 * Both lists are null until set and are kept and returned by reference. The class does not check
 * that they have equal length or share the same hours.
 */
public class DepartmentByHour implements Serializable {

    // 按小时统计的计划与实际起飞航班数
    //计划起飞
    private List<HourToCount> planDepFltH;
    //实际起飞
    private List<HourToCount> realDepFltH;


    public List<HourToCount> getPlanDepFltH() {
        return planDepFltH;
    }

    public void setPlanDepFltH(List<HourToCount> planDepFltH) {
        this.planDepFltH = planDepFltH;
    }

    public List<HourToCount> getRealDepFltH() {
        return realDepFltH;
    }

    public void setRealDepFltH(List<HourToCount> realDepFltH) {
        this.realDepFltH = realDepFltH;
    }
}
