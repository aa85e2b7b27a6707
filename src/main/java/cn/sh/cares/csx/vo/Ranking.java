/*
 * Serializable pair of strings, a date and a number, both kept as text so display code can show
 * them without conversion.
 */
package cn.sh.cares.csx.vo;

import java.io.Serializable;

/**
 * 旅客高峰日排名的一行：日期和人数（文本）。
 */
public class Ranking implements Serializable {

    private static final long serialVersionUID = 1L;

    private String date;
    private String num;

    public Ranking() {
    }

    public String getDate() {
        return date;
    }

    public void setDate(String date) {
        this.date = date;
    }

    public String getNum() {
        return num;
    }

    public void setNum(String num) {
        this.num = num;
    }
}
