/*
 * Mutable serializable record for one chat entry: an int row id, a boxed chatId with its display
 * name, an integer group flag, a time string, content text and an unread count, each reached only
 * through its getter and setter.
 */
package cn.sh.cares.csx.vo;

import java.io.Serializable;

/**
 * 会话列表的一行，对应本地 im_msg 表。isGroup：0 单聊，1 群聊。
 */
public class IMMessage implements Serializable {

    private static final long serialVersionUID = 1L;

    private int id;
    /**
     * Boxed Long, unlike the int id, so a missing chat id stays null instead of becoming 0;
     * unboxing it without a check throws NullPointerException.
     */
    private Long chatId;
    private String chatName;
    private int isGroup;
    private String createTime;
    private String content;
    private int unread;

    public IMMessage() {
    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public Long getChatId() {
        return chatId;
    }

    public void setChatId(Long chatId) {
        this.chatId = chatId;
    }

    public String getChatName() {
        return chatName;
    }

    public void setChatName(String chatName) {
        this.chatName = chatName;
    }

    public int getIsGroup() {
        return isGroup;
    }

    public void setIsGroup(int isGroup) {
        this.isGroup = isGroup;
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

    public int getUnread() {
        return unread;
    }

    public void setUnread(int unread) {
        this.unread = unread;
    }
}
