/*
 * A plain Serializable holder with a no-arg constructor and one getter and setter pair for each
 * field.
 */
package cn.sh.cares.csx.vo;

import java.io.Serializable;

/**
 * 航班保障环节的异常上报记录（/m/getExceptionByFlightDispatchId）。
 * event 是本地 event 表的 id；pathList 是以逗号分隔的图片路径。
 */
public class Abnormal implements Serializable {

    private static final long serialVersionUID = 1L;

    private long id;
    /**
     * Holds only a reference id, and nothing in this class loads or checks the event it points to.
     */
    private long event;
    private String memo;
    /**
     * Stored as one unsplit string, so splitting it on commas is left to whoever reads it.
     */
    private String pathList;

    public Abnormal() {
    }

    public long getId() {
        return id;
    }

    public void setId(long id) {
        this.id = id;
    }

    public long getEvent() {
        return event;
    }

    public void setEvent(long event) {
        this.event = event;
    }

    public String getMemo() {
        return memo;
    }

    public void setMemo(String memo) {
        this.memo = memo;
    }

    public String getPathList() {
        return pathList;
    }

    public void setPathList(String pathList) {
        this.pathList = pathList;
    }
}
