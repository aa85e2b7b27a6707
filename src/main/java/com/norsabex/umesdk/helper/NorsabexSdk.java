package com.norsabex.umesdk.helper;

import android.content.Context;

import com.norsabex.umesdk.data.NorsabexCallback;

public class NorsabexSdk {
	public static Context context;
	public static boolean debug;
	
	public static String MOBILE = "mobile";
	public static String CERT_TYPE = "cert_type";
	public static String CERT_NO = "cert_no";
	public static String URL_REQUEST = "URL_REQUEST";
	public static long GET_URL = 1004;
	
	public static boolean isDebug()
	{
		return debug;
	}
	
	public static void setDebug(boolean debug) {
		NorsabexSdk.debug = debug;
	}
	
	public static NorsabexCallback callback;
	
	public static NorsabexCallback getCallback() {
		return callback;
	}
	
	public static void setCallback(NorsabexCallback callback) {
		NorsabexSdk.callback = callback;
	}

	private static String productionUrl;

	public static void setTestUrl(Boolean test) {
		// Passing true switches to test_url. Passing false restores the base_url seen on the first
		// call. A null argument throws on unboxing.
		if (productionUrl == null) {
			productionUrl = Global.base_url;
		}
		Global.setBase_url(test == true ? Global.test_url : productionUrl);
	}
}
