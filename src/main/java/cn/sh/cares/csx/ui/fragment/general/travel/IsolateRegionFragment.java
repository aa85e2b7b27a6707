/*
 * Shows near and far travel counts from DataConfig as two full-height lists, two total labels and
 * one combined bar graph. getData points the fields at the shared DataConfig lists and runs
 * formatData. formatData merges near then far entries, scales each count against the largest into
 * one-decimal bar heights, and posts message 0. The handler then fills the labels, lists and
 * graph. initHandler must run before getData, or formatData finds no handler and nothing is drawn.
 */
package cn.sh.cares.csx.ui.fragment.general.travel;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import cn.sh.cares.csx.R;
import cn.sh.cares.csx.adapter.IsolateAdapter;
import cn.sh.cares.csx.custom.BarGraphView;
import cn.sh.cares.csx.utils.DataConfig;
import cn.sh.cares.csx.vo.general.HourToCount;

import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

/**
 * 出行点分布
 * 
 */
public class IsolateRegionFragment extends Fragment {
	/**
	 * Screen width in pixels less 90, set in onCreateView and handed to the bar graph on each
	 * redraw.
	 */
	private float mWidth;
	@BindView(R.id.lv_isolateregion_near)
	ListView mRegionNear;
	@BindView(R.id.lv_isolateregion_far)
	ListView mRegionFar;
	@BindView(R.id.tv_isolate_region_near)
	TextView mNearGate;
	@BindView(R.id.tv_isolate_region_far)
	TextView mFarGate;
	@BindView(R.id.lcv_isolate_region)
	BarGraphView mBarGraph;
	private Handler mHandler;

	/**
	 * After getData these point at the same list objects as mNears and mFars; they feed the two
	 * list adapters.
	 */
	private List<HourToCount> nearHours = new ArrayList<HourToCount>();
	private List<HourToCount> farHours = new ArrayList<HourToCount>();
	private List<HourToCount> mNears = new ArrayList<HourToCount>();
	private List<HourToCount> mFars = new ArrayList<HourToCount>();
	/**
	 * Near entries followed by far entries, rebuilt on every formatData call.
	 */
	private List<HourToCount> mAlls = new ArrayList<HourToCount>();
	/**
	 * max is the largest count and min is fixed at 0. nearPosition is the index in mAlls of the
	 * last near entry, or -1 when there is no near data.
	 */
	private int max, min, nearPosition = 0;
	private float warning;// 阈值
	private IsolateAdapter mNearAdapter;
	private IsolateAdapter mFarAdapter;
	/**
	 * Parallel lists with one x label and one scaled height per mAlls entry whose hour is
	 * non-null.
	 */
	private List<String> regionXDatas = new ArrayList<String>();
	private List<Float> barList = new ArrayList<Float>();

	@Override
	public View onCreateView(LayoutInflater inflater,
			@Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.fragment_isolateregion, null);
		ButterKnife.bind(this, view);
		view.setFocusable(true);
		view.setFocusableInTouchMode(true);
		view.requestFocus();
		initHandler();
		// getData only posts the redraw, which runs after this method returns, so mWidth below is
		// already set when initBarGraph reads it.
		getData();
		mWidth = ((WindowManager) getActivity().getSystemService(
				Context.WINDOW_SERVICE)).getDefaultDisplay().getWidth() - 90;
		return view;
	}

	/**
	 * 初始化handler
	 */
	private void initHandler() {
		mHandler = new Handler() {
			public void handleMessage(Message msg) {
				if (msg.what == 0) {
					try {
						mFarGate.setText("" + DataConfig.count(mFars, "")); // 门槛
						mNearGate.setText("" + DataConfig.count(mNears, ""));
						initListview();
						initBarGraph();
					} catch (Exception e) {
						Log.e("IsolateRegionFragment", "redraw failed", e);
					}
				}
			}
		};
	}

	// 读取数据
	public void getData() {
		// Plain reference assignment, so later changes to the DataConfig lists show up here
		// without copying.
		mNears = DataConfig.travelByRegion_near;
		mFars = DataConfig.travelByRegion_far;
		nearHours = mNears;
		farHours = mFars;

		try {
			formatData();
		} catch (Exception e) {
			Log.e("IsolateRegionFragment", "formatData failed", e);
		}

	}

	/**
	 * 重新整合近、远处数据
	 */
	private void formatData() {
		// Cleared first so repeated calls rebuild the lists rather than append to them.
		mAlls.clear();
		regionXDatas.clear();
		barList.clear();
		// 按门槛合并
		mAlls.addAll(mNears);
		mAlls.addAll(mFars);
		List<Integer> nums = new ArrayList<Integer>();
		for (int i = 0; i < mAlls.size(); i++) {
			// Entries with a null hour are skipped in both lists together, keeping nums and
			// regionXDatas the same length.
			if (null != mAlls.get(i).getHour()) {
				nums.add(mAlls.get(i).getCount());
				regionXDatas
						.add(mAlls.get(i).getHour() == null ? "" : mAlls.get(i)
								.getHour());
			}
		}

		int mxNum = DataConfig.getMax(nums);
		for (int i = 0; i < nums.size(); i++) {
			// Height relative to the largest count, rounded to one decimal below. For example, a
			// count of 3 with a maximum of 8 gives 0.375, which is formatted as "0.4".
			float wgt = (float) nums.get(i) / (float) mxNum;
			// Locale.US forces a '.' decimal separator, so Float.parseFloat can read the formatted
			// text back.
			String kk = new DecimalFormat("#.#", new DecimalFormatSymbols(Locale.US)).format(wgt);
			barList.add(Float.parseFloat(kk));
		}
		max = mxNum;
		min = 0;
		warning = 0;
		// For example, 4 near entries give 3, the index where near bars end and far bars begin in
		// mAlls.
		nearPosition = mNears.size() - 1;
		// Views are redrawn only through the handler.
		if (null != mHandler) {
			mHandler.sendEmptyMessage(0);
		}
	}

	/**
	 * 绑定list
	 */
	private void initListview() {
		mNearAdapter = new IsolateAdapter(nearHours);
		mRegionNear.setAdapter(mNearAdapter);
		setListViewHeight(mRegionNear);
		// 远处Adapter
		mFarAdapter = new IsolateAdapter(farHours);
		mRegionFar.setAdapter(mFarAdapter);
		setListViewHeight(mRegionFar);
	}

	/**
	 * 绑定GraphView
	 */
	private void initBarGraph() {
		mBarGraph.setDatas(regionXDatas, barList);
		mBarGraph.setNum(max, min, warning + "");
		mBarGraph.setPosition(nearPosition);
		mBarGraph.setWidth(mWidth);
		mBarGraph.setBarPaintColor(0xffadddf8);
		mBarGraph.setFarPaintColor(0xffb3d35e);
		mBarGraph.setDashColor(0x0);
		mBarGraph.startDraw();
	}

	/**
	 * 设置listview高度
	 */
	public void setListViewHeight(ListView listView) {
		// 获取ListView对应的Adapter
		ListAdapter listAdapter = listView.getAdapter();
		if (listAdapter == null) {
			return;
		}
		int totalHeight = 0;
		for (int i = 0, len = listAdapter.getCount(); i < len; i++) { // listAdapter.getCount()返回数据项的数目
			View listItem = listAdapter.getView(i, null, listView);
			// Zero specs mean UNSPECIFIED in both directions, so each row reports its natural
			// height.
			listItem.measure(0, 0); // 计算子项View 的宽高
			totalHeight += listItem.getMeasuredHeight(); // 统计所有子项的总高度
		}

		ViewGroup.LayoutParams params = listView.getLayoutParams();
		// Adds one divider between each pair of rows. For example, 3 rows of 40px with a 2px
		// divider give 120 + 2*2 = 124, and an empty adapter gives 0.
		params.height = totalHeight
				+ (listView.getDividerHeight() * Math.max(0, listAdapter.getCount() - 1));
		// listView.getDividerHeight()获取子项间分隔符占用的高度
		// params.height最后得到整个ListView完整显示需要的高度
		listView.setLayoutParams(params);
	}

}
