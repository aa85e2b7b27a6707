/*
 * Flat serializable bean with a long id, a type string, a name and two flag strings; it has the
 * same id, name and flag fields as DispatchChild, plus the type string that DispatchChild lacks.
 */
package cn.sh.cares.csx.vo.flightlist;

import java.io.Serializable;

/**
 * 保障环节类型（/wacs/MobileSpecial/queryDispatchType）。
 */
public class MobileDispatchTypeDto implements Serializable {

    private static final long serialVersionUID = 1L;

    private long id;
    private String type;
    private String name;
    /**
     * Both flags are strings, so checks use string equality and must handle null.
     */
    private String flagSpecial;
    private String flagSuervise;

    public MobileDispatchTypeDto() {
    }

    public long getId() {
        return id;
    }

    public void setId(long id) {
        this.id = id;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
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
