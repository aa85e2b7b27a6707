/*
 * Shows an airport operations dashboard and refreshes it every 40 seconds while the fragment is
 * resumed or visible. Each MSG_ID message to mHandler calls getData, which clears two flags and
 * sends two Volley requests, one for home info and one for release durations, and then schedules
 * the next message. Each response is stored in DataConfig and sets its flag. Whichever response
 * arrives second calls showData, which reads DataConfig to fill the text views, rebuild the charts
 * and attach click handlers. Taps open detail screens only when Powers.isPower grants the matching
 * code.
 */
package cn.sh.cares.csx.ui.fragment.general;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import cn.sh.cares.csx.R;
import cn.sh.cares.csx.custom.FlightArcViewAll;
import cn.sh.cares.csx.custom.LineView;
import cn.sh.cares.csx.custom.SmallLineView;
import cn.sh.cares.csx.ui.activity.general.DelayActivity;
import cn.sh.cares.csx.ui.activity.general.FlightNumActivity2;
import cn.sh.cares.csx.ui.activity.general.GoNormalRateActivity;
import cn.sh.cares.csx.ui.activity.menu.ReleaseQueueActivity;
import cn.sh.cares.csx.ui.fragment.BaseFragment;
import cn.sh.cares.csx.utils.BasicInfo;
import cn.sh.cares.csx.utils.DataConfig;
import cn.sh.cares.csx.utils.Powers;
import cn.sh.cares.csx.utils.ShareUtil;
import cn.sh.cares.csx.vo.FlightStatus;
import cn.sh.cares.csx.vo.general.FlightHomeInfo;
import cn.sh.cares.csx.vo.general.NowReleaseRaito;
import cn.sh.cares.csx.volley.request.HttpClientRequest;

import com.android.volley.Response;
import com.android.volley.VolleyError;

/***
 * 总览模块
 */

public class AllFragment extends BaseFragment implements View.OnClickListener {
    /**
     * Identifies the polling message; every send follows a removeMessages or the handling of the
     * previous message, so at most one poll is pending.
     */
    private static final int MSG_ID = 100;
    @BindView(R.id.ll_arc_all)
    LinearLayout arcView;
    @BindView(R.id.ll_all_today)
    LinearLayout drawToday;
    @BindView(R.id.ll_all_todaydetail)
    LinearLayout llAllTodaydetail;
    @BindView(R.id.ll_all_month)
    LinearLayout drawMonth;
    @BindView(R.id.tv_all_user)
    TextView user;
    @BindView(R.id.tv_all_leader)
    TextView leader;
    @BindView(R.id.tv_all_news)
    TextView tvallnews;
    @BindView(R.id.demo)
    LinearLayout bg;
    @BindView(R.id.bg1)
    LinearLayout bg1;
    @BindView(R.id.bg2)
    LinearLayout bg2;
    @BindView(R.id.bg3)
    LinearLayout bg3;
    @BindView(R.id.tv_all_had)
    TextView had;
    @BindView(R.id.tv_all_un)
    TextView un;
    @BindView(R.id.tv_all_cancel)
    TextView cancel;
    @BindView(R.id.tv_all_go_normalrate)
    TextView goNormalRate;
    @BindView(R.id.tv_all_go_queue)
    TextView goNormalQueue;
    @BindView(R.id.tv_all_normal_today)
    TextView todayNormal;
    @BindView(R.id.tv_yesterday_rate)
    TextView yesterdayNormal;
    @BindView(R.id.tv_all_month)
    TextView monthNormal;
    @BindView(R.id.tv_all_reason)
    TextView reason;
    @BindView(R.id.tv_all_delay)
    TextView delay;
    @BindView(R.id.tv_all_firstnum)
    TextView tvAllFirstnum;
    @BindView(R.id.tv_all_in_rate)
    TextView inRate;

    @BindView(R.id.tv_all_time)
    TextView timeTextView;
    @BindView(R.id.tv_all_plannum)
    TextView tvAllPlannum;
    @BindView(R.id.tv_all_donum)
    TextView tvAllDonum;
    @BindView(R.id.tv_all_outtravelnum)
    TextView tvAllOuttravelnum;
    @BindView(R.id.tv_all_out_rate)
    TextView outRate;


    @BindView(R.id.yanwu)
    LinearLayout yanwu;


    /**
     * Start as empty objects and are replaced by the DataConfig values on each showData.
     */
    private FlightHomeInfo flightHomeInfo = new FlightHomeInfo();
    private NowReleaseRaito nowReleaseRaito = new NowReleaseRaito();
    /**
     * Set false by getData and true by the matching response; showData runs only once both
     * responses of the current round have arrived.
     */
    private boolean getRatio;
    private boolean getAll;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_all, null);
        ButterKnife.bind(this, view);
        yanwu.setVisibility(View.GONE);
        bg1.getBackground().setAlpha(125);//0~255透明度值 ，0为完全透明，255为不透明

        bg2.getBackground().setAlpha(125);//0~255透明度值
        bg3.getBackground().setAlpha(125);//0~255透明度值
        bg.setBackgroundDrawable(setBG());
        return view;

    }

    /**
     * Expects both DataConfig values to be set. The text step swallows its own exceptions, but an
     * exception from the chart step propagates and skips the click-listener step.
     */
    public void showData() {
        Log.e("sfddsdsdshowDatasf", "dsfsdfsdsddf");
        flightHomeInfo = DataConfig.flightHomeInfo;
        nowReleaseRaito = DataConfig.nowReleaseRaito;
        //总览
        addTextData();
        //饼图
        addArcView();
        //监听
        addOnClickLinstener();


    }

    private void addTextData() {
        try {
            initDelayText();
            // The release ratio is a numeric string fraction: "0.853" becomes 85.3 before
            // DataConfig.formatDouble. A null or non-numeric value throws here, and the catch
            // below leaves every later text view in this block unchanged.
            String onTimeRate = DataConfig.formatDouble(Double.parseDouble(flightHomeInfo.getReleaseRatio()) * 100);
            String yesterdayreleaseRatio = DataConfig.formatDouble(flightHomeInfo.getYesterdayReleaseRatio() * 100);
            String nowReleaseRatio = DataConfig.formatDouble(flightHomeInfo.getNowMonthAvgRatio() * 100);
            todayNormal.setText(onTimeRate + "%"); // 总览，今日正常率
            timeTextView.setText(flightHomeInfo.getFlightDate().toString());
            yesterdayNormal.setText(nullCheck(yesterdayreleaseRatio) + "%");
            monthNormal.setText(nullCheck(nowReleaseRatio) + "%");
            user.setText(nullCheck(flightHomeInfo.getUserName()));
            leader.setText(nullCheck(flightHomeInfo.getLeaderUserName()));
            // A null duration shows "- 分钟" instead of "null分钟".
            outRate.setText((nowReleaseRaito.getNowReleaseRaito() == null ? "- " : nowReleaseRaito.getNowReleaseRaito()) + "分钟");
            inRate.setText((nowReleaseRaito.getNowInReleaseRaito() == null ? "- " : nowReleaseRaito.getNowInReleaseRaito()) + "分钟");

            tvAllPlannum.setText(nullCheck(flightHomeInfo.getYesterdayPlanTotal()));
            tvAllDonum.setText(nullCheck(flightHomeInfo.getYesterdayActualTotal()));
            tvAllFirstnum.setText(nullCheck(flightHomeInfo.getYesterdayDepartureNormalRate()));
            tvAllOuttravelnum.setText(nullCheck(flightHomeInfo.getYesterdayDeparturePsn()));
            // TextUtils.isEmpty treats null and "" alike, so the announcement is hidden for both;
            // when shown it gets four tabs as an indent.
            if (TextUtils.isEmpty(flightHomeInfo.getAovTxt())) {
                tvallnews.setVisibility(View.GONE);
            } else {
                tvallnews.setVisibility(View.VISIBLE);
                tvallnews.setText("\t\t\t\t" + flightHomeInfo.getAovTxt());

            }


        } catch (Exception e) {

        }


    }

    private void initDelayText() {
        // A null warning leaves reason with its previous text and color. Otherwise the red,
        // orange, yellow and blue resource strings are tested as substrings in that order, so the
        // first match wins; no match shows 正常 in green.
        if (flightHomeInfo.getWarning() == null) {
            return;
        }
        if (flightHomeInfo.getWarning().contains(getString(R.string.all_red))) {
            reason.setTextColor(getResources().getColor(R.color.all_red));
            reason.setText("红色");
        } else if (flightHomeInfo.getWarning().contains(getString(R.string.all_orange))) {
            reason.setTextColor(getResources().getColor(R.color.all_orange));
            reason.setText("橙色");
        } else if (flightHomeInfo.getWarning().contains(getString(R.string.all_yellow))) {
            reason.setTextColor(getResources().getColor(R.color.all_yellow));
            reason.setText("黄色");
        } else if (flightHomeInfo.getWarning().contains(getString(R.string.all_blue))) {
            reason.setTextColor(getResources().getColor(R.color.all_blue));
            reason.setText("蓝色");
        } else {
            reason.setTextColor(getResources().getColor(R.color.all_green));
            reason.setText("正常");
        }
    }

    private void getNowReleaseRaito() {
        // A response that is not a NowReleaseRaito, or a failure, leaves getRatio false, so this
        // round draws nothing and the next poll retries both requests.
        String url = ShareUtil.getInterntLine() + "/bmap/flt/getNowReleaseRaito";
        HttpClientRequest.getInstance(getContext()).getVolleyDataByClazz(new Response.Listener<Object>() {
            @Override
            public void onResponse(Object response) {
                if (response instanceof NowReleaseRaito) {
                    DataConfig.nowReleaseRaito = (NowReleaseRaito) response;
                    nowReleaseRaito = DataConfig.nowReleaseRaito;
                    getRatio = true;
                    // Both callbacks run this check, so the later of the two responses triggers
                    // the draw; the try/catch keeps an exception in showData from leaving the
                    // callback.
                    if (getAll && getRatio) {
                        try {
                            showData();

                        } catch (Exception e) {

                        }
                    }
                }
            }
        }, new HttpClientRequest.FailListener() {
            @Override
            public void onFail(VolleyError error) {

            }
        }, "GeneralFragment_getAll", url, NowReleaseRaito.class);
    }

    //总览
    private void getData() {
        // Clearing both flags first keeps a flag left true from the previous round from letting a
        // single new response trigger showData.
        getAll = false;
        getRatio = false;
        getAll();
        getNowReleaseRaito();

    }

    private void getAll() {

        String urlfl = ShareUtil.getInterntLine() + "/ov/homeInfo";
        Log.e("sfddsf", urlfl);
        HttpClientRequest.getInstance(getContext()).getVolleyDataByClazz(new Response.Listener<Object>() {
            @Override
            public void onResponse(Object response) {
                if (response instanceof FlightHomeInfo) {
                    DataConfig.flightHomeInfo = (FlightHomeInfo) response;
                    flightHomeInfo = DataConfig.flightHomeInfo;
                    getAll = true;
                    if (getAll && getRatio) {
                        try {
                            showData();
                        } catch (Exception e) {

                        }
                    }
                }


            }
        }, new HttpClientRequest.FailListener() {
            @Override
            public void onFail(VolleyError error) {

            }
        }, "GeneralFragment_getAlfl", urlfl, FlightHomeInfo.class);
    }


    /**
     * 画饼状图,今日正常率，本月正常率
     */
    private void addArcView() {

        // Each status count is the sum of arrivals and departures (in + out).
        int complteFlt = flightHomeInfo.getInFinished() + flightHomeInfo.getOutFinished();
        int notCompleteFlt = flightHomeInfo.getInNoFinished() + flightHomeInfo.getOutNoFinished();
        int cancelCompleteFlt = flightHomeInfo.getInCancel() + flightHomeInfo.getOutCancel();
        FlightStatus fltStatur = new FlightStatus();
        fltStatur.setAll(flightHomeInfo.getAllCnt());
        fltStatur.setExecuteNormal(complteFlt);
        fltStatur.setCancel(cancelCompleteFlt);
        fltStatur.setUnExecuteNormal(notCompleteFlt);


        // Every poll redraws, so old chart views are removed first; otherwise one chart per round
        // would stack up.
        if (arcView.getChildCount() != 0) {
            arcView.removeAllViews();
        }
        Log.e("AllFragment", arcView.getWidth() + "-" + arcView.getHeight());
        arcView.addView(new FlightArcViewAll(getContext(), fltStatur, 2)); // 增加饼状图
        /**今日正常率画图*/
        if (drawToday.getChildCount() != 0) {
            drawToday.removeAllViews();
        }
        // The fraction is scaled to thousandths against a 1000.00 maximum: "0.853" gives 853 of
        // 1000, and a null ratio draws 0. The bar width is 3/7 of the screen width in integer
        // math.
        int lenKmToday = (int) (Double.parseDouble(flightHomeInfo.getReleaseRatio() == null ? "0" : flightHomeInfo.getReleaseRatio()) * 1000);
        drawToday.addView(new SmallLineView(getContext(), lenKmToday, 1000.00, BasicInfo.SCREEN_WIDTH * 3 / 7)); //今日正常率，显示
        /**画本月正常率*/

        if (drawMonth.getChildCount() != 0) {
            drawMonth.removeAllViews();
        }
        // Same thousandths scale as the daily bar, applied to the month average.
        int lenKmMonth = (int) (flightHomeInfo.getNowMonthAvgRatio() * 1000);
        drawMonth.addView(new SmallLineView(getContext(), lenKmMonth, 1000.00, BasicInfo.SCREEN_WIDTH * 3 / 7));

        /**画正常航班、未执行航班、取消航班的个数*/
        had.setText(complteFlt + "");
        un.setText("" + notCompleteFlt);
        cancel.setText(cancelCompleteFlt + "");

        if (llAllTodaydetail.getChildCount() != 0) {
            llAllTodaydetail.removeAllViews();
        }
        // Draws yesterday's actual count against the planned count; sum turns missing or
        // non-numeric values into 0.
        llAllTodaydetail.addView(new LineView(getContext(), sum(flightHomeInfo.getYesterdayActualTotal()), sum
                (flightHomeInfo.getYesterdayPlanTotal()), BasicInfo.SCREEN_WIDTH, 1));


    }

    /**
     * Integer.parseInt throws NumberFormatException for null as well as for text such as "12a", so
     * both give 0.
     */
    private int sum(String o) {
        try {
            return Integer.parseInt(o);
        } catch (NumberFormatException e) {
            e.printStackTrace();
            return 0;
        }
    }

    /**
     * Runs on every showData; setting a listener again replaces the old one, so taps are not
     * handled twice.
     */
    private void addOnClickLinstener() {
        reason.setOnClickListener(this);
        arcView.setOnClickListener(this);
        goNormalRate.setOnClickListener(this);
        goNormalQueue.setOnClickListener(this);
    }

    /**
     * Each target opens its screen only when Powers.isPower accepts its code; otherwise the tap
     * does nothing.
     */
    @Override
    public void onClick(View v) {
        Intent intent = new Intent();
        switch (v.getId()) {
            case R.id.tv_all_reason:
                if (Powers.isPower(10103000)) {
                    intent.setClass(getActivity(), DelayActivity.class);
                    startActivity(intent);
                }
                break;
            case R.id.tv_all_go_normalrate://达标进程
                if (Powers.isPower(10102000)) {
                    intent = new Intent(getActivity(), GoNormalRateActivity.class);
                    startActivity(intent);
                }
                break;
            case R.id.tv_all_go_queue://放行队列
                if (Powers.isPower(41000000)) {
                    intent = new Intent(getActivity(), ReleaseQueueActivity.class);
                    startActivity(intent);
                }
                break;
            case R.id.ll_arc_all: // 航班执行，饼状图点击事件
                if (Powers.isPower(10101000)) {
                    intent.setClass(getActivity(), FlightNumActivity2.class);
                    startActivity(intent);
                }
                break;
            default:
                break;
        }
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        Log.e("setUserVisibleHint", "" + isVisibleToUser);
        // Pending polls are dropped first, so becoming visible starts a single immediate refresh
        // and becoming hidden stops the loop.
        mHandler.removeMessages(MSG_ID);
        if (isVisibleToUser) {
            mHandler.sendEmptyMessage(MSG_ID);
        }


    }

    @Override
    public void onResume() {
        Log.e("setUserVisibleHintonRes", "onResume");
        // Restarts polling with an immediate fetch; removing first keeps a single loop running.
        mHandler.removeMessages(MSG_ID);
        mHandler.sendEmptyMessage(MSG_ID);
        super.onResume();
    }

    @Override
    public void onStop() {
        super.onStop();
        // Clears the pending poll, so no requests are sent until onResume or visibility starts the
        // loop again.
        mHandler.removeMessages(MSG_ID);
        Log.e("setUserVisibleHintonsto", "onStop");
    }

    /**
     * Each MSG_ID fetches now and schedules the next poll after 20 * 2000 = 40000 ms (40 seconds);
     * only removeMessages ends the loop.
     */
    @SuppressLint("HandlerLeak")
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            if (msg.what == MSG_ID) {
                getData();
                mHandler.sendEmptyMessageDelayed(MSG_ID, 20 * 2000);
            }
        }
    };

    /**
     * Maps null to "" so the TextView shows a blank rather than "null"; other strings pass through
     * unchanged.
     */
    private String nullCheck(String json) {
        if (json == null) {
            return "";
        } else {
            return json;
        }
    }

}
