/*
 * Serializable name and phone pair, both strings; phone is kept as text so leading zeros and
 * symbols such as + survive.
 */
package cn.sh.cares.csx.vo.menu;

import java.io.Serializable;

/**
 * 应急联系人（/m/queryMobileEmergency）。
 */
public class MobileEmergencyDto implements Serializable {

    private static final long serialVersionUID = 1L;

    private String name;
    private String phone;

    public MobileEmergencyDto() {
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
}
