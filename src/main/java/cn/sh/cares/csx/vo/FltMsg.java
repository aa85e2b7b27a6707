/*
 * Mutable serializable bean that also acts as its own list wrapper: the data field holds further
 * FltMsg items, so one class models both the outer response and each entry. Only the getters and
 * setters touch state.
 */
package cn.sh.cares.csx.vo;

import java.io.Serializable;
import java.util.List;

/**
 * 消息中心（/auam/queryMessageListByUser）：外层只用 data，列表中的每一条用 title、content、createTime、plegId。
 * plegId 作为 FIDD 交给 FlightDetails2Activity，后者用 getIntExtra 读取，所以是 int。
 */
public class FltMsg implements Serializable {

    private static final long serialVersionUID = 1L;

    /**
     * Self-typed list with no default value, so it stays null until setData is called, and callers
     * must check it before iterating.
     */
    private List<FltMsg> data;
    private String title;
    private String content;
    private String createTime;
    /**
     * Primitive int, so an absent value reads as 0 rather than null.
     */
    private int plegId;

    public FltMsg() {
    }

    public List<FltMsg> getData() {
        return data;
    }

    public void setData(List<FltMsg> data) {
        this.data = data;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public String getCreateTime() {
        return createTime;
    }

    public void setCreateTime(String createTime) {
        this.createTime = createTime;
    }

    public int getPlegId() {
        return plegId;
    }

    public void setPlegId(int plegId) {
        this.plegId = plegId;
    }
}
