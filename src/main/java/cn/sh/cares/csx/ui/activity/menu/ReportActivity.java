/*
 * Builds the report screen with day, week and month tabs, each backed by a fragment in a
 * ViewPager. onCreate fires three independent requests. Each one parses its response into a static
 * DataConfig field and sets its own flag, and whichever succeeds last posts message 0 to a Handler
 * that builds the pager. The tab text views and the pager's page-change listener both drive the
 * same three styling methods, which highlight one tab and move the pager to its index.
 */
package cn.sh.cares.csx.ui.activity.menu;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import cn.sh.cares.csx.R;
import cn.sh.cares.csx.adapter.GeneralAdapter;
import cn.sh.cares.csx.ui.BaseActivity;
import cn.sh.cares.csx.ui.ToobarTitleLayout;
import cn.sh.cares.csx.ui.fragment.report.DayFragment;
import cn.sh.cares.csx.ui.fragment.report.MonthFragment;
import cn.sh.cares.csx.ui.fragment.report.WeekFragment;
import cn.sh.cares.csx.utils.DataConfig;
import cn.sh.cares.csx.utils.JsonUtil;
import cn.sh.cares.csx.utils.ShareUtil;
import cn.sh.cares.csx.volley.request.HttpClientRequest;

import com.android.volley.Response;
import com.android.volley.VolleyError;

import java.util.ArrayList;
import java.util.List;

/**
 * 报表分析
 */

public class ReportActivity extends BaseActivity {

    @BindView(R.id.tl_title_report)
    ToobarTitleLayout mTitle;
    @BindView(R.id.tv_report_day)
    TextView mDay;// 日
    @BindView(R.id.tv_report_week)
    TextView mWeek;// 周
    @BindView(R.id.tv_report_month)
    TextView mMonth;// 月
    @BindView(R.id.vp_report)
    ViewPager viewPager;
    private Context mContext;

    private Handler mHandler;

    private GeneralAdapter adapter;
    private DayFragment dayFragment;
    private WeekFragment weekFragment;
    private MonthFragment monthFragment;
    /**
     * The order of fragments in this list fixes the pager index: day 0, week 1, month 2. The casts
     * in onPageSelected rely on that order.
     */
    private List<Fragment> list;
    // 是否获取到日的信息
    private boolean isDay;
    // 是否获取到月度的信息
    private boolean isMonth;
    // 是否获取到周的信息
    private boolean isWeek;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_report);
        // Kept for the HttpClientRequest calls made from inside the anonymous callbacks.
        mContext = this;
        ButterKnife.bind(this);
        initHandler();
        initView();
        addListener();
        // The three requests run independently and may finish in any order; the isDay, isWeek and
        // isMonth flags combine their results.
        getDayReport();
        getWeekReport();
        getMonthReport();
    }

    private void initHandler() {
        mHandler = new Handler() {
            @Override
            public void handleMessage(Message msg) {
                super.handleMessage(msg);
                if (msg.what == 0) {
                    try {
                        // Any exception here is logged and leaves the pager without pages.
                        initViewpager();// 初始化viewPager
                    } catch (Exception e) {
                        Log.e("ReportActivity", "initViewpager failed", e);
                    }
                }
            }
        };
    }

    @Override
    protected void onResume() {
        super.onResume();

    }

    /**
     * 获取日报表数据
     */
    private void getDayReport() {
        String url = ShareUtil.getInterntLine()
                + "/dms/log/mobileLog/1";
        HttpClientRequest.getInstance(mContext).getVolleyData(new HttpClientRequest.SuccessListener() {
            @Override
            public void onSuccess(Object response) {
                try {
                    // The parsed day data is stored in a static field before the flag is set. When
                    // the pager is built, all three fields have been filled.
                    DataConfig.reportDay = JsonUtil.getKnowledges(response
                            .toString());
                    isDay = true;
                    // Only the callback that completes last sends message 0. For example, if week,
                    // day and then month succeed, only the month callback passes this check. If
                    // any request errors or its parse throws, its flag stays false and the pager
                    // is never built.
                    if (isDay && isWeek && isMonth) {
                        if (mHandler != null) {
                            mHandler.sendEmptyMessage(0);
                        }
                    }
                } catch (Exception e) {
                    Log.e("ReportActivity", "day report parse failed", e);
                }
            }
        }, new Response.ErrorListener() {
            // Errors are ignored here, so the day flag stays false.
            @Override
            public void onErrorResponse(VolleyError volleyError) {

            }
        }, "ReportActivity_getDayReport", url);
    }

    /**
     * 获取周报表数据
     */
    private void getWeekReport() {
        String url = ShareUtil.getInterntLine()
                + "/dms/log/mobileLog/2";
        HttpClientRequest.getInstance(mContext).getVolleyData(new HttpClientRequest.SuccessListener() {
            @Override
            public void onSuccess(Object response) {
                try {
                    DataConfig.reportWeek = JsonUtil.getKnowledges(response
                            .toString());
                    isWeek = true;
                    // Same check as the day and month callbacks; it passes only if this response
                    // is the last of the three.
                    if (isDay && isWeek && isMonth) {
                        if (mHandler != null) {
                            mHandler.sendEmptyMessage(0);
                        }
                    }
                } catch (Exception e) {
                    Log.e("ReportActivity", "week report parse failed", e);
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError volleyError) {

            }
        }, "ReportActivity_getDayReport", url);
    }

    /**
     * 获取月报表数据
     */
    private void getMonthReport() {
        String url = ShareUtil.getInterntLine()
                + "/dms/log/mobileLog/3";
        HttpClientRequest.getInstance(mContext).getVolleyData(new HttpClientRequest.SuccessListener() {
            @Override
            public void onSuccess(Object response) {
                try {
                    DataConfig.reportMonth = JsonUtil.getKnowledges(response
                            .toString());
                    isMonth = true;
                    // Same three-flag check; it passes only once day and week have also succeeded.
                    if (isDay && isWeek && isMonth) {
                        if (mHandler != null) {
                            mHandler.sendEmptyMessage(0);
                        }
                    }
                } catch (Exception e) {
                    Log.e("ReportActivity", "month report parse failed", e);
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError volleyError) {

            }
        }, "ReportActivity_getDayReport", url);
    }

    /**
     * viewpager 分别展示日、周、月报表
     */
    private void initViewpager() throws Exception {
        dayFragment = new DayFragment();
        weekFragment = new WeekFragment();
        monthFragment = new MonthFragment();
        // The list is reused across calls but cleared first, so it holds exactly the three new
        // fragments after this method.
        if (list == null) {
            list = new ArrayList<>();
        } else {
            list.clear();
        }
        list.add(dayFragment);
        list.add(weekFragment);
        list.add(monthFragment);
        // Built on the activity's support fragment manager, with the list order giving the page
        // order.
        adapter = new GeneralAdapter(getSupportFragmentManager(), list);
        viewPager.setAdapter(adapter);
        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrollStateChanged(int arg0) {
            }

            @Override
            public void onPageScrolled(int arg0, float arg1, int arg2) {

            }

            @Override
            public void onPageSelected(int position) {
                // Each selection calls fromatLocal on the chosen fragment and restyles the tabs.
                // Any position other than 0 or 1 is treated as the month page.
                if (position == 0) {
                    DayFragment dayFragment = ((DayFragment) adapter
                            .getItem(0));
                    dayFragment.fromatLocal();
                    // dayIsChecked also calls setCurrentItem(0), which is the page just selected,
                    // so here it only re-applies the tab styling.
                    dayIsChecked();
                } else if (position == 1) {
                    WeekFragment weekFragment = (WeekFragment) adapter
                            .getItem(1);
                    weekFragment.fromatLocal();
                    weekIsChecked();
                } else {
                    MonthFragment monthFragment = (MonthFragment) adapter
                            .getItem(2);
                    monthFragment.fromatLocal();
                    monthIsChecked();
                }
            }
        });
        viewPager.setCurrentItem(0);
    }

    /**
     * 添加监听器
     */
    private void addListener() {
        // Each tab gets its own listener instance; TextViewClickEvent tells them apart by view id.
        mDay.setOnClickListener(new TextViewClickEvent());
        mWeek.setOnClickListener(new TextViewClickEvent());
        mMonth.setOnClickListener(new TextViewClickEvent());
    }

    /**
     * day 变成点中的样式
     */
    private void dayIsChecked() {
        // Each of the three styling methods sets all three tabs, so afterwards exactly one shows
        // the checked drawable and color.
        mDay.setBackgroundResource(R.drawable.icon_left_check);
        mDay.setTextColor(getResources().getColor(R.color.delay_check_text));
        mWeek.setBackgroundResource(R.drawable.icon_middle_uncheck);
        mWeek.setTextColor(getResources().getColor(R.color.delay_uncheck_text));
        mMonth.setBackgroundResource(R.drawable.icon_right_uncheck);
        mMonth.setTextColor(getResources().getColor(R.color.delay_uncheck_text));
        // This lets a tab click change pages. Once the pager has its adapter, a real page change
        // runs onPageSelected, which calls this method again with the same index.
        viewPager.setCurrentItem(0);
    }

    /**
     * week 变成点中的样式
     */
    private void weekIsChecked() {
        mDay.setBackgroundResource(R.drawable.icon_left_uncheck);
        mDay.setTextColor(getResources().getColor(R.color.delay_uncheck_text));
        mWeek.setBackgroundResource(R.drawable.icon_middle_check);
        mWeek.setTextColor(getResources().getColor(R.color.delay_check_text));
        mMonth.setBackgroundResource(R.drawable.icon_right_uncheck);
        mMonth.setTextColor(getResources().getColor(R.color.delay_uncheck_text));
        viewPager.setCurrentItem(1);
    }

    /**
     * month 变成点中的样式
     */
    private void monthIsChecked() {
        mDay.setBackgroundResource(R.drawable.icon_left_uncheck);
        mDay.setTextColor(getResources().getColor(R.color.delay_uncheck_text));
        mWeek.setBackgroundResource(R.drawable.icon_middle_uncheck);
        mWeek.setTextColor(getResources().getColor(R.color.delay_uncheck_text));
        mMonth.setBackgroundResource(R.drawable.icon_right_check);
        mMonth.setTextColor(getResources().getColor(R.color.delay_check_text));
        viewPager.setCurrentItem(2);
    }

    /**
     * textview 的点击事件
     */
    class TextViewClickEvent implements View.OnClickListener {

        @Override
        public void onClick(View v) {
            // Ids other than the three tab views fall through with no action.
            switch (v.getId()) {
                case R.id.tv_report_day:
                    dayIsChecked();
                    break;
                case R.id.tv_report_month:
                    monthIsChecked();
                    break;
                case R.id.tv_report_week:
                    weekIsChecked();
                    break;
            }
        }

    }

    /**
     * 初始化视图
     */
    private void initView() {
        // The title text is read from a string resource.
        mTitle.setTitle(getString(R.string.report_title));
    }

}
