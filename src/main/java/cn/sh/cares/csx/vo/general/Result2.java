/*
 * Holds two stand counts, named as in Result, and a String sizetype; getSizetype maps to the
 * property sizetype with a lower-case t.
 */
package cn.sh.cares.csx.vo.general;

public class Result2 {
    private int normalCnt;

    private int normalTakeUpCnt;

    private String sizetype;

    public String getSizetype() {
        return sizetype;
    }

    public void setSizetype(String sizetype) {
        this.sizetype = sizetype;
    }

    public int getNormalCnt() {
        return normalCnt;
    }

    public void setNormalCnt(int normalCnt) {
        this.normalCnt = normalCnt;
    }

    public int getNormalTakeUpCnt() {
        return normalTakeUpCnt;
    }

    public void setNormalTakeUpCnt(int normalTakeUpCnt) {
        this.normalTakeUpCnt = normalTakeUpCnt;
    }
}
