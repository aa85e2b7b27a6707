/*
 * Shows passenger counts for the isolation area, taken from the shared DataConfig snapshots:
 * planned and actual arrivals and departures as vertical bars scaled to one common maximum, plus
 * check-in, security, boarding and related counts as text. Two paths lead into getData, which
 * copies the snapshots, redraws the bars and rewrites the labels. One is a self-rescheduling
 * message on mHandler, started by setUserVisibleHint and onResume and stopped by onStop. The other
 * is a local broadcast receiver, registered only while the view exists and the page is visible.
 * onCreateView must set localBroadcastManager and isCreate before lazyLoad runs, because
 * initReceiver depends on both.
 */
package cn.sh.cares.csx.ui.fragment.general.travel;

import android.annotation.SuppressLint;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.Nullable;
import android.support.v4.content.LocalBroadcastManager;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import cn.sh.cares.csx.R;
import cn.sh.cares.csx.custom.DashLineView;
import cn.sh.cares.csx.custom.VerticalLineView;
import cn.sh.cares.csx.ui.activity.CSXWebViewActivity;
import cn.sh.cares.csx.ui.activity.general.travel.HourDistributionActivity;
import cn.sh.cares.csx.ui.activity.general.travel.IsolateActivity;
import cn.sh.cares.csx.ui.fragment.LazyFragment;
import cn.sh.cares.csx.utils.DataConfig;
import cn.sh.cares.csx.utils.Powers;
import cn.sh.cares.csx.utils.ShareUtil;
import cn.sh.cares.csx.vo.IsolateTravel;
import cn.sh.cares.csx.vo.WillTravel;
import cn.sh.cares.csx.vo.general.IsolateAll;

import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

public class IsolateFragment extends LazyFragment {
	@BindView(R.id.vlv_isolate_arrival_plan)
	VerticalLineView arrivalPlan;
	@BindView(R.id.vlv_isolate_arrival_actual)
	VerticalLineView arrivalActual;
	@BindView(R.id.vlv_isolate_departure_plan)
	VerticalLineView departurePlan;
	@BindView(R.id.vlv_isolate_departure_actual)
	VerticalLineView departureActual;
	@BindView(R.id.dlv_isolate_mark)
	DashLineView mMark;
	@BindView(R.id.ll_isolate_arrival)
	LinearLayout mArrivalParent;
	@BindView(R.id.ll_isolate_arrival1)
	LinearLayout mArrivalParent1;
	@BindView(R.id.ll_isolate_dep)
	LinearLayout mDepParent;
	@BindView(R.id.tv_isolate_arrival_time)
	TextView mArrivalTime;
	@BindView(R.id.tv_isolate_departure_time)
	TextView mDepartureTime;
	@BindView(R.id.tv_isolate_arrival_number)
	TextView mArrival;
	@BindView(R.id.tv_isolate_departure_number)
	TextView mDeparture;
	@BindView(R.id.tv_isolate_peoplenum)
	TextView mIsolate;
	@BindView(R.id.tv_isolate_maxnum)
	TextView mMaxNum;
	@BindView(R.id.tv_isolate_minnum)
	TextView mMinNum;
	@BindView(R.id.tv_isolate_checknum)
	TextView checkinum;
	@BindView(R.id.tv_isolate_checkonnum)
	TextView checkonum;
	@BindView(R.id.tv_isolate_yzjwaj)
	TextView yzjwaj;
	@BindView(R.id.tv_isolate_overout)
	TextView overout;
	@BindView(R.id.tv_isolate_travelimage)
	TextView IsolateTravelimage;
	/**
	 * Bar colours, read from resources on each bar redraw.
	 */
	private int planColor;
	private int actualColor;
	/**
	 * Top of the bar scale, shown in mMaxNum; every bar rate is a count divided by this.
	 */
	private int max; // 最大值
	/**
	 * Bottom label of the scale; initVerticalLineView always sets it to 0.
	 */
	private int min; // 最小值

	/**
	 * These start as empty objects but are replaced by the DataConfig references on every getData,
	 * so they may become null.
	 */
	private IsolateTravel mTravel = new IsolateTravel();
	private WillTravel mWill = new WillTravel();
	private IsolateAll mAll = new IsolateAll();
	/**
	 * Server base address read in onCreateView and prefixed to the distribution-map page path.
	 */
	String baseurl;

	protected DataChangeReceiver receiver;
	protected IntentFilter intentFilter;
	private Handler handler = new Handler();
	// 每40秒刷新一次数据
	@SuppressLint("HandlerLeak")
	private Handler mHandler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			if (msg.what == MSG_ID) {
				getData();
				mHandler.sendEmptyMessageDelayed(MSG_ID, 40 *
						1000);
			}
		}
	};

	private static final int MSG_ID = 101;

	@Override
	public View onCreateView(LayoutInflater arg0, @Nullable ViewGroup arg1, @Nullable Bundle arg2) {
		// Inflated with no parent, so the layout is not attached here; the fragment manager
		// attaches the returned view.
		View v = arg0.inflate(R.layout.fragment_isolate, null);
		ButterKnife.bind(this, v);
		// Must be set before lazyLoad below, since initReceiver registers through it.
		localBroadcastManager = LocalBroadcastManager.getInstance(getActivity());
		baseurl = ShareUtil.getInterntLine();
		// Set before lazyLoad so its isCreate check can pass on this first call.
		isCreate = true;
		// The pager marks its first page visible before the view exists, so register now.
		lazyLoad();
		return v;
	}

	protected LocalBroadcastManager localBroadcastManager;

	/**
	 * Reads the latest snapshots from DataConfig rather than fetching anything itself; callers are
	 * the refresh handler and the broadcast receiver.
	 */
	public void getData() {
		mTravel = DataConfig.mTravel;
		mWill = DataConfig.mWill;
		mAll = DataConfig.mIsolateAll;
		try {
			if (mTravel != null) {
				// The bars and arrival/departure texts are redrawn only when a planned-arrival
				// count is present; otherwise they keep their last values while the labels below
				// are still refreshed.
				if (mTravel.getPlanInPsn() != null && !mTravel.getPlanInPsn().equals("")) {
					// Shown as planned/actual, e.g. plan "120" and real "95" gives "120/95".
					mArrival.setText(mTravel.getPlanInPsn() + "/" + mTravel.getRealInPsn());
					mDeparture.setText(mTravel.getPlanOutPsn() + "/" + mTravel.getRealOutPsn());
					initVerticalLineView();
					mArrivalTime.setText(mWill.getWillInPsn());
					mDepartureTime.setText(mWill.getWillOutPsn());
				}
			}
			// initView and setText run after the bars so that setText shows the max just computed.
			// Any exception, e.g. a non-numeric count in Integer.parseInt, ends the refresh at
			// that point and leaves the remaining views as they were.
			initView();
			setText();
		} catch (Exception e) {
		}
	}

	/**
	 * 初始化view
	 */
	private void initView() {
		mIsolate.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if (Powers.isPower(Long.parseLong("10302000"))){
					Intent intent = new Intent(getActivity(), IsolateActivity.class);
					startActivity(intent);
				}
			}
		});

		mArrivalParent.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if (Powers.isPower(Long.parseLong("10301000"))) {
				Intent intent = new Intent(getActivity(),
						HourDistributionActivity.class);
				startActivity(intent);
				}
			}
		});

		mArrivalParent1.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if (Powers.isPower(Long.parseLong("10301000"))) {
					Intent intent = new Intent(getActivity(),
							HourDistributionActivity.class);
					startActivity(intent);
				}
			}
		});

		mDepParent.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if (Powers.isPower(Long.parseLong("10301000"))) {
				Intent intent = new Intent(getActivity(),
						HourDistributionActivity.class);
				startActivity(intent);
				}
			}
		});
		IsolateTravelimage.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if (Powers.isPower(Long.parseLong("10301000"))) {
					Intent intent = new Intent(getActivity(), CSXWebViewActivity.class);
					intent.putExtra("TITLE_EXTRA", "隔离区旅客分布图");
					// The page is loaded inside CSXWebViewActivity, which receives the title and
					// URL through these extras.
					intent.putExtra("URL_EXTRA", baseurl + "/bmap/passengerDynamic/mobile");
					startActivity(intent);
				}
			}
		});
	}

	/**
	 * 飞机垂直的图
	 */
	private void initVerticalLineView() {
		planColor = getActivity().getResources().getColor(R.color.paint_plan);
		actualColor = getActivity().getResources().getColor(R.color.paint_actual);
		List<Integer> l = new ArrayList<Integer>();

		l.add(Integer.parseInt(mTravel.getPlanInPsn()));
		l.add(Integer.parseInt(mTravel.getPlanOutPsn()));
		l.add(Integer.parseInt(mTravel.getRealInPsn()));
		l.add(Integer.parseInt(mTravel.getRealOutPsn()));

		max = DataConfig.getMaxY(l);
		min = 0;
		// 计划到达
		arrivalPlan.setRate(formatFloat(max, Integer.parseInt(mTravel.getPlanInPsn())));// 占比例
		arrivalPlan.setPaintColor(planColor); // 设置颜色
		arrivalPlan.startDraw();
		// 实际到达
		arrivalActual.setRate(formatFloat(max, Integer.parseInt(mTravel.getRealInPsn())));
		arrivalActual.setPaintColor(actualColor); // 设置颜色
		arrivalActual.startDraw();
		// 计划出发
		departurePlan.setRate(formatFloat(max, Integer.parseInt(mTravel.getPlanOutPsn())));
		departurePlan.setPaintColor(planColor); // 设置颜色
		departurePlan.startDraw();
		// 实际出发
		departureActual.setRate(formatFloat(max, Integer.parseInt(mTravel.getRealOutPsn())));
		departureActual.setPaintColor(actualColor); // 设置颜色
		departureActual.startDraw();
		// 竖虚线
		mMark.setRate(formatFloat(max, Integer.parseInt(mTravel.getRealOutPsn())), Integer.parseInt(mTravel.getRealOutPsn()));// 占比例
		mMark.setPaintColor(0); // 设置颜色
		mMark.startDraw();
	}

	/**
	 * Returns Psn/max1 rounded to two decimals, e.g. 1/3 gives 0.33; a zero max gives 0 instead of
	 * dividing by zero.
	 */
	private float formatFloat(int max1, int Psn) {
		if (max1 == 0) {
			return 0f;
		}
		// Locale.US fixes '.' as the decimal separator, which Float.parseFloat needs; a locale
		// with a decimal comma would make the parse fail.
		DecimalFormat df = new DecimalFormat("##0.00", new DecimalFormatSymbols(Locale.US));
		return Float.parseFloat(df.format((float) Psn / max1));
	}

	/**
	 * Null counts are shown as "0"; the paired labels use the "first/second" form, e.g.
	 * check-in/not-checked-in.
	 */
	private void setText() {
		mIsolate.setText(getString(R.string.all_isolate) + (mAll.getGlqInPsnCnt() == null ? "0" : mAll.getGlqInPsnCnt()) + getString(R.string.all_people));
		mMaxNum.setText("" + max);
		mMinNum.setText("" + min);
		overout.setText(mTravel.getPassenPsn() == null ? "0" : mTravel.getPassenPsn());
		checkinum.setText((mTravel.getCheckInPsn() == null ? "0" : mTravel.getCheckInPsn()) + "/" + (mTravel.getNotCheckInPsn() == null ? "0" : mTravel.getNotCheckInPsn()));
		checkonum.setText((mTravel.getSecurityCheckPsn() == null ? "0" : mTravel.getSecurityCheckPsn()) + "/" + (mTravel.getBoardingPsn() == null ? "0" : mTravel.getBoardingPsn()));
		yzjwaj.setText(mTravel.getCheckInNoSecurityCheckPsn() == null ? "0" : mTravel.getCheckInNoSecurityCheckPsn());
	}

	private void initReceiver() {
		// The null check keeps repeated lazyLoad calls from registering a second receiver.
		if(receiver==null) {
			intentFilter = new IntentFilter();
			intentFilter.addAction("com.taocares.vomma.isolateaction");
			receiver = new DataChangeReceiver();
			localBroadcastManager.registerReceiver(receiver, intentFilter);
		}
	}

	/**
	 * Safe to call more than once; it only unregisters a receiver that is currently registered.
	 */
	private void unReceiver() {
		if(receiver!=null) {
			localBroadcastManager.unregisterReceiver(receiver);
			// Reset so the next lazyLoad registers again.
			receiver = null;
		}
	}

	@Override
	protected void lazyLoad() {
		// Registers only when the view exists (isCreate) and the inherited visibility flag is set;
		// it may be reached from onCreateView or from visibility changes.
		if (isCreate && isVisible)
			initReceiver();
	}

	@Override
	protected void unLazyLoad() {
		// Drops the receiver when the page is hidden but its view still exists.
		if (isCreate && !isVisible) {
			unReceiver();
		}
	}

	@Override
	public void setUserVisibleHint(boolean isVisibleToUser) {
		super.setUserVisibleHint(isVisibleToUser);
		Log.e("CsetUserVisibleHint",isVisibleToUser+"");
		// Clears any pending refresh first, so showing the page starts exactly one new chain and
		// hiding it stops the chain.
		mHandler.removeMessages(MSG_ID);
		if (isVisibleToUser)
		mHandler.sendEmptyMessage(MSG_ID);
	}

	@Override
	public void onResume() {
		Log.e("CsetUserVisibleHintonRes","onResume");
		// Restarts the chain with an immediate refresh, again removing pending messages to keep a
		// single chain.
		mHandler.removeMessages(MSG_ID);
		mHandler.sendEmptyMessage(MSG_ID);
		super.onResume();
	}

	@Override
	public void onStop() {
		super.onStop();
		// Stops the periodic refresh; onResume starts it again.
		mHandler.removeMessages(MSG_ID);
		Log.e("CsetUserVisibleHintonsto","onStop");
	}

	@Override
	public void onDestroyView() {
		// Unregisters first and clears isCreate so that no later lazyLoad registers against a view
		// that no longer exists, until onCreateView runs again.
		unReceiver();
		isCreate = false;
		super.onDestroyView();
	}

	/**
	 * True between onCreateView and onDestroyView.
	 */
	private boolean isCreate = false;

	/**
	 * Each broadcast matching the filter's action triggers a full getData on the registering
	 * thread.
	 */
	class DataChangeReceiver extends BroadcastReceiver {
		@Override
		public void onReceive(Context context, Intent intent) {
			getData();
		}
	}
}
