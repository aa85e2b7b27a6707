/*
 * A Serializable bean for one duty entry, with section, user name and phone as strings plus an int
 * sort key.
 */
package cn.sh.cares.csx.vo;

import java.io.Serializable;

/**
 * 值班人员（/dms/airportScheduling/getDutyBySpeDay）。sort 由客户端按部门填写，用于排序。
 */
public class Duty implements Serializable {

    private static final long serialVersionUID = 1L;

    private String section;
    private String userName;
    private String phone;
    /**
     * Stays 0 until setSort is called. Nothing in this class orders instances, so any sorting that
     * uses this value is done by the caller.
     */
    private int sort;

    public Duty() {
    }

    public String getSection() {
        return section;
    }

    public void setSection(String section) {
        this.section = section;
    }

    public String getUserName() {
        return userName;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }

    public String getPhone() {
        return phone;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public int getSort() {
        return sort;
    }

    public void setSort(int sort) {
        this.sort = sort;
    }
}
