/*
 * Serializable bean for one selectable item: a long id, a name and two flag strings, filled by
 * setters and read by getters.
 */
package cn.sh.cares.csx.vo.flightlist;

import java.io.Serializable;

/**
 * 可关注的一个保障环节。flagSuervise 为 "1" 表示已关注。
 */
public class DispatchChild implements Serializable {

    private static final long serialVersionUID = 1L;

    private long id;
    private String name;
    private String flagSpecial;
    /**
     * Flag kept as a String, not a boolean, so callers test it with string equality and must allow
     * for null when the value is absent.
     */
    private String flagSuervise;

    public DispatchChild() {
    }

    public long getId() {
        return id;
    }

    public void setId(long id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getFlagSpecial() {
        return flagSpecial;
    }

    public void setFlagSpecial(String flagSpecial) {
        this.flagSpecial = flagSpecial;
    }

    public String getFlagSuervise() {
        return flagSuervise;
    }

    public void setFlagSuervise(String flagSuervise) {
        this.flagSuervise = flagSuervise;
    }
}
