/*
 * A Serializable bean of four fields, a long id plus type, code and content strings, with a no-arg
 * constructor and getter and setter pairs.
 */
package cn.sh.cares.csx.vo;

import java.io.Serializable;

/**
 * 字典项（/wacs/MobileFirstLoading/queryMobileDict），本地存于 dictEntity 表。
 */
public class DictEntity implements Serializable {

    private static final long serialVersionUID = 1L;

    /**
     * A primitive long, so an id that was never set reads as 0 rather than null.
     */
    private long id;
    private String type;
    /**
     * Kept as a string, so codes that look numeric still compare as text.
     */
    private String code;
    private String content;

    public DictEntity() {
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

    public String getCode() {
        return code;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }
}
