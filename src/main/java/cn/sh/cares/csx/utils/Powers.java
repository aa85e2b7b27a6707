package cn.sh.cares.csx.utils;

/**
 * 保存当前页面所需的权限
 */
public class Powers {
    // OV页面
    public static final long OV_WHOLE = 10100000;    // OV  总体情况
    public static final long OV_WHOLE_STATUS = 10103000;    // OV  总体情况  航班状态统计
    public static final long OV_WHOLE_RELEASED = 10102000;    // OV  总体情况  放行延误统计
    public static final long OV_WHOLE_ALLHOUR = 10101000;    // OV  总体情况  全天航班统计

    public static final long OV_FLIGHT = 10200000;    // OV  航班状态
    public static final long OV_FLIGHT_DEPHOUR = 10201000;    // OV  航班状态  起飞进程
    public static final long OV_FLIGHT_DEPABN = 10202000;    // OV  航班状态  起飞异常
    public static final long OV_FLIGHT_ARRHOUR = 10203000;    // OV  航班状态  降落进程
    public static final long OV_FLIGHT_ARRABN = 10204000;    // OV  航班状态  降落异常

    public static final long OV_PASSENGER = 10300000;    // OV  旅客行李
    public static final long OV_PASSENGER_HOUR = 10301000;    // OV  旅客行李  时段统计
    public static final long OV_PASSENGER_SAFTY = 10302000;    // OV  旅客行李  安检情况
    public static final long OV_PASSENGER_TOPFIVE = 10303000;    // OV  旅客行李  各航空公司安检情况top5

    public static final long OV_CRAFTSEAT = 10400000;    // OV  机型座位
    public static final long OV_CRAFTSEAT_MAIN = 10401000;    // OV  机型座位  主要机型情况
    public static final long OV_CRAFTSEAT_BRANCH = 10402000;    // OV  机型座位  支线机型情况

    // 航班列表
    public static final long FL = 20000000;    // 航班列表  总体情况

    public static final long FL_DETAIL = 20100000;    // 航班列表  航班基础信息
    public static final long FL_SPETIAL = 20101000;    // 特殊航班
    public static final long FL_SPETIAL_REPORTNOR = 20101010;    // 特殊航班  发起不正常航班事件LSIT_EVENT_0010
    public static final long FL_SPETIAL_REPROTABN = 20101020;    // 特殊航班  发起特殊航班事件LSIT_EVENT_0020

    public static final long FL_NORMAL = 20102000;    // 一般航班
    public static final long FL_NORMAL_REPORTNOR = 20102010;    // 一般航班  发起不正常航班事件LSIT_EVENT_0010
    public static final long FL_NORMAL_REPORTABN = 20102020;    // 一般航班  发起特殊航班事件LSIT_EVENT_0020

    public static final long FL_ALLDISPATCH = 20103000;    // 航班列表  航班联系单

    // 消息模块
    public static final long MSG = 30000000;    // 消息模块

    public static final long MSG_WORNING = 30100000;    // 预警消息
    public static final long MSG_WORNING_REPLY = 30101000;    // 预警消息  批复
    public static final long MSG_WORNING_CONFIRM = 30102000;    // 预警消息  确认

    public static final long MSG_FLIGHT = 30200000;    // 航班消息

    public static final long MSG_DIALOG = 30300000;    // 单独对话

    // 设置模块
    public static final long SET = 50000000;    // 设置模块

    public static final long SET_MSGFILTER = 50100000;    // 消息过滤
    public static final long SET_VERSION = 50200000;    // 版本更新
    public static final long SET_SYNCBASE = 50300000;    // 数据同步

    public static final long SET_USERMANAGE = 50400000;    // 用户管理
    public static final long SET_USERMANAGE_HEADER = 50401000;    // 用户管理  首页
    public static final long SET_USERMANAGE_CLEARMESSAGE = 50402000;    // 用户管理  清空消息
    public static final long SET_USERMANAGE_PASSWORD = 50403000;    // 用户管理  修改密码
    public static final long SET_FUNCTION = 50500000;   // 功能设置

    // 更多模块
    public static final long FUNC = 40000000;   // 功能模块

    public static final long FUNC_TARGET = 40400000;   // 功能模块  运营目标
    public static final long FUNC_YYQK = 40500000;   // 功能模块  运营情况
    public static final long FUNC_ZSK = 40800000;   // 功能模块  知识库
    public static final long FUNC_YXJB = 40900000;   // 功能模块  应急机主
    public static final long FUNC_TQXX = 40600000;   // 功能模块  天气信息
    public static final long FUNC_ZBHX = 40700000;   // 功能模块  值班航线
    public static final long FUNC_ADDRESS = 40100000;   // 功能模块  通讯录
    public static final long FUNC_TODAYDUTY = 40300000;   // 功能模块  当日值班
    public static final long FUNC_DUTYTABLE = 40200000;   // 功能模块  值班表
    public static final long FUNC_YXBB = 41100000;   // 功能模块  运行简报
    public static final long FUNC_JJFXHB = 41000000;   // 功能模块  降级飞行航班

    /**
     * 是否有权限，未配置权限时视为全部允许
     */
    public static boolean isPower(long key) {
        if (DataConfig.user.getPermission() == null || DataConfig.user.getPermission().equals(""))
            return true;
        if (DataConfig.user.getPermission().contains("" + key))
            return true;
        else return false;
    }
}
