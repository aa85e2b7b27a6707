/*
 * Serializable holder for a single message string, with no validation; a null message is kept as
 * is.
 */
package cn.sh.cares.csx.vo.verson;

import java.io.Serializable;

/**
 * assets/version.xml 中 content 节点的内容。
 */
public class UpdataInfo implements Serializable {

    private static final long serialVersionUID = 1L;

    private String message;

    public UpdataInfo() {
    }

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }
}
