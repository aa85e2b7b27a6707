/*
 * Keeps the SDK's process-wide state in static fields: the Context that PrefsStore and Tools read,
 * the app id and key that Tools.getKey requires, a session id, and the base URL that
 * NorsabexSdk.setTestUrl switches between production and test_url. Until they are set, _id and
 * _key are empty and sid is null.
 */
package com.norsabex.umesdk.helper;

import android.content.Context;

public class Global {
	public static final String APP_ID = "app_id";
	public static final String APP_KEY = "app_key";
	public static final String THIRD_USER_ID = "third_user_id";

	public static final String F_NUM = "flight_num";
	public static final String F_DATE = "flight_date";
	public static final String DEP_CODE = "dep_code";
	public static final String DES_CODE = "des_code";

	public final static String L_ZH = "l_zh";
	public final static String AIRPORT_CODE = "airport_code";

	/**
	 * Must be assigned before Tools.checkNetStatus or any PrefsStore write, since both dereference
	 * it or the prefs it opens; only PrefsStore reads and clear tolerate it being null.
	 */
	public static Context context;

	private static String _id = "";
	private static String _key = "";
	public static String base_url = "http://api.example/sdk/api/msky/p3/";
	public static String test_url = "http://203.0.113.35:8180/sdk/api/msky/p3/";

	public static String key = "";
	public static final String RESOURCE = "";
	private static String sid;
	public static String CHANNEL_CODE = "10001000";

	public static String VERSION_CODE = "AND_s01_01.10.130";
	
	public static Boolean isDestroyed = false;
	public static String getBase_url() {
		return base_url;
	}

	public static String getSid() {
		return sid;
	}
	
	public static String get_id() {
		return _id;
	}

	public static String get_key() {
		return _key;
	}

	public static void setBase_url(String base_url) {
		Global.base_url = base_url;
	}

	public static void setSid(String sid) {
		Global.sid = sid;
	}
	
	public static void set_id(String _id) {
		Global._id = _id;
	}

	public static void set_key(String _key) {
		Global._key = _key;
	}

}
