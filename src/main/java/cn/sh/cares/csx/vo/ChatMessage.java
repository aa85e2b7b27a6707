/*
 * A Serializable row bean with a no-arg constructor and getter and setter pairs, mixing int ids
 * and flags with string content, names and time.
 */
package cn.sh.cares.csx.vo;

import java.io.Serializable;

/**
 * 聊天记录的一行，对应本地 im_msg_user 表。
 */
public class ChatMessage implements Serializable {

    private static final long serialVersionUID = 1L;

    /**
     * id, toId and userId are 32-bit ints, so a value above Integer.MAX_VALUE (2147483647) does
     * not fit, whereas sendUserId is 64-bit.
     */
    private int id;
    private int type;
    private int state;
    private String content;
    private String time;
    /**
     * Stored as an int rather than a boolean, so this class accepts any value.
     */
    private int isGroup;
    private String toName;
    private int toId;
    private int userId;
    private String sendUserName;
    /**
     * A boxed Long, unlike the other ids, so it can be null, and unboxing a null into a long
     * throws NullPointerException.
     */
    private Long sendUserId;

    public ChatMessage() {
    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public int getState() {
        return state;
    }

    public void setState(int state) {
        this.state = state;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public String getTime() {
        return time;
    }

    public void setTime(String time) {
        this.time = time;
    }

    public int getIsGroup() {
        return isGroup;
    }

    public void setIsGroup(int isGroup) {
        this.isGroup = isGroup;
    }

    public String getToName() {
        return toName;
    }

    public void setToName(String toName) {
        this.toName = toName;
    }

    public int getToId() {
        return toId;
    }

    public void setToId(int toId) {
        this.toId = toId;
    }

    public int getUserId() {
        return userId;
    }

    public void setUserId(int userId) {
        this.userId = userId;
    }

    public String getSendUserName() {
        return sendUserName;
    }

    public void setSendUserName(String sendUserName) {
        this.sendUserName = sendUserName;
    }

    public Long getSendUserId() {
        return sendUserId;
    }

    public void setSendUserId(Long sendUserId) {
        this.sendUserId = sendUserId;
    }
}
