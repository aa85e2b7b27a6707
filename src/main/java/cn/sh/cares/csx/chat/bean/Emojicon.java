/*
 * Holds one emoji for the picker. value is a Unicode code point turned into text on demand, and
 * the value 0 (the no-argument constructor's default) marks the delete key.
 */
package cn.sh.cares.csx.chat.bean;

/**
 * 一个emoji表情：value 是插入编辑框的字符
 */
public class Emojicon {

    private int resId;
    /**
     * A code point, not a char; 0 means none.
     */
    private int value;
    private String name;

    public Emojicon() {
    }

    public Emojicon(int resId, int value, String name) {
        this.resId = resId;
        this.value = value;
        this.name = name;
    }

    public int getResId() {
        return resId;
    }

    public void setResId(int resId) {
        this.resId = resId;
    }

    /** emoji的字符 */
    public String getValue() {
        // Character.toChars gives two chars, a surrogate pair, for code points above 0xFFFF such
        // as 0x1F600. It throws IllegalArgumentException for an invalid code point.
        return value == 0 ? "" : new String(Character.toChars(value));
    }

    public void setValue(int value) {
        this.value = value;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }
}
