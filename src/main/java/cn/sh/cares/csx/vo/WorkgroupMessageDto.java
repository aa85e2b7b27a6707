/*
 * Mutable serializable bean for one group message: boxed ids for the message, group and sender,
 * the group title, a member id list as one string, the sender name, a time string and the content,
 * all exposed through plain getters and setters.
 */
package cn.sh.cares.csx.vo;

import java.io.Serializable;

/**
 * 群组消息（/wm/chatlst、/wm/lst 以及 workgroupmsg WebSocket）。workgroupUserIds 为逗号分隔的成员 id。
 */
public class WorkgroupMessageDto implements Serializable {

    private static final long serialVersionUID = 1L;

    /**
     * All three ids are boxed Longs and may be null; compare them with equals rather than ==,
     * which compares references for values outside the Long cache.
     */
    private Long id;
    private Long workgroupId;
    private String workgroupTitle;
    /**
     * Member ids joined by commas in one string; to test membership, split on commas and compare
     * whole tokens, since a substring search would match 12 inside 123.
     */
    private String workgroupUserIds;
    private Long sendUserId;
    private String sendUserName;
    private String createTime;
    private String content;

    public WorkgroupMessageDto() {
    }

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public Long getWorkgroupId() {
        return workgroupId;
    }

    public void setWorkgroupId(Long workgroupId) {
        this.workgroupId = workgroupId;
    }

    public String getWorkgroupTitle() {
        return workgroupTitle;
    }

    public void setWorkgroupTitle(String workgroupTitle) {
        this.workgroupTitle = workgroupTitle;
    }

    public String getWorkgroupUserIds() {
        return workgroupUserIds;
    }

    public void setWorkgroupUserIds(String workgroupUserIds) {
        this.workgroupUserIds = workgroupUserIds;
    }

    public Long getSendUserId() {
        return sendUserId;
    }

    public void setSendUserId(Long sendUserId) {
        this.sendUserId = sendUserId;
    }

    public String getSendUserName() {
        return sendUserName;
    }

    public void setSendUserName(String sendUserName) {
        this.sendUserName = sendUserName;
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
