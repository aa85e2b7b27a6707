/*
 * Stores and reads small app settings and session values in Android SharedPreferences, with one
 * static setter and getter pair per value. Most values live in the shared "catch" preference file.
 * Others each get their own file named after the value's key, so the same key string can hold
 * different types in different files. Every setter writes with commit(), which finishes the disk
 * write before returning, and every getter supplies its own default when nothing has been stored.
 * Methods that take a Context use its application context; the rest rely on
 * Application.getContext().
 */
package cn.sh.cares.csx.utils;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.SharedPreferences.Editor;

import cn.sh.cares.csx.ui.Application;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class ShareUtil {
	/**
	 * Name of the shared preference file that holds the login user, the user id, followed flights,
	 * the line settings, the paths, the music flag and the long refresh times.
	 */
	private static final String CATCH = "catch";
	private static final String MSG_TIMER = "timer"; // 设置更新时间的参数

	private static final String IS_FIRST = "isFirst"; // 是否第一次安装
	private static final String USER_CONFIG = "userConfig"; // 用户设置
	private static final String CATCH_FLIGHT = "catchFlight"; // 关注航班参数
	private static final String CATCH_FRIST = "catchFrist"; // 首次登入参数
	private static final String Msage_CATCH = "msgcatch";
	public static final String MESSAGE_REFRESHTIME = "message_refreshTime";
	public static final String DELAYLIST_REFRESHTIME = "delayList_refreshTime";
	public static final String FLIGHTDELAY_REFRESHTIME = "flightDelay_refreshTime";
	public static final String FLIGHTLIST_REFRESHTIME = "flightList_refreshTime";
	public static final String MANYMSG_REFRESHTIME = "manyMsg_refreshTime";
	public static final String LOGIN_USER = "loginUser";
	public static final String INTERNET_LINE = "internetLine";
	public static final String SOCKET_LINE = "SocketLine";
	public static final String LOGIN_USERID = "loginUserId";
	public static final String KNOWLEDGE_PATH = "knowledgePath";
	public static final String REPORT_PATH = "reportPath";
	public static final String TIMER_DELETE_MESSAGE = "timerDeleteMsg";
	public static final String AIRLINE = "airline_flag";
	public static final String AIRLINE_FLAG = "flag";
	public static final String MUSIC_TIPS = "musicTips";
	public static final String TEST_CREATEDATA ="createData";
	public static final String FIRSTSETMSGSTATE = "first";
	public static final String DB_TEST = "dbMarker";
	public static final String KNOWLEDGE_TIME="knowledgeTime";

	/**
	 * Uses refreshWhat as both the preference file name and the key, so each caller-chosen name,
	 * such as FLIGHTLIST_REFRESHTIME, gets a file of its own with a single string entry.
	 */
	public static void setRefreshTime(Context context, String setTime,
			String refreshWhat) {
		SharedPreferences sp = context.getApplicationContext()
				.getSharedPreferences(refreshWhat, Context.MODE_PRIVATE);
		Editor editor = sp.edit();
		editor.putString(refreshWhat, setTime);
		editor.commit();
	}

	public static String getRefreshTime(Context context, String refreshWhat) {
		SharedPreferences sp = context.getApplicationContext()
				.getSharedPreferences(refreshWhat, Context.MODE_PRIVATE);
		// Returns the fixed "未刷新过" text instead of null when that name has never been written, so
		// callers can show the value directly.
		String getTime = sp.getString(refreshWhat, "未刷新过");
		return getTime;
	}
	/**
	 * Stores a long under "flightList_refreshTime" in the "catch" file. This does not clash with
	 * the string the other overload stores under the same key, because that one lives in a file
	 * named after the key.
	 */
	public static void setRefreshTime(Context context,long time){
		SharedPreferences sp = context.getApplicationContext()
				.getSharedPreferences(CATCH, context.MODE_PRIVATE);
		Editor editor=sp.edit();
		editor.putLong("flightList_refreshTime", time);
		editor.commit();
	}
	public static long getRefreshTime(Context context){
		SharedPreferences sp = context.getApplicationContext().
				getSharedPreferences(CATCH, context.MODE_PRIVATE);
		// Returns 0 when no time was ever stored, which callers see as the epoch rather than as
		// "not set".
		long getTime=sp.getLong("flightList_refreshTime", 0);
		return getTime;
	}
	/**
	 * Uses the same "catch" file as the Context overloads, reached through
	 * Application.getContext() so it can be called without a Context.
	 */
	public static void setKnowledgeRefreshTime(long time){
		SharedPreferences sp = Application.getContext()
				.getSharedPreferences(CATCH, Context.MODE_PRIVATE);
		Editor editor=sp.edit();
		editor.putLong(KNOWLEDGE_TIME, time);
		editor.commit();
	}
	public static long getKnowledgeRefreshTime(){
		SharedPreferences sp = Application.getContext().
				getSharedPreferences(CATCH, Context.MODE_PRIVATE);
		// The literal "knowledgeTime" equals KNOWLEDGE_TIME, so this reads the value that
		// setKnowledgeRefreshTime writes.
		long getTime=sp.getLong("knowledgeTime", 0);
		return getTime;
	}

	public static void setUserID(Context context, int userId) {
		SharedPreferences sp = context.getApplicationContext()
				.getSharedPreferences(CATCH, Context.MODE_PRIVATE);
		Editor editor = sp.edit();
		editor.putInt(LOGIN_USERID, userId);
		editor.commit();
	}
	public static int getUserID(Context context) {
		SharedPreferences sp = context.getApplicationContext()
				.getSharedPreferences(CATCH, Context.MODE_PRIVATE);
		// 0 is both the default and the value clearCatch writes, so 0 means there is no logged-in
		// user id.
		int catchUser = sp.getInt(LOGIN_USERID, 0);
		return catchUser;
	}

	public static void setTimerDeleteMsg(Context context, String catchDate) {
		SharedPreferences sp = context.getApplicationContext()
				.getSharedPreferences(TIMER_DELETE_MESSAGE,
						Context.MODE_PRIVATE);
		Editor editor = sp.edit();
		editor.putString(TIMER_DELETE_MESSAGE, catchDate);
		editor.commit();
	}

	public static String getTimerDeleteMsg(Context context) {
		SharedPreferences sp = context.getApplicationContext()
				.getSharedPreferences(TIMER_DELETE_MESSAGE,
						Context.MODE_PRIVATE);
		// Returns an empty string when no date was stored.
		return sp.getString(TIMER_DELETE_MESSAGE, "");
	}

	public static void setTimer(Context context, int minute) {
		SharedPreferences sp = context.getApplicationContext()
				.getSharedPreferences(USER_CONFIG, Context.MODE_PRIVATE);
		Editor editor = sp.edit();
		editor.putInt(MSG_TIMER, minute);
		editor.commit();
	}

	public static int getTimer(Context context) {
		SharedPreferences sp = context.getApplicationContext()
				.getSharedPreferences(USER_CONFIG, Context.MODE_PRIVATE);
		// Falls back to 3 minutes when no interval was ever stored.
		return sp.getInt(MSG_TIMER, 3);
	}

	/**
	 * This method only ever writes 1, to its own "isFirst" file. getFirst returns 0 until this has
	 * run once.
	 */
	public static void setFrist(Context context) {
		SharedPreferences sp = context.getApplicationContext()
				.getSharedPreferences(IS_FIRST, Context.MODE_PRIVATE);
		Editor editor = sp.edit();
		editor.putInt(IS_FIRST, 1);
		editor.commit();
	}

	public static int getFirst(Context context) {
		SharedPreferences sp = context.getApplicationContext()
				.getSharedPreferences(IS_FIRST, Context.MODE_PRIVATE);
		return sp.getInt(IS_FIRST, 0);
	}

	/**
	 * Same flag pattern as setFrist, but kept in a separate "catchFrist" file so the two flags are
	 * set independently.
	 */
	public static void setCatchFirst(Context context) {
		SharedPreferences sp = context.getApplicationContext()
				.getSharedPreferences(CATCH_FRIST, Context.MODE_PRIVATE);
		Editor editor = sp.edit();
		editor.putInt(CATCH_FRIST, 1);
		editor.commit();
	}

	public static int getCatchFirst(Context context) {
		SharedPreferences sp = context.getApplicationContext()
				.getSharedPreferences(CATCH_FRIST, Context.MODE_PRIVATE);
		return sp.getInt(CATCH_FRIST, 0);
	}

	/**
	 * Stores the given string unchanged under LOGIN_USER. clearCatch resets it to the empty
	 * string, which getUser also returns when nothing is stored.
	 */
	public static void setUser(Context ctx, String nameAndPass) {
		SharedPreferences sp = ctx.getApplicationContext()
				.getSharedPreferences(CATCH, Context.MODE_PRIVATE);
		Editor editor = sp.edit();
		editor.putString(LOGIN_USER, nameAndPass);
		editor.commit();
	}

	public static String getUser(Context ctx) {
		SharedPreferences sp = ctx.getApplicationContext()
				.getSharedPreferences(CATCH, Context.MODE_PRIVATE);
		String catchUser = sp.getString(LOGIN_USER, "");
		return catchUser;
	}
	/**
	 * The line values share the "catch" file with the login data, but clearCatch leaves them in
	 * place because it only rewrites the user, the user id and the followed-flight entries.
	 */
	public static void setInterntLine(String line){
		SharedPreferences sp = Application.getContext().getApplicationContext()
				.getSharedPreferences(CATCH, Context.MODE_PRIVATE);
		Editor editor=sp.edit();
		editor.putString(INTERNET_LINE,line);
		editor.commit();
		
	}
	public static String getInterntLine(){
		SharedPreferences sp = Application.getContext().getApplicationContext()
				.getSharedPreferences(CATCH, Context.MODE_PRIVATE);
		String interLine=sp.getString(INTERNET_LINE, "");
		return interLine;
	}
	public static void setsocketLine(String line){
		SharedPreferences sp = Application.getContext().getApplicationContext()
				.getSharedPreferences(CATCH, Context.MODE_PRIVATE);
		Editor editor=sp.edit();
		editor.putString(SOCKET_LINE,line);
		editor.commit();
		
	}
	public static String getsocketLine(){
		SharedPreferences sp = Application.getContext().getApplicationContext()
				.getSharedPreferences(CATCH, Context.MODE_PRIVATE);
		String socketLine=sp.getString(SOCKET_LINE, "");
		return socketLine;
	}
	/**
	 * Logs the session out locally: it sets a blank user, user id 0, and a followed-flight entry
	 * holding the JSON of an empty map. Going through setFollowFlight, rather than writing the
	 * preference directly, also replaces DataConfig.flightMap, so the in-memory map empties
	 * together with the stored copy.
	 */
	public static void clearCatch(Context ctx) {
		setUser(ctx, "");
		setUserID(ctx, 0);
		String follow = "";

		Map<String, List<String>> real = new HashMap<String, List<String>>();
		follow = JsonUtil.toJson(real);
		setFollowFlight(ctx, follow);

	}

	/**
	 * The string is committed before it is parsed. If JsonUtil.getFollowFlight throws, the stored
	 * value is already replaced while DataConfig.flightMap keeps its previous contents, and the
	 * error is only printed.
	 */
	public static void setFollowFlight(Context context, String followFlight) {
		SharedPreferences sp = context.getApplicationContext()
				.getSharedPreferences(CATCH, Context.MODE_PRIVATE);
		Editor editor = sp.edit();
		editor.putString(CATCH_FLIGHT, followFlight);
		editor.commit();
		try {
			DataConfig.flightMap = JsonUtil.getFollowFlight(followFlight);
		} catch (Exception e) {
			e.printStackTrace();
		}

	}

	public static String getFollowFlight(Context context) {
		SharedPreferences sp = context.getApplicationContext()
				.getSharedPreferences(CATCH, Context.MODE_PRIVATE);
		// The default is the JSON of an empty map rather than null, so a fresh install parses to
		// an empty followed-flight map.
		return sp.getString(CATCH_FLIGHT, JsonUtil.toJson(new HashMap()));

	}
	public static void setLocalKnowledge(String knowledge) {
		SharedPreferences sp = Application.getContext()
				.getSharedPreferences(CATCH, Context.MODE_PRIVATE);
		Editor editor = sp.edit();
		editor.putString(KNOWLEDGE_PATH, knowledge);
		editor.commit();
	
	}

	public static String getLocalKnowledge() {
		SharedPreferences sp = Application.getContext()
				.getSharedPreferences(CATCH, Context.MODE_PRIVATE);
		// Defaults to empty-map JSON like getFollowFlight, even though the value stored by
		// setLocalKnowledge is a path string.
		return sp.getString(KNOWLEDGE_PATH, JsonUtil.toJson(new HashMap()));
	}
	public static void setLocalReport(String reportPath) {
		SharedPreferences sp = Application.getContext()
				.getSharedPreferences(CATCH, Context.MODE_PRIVATE);
		Editor editor = sp.edit();
		editor.putString(REPORT_PATH, reportPath);
		editor.commit();
	
	}

	public static String getLocalReport() {
		SharedPreferences sp = Application.getContext()
				.getSharedPreferences(CATCH, Context.MODE_PRIVATE);
		return sp.getString(REPORT_PATH, JsonUtil.toJson(new HashMap()));
	}
	public static void setMusicTips(boolean musicTips){
		SharedPreferences sp = Application.getContext().getApplicationContext()
				.getSharedPreferences(CATCH, Context.MODE_PRIVATE);
		Editor editor = sp.edit();
		editor.putBoolean(MUSIC_TIPS, musicTips);
		editor.commit();
	
	}
	public static boolean getMusicTips(){
		SharedPreferences sp = Application.getContext().getApplicationContext()
				.getSharedPreferences(CATCH, Context.MODE_PRIVATE);
		// Defaults to true, so the value reads as on until false is stored.
		return sp.getBoolean(MUSIC_TIPS, true);
		
	}
	/**
	 * Only ever writes 1, to its own "airline_flag" file. getIsGetAirline returns 0 until this has
	 * run.
	 */
	public static void setIsGetAirline(){
		SharedPreferences sp = Application.getContext().getApplicationContext()
				.getSharedPreferences(AIRLINE, Context.MODE_PRIVATE);
		Editor editor = sp.edit();
		editor.putInt(AIRLINE_FLAG, 1);
		editor.commit();
	
	}
	public static int getIsGetAirline(){
		SharedPreferences sp = Application.getContext().getApplicationContext()
				.getSharedPreferences(AIRLINE, Context.MODE_PRIVATE);
		return sp.getInt(AIRLINE_FLAG, 0);
		
	}
	/**
	 * Keeps one boolean per caller-chosen key in the "msgcatch" file, and getMsgstate returns
	 * false for keys never written. The key "first" already holds the int written by setMsgFirst,
	 * and SharedPreferences throws ClassCastException when a key is read as a different type, so
	 * callers must not use that key here.
	 */
	public static void setMsgstate(String s,boolean b){
		SharedPreferences sp = Application.getContext().getApplicationContext()
				.getSharedPreferences(Msage_CATCH, Context.MODE_PRIVATE);
		Editor editor = sp.edit();
		editor.putBoolean(s, b);
		editor.commit();
	
	}
	public static boolean getMsgstate(String s){
		SharedPreferences sp = Application.getContext().getApplicationContext()
				.getSharedPreferences(Msage_CATCH, Context.MODE_PRIVATE);
		return sp.getBoolean(s, false);
		
	}
	/**
	 * Runs the other way from the other flags: the value starts at 1 (getMsgFirst's default), and
	 * this writes 0.
	 */
	public static void setMsgFirst(){
		SharedPreferences sp = Application.getContext().getApplicationContext()
				.getSharedPreferences(Msage_CATCH, Context.MODE_PRIVATE);
		Editor  editor =sp.edit();
		editor.putInt(FIRSTSETMSGSTATE, 0);
		editor.commit();
	}
	public static int getMsgFirst(){
		SharedPreferences sp = Application.getContext().getSharedPreferences(Msage_CATCH, Context.MODE_PRIVATE);
		return sp.getInt(FIRSTSETMSGSTATE, 1);
	}
}
