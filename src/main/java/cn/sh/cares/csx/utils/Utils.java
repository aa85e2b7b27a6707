/*
 * Small helpers for three tasks: spotting group identifiers by substring, debouncing clicks
 * through one shared timestamp, and checking whether a named service is currently running.
 */
package cn.sh.cares.csx.utils;

import android.app.ActivityManager;
import android.content.Context;

import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class Utils {
	
	/**
	 * True when "workgroupId" appears anywhere in jid, case-sensitively; a null jid makes matcher
	 * throw.
	 */
	public static boolean isGroup(String jid){
		String pattern = "workgroupId";
		// 创建 Pattern 对象
		Pattern r = Pattern.compile(pattern);
		Matcher m = r.matcher(jid);
		if (m.find( )) {
	         return true;
	      }else {
	         return false;
	      }		
	}

	/**
	 * Shared by every caller and starts at 0, so the first call to isFastClick returns false.
	 */
	private static long lastClickTime;

	// 防止快速点击
	public synchronized static boolean isFastClick() {
		long time = System.currentTimeMillis();
		// Example: a click accepted at 1000 ms, then a call at 1300 ms returns true and leaves
		// lastClickTime at 1000, so a call at 1600 is accepted. Synchronized keeps the read and
		// the update together.
		if ( time - lastClickTime < 500) {
			return true;
		}
		lastClickTime = time;
		return false;
	}


	/**
	 * @param mContext
	 * @param serviceName
	 *            是包名+服务的类名（例如：cn.sh.cares.csx.service.ConnectService）
	 * @return true代表正在运行，false代表服务没有正在运行
	 */
	public static boolean isServiceWork(Context mContext, String serviceName) {
		boolean isWork = false;
		ActivityManager myAM = (ActivityManager) mContext.getSystemService(Context.ACTIVITY_SERVICE);
		// Only the first 1000 running services reported are examined; a match needs exact equality
		// with the fully qualified class name.
		List<ActivityManager.RunningServiceInfo> myList = myAM.getRunningServices(1000);
		if (myList.size() <= 0) {
			return false;
		}
		for (int i = 0; i < myList.size(); i++) {
			String mName = myList.get(i).service.getClassName().toString();
			if (mName.equals(serviceName)) {
				isWork = true;
				break;
			}
		}
		return isWork;
	}
}
