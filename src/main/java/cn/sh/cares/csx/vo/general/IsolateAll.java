/*
 * Holds three passenger counts as Strings, under the same field names that PassenCnt keeps as
 * ints, so moving values between the two needs a parse one way and a conversion to text the other.
 */
package cn.sh.cares.csx.vo.general;

import java.io.Serializable;

public class IsolateAll implements Serializable {

    //隔离区外过站乘客数
    private String  glqOutsidePsnCnt;
    //隔离区内过站乘客数
    private String  glqInPsnCnt;
    public String getGlqOutsidePsnCnt() {
        return glqOutsidePsnCnt;
    }

    public void setGlqOutsidePsnCnt(String glqOutsidePsnCnt) {
        this.glqOutsidePsnCnt = glqOutsidePsnCnt;
    }

    public String getGlqInPsnCnt() {
        return glqInPsnCnt;
    }

    public void setGlqInPsnCnt(String glqInPsnCnt) {
        this.glqInPsnCnt = glqInPsnCnt;
    }

    /**
     * These accessors come before the field they use; Java resolves field names in a class
     * regardless of declaration order.
     */
    public String getPlaneWaitPsnCnt() {
        return planeWaitPsnCnt;
    }

    public void setPlaneWaitPsnCnt(String planeWaitPsnCnt) {
        this.planeWaitPsnCnt = planeWaitPsnCnt;
    }

    //登机口前等待乘客数
    private String  planeWaitPsnCnt;

}
