/*
 * Static helpers for the SDK: Y/N flag conversion for JSON, dp/px conversion and screen metrics
 * from the display density, network-type detection through Global.context, date strings, resource
 * ids by name, an identity-number format check, and request keys built with DataProvider. The
 * key-building getKey(Context) needs Global's id and key set first.
 */
package com.norsabex.umesdk.helper;

import android.content.Context;
import android.net.ConnectivityManager;
import android.text.TextUtils;
import android.text.format.DateFormat;
import android.widget.Toast;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.TimeZone;
import java.util.UUID;
import java.util.regex.Pattern;

public class Tools {
	
	public static boolean transJsonBoolean(String json) {

		boolean value = false;
		if (json != null && json.length() > 0) {
			// Upper-casing makes y and Y both true; any other text, including yes, gives false.
			if ("Y".equals(json.toUpperCase())) {
				value = true;
			}
		}

		return value;
	}
	
	/**
	 * Converts a boolean to the JSON flag Y/N.
	 */
	public static String transBoolean2Json(boolean bool) {
		String strBool = "N";
		if (bool)
			strBool = "Y";
		return strBool;
	}
	
	public static int dip2px(Context context, float dpValue) { 
		final float scale = context.getResources().getDisplayMetrics().density; 
		// Adding 0.5 before the int cast rounds positive results to nearest: 3dp at density 1.5 is
		// 4.5, plus 0.5 gives 5.
		return (int) (dpValue * scale + 0.5f); 
	} 
	public static int px2dip(Context context, float pxValue) { 
		final float scale = context.getResources().getDisplayMetrics().density; 
		// Same rounding: 5px at density 1.5 is 3.33, plus 0.5 is 3.83, truncated to 3.
		return (int) (pxValue / scale + 0.5f); 
	}
	public static int checkNetStatus(){
		// Remains NET_RETURN_NO_CONNECT (2) when there is no ConnectivityManager, no active
		// network, a type other than Wi-Fi or mobile, or an exception.
		int netStatus=ConstNet.NET_RETURN_NO_CONNECT;
		ConnectivityManager	connectivityManager=(ConnectivityManager)Global.context.getSystemService(Context.CONNECTIVITY_SERVICE);
		try{
		if (connectivityManager != null) {
			if(connectivityManager.getActiveNetworkInfo()==null)return netStatus;
			int netType = connectivityManager.getActiveNetworkInfo().getType();
			if (ConnectivityManager.TYPE_WIFI == netType) {
				netStatus=ConstNet.NET_STATUS_WIFI;
			} else if (netType == ConnectivityManager.TYPE_MOBILE) {
				netStatus=ConstNet.NET_STATUS_MOBILE;
			}
		}
		}catch(Exception e){
			return netStatus;
		}
		return netStatus;
	}
	
	public static boolean isEmptyString(String str) {
		if (str == null || str.length() ==0) {
			return true;
		}
		else {
			return false;
		}
	}
	
	 public static String getSysDateYyyymmddssGMT()
	  {
	    try {
	      SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
	      // getRawOffset is in milliseconds and ignores daylight saving. UTC+8 (28800000 ms) gives
	      // 8.
	      String s = sdf.format(Calendar.getInstance().getTime()) + " " 
	        + TimeZone.getDefault().getRawOffset() / 1000 / 60 / 60;
	      // The offset is truncated to whole hours: UTC+5:30 is 19800000 ms, which divides to 5,
	      // and zones west of UTC give a negative number.
	      return s;
	    } catch (Exception localException) {
	    }
	    return "";
	  }
	public static void showToast(Context context, String msg){
		Toast.makeText(context, msg, Toast.LENGTH_SHORT).show();
	}
	public static String getSysDateYyyymmdd(long millis){
		String str = "";
		CharSequence c = "yyyy-MM-dd";
		// The millis are epoch milliseconds, formatted in the device's default time zone.
		str = DateFormat.format(c, millis).toString();
		return str;
	}
	public static float getScreenDensity(Context context){
		return context.getResources().getDisplayMetrics().density;
	}
	public static int getScreenWidth(Context context){
		return context.getResources().getDisplayMetrics().widthPixels;
	}
	public static int getScreenHeight(Context context){
		return context.getResources().getDisplayMetrics().heightPixels;
	}
	
	public static int getResourseIdByName(Context context,String name){
		// getIdentifier returns 0 when the app's package has no resource of that name and type, so
		// callers must check for 0.
		return context.getResources().getIdentifier(name, "id",
		 context.getPackageName());
	}
	public static int getLayoutByName(Context context, String name){
		return context.getResources().getIdentifier(name, "layout",
		 context.getPackageName());
	}
	
	public static boolean isCertId(String certId){
		// This matches 18 chars: 17 digits or '*', then a digit or X/x. No other character
		// passes. Otherwise the id must be exactly 15 digits. certId must not
		// be null.
		if (Pattern.compile("^[0-9*]{17}[Xx0-9]$").matcher(certId).matches())
		return true;
		return Pattern.compile("^\\d{15}$").matcher(certId).matches();
	}
	
	public static String getKey(Context context, String[] request_pm)
	{
		DataProvider nReturn = new DataProvider();
		String ime = "";
		String mUuidTime = "";
		if ((request_pm != null) && (request_pm.length > 0)) {
			// Without parameters the key is only the UUID prefix.
			ime = nReturn.getMessage2(context, request_pm);
		}
		UUID uuid = UUID.randomUUID();
		// UUID.toString is 36 characters; keeping the first 31 keeps all hyphens and drops the
		// last 5 hex digits.
		mUuidTime = uuid.toString().substring(0, 31);
		return mUuidTime + ime;
	}
	
	public static String getKey(Context context) {
		// Both id and key must be non-empty; otherwise a toast is shown on the given context and
		// an empty key is returned.
		if ((!TextUtils.isEmpty(Global.get_id())) && (!(TextUtils.isEmpty(Global.get_key())))) {
				DataProvider nReturn = new DataProvider();
				List<String> sql = new ArrayList();
				try {
					sql.add(Global.get_id());
					sql.add(Global.get_key());
					// Uses Global.context rather than the context argument; any exception is
					// printed and gives an empty key.
					return nReturn.getMessage(Global.context, new String[] {
							Global.get_id(), Global.get_key() });
				} catch (Exception e) {
					e.printStackTrace();
					return "";
				}
		} else {
			Toast.makeText(context, "EEROR:APP_KEY or APP_ID is null", Toast.LENGTH_SHORT).show();
			return "";
		}

	}

}
