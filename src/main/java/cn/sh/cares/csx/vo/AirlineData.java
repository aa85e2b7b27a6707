/*
 * Wraps the Airline list under the key data, storing and returning the list as given without
 * copying it.
 */
package cn.sh.cares.csx.vo;

import java.io.Serializable;
import java.util.List;

/**
 * 航空公司数据（/wacs/airline/list 的回复，JsonUtil.getAirline 的解析目标）。
 */
public class AirlineData implements Serializable {

    private static final long serialVersionUID = 1L;

    private List<Airline> data;

    public AirlineData() {
    }

    public List<Airline> getData() {
        return data;
    }

    public void setData(List<Airline> data) {
        this.data = data;
    }
}
