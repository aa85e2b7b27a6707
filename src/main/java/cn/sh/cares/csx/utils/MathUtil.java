/*
 * Rounding helpers for doubles.
 */
package cn.sh.cares.csx.utils;

import java.math.BigDecimal;

public class MathUtil {
	// 四舍五入 保留整数
	public static double myround(double d) {
		BigDecimal bg = new BigDecimal(d);
		return bg.setScale(0, BigDecimal.ROUND_HALF_UP).doubleValue();
	}
	
	public static int d2s2i(double d) {
		// Truncates toward zero through the decimal text, so 3.9 gives 3 and -3.9 gives -3.
		return Integer.parseInt(new BigDecimal(String.valueOf(d)).toBigInteger().toString());
	}
}
