/*
 * Mutable serializable bean for one direct message: an int id, boxed sender and receiver ids with
 * their names, a time string and the content, each accessed only through its getter and setter.
 */
package cn.sh.cares.csx.vo;

import java.io.Serializable;

/**
 * 单聊消息（/um/sl、/um/cr 以及 usermsg WebSocket）。
 */
public class UserMessageDto implements Serializable {

    private static final long serialVersionUID = 1L;

    private int id;
    /**
     * Sender and receiver ids are boxed Longs, so either may be null; compare them with equals,
     * because == on boxed Longs compares references outside the small cached range.
     */
    private Long toId;
    private String toName;
    private Long fromId;
    private String fromName;
    private String createTime;
    private String content;

    public UserMessageDto() {
    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public Long getToId() {
        return toId;
    }

    public void setToId(Long toId) {
        this.toId = toId;
    }

    public String getToName() {
        return toName;
    }

    public void setToName(String toName) {
        this.toName = toName;
    }

    public Long getFromId() {
        return fromId;
    }

    public void setFromId(Long fromId) {
        this.fromId = fromId;
    }

    public String getFromName() {
        return fromName;
    }

    public void setFromName(String fromName) {
        this.fromName = fromName;
    }

    public String getCreateTime() {
        return createTime;
    }

    public void setCreateTime(String createTime) {
        this.createTime = createTime;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }
}
