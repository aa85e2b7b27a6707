/*
 * Serializable holder of one float, min, which reads 0.0 when never set, so an unset threshold
 * compares as zero.
 */
package cn.sh.cares.csx.vo.general;

import java.io.Serializable;

/**
 * 阈值（/ov/threshold/...），只用到最小值 min。
 */
public class Threshold implements Serializable {

    private static final long serialVersionUID = 1L;

    private float min;

    public Threshold() {
    }

    public float getMin() {
        return min;
    }

    public void setMin(float min) {
        this.min = min;
    }
}
