/*
 * A Serializable bean of six fields with a no-arg constructor. Its snake_case field names carry
 * over into the getter and setter names, as in getEvent_type.
 */
package cn.sh.cares.csx.vo;

import java.io.Serializable;

/**
 * 异常事件定义（/wacs/MobileFirstLoading/queryMobileEvent），本地存于 event 表。
 */
public class Event implements Serializable {

    private static final long serialVersionUID = 1L;

    private long id;
    /**
     * The event type and dispatch type are held as long ids only, and nothing here resolves them.
     */
    private long event_type;
    private long dispatch_type;
    /**
     * An int with no range check, so any level can be stored.
     */
    private int event_level;
    /**
     * This event is a String, while the event field of Abnormal is a long, so the two should not
     * be confused.
     */
    private String event;
    private String content;

    public Event() {
    }

    public long getId() {
        return id;
    }

    public void setId(long id) {
        this.id = id;
    }

    public long getEvent_type() {
        return event_type;
    }

    public void setEvent_type(long event_type) {
        this.event_type = event_type;
    }

    public long getDispatch_type() {
        return dispatch_type;
    }

    public void setDispatch_type(long dispatch_type) {
        this.dispatch_type = dispatch_type;
    }

    public int getEvent_level() {
        return event_level;
    }

    public void setEvent_level(int event_level) {
        this.event_level = event_level;
    }

    public String getEvent() {
        return event;
    }

    public void setEvent(String event) {
        this.event = event;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }
}
