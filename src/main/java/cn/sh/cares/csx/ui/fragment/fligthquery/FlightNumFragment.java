/*
 * Lets the user look up flights by flight number, a date that may only be today or yesterday, and
 * an optional airline, then opens the result. The search button shows a loading dialog and calls
 * refresh(), which sends the criteria through HttpClientRequest. The success callback replaces
 * allLists and posts message 0 to mHandler, which dismisses the dialog and sends zero results to a
 * toast, one to goDetails() and several to goList(). The airline comes from AirlineActivity:
 * onActivityResult turns the returned names into message 1, which stores nameChn and nameTw.
 * nowDate, nameTw and allLists are shared by refresh() and goList(), so the list screen receives
 * the same criteria the query used.
 */
package cn.sh.cares.csx.ui.fragment.fligthquery;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.method.DigitsKeyListener;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.sh.cares.csx.R;
import cn.sh.cares.csx.custom.LoadingDialog;
import cn.sh.cares.csx.ui.activity.FlightDetailsActivity;
import cn.sh.cares.csx.ui.activity.FlightListActivity;
import cn.sh.cares.csx.ui.activity.menu.dynamic.AirlineActivity;
import cn.sh.cares.csx.ui.fragment.LazyFragment;
import cn.sh.cares.csx.utils.DataConfig;
import cn.sh.cares.csx.utils.JsonUtil;
import cn.sh.cares.csx.utils.Powers;
import cn.sh.cares.csx.utils.ShareUtil;
import cn.sh.cares.csx.utils.SystemDate;
import cn.sh.cares.csx.utils.ToastUtil;
import cn.sh.cares.csx.vo.flightlist.Flight;
import cn.sh.cares.csx.volley.request.HttpClientRequest;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.fourmob.datetimepicker.date.DatePickerDialog;
import com.sleepbot.datetimepicker.time.RadialPickerLayout;
import com.sleepbot.datetimepicker.time.TimePickerDialog;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 航班查询之航班信息查询
 */
public class FlightNumFragment extends LazyFragment implements DatePickerDialog.OnDateSetListener,//选择日期
        TimePickerDialog.OnTimeSetListener {//选择时间

    /**
     * Keys under which goList() puts the query criteria and the fetched flights into the Intent
     * for FlightListActivity.
     */
    public static final String FLIGHTLIST = "flightList";
    public static final String F_NUM = "flight_num";//航班编号
    public static final String F_DATE = "flight_date";//航班日期
    public static final String DEP_CODE = "dep_code";//出发机场
    public static final String DES_CODE = "des_code";//达到机场
    public static final String AIRLINE = "airline";//航空公司
    public static final String DATEPICKER_TAG = "datepicker";
    private TextView monthTextView;//日期 选择器--月份
    private TextView dayTextView;//日期 选择器--日期
    private TextView mAirline;//航空公司
    private EditText mEdit;
    private Button mFindByNum;
    /**
     * Starts as today in initView and is replaced only by a date that onDateSet accepts. Both
     * refresh() and goList() send it as it is, so it must keep the yyyy-MM-dd shape.
     */
    private String nowDate;//格式    yyyy-MM-dd
    /*
     * 返回结果集合
     */
    private List<Flight> allLists = new ArrayList<Flight>();
    private Context mContext;
    private Handler mHandler;
    private LoadingDialog dialog;
    private boolean isPrepared;
    private ImageView mClear;//清除航空公司
    private LinearLayout dateLayout;
    /**
     * Both are empty until an airline is chosen, and the clear icon empties them again. refresh()
     * sends nameTw as search_airline and goList() passes it on, while nameChn is only displayed.
     */
    private String nameChn = "";
    private String nameTw = "";

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_flightnum, null);
        initHandler();
        mContext = getActivity();
        initView(view);
        isPrepared = true;//完成初始化数据
        return view;
    }

    private void initHandler() {
        // A Handler built with no Looper binds to the thread running onCreateView, which is the
        // main thread, so handleMessage may touch views even though the network and result
        // callbacks post to it.
        mHandler = new Handler() {
            @Override
            public void handleMessage(Message msg) {
                super.handleMessage(msg);
                switch (msg.what) {
                    // Sent only after a successful query has refilled allLists. The result count
                    // picks the path: one flight opens its details directly, and three flights
                    // open the list.
                    case 0:
                        cancelDialog();
                        if (allLists.size() == 0) {
                            ToastUtil.shortToast(mContext, "无符合条件的航班");
                        } else if (allLists.size() == 1) {
                            goDetails();
                        } else {
                            goList();
                        }
                        break;
                    // Carries the airline picked in AirlineActivity under the keys nameChn and
                    // nametw, as packed by onActivityResult. The name is shown and the clear icon
                    // revealed so it can be removed.
                    case 1:
                        Bundle bundle = msg.getData();
                        nameChn = bundle.getString("nameChn");
                        nameTw = bundle.getString("nametw");
                        mAirline.setText(nameChn);
                        mClear.setVisibility(View.VISIBLE);
                        break;
                }
            }
        };
    }

    private DatePickerDialog datePickerDialog;

    private void initView(View view) {
        // Today's date is the default query date, and the month and day fields below start on the
        // same day.
        nowDate = SystemDate.getNowDate("yyyy-MM-dd");//当天日期
        monthTextView = (TextView) view.findViewById(R.id.tv_flightquery_calendar_year);
        dayTextView = (TextView) view.findViewById(R.id.tv_flightquery_calendar_day);
        mAirline = (TextView) view.findViewById(R.id.et_flightquery_airline);
        mClear = (ImageView) view.findViewById(R.id.iv_clear_airline);//清除航空公司
        // Clearing resets the label and both names, so the next refresh sends an empty
        // search_airline and the list screen gets an empty airline.
        mClear.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mAirline.setText("");
                nameChn = "";
                nameTw = "";
                mClear.setVisibility(View.INVISIBLE);
            }
        });
        String now_month = SystemDate.getNowDate("MM");
        String now_day = SystemDate.getNowDate("dd");
        monthTextView.setText(now_month);
        dayTextView.setText(now_day);
        dateLayout = (LinearLayout) view.findViewById(R.id.ll_flightquery_flightnum_f);
        mEdit = (EditText) view.findViewById(R.id.et_flightquery_fightnum);
        // Typed characters are limited to those in the string resource login_only_can_input; any
        // other key is dropped.
        mEdit.setKeyListener(new DigitsKeyListener() {
            @Override
            protected char[] getAcceptedChars() {
                return getStringData(R.string.login_only_can_input).toCharArray();
            }

            public String getStringData(int id) {
                return getResources().getString(id);
            }


            @Override
            public int getInputType() {
                return 0x0080;
            }
        });

        mFindByNum = (Button) view.findViewById(R.id.btn_flight_by_num);
        final Calendar calendar = Calendar.getInstance();
        // The picker is created once with today as its initial selection, and every tap on
        // dateLayout reuses this same instance.
        datePickerDialog = com.fourmob.datetimepicker.date.DatePickerDialog.newInstance(FlightNumFragment.this,
                calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH), calendar.get(Calendar.DAY_OF_MONTH), false);
        mFindByNum.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // An empty flight number is rejected only when the host activity's class name
                // contains FlightQueryActivity. In any other host the query runs with an empty
                // number and filters by date and airline alone.
                if (getActivity().getClass().getName().contains("FlightQueryActivity")) {
                    if (mEdit.getText().toString() == null || mEdit.getText().toString().equals("")) {
                        ToastUtil.shortToast(getActivity(), "请输入航班号");
                    } else {
                        // The dialog must be shown before the request, because message 0 and the
                        // error listener are what dismiss it.
                        showDialog();
                        refresh();
                    }
                } else {
                    showDialog();
                    refresh();
                }
            }
        });
        dateLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                int year = Integer.parseInt(SystemDate.getNowYYYY());
                datePickerDialog.setVibrate(false);
                // The picker holds the last year too, as yesterday falls in it on 1 January
                // (the picker needs an end year larger than the start year).
                datePickerDialog.setYearRange(year - 1, year);
                datePickerDialog.setCloseOnSingleTapDay(false);
                datePickerDialog.show(getChildFragmentManager(), DATEPICKER_TAG);
            }
        });
        mAirline.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent();
                intent.setClass(getActivity(), AirlineActivity.class);
                // Request code 1 is the code onActivityResult checks before it takes the airline
                // names.
                startActivityForResult(intent, 1);
            }
        });
    }

    /**
     * Precondition: allLists holds at least one flight; only the single-result branch of the
     * handler calls this. If Powers.isPower refuses the code checked here, the flight goes to the
     * list screen instead. Otherwise the static DataConfig.DispatchID is set from the flight's
     * city fields: non-empty in-city and out-city give middleCityId, only an in-city gives
     * endCityId, and an empty in-city gives startCityId whatever the out-city holds.
     */
    private void goDetails() {
        if (!Powers.isPower(20100000L)) {//航班查询详情无权限
            goList();
            return;
        }
        if (allLists.get(0).getmInCity() != null && !allLists.get(0).getmInCity().equals("")) {
            if (allLists.get(0).getmOutCity() != null && !allLists.get(0).getmOutCity().equals("")) {
                DataConfig.DispatchID = DataConfig.middleCityId;
            } else {
                DataConfig.DispatchID = DataConfig.endCityId;
            }
        } else {
            DataConfig.DispatchID = DataConfig.startCityId;
        }
        Intent intent = new Intent(getActivity(), FlightDetailsActivity.class);
        intent.putExtra("flightData", (Flight) allLists.get(0));
        startActivity(intent);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (data != null) {
            // The names are read before the codes are checked, but message 1 is posted only for
            // request 1 with result -1 (Activity.RESULT_OK). The view updates are left to the
            // handler.
            String name = data.getExtras().getString("nameChn");
            String nameTw = data.getExtras().getString("nametw");
            if (requestCode == 1 && resultCode == -1) {
                Message msg = Message.obtain();
                msg.what = 1;
                Bundle bundle = new Bundle();
                bundle.putString("nameChn", name);
                bundle.putString("nametw", nameTw);
                msg.setData(bundle);
                if (mHandler != null)
                    mHandler.sendMessage(msg);
            }
        }

    }


    private void goList() {
        // Sends the same flight number, date and airline that refresh() used, with empty departure
        // and arrival codes. The cast to Serializable holds because allLists is only ever the
        // ArrayList created at its declaration, cleared and refilled in place.
        Intent intent = new Intent(getActivity(), FlightListActivity.class);
        intent.putExtra(F_NUM, ("" + toUpperCase(mEdit.getText().toString())));
        intent.putExtra(F_DATE, nowDate);
        intent.putExtra(DEP_CODE, "");//出发地
        intent.putExtra(DES_CODE, "");//目的地
        intent.putExtra(AIRLINE, nameTw);//航空公司简称
        Bundle bundle = new Bundle();
        bundle.putSerializable(FLIGHTLIST, (Serializable) allLists);
        intent.putExtras(bundle);
        startActivity(intent);
    }

    Map<String, String> map;

    private void refresh() {
        // Asks for the first page of at most 20 flights, starting at 0, for the upper-cased flight
        // number, any cities, nowDate and nameTw.
        map = new HashMap<String, String>();
        map.put("start", 0 + "");
        map.put("length", 20 + "");
        map.put("search_flightNO", ("" + toUpperCase(mEdit.getText().toString())));
        map.put("search_startCity", "");
        map.put("search_endCity", "");
        map.put("search_date", nowDate);
        map.put("search_airline", nameTw);
        String url = ShareUtil.getInterntLine() + "/m/flightList2";
        HttpClientRequest.getInstance(mContext).submitVolleyData(map, new HttpClientRequest.SuccessListener() {
            @Override
            public void onSuccess(Object response) {
                // allLists is cleared and refilled rather than reassigned, so its reference stays
                // the one goList() serialises.
                List<Flight> lists = JsonUtil.getFlightList(response.toString());
                allLists.clear();
                allLists.addAll(lists);
                if (mHandler != null)
                    mHandler.sendEmptyMessage(0);
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                // Every error, whatever its kind, dismisses the dialog and shows the same timeout
                // toast; no message goes to the handler.
                cancelDialog();
                error.toString();
                ToastUtil.shortToast(mContext, "网络连接超时");
            }
        }, "FlightListFragment_refresh", url);
    }

    /**
     * Upper-cases the text only when it contains an ASCII lower-case letter and otherwise returns
     * it unchanged. For example, "mu5101" gives "MU5101", while "MU5101" and "" come back as they
     * were.
     */
    private String toUpperCase(String s) {
        if (s.equals("")) {
            return s;
        }
        for (int i = 0; i < s.length(); i++) {
            if (s.charAt(i) >= 'a' && s.charAt(i) <= 'z') {
                return s.toUpperCase();
            }
        }
        return s;
    }

    /**
     * Required by TimePickerDialog.OnTimeSetListener. This code opens no time picker, so nothing
     * happens here.
     */
    @Override
    public void onTimeSet(RadialPickerLayout radialPickerLayout, int hourOfDay, int minute) {

    }

    @Override
    public void onDateSet(DatePickerDialog dialog, int year, int monthOfYear, int dayOfMonth) {
        // monthOfYear is zero-based, so month index 2 becomes "03" after +1 and padding. A month
        // later than the current one is rejected before anything else.
        // a month of the last year counts as 12 months before the same month of this year
        int now_month = Integer.parseInt(SystemDate.getNowMM()) + 12 * (Integer.parseInt(SystemDate.getNowYYYY()) - year);
        int now_day = Integer.parseInt(SystemDate.getNowDD());

        // Example: in month 3 of this year, picking month 4 of this year compares 3 with 4 and is
        // rejected. Picking month 4 of last year gives 15, passes this check and is left to
        // daysBetween.
        if (now_month < monthOfYear + 1) {
            ToastUtil.shortToast(getActivity(), "最大可选日期为今天哦");
            return;
        }
        String m = (monthOfYear + 1) + "";
        String d = dayOfMonth + "";
        if (monthOfYear + 1 < 10) {
            m = "0" + (monthOfYear + 1);
        }
        if (dayOfMonth < 10) {
            d = "0" + dayOfMonth;
        }
        if (now_month >= monthOfYear + 1) {

            // The chosen date is rebuilt in yyyy-MM-dd from the padded parts, the same shape
            // nowDate uses, before it is compared with SystemDate.nowDate1.
            int daysBetween = SystemDate.daysBetween(SystemDate.nowDate1, year + "-" + m + "-" + d);

            if (daysBetween < -1) {
                ToastUtil.shortToast(getActivity(), "可选日期为今天或昨天");
                return;
            }

            // Only a day in the current month can be later than today; yesterday may be in the
            // previous month.
            if (now_month == monthOfYear + 1 && now_day < dayOfMonth) {
                ToastUtil.shortToast(getActivity(), "最大可选日期为今天哦");
                return;
            }
        }

        // Only an accepted date reaches here. The fields and nowDate change together, so the next
        // query uses the date on screen.
        dayTextView.setText(d);
        monthTextView.setText(m);
        nowDate = year + "-" + m + "-" + d;


    }

    /**
     * Each call builds a new LoadingDialog and overwrites the field, so cancelDialog dismisses
     * only the most recent one.
     */
    private void showDialog() {
        dialog = new LoadingDialog(getActivity(), R.style.LoadingDialog);
        dialog.show();
    }

    private void cancelDialog() {
        if (dialog == null)
            return;
        dialog.dismiss();
    }


    /**
     * Both LazyFragment hooks are empty; this fragment loads nothing until the search button is
     * pressed.
     */
    @Override
    protected void lazyLoad() {

    }


    @Override
    protected void unLazyLoad() {

    }
}
