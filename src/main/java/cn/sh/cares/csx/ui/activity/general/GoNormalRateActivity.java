/*
 * Loads rate series for three periods and several thresholds through Volley requests, keeps each
 * result in static DataConfig fields, and shows them in a three-page ViewPager with a ListView
 * below it. Six data callbacks each set their own flag and then test all six; whichever arrives
 * last sets status and posts message 0 to mHandler, which builds the pages and the list from
 * DataConfig. The day and month threshold strings use a separate pair of flags and messages 1 and
 * 2 to fill the month and ten-day tab labels. A tab click or a page change calls one of three tab
 * methods, which restyle the tabs, move the pager and rebind the list to that period's rows.
 */
package cn.sh.cares.csx.ui.activity.general;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.util.Log;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import cn.sh.cares.csx.R;
import cn.sh.cares.csx.adapter.GeneralAdapter;
import cn.sh.cares.csx.adapter.GoNormalRateAdapter;
import cn.sh.cares.csx.ui.BaseActivity;
import cn.sh.cares.csx.ui.TitleLayout;
import cn.sh.cares.csx.ui.fragment.general.normalrate.EightMonthFragment;
import cn.sh.cares.csx.ui.fragment.general.normalrate.TenDaysRateFragment;
import cn.sh.cares.csx.ui.fragment.general.normalrate.WeekRateFragment;
import cn.sh.cares.csx.utils.DataConfig;
import cn.sh.cares.csx.utils.JsonUtil;
import cn.sh.cares.csx.utils.ShareUtil;
import cn.sh.cares.csx.utils.ToastUtil;
import cn.sh.cares.csx.vo.general.HourToCount;
import cn.sh.cares.csx.volley.request.HttpClientRequest;

import com.android.volley.Response;
import com.android.volley.VolleyError;

import java.util.ArrayList;
import java.util.List;

/**
 * 品质考核
 */
public class GoNormalRateActivity extends BaseActivity {

    @BindView(R.id.tv_gonormalrate_eightmonth)
    TextView eightMonth;


    @BindView(R.id.tv_gonormalrate_tendays)
    TextView tendays;

    @BindView(R.id.tv_gonormalrate_week)
    TextView week;

    @BindView(R.id.tl_title_rate)
    TitleLayout mTitle;


    @BindView(R.id.vp_gonormalrate)
    ViewPager viewPager;


    @BindView(R.id.lv_gonormalrate)
    ListView listView;




    /**
     * Page fragments, created again on every initViewPager call and added to list in week,
     * ten-day, month order.
     */
    private EightMonthFragment eightMonths;
    private TenDaysRateFragment tenDays;
    private WeekRateFragment weekRate;
    private List<Fragment> list;
    private GeneralAdapter adapter;
    private GoNormalRateAdapter listViewAdapter;
    /**
     * Working copies of DataConfig.eight, ten and week. initViewPager clears and refills them in
     * place, so any adapter already holding these List objects sees the new rows.
     */
    private List<HourToCount> eight = new ArrayList<>();
    private List<HourToCount> ten = new ArrayList<>();
    private List<HourToCount> weeks = new ArrayList<>();
    /**
     * Reverse-ordered copies built by formatSortData and formatDayData; showEightLast holds the
     * reversed previous-year month series shown beside showEight.
     */
    private List<HourToCount> showEight = new ArrayList<>();
    private List<HourToCount> showEightLast = new ArrayList<>();
    private List<HourToCount> showTen = new ArrayList<>();
    private Context mContext;

    /**
     * Set to 1 by whichever of the six data callbacks completes the set; onCreate fetches when it
     * is 0 and otherwise only calls showData.
     */
    private int status = 0;//0是还没有获得数据  1是已经获得数据

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_gonormalrate);
        ButterKnife.bind(this);
        mContext = this.getApplicationContext();
        if (status == 0) {
            getNormalRateByTen();
            getNormalRateByEight();
            getNormalRateThreshold();


            //日阈值和月阈值
            getDayMonthThreshold();
            getLastNormalRateMonth();
            getNormalRateWeek();

            getNormalRateThreshold2();
        } else {
            showData();
        }
        // Binds the list to weeks while it is still empty, so the screen has an adapter before
        // data arrives; message 0 later fills weeks and binds it again.
        initListView();
        addListener();


        mTitle.setTitle(getString(R.string.gonormal_title));
    }


    /**
     * Set by the day and month threshold callbacks; message 1 writes the fetched thresholds into
     * the labels only when both are true.
     */
    private boolean dayThresholdOk;
    private boolean monthThresholdOk;

    /**
     * Issues three independent requests whose callbacks may arrive in any order. A threshold error
     * posts message 2 unless both thresholds have already arrived. For example, if day succeeds
     * and month fails, the month label shows DataConfig.month_Threshold if it is already set, and
     * otherwise the size of DataConfig.eight. The week average ratio request sets no flag, so it
     * never holds back either message, and its errors are ignored.
     */
    private void getDayMonthThreshold() {
        //json解析  月和日的阈值
        String daythreshold = ShareUtil.getInterntLine() + "/ov/fltFDRThreshold";
        HttpClientRequest.getInstance(mContext).getVolleyData(new HttpClientRequest.SuccessListener() {
            @Override
            public void onSuccess(Object response) {
                DataConfig.day_Threshold = response.toString();
                dayThresholdOk = true;
                if (dayThresholdOk && monthThresholdOk) {
                    mHandler.sendEmptyMessage(1);//设置阈值
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                if (!dayThresholdOk || !monthThresholdOk) {
                    mHandler.sendEmptyMessage(2);//从本地获得阈值
                }
            }
        }, "GoNormalRateActivity_getDayThreshold", daythreshold);

        String weekAvgRatio = ShareUtil.getInterntLine() + "/ov/weekAvgRatio";
        HttpClientRequest.getInstance(mContext).getVolleyData(new HttpClientRequest.SuccessListener() {
            @Override
            public void onSuccess(Object response) {
                DataConfig.AVG_weekAvgRatio = response.toString();
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {

            }
        }, "GoNormalRateActivity_getDayThreshold", weekAvgRatio);

        String monththreshold = ShareUtil.getInterntLine() + "/ov/fltFMRThreshold";
        HttpClientRequest.getInstance(mContext).getVolleyData(new HttpClientRequest.SuccessListener() {
            @Override
            public void onSuccess(Object response) {
                DataConfig.month_Threshold = response.toString();
                monthThresholdOk = true;
                if (dayThresholdOk && monthThresholdOk) {
                    mHandler.sendEmptyMessage(1);
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                if (!dayThresholdOk || !monthThresholdOk) {
                    mHandler.sendEmptyMessage(2);
                }
            }
        }, "GoNormalRateActivity_getMonthThreshold", monththreshold);

    }


    public void showData() {
        initViewPager();
    }

    /**
     * Every failed data request shows the same network-error toast, whatever the error is.
     */
    private void showRequestError(VolleyError error) {
        ToastUtil.shortToast(mContext, getString(R.string.net_work_error));
    }

    /**
     * Shows week rows with no second series; because weeks is filled in place, calling this after
     * initViewPager shows the loaded week data.
     */
    private void initListView() {
        listViewAdapter = new GoNormalRateAdapter(this, weeks, null);
        listView.setAdapter(listViewAdapter);
    }


    //10天
    private void getNormalRateByTen() {
        // Ten-day series, parsed by JsonUtil.getHourToCounts into DataConfig.ten. This callback
        // and the other five data callbacks repeat the same six-flag test, so the display runs
        // once, after the last of them, in any arrival order. A failed request shows a toast and
        // leaves its flag false, so message 0 is never sent.
        String url = ShareUtil.getInterntLine() + "/ov/fltFDR";
        HttpClientRequest.getInstance(mContext).getVolleyData(new HttpClientRequest.SuccessListener() {
            @Override
            public void onSuccess(Object response) {
                DataConfig.ten = JsonUtil.getHourToCounts(response.toString());
                tenGetOk = true;
                if (tenGetOk && eightGetOk && thresholdOk && lastMonthThresholdOk && weekThresholdOk && threshold2Ok) {
                    mHandler.sendEmptyMessage(0);
                    status = 1;
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                showRequestError(error);
            }
        }, "GoNormalRateActivity_getNormalRateByTen", url);
    }

    private boolean tenGetOk;

    private boolean thresholdOk;

    /**
     * 获得天的品质阈值
     */
    private void getNormalRateThreshold() {
        // Day threshold: the whole response body is read as one float, for example "0.9" becomes
        // 0.9f, and stored in DataConfig.normalRateThreshold.
        String url = ShareUtil.getInterntLine() + "/ov/releaseRatioThreshold";
        HttpClientRequest.getInstance(mContext).getVolleyData(new HttpClientRequest.SuccessListener() {
            @Override
            public void onSuccess(Object response) {
                DataConfig.normalRateThreshold = Float.parseFloat(response.toString());
                thresholdOk = true;
                if (tenGetOk && eightGetOk && thresholdOk && lastMonthThresholdOk && weekThresholdOk && threshold2Ok) {
                    status = 1;
                    mHandler.sendEmptyMessage(0);
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                showRequestError(error);
            }
        }, "GoNormalRateActivity_getNormalRateThreshold", url);
    }

    private boolean threshold2Ok;

    /**
     * 获得次日内的品质阈值
     */
    private void getNormalRateThreshold2() {
        // Next-day threshold: the JSON is parsed by JsonUtil.getThreshold and only its min is
        // kept. A parse failure throws before threshold2Ok is set and is caught and printed, so
        // the flag stays false and message 0 is blocked, just as with a network error.
        String url = ShareUtil.getInterntLine() + "/ov/threshold/THRESHOLD_RELEASE_RATIO2";
        HttpClientRequest.getInstance(mContext).getVolleyData(new HttpClientRequest.SuccessListener() {
            @Override
            public void onSuccess(Object response) {
                try {
                    //获取其最小值
                    DataConfig.normalRateThreshold2 = JsonUtil.getThreshold(response.toString()).getMin();
                    threshold2Ok = true;
                    if (tenGetOk && eightGetOk && thresholdOk && lastMonthThresholdOk && weekThresholdOk && threshold2Ok) {
                        status = 1;
                        mHandler.sendEmptyMessage(0);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                showRequestError(error);
            }
        }, "GoNormalRateActivity_getNormalRateThreshold", url);

    }


    private boolean weekThresholdOk;

    //一周
    private void getNormalRateWeek() {
        // Week series from FltFWR, stored in DataConfig.week; weekThresholdOk marks its arrival.
        String url = ShareUtil.getInterntLine() + "/ov/FltFWR";
        HttpClientRequest.getInstance(mContext).getVolleyData(new HttpClientRequest.SuccessListener() {
            @Override
            public void onSuccess(Object response) {
                DataConfig.week = JsonUtil.getHourToCounts(response.toString());
                weekThresholdOk = true;
                if (tenGetOk && eightGetOk && thresholdOk && lastMonthThresholdOk && weekThresholdOk && threshold2Ok) {
                    status = 1;
                    mHandler.sendEmptyMessage(0);
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                showRequestError(error);
            }
        }, "GoNormalRateActivity_getNormalRateWeek", url);
    }


    private boolean eightGetOk;


    //一个月
    private void getNormalRateByEight() {
        // Month series from fltFMR, stored in DataConfig.eight. The month page and the message 2
        // fallback both read this list.
        String url = ShareUtil.getInterntLine() + "/ov/fltFMR";
        Log.e("getNormalRateByEight", url);
        HttpClientRequest.getInstance(mContext).getVolleyData(new HttpClientRequest.SuccessListener() {
            @Override
            public void onSuccess(Object response) {
                DataConfig.eight = JsonUtil.getHourToCounts(response.toString());
                eightGetOk = true;
                if (tenGetOk && eightGetOk && thresholdOk && lastMonthThresholdOk && weekThresholdOk && threshold2Ok) {
                    status = 1;
                    mHandler.sendEmptyMessage(0);
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                showRequestError(error);
            }
        }, "GoNormalRateActivity_getNormalRateByEight", url);


    }

    private boolean lastMonthThresholdOk;

    /**
     * Previous-year month series, stored in DataConfig.lastEight; formatSortData reverses it into
     * showEightLast for the month tab's list.
     */
    private void getLastNormalRateMonth() {
        //获得上一年的月数据
        String url = ShareUtil.getInterntLine() + "/ov/lastYearFltFMR";
        Log.e("getLastNormalRateMonth", url);
        HttpClientRequest.getInstance(mContext).getVolleyData(new HttpClientRequest.SuccessListener() {
            @Override
            public void onSuccess(Object response) {
                DataConfig.lastEight = JsonUtil.getHourToCounts(response.toString());
                lastMonthThresholdOk = true;
                if (tenGetOk && eightGetOk && thresholdOk && lastMonthThresholdOk && weekThresholdOk && threshold2Ok) {
                    status = 1;
                    mHandler.sendEmptyMessage(0);
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                showRequestError(error);
            }
        }, "GoNormalRateActivity_getLastNormalRateMonth", url);
    }

    /**
     * Built with the no-argument Handler constructor on the thread that creates the activity, so
     * messages posted from the request callbacks are handled on that thread's Looper. Message 0
     * shows the data, 1 writes the fetched thresholds into the labels, and 2 writes fallbacks.
     */
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 0://显示数据
                    showData();
                    // initListView runs after showData, so the list is bound to weeks only after
                    // initViewPager has filled it.
                    initListView();
                    break;
                case 1:
                    eightMonth.setText(getString(R.string.all_release_above) + DataConfig.month_Threshold + getString(R.string.all_release_behind_by_month));
                    tendays.setText(getString(R.string.all_release_above) + DataConfig.day_Threshold + getString(R.string.all_release_behind_by_day));
                    break;
                case 2:
                    // Fallback label: a null threshold is replaced by the list size. For example,
                    // with month_Threshold null and 12 items in DataConfig.eight, the month label
                    // reads the above-text, then 12, then the behind-text.
                    eightMonth.setText(getString(R.string.all_release_above) + (DataConfig.month_Threshold == null ? DataConfig.eight.size() : DataConfig.month_Threshold) + getString(R.string.all_release_behind_by_month));
                    tendays.setText(getString(R.string.all_release_above) + (DataConfig.day_Threshold == null ? DataConfig.ten.size() : DataConfig.day_Threshold) + getString(R.string.all_release_behind_by_day));
                    break;
            }
        }
    };

    /**
     * Rebuilds the pager from DataConfig: it makes new fragments, clears and reuses the page list,
     * refills the working lists, rebuilds the reversed copies, then sets a fresh GeneralAdapter.
     * Pages are added in week, ten-day, month order, which is the position order that
     * onPageSelected casts against. Each call adds another page-change listener.
     */
    private void initViewPager() {
        eightMonths = new EightMonthFragment();
        tenDays = new TenDaysRateFragment();
        weekRate = new WeekRateFragment();
        if (list == null) {
            list = new ArrayList<>();
        } else {
            list.clear();
        }

        eight.clear();
        eight.addAll(DataConfig.eight);
        Log.e("eight,", "" + eight.toString());
        ten.clear();
        ten.addAll(DataConfig.ten);
        weeks.clear();
        weeks.addAll(DataConfig.week);

        formatSortData();
        formatDayData();
        list.add(weekRate);
        list.add(tenDays);
        list.add(eightMonths);


        adapter = new GeneralAdapter(getSupportFragmentManager(), list);
        viewPager.setAdapter(adapter);
        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                // Positions 0, 1 and 2 map to the week, ten-day and month fragments through the
                // add order above; any other order would make these casts throw. Each selection
                // asks the fragment to load its data, then restyles the tabs and rebinds the list
                // for that period.
                if (position == 0) {
                    WeekRateFragment weekFragment = (WeekRateFragment) adapter.getItem(position);
                    weekFragment.getData();
                    weekIsChecked();
                } else if (position == 1) {
                    TenDaysRateFragment getData = (TenDaysRateFragment) adapter.getItem(position);
                    getData.getData();
                    tentdaysIsChecked();
                } else {
                    EightMonthFragment eight = (EightMonthFragment) adapter.getItem(position);
                    eight.getData();
                    eightMonthIsChecked();
                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
        viewPager.setCurrentItem(0);
    }

    /**
     * 格式化显示数据  按照时间先后顺序倒序排列
     */
    private void formatSortData() {
        showEight.clear();
        showEightLast.clear();
        for (int i = DataConfig.eight.size() - 1; i >= 0; i--) {
            showEight.add(DataConfig.eight.get(i));
        }
        for (int i = DataConfig.lastEight.size() - 1; i >= 0; i--) {
            showEightLast.add(DataConfig.lastEight.get(i));
        }

    }

    /**
     * 格式化显示数据  按照时间先后顺序倒序排列
     */
    private void formatDayData() {
        showTen.clear();
        for (int i = DataConfig.ten.size() - 1; i >= 0; i--) {
            showTen.add(DataConfig.ten.get(i));
        }

    }

    /**
     * A click selects its tab directly. Once initViewPager has attached its listener, the page
     * change that follows also runs onPageSelected for the new page.
     */
    private void addListener() {
        eightMonth.setOnClickListener(new TextViewClickEvent());
        tendays.setOnClickListener(new TextViewClickEvent());
        week.setOnClickListener(new TextViewClickEvent());

    }

    /**
     * Week tab: the left tab is drawn checked and the other two unchecked, page 0 is shown, and a
     * new adapter is bound to weeks with no second series. The ten-day and month methods follow
     * the same steps with their own page and lists.
     */
    private void weekIsChecked() {
        week.setBackgroundResource(R.drawable.icon_left_check);
        week.setTextColor(getResources().getColor(R.color.delay_check_text));

        tendays.setBackgroundResource(R.drawable.icon_middle_uncheck);
        tendays.setTextColor(getResources().getColor(R.color.colorLighttext));

        eightMonth.setBackgroundResource(R.drawable.icon_right_uncheck);
        eightMonth.setTextColor(getResources().getColor(R.color.colorLighttext));

        viewPager.setCurrentItem(0);
        listViewAdapter = new GoNormalRateAdapter(this, weeks, null);
        listView.setAdapter(listViewAdapter);
        listViewAdapter.notifyDataSetChanged();
    }

    /**
     * Ten-day tab: shows page 1 and binds the list to the reversed showTen.
     */
    private void tentdaysIsChecked() {
        week.setBackgroundResource(R.drawable.icon_left_uncheck);
        week.setTextColor(getResources().getColor(R.color.colorLighttext));

        tendays.setBackgroundResource(R.drawable.icon_middle_check);
        tendays.setTextColor(getResources().getColor(R.color.delay_check_text));


        eightMonth.setBackgroundResource(R.drawable.icon_right_uncheck);
        eightMonth.setTextColor(getResources().getColor(R.color.colorLighttext));

        viewPager.setCurrentItem(1);
        listViewAdapter = new GoNormalRateAdapter(this, showTen, null);
        listView.setAdapter(listViewAdapter);
        listViewAdapter.notifyDataSetChanged();
    }

    /**
     * Month tab: shows page 2 and binds the reversed current-year rows, with the reversed
     * previous-year rows as the adapter's second list.
     */
    private void eightMonthIsChecked() {
        week.setBackgroundResource(R.drawable.icon_left_uncheck);
        week.setTextColor(getResources().getColor(R.color.colorLighttext));

        tendays.setBackgroundResource(R.drawable.icon_middle_uncheck);
        tendays.setTextColor(getResources().getColor(R.color.colorLighttext));

        eightMonth.setBackgroundResource(R.drawable.icon_right_check);
        eightMonth.setTextColor(getResources().getColor(R.color.delay_check_text));

        viewPager.setCurrentItem(2);
        listViewAdapter = new GoNormalRateAdapter(this, showEight, showEightLast);
        listView.setAdapter(listViewAdapter);
        listViewAdapter.notifyDataSetChanged();
    }


    /**
     * Maps the three tab view ids to their tab methods; any other id does nothing.
     */
    class TextViewClickEvent implements View.OnClickListener {

        @Override
        public void onClick(View v) {
            switch (v.getId()) {
                case R.id.tv_gonormalrate_eightmonth:
                    eightMonthIsChecked();
                    break;
                case R.id.tv_gonormalrate_tendays:
                    tentdaysIsChecked();
                    break;
                case R.id.tv_gonormalrate_week:
                    weekIsChecked();
                    break;
            }
        }
    }
}
