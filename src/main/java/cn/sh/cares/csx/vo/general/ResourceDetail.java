/*
 * Holds three Integer lists and one String list, each stored by reference exactly as the setter
 * receives it and null until set. Nothing here checks that the lists have the same length, so
 * matching entries by index relies on the code that fills them.
 */
package cn.sh.cares.csx.vo.general;

import java.io.Serializable;
import java.util.List;

public class ResourceDetail implements Serializable {
    private List<Integer> passDatas;
    private List<Integer> dayTargets;
    private List<Integer> lastYear;
    /**
     * Under JavaBeans naming, getXData maps to the property XData with its capital X kept, because
     * the first two letters of the name are upper case.
     */
    private List<String> XData;

    public List<Integer> getPassDatas() {
        return passDatas;
    }

    public void setPassDatas(List<Integer> passDatas) {
        this.passDatas = passDatas;
    }

    public List<Integer> getDayTargets() {
        return dayTargets;
    }

    public void setDayTargets(List<Integer> dayTargets) {
        this.dayTargets = dayTargets;
    }

    public List<Integer> getLastYear() {
        return lastYear;
    }

    public void setLastYear(List<Integer> lastYear) {
        this.lastYear = lastYear;
    }

    public List<String> getXData() {
        return XData;
    }

    public void setXData(List<String> XData) {
        this.XData = XData;
    }
}
