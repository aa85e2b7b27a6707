/*
 * Mutable serializable bean for one entry: a long id plus title, memo, author name, body,
 * attachment path list, type name and creation time, all as strings, read and written only through
 * getters and setters.
 */
package cn.sh.cares.csx.vo;

import java.io.Serializable;

/**
 * 知识库条目/运行日志（/dms/KB/mobileKBList、/dms/log/mobileLog/*）。httpPath 为逗号分隔的附件路径。
 */
public class Knowledge implements Serializable {

    private static final long serialVersionUID = 1L;

    /**
     * Primitive long, so an entry without an id reads as 0.
     */
    private long id;
    private String title;
    private String memo;
    private String userName;
    private String content;
    /**
     * Several paths joined by commas in one string, which callers split themselves; they must
     * guard against null, and String.split on an empty string yields one empty element rather than
     * none.
     */
    private String httpPath;
    private String typeName;
    private String createTime;

    public Knowledge() {
    }

    public long getId() {
        return id;
    }

    public void setId(long id) {
        this.id = id;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getMemo() {
        return memo;
    }

    public void setMemo(String memo) {
        this.memo = memo;
    }

    public String getUserName() {
        return userName;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public String getHttpPath() {
        return httpPath;
    }

    public void setHttpPath(String httpPath) {
        this.httpPath = httpPath;
    }

    public String getTypeName() {
        return typeName;
    }

    public void setTypeName(String typeName) {
        this.typeName = typeName;
    }

    public String getCreateTime() {
        return createTime;
    }

    public void setCreateTime(String createTime) {
        this.createTime = createTime;
    }
}
