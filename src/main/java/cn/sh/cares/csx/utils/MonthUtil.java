/*
 * Builds the twelve labels once in the private constructor and hands the same list to every caller
 * of getMonth.
 */
package cn.sh.cares.csx.utils;

import java.util.ArrayList;
import java.util.List;

/**
 * 图表横轴用的月份名称（1月 ~ 12月），单例。
 */
public class MonthUtil {
    private static MonthUtil instence;
    private List<String> months;

    private MonthUtil() {
        months = new ArrayList<String>();
        for (int i = 1; i <= 12; i++) {
            // Index i-1 holds month i, so index 0 is "1月" and index 11 is "12月".
            months.add(i + "月");
        }
    }

    public static synchronized MonthUtil getInstence() {
        if (instence == null) {
            instence = new MonthUtil();
        }
        return instence;
    }

    /**
     * 十二个月的名称，按月份先后排列
     */
    public List<String> getMonth() {
        // Returns the shared list itself, so a caller that changes it changes the labels for every
        // other caller.
        return months;
    }
}
