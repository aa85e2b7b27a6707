/*
 * A Serializable message bean with id, type, title, content, creation time and status, plus five
 * static flags shared across all instances in the process.
 */
package cn.sh.cares.csx.vo;

import java.io.Serializable;

/**
 * 告警/指令消息（/am/lst、alertmsg WebSocket），本地存于 im_msg_alert 表。
 * 静态的 *state 标志保存消息过滤设置，true 表示过滤掉该类型。
 */
public class AlertMessage implements Serializable {

    private static final long serialVersionUID = 1L;

    // 消息过滤状态，由 DictateActivity / FlightEventActivity 从 ShareUtil.getMsgstate 读入
    public static boolean DELAY_HEAVYstate;
    /**
     * These flags are static, so they belong to the process rather than to a message and are not
     * serialized with an instance. They start false, which means no message type is filtered until
     * they are loaded.
     */
    public static boolean WARNINGstate;
    public static boolean COMMANDstate;
    public static boolean GUARANTEEstate;
    public static boolean FLIGHTstate;

    private long id;
    private String type;
    private String content;
    private String title;
    /**
     * The times and the status are both kept as strings, exactly as received.
     */
    private String createTime;
    private String status;

    public AlertMessage() {
    }

    public long getId() {
        return id;
    }

    public void setId(long id) {
        this.id = id;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getCreateTime() {
        return createTime;
    }

    public void setCreateTime(String createTime) {
        this.createTime = createTime;
    }

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }
}
