/*
 * Holds four colour-level thresholds as Strings, so a caller must parse them before comparing a
 * value against them, and a null or non-numeric entry only shows up at that parse, not here. No
 * ordering among the four levels is enforced.
 */
package cn.sh.cares.csx.vo.general;

import java.io.Serializable;

public class TravelThreshold implements Serializable {
    //橙色
    private String  THRESHOLD_GEQ_ORANGE;
    //黄色
    private String  THRESHOLD_GEQ_YELLOW;
    //红色
    private String  THRESHOLD_GEQ_RED;
    //蓝色
    private String  THRESHOLD_GEQ_BLUE;

    /**
     * Under JavaBeans naming these accessors expose properties named exactly THRESHOLD_GEQ_ORANGE
     * and the like, since the part after get begins with two capitals.
     */
    public String getTHRESHOLD_GEQ_ORANGE() {
        return THRESHOLD_GEQ_ORANGE;
    }

    public void setTHRESHOLD_GEQ_ORANGE(String THRESHOLD_GEQ_ORANGE) {
        this.THRESHOLD_GEQ_ORANGE = THRESHOLD_GEQ_ORANGE;
    }

    public String getTHRESHOLD_GEQ_YELLOW() {
        return THRESHOLD_GEQ_YELLOW;
    }

    public void setTHRESHOLD_GEQ_YELLOW(String THRESHOLD_GEQ_YELLOW) {
        this.THRESHOLD_GEQ_YELLOW = THRESHOLD_GEQ_YELLOW;
    }

    public String getTHRESHOLD_GEQ_RED() {
        return THRESHOLD_GEQ_RED;
    }

    public void setTHRESHOLD_GEQ_RED(String THRESHOLD_GEQ_RED) {
        this.THRESHOLD_GEQ_RED = THRESHOLD_GEQ_RED;
    }

    public String getTHRESHOLD_GEQ_BLUE() {
        return THRESHOLD_GEQ_BLUE;
    }

    public void setTHRESHOLD_GEQ_BLUE(String THRESHOLD_GEQ_BLUE) {
        this.THRESHOLD_GEQ_BLUE = THRESHOLD_GEQ_BLUE;
    }

}
