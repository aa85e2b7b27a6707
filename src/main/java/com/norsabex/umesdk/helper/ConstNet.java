/*
 * Holds the constants shared by the SDK's networking and UI flow: key strings for request and
 * response JSON fields, numeric request codes each paired with a request name, and integer codes
 * for flow messages, network state and request results. Tools.checkNetStatus returns
 * NET_RETURN_NO_CONNECT, NET_STATUS_WIFI or NET_STATUS_MOBILE from here. Every member is a static
 * final primitive or String literal, so Java inlines the values into callers at compile time, and
 * changing one means rebuilding its callers.
 */
package com.norsabex.umesdk.helper;

public class ConstNet {
	/**
	 * Each REPONSE value is the literal key string callers match on, so editing a value changes
	 * which field every user looks up, not just this name.
	 */
	public final static String REPONSE_PCODE = "pcode";
	public final static String REPONSE_PERROR = "perror";
	public final static String REPONSE_PKEY = "pkey";
	public final static String REPONSE_PMESSAGE = "pmessage";
	public final static String REPONSE_PRESP = "presp";
	public final static String REPONSE_PVER = "pver";
	public final static String REPONSE_PERRCODE = "perrcode";
	public final static String REPONSE_PERRMSG = "perrmsg";
	public final static String REPONSE_PNAME = "pname";
	public final static String REPONSE_PRET = "pret";
	public final static String REPONSE_PDATA = "pdata";
	public final static String REPONSE_PPID = "ppid";
	
	public final static String PUPGRADETYPE = "pupgradetype";
	public final static String PUPGRADEMSG = "pupgrademsg";
	/**
	 * Unlike its neighbours, this value carries no p prefix; it is the bare key summary.
	 */
	public final static String PUPGRADESUMMARY = "summary";
	
	public final static String PCLIENTID = "pclientid";
	
	public final static String JSON_RETURN = "json_return";
	/**
	 * Success and failure differ in sign, so a status of 0 matches neither constant.
	 */
	public final static int JSON_SUCCESS = 1;
	public final static int JSON_FAILED = -1;
	public final static String JSON_L_BRACKET = "[";
	public final static String JSON_R_BRACKET = "]";
	
	
	/*接口请求的请求URL*/
	public final static String REQUEST_GetURL = "1159999";
	public final static String REQUEST_URL = "request_url";
	
	/*接口请求的安装类型*/
	public final static String REQUEST_TYPE = "request_type";
	
	/*接口请求的协议头参数*/
	public final static String REQUEST_PVER = "rpver";
	public final static String REQUEST_RNAME = "rname";
	public final static String REQUEST_RSID = "rsid";
	public final static String REQUEST_RPID = "rpid";
	public final static String REQUEST_RCVER = "rcver";
	public final static String REQUEST_RCHANNEL = "rchannel";
	public final static String REQUEST_RKEY = "rkey";
	public final static String REQUEST_RPARAMS = "rparams";
	public final static String REQUEST_RCID = "rcid";
	
	public final static String REQUEST_PARAMETER = "json_parameter";
	
	/*安装接口*/
	public final static String REQUEST_INSTALL = "300177";
	/**
	 * Every request name here, and REQUEST_COMMON_NAME, is query, so only the numeric code beside
	 * it tells requests apart.
	 */
	public final static String REQUEST_INSTALL_NAME = "query";
	
	/**订阅航班动态*/
	public final static String REQUEST_subflightstatus = "100074";
	public final static String REQUEST_subflightstatus_NAME ="query";
	
	/**取消航班动态*/
	public final static String REQUEST_cancelsubfs = "200305";
	public final static String REQUEST_cancelsubfs_NAME ="query";
	
	/**通过航线查询航班*/
	public final static String REQUEST_searchflybyarea = "301028";
	public final static String REQUEST_searchflybyarea_NAME ="query";
	
	/**通过航班查询动态 */
	public final static String REQUEST_searchflybycode = "300027";
	public final static String REQUEST_searchflybycode_NAME ="query";
	
	/**实时航动*/
	public final static String REQUEST_AIRPORTINOUT ="300351";
	public final static String REQUEST_AIRPORTINOUT_NAME = "query";
	
	/**首页*/
	public final static String REQUEST_AIRPORTHOME ="200350";
	
	/**
	 * REQUEST_AIRPORTHOME and REQUEST_GetURL have no name constant of their own, and this shared
	 * value equals every specific one.
	 */
	public final static String REQUEST_COMMON_NAME = "query";


	/**
	 * FLOW codes are unique within the group, running from 1 to 11, plus FLOW_COMPLETE at 13.
	 */
	public final static int FLOW_INSTALL_NO_NET = 11;
	public final static int FLOW_UPGRADE = 10;
	public final static int  FLOW_SUCCESS =1;
	public final static int  FLOW_FAIL=2;
	public final static int  FLOW_NET_SETTING=3;
	public final static int  FLOW_EXIT=4;
	public final static int  FLOW_GETIMAGE=5;
	public final static int  FLOW_LOGIN=6;
	public final static int  FLOW_REGISTORBIND=7;
	public final static int  FLOW_NETFAIL=8;
	public final static int  FLOW_INSTALL=9;
	
	/**
	 * These reuse FLOW values: NET_STATUS_WIFI equals FLOW_INSTALL (9), NET_STATUS_MOBILE equals
	 * FLOW_UPGRADE (10) and NET_SETTING equals FLOW_INSTALL_NO_NET (11), so a receiver switching
	 * on one int can only tell them apart from the context of the message.
	 */
	public final static int  NET_STATUS_WIFI=9;
	public final static int  NET_STATUS_MOBILE=10;
	public final static int  NET_SETTING=11;
	public final static int  REFRESH_VIEW =12;
	public final static int  FLOW_COMPLETE =13;
	
	
	
	
	/**
	 * 14 and 15 continue past FLOW_COMPLETE and clash with no other message code in this class.
	 */
	public final static int  SINA_SHARE_FAILURE =14;
	public final static int  SINA_SHARE_EXPIRED_TOKEN =15;
	
	
	/**
	 * REQ codes are not unique: REQ_INSTALL and REQ_FAVORITEPEOPLE are both 1, and REQ_SHOWSEATMAP
	 * and REQ_SEARCHFLYBYCODE are both 3, so no single switch can list both members of a pair,
	 * because Java rejects duplicate case labels.
	 */
	public final static int REQ_ADDPEERS = 4;
	public final static int REQ_PACHECKIN = 5;
	public final static int REQ_INSTALL = 1;
	public final static int REQ_USERREG=6;
	public final static int REQ_CHECKINTRAVELS = 2;
	public final static int REQ_COMMON=0;
	public final static int REQ_FAVORITEPEOPLE = 1;
	public final static int REQ_CHECKININIT = 100;
	public final static int REQ_GET_MOBILE_VALIDATECODE=231;
	public final static int REQ_CHECK_IN_INFO=156;
	public static final int REQ_CHECKINFAILED=256; 
	public static final int REQ_GetCheckinURL=255; 
	public static final int REQ_SHOWSEATMAP=3; 
	public static final int REQ_SEARCHFLYBYCODE = 3;
	public static final int REQ_SEARCHFLYBYAREA = 2;
	public static final int REQ_DELETE_ATTENTION = 77;
	public static final int REQ_GETAVAILFFP = 602;
	public static final int REQ_AIRPORTHOME = 350;
	
	/**
	 * http request return success
	 */
	public static final int NET_RETURN_SUCCESS = 1;
	/**
	 * http request return no connect
	 */
	public static final int NET_RETURN_NO_CONNECT = 2;
	/**
	 * http request return timeout
	 */
	public static final int NET_RETURN_TIMEOUT = 3;
	/**
	 * http request return http listenner error
	 */
	public static final int NET_RETURN_HTTP = 4;
	/**
	 * http request return error
	 */
	public static final int NET_RETURN_ERROR = 5;
	/**
	 * http request return cancel
	 */
	public static final int NET_RETURN_CANCEL = 6;
	
	/**
	 * http request return parameter
	 */
	public static final int NET_RETURN_PARAMETER = 7;
	/**
	 * http request return relogin
	 */
	public static final int NET_RELOGIN = 8;	
	
	/**
	 * http request result data
	 */
	public static final String NET_RETURN_DATA = "response_data";
	/**
	 * http request id
	 */
	public static final String NET_RETUNR_REQUESTID = "requestid";
	
	/**
	 * http request return error info
	 */
	public static final String NET_RETURN_HTTP_ERROR = "http_error";
	
	
	/**
	 * http request return result
	 */
	public static final String NET_RETURN = "response";
	
	/**
	 * These equal REQUEST_PVER and REQUEST_RCVER, so either name yields the same key.
	 */
	public static final String NET_RPVER = "rpver";
	public static final String NET_RCVER = "rcver";
	public final static String RSCREEN = "rscreen";
	
	/**
	 * return code value of success
	 */
	public static final int RETURN_CODE_SUCCES_VALUE = 1;
	/**
	 * return code type of string
	 */
	public static final int RETURN_TYPE_STRING = 1;
	/**
	 * return code type of byte
	 */
	public static final int RETURN_TYPE_BYTE = 2;
	
	
}
