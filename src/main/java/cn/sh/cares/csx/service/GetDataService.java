/*
 * Keeps a group of static fields in DataConfig refreshed from the server, and sends local
 * broadcasts to tell the app's screens when some of those groups are ready. Each start command
 * starts a thread that calls every fetch method once. It then sets an alarm that starts this same
 * service again after DataConfig.UPDATEDATATIME, so the refresh repeats round after round. Each
 * fetch builds its URL from ShareUtil.getInterntLine() and stores the parsed reply in one
 * DataConfig field. Failure listeners do nothing, so a failed fetch leaves the last good value in
 * place. Instance flags hold back the isolation and seat broadcasts until every reply in their
 * group has arrived, and onDestroy cancels the pending alarm.
 */
package cn.sh.cares.csx.service;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.os.IBinder;
import android.os.SystemClock;
import android.support.annotation.Nullable;
import android.support.v4.content.LocalBroadcastManager;
import android.util.Log;

import cn.sh.cares.csx.utils.DataConfig;
import cn.sh.cares.csx.utils.JsonUtil;
import cn.sh.cares.csx.utils.ShareUtil;
import cn.sh.cares.csx.vo.IsolateTravel;
import cn.sh.cares.csx.vo.WillTravel;
import cn.sh.cares.csx.vo.general.CraftseatCnt;
import cn.sh.cares.csx.vo.general.FlightCnt;
import cn.sh.cares.csx.vo.general.FlightHomeInfo;
import cn.sh.cares.csx.vo.general.IsolateAll;
import cn.sh.cares.csx.vo.general.NowReleaseRaito;
import cn.sh.cares.csx.volley.request.HttpClientRequest;

import com.android.volley.Response;
import com.android.volley.VolleyError;

/**
 * Desc: 取数据服务
 */
public class GetDataService extends Service {

    private static final String TAG = "GetDataService";

    private static boolean threadDisable;
    private static int count;


    /**
     * getNowData sets resParent and getWillData1 sets resChild when their replies are stored.
     * SEAT_ACTION is sent only once both are true, and then both are cleared for the next round.
     */
    private boolean resParent;
    private boolean resChild;
    /**
     * Same scheme for the isolation group: getIsolateData, getWillData and getIsolateAll each set
     * one flag. Whichever reply lands last sends ISOLATE_ACTION and clears all three. If one of
     * them fails in a round, the others stay true, so the broadcast waits until the missing reply
     * arrives in a later round.
     */
    private boolean traNow;
    private boolean traWill;
    private boolean traAll;

    //主页
    public final static String FLIGHT_ACTION = "com.taocares.vomma.flightaction";

    //隔离
    public final static String ISOLATE_ACTION = "com.taocares.vomma.isolateaction";

    //历史峰值排名
    public final static String PEAKRANK_ACTION = "com.taocares.vomma.peakrankaction";

    //飞机座位
    public final static String SEAT_ACTION = "com.taocares.vomma.seataction";

    public final static String ALL_ACTION = "com.taocares.vomma.allaction";


    /**
     * Created on the first start of this instance and reused after that, so every PendingIntent
     * built from it compares equal. That lets each new alarm replace the previous one and lets
     * cancelUpdateBroadcast match it.
     */
    private Intent updateIntent;

    /**
     * Set in onCreate, which runs before onStartCommand, so it is already in place when
     * sendDataChanageReceiver is reached from any reply.
     */
    private LocalBroadcastManager localBroadcastManager;


    @Override
    public void onCreate() {
        super.onCreate();
        localBroadcastManager = LocalBroadcastManager.getInstance(this);
        Log.e("GetDataService","取数去喽0");

    }

    @Override
    public void onDestroy() {
        // Cancelled before super.onDestroy, so the alarm set by the last start command does not
        // start the service again after it has been destroyed.
        this.cancelUpdateBroadcast();//清除定时启动服务的定时器
        super.onDestroy();

    }

    /**
     * 停掉定时开启的服务
     */
    public void cancelUpdateBroadcast() {
        try {
            AlarmManager manager = (AlarmManager) getSystemService(Context.ALARM_SERVICE);
            // updateIntent is null when no start command has run in this instance, and then this
            // instance has set no alarm to cancel. Otherwise the PendingIntent is rebuilt with the
            // same request code 0 and an equal intent, which matches the one the alarm holds.
            if (updateIntent != null)
                manager.cancel(PendingIntent.getService(this, 0, updateIntent, 0));
        } catch (Exception e) {
            // A failure while cancelling is only logged, so onDestroy still goes on to
            // super.onDestroy.
            Log.e(TAG, "e: " + e);
        }
    }


    @Nullable
    @Override
    public IBinder onBind(Intent intent) {
        // Returning null means clients cannot bind. The service runs only through start commands,
        // including the ones the alarm delivers.
        return null;
    }

    @Override
    public void onRebind(Intent intent) {
        super.onRebind(intent);
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        // The fetches are started on a new thread, so this method goes straight on to set the
        // alarm.
        this.initUpdate();
        //隔UPDATEDATATIME后再次启动本服务取数据
        AlarmManager alarmManager = (AlarmManager) getSystemService(Context.ALARM_SERVICE);
        // Elapsed realtime counts time since boot including sleep, so the next run falls
        // UPDATEDATATIME later even if the device sleeps. The WAKEUP type wakes the device to
        // deliver it.
        long triggerAtTime = SystemClock.elapsedRealtime() + DataConfig.UPDATEDATATIME;
        if (updateIntent == null) {
            updateIntent = new Intent(this, GetDataService.class);
        }
        // With flags 0, getService returns the existing PendingIntent when one already exists for
        // an equal intent and request code. set() on an equal PendingIntent replaces any alarm
        // already pending, so only one future start is scheduled at a time.
        PendingIntent pI = PendingIntent.getService(this, 0, updateIntent, 0);
        // Each fired alarm calls onStartCommand again, which fetches and sets the alarm once more.
        // This chain is the whole refresh loop, and it ends only when the alarm is cancelled.
        alarmManager.set(AlarmManager.ELAPSED_REALTIME_WAKEUP, triggerAtTime, pI);
        Log.e("GetDataService","取数去喽");
        return super.onStartCommand(intent, flags, startId);
    }

    /**
     * 每隔一段时间取数据
     */
    private void initUpdate(){
        // Each call below starts one request. The grouped broadcasts fire on whichever reply of
        // their group is stored last, so they do not depend on the order of these calls.
        new Thread(new Runnable() {
            @Override
            public void run() {
                getAll();//主页相关数据

                getExec();//异常相关数据
                getArea();
                getNormalRateByTen();//正常率相关数据
                getNormalRateThreshold();
                getNormalRateByEight();

                getFlightCnt();//今日航班数据

                getIsolateData();//今日隔离数据
                getWillData();//今日隔离数据

                getPeakRankData();//历史峰值排名

                getTravelByRegionNear();//总体情况-旅客区域分布-近机位距离旅客情况
                getTravelByRegionFar();//总体情况-旅客区域分布-远机位距离旅客情况
                getTravelByHour();//总体情况-旅客峰值时段旅客情况

                getNowData();//资源占用相关数据
                getWillData1();

                getIsolateAll();//总处隔离旅客情况

                getDayMonthThreshold();

                getYesterRate();

                getResourceFragmentData();

                getUnNormalDelayData();

                getNowReleaseRaito();

            }
        }).start();
    }

    /**
     * 获取主页全部信息
     */
    private void getAll(){
        // The base address is read again on every call, so a change to the saved server line takes
        // effect on the next refresh round.
        String url = ShareUtil.getInterntLine() + "/ov/homeInfo";
        Log.e("urlurlusdrlurl","dsdsdssd");
        HttpClientRequest.getInstance(this).getVolleyDataByClazz(new Response.Listener() {
            @Override
            public void onResponse(Object response) {
                // The reply is kept only when it is a FlightHomeInfo. Any other object is ignored
                // and the previous DataConfig.flightHomeInfo stays, and no broadcast follows.
                if (response instanceof FlightHomeInfo) {
                    DataConfig.flightHomeInfo = (FlightHomeInfo) response;
                }
            }
        }, new HttpClientRequest.FailListener() {
            @Override
            public void onFail(VolleyError volleyError) {

            }
        }, "GeneralFragment_getAll", url, FlightHomeInfo.class);

    }

    /**
     * 获取异常各类原因数量
     */
    private void getExec() {
        String url = ShareUtil.getInterntLine() + "/bmap/flt/delayReasonSort";
        HttpClientRequest.getInstance(this).getVolleyData(new HttpClientRequest.SuccessListener() {
            @Override
            public void onSuccess(Object response) {
                try {
                    // A parse error is swallowed, leaving DataConfig.delayResions as it was. The
                    // same getHourToCounts parser serves several endpoints in this class.
                    DataConfig.delayResions = JsonUtil.getHourToCounts(response.toString());
                } catch (Exception e) {

                }
            }
        }, new Response.ErrorListener() {
            // Network errors are ignored here and in every other fetch. The request is simply made
            // again on the next round.
            @Override
            public void onErrorResponse(VolleyError volleyError) {

            }
        }, "DelayResionActivity_exec", url);
    }

    /**
     * 获取异常地域信息
     */
    private void getArea() {
        String url = ShareUtil.getInterntLine() + "/bmap/flt/delayAreaSort";
        HttpClientRequest.getInstance(this).getVolleyData(new HttpClientRequest.SuccessListener() {
            @Override
            public void onSuccess(Object response) {
                try {
                    // This reply goes through getAreaAvgDelays instead of getHourToCounts, and a
                    // parse failure keeps the previous areaResion.
                    DataConfig.areaResion = JsonUtil.getAreaAvgDelays(response.toString());
                } catch (Exception e) {

                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError volleyError) {

            }
        }, "DelayResionActivity_area", url);
    }

    /**
     * 获取正常率数据
     */
    private void getNormalRateByTen() {
        String url = ShareUtil.getInterntLine() + "/ov/fltFDR";
        HttpClientRequest.getInstance(this).getVolleyData(new HttpClientRequest.SuccessListener() {
            @Override
            public void onSuccess(Object response) {
                try {
                    // Stored in DataConfig.ten. getNormalRateByEight fills DataConfig.eight from
                    // /ov/fltFMR the same way.
                    DataConfig.ten = JsonUtil.getHourToCounts(response.toString());
                } catch (Exception e) {

                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError volleyError) {

            }
        }, "GoNormalRateActivity_getNormalRateByTen", url);
    }

    private void getNormalRateThreshold(){
        String url = ShareUtil.getInterntLine() + "/ov/releaseRatioThreshold";
        HttpClientRequest.getInstance(this).getVolleyData(new HttpClientRequest.SuccessListener() {
            @Override
            public void onSuccess(Object response) {
                try {
                    // The reply text is parsed as a float, so "0.85" becomes 0.85f. Text that is
                    // not a number throws NumberFormatException, which is caught, so the old
                    // threshold stays.
                    DataConfig.normalRateThreshold = Float.parseFloat(response.toString());
                } catch (Exception e) {

                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError volleyError) {

            }
        }, "GoNormalRateActivity_getNormalRateThreshold", url);
    }

    private void getNormalRateByEight() {
        String url = ShareUtil.getInterntLine() + "/ov/fltFMR";
        HttpClientRequest.getInstance(this).getVolleyData(new HttpClientRequest.SuccessListener() {
            @Override
            public void onSuccess(Object response) {
                try {
                    DataConfig.eight = JsonUtil.getHourToCounts(response.toString());
                } catch (Exception e) {

                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError volleyError) {

            }
        }, "GoNormalRateActivity_getNormalRateByEight", url);
    }

    private void getNowReleaseRaito() {
        String url = ShareUtil.getInterntLine() + "/bmap/flt/getNowReleaseRaito";
        HttpClientRequest.getInstance(this).getVolleyDataByClazz(new Response.Listener() {
            @Override
            public void onResponse(Object response) {
                // Same type check as getAll, and no broadcast follows, so the new value sits in
                // DataConfig until something reads it.
                if (response instanceof NowReleaseRaito) {
                    DataConfig.nowReleaseRaito = (NowReleaseRaito) response;
                }
            }
        }, new HttpClientRequest.FailListener() {
            @Override
            public void onFail(VolleyError volleyError) {

            }
        }, "GeneralFragment_getAll", url, NowReleaseRaito.class);
    }

    /**
     * 获取航班总数据
     */
    private void getFlightCnt() {
        String url = ShareUtil.getInterntLine() + "/ov/fltCnt";
        HttpClientRequest.getInstance(this).getVolleyDataByClazz(new Response.Listener() {
            @Override
            public void onResponse(Object response) {
                try {
                    if (response instanceof FlightCnt) {
                        DataConfig.flightCnt = (FlightCnt) response;
                        // The broadcast comes after the store, so a receiver of FLIGHT_ACTION
                        // finds the new flightCnt. A reply of another type stores and sends
                        // nothing.
                        sendDataChanageReceiver(FLIGHT_ACTION);
                    }
                } catch (Exception e) {

                }
            }
        }, new HttpClientRequest.FailListener() {
            @Override
            public void onFail(VolleyError volleyError) {

            }
        }, "GeneralFragment", url, FlightCnt.class);
    }

    //-------------------------------------隔离旅客页面相关信息--------------------------------------

    /**
     * 获取当前隔离数据
     */
    private void getIsolateData() {
        // Current isolation data; the first member of the group gated by traNow, traWill and
        // traAll.
        String url = ShareUtil.getInterntLine() + "/bmap/psn/inOutPsn";
        HttpClientRequest.getInstance(this).getVolleyDataByClazz(new Response.Listener() {
            @Override
            public void onResponse(Object response) {
                try {
                    if (response instanceof IsolateTravel) {
                        DataConfig.mTravel = (IsolateTravel) response;
                        // Example: replies arrive as will, all, then now. The first two only set
                        // traWill and traAll, so this callback finds all three true, sends
                        // ISOLATE_ACTION once and clears them.
                        traNow = true;
                        if (traNow && traWill && traAll) {
                            sendDataChanageReceiver(ISOLATE_ACTION);
                            traNow = false;
                            traWill = false;
                            traAll = false;
                        }

                    }
                } catch (Exception e) {

                }
            }
        }, new HttpClientRequest.FailListener() {
            @Override
            public void onFail(VolleyError volleyError) {

            }
        }, "IsolateFragment_getIsolateTravel", url, IsolateTravel.class);
    }

    /**
     * 获得将要隔离数据
     */
    private void getWillData() {
        String url = ShareUtil.getInterntLine() + "/bmap/psn/willInOutPsn";
        HttpClientRequest.getInstance(this).getVolleyDataByClazz(new Response.Listener() {
            @Override
            public void onResponse(Object response) {
                try {
                    if (response instanceof WillTravel) {
                        DataConfig.mWill = (WillTravel) response;
                        traWill = true;
                        if (traNow && traWill && traAll) {
                            sendDataChanageReceiver(ISOLATE_ACTION);
                            traNow = false;
                            traWill = false;
                            traAll = false;
                        }

                    }
                } catch (Exception e) {

                }
            }
        }, new HttpClientRequest.FailListener() {
            @Override
            public void onFail(VolleyError volleyError) {

            }
        }, "IsolateFragment_getWillTravel", url, WillTravel.class);
    }

    //-------------------------------------历史峰值排名相关信息--------------------------------------
    /**
     * 获取历史峰值排名数据
     */
    private void getPeakRankData() {
        String url = ShareUtil.getInterntLine() + "/bmap/psn/planeWaitSort";
        HttpClientRequest.getInstance(this).getVolleyData(new HttpClientRequest.SuccessListener() {
            @Override
            public void onSuccess(Object response) {
                try {
                    DataConfig.peakRank = JsonUtil.getHourToCounts(response.toString());
                    // If parsing throws, this line is skipped, so PEAKRANK_ACTION is sent only
                    // after peakRank holds the new list.
                    sendDataChanageReceiver(PEAKRANK_ACTION);
                } catch (Exception e) {

                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError volleyError) {

            }
        }, "PeakRankingFragment", url);
    }

    /**
     * 获得总体数据-近机位距离旅客情况
     */
    private void getTravelByRegionNear() {
        String url = ShareUtil.getInterntLine() + "/bmap/psn/glqNearPsn";
        HttpClientRequest.getInstance(this).getVolleyData(new HttpClientRequest.SuccessListener() {
            @Override
            public void onSuccess(Object response) {
                try {
                    // Near, far and per-hour passenger figures come from three separate requests
                    // into three fields, and none of them sends a broadcast.
                    DataConfig.travelByRegion_near = JsonUtil.getHourToCounts(response.toString());
                } catch (Exception e) {

                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError volleyError) {

            }
        }, "IsolateActivity_near", url);
    }

    /**
     * 获得总体数据-远机位距离旅客情况
     */
    private void getTravelByRegionFar() {
        String url = ShareUtil.getInterntLine() + "/bmap/psn/glqFarPsn";
        HttpClientRequest.getInstance(this).getVolleyData(new HttpClientRequest.SuccessListener() {
            @Override
            public void onSuccess(Object response) {
                try {
                    DataConfig.travelByRegion_far = JsonUtil.getHourToCounts(response.toString());
                } catch (Exception e) {

                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError volleyError) {

            }
        }, "IsolateActivity_far", url);
    }

    /**
     * 获得总体数据-峰值时段旅客情况
     */
    private void getTravelByHour() {
        String url = ShareUtil.getInterntLine() + "/bmap/psn/glqPsnPerHour";
        HttpClientRequest.getInstance(this).getVolleyData(new HttpClientRequest.SuccessListener() {
            @Override
            public void onSuccess(Object response) {
                try {
                    DataConfig.travelByHour = JsonUtil.getHourToCounts(response.toString());
                } catch (Exception e) {

                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError volleyError) {

            }
        }, "IsolateActivity_hour", url);
    }

    private void getNowData() {
        String url = ShareUtil.getInterntLine() + "/bmap/rs/craftSeatTakeUpInfo";
        HttpClientRequest.getInstance(this).getVolleyDataByClazz(new Response.Listener() {
            @Override
            public void onResponse(Object response) {
                try {
                    if (response instanceof CraftseatCnt) {
                        DataConfig.craftseatCntsNow = (CraftseatCnt) response;
                        // Both seat replies write separate DataConfig fields before the check. So
                        // when SEAT_ACTION goes out, both craftseatCntsNow and craftseatCntsWill
                        // hold values stored since the flags were last cleared.
                        resParent = true;
                        if (resParent && resChild) {
                            sendDataChanageReceiver(SEAT_ACTION);
                            resParent = false;
                            resChild = false;
                        }
                    }
                } catch (Exception e) {

                }
            }
        }, new HttpClientRequest.FailListener() {
            @Override
            public void onFail(VolleyError volleyError) {

            }
        }, "ResFragment", url, CraftseatCnt.class);
    }

    /**
     * Fetches upcoming seat usage into craftseatCntsWill, the second half of the SEAT_ACTION pair.
     */
    private void getWillData1() {
        String url = ShareUtil.getInterntLine() + "/bmap/rs/willCraftSeatTakeUp";
        HttpClientRequest.getInstance(this).getVolleyDataByClazz(new Response.Listener() {
            @Override
            public void onResponse(Object response) {
                try {
                    if (response instanceof CraftseatCnt) {
                        DataConfig.craftseatCntsWill = (CraftseatCnt) response;
                        resChild = true;
                        if (resParent && resChild) {
                            sendDataChanageReceiver(SEAT_ACTION);
                            resParent = false;
                            resChild = false;
                        }
                    }
                } catch (Exception e) {

                }
            }
        }, new HttpClientRequest.FailListener() {
            @Override
            public void onFail(VolleyError volleyError) {

            }
        }, "ResFragment", url, CraftseatCnt.class);
    }

    private void getIsolateAll() {
        String url = ShareUtil.getInterntLine() + "/bmap/psn/glqRelatedPsn";
        HttpClientRequest.getInstance(this).getVolleyDataByClazz(new Response.Listener() {
            @Override
            public void onResponse(Object response) {
                try {
                    if (response instanceof IsolateAll) {
                        // The third member of the isolation group. Its store and flag steps mirror
                        // getIsolateData and getWillData.
                        DataConfig.mIsolateAll = (IsolateAll) response;
                        traAll = true;
                        if (traNow && traWill && traAll) {
                            sendDataChanageReceiver(ISOLATE_ACTION);
                            traNow = false;
                            traWill = false;
                            traAll = false;
                        }

                    }
                } catch (Exception e) {

                }
            }
        }, new HttpClientRequest.FailListener() {
            @Override
            public void onFail(VolleyError volleyError) {

            }
        }, "IsolateFragment",url, IsolateAll.class);
    }


    private void getDayMonthThreshold() {

        // Day and month thresholds are two independent requests stored as raw text without
        // parsing, so either can update while the other fails.
        String day_url = ShareUtil.getInterntLine() + "/ov/fltFDRThreshold";
        HttpClientRequest.getInstance(this).getVolleyData(new HttpClientRequest.SuccessListener() {
            @Override
            public void onSuccess(Object response) {
                try {
                    DataConfig.day_Threshold = response.toString();
                } catch (Exception e) {

                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError volleyError) {

            }
        }, "GoNormalRateActivity_getDayThreshold", day_url);

        String month_url = ShareUtil.getInterntLine() + "/ov/fltFMRThreshold";
        HttpClientRequest.getInstance(this).getVolleyData(new HttpClientRequest.SuccessListener() {
            @Override
            public void onSuccess(Object response) {
                try {
                    DataConfig.month_Threshold = response.toString();
                } catch (Exception e) {

                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError volleyError) {

            }
        }, "GoNormalRateActivity_getMonthThreshold", month_url);

    }

    private void getYesterRate() {
        String url = ShareUtil.getInterntLine() + "/m/getYesterdayNormalRatio";
        HttpClientRequest.getInstance(this).getVolleyData(new HttpClientRequest.SuccessListener() {
            @Override
            public void onSuccess(Object response) {
                // A null reply returns early and keeps the previous rate. Otherwise the text is
                // parsed, so "92.5" gives 92.5, and non-numeric text is caught and ignored.
                if (response == null) return;
                try {
                    DataConfig.yesterDayRate = Double.parseDouble(response.toString());
                } catch (Exception e) {

                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError volleyError) {

            }
        }, "GeneralFragment_getYesterRate", url);
    }

    /**
     *  总体--资源分配信息
     */
    private void getResourceFragmentData(){
        String url = ShareUtil.getInterntLine()+"/wacs/airportnormalreport/queryPassData";
        HttpClientRequest.getInstance(this).getVolleyData(new HttpClientRequest.SuccessListener() {
            @Override
            public void onSuccess(Object response) {
            try {
            DataConfig.resourceDetail = JsonUtil.getResourceDetail(response.toString());
            } catch (Exception e) {
            // Unlike the other fetches, a parse failure here prints its stack trace, and
            // resourceDetail still keeps its previous value.
            e.printStackTrace();
            }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError volleyError) {

            }
        }, "ResourceFragment", url);
    }


    /**
     *  总体--航班非正常信息
     */
    private void getUnNormalDelayData(){
        String url = ShareUtil.getInterntLine()+"/wacs/flight/queryFlightReleaseDetails";
        HttpClientRequest.getInstance(this).getVolleyData(new HttpClientRequest.SuccessListener() {
            @Override
            public void onSuccess(Object response) {
                try {
                    // A reply that getFlightUnNormalDelayDetail cannot parse is dropped, and
                    // DataConfig.unNormalDelay keeps its last value.
                    DataConfig.unNormalDelay = JsonUtil.getFlightUnNormalDelayDetail(response.toString());
                } catch (Exception e) {

                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError volleyError) {

            }
        }, "FlightUnNormalDelayActivity", url);
    }

    /**
     * 数据变化通知：以本地广播通知总体页面
     *
     * @param action
     */
    private void sendDataChanageReceiver(String action) {
        // The intent carries only the action and no extras, so receivers must read the new values
        // from DataConfig. LocalBroadcastManager delivers only to receivers registered with it in
        // this process for a matching action.
        localBroadcastManager.sendBroadcast(new Intent(action));
    }

}
