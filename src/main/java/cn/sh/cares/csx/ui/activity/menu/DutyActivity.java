/*
 * Shows the duty officers for a chosen day under a collapsible calendar, and opens the dialer when
 * an officer's action is tapped. On start, the calendar is put in week mode and the current day is
 * requested. Clicking a date records it in mDate and, after a 500 ms pause, sends a handler
 * message that starts a request only if mDate still matches. Each response is ranked by section on
 * a worker thread, then copied on the main thread into mDutys, the list DutyAdapter was built
 * with, before the loading dialog closes. Empty or failed responses clear the list through handler
 * message 1.
 */
package cn.sh.cares.csx.ui.activity.menu;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import cn.sh.cares.csx.R;
import cn.sh.cares.csx.adapter.DutyAdapter;
import cn.sh.cares.csx.custom.LoadingDialog;
import cn.sh.cares.csx.ui.BaseActivity;
import cn.sh.cares.csx.ui.ToobarTitleLayout;
import cn.sh.cares.csx.utils.JsonUtil;
import cn.sh.cares.csx.utils.ShareUtil;
import cn.sh.cares.csx.utils.SystemDate;
import cn.sh.cares.csx.utils.ToastUtil;
import cn.sh.cares.csx.vo.Duty;
import cn.sh.cares.csx.volley.request.HttpClientRequest;

import com.android.volley.Response;
import com.android.volley.VolleyError;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import sun.bob.mcalendarview.CellConfig;
import sun.bob.mcalendarview.listeners.OnExpDateClickListener;
import sun.bob.mcalendarview.listeners.OnMonthScrollListener;
import sun.bob.mcalendarview.views.ExpCalendarView;
import sun.bob.mcalendarview.vo.DateData;

/**
 * DutyActivity
 * 值班界面
 */

public class DutyActivity extends BaseActivity {

    @BindView(R.id.rv_duty_officer)
    RecyclerView mOfficer;
    @BindView(R.id.tl_title_duty)
    ToobarTitleLayout mTitle;
    @BindView(R.id.calendar_exp)
    ExpCalendarView expCalendarView;
    @BindView(R.id.main_yymm_tv)
    TextView mYearMonthTv;
    @BindView(R.id.iv_main_expand)
    ImageView expandIV;
    private LoadingDialog dialog;
    private Context mContext;
    /**
     * Created once and never reassigned, since DutyAdapter holds this instance; every update must
     * clear and refill it.
     */
    private List<Duty> mDutys = new ArrayList<>();
    private DutyAdapter mAdapter;
    /**
     * The date last picked, built from DateData as year-month-day strings. The handler compares
     * each delayed message against it.
     */
    private String mDate;
    /**
     * Bundle key for the date that a delayed message was created for.
     */
    private static final String NOW_DATE = "nowDate";

    /**
     * 用于消息传递
     */
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 0:
                    if (!msg.getData().getString(NOW_DATE).equals(mDate)) return;
                    // At this point mDate equals the date carried in the message, so the fetch is
                    // for that date.
                    initData(mDate);
                    break;
                case 1:
                    mAdapter.notifyDataSetChanged();
                    cancelDialog();
                    break;
                default:
                    break;
            }
        }
    };

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_duty);
        ButterKnife.bind(this);
        // The application context is what HttpClientRequest.getInstance is given for requests.
        mContext = getApplicationContext();
        showDialog();
        // initView must run before initCalendar, because initCalendar makes the first fetch, whose
        // results go to mAdapter.
        initView();
        initCalendar();
    }

    /**
     * 获取当前日期
     *
     * @return 以"yyyy-MM-dd"形式
     */
    private String initTime() {
        // Zero-pads month and day to two digits. Month 3 and day 7 give the suffix "-03-07";
        // values of 10 or more are appended unchanged.
        int year = Integer.parseInt(SystemDate.getNowYYYY());
        int month = Integer.parseInt(SystemDate.getNowMM());
        int day = Integer.parseInt(SystemDate.getNowDD());

        String nowDate = year + "-";
        if (month < 10) nowDate += "0" + month;
        else nowDate += "" + month;
        nowDate += "-";
        if (day < 10) nowDate += "0" + day;
        else nowDate += "" + day;

        return nowDate;
    }

    /**
     * 通过网络获取数据
     */
    private void getData(String date) {
        String url = ShareUtil.getInterntLine() + "/dms/airportScheduling/getDutyBySpeDay";

        Map<String, String> map = new HashMap<>();
        // The picked date is the only form parameter sent.
        map.put("date", date);

        HttpClientRequest.getInstance(mContext).submitVolleyData(
                map, new HttpClientRequest.SuccessListener() {
                    @Override
                    public void onSuccess(Object response) {
                        Log.e("dutiy",response.toString());
                        // A response whose text is exactly two characters long is treated as no
                        // duties: the list is cleared and message 1 refreshes the view.
                        if (response.toString().length() == 2) {
                            mDutys.clear();
                            mHandler.sendEmptyMessage(1);
                        } else {
                            List<Duty> dutys = JsonUtil.getDuty(response.toString());
                            // Sorted as a separate list; formatData then clears and refills mDutys on
                            // the main thread, because DutyAdapter holds that same list instance.
                            formatData(dutys);
                        }
                    }
                },
                new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        Log.e("TAG", "FAIL:");
                        // On any error the list is cleared, so the previous day's duties are not
                        // left on screen.
                        mDutys.clear();
                        mHandler.sendEmptyMessage(1);
                    }
                }, "DutyActivity", url);
    }

    /**
     * Gives each of 23 listed section names a rank from 0 to 22 in the order written, and 99 to
     * any other section. The bubble sort then orders by rank ascending. With ranks [5, 99, 0], the
     * first pass gives [5, 0, 99] and the second gives [0, 5, 99]. The >= compare also swaps equal
     * neighbours, so sections sharing rank 99 do not keep their server order.
     */
    private void formatData(final List<Duty> duties){
        new Thread(new Runnable() {
            @Override
            public void run() {
                for(int i =0;i<duties.size();i++){
                    if(duties.get(i).getSection().equals("值班领导")){
                        duties.get(i).setSort(0);
                    }
                    else   if(duties.get(i).getSection().equals("运行总监")){
                        duties.get(i).setSort(1);
                    }
                    else   if(duties.get(i).getSection().equals("运行指挥中心")){
                        duties.get(i).setSort(2);
                    }
                    else   if(duties.get(i).getSection().equals("飞行区管理部")){
                        duties.get(i).setSort(3);
                    }
                    else   if(duties.get(i).getSection().equals("航站区管理部")){
                        duties.get(i).setSort(4);
                    }
                    else   if(duties.get(i).getSection().equals("公安分局")){
                        duties.get(i).setSort(5);
                    }
                    else   if(duties.get(i).getSection().equals("交通营运中心")){
                        duties.get(i).setSort(6);
                    }
                    else   if(duties.get(i).getSection().equals("卓怿公司")){
                        duties.get(i).setSort(7);
                    }
                    else   if(duties.get(i).getSection().equals("安全检查站")){
                        duties.get(i).setSort(8);
                    }
                    else   if(duties.get(i).getSection().equals("航空护卫站")){
                        duties.get(i).setSort(9);
                    }
                    else   if(duties.get(i).getSection().equals("承远油料有限公司")){
                        duties.get(i).setSort(10);
                    }
                    else   if(duties.get(i).getSection().equals("地面服务公司")){
                        duties.get(i).setSort(11);
                    }
                    else   if(duties.get(i).getSection().equals("机电设备保障部")){
                        duties.get(i).setSort(12);
                    }
                    else   if(duties.get(i).getSection().equals("信息公司")){
                        duties.get(i).setSort(13);
                    }
                    else   if(duties.get(i).getSection().equals("消防急救中心")){
                        duties.get(i).setSort(14);
                    }
                    else   if(duties.get(i).getSection().equals("动力分公司")){
                        duties.get(i).setSort(15);
                    }
                    else   if(duties.get(i).getSection().equals("航空货站")){
                        duties.get(i).setSort(16);
                    }
                    else   if(duties.get(i).getSection().equals("快件中心")){
                        duties.get(i).setSort(17);
                    }
                    else   if(duties.get(i).getSection().equals("运输公司")){
                        duties.get(i).setSort(18);
                    }
                    else   if(duties.get(i).getSection().equals("商业开发分公司")){
                        duties.get(i).setSort(19);
                    }
                    else   if(duties.get(i).getSection().equals("维修公司")){
                        duties.get(i).setSort(20);
                    }
                    else   if(duties.get(i).getSection().equals("国际货站")){
                        duties.get(i).setSort(21);
                    }
                    else   if(duties.get(i).getSection().equals("公共区管理部")){
                        duties.get(i).setSort(22);
                    }
                    else{
                        duties.get(i).setSort(99);
                    }

                }
                for(int i =0;i<duties.size();i++){
                    for(int j =0;j<duties.size()-i-1;j++){
                        if(duties.get(j).getSort()>=duties.get(j+1).getSort()){
                            Duty temp1=duties.get(j);
                            duties.set(j,duties.get(j+1));
                            duties.set(j+1,temp1);
                        }
                    }
                }

                // Posted only after sorting, so the shown list is refilled in the final order on
                // the main thread.
                mHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        mDutys.clear();
                        mDutys.addAll(duties);
                        mAdapter.notifyDataSetChanged();
                        cancelDialog();
                    }
                });
            }
        }).start();
    }

    /**
     * 展示弹出的加载界面
     */
    private void showDialog() {
        // The dialog is reused; initCalendar shows it again right after onCreate has, which
        // re-shows the same dialog.
        if (dialog == null) {
            dialog = new LoadingDialog(this, R.style.LoadingDialog);
        }
        dialog.show();
    }

    /**
     * 关闭弹出的加载界面
     */
    private void cancelDialog() {
        if (dialog == null) return;
        dialog.dismiss();
    }

    /**
     * 用于更新值班员数据
     */
    private void initData(final String mData) {
        // Runs getData on a new thread. Its results still reach the main thread through mHandler,
        // either by a message or by a posted runnable.
        new Thread() {
            @Override
            public void run() {
                getData(mData);
            }
        }.start();
    }

    /**
     * 用于初始化界面元素，使用RecyclerView加载值班员信息
     */
    private void initView() {
        LinearLayoutManager manager = new LinearLayoutManager(this);
        mOfficer.setLayoutManager(manager);
        mTitle.setTitle(getString(R.string.duty_title));

        // The adapter is given mDutys itself, which is why later updates refill that list instead
        // of assigning a new one.
        mAdapter = new DutyAdapter(mDutys);
        mAdapter.setOnOperationListener(new DutyAdapter.OnOperationListener() {
            @Override
            public void onOptClickListener(int position, Duty duty) {
                // A null phone shows a toast. Otherwise ACTION_DIAL opens the dialer with the
                // number, without placing the call.
                if (duty.getPhone() != null) {
                    Intent intent = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + duty
                            .getPhone()));
                    intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    startActivity(intent);
                } else {
                    ToastUtil.shortToast(DutyActivity.this, getString(R.string.om_phone_no));
                }
            }

            @Override
            public void onDataClickListener(String dutyName) {

            }
        });
        mOfficer.setAdapter(mAdapter);
    }

    /**
     * 初始化日历控件,添加日期点击回调函数
     */
    private void initCalendar() {
        showDialog();
        // Calendar.MONTH is zero-based, hence the +1 in the heading.
        mYearMonthTv.setText(Calendar.getInstance().get(Calendar.YEAR) + "年" + (Calendar
                .getInstance().get(Calendar.MONTH) + 1) + "月");
        expCalendarView.setOnDateClickListener(new OnExpDateClickListener() {
            @Override
            public void onDateClick(View view, final DateData date) {
                mYearMonthTv.setText(String.format("%d年%d月", date.getYear(), date
                        .getMonth()));
                showDialog();
                // Built from the DateData year, month string and day string, the same way mDate is
                // set at startup, so the handler's string compare lines up.
                final String picked = date.getYear() + "-" + date.getMonthString
                        () + "-" + date.getDayString();
                mDate = picked;
                new Thread() {
                    @Override
                    public void run() {
                        try {
                            // The clicked date is recorded in mDate at once; after 500 ms the
                            // message is tagged with it. If more clicks arrive meanwhile, the handler
                            // discards every message whose date no longer matches mDate.
                            sleep(500);
                            Message msg = Message.obtain();
                            Bundle bundle = new Bundle();
                            bundle.putString(NOW_DATE, picked);
                            msg.setData(bundle);
                            msg.what = 0;
                            mHandler.sendMessage(msg);
                        } catch (InterruptedException e) {
                            e.printStackTrace();
                        }
                    }
                }.start();
                // Hands the click on to the base listener's own handling after the delayed fetch
                // is scheduled.
                super.onDateClick(view, date);
            }
        }).setOnMonthScrollListener(new OnMonthScrollListener() {
            @Override
            public void onMonthChange(int year, int month) {
                mYearMonthTv.setText(String.format("%d年%d月", year, month));
            }

            @Override
            public void onMonthScroll(float positionOffset) {

            }
        });
        // These static CellConfig settings start the calendar in week mode, which matches ifExpand
        // being false and the down arrow.
        CellConfig.Month2WeekPos = CellConfig.middlePosition;
        CellConfig.ifMonth = false;
        expandIV.setImageResource(R.drawable.icon_arrow_down);
        expCalendarView.shrink();

        DateData date = expCalendarView.getCurrentDate();
        // The first fetch is made directly, without the 500 ms wait used for clicks.
        mDate = date.getYear() + "-" + date.getMonthString() + "-" + date.getDayString();
        getData(mDate);
        imageInit();
    }

    /**
     * Flipped on each arrow click; false means the week view is showing.
     */
    private boolean ifExpand = false;            // 标记当前状态，true为展开

    /**
     * 初始化日历展开/收起按钮
     */
    private void imageInit() {
        Log.e("TAG", "imageInit");

        expandIV.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View view) {
                // When expanded, the click returns to week view at the middle position; when
                // collapsed, it opens month view. The flag flips afterwards either way.
                if (ifExpand) {
                    CellConfig.Month2WeekPos = CellConfig.middlePosition;
                    CellConfig.ifMonth = false;
                    expandIV.setImageResource(R.drawable.icon_arrow_down);
                    expCalendarView.shrink();
                    Log.e("TAG", "onClick: " + ifExpand);
                } else {
                    CellConfig.Week2MonthPos = CellConfig.middlePosition;
                    CellConfig.ifMonth = true;
                    expandIV.setImageResource(R.drawable.icon_arrow_up);
                    expCalendarView.expand();
                    Log.e("TAG", "onClick: " + ifExpand);
                }
                ifExpand = !ifExpand;
            }
        });
    }
}
