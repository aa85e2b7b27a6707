/*
 * Serializable department entry: a long id, a department name, an int sort key and a list of
 * DeptChild users, set and read through plain accessors.
 */
package cn.sh.cares.csx.vo.menu;

import cn.sh.cares.csx.vo.DeptChild;
import java.io.Serializable;
import java.util.List;

/**
 * 通讯录中的一个部门及其人员（/wacs/user/SelectAllDeptListForIphone）。sort 由客户端按部门填写。
 */
public class Contacts implements Serializable {

    private static final long serialVersionUID = 1L;

    private long id;
    private String departmentName;
    /**
     * Plain int defaulting to 0; ordering departments by it needs an explicit comparator such as
     * Integer.compare on getSort.
     */
    private int sort;
    /**
     * Null until set.
     */
    private List<DeptChild> users;

    public Contacts() {
    }

    public long getId() {
        return id;
    }

    public void setId(long id) {
        this.id = id;
    }

    public String getDepartmentName() {
        return departmentName;
    }

    public void setDepartmentName(String departmentName) {
        this.departmentName = departmentName;
    }

    public int getSort() {
        return sort;
    }

    public void setSort(int sort) {
        this.sort = sort;
    }

    public List<DeptChild> getUsers() {
        return users;
    }

    public void setUsers(List<DeptChild> users) {
        this.users = users;
    }
}
