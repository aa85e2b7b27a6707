/*
 * Serializable response wrapper holding a boolean success flag and a list of Result2 items.
 */
package cn.sh.cares.csx.vo.general;

import java.io.Serializable;
import java.util.List;

/**
 * 按机位类型的占用情况（/bmap/rs/craftSeatTypeTakeUpSort）。
 */
public class CraftSeatTypeTakeUp implements Serializable {

    private static final long serialVersionUID = 1L;

    private boolean success;
    /**
     * Null until set, so check it before iterating even when success is true.
     */
    private List<Result2> result;

    public CraftSeatTypeTakeUp() {
    }

    public boolean isSuccess() {
        return success;
    }

    public void setSuccess(boolean success) {
        this.success = success;
    }

    public List<Result2> getResult() {
        return result;
    }

    public void setResult(List<Result2> result) {
        this.result = result;
    }
}
