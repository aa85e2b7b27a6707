/*
 * Shows a list of flights handed over by the launching intent and lets the user refresh it, page
 * through it, and open or follow single flights. getData copies the intent's list into allLists
 * and posts message 1. The main-thread handler then copies allLists into showLists, the list the
 * RecyclerAdapter draws. Pull-to-refresh and load-more run on new threads and request pages from
 * the flightList2 endpoint, using the search fields saved by getData. Refresh replaces allLists,
 * while loadMore appends through message 2, and startSize carries the paging offset between these
 * calls. A row's right menu toggles a followed flight number kept as JSON in shared preferences.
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
import cn.sh.cares.csx.adapter.RecyclerAdapter;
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

public class FlightListActivity extends BaseActivity {

	/**
	 * Intent extra key under which goDetails passes the tapped Flight to FlightDetailsActivity.
	 */
	public static final String FLIGHT_DATA = "flightData";

	/**
	 * Bundle key that carries a loaded page from loadMore's success callback to handler case 2.
	 */
	private static final String NEW_DATA = "newData";
	@BindView(R.id.ll_back_flight)
	LinearLayout mBack;
	@BindView(R.id.smrv_flightlist)
	SwipeMenuRecyclerView flightlist;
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
	@BindView(R.id.custom_view)
	XRefreshView refreshView;
	@BindView(R.id.ll_flightlist_screen_parent)
	LinearLayout llFlightlistScreenParent;
	@BindView(R.id.tv_no_flight)
	TextView mNoTips;
	private SqliteOperate mOperate;
	private RecyclerAdapter mAdapter;
	private Context mContext;
	private LoadingDialog dialog;
	private TranslateAnimation mShowAction, mHiddenAction, mSearchShowAction, mSearchHiddenAction;
	private ScreenAdapter regionAdapter, modelAdapter, stateAdapter;
	/**
	 * Page length sent as "length" on each request; loadMore steps startSize by a fixed 20, which
	 * matches this value.
	 */
	private int allSize = 20;
	/**
	 * Offset of the next page: refresh sets it to 0, each loadMore adds 20 before requesting, and
	 * a failed loadMore may take the 20 back.
	 */
	private int startSize = 0;
	private String lastSearch = "";
	private String search_startCity;
	private String search_endCity;
	private String search_date;
	/**
	 * allLists holds the flights loaded so far. showLists is the instance the adapter was built
	 * with, so it is cleared and refilled but never reassigned; otherwise the list on screen would
	 * stop updating.
	 */
	private List<Flight> allLists = new ArrayList<>();
	private List<Flight> showLists = new ArrayList<>();
	private String screenRegion = "";// 地区
	private String screenModel = "";// 机型
	private String screenState = "";// 状态
	/**
	 * The handler is created with the activity on the main thread, so background threads and
	 * callbacks post here to touch views: 0 reloads, 1 shows allLists, 2 appends a page, 3 redraws
	 * rows, and 5 or 6 only stop the refresh header.
	 */
	private Handler mHandler = new Handler() {
		public void handleMessage(android.os.Message msg) {
			switch (msg.what) {
				case 0:
					initDate();
					break;
				case 1:
					cancelDialog();
					refreshView.stopRefresh();
					// Rebuilds showLists from allLists, then switches to the "no flight" text when
					// the result is empty and back to the list otherwise.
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
					Bundle b = msg.getData();
					// The page arrives as a Serializable in the message bundle and is appended to
					// both lists so they stay in step.
					List<Flight> newData = (List<Flight>) b.getSerializable(NEW_DATA);
					allLists.addAll(newData);
					showLists.addAll(newData);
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
		ButterKnife.bind(this);
		// Loads the followed flight numbers into DataConfig.flightMap; if the stored JSON cannot
		// be parsed, the error is printed and flightMap keeps its previous value.
		String followFlight = ShareUtil.getFollowFlight(this);
		try {
			DataConfig.flightMap = JsonUtil.getFollowFlight(followFlight);
		} catch (Exception e) {
			e.printStackTrace();
		}
		// The application context, not the activity, is what refresh and loadMore later hand to
		// ShareUtil and HttpClientRequest.
		mContext = getApplicationContext();
		initAnimotion();
		initXListView();
		clickListener();
		initScreen();
		addEditLimit(mSearchEdit);
		// getData reads the intent extras and queues message 1, whose handling uses the adapter
		// created in initXListView.
		getData();

	}

	private void showDialog() {

		// A new dialog is created on each call, and cancelDialog dismisses only the most recent
		// one held in dialog.
		dialog = new LoadingDialog(this, R.style.LoadingDialog);
		dialog.show();
		
	}

	/**
	 * Does nothing when showDialog has not run yet.
	 */
	private void cancelDialog() {
		if (dialog == null)
			return;
		dialog.dismiss();
	}

	public void addEditLimit(EditText view) {

		// Limits typing to the characters listed in the login_only_can_input string resource and
		// reports a text-password input type to the keyboard.
		view.setKeyListener(new DigitsKeyListener() {
			@Override
			public int getInputType() {
				return InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD;
			}

			@Override
			protected char[] getAcceptedChars() {

				return getStringData(R.string.login_only_can_input).toCharArray();

			}

			public String getStringData(int id) {
				return getResources().getString(id);
			}
		});
	}

	/**
	 * Each filter grid gets its own ScreenAdapter over the matching option list in DataConfig.
	 */
	private void initScreen() {
		regionAdapter = new ScreenAdapter(DataConfig.regions);
		modelAdapter = new ScreenAdapter(DataConfig.models);
		stateAdapter = new ScreenAdapter(DataConfig.status);
		mRegion.setAdapter(regionAdapter);
		mModel.setAdapter(modelAdapter);
		mState.setAdapter(stateAdapter);
	}

	private void initXListView() {
		LinearLayoutManager mLayoutManager = new LinearLayoutManager(this);
		flightlist.setLayoutManager(mLayoutManager);
		mAdapter = new RecyclerAdapter(this,showLists);
		flightlist.setAdapter(mAdapter);
		// Row taps open the details page; the right swipe menu toggles following that flight.
		mAdapter.setOnOperationListener(new RecyclerAdapter.OnOperationListener() {
			@Override
			public void OnClickListener(int size,Flight flight) {
				goDetails(flight);
			}

			@Override
			public void onRightMenuClick(Flight flight) {
				setFollow(flight);
			}
		});
		// Load-more is triggered by pulling up, and neither refresh nor load-more starts on its
		// own.
		refreshView.setPullLoadEnable(true);
		refreshView.setSilenceLoadMore();
		refreshView.setAutoRefresh(false);
		refreshView.setAutoLoadMore(false);
		refreshView.setBackgroundColor(getResources().getColor(R.color.flightlist_background));
		// The header shows the time saved by the last refresh, read back from preferences.
		long refreshTime = ShareUtil.getRefreshTime(mContext);
		refreshView.restoreLastRefreshTime(refreshTime);
		refreshView.setPinnedTime(0);
		refreshView.setXRefreshViewListener(new XRefreshView.XRefreshViewListener() {

			@Override
			public void onRefresh() {
				// The request is started off the main thread, and the refresh time is stored right
				// after refresh() returns.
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
			public void onLoadMore(boolean isSilence) {
				new Thread() {
					@Override
					public void run() {
						loadMore();
					}
				}.start();
			}

			@Override
			public void onRelease(float direction) {
			}

			@Override
			public void onHeaderMove(double headerMovePercent, int offsetY) {

			}

		});
		refreshView.setMoveForHorizontal(true);
	}

	@Override
	protected void onResume() {
		super.onResume();
		// FlightDetailsActivity leaves the flight it changed in the static mFlightAA. Its follow
		// flag is copied onto the list entry with the same id, and the static is cleared so the
		// change is applied once.
		if (FlightDetailsActivity.mFlightAA != null && showLists != null) {
			for (Flight m : showLists) {
				if (FlightDetailsActivity.mFlightAA.getId() == m.getId()) {
					m.setAttentionFlag(FlightDetailsActivity.mFlightAA.getAttentionFlag());
					break;
				}
			}
			FlightDetailsActivity.mFlightAA = null;
		}
		// Redraws the rows 500 ms later through handler case 3, from a background thread that only
		// waits.
		new Thread(new Runnable() {
			@Override
			public void run() {
				try {
					Thread.sleep(500);
					mHandler.sendEmptyMessage(3);
				} catch (InterruptedException e) {
					e.printStackTrace();
				}
			}
		}).start();
	}

	private void goDetails(Flight myDetails) {
		// Without this permission code the tap does nothing.
		if (!Powers.isPower(20100000L)) {
			return;
		}

		// Picks the dispatch city id from the flight's cities. Both in and out city set gives
		// middleCityId, only an in city gives endCityId, and a null or empty in city gives
		// startCityId whatever the out city holds.
		if (myDetails.getmInCity() != null && !myDetails.getmInCity().equals("")) {
			if (myDetails.getmOutCity() != null && !myDetails.getmOutCity().equals("")) {
				DataConfig.DispatchID = DataConfig.middleCityId;
			} else {
				DataConfig.DispatchID = DataConfig.endCityId;
			}
		} else {
			DataConfig.DispatchID = DataConfig.startCityId;
		}

		Intent intent = new Intent(this, FlightDetailsActivity.class);
		intent.putExtra(FLIGHT_DATA, myDetails);
		startActivity(intent);
		// With a single result the list closes after opening details, so going back skips it.
		if (showLists.size() == 1) {
			this.finish();
		}
	}


	/**
	 * Toggles a flight in the followed set, rereading the stored JSON (a parse failure starts from
	 * an empty map) and writing the map back on the same background thread. A number like
	 * "AB12/CD34" toggles key "CD34" with value "1", and one without a slash toggles the whole
	 * number with value "0". A slash that does not split into exactly two parts leaves the map as
	 * it was.
	 */
	private void setFollow(final Flight mDetails) {
		new Thread(new Runnable() {
			@Override
			public void run() {
				String s = ShareUtil.getFollowFlight(FlightListActivity.this);
				Map<String, String> map = null;
				try {
					map = JsonUtil.getFollowFlight(s);
				} catch (Exception e) {
					e.printStackTrace();
				}
				if (map == null) {
					map = new HashMap<>();
				}
				Log.e("AAA", "flightMap:" + map);
				if(mDetails!=null){
					String fNum = mDetails.getfNum();
					if (fNum.contains("/")) {
						String[] split = fNum.split("/");
						if (split.length == 2) {
							String s1 = split[1];
							if (map != null && map.keySet().contains(s1)) {
								map.remove(s1);
							} else {
								map.put(s1, "1");
							}
						}
					} else {
						if (map != null && map.keySet().contains(fNum)) {
							map.remove(fNum);
						} else {
							map.put(fNum, "0");
						}
					}
					String follow = JsonUtil.toJson(map);
					ShareUtil.setFollowFlight(FlightListActivity.this, follow);
				}

			}
		}).start();
	}


	/**
	 * 设置页面点击事件的监听
	 */
	private void clickListener() {
		llFlightlistScreenParent.setOnClickListener(new ViewClick());
		mConfirm.setOnClickListener(new ViewClick());
		mCancel.setOnClickListener(new ViewClick());
		mSearchBack.setOnClickListener(new ViewClick());
		mClearScreen.setOnClickListener(new ViewClick());

		// The back bar closes the list.
		mBack.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				FlightListActivity.this.finish();
			}
		});

	}

	class ViewClick implements View.OnClickListener {
		@Override
		public void onClick(View v) {
			switch (v.getId()) {

			}
		}
	}

	/**
	 * Empties the loaded flights and fetches the first page again on a new thread.
	 */
	private void initDate() {
		allLists.clear();
		new Thread() {
			@Override
			public void run() {
				refresh();
				mHandler.sendEmptyMessage(7);
			}
		}.start();
	}

	/**
	 * The show and hide pair slides a view down from one own height above and back up over 300 ms.
	 * The search pair slides the box in from its full width to the right and back out over 250 ms.
	 */
	private void initAnimotion() {

		mShowAction = new TranslateAnimation(Animation.RELATIVE_TO_SELF, 0.0f, Animation.RELATIVE_TO_SELF, 0.0f, Animation.RELATIVE_TO_SELF, -1.0f, Animation.RELATIVE_TO_SELF, 0.0f);
		mShowAction.setDuration(300);
		mHiddenAction = new TranslateAnimation(Animation.RELATIVE_TO_SELF, 0.0f, Animation.RELATIVE_TO_SELF, 0.0f, Animation.RELATIVE_TO_SELF, 0.0f, Animation.RELATIVE_TO_SELF, -1.0f);
		mHiddenAction.setDuration(300);
		mSearchShowAction = new TranslateAnimation(Animation.RELATIVE_TO_SELF, 1f, Animation.RELATIVE_TO_SELF, 0f, Animation.RELATIVE_TO_SELF, 0, Animation.RELATIVE_TO_SELF, 0);
		mSearchShowAction.setDuration(250);
		mSearchHiddenAction = new TranslateAnimation(Animation.RELATIVE_TO_SELF, 0f, Animation.RELATIVE_TO_SELF, 1f, Animation.RELATIVE_TO_SELF, 0, Animation.RELATIVE_TO_SELF, 0);
		mSearchHiddenAction.setDuration(250);
	}


	/**
	 * Saves the departure, destination and date from the intent for later requests. It then shows
	 * the intent's serializable "flightList" as the first page without a network call; the intent
	 * must carry that list, or this method throws.
	 */
	private void getData() {
		showDialog();
		Map<String, String> map = new HashMap<>();
		Intent intent = getIntent();
		String dep_code = intent.getStringExtra("dep_code");
		search_startCity = dep_code;
		String des_code = intent.getStringExtra("des_code");
		search_endCity = des_code;
		String flight_date = intent.getStringExtra("flight_date");
		search_date = flight_date;
		map.put("start", startSize + "");
		map.put("length", allSize + "");
		map.put("search_flightNO", intent.getStringExtra("flight_num"));
		map.put("search_startCity", intent.getStringExtra("dep_code"));
		map.put("search_endCity", intent.getStringExtra("des_code"));
		map.put("search_date", intent.getStringExtra("flight_date"));
		map.put("search_airline", intent.getStringExtra("airline"));
		Bundle extras = intent.getExtras();
		List<Flight> flightList = (List<Flight>) extras.getSerializable("flightList");
		allLists.clear();
		allLists.addAll(flightList);
		mHandler.sendEmptyMessage(1);
	}


	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Dismisses the dialog so it is not left attached to a finished activity, then stops any
		// running header or footer animation.
		cancelDialog();
		if (refreshView == null)
			return;
		refreshView.stopRefresh();
		refreshView.stopLoadMore();

	}

	/**
	 * Hides the soft keyboard for the window that holds v.
	 */
	private void hiddenKeyboard(View v) {
		InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
		imm.hideSoftInputFromWindow(v.getWindowToken(), 0);
	}

	/**
	 * Acts only when the box is hidden: the screen button is disabled while searching, and the
	 * text starts empty.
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
	 * Acts only when the box is shown: it re-enables the screen button and forgets the last search
	 * text.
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
	 * Reloads from offset 0 with the saved search fields. Success replaces allLists and shows it
	 * through message 1. A failure dismisses the dialog, stops the header through message 5 and
	 * shows a timeout toast.
	 */
	private void refresh() {
		startSize = 0;
		Map<String, String> map = new HashMap<>();
		map.put("start", startSize + "");
		map.put("length", allSize + "");
		// the search's flight number and airline too, or a refresh would widen the result
		map.put("search_flightNO", extra("flight_num"));
		map.put("search_airline", extra("airline"));
		map.put("search_startCity", search_startCity);
		map.put("search_endCity", search_endCity);
		map.put("search_date", search_date);
		// The server base is read from ShareUtil on each call, so a changed setting applies to the
		// next request.
		String url = ShareUtil.getInterntLine() + "/m/flightList2";
		HttpClientRequest.getInstance(mContext).submitVolleyData(map, new HttpClientRequest.SuccessListener() {
			@Override
			public void onSuccess(Object response) {
				List<Flight> newData = JsonUtil.getFlightList(response.toString());
				allLists.clear();
				allLists.addAll(newData);
				mHandler.sendEmptyMessage(1);
			}
		}, new Response.ErrorListener() {
			@Override
			public void onErrorResponse(VolleyError volleyError) {
				cancelDialog();
				mHandler.sendEmptyMessage(5);
				String s = volleyError.toString();
				ToastUtil.shortToast(mContext, "网络连接超时");
				Log.e("ListQQQ", "volleyError.toString():" + volleyError.getClass());
			}
		}, "FlightListFragment_refresh", url);

	}

	/**
	 * Waits DataConfig.REUPDATEMILL milliseconds on a new thread, then refreshes; if the sleep is
	 * interrupted, no refresh happens.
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
	 * Returns an empty string for a missing extra, so these two request fields are never null.
	 */
	private String extra(String name) {
		String value = getIntent().getStringExtra(name);
		return value == null ? "" : value;
	}

	/**
	 * Requests the next page: with startSize at 0 after a refresh, the first call sends start=20,
	 * length=20, and the next sends start=40. Success hands the page to handler case 2 to be
	 * appended.
	 */
	private void loadMore() {
		String url = ShareUtil.getInterntLine() + "/m/flightList2";
		startSize = startSize + 20;
		final Map<String, String> map = new HashMap<>();
		map.put("start", startSize + "");
		map.put("length", allSize + "");
		// the search's flight number and airline too, or a refresh would widen the result
		map.put("search_flightNO", extra("flight_num"));
		map.put("search_airline", extra("airline"));
		map.put("search_startCity", search_startCity);
		map.put("search_endCity", search_endCity);
		map.put("search_date", search_date);
		HttpClientRequest.getInstance(mContext).submitVolleyData(map, new HttpClientRequest.SuccessListener() {
			@Override
			public void onSuccess(Object response) {
				List<Flight> newData = JsonUtil.getFlightList(response.toString());
				android.os.Message message = android.os.Message.obtain();
				message.what = 2;
				Bundle b = new Bundle();
				// The cast needs the parsed list to implement Serializable; otherwise it throws
				// ClassCastException.
				b.putSerializable(NEW_DATA, (Serializable) newData);
				message.setData(b);
				mHandler.sendMessage(message);
			}
		}, new Response.ErrorListener() {
			@Override
			public void onErrorResponse(VolleyError volleyError) {
				// Posts to the main thread, where the footer view is stopped.
				mHandler.post(new Runnable() {
					@Override
					public void run() {
						// Only step back if no refresh has reset the offset since this request.
						if (String.valueOf(startSize).equals(map.get("start"))) {
							// Example: a request sent with start "40" while startSize is still 40
							// steps back to 20; if a refresh meanwhile set it to 0, "0" differs
							// from "40" and 0 is kept.
							startSize = startSize - 20;
						}
						refreshView.stopLoadMore();
					}
				});
				Log.e("ListQQQ", "volleyError.toString():" + volleyError.getClass());
			}
		}, "FlightListFragment_loadmore", url);
	}
}
