/*
 * Checks a remote version list for a newer build of this app. Each call posts the app and API keys
 * from HttpConfig through HttpClientRequest, then parses the reply with JsonUtil.getVersion. It
 * takes the last entry as the newest and compares its version with the installed versionName from
 * getVersion. getNewVersion reports through the CheckUpListener, which must be set with
 * setCheckUpListener first because its callbacks call the listener without a null check;
 * getNewVersion2 returns a boolean instead.
 */
package cn.sh.cares.csx.utils;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.util.Log;

import cn.sh.cares.csx.R;
import cn.sh.cares.csx.vo.verson.AppInfo;
import cn.sh.cares.csx.vo.verson.Version;
import cn.sh.cares.csx.volley.request.HttpClientRequest;
import cn.sh.cares.csx.volley.request.HttpClientRequest.SuccessListener;

import com.android.volley.Response.ErrorListener;
import com.android.volley.VolleyError;

import java.util.HashMap;
import java.util.Map;

public class UpdateAPP {
	private Context mContext;
	private CheckUpListener onCheckUpListener;

	public UpdateAPP(Context context) {
		super();
		this.mContext = context;
	}

	/**
	 * haveUpdate is called only when the remote version compares higher than the local one.
	 * noUpdate covers an empty list, an equal or lower version, and a network error.
	 */
	public interface CheckUpListener {
		// 蒲公英平台上有更新的版本时回调最新的版本信息
		public void haveUpdate(AppInfo a);

		public void noUpdate();

	}

	/**
	 * 检查蒲公英平台上的最新版本，通过 CheckUpListener 回调结果
	 */
	public void getNewVersion() {
		Map<String, String> maps = new HashMap();
		maps.put("aId", HttpConfig.AppKey);
		maps.put("_api_key", HttpConfig.ApiKey);
		HttpClientRequest.getInstance(mContext).submitVolleyData(maps,
				new SuccessListener() {

					@Override
					public void onSuccess(Object o) {
						Log.e("TAG", "o.toString():" + o.toString());
						Version version = JsonUtil.getVersion(o.toString());
						// The list's last element is treated as the newest release; an empty list
						// goes to noUpdate.
						if (version.getData().size() >= 1) {
							AppInfo app = (AppInfo) version.getData().get(
									version.getData().size() - 1);

							String lastestVersion = app.getAppVersion();

							String localVersion = getVersion();
							// Versions are compared part by part, numerically where both parts
							// are digits, so "1.10" ranks above "1.9".
							int sumVersion = compareVersions(lastestVersion, localVersion);
							Log.e("TAG", "onSuccess: " + sumVersion);
							Log.e("TAG", "onSuccess: " + app.getAppVersion());
							// 线上版本比本地版本新时通知有更新
							if (sumVersion > 0) {
								onCheckUpListener.haveUpdate(app);
							} else {
								onCheckUpListener.noUpdate();
							}
						} else {
							// 如果version.getData().size()<1，也就是没有最新版，就通知主界面不要弹框
							onCheckUpListener.noUpdate();
						}

					}
				}, new ErrorListener() {

					@Override
					public void onErrorResponse(VolleyError volleyError) {
						onCheckUpListener.noUpdate();
						Log.e("TAG", "volleyError:" + volleyError.toString());

					}
				}, "AbnormalActivity_submitStart",
				"https://www.pgyer.com/apiv1/app/viewGroup");
	}

	/**
	 * 得到最新的版本号，如果线上版本比本地版本新就返回true
	 * 
	 * @return
	 */
	public boolean getNewVersion2() {
		// A one-element array lets the anonymous callback write a value that the method reads on
		// return. The method returns true only if the success callback has stored a positive
		// comparison by the time the final check runs.
		final int[] result = new int[1];
		Map<String, String> maps = new HashMap();
		maps.put("aId", HttpConfig.AppKey);
		maps.put("_api_key", HttpConfig.ApiKey);
		HttpClientRequest.getInstance(mContext).submitVolleyData(maps,
				new SuccessListener() {

					@Override
					public void onSuccess(Object o) {
						Log.e("TAG", "o.toString():" + o.toString());
						Version version = JsonUtil.getVersion(o.toString());
						if(version.getData().size()>=1){
						AppInfo app = (AppInfo) version.getData().get(
								version.getData().size() - 1);
						String lastestVersion = app.getAppVersion();
						String localVersion = getVersion();
						result[0] = compareVersions(lastestVersion, localVersion);
						Log.e("TAG", "onSuccess: " + result[0]);
						Log.e("TAG", "onSuccess: " + app.getAppVersion());}
					}
				}, new ErrorListener() {

					@Override
					public void onErrorResponse(VolleyError volleyError) {
						if (onCheckUpListener != null) {
							onCheckUpListener.noUpdate();
						}
						Log.e("TAG", "volleyError:" + volleyError.toString());

					}
				}, "AbnormalActivity_submitStart",
				"https://www.pgyer.com/apiv1/app/viewGroup");
		if (result[0] > 0) {
			return true;
		}
		return false;
	}

	public String getVersion() {
		try {
			PackageInfo pi = mContext.getPackageManager().getPackageInfo(
					mContext.getPackageName(), 0);
			return pi.versionName;
		} catch (PackageManager.NameNotFoundException e) {
			e.printStackTrace();
		}
		// Falls back to a string resource when the package lookup fails, and compareVersions then
		// compares that text like any other version.
		return mContext.getString(R.string.dialog_update_verson_no);
	}

	public void setCheckUpListener(CheckUpListener onCheckUpListener) {
		this.onCheckUpListener = onCheckUpListener;
	}

	/**
	 * Only the sign of the result matters; the value can be any int. Missing parts count as "0",
	 * so "1.2" equals "1.2.0". Leading zeros are stripped from digit parts, so "1.02" equals
	 * "1.2", and the lookahead keeps "000" as "0". A part containing a non-digit, such as "2b", is
	 * compared as plain text against the other part.
	 */
	private static int compareVersions(String a, String b) {
		String[] pa = a.split("\\.");
		String[] pb = b.split("\\.");
		for (int i = 0; i < Math.max(pa.length, pb.length); i++) {
			String x = i < pa.length ? pa[i] : "0";
			String y = i < pb.length ? pb[i] : "0";
			int c;
			if (x.matches("\\d+") && y.matches("\\d+")) {
				x = x.replaceFirst("^0+(?=\\d)", "");
				y = y.replaceFirst("^0+(?=\\d)", "");
				c = x.length() != y.length() ? x.length() - y.length() : x.compareTo(y);
			} else {
				c = x.compareTo(y);
			}
			if (c != 0) {
				return c;
			}
		}
		return 0;
	}

}
