/*
 * A Serializable bean for one person, with id, name, phone and a selection state kept as an int,
 * plus a no-arg constructor and getter and setter pairs.
 */
package cn.sh.cares.csx.vo;

import java.io.Serializable;

/**
 * 部门下的一个人员（通讯录/值班）。checkState 为 1 表示在多选中被选中。
 */
public class DeptChild implements Serializable {

    private static final long serialVersionUID = 1L;

    private long id;
    private String name;
    private String phone;
    /**
     * Defaults to 0 on construction, so a new instance starts unselected, and values other than 0
     * and 1 are not rejected.
     */
    private int checkState;

    public DeptChild() {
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

    public String getPhone() {
        return phone;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public int getCheckState() {
        return checkState;
    }

    public void setCheckState(int checkState) {
        this.checkState = checkState;
    }
}
