/*
 * Holds the app's network settings as static fields: credentials and base addresses read from
 * Android string resources, and endpoint paths that callers join to a base address. All values are
 * set once, in declaration order, when the class is first used, so the application context and the
 * logged-in user must exist by then. Most paths are relative and start with a slash. A few already
 * contain a base or full address. Some end in a question mark or slash so that parameters or a
 * path segment can be appended directly.
 */
package cn.sh.cares.csx.utils;

import cn.sh.cares.csx.R;
import cn.sh.cares.csx.ui.Application;

public class HttpConfig {
    /**
     * Each resource lookup goes through the application-wide context during class initialization.
     * If getContext() returned null here, the call would throw, the class would fail to
     * initialize, and every later access to HttpConfig would fail too. These three fields are not
     * final, so other code may overwrite them at run time.
     */
    public static String AppKey = Application.getContext().getString(R.string.appkey);
    public static String ApiKey = Application.getContext().getString(R.string.apikey);
    public static String Password = Application.getContext().getString(R.string.password);
    /**
     * The job number is read once from DataConfig.user when the class initializes. A user change
     * after that is not seen unless this field is reassigned. If user is null at that moment,
     * initialization throws.
     */
    public static String userIdStr = DataConfig.user.getJobNumber();
    /**
     * These four base addresses are read from resources, so they are not compile-time constants
     * and are not inlined into other classes. URL and WBSKTURL form one pair; URL2 and WBSKTURL2
     * form the second pair.
     */
    public static final String URL=Application.getContext().getString(R.string.url);
    public static final String WBSKTURL=Application.getContext().getString(R.string.wbskturl);
    public static final String URL2=Application.getContext().getString(R.string.url2);
    public static final String WBSKTURL2=Application.getContext().getString(R.string.wbskturl2);




    /**
     * Relative paths from here on are meant to be joined after a base address, for example URL +
     * LOGIN gives the full login address.
     */
    public static final String ZHIBANQINGKUANG = "/dms/duty/list";
    public static final String GROUP_BEHIND = "/workgroupmsg";
    public static final String USER_BEHIND = "/usermsg";
    public static final String SYSTEM_BEHIND = "/alertmsg";
    public static final String ABN_BEHIND = "/abnevent";
    public static String appkey = "YOUR_APP_KEY";
    public static String appid = "YOUR_APP_ID";

    /**
     * These websocket channel paths are not final. They start equal to the fixed constants above,
     * so a channel path can be changed at run time without touching those constants.
     */
    public static String WEBSOCKET_GROUP = GROUP_BEHIND;
    public static String WEBSOCKET_USER = USER_BEHIND;
    public static String WEBSOCKET_SYSTEM = SYSTEM_BEHIND;
    public static String WEBSOCKET_ABN = ABN_BEHIND;


    //人员动态接口
    public static final String JIWEI = "/bmap/passengerDynamic/mobile";


    //交班接口

    public static final String RES_craftSeatTakeUpInfo = "/bmap/rs/craftSeatTakeUpInfo";

    public static final String CRAFTSeatTypeTakeUpSort = "/bmap/rs/craftSeatTypeTakeUpSort";


    public static final String WILLONEHOUR = "/bmap/rs/willCraftSeatTakeUp";





    //用户登录接口
    public static final String LOGIN = "/login/mobile";

    //修改密码接口
    public static final String UPDATA_PASSWORD = "/login/updatePwd";
    //下载头像接口
    public static final String DOWNLOAD_HEAD = "/ath/user/download";
    //上传头像接口
    public static final String UPLOAD_HEAD = "/ath/user/imageupload";
    //用户登出接口
    public static final String LOGOFF = "/login/mobileLogout";
    //总体概览接口
    public static final String GENERAL_ALL = "/ov/summary";
    public static final String GENERAL_ALL_VEW = "/ov/homeInfo";
    //总体概览航班接口
    public static final String GENERAL_FLIGHT = "/ov/fltCnt";
    //总体概览延误航班接口
    public static final String GET_DELAY_FLIGHT = "/ov/fltLD";
    //检查票号接口
    public static final String checkFlights = "/rest/checkFlights";
    //发布消息接口
   public static final  String MESSAGECOMMIT="/um/m";
    public static final  String WMESSAGECOMMIT="/wm/m";
    public static final  String NORMALRESION="/wacs/flight/queryFlightReleaseDetails";
    /**
     * The path ends in a question mark, so callers append the query string directly, e.g.
     * VIPLVKECHAXUN + "a=1". CANCELRESION and DELAYRESION follow the same rule.
     */
    public static final  String VIPLVKECHAXUN="/wacs/flight/queryVipFlightPassenger?";
    public static final  String INAIRPORTSPEED="/wacs/flightwacsthree/list";
    public static final  String CANCELRESION="/wacs/flight/queryCancelFlight?";
    public static final  String DELAYRESION="/wacs/flightwacstwo/queryFltDelayDetail?";

    //获得已发布的消息的接口
    public static final String GET_MESSAGE_HISTORY = "/um/cr";
    //获取群组消息
    public static final String GET_GROUP_MESSAGE_HISTORY="/wm/lst";
    //获取所有联系人
    public static final String CONTACTS="/wacs/user/SelectAllDeptListForIphone";
    //创建群组
    public static final String CREATEGROUP = "/wacs/group/save";
    //获得群的接口
    public static final String GET_IMMESSAGE = "/um/sl";
    public static final String GET_GROUP_MESSAGE = "/wm/chatlst";
    //告警消息列表
    public static final String ORDER_MESSAGE = "/am/lst";
    //确认告警消息
    public static final String UPLOADALERTMSG = "/am/sure/";
    //获得调度类型
    public static final String GET_ALL_DISPATCH_URL = "/wacs/MobileSpecial/queryDispatchType";
    //修改调度类型
    public static final String UPDATE_DISPATCH_URL = "/wacs/MobileSpecial/updateDispatchType";
    //提交保障作业的按钮
    public static final String SUBMIT_ABNORMAL_START_URL = "/wacs/MobileSpecial/MobileSaveSpecialABNDispatch";
    //提交保障作业的按钮
    public static final String SUBMIT_NORMAL_URL = "/wacs/MobileSpecial/MobileSaveSpecialNormalDispatch";
    //按航班查询异常的接口
    public static final String GET_ABNORMAL_URL = "/m/getExceptionByFlightDispatchId";
    //提交正常完成的按钮
    public static final String SAFE_SUBMIT_NORMAL_URL  = "/wacs/MobileSpecial/UpdateMobileGuaranteeNormalTime";
    //获得保障的航班
    public static final String GET_SAFEGUARD_URL = "/bmap/flt/detail";
    //上传图片的接口
    public static final String UPLOAD_IMAGE = "/m/upload";
    //下载图片的接口
    public static final String DOWNLOAD_IMAGE = "/m/download";
    //获得知识库的接口
    public static final String GET_KNOWLEDGE = "/dms/KB/mobileKBList";
    //下载知识库的接口
    public static final String DOWNLOAD_KNOWLEDGE = "/dms/KB/download";
    //获得签到状态的接口
    public static final String IS_SIGN = "/m/signStatus";
    //用户签入
    public static final String SIGN_IN = "/m/signIn";
    //用户签出
    public static final String SIGN_OUT = "/m/signOut";
    //获得日志
    public static final String GET_REPORT = "/dms/log/mobileLog";
    //获得值班人员
    public static final String GET_DUTY_PERSON = "/dms/airportScheduling/getDutyBySpeDay";
    //获得事件和字典
    public static final String GET_EVENT = "/wacs/MobileFirstLoading/queryMobileEvent";
    public static final String GET_DICTENTITY = "/wacs/MobileFirstLoading/queryMobileDict";
    public static final String QUERY_CITY = "/wacs/MobileFirstLoading/queryMobileAirport";
    public static final String QUERY_AIRLINE = "/wacs/airline/list";
    //获取运营资源板块的数据
    public static final String RESOURCE_FRAGMENT = "/wacs/airportnormalreport/queryPassData";
    //获得待放行队列的接口
    public static final String GET_RELEASE_QUEUE = "/wacs/flyout/list";
    //获得异常事件的航班列表
    public static final String FLIGHTLIST_URL= URL+"/m/flightList";
    /**
     * The second flight list path is relative, so it still needs a base address prepended.
     */
    public static final String FLIGHTLIST_URL2= "/m/flightList2";

    //获得航班的详细信息的接口
    public static final String GET_FLIGHT_DETAILS_URL = "/m/flightDetailTwo";

    //获得版本
    public static final String GET_VERSON = "http://www.pgyer.com/apiv1/app/viewGroup";
    public static final String DOWNLOAD_VERSON = "http://www.pgyer.com/apiv1/app/install";

    //获得应急联系人
    public static final String EMERGENCY_CONTACTS = "/m/queryMobileEmergency";

    //获得航班的阈值
    public static final String FLIGHT_IN_THRESHOLD = "/bmap/flt/arrFltTarget";
    public static final String FLIGHT_OUT_THRESHOLD = "/bmap/flt/depFltTarget";
    //每小时进港航班
    public static final String GET_ARRIVAL_BY_HOUR = "/bmap/flt/arrFltPerHour";
    //每小时出港航班
    public static final String GET_DEPARTURE_BY_HOUR = "/bmap/flt/depFltPerHour";


    //服务过程接口
    //获得进入旅客
    public static final String GET_IN_TRAVEL_BY_HOUR = "/bmap/psn/arrPsnPerHour";
    //获得离开旅客
    public static final String GET_OUT_TRAVEL_BY_HOUR = "/bmap/psn/depPsnPerHour";
    //获得隔离服务人次
    public static final String GET_ISOLATE_TRAVEL_BY_HOUR = "/bmap/psn/glqPsnPerHour";
    //旅客等待时间最高的top5
    public static final String GET_PEAKRANK_HOUR = "/bmap/psn/planeWaitSort";
    //旅客等待时间最高的top5的详情
    public static final String PEANKWAITTIME="/bmap/psn/planeWaitSortDetail";

    //服务成果的接口
    //获得保障时间距阈值的最大的top10
    public static final String GET_REGION_DELAY_TIME = "/bmap/flt/delayAreaSort";
    //航班延误原因排序
    public static final String FLIGHT_DELAYRESION="/bmap/flt/delayReasonSort";


    //资源消耗接口
    //占位超过最大限速的的航班的接口
    public static final String GET_THRESHOLD_TRAVEL = "/bmap/psn/glqPsnThreshold";
    //10分钟放行正常率
    public static final String GET_NORMAL_RATE = URL+"/ov/fltFDR";

    /**
     * Two threshold endpoints for the release ratio. The second puts the threshold key into the
     * path itself instead of sending it as a parameter.
     */
    public static final String GET_NORMAL_THRESHOLD_RATE = "/ov/releaseRatioThreshold";

    public static final String GET_NORMAL_THRESHOLD_RATE2 ="/ov/threshold/THRESHOLD_RELEASE_RATIO2";

    public static final String GET_NORMAL_RATE_YESTERDAY = "/m/getYesterdayNormalRatio";
    //8小时放行正常率
    public static final String GET_NORMAL_EIGHT_RATE = "/ov/fltFMR";
    //上月及当月放行正常率
    public static final String GET_NORMAL_MONTH_RATE = "/ov/lastYearFltFMR";
    //月放行正常率阈值
    public static final String GET_NORMAL_EIGHT_MONTH = "/ov/fltFMRThreshold";

    /**
     * This holds the same path as GET_NORMAL_RATE, but relative, while GET_NORMAL_RATE already
     * includes URL. The two must be combined with a base address differently.
     */
    public static final String GET_NORMAL_TEN_RATE = "/ov/fltFDR";
    //周放行正常率
    public static final String GET_NORMAL_WEEK_RATE = "/ov/FltFWR";
    //上周周均正常率
    public static final String GET_NORMAL_AVG_WEEK_RATE = "/ov/weekAvgRatio";
    //周放行正常率阈值
    public static final String GET_NORMAL_EIGHT_DAY = "/ov/fltFDRThreshold";
    //取消巡视关注
    public static final String CANCEL_ATTENTION = "/auam/cancelAttention/";
    //巡视关注
    public static final String ATTENTION = "/auam/attention/";
    //查询最新的信息
    public static final String queryAttentionListTwoDays = "/m/queryAttentionListTwoDays";
    //查询用户接收的信息
    public static final String QUERRY_MSG_LIST = "/auam/queryMessageListByUser";

    //补推消息
    public static final String  REPUSHMSG="/auam/rePushMsg/";

    //报表
    public static final String  YYBB_YUNYINGBAOBIAO="/otherReports/passengerCount.html"; //运营报表

    /**
     * These report entries point to HTML pages under one report folder rather than to data
     * endpoints, and they are joined to a base address like the other paths.
     */
    public static final String  YYBB_LVKETUNTU="/otherReports/personCount.html"; //旅客吞吐量

    public static final String  YYBB_HUOYOUTUNTULIANG="/otherReports/goodsCount.html"; //货邮吞吐量
    public static final String  YYBB_SHENGCHANYUEBAOBIAO="/otherReports/monthTable.html"; //生产月报

    public static final String  YYBB_SHENGCHANYUEBAOTU="/otherReports/monthCount.html"; //生产月报统计图

    public static final String  YYBB_QIFEIJIACI="/otherReports/planeCount.html"; //起飞架次

    //保障阶段的接口
    public static final String GET_HIGH_TRACEL_HOUR =  "/bmap/psn/peakPnsDays";
    public static final String GET_NowReleaseRaito=  "/bmap/flt/getNowReleaseRaito";

    //保障体系的接口
    public static final String GET_NEAR_TRAVEL = "/bmap/psn/glqNearPsn";
    /**
     * The near, far and related-passenger queries share the same path prefix and differ only in
     * the last segment.
     */
    public static final String GET_FAR_TRAVEL = "/bmap/psn/glqFarPsn";
    public static final String GET_ISOLATE_ALL = "/bmap/psn/glqRelatedPsn";


    //重点人员查询接口
    public static final String GET_ISOLATE_TRAVEL = "/bmap/psn/inOutPsn";
    /**
     * This is the "will" counterpart of GET_ISOLATE_TRAVEL above, under the same passenger path
     * prefix.
     */
    public static final String GET_WILL_TRAVEL = "/bmap/psn/willInOutPsn";
}
