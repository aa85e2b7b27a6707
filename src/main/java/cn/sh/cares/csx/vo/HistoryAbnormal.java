/*
 * Serializable row pairing a numeric id and a memo with an Event object; it can be built empty and
 * filled through setters, or filled at once through the three-argument constructor.
 */
package cn.sh.cares.csx.vo;

import java.io.Serializable;

/**
 * 异常上报历史的一行：Abnormal 的 id 和备注，加上从本地 event 表查到的事件。
 */
public class HistoryAbnormal implements Serializable {

    private static final long serialVersionUID = 1L;

    private long id;
    /**
     * Held by reference: the constructor and setter store the given Event as-is without copying
     * it.
     */
    private Event event;
    private String memo;

    public HistoryAbnormal() {
    }

    public HistoryAbnormal(long id, Event event, String memo) {
        this.id = id;
        this.event = event;
        this.memo = memo;
    }

    public long getId() {
        return id;
    }

    public void setId(long id) {
        this.id = id;
    }

    public Event getEvent() {
        return event;
    }

    public void setEvent(Event event) {
        this.event = event;
    }

    public String getMemo() {
        return memo;
    }

    public void setMemo(String memo) {
        this.memo = memo;
    }
}
