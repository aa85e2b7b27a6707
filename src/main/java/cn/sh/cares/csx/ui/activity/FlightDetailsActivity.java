/*
 * Shows one flight's details and its list of safeguard dispatch tasks for the Flight passed in the
 * launching Intent. onCreate binds the views and picks the arrival/departure panels from
 * DataConfig.DispatchID. initData then requests the details; their callback stores mDetails, calls
 * getSafe when permitted and posts message 0 so the handler fills the views through setData, while
 * getSafe refills mSafeguards and posts message 1 to redraw the list. Pull-to-refresh, a normal
 * time picked in a TimePickerDialog, or a BACK_ABNORMAL result from a child activity reloads the
 * data. The follow button toggles attention on the server and mirrors it in a locally stored
 * follow map.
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
import cn.sh.cares.csx.vo.flightlist.Flight;
import cn.sh.cares.csx.vo.flightlist.FlightDetails;
import cn.sh.cares.csx.vo.flightlist.Safeguard;
import cn.sh.cares.csx.volley.request.HttpClientRequest;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.andview.refreshview.XRefreshView;
import com.andview.refreshview.XScrollView;

import java.util.ArrayList;
import java.util.List;

public class FlightDetailsActivity extends BaseActivity {

    /**
     * Log tag for the request URLs written by the upload and fetch methods.
     */
    private static final String TAG = "FlightDetailsActivity";

    @BindView(R.id.ll_details_back)
    LinearLayout mBack;
    @BindView(R.id.csv_scroll)
    XScrollView mScroll;
    @BindView(R.id.custom_view)
    XRefreshView refreshView;
    @BindView(R.id.linear)
    LinearLayout linear;
    @BindView(R.id.tv_details_isfollow)
    TextView isFollow;

    /**
     * Arrival-side views (arr, mArr*) and departure-side views (dep, mDep*); initLayout decides
     * which side shows, and setData mostly fills the fields of the visible side.
     */
    @BindView(R.id.ll_details_information)
    LinearLayout mInformation;
    @BindView(R.id.ll_dep)
    LinearLayout dep;
    @BindView(R.id.ll_arr)
    LinearLayout arr;
    @BindView(R.id.tv_details_number_arr)
    TextView mArrNum;
    @BindView(R.id.tv_details_state_arr)
    TextView mArrState;
    @BindView(R.id.tv_details_number_dep)
    TextView mDepNum;
    @BindView(R.id.tv_details_state_dep)
    TextView mDepState;
    @BindView(R.id.tv_details_fnum)
    TextView mNum;
    @BindView(R.id.tv_details_date_arr)
    TextView mArrDate;
    @BindView(R.id.tv_details_seat_arr)
    TextView mArrSeat;
    @BindView(R.id.tv_details_date_dep)
    TextView mDepDate;
    @BindView(R.id.tv_details_depplace)
    TextView depplace;
    @BindView(R.id.tv_details_arrplace)
    TextView arrplace;
    @BindView(R.id.tv_details_nowplace)
    TextView nowplace;
    @BindView(R.id.tv_details_nowplace2)
    TextView nowplace2;
    @BindView(R.id.tv_details_seat_dep)
    TextView mDepSeat;
    @BindView(R.id.tv_details_gate)
    TextView mGate;
    @BindView(R.id.tv_details_gear_date)
    TextView mGear;
    @BindView(R.id.tv_details_check)
    TextView mCheck;

    /**
     * Time rows as setData maps them: the *_arr takeoff rows get the above leg's takeoff times,
     * the *_arr arrive rows this leg's arrival, the *_dep takeoff rows this leg's takeoff and the
     * *_dep arrive rows the after leg's arrival, each as plan, expected and real.
     */
    @BindView(R.id.tv_details_plandate_takeoff_arr)
    TextView mArrTakeoffPlan;
    @BindView(R.id.tv_details_expdate_takeoff_arr)
    TextView mArrTakeoffExp;
    @BindView(R.id.tv_details_realdate_takeoff_arr)
    TextView mArrTakeoffReal;
    @BindView(R.id.tv_details_plandate_takeoff_dep)
    TextView mDepTakeoffPlan;
    @BindView(R.id.tv_details_expdate_takeoff_dep)
    TextView mDepTakeoffExp;
    @BindView(R.id.tv_details_realdate_takeoff_dep)
    TextView mDepTakeoffReal;

    @BindView(R.id.tv_details_plandate_arrive_arr)
    TextView mArrArrivePlan;
    @BindView(R.id.tv_details_expdate_arrive_arr)
    TextView mArrArriveExp;
    @BindView(R.id.tv_details_realdate_arrive_arr)
    TextView mArrArriveReal;
    @BindView(R.id.tv_details_plandate_arrive_dep)
    TextView mDepArrivePlan;
    @BindView(R.id.tv_details_expdate_arrive_dep)
    TextView mDepArriveExp;
    @BindView(R.id.tv_details_realdate_arrive_dep)
    TextView mDepArriveReal;
    @BindView(R.id.modelandperson_arr)
    TextView modelandperson_arr;
    @BindView(R.id.modelandperson_dep)
    TextView modelandperson_dep;

    /**
     * Status and reason texts for this leg and the above leg; the end-station branch of setData
     * fills only the "this" pair.
     */
    @BindView(R.id.flightdetails_info_thisStatusInner)
    TextView thisStatusInner;
    @BindView(R.id.flightdetails_info_thisReasonInner)
    TextView thisReasonInner;
    @BindView(R.id.flightdetails_info_aboveStatusInner)
    TextView aboveStatusInner;
    @BindView(R.id.flightdetails_info_aboveReasonInner)
    TextView aboveReasonInner;

    /**
     * mSafe is the safeguard header that TitleClick uses to show or hide mSafeguard; mAdd opens
     * AddDispatchActivity; airlineParent receives one cell per route segment from initLay.
     */
    @BindView(R.id.ll_details_safe)
    LinearLayout mSafe;
    @BindView(R.id.tv_details_preordernum)
    TextView mPreNum;
    @BindView(R.id.tv_details_preorderstate)
    TextView mPreState;
    @BindView(R.id.iv_details_add)
    ImageView mAdd;
    @BindView(R.id.lsv_details_safeguard)
    ListScrollView mSafeguard;
    @BindView(R.id.iv_abnormal_safe)
    ImageView mSafeIcon;
    @BindView(R.id.ll_airline_parent)
    LinearLayout airlineParent;

    /**
     * Holds only the latest dialog: showDialog creates a new one on every call, and cancelDialog
     * dismisses whichever is stored here.
     */
    private LoadingDialog dialog;
    private ScaleAnimation mShowAction;
    private ScaleAnimation mHiddenAction;
    /**
     * Set by the getFlightDetails success callback; read by setData to fill the views and by
     * getSafe for the flight id in its URL.
     */
    private FlightDetails mDetails;
    private SafeguardListAdapter mSafeAdapter;
    private Context mContext;
    /**
     * Created in onCreate on the main thread, so messages posted to it by the network callbacks
     * are handled there, where views may be touched.
     */
    private Handler mHandler;
    /**
     * The list passed to the adapter; getSafe clears and refills this same object before posting
     * message 1 to notify the adapter.
     */
    private List<Safeguard> mSafeguards = new ArrayList<>();
    /**
     * Static copy of mFlight set in initData, reachable without an instance of this activity; it
     * is the same object, so attention's flag change shows through both.
     */
    public static Flight mFlightAA;
    Flight mFlight;
    /**
     * Filled by getSafe from DataConfig.user, 0 when the user id is null.
     */
    long userId;
    /**
     * Flight id taken from the Intent's Flight in initData; getFlightDetails puts it in the
     * details URL, so it must be set before that request.
     */
    private long fID;

    /**
     * Route segments split from the airline string in setData and drawn as equal-width cells by
     * initLay.
     */
    private List<String> airlinedata = new ArrayList<>();

    /**
     * Request codes passed to startActivityForResult (1 for AbnormalActivity, 0 for
     * AddDispatchActivity); 2 is the result code that makes onActivityResult reload the
     * safeguards.
     */
    public static final int
            GO_ABNORMAL_SAFE = 1,
            BACK_ABNORMAL = 2,
            GO_DISPATCH = 0;

    /**
     * Bundle key for AbnormalActivity: false when the tapped safeguard's getKey() is 0, true for
     * any other value.
     */
    public static final String IS_KEY = "isKey";
    public static final String IS_UPLOAD = "isUpload";

    /**
     * Static ids of the tapped safeguard and its flight, stored right before AbnormalActivity is
     * started.
     */
    public static long safeId, flightId;
    /**
     * Running counter for getstand: the first non-empty part after a reset gets no " | "
     * separator, so it must be reset to 0 before each joined line is built.
     */
    int count = 0;

    @Override
    protected void onCreate(@Nullable Bundle paramBundle) {
        super.onCreate(paramBundle);
        setContentView(R.layout.activity_flightdetails);
        ButterKnife.bind(this);
        // The application context serves requests, toasts and ShareUtil; the loading and time
        // dialogs still take the activity.
        mContext = getApplicationContext();
        mScroll.smoothScrollBy(0, 0);
        count = 0;
        // Making the header focusable in touch mode is what lets requestFocus succeed while the
        // device is in touch mode.
        mSafe.setFocusable(true);
        mSafe.setFocusableInTouchMode(true);
        mSafe.requestFocus();
        // Order matters: the handler must exist before any response posts to it, initData sets
        // mFlight, which the follow label below reads, and initListView creates mSafeAdapter,
        // which addListener and message 1 use.
        initHandler();
        initLayout();
        initAnimation();
        initData();
        initListView();
        addListener();
        // Flag "N" shows "关注"; any other value, null included, shows "取消关注", the same test
        // attention uses to choose its URL.
        if ("N".equals(mFlight.getAttentionFlag())) {
            isFollow.setText("关注");
        } else {
            isFollow.setText("取消关注");
        }
    }

    /**
     * Message 0 arrives after the details were stored: dismiss the loading dialog, end the
     * pull-to-refresh animation and fill the views. Message 1 arrives after mSafeguards was
     * replaced and only redraws the list; other codes are ignored.
     */
    private void initHandler() {
        mHandler = new Handler() {
            @Override
            public void handleMessage(Message msg) {
                super.handleMessage(msg);
                switch (msg.what) {
                    case 0:
                        cancelDialog();
                        refreshView.stopRefresh();
                        setData();
                        break;

                    case 1:
                        mSafeAdapter.notifyDataSetChanged();
                        break;

                    default:
                        break;
                }
            }
        };
    }

    /**
     * A fresh dialog on each call replaces the stored reference, so a dialog shown earlier and not
     * yet dismissed stays up.
     */
    private void showDialog() {
        dialog = new LoadingDialog(this, R.style.LoadingDialog);
        dialog.show();
    }

    private void cancelDialog() {
        // No-op when no dialog was ever shown.
        if (dialog == null) return;
        dialog.dismiss();
    }

    /**
     * Wires the three row actions of the safeguard adapter and the add button; each row action
     * drops taps that Utils.isFastClick reports as too quick.
     */
    private void addListener() {
        mSafeAdapter.setOnOperationListener(new SafeguardListAdapter.OnOperationListener() {
            @Override
            public void onAbnnormalClickListener(int position, Safeguard safeguard) {
                if (Utils.isFastClick()) return;
                // The tapped safeguard's id and flight id go into the static fields for
                // AbnormalActivity.
                safeId = safeguard.getId();
                flightId = safeguard.getFid();
                Intent i = new Intent(FlightDetailsActivity.this, AbnormalActivity.class);
                Bundle mBundle = new Bundle();
                if (safeguard.getKey() == 0) {
                    mBundle.putBoolean(IS_KEY, false);
                } else {
                    mBundle.putBoolean(IS_KEY, true);
                }
                i.putExtras(mBundle);
                // A BACK_ABNORMAL result from this request reloads the safeguards in
                // onActivityResult.
                startActivityForResult(i, GO_ABNORMAL_SAFE);
            }

            @Override
            public void onSafeNormalClickListener(int position, Safeguard safeguard) {
                if (Utils.isFastClick()) return;
                // Tag 0 routes the picked time to safeUploadNormal.
                showTime(safeguard, 0);
            }

            @Override
            public void onKeyNormalClickListener(int position, Safeguard safeguard) {
                if (Utils.isFastClick()) return;
                // Tag 1 routes the picked time to keyUploadNormal.
                showTime(safeguard, 1);
            }
        });

        // The add screen returns through onActivityResult with GO_DISPATCH; only a BACK_ABNORMAL
        // result reloads the list.
        mAdd.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(FlightDetailsActivity.this, AddDispatchActivity.class);
                startActivityForResult(intent, GO_DISPATCH);
            }
        });
    }

    /**
     * Lets the user pick the normal time and uploads it (tag 0: safeguard, otherwise key dispatch).
     */
    private void showTime(final Safeguard mSafeguard, final int tag) {
        // The picker opens at the current time, parsed from SystemDate's hour and minute strings;
        // parseInt throws if they are not plain digits.
        int hour = Integer.parseInt(SystemDate.getNowHH());
        int minute = Integer.parseInt(SystemDate.getNowMINUTE());
        TimePickerDialog timePickerDialog = new TimePickerDialog(this, TimePickerDialog.THEME_HOLO_LIGHT, new TimePickerDialog.OnTimeSetListener() {
            @Override
            public void onTimeSet(TimePicker view, int hourOfDay, int minute) {
                // Builds a zero-padded HH:mm string, e.g. hour 9 and minute 5 give "09:05", 14 and
                // 30 give "14:30".
                String dateString = new StringBuilder().append(hourOfDay < 10 ? "0" + hourOfDay : hourOfDay + "").append(":").append(minute < 10 ? "0" + minute : minute).toString();
                // The dialog is shown before the upload starts; each path of the upload's
                // callbacks dismisses it.
                showDialog();
                if (tag == 0) {
                    safeUploadNormal(mSafeguard, dateString);
                } else {
                    keyUploadNormal(mSafeguard, dateString);
                }
            }
        }, hour, minute, true);
        timePickerDialog.show();
    }

    /**
     * Defers building the route cells to the next global layout, because airlineParent.getWidth()
     * is 0 until the view has been measured. The listener clears old cells, adds one per segment
     * and removes itself so it runs once per call; an empty list just leaves the bar empty.
     */
    private void initLay(final List datas) {
        airlineParent.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                airlineParent.removeAllViews();
                for (int i = 0; i < datas.size(); i++) {
                    // Each cell gets width w divided by the segment count; a 900 px bar with three
                    // segments gives 300 px cells, and for a 1000 px bar integer division gives
                    // 333 px cells with 1 px unused.
                    airlineParent.addView(layout(datas, airlineParent.getWidth(), i));
                }
                FlightDetailsActivity.this.airlineParent.getViewTreeObserver().removeOnGlobalLayoutListener(this);
            }
        });
    }

    private LinearLayout layout(List list, int w, int i) {
        // Inflated with a null parent, so the XML root's layout params are not applied; the
        // LayoutParams set below supply the width and full height.
        LinearLayout ll = (LinearLayout) getLayoutInflater().inflate(R.layout.xml2, null);
        LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(w / list.size(), LinearLayout.LayoutParams.MATCH_PARENT);
        ll.setLayoutParams(lp);
        TextView t = (TextView) ll.findViewById(R.id.textView);
        // Appending "" turns the segment into text; a null element would show as "null".
        t.setText(list.get(i) + "");
        return ll;
    }

    private void initListView() {
        // Configures the pull-to-refresh view and restores the refresh time saved by the last
        // pull, shown in its header.
        refreshView.setPullLoadEnable(true);
        refreshView.setSilenceLoadMore();
        refreshView.setAutoRefresh(false);
        refreshView.setAutoLoadMore(false);
        refreshView.setBackgroundColor(getResources().getColor(R.color.flightlist_background));
        long mRefreshTime = ShareUtil.getRefreshTime(mContext);
        refreshView.restoreLastRefreshTime(mRefreshTime);
        refreshView.setPinnedTime(0);
        refreshView.setXRefreshViewListener(new XRefreshView.XRefreshViewListener() {
            @Override
            public void onRefresh() {

                // onRefresh only issues two asynchronous requests from a new thread; their
                // callbacks do the work, and stopRefresh comes from message 0 or from the details
                // error path.
                new Thread(new Runnable() {
                    @Override
                    public void run() {
                        getFlightDetails();
                        // Reads the mDetails of the previous load, because the details request
                        // just sent has not answered yet.
                        getSafe();
                        // Saved so restoreLastRefreshTime can show it the next time the screen
                        // opens.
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
            public void onLoadMore(boolean isSilence) {

            }

            @Override
            public void onRelease(float direction) {

            }

            @Override
            public void onHeaderMove(double headerMovePercent, int offsetY) {

            }
        });

        mSafeAdapter = new SafeguardListAdapter(mSafeguards);
        mSafeguard.setAdapter(mSafeAdapter);
        // One TitleClick class serves these views and switches on the clicked view's id.
        mBack.setOnClickListener(new TitleClick());
        isFollow.setOnClickListener(new TitleClick());
        mSafe.setOnClickListener(new TitleClick());
        mPreNum.setOnClickListener(new TitleClick());
    }

    private void safeUploadNormal(Safeguard mSafeguard, String mTimeStamp) {
        long mUser = DataConfig.user.getId();
        // Flag 0 when the safeguard has no normal time yet (null or empty), 1 when it already has
        // one; sent as the flag parameter.
        int mNormal = 0;
        if (mSafeguard.getNormalTime() == null || mSafeguard.getNormalTime().equals("")) {
            mNormal = 0;
        } else {
            mNormal = 1;
        }
        String url = ShareUtil.getInterntLine() +
                "/wacs/MobileSpecial/UpdateMobileGuaranteeNormalTime?" +
                "user=" + mUser +
                "&normalTime=" + mTimeStamp +
                "&flightId=" + mSafeguard.getFid() +
                "&dispatchId=" + mSafeguard.getDispatchId() +
                "&flag=" + mNormal +
                "&guaranteeId=" + mSafeguard.getId();
        Log.e(TAG, "safeUploadNormal: " + url);
        HttpClientRequest.getInstance(mContext)
                .getVolleyData(new HttpClientRequest.SuccessListener() {
                    @Override
                    public void onSuccess(Object response) {
                        // The upload counts as failed when the response is null or its text
                        // contains "Fail" or "fail"; otherwise the safeguards are reloaded to show
                        // the new time. The dialog is dismissed on every path.
                        if (response == null || response.toString().contains("Fail") || response.toString().contains("fail")) {
                            ToastUtil.shortToast(mContext, getString(R.string.flight_upload_normal_fail));
                            cancelDialog();
                        } else {
                            getSafe();
                            cancelDialog();
                        }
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
     * Same flow as safeUploadNormal on a different endpoint: no flag is sent, and the safeguard's
     * own id goes in as dispatchId.
     */
    private void keyUploadNormal(Safeguard mSafeguard, String mTime) {
        long userId = DataConfig.user.getId();
        String url = ShareUtil.getInterntLine() +
                "/wacs/MobileSpecial/MobileSaveSpecialNormalDispatch?" +
                "userID=" + userId +
                "&normalTime=" + mTime +
                "&flightId=" + mSafeguard.getFid() +
                "&dispatchId=" + mSafeguard.getId();
        Log.e(TAG, "keyUploadNormal: " + url);
        HttpClientRequest.getInstance(mContext)
                .getVolleyData(new HttpClientRequest.SuccessListener() {
                    @Override
                    public void onSuccess(Object response) {
                        if (response == null || response.toString().contains("Fail") || response.toString().contains("fail")) {
                            ToastUtil.shortToast(mContext, getString(R.string.flight_upload_normal_fail));
                            cancelDialog();
                        } else {
                            getSafe();
                            cancelDialog();
                        }
                    }
                }, new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        ToastUtil.shortToast(mContext, getString(R.string.flight_upload_normal_fail));
                        cancelDialog();
                    }
                }, "FlightDetailsActivity_submitNormal", url);
    }

    private void initData() {

        Intent mIntent = getIntent();
        // The caller must put a Flight under "flightData"; fID has to be set from it before
        // getFlightDetails builds its URL.
        mFlight = (Flight) mIntent.getSerializableExtra("flightData");
        mFlightAA = mFlight;
        fID = mFlight.getId();
        getFlightDetails();
        // Permission 20102000 shows the safeguard header and list; with it, permission 20103000
        // also shows the add button, and without the first both stay hidden.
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
        // Loads the EventType and DispatchType dictionary rows on a background thread so the
        // database queries stay off the main thread.
        new Thread() {
            @Override
            public void run() {
                getData();
            }
        }.start();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent i) {
        // Both request codes reload only on result BACK_ABNORMAL; any other result, such as
        // RESULT_CANCELED (0), changes nothing.
        if ((requestCode == GO_ABNORMAL_SAFE || requestCode == GO_DISPATCH) && resultCode == BACK_ABNORMAL) {
            Log.e(TAG, "onActivityResult: ");
            getSafe();
        }
    }

    private void initLayout() {
        // Transit station: both panels and the route bar show.
        if (DataConfig.DispatchID == DataConfig.middleCityId) {
            arr.setVisibility(View.VISIBLE);
            dep.setVisibility(View.VISIBLE);
            airlineParent.setVisibility(View.VISIBLE);
        } else if (DataConfig.DispatchID == DataConfig.endCityId) {//终到航站
            arr.setVisibility(View.VISIBLE);
            dep.setVisibility(View.GONE);
            airlineParent.setVisibility(View.GONE);
        } else {//起飞航站
            arr.setVisibility(View.GONE);
            dep.setVisibility(View.VISIBLE);
            airlineParent.setVisibility(View.GONE);
        }
    }

    /**
     * Copies mDetails into the views for the layout initLayout chose. The airline string is split
     * on "-", and i1 becomes the index of the last segment equal to "长沙" (0 if none). For
     * "北京-长沙-广州" that gives i1 = 1, so arrplace shows 北京, nowplace and nowplace2 show 长沙 and
     * depplace shows 广州. Any exception, for example an index outside split, stops the filling at
     * that field and is discarded.
     */
    private void setData() {
        try {
            String mNumString = mDetails.getfNum() == null ? "" : mDetails.getfNum();
            setFlightText(mNum, mNumString);
            String mState = mDetails.getAirLine() == null ? "" : mDetails.getAirLine();

            airlinedata.clear();
            String[] split = mState.split("-");
            int i1 = 0;
            // Without a "-", airlinedata stays empty, so initLay clears the route bar, while split
            // still holds the whole string as its only element.
            if (mState.contains("-")) {
                for (int i = 0; i < split.length; i++) {
                    if (split[i].equals("长沙")) i1 = i;
                    airlinedata.add(split[i]);
                }
            }
            initLay(airlinedata);
            if (DataConfig.DispatchID == DataConfig.middleCityId) {

                Log.e("habgngs", "guanglian");
                // A combined number "A/B" sends A to the arrival panel and B to the departure
                // panel; without "/" both keep their previous text.
                if (mNumString.contains("/")) {
                    String[] split1 = mNumString.split("/");
                    setFlightText(mArrNum, split1[0]);
                    setFlightText(mDepNum, split1[1]);
                }
                setFlightText(mArrState, mDetails.getArrState());
                setFlightText(mDepState, mDetails.getDepState());

                if (mDetails.getAirLine().contains("长沙")) {
                    setFlightText(arrplace, split[i1 - 1]);
                    setFlightText(nowplace, split[i1]);
                    setFlightText(depplace, split[i1 + 1]);
                    setFlightText(nowplace2, split[i1]);
                }
                setFlightText(mArrDate, SystemDate.ymd2md(mDetails.getArrDate()).replaceAll("-", "/"));
                setFlightText(mDepDate, SystemDate.ymd2md(mDetails.getDepDate()).replaceAll("-", "/"));
                setFlightText(mArrSeat, mDetails.getArrSeat());
                setFlightText(mDepSeat, mDetails.getDepSeat());
                // Joins model, baggage belt and person count, skipping empty parts. count is 0
                // here after getFlightDetails reset it, so model "A320", no baggage and 150 people
                // give "机型: A320 | 人数: 150".
                setFlightText(modelandperson_arr, getstand("机型: ", mDetails.getModel()) + getstand("行李转盘: ", mDetails.getBaggage()) + getstand("人数: ", mDetails.getArrPerson()));
                if (mDetails.getDepPerson() != null) {
                    // Reset so the departure line's first part gets no leading " | ".
                    count = 0;
                    setFlightText(modelandperson_dep, getstand("机型: ", mDetails.getModel()) + getstand("人数: ", mDetails.getDepPerson()));
                }
                setFlightText(mGate, mDetails.getGate());
                setFlightText(mPreNum, mDetails.getPreorderNum());
                setFlightText(mPreState, mDetails.getPreorderState());
                setFlightText(mCheck, mDetails.getCheckCounter());
                // The gear time goes through ymdhms2hm, while the other times go through ymd2hm.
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

            } else if (DataConfig.DispatchID == DataConfig.endCityId) {//终到航站
                Log.e("habgngs", "始发");
                setFlightText(mArrNum, mNumString);
                setFlightText(mArrState, mDetails.getArrState());
                // At the end station only the previous segment and the current one are used.
                setFlightText(arrplace, split[i1 - 1]);
                setFlightText(nowplace, split[i1]);

                setFlightText(mArrDate, SystemDate.ymd2md(mDetails.getArrDate()).replaceAll("-", "/"));
                setFlightText(mArrSeat, mDetails.getArrSeat());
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

            } else {//起飞航站
                Log.e("habgngs", "航后");
                setFlightText(mDepNum, mNumString);
                setFlightText(mDepState, mDetails.getDepState());
                setFlightText(depplace, split[i1 + 1]);
                setFlightText(nowplace2, split[i1]);
                setFlightText(mDepDate, SystemDate.ymd2md(mDetails.getDepDate()).replaceAll("-", "/"));
                setFlightText(mDepSeat, mDetails.getDepSeat());
                // The departure branch also fills the arrival model line with the arrival-side
                // person count.
                setFlightText(modelandperson_arr, getstand("机型: ", mDetails.getModel()) + getstand("行李转盘: ", mDetails.getBaggage()) + getstand("人数: ", mDetails.getArrPerson()));
                setFlightText(mGear, SystemDate.ymdhms2hm(mDetails.getRemoveGearDate()));
                setFlightText(mCheck, mDetails.getCheckCounter());
                if (mDetails.getDepPerson() != null) {
                    count = 0;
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
            // Runs for every layout: the number and gate are set again after the branch, so the
            // gate is filled even where the branch did not set it.
            setFlightText(mNum, mDetails.getfNum());

            setFlightText(mGate, mDetails.getGate());

        } catch (Exception e) {
        }
    }

    private void setFlightText(TextView view, String text) {
        // Null or empty text shows the "--" placeholder, so missing values never leave the old
        // text on screen.
        if (TextUtils.isEmpty(text)) {
            view.setText("--");
            return;
        }
        view.setText(text);
    }

    /**
     * Returns "" for an empty value without counting it. Otherwise it increments count and
     * prefixes " | " unless this is the first part since the last reset: from count 0, ("机型:
     * ","A320") gives "机型: A320" and then ("人数: ","150") gives " | 人数: 150".
     */
    private String getstand(String a, String b) {
        if (!TextUtils.isEmpty(b)) {
            count += 1;
            if (count != 1) a = " | " + a;
            b = a + b;
        } else {
            b = "";
        }
        return b;
    }

    private void getSafe() {
        try {
            // A null user id is sent as 0.
            if (DataConfig.user.getId() == null) {
                userId = 0;
            } else {
                userId = DataConfig.user.getId();
            }
            String url = ShareUtil.getInterntLine() +
                    "/bmap/flt/detail" +
                    "?flightId=" + mDetails.getAmbFltId() +
                    "&user=" + userId;
            Log.e(TAG, "getSafe: " + url);

            HttpClientRequest.getInstance(mContext)
                    .getVolleyData(new HttpClientRequest.SuccessListener() {
                        @Override
                        public void onSuccess(Object response) {
                            Log.e("FlightDetailSa", response.toString());
                            try {
                                // Takes the dispatch list from the parsed response; when it is
                                // non-null the shared list is replaced in place and message 1
                                // redraws it. A parse failure is discarded and the list keeps its
                                // previous rows.
                                List<Safeguard> list = JsonUtil.getFlightBzxq(response.toString()).getObj().getDispatches();
                                if ((mSafeguards != null) && (list != null)) {
                                    mSafeguards.clear();
                                    mSafeguards.addAll(list);
                                    mHandler.sendEmptyMessage(1);
                                }
                            } catch (Exception e) {
                            }
                        }
                    }, new Response.ErrorListener() {
                        @Override
                        public void onErrorResponse(VolleyError error) {
                            // Request errors are only logged; the list stays as it was.
                            Log.e("FlightDetailSa", error.toString());
                        }
                    }, "FlightDetailsActivity_getSafeguard", url);
        } catch (Exception e) {
        }
    }

    /**
     * Fetches the details for fID and stores them in mDetails. The view update is posted as
     * message 0 instead of done inline, and on error only the dialog and the refresh animation are
     * stopped.
     */
    private void getFlightDetails() {
        String url = ShareUtil.getInterntLine() +
                "/m/flightDetailTwo" +
                "?flightId=" + fID;
        Log.e(TAG, "getFlightDetails: " + url);
        HttpClientRequest.getInstance(mContext)
                .getVolleyData(new HttpClientRequest.SuccessListener() {
                    @Override
                    public void onSuccess(Object response) {
                        try {
                            FlightDetails details = JsonUtil.getFlightDetails(response.toString());
                            mDetails = details;
                            // Reset here so the getstand lines in setData, which runs later from
                            // message 0, start without a separator.
                            count = 0;
                            if (Powers.isPower(20102000L)) {
                                // Called after mDetails is set because getSafe builds its URL from
                                // mDetails.getAmbFltId().
                                getSafe();
                            }
                            if (mDetails != null) {
                                mHandler.sendEmptyMessage(0);
                            }
                        } catch (Exception e) {
                        }
                        // The content container becomes visible after any successful response,
                        // even one that failed to parse.
                        linear.setVisibility(View.VISIBLE);
                    }
                }, new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        cancelDialog();
                        refreshView.stopRefresh();
                    }
                }, "FlightDetailsActivity_getFlightDetails", url);
    }

    private void getData() {
        // Each query gets its own SqliteOperate; its listener replaces the whole contents of the
        // matching static DataConfig list, mModels for EventType rows and mSafes for DispatchType
        // rows.
        SqliteOperate mSqliteOperate = new SqliteOperate(mContext);
        mSqliteOperate.setOnOperateListener(new SqliteOperate.OnOperateListener() {
            @Override
            public void onGetDataSuccess(Object response) {
                DataConfig.mModels.clear();
                DataConfig.mModels.addAll((List) response);
            }
        });
        mSqliteOperate.getDictEntity("select * from dictEntity where type='EventType';");

        SqliteOperate mSafeOperate = new SqliteOperate(mContext);
        mSafeOperate.setOnOperateListener(new SqliteOperate.OnOperateListener() {
            @Override
            public void onGetDataSuccess(Object response) {
                DataConfig.mSafes.clear();
                DataConfig.mSafes.addAll((List) response);
            }
        });
        mSafeOperate.getDictEntity("select * from dictEntity where type='DispatchType';");
    }


    /**
     * Starts with the cancel-attention URL and switches to the attention URL when the flag is "N",
     * so one tap toggles the current state.
     */
    private void attention(final Flight item) {
        showDialog();
        Log.e("getFltMsgs", "getFltMsgs");
        String url = ShareUtil.getInterntLine() +
                "/auam/cancelAttention/" +
                "?plegId=" + item.getId() +
                "&plegIdTwo=" + item.getPlegIdTwo();
        if ("N".equals(item.getAttentionFlag())) {
            url = ShareUtil.getInterntLine() +
                    "/auam/attention/" +
                    "?plegId=" + item.getId() +
                    "&plegIdTwo=" + item.getPlegIdTwo();
        }
        Log.e("getFltMsgs", "" + url);
        HttpClientRequest.getInstance(mContext)
                .getVolleyData(new HttpClientRequest.SuccessListener() {
                    @Override
                    public void onSuccess(Object response) {
                        if (response != null) {
                            // Only a response containing "success" flips the flag on item, which
                            // is mFlight, and the label; anything else leaves both unchanged.
                            if (response.toString().contains("success")) {
                                if ("N".equals(item.getAttentionFlag())) {
                                    item.setAttentionFlag("Y");
                                    isFollow.setText("取消关注");
                                } else {
                                    item.setAttentionFlag("N");
                                    isFollow.setText("关注");
                                }
                                // 本地关注表（catchFlight）随关注/取消关注更新：航班提醒只保留关注的航班（同 FlightListActivity.setFollow 的键）
                                try {
                                    java.util.Map<String, String> follow = JsonUtil.getFollowFlight(ShareUtil.getFollowFlight(mContext));
                                    if (follow == null) {
                                        follow = new java.util.HashMap<>();
                                    }
                                    // The local key is the second part of a two-part number
                                    // "AB12/AB34" (here "AB34", stored with "1"), or else the
                                    // whole number, stored with "0"; unfollowing removes the key.
                                    // A missing or unparsable stored map starts as an empty one.
                                    String[] no = item.getfNum().split("/");
                                    String key = no.length == 2 ? no[1] : item.getfNum();
                                    if ("Y".equals(item.getAttentionFlag())) {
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
                        // The dialog closes whether or not the toggle succeeded.
                        cancelDialog();
                    }
                }, new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        // Connection failures and timeouts are only logged; other errors also show
                        // a toast.
                        if (error.toString().contains("failed to connect to")||error.toString().contains("TimeoutError")) {
                            Log.e("Login", "超时" + error);
                        } else {
                            Log.e("MsgCenterActivity", error.toString());
                            ToastUtil.shortToast(mContext, mContext.getString(R.string.toast_login_fail));
                        }
                        cancelDialog();
                    }
                }, "FlightDetailsActivity", url);
    }

    class TitleClick implements View.OnClickListener {

        @Override
        public void onClick(View view) {

            // Back finishes the activity, the follow label toggles attention on mFlight, and the
            // safeguard header shows or hides the list and swaps the arrow icon; other ids do
            // nothing.
            switch (view.getId()) {

                case R.id.ll_details_back:
                    finish();
                    break;
                case R.id.tv_details_isfollow:
                    attention(mFlight);
                    break;
                case R.id.ll_details_safe:
                    if (mSafeguard.getVisibility() == View.GONE) {
                        mSafeguard.setVisibility(View.VISIBLE);
                        mSafeIcon.setImageResource(R.drawable.icon_flightdetails_grop_open);
                    } else {
                        mSafeguard.setVisibility(View.GONE);
                        mSafeIcon.setImageResource(R.drawable.icon_flightdetails_grop_close);
                    }
                    break;
                default:
                    break;
            }
        }

    }

    private void initAnimation() {
        // ScaleAnimation arguments are fromX, toX, fromY, toY and then pivot type and value for x
        // and y; type 1 is Animation.RELATIVE_TO_SELF, so both pivot on the view's top-left. Show
        // keeps x at 0 and y at 1, hide keeps x at 1 and y at 0, each over 300 ms.
        mShowAction = new ScaleAnimation(0.0F, 0.0F, 1.0F, 1.0F, 1, 0.0F, 1, 0.0F);
        mShowAction.setDuration(300L);
        mHiddenAction = new ScaleAnimation(1.0F, 1.0F, 0.0F, 0.0F, 1, 0.0F, 1, 0.0F);
        mHiddenAction.setDuration(300L);
    }

    private void goDetails(Flight mFlight) {
        // Does nothing without permission 20100000.
        if (!Powers.isPower(20100000L)) return;

        // An empty in-city marks a start station and an empty out-city an end station; with both
        // set the flight is treated as transit.
        if ((mFlight.getmInCity() == null) || (mFlight.getmInCity().equals(""))) {//起飞航站
            DataConfig.DispatchID = (DataConfig.startCityId);
        } else if ((mFlight.getmOutCity()) == null || (mFlight.getmOutCity().equals(""))) {//终到航站
            DataConfig.DispatchID = (DataConfig.endCityId);
        } else {//过站航站
            DataConfig.DispatchID = (DataConfig.middleCityId);
        }
        // Reopens this screen for the given flight and finishes the current one, so the new
        // instance's initLayout reads the DispatchID just set.
        Intent i = new Intent(this, FlightDetailsActivity.class);
        i.putExtra("flightData", mFlight);
        startActivity(i);
        finish();

    }

}
