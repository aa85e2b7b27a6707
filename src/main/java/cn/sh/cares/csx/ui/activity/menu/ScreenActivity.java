/*
 * Shows a paged list of flights for either departures or arrivals, filtered by a time slot and a
 * status code. Each query goes through getFlts, which builds the request URL from the filter
 * fields and the page index. Its response handler either replaces the list or adds a page before
 * or after it, based on mStartIndex, beforeIndex, nextIndex and returnCurrIndex. Pull-to-refresh,
 * load-more, the popup filters and the departure/arrival toggle each change these fields before
 * calling getFlts. ScreenAdapter then renders flights with columns chosen by mType.
 */
package cn.sh.cares.csx.ui.activity.menu;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RadioGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import cn.sh.cares.csx.R;
import cn.sh.cares.csx.custom.LoadingDialog;
import cn.sh.cares.csx.custom.xlistview.XListView;
import cn.sh.cares.csx.ui.activity.FlightDetails2Activity;
import cn.sh.cares.csx.utils.AppUtil;
import cn.sh.cares.csx.utils.ShareUtil;
import cn.sh.cares.csx.utils.ToastUtil;
import cn.sh.cares.csx.vo.flightlist.ScreenFltList;
import cn.sh.cares.csx.volley.request.HttpClientRequest;

import com.android.volley.Response;
import com.android.volley.VolleyError;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

/**
 * 页面：航班筛选
 *
 */
@SuppressWarnings({"unchecked", "deprecation"})
public class ScreenActivity extends Activity {

    @BindView(R.id.ll_back) // 返回
    LinearLayout llBack;
    @BindView(R.id.vAppRight) // 切换起飞/到达
    ImageView vAppRight;
    @BindView(R.id.ibSearch)
    ImageView ibSearch;
    @BindView(R.id.tvTitle_City)
    TextView tvTitle_City;
    @BindView(R.id.tv_title_text)
    TextView tvTitleText;
    @BindView(R.id.tvTitle_PlanTime)
    TextView tvTitle_PlanTime;
    @BindView(R.id.tvTitle_Terminal)
    TextView tvTitle_Terminal;
    @BindView(R.id.tvTitle_ActualTime)
    TextView tvTitle_ActualTime;
    @BindView(R.id.tvTitle_FltNo)
    TextView tvTitle_FltNo;
    @BindView(R.id.tvTitle_state)
    TextView tvTitle_state;
    @BindView(R.id.tvTimeTip)
    TextView tvTimeTip;// 数据更新时间
    @BindView(R.id.lv)
    XListView lv;
    @BindView(R.id.linearLayout)
    LinearLayout linearLayout;
    @BindView(R.id.title_linear)
    LinearLayout titleLinear;
    // D and A are the only values mType takes; mType is sent as the oriOrDes query parameter and
    // also decides which columns the header and rows show.
    public static final String D = "ori";
    public static final String A = "des";
    private String mType = D;
    private ScreenAdapter sAdapter;
    private LoadingDialog dialog;
    private PopupWindow searchPop;// 搜索窗体
    // Empty means no status filter; otherwise it holds one of the codes "1" to "4" set by the
    // status radio group.
    private String currFLtStatus = "";// 当前航班状态(起飞、到达...)
    // startTime and endTime are HH:mm:ss bounds sent with each query; both empty means the whole
    // day.
    private String startTime = "";
    private String endTime = "";
    // Page requested by the next pull-down refresh; any value below 1 makes the refresh a full
    // reload instead.
    private int beforeIndex;// 请求起始位置
    // Page requested by the next load-more, one past the highest page loaded so far.
    private int nextIndex;
    // Value sent as startIndex; -1 (or lower) marks a full reload that clears the list, with the
    // page chosen from the server's returned startIndex.
    private int mStartIndex = -1;
    // Page returned by the last full reload; later responses with a lower page are put in front of
    // the list, all others are added after it.
    private int returnCurrIndex;// 请求起始位置
    // Backing list in display order, shared by the adapter, the item click handler and the
    // response handler.
    private List<ScreenFltList.DataBean> flights = new ArrayList<ScreenFltList.DataBean>();

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_screen);
        // Must come after setContentView so the annotated fields can be found in the inflated
        // layout.
        ButterKnife.bind(this);
        initView();// 初始化视图
        // mStartIndex is still -1 here, so the first query is a full reload.
        getFlts();
    }

    private void initView() {
        addclickLisenter();
        tvTitle_City.setTextColor(this.getResources().getColor(R.color.screentitletext));
        tvTitle_PlanTime.setTextColor(this.getResources().getColor(R.color.screentitletext));
        tvTitle_Terminal.setTextColor(this.getResources().getColor(R.color.screentitletext));
        tvTitle_ActualTime.setTextColor(this.getResources().getColor(R.color.screentitletext));
        tvTitle_FltNo.setTextColor(this.getResources().getColor(R.color.screentitletext));
        tvTitle_state.setTextColor(this.getResources().getColor(R.color.screentitletext));
        ibSearch.setImageResource(R.drawable.airport_screen_choose_pd);
        lv.setPullLoadEnable(true);
        lv.setVerticalScrollBarEnabled(false);
        lv.setXlistviewFood();
        lv.setXListViewListener(new XListView.IXListViewListener() {
            @Override
            public void onRefresh() {
                // Example: after a reload that returned page 3, beforeIndex is 2, so pulling down
                // requests page 2 and keeps the rows already loaded; once beforeIndex falls below
                // 1 the refresh clears and reloads.
                if (beforeIndex < 1) {
                    mStartIndex = -1;
                } else {
                    mStartIndex = beforeIndex;
                }
                getFlts();
            }

            @Override
            public void onLoadMore() {
                // Example: after a reload that returned page 3, nextIndex is 4, so the next
                // load-more requests page 4.
                mStartIndex = nextIndex;
                getFlts();
            }
        });

        lv.setAdapter(sAdapter = new ScreenAdapter());
        // The reported position is one higher than the index in flights, so one is subtracted
        // before reading the flight id passed to the details screen.
        lv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // 获取具体的航班详情并跳转到详情页面
                startActivity(new Intent(ScreenActivity.this, FlightDetails2Activity.class)
                        .putExtra("FIDD", flights.get(position - 1).getFlightId()));
            }
        });
    }

    // Formats the calendar's instant as year/month/day hour:minute; a null calendar yields an
    // empty string.
    public static String DateToString4(Calendar calendar) {
        if (calendar != null) {
            Date date = new Date(calendar.getTimeInMillis());
            return new SimpleDateFormat("yyyy/MM/dd HH:mm").format(date);
        }
        return "";
    }

    // 根据条件查询对应航班
    private void getFlts() {
        // Shown before every request; the success and failure handlers both call cancelDialog.
        showDialog();
        // Page size is fixed at 20, and airport and terminal are sent empty; empty filter fields
        // are sent as empty parameters, not left out.
        String url = ShareUtil.getInterntLine()
                + "/rest/checkFlights" + "?startIndex=" + mStartIndex + "&pageSize=20&airport=&terminal=&oriOrDes=" + mType
                + "&flightStatus=" + currFLtStatus + "&startTime=" + startTime + "&endTime=" + endTime;
        Log.e("urlcheckFlights", url);
        // The success listener is raw, so the result arrives as Object and is cast to the class
        // passed as the last argument.
        HttpClientRequest.getInstance(this).getVolleyDataByClazz(new Response.Listener() {
            @Override
            public void onResponse(Object arg0) {
                // With a null result the list is left as is, but the update time, the refresh
                // state and the dialog are still handled below.
                if (arg0 != null) {
                    ScreenFltList sList = (ScreenFltList) arg0;
                    // Full reload: returnCurrIndex becomes the server's page S, with beforeIndex
                    // S-1 and nextIndex S+1. For S = 3 that gives 2 and 4.
                    if (mStartIndex <= -1) {// 这里是下拉刷新
                        flights.clear();// 清空原有数据
                        beforeIndex = sList.getStartIndex() - 1;
                        nextIndex = sList.getStartIndex() + 1;
                        returnCurrIndex = sList.getStartIndex();// 记录下拉位置
                    } else {// 上/下滑
                        // Only the bound on the side the page came from moves. Page 2 after a
                        // reload at 3 sets beforeIndex to 1, and page 4 sets nextIndex to 5. A
                        // page equal to returnCurrIndex changes neither.
                        if (sList.getStartIndex() < returnCurrIndex) {// 上滑
                            beforeIndex = sList.getStartIndex() - 1;
                        } else if (sList.getStartIndex() > returnCurrIndex) {// 下滑
                            nextIndex = sList.getStartIndex() + 1;
                        }
                    }

                    // Earlier page: its rows go before the existing rows, by copying flights
                    // aside, clearing it, adding the new rows and then the saved ones. After a
                    // full reload this test is false, because returnCurrIndex was just set to the
                    // same page.
                    if (sList.getStartIndex() < returnCurrIndex) {// 上滑
                        List<ScreenFltList.DataBean> temp = new ArrayList<>();
                        temp.addAll(flights);
                        flights.clear();
                        ScreenFltList.DataBean[] data = sList.getData();
                        if (data != null) {
                            for (int i = 0; i < data.length; i++) {
                                flights.add(data[i]);
                            }
                        }
                        flights.addAll(temp);
                    } else {// 下拉刷新或加载更多
                        // A full reload (list already cleared) or a later page: new rows are added
                        // after the existing ones.
                        ScreenFltList.DataBean[] data = sList.getData();
                        if (data != null) {
                            for (int i = 0; i < data.length; i++) {
                                flights.add(data[i]);
                            }
                        }
                    }
                    lv.setPageCount(sList.getPageCount());

                    // Compares the requested index, not the returned one, with the page count; a
                    // full reload (-1) always passes this check.
                    if (mStartIndex < sList.getPageCount()) {
                        lv.setNextPage(nextIndex);// 可继续显示提示信息
                    }

                    // A full reload invalidates the adapter and scrolls to the top; a paged load
                    // only notifies a change, so the scroll position stays.
                    if (mStartIndex <= -1) {
                        sAdapter.notifyDataSetInvalidated();
                        lv.setSelection(0);
                    } else {
                        sAdapter.notifyDataSetChanged();
                    }
                }
                // The update time is refreshed on every successful callback, even when no data
                // came back.
                tvTimeTip.setText(getString(R.string.DataUpdateTime) + DateToString4(Calendar.getInstance()));
                lv.stopRefresh();
                lv.stopLoadMore();
                cancelDialog();
            }
        }, new HttpClientRequest.FailListener() {
            @Override
            public void onFail(VolleyError arg0) {
                // Connection failures and timeouts are detected by matching the error's text and
                // are only logged; any other error also shows a toast.
                if (arg0.toString().contains("failed to connect to") || arg0.toString().contains("TimeoutError")) {
                    Log.e("Login", "超时" + arg0);
                } else {
                    Log.e("MsgCenterActivity", arg0.toString());
                    ToastUtil.shortToast(ScreenActivity.this, getString(R.string.toast_login_fail));
                }
                // Both the refresh and the load-more indicators are stopped, whichever one started
                // the request.
                lv.stopRefresh();
                lv.stopLoadMore();
                cancelDialog();
            }
        }, "MsgCenterActivity", url, ScreenFltList.class);

    }

    // The three views share one click handler type, which tells them apart by view id.
    private void addclickLisenter() {
        llBack.setOnClickListener(new ViewClick());
        vAppRight.setOnClickListener(new ViewClick());
        ibSearch.setOnClickListener(new ViewClick());
    }

    // 根据条件搜索航班
    @SuppressLint("NewApi")
    private void createSearchPop() {
        // Built once and reused, so the radio selections persist between openings;
        // switchLeaveAndArrStatus sets searchPop to null, which rebuilds it with default
        // selections.
        if (searchPop == null) {// 条件查询列表
            View view = View.inflate(this, R.layout.pop_screenchoose, null);
            RadioGroup rgTime = (RadioGroup) view.findViewById(R.id.rgTime);
            rgTime.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {// 时间

                @Override
                public void onCheckedChanged(RadioGroup group, int checkedId) {
                    // Each option sets a four-hour window; rbAll0 clears both bounds.
                    switch (checkedId) {
                        case R.id.rbAll0:// 0000-2400
                            startTime = "";
                            endTime = "";
                            // The search icon shows the "filter active" image while any filter is
                            // set. Clearing the time only restores the plain icon if no status
                            // filter remains.
                            if ("".equals(currFLtStatus)) {// 无状态筛选
                                ibSearch.setImageResource(R.drawable.airport_screen_choose_pd);
                            }
                            break;
                        case R.id.rbTime1:// 0000-0400
                            startTime = "00:00:00";
                            endTime = "04:00:00";
                            ibSearch.setImageResource(R.drawable.airport_screen_choozen_pd);
                            break;
                        case R.id.rbTime2:// 0400-0800
                            startTime = "04:00:00";
                            endTime = "08:00:00";
                            ibSearch.setImageResource(R.drawable.airport_screen_choozen_pd);
                            break;
                        case R.id.rbTime3:// 0800-1200
                            startTime = "08:00:00";
                            endTime = "12:00:00";
                            ibSearch.setImageResource(R.drawable.airport_screen_choozen_pd);
                            break;
                        case R.id.rbTime4:// 1200-1600
                            startTime = "12:00:00";
                            endTime = "16:00:00";
                            ibSearch.setImageResource(R.drawable.airport_screen_choozen_pd);
                            break;
                        case R.id.rbTime5:// 1600-2000
                            startTime = "16:00:00";
                            endTime = "20:00:00";
                            ibSearch.setImageResource(R.drawable.airport_screen_choozen_pd);
                            break;
                        case R.id.rbTime6:// 2000-2400
                            startTime = "20:00:00";
                            endTime = "24:00:00";
                            ibSearch.setImageResource(R.drawable.airport_screen_choozen_pd);
                            break;
                        default:
                            break;
                    }
                    // A filter change restarts paging with a full reload, then closes the popup.
                    mStartIndex = -1;
                    returnCurrIndex = 0;
                    returnCurrIndex = 0;
                    getFlts();
                    searchPop.dismiss();
                }
            });
            RadioGroup rgStatus = (RadioGroup) view.findViewById(R.id.rgStatus);
            rgStatus.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {// 起飞到达

                @Override
                public void onCheckedChanged(RadioGroup group, int checkedId) {
                    // The status options map to the codes "1" to "4"; rbAll1 clears the filter.
                    switch (checkedId) {
                        case R.id.rbAll1:// "全部状态"
                            currFLtStatus = "";
                            // The plain icon comes back only when no time window is set either.
                            if ("".equals(startTime) && "".equals(endTime)) {
                                ibSearch.setImageResource(R.drawable.airport_screen_choose_pd);
                            }
                            break;
                        case R.id.rbPLA:
                            currFLtStatus = "1";
                            ibSearch.setImageResource(R.drawable.airport_screen_choozen_pd);
                            break;
                        case R.id.rbTakeOFf:
                            currFLtStatus = "2";
                            ibSearch.setImageResource(R.drawable.airport_screen_choozen_pd);
                            break;
                        case R.id.rbArr:
                            currFLtStatus = "3";
                            ibSearch.setImageResource(R.drawable.airport_screen_choozen_pd);
                            break;
                        case R.id.rbCancel:
                            currFLtStatus = "4";
                            ibSearch.setImageResource(R.drawable.airport_screen_choozen_pd);
                            break;
                        default:
                            break;
                    }
                    mStartIndex = -1;
                    returnCurrIndex = 0;
                    returnCurrIndex = 0;
                    getFlts();
                    searchPop.dismiss();
                }
            });
            ImageButton ibCancel = (ImageButton) view.findViewById(R.id.ibCancel);
            ibCancel.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    searchPop.dismiss();
                }
            });
            // Full-width, content-high and focusable; the background drawable is set together with
            // the animation style.
            searchPop = new PopupWindow(view, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);
            searchPop.setAnimationStyle(R.style.popBottomShowAnim);
            searchPop.setBackgroundDrawable(new ColorDrawable());
        }
        int height;
        // The popup is raised above the bottom by the action bar's height when an action bar
        // exists, and sits at the very bottom otherwise.
        if (Build.VERSION.SDK_INT >= 14 && getActionBar() != null) {
            height = getActionBar().getHeight();
        } else {
            height = 0;
        }
        searchPop.showAtLocation(getWindow().getDecorView(), Gravity.BOTTOM, 0, height);
    }

    // Rows are read directly from flights; getItem and getItemId are not used by the click
    // handler, which reads flights itself.
    private final class ScreenAdapter extends BaseAdapter {
        @Override
        public int getCount() {
            return flights.size();
        }

        @Override
        public Object getItem(int position) {
            return null;
        }

        @Override
        public long getItemId(int position) {
            return 0;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            Wrap wrp = new Wrap();
            View sView = convertView;
            // A new row is inflated and its child views cached in a Wrap tag; a recycled row
            // reuses the cached views.
            if (sView == null) {
                sView = View.inflate(ScreenActivity.this, R.layout.screen_adapter_i, null);
                wrp.tvFltNo = (TextView) sView.findViewById(R.id.tvFltNo);
                wrp.tvCity = (TextView) sView.findViewById(R.id.tvCity); // 出发或到达
                wrp.tvPlanTime = (TextView) sView.findViewById(R.id.tvPlanTime);
                wrp.tvActualTime = (TextView) sView.findViewById(R.id.tvActualTime);
                wrp.tvFltBuilding = (TextView) sView.findViewById(R.id.tvFltBuilding);
                wrp.tvFltStatus = (TextView) sView.findViewById(R.id.tvFltStatus);
                wrp.tvTimeFlag = (TextView) sView.findViewById(R.id.tvTimeFlag);

                sView.setTag(wrp);
            } else {
                wrp = (Wrap) sView.getTag();
            }


            // Position indexes flights directly here, unlike the click handler, which subtracts
            // one.
            ScreenFltList.DataBean dBean = flights.get(position);
            wrp.tvFltNo.setText(dBean.getFlightNo());
            // Departure mode shows the destination city, takeoff times and origin terminal;
            // arrival mode shows the origin city, landing times and destination terminal.
            if (D.equals(mType)) {// 起飞
                wrp.tvCity.setText(dBean.getDesCity());// 到达 目的地
                wrp.tvPlanTime.setText(AppUtil.getTime(dBean.getPlanTakeoffTime()));// 计划起飞

                wrp.tvActualTime.setText(AppUtil.getTime(dBean.getActualTakeoffTime()));// 实际起飞

                // If there is no actual time but there is a forecast, the forecast takes its place
                // and tvTimeFlag is shown; otherwise the flag is hidden, so recycled rows do not
                // keep a stale flag.
                if (TextUtils.isEmpty(dBean.getActualTakeoffTime()) && !TextUtils.isEmpty(dBean.getForecastTakeoffTime())) {// 预计起飞
                    wrp.tvTimeFlag.setVisibility(View.VISIBLE);
                    wrp.tvActualTime.setText(AppUtil.getTime(dBean.getForecastTakeoffTime()));
                } else {
                    wrp.tvTimeFlag.setVisibility(View.GONE);
                }

                wrp.tvFltBuilding.setText(dBean.getOriTerminal());

            } else {// 到达
                wrp.tvCity.setText(dBean.getOriCity());
                wrp.tvPlanTime.setText(AppUtil.getTime(dBean.getPlanLandTime()));

                wrp.tvActualTime.setText(AppUtil.getTime(dBean.getActualLandTime()));// 实际到达

                // Same forecast fallback as above, using the landing times.
                if (TextUtils.isEmpty(dBean.getActualLandTime()) && !TextUtils.isEmpty(dBean.getForecastLandTime())) {// 预计到达
                    wrp.tvTimeFlag.setVisibility(View.VISIBLE);
                    wrp.tvActualTime.setText(AppUtil.getTime(dBean.getForecastLandTime()));
                } else {
                    wrp.tvTimeFlag.setVisibility(View.GONE);
                }
                wrp.tvFltBuilding.setText(dBean.getDesTerminal());
            }
            wrp.tvFltStatus.setText(dBean.getFlightStatus());
            // The status text's color comes from getStatusColor, which falls back to a default
            // color for any text it does not know.
            wrp.tvFltStatus.setTextColor(getResources().getColor(getStatusColor(dBean.getFlightStatus())));// 航班状态文字颜色
            return sView;
        }

        /**
         * Caches a row's child views so recycled rows skip findViewById.
         */
        private class Wrap {
            public TextView tvFltNo;
            public TextView tvCity; // 出发或到达
            public TextView tvPlanTime;
            public TextView tvActualTime;
            public TextView tvFltBuilding;//大楼
            public TextView tvFltStatus;
            public TextView tvTimeFlag; // 预
        }
    }

    class ViewClick implements View.OnClickListener {
        @Override
        public void onClick(View v) {
            switch (v.getId()) {
                case R.id.ll_back:
                    finish();
                    break;
                // The toggle flips mode and clears the filters, then resets paging so the new mode
                // loads with a full reload.
                case R.id.vAppRight:
                    switchLeaveAndArrStatus();
                    mStartIndex = -1;
                    returnCurrIndex = 0;
                    getFlts();
                    break;
                case R.id.ibSearch:
                    createSearchPop();
                    break;
            }
        }
    }

    /**
     * 当前起飞到达动态显示状态
     */
    private void switchLeaveAndArrStatus() {
        // Switching mode also clears all filters, drops the popup so it is rebuilt with default
        // selections, and updates the toggle image and the column titles.
        if (D.equals(mType)) {
            mType = A;
        } else {
            mType = D;
        }
        this.startTime = "";
        this.endTime = "";
        this.currFLtStatus = "";
        this.searchPop = null;
        this.ibSearch.setImageResource(R.drawable.airport_screen_choose_pd);
        showLeaveAndArrStatus();
        setListViewTitle();
    }

    /**
     * 动态设置详情列表头的标题
     */
    private void setListViewTitle() {
        // Departure mode titles the columns as destination and departure times; arrival mode
        // titles them as origin and arrival times.
        if (D.equals(mType)) {
            tvTitle_City.setText(R.string.news_reference_dest);
            tvTitle_PlanTime.setText(R.string.flt_label_departurePlanTime);
            tvTitle_ActualTime.setText(R.string.flt_label_departureTime);
        } else {
            tvTitle_City.setText(R.string.flt_label_oriCity);
            tvTitle_PlanTime.setText(R.string.flt_label_arrivalPlanTime);
            tvTitle_ActualTime.setText(R.string.flt_label_arrivalTime);
        }
    }

    /**
     * 切换起飞到达
     */
    private void showLeaveAndArrStatus() {
        if (D.equals(mType)) {
            vAppRight.setImageResource(R.drawable.pd_leave);
        } else {
            vAppRight.setImageResource(R.drawable.pd_arrive);
        }
    }

    // 显示进度条
    private void showDialog() {
        // Each call builds a new dialog and keeps only the latest in dialog, which is the one
        // cancelDialog dismisses.
        dialog = new LoadingDialog(this, R.style.LoadingDialog);
        dialog.show();
    }

    // Matches the status text against fixed labels and returns a color resource id; null or
    // unmatched text gives status1.
    public static int getStatusColor(String status) {
        if ("起飞".equalsIgnoreCase(status)) {
            return R.color.status2;
        }
        if ("到达".equalsIgnoreCase(status)) {
            return R.color.status3;
        }
        if ("延误".equalsIgnoreCase(status)) {
            return R.color.status4;
        }
        if ("取消".equalsIgnoreCase(status)) {
            return R.color.status5;
        }
        if ("催促登机".equalsIgnoreCase(status)) {
            return R.color.status6;
        }
        if ("正在登机".equalsIgnoreCase(status)) {
            return R.color.status7;
        }
        if ("登机结束".equalsIgnoreCase(status)) {
            return R.color.status9;
        }
        if ("等待起飞".equalsIgnoreCase(status)) {
            return R.color.status8;
        }
        if ("改降".equalsIgnoreCase(status)) {
            return R.color.status11;
        }
        if ("备降".equalsIgnoreCase(status)) {
            return R.color.status10;
        }
        return R.color.status1;
    }

    // Does nothing if no dialog has been shown yet.
    private void cancelDialog() {
        if (dialog == null)
            return;
        dialog.dismiss();
    }
}
