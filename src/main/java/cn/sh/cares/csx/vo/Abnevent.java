/*
 * A plain Serializable data holder with a no-arg constructor and getter and setter pairs for an
 * id, two names, a description and a submit date.
 */
package cn.sh.cares.csx.vo;

import java.io.Serializable;

/**
 * 异常事件推送（abnevent WebSocket），由 UpdateDataService 转存为 type=ABN 的告警。
 */
public class Abnevent implements Serializable {

    /**
     * A fixed version id keeps serialized instances readable as long as the fields stay
     * compatible.
     */
    private static final long serialVersionUID = 1L;

    private long id;
    private String oneName;
    private String twoName;
    private String eventDesc;
    /**
     * Kept as the text received, with no parsing or format check in this class.
     */
    private String submitDate;

    public Abnevent() {
    }

    public long getId() {
        return id;
    }

    public void setId(long id) {
        this.id = id;
    }

    public String getOneName() {
        return oneName;
    }

    public void setOneName(String oneName) {
        this.oneName = oneName;
    }

    public String getTwoName() {
        return twoName;
    }

    public void setTwoName(String twoName) {
        this.twoName = twoName;
    }

    public String getEventDesc() {
        return eventDesc;
    }

    public void setEventDesc(String eventDesc) {
        this.eventDesc = eventDesc;
    }

    public String getSubmitDate() {
        return submitDate;
    }

    public void setSubmitDate(String submitDate) {
        this.submitDate = submitDate;
    }
}
