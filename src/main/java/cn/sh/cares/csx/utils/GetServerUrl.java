/*
 * Falls back to HttpConfig.URL when ShareUtil holds no line, whether null or empty.
 */
package cn.sh.cares.csx.utils;

/**
 * 版本信息（update.txt）所在服务器的地址：当前使用的网络线路，未登录时为外部网络线路。
 */
public class GetServerUrl {

	public static String getUrl() {
		String line = ShareUtil.getInterntLine();
		return line == null || line.equals("") ? HttpConfig.URL : line;
	}
}
