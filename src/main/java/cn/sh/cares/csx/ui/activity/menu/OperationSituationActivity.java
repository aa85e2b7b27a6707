/*
 * Shows arrival and departure status using four HTTP requests started from onCreate: hourly
 * arrival counts, hourly departure counts, arrival targets and departure targets. The hourly lists
 * are stored in static DataConfig fields. Once both lists have arrived, handler message 0 builds
 * the pager and fills the plan/real counts for the current hour's index. Once both targets have
 * arrived, message 1 refreshes the rate texts. Delay and cancel totals and the warning colour are
 * read from DataConfig values that are already set when onCreate runs. Two buttons switch between
 * the arrival and departure pages and counts, because swiping is disabled.
 */
package cn.sh.cares.csx.ui.activity.menu;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.content.ContextCompat;
import android.support.v4.view.ViewPager;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import cn.sh.cares.csx.R;
import cn.sh.cares.csx.adapter.GeneralAdapter;
import cn.sh.cares.csx.custom.CircularWaveView;
import cn.sh.cares.csx.ui.BaseActivity;
import cn.sh.cares.csx.ui.TitleLayout;
import cn.sh.cares.csx.ui.fragment.run.ArrFragment;
import cn.sh.cares.csx.ui.fragment.run.DepFragment;
import cn.sh.cares.csx.utils.DataConfig;
import cn.sh.cares.csx.utils.ShareUtil;
import cn.sh.cares.csx.utils.SystemDate;
import cn.sh.cares.csx.vo.ArrivalByHour;
import cn.sh.cares.csx.vo.general.ArrFltTarget;
import cn.sh.cares.csx.vo.general.DepFltTarget;
import cn.sh.cares.csx.vo.general.DepartmentByHour;
import cn.sh.cares.csx.vo.general.HourToCount;
import cn.sh.cares.csx.volley.request.HttpClientRequest;

import com.android.volley.Response;
import com.android.volley.VolleyError;

import java.util.ArrayList;
import java.util.List;

public class OperationSituationActivity extends BaseActivity implements View.OnClickListener {

    @BindView(R.id.tl_title_run)
    TitleLayout mTitle;

    @BindView(R.id.cwv_circle)
    CircularWaveView mWaveView;

    @BindView(R.id.tv_run_state)
    TextView mState;

    @BindView(R.id.tv_run_arrrate)
    TextView mArrRate;

    @BindView(R.id.tv_run_deprate)
    TextView mDepRate;

    @BindView(R.id.tv_run_delaynum)
    TextView mDelayNum;

    @BindView(R.id.tv_run_cancelnum)
    TextView mCancelNum;

    @BindView(R.id.tv_arr)
    TextView mArr;

    @BindView(R.id.tv_dep)
    TextView mDep;

    @BindView(R.id.vp_arrdep)
    ViewPager viewPager;

    @BindView(R.id.tv_tips_plan)
    TextView mTipsPlan;
    @BindView(R.id.tv_tips_real)
    TextView mTipsReal;


    @BindView(R.id.tv_run_plan)
    TextView mPlan;

    @BindView(R.id.tv_run_real)
    TextView mReal;


    private List<Fragment> list;
    private ArrFragment arr;
    private DepFragment dep;
    private Context context;
    private GeneralAdapter adapter;



    /**
     * Starts as an empty object so that initView can run in onCreate before the response arrives.
     * The response then replaces the whole object.
     */
    private DepFltTarget depFlt = new DepFltTarget();
    private ArrFltTarget arrFlt = new ArrFltTarget();
    /**
     * Each flag is set once its response is stored and is never reset. A failed request leaves its
     * flag false, so the matching handler message is never sent.
     */
    private boolean inOk = false;
    private boolean outOk = false;
    private boolean arrOk = false;
    private boolean depOk = false;


    /**
     * Has no explicit Looper, so it handles messages on the thread that built the activity. The
     * request callbacks hand their view updates to it.
     */
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                // Sent only after both hourly lists are stored. It rebuilds the pager, recomputes
                // the hour index from the arrival plan, and shows arrival figures, which match the
                // pager's initial page 0.
                case 0:
                    initViewpager();
                    if (DataConfig.flightInPlan.size() > 0) {
                        // Skipped for an empty list, so nowPosition keeps its previous value
                        // instead of falling back to the default 1.
                        DataConfig.nowPosition = formatNowTimePosition(DataConfig.flightInPlan);
                    }
                    if (DataConfig.flightInPlan.size() > 0)
                        mPlan.setText(DataConfig.flightInPlan.get(DataConfig.nowPosition).getCount() + "");
                    // Reuses the index computed from the plan list to read the real list.
                    if (DataConfig.flightInReal.size() > 0)
                        mReal.setText(DataConfig.flightInReal.get(DataConfig.nowPosition).getCount() + "");
                    break;
                // Sent only after both targets have arrived. It redraws the rate texts from the
                // new target objects.
                case 1:
                    initView();
                    break;
                default:
                    break;
            }
        }
    };


    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_run);
        context = this;
        ButterKnife.bind(this);
        mTitle.setTitle(getString(R.string.menu_title_run));
        // The four requests run asynchronously. The calls after them in onCreate use the current
        // DataConfig values and the empty target objects, and the handler updates the views later.
        initInData();
        initOutData();
        initFlightNum();
        initDelayText();
        getArrThreshold();
        getDepThreshold();
        // At this point both targets are still empty objects, so both rates read "0" until message
        // 1 arrives.
        initView();
        setOnClick();

    }

    /**
     * Builds new arrival and departure fragments each time it is called. It reuses the existing
     * list after clearing it so the adapter sees exactly two pages: 0 for arrival, 1 for
     * departure.
     */
    private void initViewpager() {
        arr = new ArrFragment();
        dep = new DepFragment();
        if (null == list) {
            list = new ArrayList<>();
        } else {
            list.clear();
        }
        list.add(arr);
        list.add(dep);
        adapter = new GeneralAdapter(getSupportFragmentManager(), list);
        viewPager.setAdapter(adapter);
        viewPager.setCurrentItem(0);
        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {

                // Page 0 is always the arrival fragment and any other page is the departure
                // fragment. The cast depends on the order in which the list was filled above.
                if (position == 0) {
                    ((ArrFragment) adapter.getItem(position)).getData();

                } else {
                    ((DepFragment) adapter.getItem(position)).getData();
                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
        // Paging only through the arrival/departure buttons, not by swiping
        viewPager.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                return true;
            }
        });

    }

    private void setOnClick() {
        mArr.setOnClickListener(this);
        mDep.setOnClickListener(this);
    }

    private void initView() {
        // A null speed shows a bare "0" with no unit. Otherwise the value gets the per-aircraft
        // unit suffix, so a speed of 3 displays as "3分/架".
        mArrRate.setText(arrFlt.getInSpeed() == null ? "0" : arrFlt.getInSpeed() + "分/架");
        mDepRate.setText(depFlt.getReleaseSpeed() == null ? "0" : depFlt.getReleaseSpeed() + "分/架");
    }

    private void initFlightNum() {
        // Arrival and departure figures are added together, so 3 inbound delays plus 2 outbound
        // delays show as "5架".
        int delayNum = DataConfig.flightCnt.getInDelay() + DataConfig.flightCnt.getOutDelay();
        int cancelNum = DataConfig.flightCnt.getInCancel() + DataConfig.flightCnt.getOutCancel();
        mDelayNum.setText(delayNum + "架");
        mCancelNum.setText(cancelNum + "架");
    }


    private void initDelayText() {

        // With no warning text the state label and wave colours keep their layout defaults.
        if (DataConfig.flightHomeInfo.getWarning() == null) {
            return;
        }
        // The levels are checked from red down to blue and the first match wins. A warning
        // containing both the red and the blue text therefore shows red.
        if (DataConfig.flightHomeInfo.getWarning().contains(getString(R.string.all_red))) {
            mState.setText("红色");
            mState.setTextColor(getResources().getColor(R.color.run_circle_red));
            mWaveView.setPaintColor(ContextCompat.getColor(context, R.color.run_circle_red_line), ContextCompat.getColor(context, R.color.run_circle_red_light), ContextCompat.getColor(context, R.color.run_circle_red));
        } else if (DataConfig.flightHomeInfo.getWarning().contains(getString(R.string.all_orange))) {
            mState.setText("橙色");
            mState.setTextColor(getResources().getColor(R.color.run_circle_orange));
            mWaveView.setPaintColor(ContextCompat.getColor(context, R.color.run_circle_orange_line), ContextCompat.getColor(context, R.color.run_circle_orange_light), ContextCompat.getColor(context, R.color.run_circle_orange));
        } else if (DataConfig.flightHomeInfo.getWarning().contains(getString(R.string.all_yellow))) {
            mState.setText("黄色");
            mState.setTextColor(getResources().getColor(R.color.run_circle_yellow));
            mWaveView.setPaintColor(ContextCompat.getColor(context, R.color.run_circle_yellow_line), ContextCompat.getColor(context, R.color.run_circle_yellow_light), ContextCompat.getColor(context, R.color.run_circle_yellow));
        } else if (DataConfig.flightHomeInfo.getWarning().contains(getString(R.string.all_blue))) {
            mState.setText("蓝色");
            mState.setTextColor(getResources().getColor(R.color.run_circle_blue));
            mWaveView.setPaintColor(ContextCompat.getColor(context, R.color.run_circle_blue_line), ContextCompat.getColor(context, R.color.run_circle_blue_light), ContextCompat.getColor(context, R.color.run_circle_blue));
        } else {
            mState.setText("正常");
            mState.setTextColor(getResources().getColor(R.color.run_circle_green));
            mWaveView.setPaintColor(ContextCompat.getColor(context, R.color.run_circle_green_line), ContextCompat.getColor(context, R.color.run_circle_green_light), ContextCompat.getColor(context, R.color.run_circle_green));
        }


    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            // The arrival button passes true and the departure button passes false, and
            // buttonSwitch picks the list and page from that flag.
            case R.id.tv_arr:
                buttonSwitch(true);
                break;
            case R.id.tv_dep:
                buttonSwitch(false);
                break;


        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Recomputes the current-hour index only when the plan holds at least 24 entries.
        // Otherwise the index keeps its previous value.
        if (DataConfig.flightInPlan.size() >= 24) {
            DataConfig.nowPosition = formatNowTimePosition(DataConfig.flightInPlan);
        }
    }

    private void initInData() {
        String url = ShareUtil.getInterntLine() + "/bmap/flt/arrFltPerHour";
        // Stores both hourly arrival lists in DataConfig, which buttonSwitch reads later. Message
        // 0 goes out only once the departure lists are also stored.
        HttpClientRequest.getInstance(context).getVolleyDataByClazz(new Response.Listener() {
            @Override
            public void onResponse(Object response) {
                if (response instanceof ArrivalByHour) {
                    ArrivalByHour entity = (ArrivalByHour) response;
                    List<HourToCount> plan = entity.getPlanArrFltH();
                    List<HourToCount> real = entity.getRealArrFltH();
                    DataConfig.flightInPlan = plan;
                    DataConfig.flightInReal = real;
                    inOk = true;
                    if (inOk && outOk)
                        mHandler.sendEmptyMessage(0);


                }
            }
        }, new HttpClientRequest.FailListener() {
            @Override
            public void onFail(VolleyError volleyError) {

            }
        }, "ArrivalFlight", url, ArrivalByHour.class);
    }

    private void initOutData() {
        String url = ShareUtil.getInterntLine() + "/bmap/flt/depFltPerHour";
        // Mirrors initInData for departures. Whichever of the two responses arrives last sends
        // message 0.
        HttpClientRequest.getInstance(context).getVolleyDataByClazz(new Response.Listener() {
            @Override
            public void onResponse(Object response) {
                if (response instanceof DepartmentByHour) {
                    DepartmentByHour entity = (DepartmentByHour) response;
                    List<HourToCount> plan = entity.getPlanDepFltH();
                    List<HourToCount> real = entity.getRealDepFltH();
                    DataConfig.flightOutPlan = plan;
                    DataConfig.flightOutReal = real;
                    outOk = true;
                    if (inOk && outOk)
                        mHandler.sendEmptyMessage(0);

                }
            }
        }, new HttpClientRequest.FailListener() {
            @Override
            public void onFail(VolleyError volleyError) {

            }
        }, "DepFlight", url, DepartmentByHour.class);
    }

    private void getDepThreshold() {
        String url = ShareUtil.getInterntLine() + "/bmap/flt/depFltTarget";
        // Replaces depFlt with the response. Message 1 is sent only after the arrival target is
        // also in place, so initView never mixes a fresh value with an empty one.
        HttpClientRequest.getInstance(context).getVolleyDataByClazz(new Response.Listener() {
            @Override
            public void onResponse(Object response) {
                if (response instanceof DepFltTarget) {
                    depFlt = (DepFltTarget) response;
                    depOk = true;
                    if (arrOk && depOk)
                        mHandler.sendEmptyMessage(1);
                }
            }
        }, new HttpClientRequest.FailListener() {
            @Override
            public void onFail(VolleyError volleyError) {

            }
        }, "Run_getDepThreshold", url, DepFltTarget.class);
    }

    private void getArrThreshold() {
        String url = ShareUtil.getInterntLine() + "/bmap/flt/arrFltTarget";
        // Replaces arrFlt with the response and joins the departure request in gating message 1
        // through the arrOk and depOk flags.
        HttpClientRequest.getInstance(context).getVolleyDataByClazz(new Response.Listener() {
            @Override
            public void onResponse(Object response) {
                if (response instanceof ArrFltTarget) {
                    arrFlt = (ArrFltTarget) response;
                    arrOk = true;
                    if (arrOk && depOk)
                        mHandler.sendEmptyMessage(1);

                }
            }
        }, new HttpClientRequest.FailListener() {
            @Override
            public void onFail(VolleyError volleyError) {

            }
        }, "Run_getDepThreshold", url, ArrFltTarget.class);

    }

    /**
     * True selects arrival: it styles the left button as active, labels the tips as inbound, reads
     * the inbound lists at nowPosition, and shows page 0. False does the same for departures on
     * page 1.
     */
    private void buttonSwitch(boolean flag) {
//当前按钮为左侧按钮
        if (flag) {
            mArr.setTextColor(ContextCompat.getColor(context, R.color.white));
            mArr.setBackgroundColor(ContextCompat.getColor(context, R.color.item_index_bottom_icon_color));
            mDep.setTextColor(ContextCompat.getColor(context, R.color.item_index_bottom_icon_color));
            mDep.setBackgroundColor(ContextCompat.getColor(context, R.color.white)
            );
            mTipsPlan.setText("当前计划进港");
            mTipsReal.setText("当前实际进港");
            if (DataConfig.flightInPlan.size() > 0)
                mPlan.setText(DataConfig.flightInPlan.get(DataConfig.nowPosition).getCount() + "");
            if (DataConfig.flightInReal.size() > 0)
                mReal.setText(DataConfig.flightInReal.get(DataConfig.nowPosition).getCount() + "");

            viewPager.setCurrentItem(0);

        } else {
            mArr.setTextColor(ContextCompat.getColor(context, R.color.item_index_bottom_icon_color));
            mArr.setBackgroundColor(ContextCompat.getColor(context, R.color.white));
            mDep.setTextColor(ContextCompat.getColor(context, R.color.white));
            mDep.setBackgroundColor(ContextCompat.getColor(context, R.color.item_index_bottom_icon_color)
            );
            mTipsPlan.setText("当前计划出港");
            mTipsReal.setText("当前实际出港");
            // Reads the departure lists at the index that was computed from the arrival plan.
            if (DataConfig.flightOutPlan.size() > 0)
                mPlan.setText(DataConfig.flightOutPlan.get(DataConfig.nowPosition).getCount() + "");
            if (DataConfig.flightOutReal.size() > 0)
                mReal.setText(DataConfig.flightOutReal.get(DataConfig.nowPosition).getCount() + "");
            viewPager.setCurrentItem(1);

        }
    }

    // Index of the hour before the current one; 1 when the current hour is not in the list
    private int formatNowTimePosition(List<HourToCount> htc) {
        // Kept as the result when no entry's hour equals the current time.
        int position = 1;
        String now = SystemDate.initTime();
        for (int i = 0; i < htc.size(); i++) {
            // A null entry reached before any match ends the scan and returns 0.
            if (htc.get(i) == null)
                return 0;
            // The hour string from the list must equal SystemDate.initTime() exactly. For example,
            // a match at index 5 gives 4.
            if (htc.get(i).getHour().equals(now)) {
                position = i - 1;
                break;
            }
        }
        // A match at index 0 gives -1, which is clamped to 0.
        if (position == -1)
            return 0;
        return position;
    }
}
