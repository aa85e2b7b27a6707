/*
 * Carries two live transfer figures as Strings, each returned exactly as set and null until then.
 */
package cn.sh.cares.csx.vo.general;

import java.io.Serializable;

/**
 * The field nowReleaseRaito has the same name as its class, and getNowReleaseRaito reads that
 * String field.
 */
public class NowReleaseRaito implements Serializable {

    //实时转运效率
    private String nowReleaseRaito;

    //实时已完成转运
    private String nowInReleaseRaito;

    public String getNowInReleaseRaito() {
        return nowInReleaseRaito;
    }

    public void setNowInReleaseRaito(String nowInReleaseRaito) {
        this.nowInReleaseRaito = nowInReleaseRaito;
    }

    public String getNowReleaseRaito() {
        return nowReleaseRaito;
    }

    public void setNowReleaseRaito(String nowReleaseRaito) {
        this.nowReleaseRaito = nowReleaseRaito;
    }
}
