package cn.sh.cares.csx.vo;

import java.io.Serializable;

/**
 * 航空公司数据（JsonUtil.getAirline 的解析目标），目前没有调用方读取其字段。
 */
public class AirlineData implements Serializable {

    private static final long serialVersionUID = 1L;

    public AirlineData() {
    }
}
