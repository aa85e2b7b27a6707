/*
 * Stores three passenger counts as ints, under the names IsolateAll keeps as Strings; any count
 * not set reads as 0.
 */
package cn.sh.cares.csx.vo.general;

import java.io.Serializable;

public class PassenCnt implements Serializable {
    /**
     * A fixed id of 1 keeps serialized forms readable when fields are added, with missing ones
     * read as 0.
     */
    private static final long serialVersionUID = 1L;
    private int glqInPsnCnt;
    private int glqOutsidePsnCnt;
    private int planeWaitPsnCnt;

    public int getGlqOutsidePsnCnt() {
        return glqOutsidePsnCnt;
    }

    public void setGlqOutsidePsnCnt(int glqOutsidePsnCnt) {
        this.glqOutsidePsnCnt = glqOutsidePsnCnt;
    }

    public int getGlqInPsnCnt() {
        return glqInPsnCnt;
    }

    public void setGlqInPsnCnt(int glqInPsnCnt) {
        this.glqInPsnCnt = glqInPsnCnt;
    }

    public int getPlaneWaitPsnCnt() {
        return planeWaitPsnCnt;
    }

    public void setPlaneWaitPsnCnt(int planeWaitPsnCnt) {
        this.planeWaitPsnCnt = planeWaitPsnCnt;
    }
}
