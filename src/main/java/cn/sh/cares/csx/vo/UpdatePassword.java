/*
 * Serializable result holding two strings, result and reason; callers decide success by comparing
 * result, and putting the literal on the left, as in "x".equals(result), avoids a
 * NullPointerException when result is null.
 */
package cn.sh.cares.csx.vo;

import java.io.Serializable;

/**
 * 修改密码的返回（/login/updatePwd）：result 为 "success" 表示成功，否则 reason 为原因。
 */
public class UpdatePassword implements Serializable {

    private static final long serialVersionUID = 1L;

    private String result;
    private String reason;

    public UpdatePassword() {
    }

    public String getResult() {
        return result;
    }

    public void setResult(String result) {
        this.result = result;
    }

    public String getReason() {
        return reason;
    }

    public void setReason(String reason) {
        this.reason = reason;
    }
}
