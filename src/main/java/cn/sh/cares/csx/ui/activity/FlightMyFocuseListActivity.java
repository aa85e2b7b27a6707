/*
 * Shows the user's followed flights in a swipe-menu list with pull-to-refresh, loading them from
 * the server's queryAttentionListTwoDays endpoint. onResume and the pull gesture both call
 * refresh(). Its success callback replaces allLists and posts message 1 to mHandler, which copies
 * allLists into showLists, toggles the empty-state text and notifies the adapter. The adapter
 * holds showLists itself, so both lists are changed in place and never reassigned. Swiping a row's
 * right menu toggles that flight in the follow map kept by ShareUtil, and tapping a row opens
 * FlightDetailsActivity after a permission check.
 */
package cn.sh.cares.csx.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.text.InputType;
import android.text.method.DigitsKeyListener;
import android.util.Log;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import cn.sh.cares.csx.R;
import cn.sh.cares.csx.adapter.MyFocuseRecyclerAdapter;
import cn.sh.cares.csx.adapter.ScreenAdapter;
import cn.sh.cares.csx.custom.LoadingDialog;
import cn.sh.cares.csx.custom.swipe.SwipeMenuRecyclerView;
import cn.sh.cares.csx.mbtiles.SqliteOperate;
import cn.sh.cares.csx.ui.BaseActivity;
import cn.sh.cares.csx.utils.DataConfig;
import cn.sh.cares.csx.utils.JsonUtil;
import cn.sh.cares.csx.utils.Powers;
import cn.sh.cares.csx.utils.ShareUtil;
import cn.sh.cares.csx.utils.ToastUtil;
import cn.sh.cares.csx.vo.flightlist.Flight;
import cn.sh.cares.csx.volley.request.HttpClientRequest;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.andview.refreshview.XRefreshView;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class FlightMyFocuseListActivity extends BaseActivity {



    @BindView(R.id.smrv_flightlist)
    SwipeMenuRecyclerView flightlist;

    @BindView(R.id.custom_view)
    XRefreshView refreshView;

    @BindView(R.id.ll_flightlist_screen_parent)
    LinearLayout llFlightlistScreenParent;

    @BindView(R.id.ll_details_screen)
    LinearLayout mScreen;

    @BindView(R.id.ll_details_search)
    LinearLayout mSearch;

    @BindView(R.id.ll_search)
    LinearLayout mSearchBox;

    @BindView(R.id.ll_search_back)
    LinearLayout mSearchBack;

    @BindView(R.id.et_search_edit)
    EditText mSearchEdit;

    @BindView(R.id.iv_clear_screen)
    ImageView mClearScreen;

    @BindView(R.id.tv_flightlist_screen_cancel)
    TextView mCancel;

    @BindView(R.id.tv_flightlist_screen_confirm)
    TextView mConfirm;

    @BindView(R.id.gv_region)
    GridView mRegion;

    @BindView(R.id.gv_model)
    GridView mModel;

    @BindView(R.id.gv_state)
    GridView mState;

    @BindView(R.id.tvTitle)
    TextView tvTitle;

    @BindView(R.id.ll_back_flight)
    LinearLayout mBack;

    @BindView(R.id.tv_no_flight)
    TextView mNoTips;

    private SqliteOperate mOperate;

    private TranslateAnimation mShowAction;

    private TranslateAnimation mHiddenAction;


    private TranslateAnimation mSearchShowAction;

    private TranslateAnimation mSearchHiddenAction;

    private int allSize = 20;

    /**
     * Paging offset for loadMore. refresh resets it to 0 and each loadMore adds 20 before sending,
     * so the first extra page asks for start=20.
     */
    private int startSize = 0;

    private String lastSearch = "";

    /**
     * Intent extra key under which goDetails passes the tapped Flight to FlightDetailsActivity.
     */
    public static final String FLIGHT_DATA = "flightData";

    /**
     * Full result of the last refresh plus any appended pages; refresh's success callback clears
     * and refills it.
     */
    private List<Flight> allLists = new ArrayList<>();

    /**
     * This instance is handed to MyFocuseRecyclerAdapter, so it must be cleared and refilled, not
     * replaced, for the adapter to see changes.
     */
    private List<Flight> showLists = new ArrayList<>();

    /**
     * Bundle key carrying an appended page from loadMore to message 2 of mHandler.
     */
    private static final String NEW_DATA = "newData";

    private ScreenAdapter regionAdapter;

    private ScreenAdapter modelAdapter;

    private ScreenAdapter stateAdapter;

    private String screenRegion = "";

    private String screenModel = "";

    private String screenState = "";

    /**
     * Created anew by each showDialog call; cancelDialog tolerates null when no dialog has been
     * shown yet.
     */
    private LoadingDialog dialog;

    private String search_startCity, search_endCity, search_date;

    private Context mContext;

    private MyFocuseRecyclerAdapter mAdapter;

    /**
     * Created during activity construction, so its messages run on the main thread; network
     * callbacks and worker threads post here rather than touching views. Codes: 1 reloads from
     * allLists, 2 appends a page, 3 only redraws, 5 and 6 end the refresh animation.
     */
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 1:
                    cancelDialog();
                    refreshView.stopRefresh();

                    // Copy the fresh allLists into the adapter's list; with zero flights the
                    // empty-state text is shown in place of the list.
                    showLists.clear();
                    showLists.addAll(allLists);


                    if (showLists.size() == 0) {
                        mNoTips.setVisibility(View.VISIBLE);
                        flightlist.setVisibility(View.GONE);
                    } else {
                        mNoTips.setVisibility(View.GONE);
                        flightlist.setVisibility(View.VISIBLE);
                    }
                    mAdapter.notifyDataSetChanged();
                    break;
                case 2:
                    refreshView.stopLoadMore();
                    Bundle bundle = msg.getData();
                    // The page loadMore stored under NEW_DATA is appended to both lists so they
                    // stay in step.
                    List<Flight> newFlights = (List<Flight>) bundle.getSerializable(NEW_DATA);
                    allLists.addAll(newFlights);
                    showLists.addAll(newFlights);
                    mAdapter.notifyDataSetChanged();
                    break;
                case 3:
                    mAdapter.notifyDataSetChanged();
                    break;
                case 5:
                case 6:
                    refreshView.stopRefresh();
                    break;
            }
        }
    };


    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.fragment_flightlist);
        // Views must be bound before any init method below touches them.
        ButterKnife.bind(this);

        // Load the stored follow map into the shared DataConfig.flightMap; if parsing throws, the
        // trace is printed and the previous map stays.
        String followFlight = ShareUtil.getFollowFlight(this);
        try {
            DataConfig.flightMap = JsonUtil.getFollowFlight(followFlight);
        } catch (Exception e) {
            e.printStackTrace();
        }

        mContext = getApplicationContext();

        initAnimotion();

        initXListView();

        clickListener();

        initScreen();

        addEditLimit(mSearchEdit);

        getData();

        tvTitle.setText("我的关注");
        mNoTips.setText("未查到关注航班信息");
    }

    private void showDialog() {
        dialog = new LoadingDialog(this, R.style.LoadingDialog);
        dialog.show();
    }

    private void cancelDialog() {
        if (dialog == null) {
            return;
        }
        dialog.dismiss();
    }

    /**
     * Restricts typed input to the characters listed in the string resource login_only_can_input,
     * which getAcceptedChars reads again on each call. The reported input type is text with the
     * password variation.
     */
    public void addEditLimit(EditText editText) {
        editText.setKeyListener(new DigitsKeyListener() {
            @Override
            protected char[] getAcceptedChars() {
                char[] data = getStringData(R.string.login_only_can_input).toCharArray();
                return data;
            }

            public String getStringData(int resouce) {
                return getResources().getString(resouce);
            }

            @Override
            public int getInputType() {
                return InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD;
            }
        });
    }

    /**
     * Each filter grid gets a ScreenAdapter over the matching DataConfig option list.
     */
    private void initScreen() {
        regionAdapter = new ScreenAdapter(DataConfig.regions);
        modelAdapter = new ScreenAdapter(DataConfig.models);
        stateAdapter = new ScreenAdapter(DataConfig.status);

        mRegion.setAdapter(regionAdapter);
        mModel.setAdapter(modelAdapter);
        mState.setAdapter(stateAdapter);
    }

    /**
     * Sets up the recycler over showLists and the pull-to-refresh view. Only pull-down refresh is
     * enabled, with load-more and both auto modes off. The last refresh time saved in ShareUtil is
     * restored into the header.
     */
    private void initXListView() {
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this);
        flightlist.setLayoutManager(linearLayoutManager);
        mAdapter = new MyFocuseRecyclerAdapter(this, showLists);
        flightlist.setAdapter(mAdapter);
        // Right-menu swipe toggles follow state; tapping a row opens its details.
        mAdapter.setOnOperationListener(new MyFocuseRecyclerAdapter.OnOperationListener() {
            @Override
            public void onRightMenuClick(Flight mDetails) {
                setFollow(mDetails);
            }

            @Override
            public void OnClickListener(int index, Flight mFocus) {
                goDetails(mFocus);
            }
        });

        refreshView.setPullLoadEnable(false);
        refreshView.setAutoRefresh(false);
        refreshView.setAutoLoadMore(false);
        refreshView.setBackgroundColor(getResources()
                .getColor(R.color.flightlist_background));
        long refreshTime = ShareUtil.getRefreshTime(mContext);
        refreshView.restoreLastRefreshTime(refreshTime);
        refreshView.setPinnedTime(0);
        refreshView
                .setXRefreshViewListener(new XRefreshView.XRefreshViewListener() {
                    @Override
                    public void onHeaderMove(double headerMovePercent, int offsetY) {
                    }

                    @Override
                    public void onRefresh() {
                        // refresh() is started from a worker thread, then the current time is
                        // saved as the last refresh time. The header is stopped later by mHandler
                        // message 1 or 5.
                        new Thread(new Runnable() {
                            @Override
                            public void run() {
                                refresh();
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
                    public void onRelease(float direction) {

                    }

                    @Override
                    public void onLoadMore(boolean isSilence) {

                    }
                });

        refreshView.setMoveForHorizontal(true);

    }


    /**
     * Each time the screen comes to the front, a loading dialog is shown and the list is reloaded,
     * so follow changes made elsewhere appear on return.
     */
    @Override
    protected void onResume() {
        super.onResume();
        showDialog();
        refresh();
    }

    /**
     * Returns without action unless Powers.isPower grants the given code. DataConfig.DispatchID is
     * chosen from the flight's cities. Both in-city and out-city set gives middleCityId. Only
     * in-city set gives endCityId. A null or empty in-city gives startCityId.
     */
    private void goDetails(Flight mDetails) {
        if (!Powers.isPower(20100000l)) {
            return;
        }
        if (mDetails.getmInCity() != null && !mDetails.getmInCity().equals("")) {
            if (mDetails.getmOutCity() != null && !mDetails.getmOutCity().equals("")) {
                DataConfig.DispatchID = DataConfig.middleCityId;
            } else {
                DataConfig.DispatchID = DataConfig.endCityId;
            }
        } else {
            DataConfig.DispatchID = DataConfig.startCityId;
        }
        Intent intent = new Intent(this, FlightDetailsActivity.class);
        intent.putExtra(FLIGHT_DATA, mDetails);
        startActivity(intent);
        // With only one flight shown, this screen is closed after the details screen is started.
        if (showLists.size() == 1) {
            finish();
        }
    }


    /**
     * On a worker thread, reads the stored follow JSON, toggles the flight in it and writes it
     * back; a missing or unparsable store starts from an empty map. A number like "A/B" toggles
     * key "B" with value "1", and a number without a slash toggles itself with value "0". A slash
     * number that does not split into exactly two parts leaves the map as it was but still saves
     * it. Only the stored JSON changes here; the list on screen changes on the next refresh.
     */
    private void setFollow(final Flight mDetails) {
        new Thread(new Runnable() {
            @Override
            public void run() {
                String followFlight = ShareUtil.getFollowFlight(FlightMyFocuseListActivity.this);
                Map<String, String> flightMap;
                try {
                    flightMap = JsonUtil.getFollowFlight(followFlight);
                } catch (Exception e) {
                    e.printStackTrace();
                    flightMap = null;
                }
                if (flightMap == null) {
                    flightMap = new HashMap<>();
                }
                Log.e("AAA", "flightMap:" + flightMap);
                if (mDetails != null) {
                    String fNum = mDetails.getfNum();
                    if (fNum.contains("/")) {
                        String[] split = fNum.split("/");
                        if (split.length == 2) {
                            String flightNO = split[1];
                            if (flightMap != null && flightMap.keySet().contains(flightNO)) {
                                flightMap.remove(flightNO);
                            } else {
                                flightMap.put(flightNO, "1");
                            }
                        }
                    } else {
                        if (flightMap != null && flightMap.keySet().contains(fNum)) {
                            flightMap.remove(fNum);
                        } else {
                            flightMap.put(fNum, "0");
                        }
                    }
                    String flightJson = JsonUtil.toJson(flightMap);
                    ShareUtil.setFollowFlight(FlightMyFocuseListActivity.this, flightJson);
                }
            }
        }).start();
    }

    /**
     * The back button closes the screen; the other panel views share ViewClick.
     */
    private void clickListener() {
        llFlightlistScreenParent.setOnClickListener(new ViewClick());
        mConfirm.setOnClickListener(new ViewClick());
        mCancel.setOnClickListener(new ViewClick());
        mSearchBack.setOnClickListener(new ViewClick());
        mClearScreen.setOnClickListener(new ViewClick());
        mBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
    }

    class ViewClick implements View.OnClickListener {

        @Override
        public void onClick(View v) {
            v.getId();
        }
    }

    /**
     * Show and hide slide the filter panel vertically by its own full height in 300 ms. The search
     * pair slides the search box in from, and out to, its own full width on the right in 250 ms.
     */
    private void initAnimotion() {
        mShowAction = new TranslateAnimation(
                Animation.RELATIVE_TO_SELF, 0f, Animation.RELATIVE_TO_SELF, 0f,
                Animation.RELATIVE_TO_SELF, -1.0f, Animation.RELATIVE_TO_SELF, 0f
        );
        mShowAction.setDuration(300);

        mHiddenAction = new TranslateAnimation(
                Animation.RELATIVE_TO_SELF, 0f, Animation.RELATIVE_TO_SELF, 0f,
                Animation.RELATIVE_TO_SELF, 0f, Animation.RELATIVE_TO_SELF, -1.0f
        );
        mHiddenAction.setDuration(300);

        mSearchShowAction = new TranslateAnimation(
                Animation.RELATIVE_TO_SELF, 1.0f, Animation.RELATIVE_TO_SELF, 0f,
                Animation.RELATIVE_TO_SELF, 0f, Animation.RELATIVE_TO_SELF, 0f);
        mSearchShowAction.setDuration(250);

        mSearchHiddenAction = new TranslateAnimation(
                Animation.RELATIVE_TO_SELF, 0f, Animation.RELATIVE_TO_SELF, 1.0f,
                Animation.RELATIVE_TO_SELF, 0f, Animation.RELATIVE_TO_SELF, 0f);
        mSearchHiddenAction.setDuration(250);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        cancelDialog();
        // Stops any running header or footer animation, skipped when refreshView is null.
        if (refreshView == null) {
            return;
        }
        refreshView.stopRefresh();
        refreshView.stopLoadMore();

    }

    private void hiddenKeyboard(View view) {
        InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
    }

    /**
     * Acts only when the search box is hidden: shows it with a slide-in, empties the text and
     * disables the filter button while searching.
     */
    private void showSearch() {
        if (mSearchBox.getVisibility() == View.GONE) {
            mSearchBox.setVisibility(View.VISIBLE);
            mSearchEdit.setText("");
            mScreen.setEnabled(false);
            mSearchBox.startAnimation(mSearchShowAction);
        }
    }

    /**
     * Acts only when the search box is visible, reversing showSearch and also resetting lastSearch
     * to empty.
     */
    private void hiddenSearch() {
        if (mSearchBox.getVisibility() == View.VISIBLE) {
            mSearchBox.setVisibility(View.GONE);
            mSearchEdit.setText("");
            lastSearch = "";
            mScreen.setEnabled(true);
            mSearchBox.startAnimation(mSearchHiddenAction);
        }
    }

    /**
     * Requests the followed flights with no parameters and resets the paging offset. Success
     * replaces allLists and posts message 1 to redraw. Failure closes the dialog, posts message 5
     * to stop the refresh header and shows a short toast.
     */
    private void refresh() {
        startSize = 0;
        Map<String, String> params = new HashMap<>();
        String queryAttentionList = ShareUtil.getInterntLine() + "/m/queryAttentionListTwoDays";
        Log.e("queryAttentidsdsonLis", queryAttentionList);
        HttpClientRequest.getInstance(mContext).submitVolleyData(params, new HttpClientRequest.SuccessListener() {
            @Override
            public void onSuccess(Object t) {
                List<Flight> newFlights = JsonUtil.getFlightList(t.toString());
                allLists.clear();
                allLists.addAll(newFlights);
                mHandler.sendEmptyMessage(1);
                cancelDialog();
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError volleyError) {
                cancelDialog();
                mHandler.sendEmptyMessage(5);
                volleyError.toString();
                ToastUtil.shortToast(mContext, "网络连接超时");
                Log.e("ListQQQ", "volleyError.toString():" + volleyError.getClass());
            }
        }, "FlightListFragment_refresh", queryAttentionList);
    }

    /**
     * Waits DataConfig.REUPDATEMILL milliseconds on a worker thread, then calls refresh; an
     * interrupt prints the trace and skips the refresh.
     */
    private void refeshAgain() {
        new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    Thread.sleep(DataConfig.REUPDATEMILL);
                    refresh();
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }
            }
        }).start();
    }

    /**
     * Fetches the next 20 flights from flightList2 using the stored search fields. The offset is
     * raised before the request, so after a refresh the first call asks for start=20, length=20.
     * Success posts the page as message 2. The error listener does nothing, so startSize stays
     * advanced.
     */
    private void loadMore() {
        String flightListURL = ShareUtil.getInterntLine() + "/m/flightList2";
        startSize += 20;
        Map<String, String> params = new HashMap<>();
        params.put("start", startSize + "");
        params.put("length", "20");
        params.put("search_flightNO", "");
        params.put("search_startCity", search_startCity);
        params.put("search_endCity", search_endCity);
        params.put("search_date", search_date);
        HttpClientRequest.getInstance(mContext).submitVolleyData(params, new HttpClientRequest.SuccessListener() {
            @Override
            public void onSuccess(Object t) {
                List<Flight> newFlights = JsonUtil.getFlightList(t.toString());
                Message msg = Message.obtain();
                msg.what = 2;
                Bundle data = new Bundle();
                // Bundle stores the list as a Serializable; message 2 casts it back to
                // List<Flight>.
                data.putSerializable(NEW_DATA, (Serializable) newFlights);

                msg.setData(data);
                mHandler.sendMessage(msg);
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError volleyError) {

            }
        }, "FlightListFragment_loadmore", flightListURL);
    }

    private void getData() {
    }


}
