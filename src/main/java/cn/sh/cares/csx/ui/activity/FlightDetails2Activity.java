/*
 * Shows one flight's details and its list of service tasks, and lets the user set a task's
 * completion time or follow the flight. onCreate reads the flight id from the intent and calls
 * getFlightDetails. Its response fills mDetails, fetches the task list through getSafe when the
 * user has the permission, and posts message 0 so the handler runs setData. Only then are
 * initLayout, initAnimation, initData, initListView and addListener called, in that order;
 * addListener needs the adapter that initListView creates. getSafe swaps the contents of
 * mSafeguards and posts message 1 to redraw the list, and each upload or returning child screen
 * calls getSafe again.
 */
package cn.sh.cares.csx.ui.activity;

import android.app.TimePickerDialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.ViewTreeObserver;
import android.view.animation.Animation;
import android.view.animation.ScaleAnimation;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.TimePicker;

import butterknife.BindView;
import butterknife.ButterKnife;

import cn.sh.cares.csx.R;
import cn.sh.cares.csx.adapter.SafeguardListAdapter;
import cn.sh.cares.csx.custom.ListScrollView;
import cn.sh.cares.csx.custom.LoadingDialog;
import cn.sh.cares.csx.mbtiles.SqliteOperate;
import cn.sh.cares.csx.ui.BaseActivity;
import cn.sh.cares.csx.utils.DataConfig;
import cn.sh.cares.csx.utils.JsonUtil;
import cn.sh.cares.csx.utils.Powers;
import cn.sh.cares.csx.utils.ShareUtil;
import cn.sh.cares.csx.utils.SystemDate;
import cn.sh.cares.csx.utils.ToastUtil;
import cn.sh.cares.csx.utils.Utils;
import cn.sh.cares.csx.vo.flightlist.FlightDetails;
import cn.sh.cares.csx.vo.flightlist.Safeguard;
import cn.sh.cares.csx.volley.request.HttpClientRequest;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.andview.refreshview.XRefreshView;
import com.andview.refreshview.XScrollView;

import java.util.ArrayList;
import java.util.List;

public class FlightDetails2Activity extends BaseActivity {
    @BindView(R.id.ll_airline_parent)
    LinearLayout airlineParent;
    private static final String TAG = "FlightDetailsActivity";
    @BindView(R.id.ll_details_back)
    LinearLayout mBack;
    @BindView(R.id.ll_details_information)
    LinearLayout mInformation;
    @BindView(R.id.ll_dep)
    LinearLayout dep;
    @BindView(R.id.ll_arr)
    LinearLayout arr;
    @BindView(R.id.tv_details_number_arr)
    TextView mArrNum;
    @BindView(R.id.tv_details_number_dep)
    TextView mDepNum;
    @BindView(R.id.tv_details_state_arr)
    TextView mArrState;
    @BindView(R.id.tv_details_state_dep)
    TextView mDepState;
    @BindView(R.id.tv_details_date_arr)
    TextView mArrDate;
    @BindView(R.id.tv_details_date_dep)
    TextView mDepDate;
    @BindView(R.id.tv_details_seat_arr)
    TextView mArrSeat;
    @BindView(R.id.tv_details_seat_dep)
    TextView mDepSeat;
    @BindView(R.id.tv_details_gate)
    TextView mGate;
    @BindView(R.id.tv_details_check)
    TextView mCheck;
    @BindView(R.id.tv_details_gear_date)
    TextView mGear;
    @BindView(R.id.tv_details_plandate_takeoff_dep)
    TextView mDepTakeoffPlan;
    @BindView(R.id.tv_details_expdate_takeoff_dep)
    TextView mDepTakeoffExp;
    @BindView(R.id.tv_details_realdate_takeoff_dep)
    TextView mDepTakeoffReal;
    @BindView(R.id.tv_details_plandate_arrive_dep)
    TextView mDepArrivePlan;
    @BindView(R.id.tv_details_expdate_arrive_dep)
    TextView mDepArriveExp;
    @BindView(R.id.tv_details_realdate_arrive_dep)
    TextView mDepArriveReal;
    @BindView(R.id.tv_details_plandate_takeoff_arr)
    TextView mArrTakeoffPlan;
    @BindView(R.id.tv_details_expdate_takeoff_arr)
    TextView mArrTakeoffExp;
    @BindView(R.id.tv_details_realdate_takeoff_arr)
    TextView mArrTakeoffReal;
    @BindView(R.id.tv_details_plandate_arrive_arr)
    TextView mArrArrivePlan;
    @BindView(R.id.tv_details_expdate_arrive_arr)
    TextView mArrArriveExp;
    @BindView(R.id.tv_details_realdate_arrive_arr)
    TextView mArrArriveReal;
    @BindView(R.id.ll_details_safe)
    LinearLayout mSafe;
    @BindView(R.id.iv_abnormal_safe)
    ImageView mSafeIcon;
    @BindView(R.id.tv_details_preordernum)
    TextView mPreNum;
    @BindView(R.id.tv_details_preorderstate)
    TextView mPreState;
    @BindView(R.id.tv_details_isfollow)
    TextView isFollow;
    @BindView(R.id.csv_scroll)
    XScrollView mScroll;
    @BindView(R.id.lsv_details_safeguard)
    ListScrollView mSafeguard;
    @BindView(R.id.tv_details_fnum)
    TextView mNum;
    @BindView(R.id.tv_details_depplace)
    TextView depplace;
    @BindView(R.id.tv_details_arrplace)
    TextView arrplace;
    @BindView(R.id.iv_details_add)
    ImageView mAdd;
    
    /**
     * Holds only the most recent loading dialog. showDialog replaces it on every call, so
     * cancelDialog dismisses just that latest one.
     */
    private LoadingDialog dialog;
    private SafeguardListAdapter mSafeAdapter;
    /**
     * Backing list shared with mSafeAdapter. getSafe clears and refills it in place, so the
     * adapter keeps the same reference and only needs notifyDataSetChanged.
     */
    private List<Safeguard> mSafeguards = new ArrayList<>();
    /**
     * Null until the first detail response is parsed. setData, initLayout, getSafe and attention
     * all read it.
     */
    private FlightDetails mDetails;

    private Context mContext;
    
    /**
     * Intent extra key for the flight id. onCreate reads it with getIntExtra, so callers must put
     * an int.
     */
    public static final String FIDD = "FIDD";
    
    private long fID;
    
    /**
     * Built in initHandler. Message 0 fills the views from mDetails, and message 1 refreshes the
     * task list.
     */
    private Handler mHandler;
    
    /**
     * Request codes for the two child screens. A result of BACK_ABNORMAL from either one reloads
     * the task list in onActivityResult.
     */
    public static final int GO_DISPATCH = 0;
    public static final int GO_ABNORMAL_SAFE = 1;
    public static final int BACK_ABNORMAL = 2;
    public static final String IS_KEY = "isKey";
    public static final String IS_UPLOAD = "isUpload";
    private ScaleAnimation mShowAction;
    private ScaleAnimation mHiddenAction;

    /**
     * Station names of the route in order, rebuilt by setData and passed to initLay to draw one
     * cell per station.
     */
    private List<String> airlinedata = new ArrayList<>();
    /**
     * Static, so the last clicked task's ids are shared by every instance of this screen and stay
     * set after it closes.
     */
    public static long safeId, flightId;
    /**
     * User id sent with the task-list request; 0 when DataConfig.user has no id.
     */
    long userId;
    
    @BindView(R.id.tv_details_nowplace)
    TextView nowplace;
    @BindView(R.id.tv_details_nowplace2)
    TextView nowplace2;
    @BindView(R.id.modelandperson_arr)
    TextView modelandperson_arr;
    @BindView(R.id.modelandperson_dep)
    TextView modelandperson_dep;
    @BindView(R.id.custom_view)
    XRefreshView refreshView;
    @BindView(R.id.linear)
    LinearLayout linear;
    @BindView(R.id.flightdetails_info_aboveStatusInner)
    TextView aboveStatusInner;
    @BindView(R.id.flightdetails_info_aboveReasonInner)
    TextView aboveReasonInner;
    @BindView(R.id.flightdetails_info_thisStatusInner)
    TextView thisStatusInner;
    @BindView(R.id.flightdetails_info_thisReasonInner)
    TextView thisReasonInner;
    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_flightdetails);
        ButterKnife.bind(this);
        // The application context is used for requests, toasts and preferences, so callbacks never
        // hold this activity's context through it.
        mContext = getApplicationContext();
        mScroll.smoothScrollBy(0, 0);
        // Resets the separator counter used by getstand before any label is built.
        count=0;
        mSafe.setFocusable(true);
        mSafe.setFocusableInTouchMode(true);
        // Gives focus to the task-list header. This happens before any data arrives.
        mSafe.requestFocus();
        initHandler();
        // A missing extra gives 0, which is then sent as flightId=0 in the detail request.
        fID = (long) getIntent().getIntExtra(FIDD, 0);
        // Nothing else is set up here. The remaining setup waits for this request's response in
        // getFlightDetails.
        getFlightDetails();

    }
    /**
     * Handler() with no looper argument binds to the thread that calls this, which is the main
     * thread because onCreate calls it. So setData and the adapter refresh run there.
     */
    private void initHandler() {
        mHandler = new Handler() {
            @Override
            public void handleMessage(Message msg) {
                super.handleMessage(msg);
                switch (msg.what) {
                    case 0:
                        cancelDialog();
                        // Ends the pull-to-refresh header animation started by a pull, before the
                        // views are refilled.
                        refreshView.stopRefresh();

                        setData();
                        break;
                    case 1:
                        // Posted by getSafe after it has replaced the contents of mSafeguards.
                        mSafeAdapter.notifyDataSetChanged();
                        break;
                }
            }
        };
    }
    private void showDialog() {
        // A new dialog is created each time rather than reusing the old one.
        dialog = new LoadingDialog(this, R.style.LoadingDialog);
        dialog.show();
    }
    private void cancelDialog() {
        // cancelDialog can be called by error callbacks before any dialog exists. In that case it
        // does nothing.
        if (dialog == null) {
            return;
        }
        dialog.dismiss();
    }
    /**
     * Wires the three task-row actions and the add button. It must run after initListView, because
     * mSafeAdapter is null until then.
     */
    private void addListener() {
        mSafeAdapter.setOnOperationListener(new SafeguardListAdapter.OnOperationListener() {
            @Override
            public void onAbnnormalClickListener(int position, Safeguard mSafeguard) {
                // Utils.isFastClick is checked first in each row handler, so a rapid second tap is
                // dropped before any screen or dialog opens.
                if (Utils.isFastClick()) return;
                // Saved in this screen's static fields and also sent in the bundle, because
                // AbnormalActivity otherwise reads FlightDetailsActivity's ids. IS_KEY is true for
                // any non-zero key.
                safeId = mSafeguard.getId();
                flightId = mSafeguard.getFid();
                Intent intent = new Intent(FlightDetails2Activity.this, AbnormalActivity.class);
                Bundle bundle = new Bundle();
                bundle.putLong(AbnormalActivity.FLIGHT_ID, flightId);
                bundle.putLong(AbnormalActivity.SAFE_ID, safeId);
                if (mSafeguard.getKey() == 0) {
                    bundle.putBoolean(IS_KEY, false);
                } else {
                    bundle.putBoolean(IS_KEY, true);
                }
                intent.putExtras(bundle);
                // The result comes back to onActivityResult with request code GO_ABNORMAL_SAFE.
                startActivityForResult(intent, GO_ABNORMAL_SAFE);
            }

            @Override
            public void onSafeNormalClickListener(int poition, Safeguard mSafeguard) {
                if (Utils.isFastClick()) return;
                // Tag 0 makes showTime send the choice to safeUploadNormal.
                showTime(mSafeguard, 0);
            }

            @Override
            public void onKeyNormalClickListener(int position, Safeguard mSafeguard) {
                if (Utils.isFastClick()) return;
                // Tag 1 makes showTime send the choice to keyUploadNormal.
                showTime(mSafeguard, 1);
            }
        });
        mAdd.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(FlightDetails2Activity.this, AddDispatchActivity.class);
                // When this screen returns BACK_ABNORMAL, onActivityResult reloads the task list.
                startActivityForResult(intent, GO_DISPATCH);
            }
        });
    }
    /**
     * Opens a 24-hour time picker preset to the current hour and minute. The picked time is turned
     * into a zero-padded HH:mm string, the loading dialog is shown, and the upload chosen by tag
     * runs.
     */
    private void showTime(final Safeguard mSafeguard, final int tag) {
        // SystemDate supplies the hour and minute as strings, which parseInt turns into the
        // picker's starting values.
        int hour = Integer.parseInt(SystemDate.getNowHH());
        int minute = Integer.parseInt(SystemDate.getNowMINUTE());
        TimePickerDialog mDialog = new TimePickerDialog(this, 3, new TimePickerDialog.OnTimeSetListener() {
            @Override
            public void onTimeSet(TimePicker view, int hourOfDay, int minute) {
                String hour, minu;
                // Pads to two digits. For example, hour 9 and minute 5 become "09" and "05",
                // giving "09:05".
                if (hourOfDay < 10) {
                    hour = "0" + hourOfDay;
                } else {
                    hour = hourOfDay + "";
                }
                if (minute < 10) {
                    minu = "0" + minute;
                } else {
                    minu = minute + "";
                }
                // The time has no date part. The upload methods append it to the URL as it is.
                String time = hour + ":" + minu;
                showDialog();
                if (tag == 0) {
                    safeUploadNormal(mSafeguard, time);
                } else {
                    keyUploadNormal(mSafeguard, time);
                }
            }
        }, hour, minute, true);
        mDialog.show();
    }

    /**
     * Builds the station cells only after a layout pass, so airlineParent.getWidth() has its
     * measured value instead of 0.
     */
    private void initLay(final List datas) {
        airlineParent.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                // Clears cells from an earlier call, so a refresh does not stack duplicate
                // stations.
                airlineParent.removeAllViews();
                for (int i = 0; i < datas.size(); ++i) {
                    airlineParent.addView(layout(datas, airlineParent.getWidth(), i));
                }
                // The listener removes itself, so each initLay call builds the cells once instead
                // of on every later layout pass.
                airlineParent.getViewTreeObserver().removeOnGlobalLayoutListener(this);
            }
        });
    }

    /**
     * Inflates one station cell whose width is an equal share of the parent. Integer division
     * drops the remainder: for example, 1000 px and 3 stations give 333 px each, leaving 1 px.
     */
    private LinearLayout layout(List datas, int pW, final int index) {
        LinearLayout layout = (LinearLayout) getLayoutInflater().inflate(R.layout.xml2, null);
        // datas.size() is non-zero here, because initLay calls this only inside a loop over datas.
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(pW / datas.size(), LinearLayout.LayoutParams.MATCH_PARENT);
        layout.setLayoutParams(params);
        TextView textView = (TextView) layout.findViewById(R.id.textView);
        textView.setText(datas.get(index) + "");
        return layout;
    }

    /**
     * Configures pull-to-refresh, binds the adapter to mSafeguards, and attaches TitleClick to the
     * header views. A pull refetches both the details and the task list.
     */
    private void initListView() {
        // Load-more is enabled, but onLoadMore below is empty, so a pull from the bottom loads
        // nothing.
        refreshView.setPullLoadEnable(true);
        refreshView.setSilenceLoadMore();
        refreshView.setAutoRefresh(false);
        refreshView.setAutoLoadMore(false);
        refreshView.setBackgroundColor(this.getResources().getColor(R.color.flightlist_background));//刷新头部的背景颜色
        //刷新头部显示上次刷新的时间
        long lastRefreshTime = ShareUtil.getRefreshTime(mContext);
        refreshView.restoreLastRefreshTime(lastRefreshTime);
        refreshView.setPinnedTime(0);
        refreshView.setXRefreshViewListener(new XRefreshView.XRefreshViewListener() {
            @Override
            public void onRefresh() {
                // The pull triggers both requests from a worker thread. Their responses come back
                // through the Volley listeners, and the saved refresh time is updated right after
                // the requests are queued.
                new Thread(new Runnable() {
                    @Override
                    public void run() {
                        // A successful detail response reruns the setup calls in getFlightDetails,
                        // so each refresh recreates the adapter and listeners.
                        getFlightDetails();
                        getSafe();
                        ShareUtil.setRefreshTime(mContext, System.currentTimeMillis());
                        try {
                            Thread.sleep(250);
                        } catch (InterruptedException e) {
                            e.printStackTrace();
                        }
                    }
                }).start();
            }
            @Override
            public void onLoadMore(boolean b) {

            }

            @Override
            public void onRelease(float v) {

            }

            @Override
            public void onHeaderMove(double v, int i) {

            }


        });
        // The adapter is created over the same list object that getSafe refills.
        mSafeAdapter = new SafeguardListAdapter(mSafeguards);
        mSafeguard.setAdapter(mSafeAdapter);
        mBack.setOnClickListener(new TitleClick());
        isFollow.setOnClickListener(new TitleClick());
        mSafe.setOnClickListener(new TitleClick());
        mPreNum.setOnClickListener(new TitleClick());
    }

    /**
     * Reports a guarantee task as done at the given HH:mm time. flag is 0 when the task has no
     * completion time yet and 1 when it already has one: for example, normalTime "" gives flag=0
     * and "08:30" gives flag=1.
     */
    private void safeUploadNormal(Safeguard mSafeguard, String time) {
     long user=   DataConfig.user.getId();      
        int flag;
        // A null or empty completion time both count as not yet set.
        if (mSafeguard.getNormalTime() == null || mSafeguard.getNormalTime().equals("")) {
            flag = 0;
        } else {
            flag = 1;
        }
        //保障到位
        String url = ShareUtil.getInterntLine() + "/wacs/MobileSpecial/UpdateMobileGuaranteeNormalTime" +"?user="+user+
         "&normalTime="+time+
         "&flightId="+mSafeguard.getFid()+
         "&dispatchId="+mSafeguard.getDispatchId()+
         "&flag="+flag+
         "&guaranteeId="+mSafeguard.getId();
        Log.e(TAG, "safeUploadNormal: "+url );
        HttpClientRequest.getInstance(mContext).getVolleyData(new HttpClientRequest.SuccessListener() {
            @Override
            public void onSuccess(Object response) {
                // Success is judged only by the body text. Any body containing "Fail" or "fail" is
                // shown as a failure, and the list is not reloaded.
                if (response == null || response.toString().contains("Fail") || response.toString().contains("fail")) {
                    ToastUtil.shortToast(mContext, getString(R.string.flight_upload_normal_fail));
                    cancelDialog();
                    return;
                }
  
                // Reloads the task list so the new time shows. getSafe then posts message 1 to
                // redraw.
                getSafe();

                cancelDialog();
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                ToastUtil.shortToast(mContext, getString(R.string.flight_upload_normal_fail));
                cancelDialog();
            }
        }, "FlightDetailsActivity_submitNormal", url);
    }

    /**
     * Reports a key task as done at the given HH:mm time. Unlike safeUploadNormal, it sends no
     * flag and puts the task's own id in the dispatchId parameter.
     */
    private void keyUploadNormal(Safeguard mSafeguard, String time) {
        //重点保障
        long user= DataConfig.user.getId();

        String url = ShareUtil.getInterntLine() + "/wacs/MobileSpecial/MobileSaveSpecialNormalDispatch" +"?userID="+user+
                        "&normalTime="+time+
                        "&flightId="+mSafeguard.getFid() +
                        "&dispatchId="+mSafeguard.getId();

        Log.e(TAG, "keyUploadNormal: "+url );

        // Uses the same request tag as safeUploadNormal.
        HttpClientRequest.getInstance(mContext).getVolleyData(new HttpClientRequest.SuccessListener() {
            @Override
            public void onSuccess(Object response) {
                // Failure is detected the same way as in safeUploadNormal: a null body or one
                // containing "Fail" or "fail".
                if (response == null || response.toString().contains("Fail") || response.toString().contains("fail")) {
                    ToastUtil.shortToast(mContext, getString(R.string.flight_upload_normal_fail));
                    cancelDialog();
                    return;
                }
          
                getSafe();

                cancelDialog();
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                ToastUtil.shortToast(mContext, getString(R.string.flight_upload_normal_fail));
                cancelDialog();
            }
        }, "FlightDetailsActivity_submitNormal", url);

    }

    /**
     * Shows the task header and list only with permission 20102000. The add button is decided only
     * inside that branch and also needs permission 20103000. Without the first permission, mAdd's
     * visibility is left as it is. The dictionary load then runs on its own thread.
     */
    private void initData() {
        //判断是否有相应权限，有就显示
        if (Powers.isPower(20102000L)) {
            mSafe.setVisibility(View.VISIBLE);
            mSafeguard.setVisibility(View.VISIBLE);
            if (Powers.isPower(20103000L)) {
                mAdd.setVisibility(View.VISIBLE);
            } else {
                mAdd.setVisibility(View.GONE);
            }
        } else {
            mSafe.setVisibility(View.GONE);
            mSafeguard.setVisibility(View.GONE);
        }
        new Thread(){
            @Override
            public void run() {
                // getData fills the shared DataConfig lists that other screens read.
                getData();
            }
        }.start();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Any other request or result code, including a cancelled child screen, leaves the list as
        // it is.
        if ((requestCode == GO_ABNORMAL_SAFE || requestCode == GO_DISPATCH) && resultCode == BACK_ABNORMAL) {
            //航班详情返回
            Log.e(TAG, "onActivityResult: ");
            getSafe();
        }
    }

    /**
     * Splits the route on "-" and compares both ends with 长沙. Both ends differ gives the middle
     * role, with both panels and the station strip. The last station equal to 长沙 gives the end
     * role, with the arrival panel only. Otherwise the start role applies, with the departure
     * panel only.
     */
    private void initLayout() {
        String[] lines = mDetails.getAirLine().split("-");
        // The station role (DataConfig.DispatchID), which AbnormalActivity uses to pick events,
        // follows the same rule as the panels, as FlightDetailsActivity's callers set it.
        if (!(lines[0].equals("长沙")) && !(lines[(lines.length - 1)].equals("长沙"))) {
            DataConfig.DispatchID = DataConfig.middleCityId;
        } else if (lines[(lines.length - 1)].equals("长沙")) {
            DataConfig.DispatchID = DataConfig.endCityId;
        } else {
            DataConfig.DispatchID = DataConfig.startCityId;
        }
        // The same three-way test as above sets the visibility of the panels.
        if (!(lines[0].equals("长沙")) && !(lines[(lines.length - 1)].equals("长沙"))) {
            arr.setVisibility(View.VISIBLE);
            dep.setVisibility(View.VISIBLE);
            airlineParent.setVisibility(View.VISIBLE);
        } else {
            if (lines[(lines.length - 1)].equals("长沙")) {
                arr.setVisibility(View.VISIBLE);
                dep.setVisibility(View.GONE);
                airlineParent.setVisibility(View.GONE);
            } else {
                arr.setVisibility(View.GONE);
                dep.setVisibility(View.VISIBLE);
                airlineParent.setVisibility(View.GONE);
            }
        }
    }
    
    /**
     * Fills every panel from mDetails and picks the panels by where 长沙 sits in the route. Any
     * exception is caught silently, so a failure part way leaves the remaining views as they were.
     */
    private void setData() {
        try {
            String fNum = mDetails.getfNum() == null ? "" : mDetails.getfNum();
            setFlightText(mNum, fNum);
           
            String airLine = mDetails.getAirLine() == null ? "" : mDetails.getAirLine();
           // m ends as the index of the last 长沙 in the route, or 0 if it is absent or the route
           // has no "-".
           int m=0;
            airlinedata.clear();
            String[] lines = airLine.split("-");
            // A route with no "-" leaves airlinedata empty, so initLay draws no station cells.
            if(airLine.contains("-")) {
                for (int i =0; i < lines.length; i++) {
                   if(lines[i].equals("长沙")){
                    m=i;
                   }
                    airlinedata.add(lines[i]);
                }
            }
            // Redraws the station strip with the current route. Its visibility is set just below.
            initLay(airlinedata);
            if (!(lines[0].equals("长沙")) && !(lines[(lines.length - 1)].equals("长沙"))) {
                arr.setVisibility(View.VISIBLE);
                dep.setVisibility(View.VISIBLE);
                airlineParent.setVisibility(View.VISIBLE);
            } else {
                if (lines[(lines.length - 1)].equals("长沙")) {
                    arr.setVisibility(View.VISIBLE);
                    dep.setVisibility(View.GONE);
                    airlineParent.setVisibility(View.GONE);
                } else {
                    arr.setVisibility(View.GONE);
                    dep.setVisibility(View.VISIBLE);
                    airlineParent.setVisibility(View.GONE);
                }
            }

            // Example "A-长沙": the last station matches, so m=1, the origin is lines[0]="A" and the
            // current station is "长沙". Example "长沙-B": m=0 and the destination is lines[1]="B".
            if (lines[0].equals("长沙") || lines[(lines.length - 1)].equals("长沙")) {
                if (lines[(lines.length - 1)].equals("长沙")) {
                    setFlightText(mArrNum, fNum);
                    setFlightText(mArrState, mDetails.getArrState());
                    setFlightText(arrplace, lines[m - 1]);
                    setFlightText(nowplace, lines[m]);
                    setFlightText(mArrDate, (SystemDate.ymd2md(mDetails.getArrDate()).replaceAll("-", "/")));
                    setFlightText(mArrSeat, mDetails.getArrSeat());
                    // getstand adds " | " before every non-empty piece except the first since
                    // count was last reset. For example, model "A320", empty baggage and 150
                    // people give "机型: A320 | 人数: 150".
                    setFlightText(modelandperson_arr, getstand("机型: ", mDetails.getModel()) + getstand("行李转盘: ", mDetails.getBaggage()) + getstand("人数: ", mDetails.getArrPerson()));
                    setFlightText(mPreNum, mDetails.getPreorderNum());
                    setFlightText(mPreState, mDetails.getPreorderState());

 
                    setFlightText(mArrTakeoffPlan, SystemDate.ymd2hm(mDetails.getAboveTakeoffPlan()));
                    setFlightText(mArrTakeoffExp, SystemDate.ymd2hm(mDetails.getAboveTakeoffExp()));
                    setFlightText(mArrTakeoffReal, SystemDate.ymd2hm(mDetails.getAboveTakeoffReal()));

                    setFlightText(mArrArrivePlan, SystemDate.ymd2hm(mDetails.getThisArrivePlan()));
                    setFlightText(mArrArriveExp, SystemDate.ymd2hm(mDetails.getThisArriveExp()));
                    setFlightText(mArrArriveReal, SystemDate.ymd2hm(mDetails.getThisArriveReal()));

                   
                    setFlightText(thisStatusInner, mDetails.getThisStatusInner());
                    setFlightText(thisReasonInner, mDetails.getThisReasonInner());

                } else {
                    setFlightText(mDepNum, fNum);
                    setFlightText(mDepState, mDetails.getDepState());
                    setFlightText(depplace, lines[m + 1]);
                    setFlightText(nowplace2, lines[m]);
                    setFlightText(mDepDate, (SystemDate.ymd2md(mDetails.getDepDate()).replaceAll("-", "/")));
                    setFlightText(mDepSeat, mDetails.getDepSeat());
                    setFlightText(modelandperson_arr, getstand("机型: ", mDetails.getModel()) + getstand("行李转盘: ", mDetails.getBaggage()) + getstand("人数: ", mDetails.getArrPerson()));
                    setFlightText(mGear, SystemDate.ymdhms2hm(mDetails.getRemoveGearDate()));
                    setFlightText(mCheck, mDetails.getCheckCounter());
                    if (mDetails.getDepPerson() != null) {
                        // Resets the separator counter, so the departure label starts without a
                        // leading " | ".
                        count=0;
                        setFlightText(modelandperson_dep, getstand("机型: ", mDetails.getModel()) + getstand("人数: ", mDetails.getDepPerson()));
                    }

                    setFlightText(mDepTakeoffPlan, SystemDate.ymd2hm(mDetails.getThisTakeoffPlan()));
                    setFlightText(mDepTakeoffExp, SystemDate.ymd2hm(mDetails.getThisTakeoffExp()));
                    setFlightText(mDepTakeoffReal, SystemDate.ymd2hm(mDetails.getThisTakeoffReal()));

                    setFlightText(mDepArrivePlan, SystemDate.ymd2hm(mDetails.getAfterArrivePlan()));
                    setFlightText(mDepArriveExp, SystemDate.ymd2hm(mDetails.getAfterArriveExp()));
                    setFlightText(mDepArriveReal, SystemDate.ymd2hm(mDetails.getAfterArriveReal()));
                    
                    setFlightText(aboveStatusInner, mDetails.getAboveStatusInner());
                    setFlightText(aboveReasonInner, mDetails.getAboveReasonInner());
                    setFlightText(thisStatusInner, mDetails.getThisStatusInner());
                    setFlightText(thisReasonInner, mDetails.getThisReasonInner());
                }
            } else {
                // The flight number is treated as "arrival/departure". For example, "AB1/CD2" puts
                // AB1 on the arrival panel and CD2 on the departure panel. A number without "/"
                // leaves both fields unchanged.
                if (fNum.contains("/")) {
                    String[] flightNums = fNum.split("/");
                    setFlightText(mArrNum, flightNums[0]);
                    setFlightText(mDepNum, flightNums[1]);
                }
                setFlightText(mArrState, mDetails.getArrState());
                setFlightText(mDepState, mDetails.getDepState());
                // For example, "A-长沙-B" gives m=1, so the origin is A, the destination is B, and
                // both panels show 长沙 as the current station. A route without 长沙 skips these
                // station fields.
                if (mDetails.getAirLine().contains("长沙")) {
                    setFlightText(arrplace, lines[m - 1]);
                    setFlightText(nowplace, lines[m]);
                    setFlightText(depplace, lines[m + 1]);
                    setFlightText(nowplace2, lines[m]);
                }
                setFlightText(mArrDate, (SystemDate.ymd2md(mDetails.getArrDate())).replaceAll("-", "/"));
                setFlightText(mDepDate, (SystemDate.ymd2md(mDetails.getDepDate())).replaceAll("-", "/"));
                setFlightText(mArrSeat, mDetails.getArrSeat());
                setFlightText(mDepSeat, mDetails.getDepSeat());
                setFlightText(modelandperson_arr, getstand("机型: ", mDetails.getModel()) + getstand("行李转盘: ", mDetails.getBaggage()) + getstand("人数: ", mDetails.getArrPerson()));
                if (mDetails.getDepPerson() != null) {
                    // Resets the counter again, because the arrival label above already advanced
                    // it.
                    count=0;
                    setFlightText(modelandperson_dep, getstand("机型: ", mDetails.getModel()) + getstand("人数: ", mDetails.getDepPerson()));
                }
                setFlightText(mGate, mDetails.getGate());
                setFlightText(mPreNum, mDetails.getPreorderNum());
                setFlightText(mPreState, mDetails.getPreorderState());
                setFlightText(mCheck, mDetails.getCheckCounter());
                setFlightText(mGear, SystemDate.ymdhms2hm(mDetails.getRemoveGearDate()));

                setFlightText(mArrTakeoffPlan, SystemDate.ymd2hm(mDetails.getAboveTakeoffPlan()));
                setFlightText(mArrTakeoffExp, SystemDate.ymd2hm(mDetails.getAboveTakeoffExp()));
                setFlightText(mArrTakeoffReal, SystemDate.ymd2hm(mDetails.getAboveTakeoffReal()));

                setFlightText(mArrArrivePlan, SystemDate.ymd2hm(mDetails.getThisArrivePlan()));
                setFlightText(mArrArriveExp, SystemDate.ymd2hm(mDetails.getThisArriveExp()));
                setFlightText(mArrArriveReal, SystemDate.ymd2hm(mDetails.getThisArriveReal()));

                setFlightText(mDepTakeoffPlan, SystemDate.ymd2hm(mDetails.getThisTakeoffPlan()));
                setFlightText(mDepTakeoffExp, SystemDate.ymd2hm(mDetails.getThisTakeoffExp()));
                setFlightText(mDepTakeoffReal, SystemDate.ymd2hm(mDetails.getThisTakeoffReal()));

                setFlightText(mDepArrivePlan, SystemDate.ymd2hm(mDetails.getAfterArrivePlan()));
                setFlightText(mDepArriveExp, SystemDate.ymd2hm(mDetails.getAfterArriveExp()));
                setFlightText(mDepArriveReal, SystemDate.ymd2hm(mDetails.getAfterArriveReal()));
                setFlightText(aboveStatusInner, mDetails.getAboveStatusInner());
                setFlightText(aboveReasonInner, mDetails.getAboveReasonInner());
                setFlightText(thisStatusInner, mDetails.getThisStatusInner());
                setFlightText(thisReasonInner, mDetails.getThisReasonInner());
            }
            // Runs after every branch, so the full flight number and the gate are set for every
            // route shape.
            setFlightText(mNum, mDetails.getfNum());
            setFlightText(mGate, mDetails.getGate());

        } catch (Exception e) {
            
        }
    }


    /**
     * Shows "--" for a null or empty value, so unset fields never appear blank.
     */
    private void setFlightText(TextView textView, String string) {
        if (TextUtils.isEmpty(string)) {
            textView.setText("--");
        } else {
            textView.setText(string);
        }
    }
    /**
     * Shared counter of non-empty pieces added by getstand. It must be 0 before each combined
     * label, or the first piece gets a leading " | ".
     */
    int count=0;

    /**
     * Returns "" for an empty value, so missing fields add neither text nor a separator. Each
     * non-empty value increments count.
     */
    private String getstand(String name, String string) {
        if (TextUtils.isEmpty(string)) {
            return "";
        } else {
            String value;
            count++;

            String x=" | ";

            if(count==1){ value = name + string;}
            else{value = x+name + string;}
           
            return  value;
        }
    }

    /**
     * Fetches the task list for mDetails' ambFltId and replaces mSafeguards with the result, then
     * posts message 1. When mDetails is null, the outer catch ends the call and no request is
     * sent.
     */
    private void getSafe() {
        try {
            // A null user id is sent as user=0.
            if(DataConfig.user.getId()==null){
                userId=0;
            }else{
                userId=DataConfig.user.getId();
            }
            String url;
            url = ShareUtil.getInterntLine() + "/bmap/flt/detail"
                    + "?flightId=" + mDetails.getAmbFltId()
                    + "&user="+userId;  
            
            Log.e(TAG, "getSafe: "+url );
            HttpClientRequest.getInstance(mContext).getVolleyData(new HttpClientRequest.SuccessListener() {
                @Override
                public void onSuccess(Object response) {
                    Log.e("FlightDetailSa", response.toString());
                    try {
                        List<Safeguard> details = JsonUtil.getFlightBzxq(response.toString()).
                                getObj().getDispatches();
                        // When parsing gives no list, the old rows stay. Parse exceptions are
                        // swallowed the same way.
                        if (mSafeguards != null && details != null) {
                            mSafeguards.clear();
                            mSafeguards.addAll(details);
                            mHandler.sendEmptyMessage(1);
                        }
                    } catch (Exception e) {

                    }
                }
            }, new Response.ErrorListener() {
                @Override
                public void onErrorResponse(VolleyError error) {
                    Log.e("FlightDetailSa", error.toString());
                }
            }, "FlightDetailsActivity_getSafeguard", url);
        } catch (Exception e) {
            
        }
    }

    /**
     * Requests the details for fID. On success it parses them into mDetails and posts message 0
     * for setData. On a network error it shows a toast and closes the screen.
     */
    private void getFlightDetails() {
        String url = ShareUtil.getInterntLine() + "/m/flightDetailTwo" + "?flightId=" + fID;
        Log.e(TAG, "getFlightDetails: "+url );
        HttpClientRequest.getInstance(mContext).getVolleyData(new HttpClientRequest.SuccessListener() {
            @Override
            public void onSuccess(Object response) {
                try {
                    // mDetails is replaced even when parsing gives null. In that case message 0 is
                    // not sent, and reading the attention flag throws into the empty catch.
                    FlightDetails details = JsonUtil.getFlightDetails(response.toString());
                    mDetails = details;
                     // Resets the separator counter before setData builds the combined labels.
                     count=0;
                    // Task rows are loaded only for users with permission 20102000. initData uses
                    // the same code to show or hide the list.
                    if (Powers.isPower(20102000L) ) {
                          getSafe();
                    }
                    if (mDetails != null) {
                        mHandler.sendEmptyMessage(0);
                    }
                    //根据关注状态设置右上角“关注”或“取消关注”
                    if ("N".equals(mDetails.getAttentionFlag())) {
                        isFollow.setText("关注");
                    } else {
                        isFollow.setText("取消关注");
                    }
                } catch (Exception e) {
                    
                }
                // These steps run after the try block, so the screen is shown and wired even when
                // parsing failed. Only initLayout checks for a route first.
                linear.setVisibility(View.VISIBLE);
                if (mDetails != null && mDetails.getAirLine() != null) {
                    initLayout();
                }
                initAnimation();
                initData();
                initListView();
                addListener();
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                cancelDialog();
                ToastUtil.shortToast(FlightDetails2Activity.this,"无数据");
                finish();
                
            }
        }, "FlightDetailsActivity_getFlightDetails", url);
    }

    /**
     * Loads two dictionary sets from the local SQLite table and replaces the shared
     * DataConfig.mModels (EventType rows) and DataConfig.mSafes (DispatchType rows) with them.
     * Each query uses its own SqliteOperate instance so the two listeners do not overwrite each
     * other.
     */
    private void getData() {
        SqliteOperate operate = new SqliteOperate(mContext);
        operate.setOnOperateListener(new SqliteOperate.OnOperateListener() {
            @Override
            public void onGetDataSuccess(Object original) {
                DataConfig.mModels.clear();
                DataConfig.mModels.addAll((List) original);
            }
        });
        operate.getDictEntity("select * from dictEntity where type='EventType';");
        operate = new SqliteOperate(mContext);
        operate.setOnOperateListener(new SqliteOperate.OnOperateListener() {
            @Override
            public void onGetDataSuccess(Object original) {
                DataConfig.mSafes.clear();
                DataConfig.mSafes.addAll((List) original);
            }
        });
        operate.getDictEntity("select * from dictEntity where type='DispatchType';");
    }
    
    /**
     * Shared click handler for the header views, dispatched by view id. Each view gets its own
     * instance.
     */
    class TitleClick implements View.OnClickListener {

        @Override
        public void onClick(View view) {
            switch (view.getId()) {
                case R.id.ll_details_back://返回
                    finish();
                    break;
                
                case R.id.ll_details_safe://展开/收起保障列表
                    // Toggles the task list and swaps the header icon to the open or closed
                    // drawable to match.
                    if (mSafeguard.getVisibility() == View.GONE) {
                        mSafeguard.setVisibility(View.VISIBLE);
                        mSafeIcon.setImageResource(R.drawable.icon_flightdetails_grop_open);
                    } else {
                        mSafeguard.setVisibility(View.GONE);
                        mSafeIcon.setImageResource(R.drawable.icon_flightdetails_grop_close);
                    }
                    break;
               
                case R.id.tv_details_isfollow://关注/取消关注按钮
                    attention();
                    break;
               
            }
        }
    }

    /**
     * Follows or unfollows the flight, depending on whether the current flag is "N". A body
     * containing "success" flips the flag and the label and updates the locally stored follow map.
     * The dialog is dismissed in both callbacks.
     */
    private void attention() {
        showDialog();
            Log.e("getFltMsgs", "getFltMsgs");
        // The unfollow URL is the default and is replaced by the follow URL only when the flag is
        // "N". Both send the two leg ids.
        String url = ShareUtil.getInterntLine() + "/auam/cancelAttention/?plegId=" + mDetails.getId() + "&plegIdTwo=" +mDetails.getPlegIdTwo();
        if ("N".equals(mDetails.getAttentionFlag())) {
            url = ShareUtil.getInterntLine() + "/auam/attention/?plegId=" + mDetails.getId() + "&plegIdTwo=" +mDetails.getPlegIdTwo();
        }
            Log.e("getFltMsgs", url + "");
            HttpClientRequest.getInstance(mContext).getVolleyData(new HttpClientRequest.SuccessListener() {
                @Override
                public void onSuccess(Object response) {
                    if (response != null) {
                        // A body without "success" changes nothing locally, and the dialog is
                        // still dismissed below.
                        if (response.toString().contains("success")) {
                            if ("N".equals(mDetails.getAttentionFlag())) {
                                mDetails.setAttentionFlag("Y");
                                isFollow.setText("取消关注");
                            } else {
                                mDetails.setAttentionFlag("N");
                                isFollow.setText("关注");
                            }
                            // 本地关注表（catchFlight）随关注/取消关注更新：航班提醒只保留关注的航班（同 FlightListActivity.setFollow 的键）
                            try {
                                // Reads the stored follow map from preferences. It starts empty
                                // when nothing has been stored yet.
                                java.util.Map<String, String> follow = JsonUtil.getFollowFlight(ShareUtil.getFollowFlight(mContext));
                                if (follow == null) {
                                    follow = new java.util.HashMap<>();
                                }
                                // Example: "AB1/CD2" splits in two, so the key is "CD2" and the
                                // stored value is "1". A single number "AB1" is its own key with
                                // value "0".
                                String[] no = mDetails.getfNum().split("/");
                                String key = no.length == 2 ? no[1] : mDetails.getfNum();
                                if ("Y".equals(mDetails.getAttentionFlag())) {
                                    follow.put(key, no.length == 2 ? "1" : "0");
                                } else {
                                    follow.remove(key);
                                }
                                ShareUtil.setFollowFlight(mContext, JsonUtil.toJson(follow));
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }
                    }
                    cancelDialog();
                }
            }, new Response.ErrorListener() {
                @Override
                public void onErrorResponse(VolleyError error) {
                    // Connection and timeout errors are only logged. Any other error also shows a
                    // toast.
                    if (error.toString().contains("failed to connect to") || error.toString().contains("TimeoutError")) {
                        Log.e("Login", "超时" + error);
                    } else {
                        Log.e("MsgCenterActivity", error.toString());
                        ToastUtil.shortToast(mContext, mContext.getString(R.string.toast_login_fail));
                    }
                    cancelDialog();
                }
            }, "FlightDetailsActivity", url);

    }
    /**
     * Builds two 300 ms scale animations pivoted at the view's top-left. In the argument order
     * (fromX, toX, fromY, toY), the show animation holds X at 0 and Y at 1, and the hide animation
     * holds X at 1 and Y at 0.
     */
    private void initAnimation() {
        mShowAction = new ScaleAnimation(
                0.0f, 0.0f, 1.0f, 1.0f,
                Animation.RELATIVE_TO_SELF, 0.0f,
                Animation.RELATIVE_TO_SELF, 0.0f);
        mShowAction.setDuration(300);
        mHiddenAction = new ScaleAnimation(
                1.0f, 1.0f, 0.0f, 0.0f,
                Animation.RELATIVE_TO_SELF, 0.0f,
                Animation.RELATIVE_TO_SELF, 0.0f);
        mHiddenAction.setDuration(300);
    }
}
