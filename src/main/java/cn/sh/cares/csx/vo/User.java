/*
 * Mutable serializable bean for a user: a boxed id, an int status flag, strings for name,
 * department, phone, image path and permission, and job number and password strings; every member
 * is a plain getter or setter without checks.
 */
package cn.sh.cares.csx.vo;

import java.io.Serializable;

/**
 * 登录用户（/login/mobile 的返回）。flag 为 1 表示登录成功。
 * jobNumber 和 password 由客户端在登录后自己填入。
 */
public class User implements Serializable {

    private static final long serialVersionUID = 1L;

    /**
     * Boxed Long, so an absent id stays null; unboxing it unchecked throws NullPointerException.
     */
    private Long id;
    /**
     * Primitive int that reads 0 when unset, so an unset flag cannot be told apart from a received
     * 0.
     */
    private int flag;
    private String name;
    private String deptName;
    private String phone;
    private String imagePath;
    private String permission;
    private String jobNumber;
    /**
     * Held as plain text in the object, and because the class is Serializable, any serialized copy
     * carries it too.
     */
    private String password;

    public User() {
    }

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public int getFlag() {
        return flag;
    }

    public void setFlag(int flag) {
        this.flag = flag;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getDeptName() {
        return deptName;
    }

    public void setDeptName(String deptName) {
        this.deptName = deptName;
    }

    public String getPhone() {
        return phone;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public String getImagePath() {
        return imagePath;
    }

    public void setImagePath(String imagePath) {
        this.imagePath = imagePath;
    }

    public String getPermission() {
        return permission;
    }

    public void setPermission(String permission) {
        this.permission = permission;
    }

    public String getJobNumber() {
        return jobNumber;
    }

    public void setJobNumber(String jobNumber) {
        this.jobNumber = jobNumber;
    }

    public String getPassword() {
        return password;
    }

    public void setPassword(String password) {
        this.password = password;
    }
}
