/*
 * Shows hourly passenger counts for arrivals and departures against a threshold. Three requests
 * run in parallel, for arrivals, departures and the threshold, and each sets its own flag. The
 * last of the three to succeed posts message 0. The handler then rebuilds the row list, the two
 * chart series and the hour labels, and derives the scale. The result goes to a
 * HourDistributionAdapter together with the threshold object.
 */
package cn.sh.cares.csx.ui.fragment.flightnum;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ListView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;

import cn.sh.cares.csx.R;
import cn.sh.cares.csx.adapter.HourDistributionAdapter;
import cn.sh.cares.csx.ui.fragment.BaseFragment;
import cn.sh.cares.csx.utils.DataConfig;
import cn.sh.cares.csx.utils.JsonUtil;
import cn.sh.cares.csx.utils.ShareUtil;
import cn.sh.cares.csx.vo.HourDistribution;
import cn.sh.cares.csx.vo.general.HourToCount;
import cn.sh.cares.csx.vo.general.TravelThreshold;
import cn.sh.cares.csx.volley.request.HttpClientRequest;

import com.android.volley.Response;
import com.android.volley.VolleyError;

import java.util.ArrayList;
import java.util.List;

public class Flightnum_persion extends BaseFragment {
	@BindView(R.id.lv_flightnum_persion)
	ListView mHour;
	private HourDistributionAdapter mAdapter;
	private List<HourDistribution> hours = new ArrayList<HourDistribution>();
	private List<List<Integer>> lineList = new ArrayList<List<Integer>>();
	/**
	 * Arrival counts per hour, in the order of inDatas. This is the first series in lineList.
	 */
	private List<Integer> arrDatas = new ArrayList<Integer>();
	/**
	 * Departure counts read at the same indexes as arrivals. This is the second series in
	 * lineList.
	 */
	private List<Integer> depDatas = new ArrayList<Integer>();
	private List<Integer> nldemo = new ArrayList<Integer>();
	private List<HourToCount> inDatas = new ArrayList<HourToCount>();
	private List<HourToCount> outDatas = new ArrayList<HourToCount>();
	private List<String> xDatas = new ArrayList<String>();
	private int max;
	private int min;
	private int warning;
	private boolean inOk;
	private boolean outOk;
	private boolean thresholdOk;
	private int maxY;
	private Context mContext;
	private float mWidth;
	/**
	 * Starts as an empty TravelThreshold and is replaced once the threshold request returns more
	 * than two characters.
	 */
	private TravelThreshold mTravel = new TravelThreshold();
	private Bitmap arr;
	private Bitmap dep;

	@Nullable
	@Override
	public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
		View mView = inflater.inflate(R.layout.flightnum_persion, null);
		ButterKnife.bind(this, mView);
		mContext = getActivity().getApplicationContext();
		getTravelInByHour();
		getTravelOutByHour();
		getTravelThresholdByHour();
		mWidth = ((WindowManager) getActivity().getSystemService(Context.WINDOW_SERVICE)).getDefaultDisplay().getWidth() - 90;
		return mView;
	}

	/***
	 * 获取进港旅客按小时统计
	 */
	private void getTravelInByHour() {
		String url = ShareUtil.getInterntLine() + "/bmap/psn/arrPsnPerHour";
		HttpClientRequest.getInstance(mContext).getVolleyData(new HttpClientRequest.SuccessListener() {

			@Override
			public void onSuccess(Object response) {
				// A response whose text is exactly two characters long is skipped. inOk then stays
				// false, and the list is not built from this request.
				if (response.toString().length() == 2) {
				} else {
					List<HourToCount> mTCS = JsonUtil.getHourToCounts(response.toString());
					// Clearing before addAll means a repeated response replaces the earlier hours
					// instead of appending to them.
					inDatas.clear();
					inDatas.addAll(mTCS);
					inOk = true;
					// All three flags must be set. Whichever request succeeds last posts message
					// 0.
					if (inOk && outOk & thresholdOk) {
						mHandler.sendEmptyMessage(0);
					}
				}
			}
		}, new Response.ErrorListener() {

			@Override
			public void onErrorResponse(VolleyError error) {
				// On failure only a toast appears. The flag stays false, so the chart is never
				// built.
				Toast.makeText(mContext, "网络请求失败", Toast.LENGTH_SHORT).show();
			}
		}, "HourDistributionActivity_in", url);
	}

	/***
	 * 获取离港旅客按小时统计
	 */
	private void getTravelOutByHour() {
		String url = ShareUtil.getInterntLine() + "/bmap/psn/depPsnPerHour";
		HttpClientRequest.getInstance(mContext).getVolleyData(new HttpClientRequest.SuccessListener() {

			@Override
			public void onSuccess(Object response) {
				if (response.toString().length() == 2) {
				} else {
					List<HourToCount> mTCS = JsonUtil.getHourToCounts(response.toString());
					outDatas.clear();
					outDatas.addAll(mTCS);
					outOk = true;
					if (inOk && outOk & thresholdOk) {
						mHandler.sendEmptyMessage(0);
					}
				}
			}
		}, new Response.ErrorListener() {

			@Override
			public void onErrorResponse(VolleyError error) {
				Toast.makeText(mContext, "网络请求失败", Toast.LENGTH_SHORT).show();
			}
		}, "HourDistributionActivity_out", url);
	}

	/***
	 * 获取旅客人数阈值
	 */
	private void getTravelThresholdByHour() {
		String url = ShareUtil.getInterntLine() + "/bmap/psn/glqPsnThreshold";
		HttpClientRequest.getInstance(mContext).getVolleyData(new HttpClientRequest.SuccessListener() {

			@Override
			public void onSuccess(Object response) {
				// Only a response longer than two characters is parsed. Otherwise thresholdOk
				// stays false and message 0 is never sent.
				if (response.toString().length() > 2) {
					mTravel = JsonUtil.getTravelThreshold(response.toString());
					thresholdOk = true;
					if (inOk && outOk & thresholdOk) {
						mHandler.sendEmptyMessage(0);
					}
				}
			}
		}, new Response.ErrorListener() {

			@Override
			public void onErrorResponse(VolleyError error) {
				Toast.makeText(mContext, "网络请求失败", Toast.LENGTH_SHORT).show();
			}
		}, "HourDistributionActivity_threshold", url);

	}

	private void initListview() {
		mAdapter = new HourDistributionAdapter(hours);
		mAdapter.setMaxY(maxY);
		mAdapter.setData(lineList, xDatas);
		mAdapter.setWidth(mWidth);
		mAdapter.setThresholkd(mTravel);
		// Arrivals and departures get different point icons, in the same order as the two series
		// in lineList.
		arr = BitmapFactory.decodeResource(getResources(), R.drawable.icon_linechart_in);
		dep = BitmapFactory.decodeResource(getResources(), R.drawable.icon_linechart_out);
		mAdapter.setBitmap(arr, dep);
		// max, min and warning come from message 0 and are passed to the adapter together.
		mAdapter.setNum(max, min, warning);
		mHour.setAdapter(mAdapter);
	}

	/**
	 * 整理arrDatas和depDatas，并且封装list以传给adapter
	 */
	private Handler mHandler = new Handler() {
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case 0:
				// inDatas drives the loop. outDatas needs at least as many entries, in the same
				// hour order, or get(i) throws. Each run clears hours, arrDatas, depDatas, xDatas,
				// nldemo and lineList before filling them again.
				hours.clear();
				arrDatas.clear();
				depDatas.clear();
				xDatas.clear();
				nldemo.clear();
				lineList.clear();
				for (int i = 0; i < inDatas.size(); i++) {
					arrDatas.add(inDatas.get(i).getCount());
					depDatas.add(outDatas.get(i).getCount());
					xDatas.add(inDatas.get(i).getHour());
					HourDistribution mHourDistri = new HourDistribution();
					mHourDistri.setFirst(inDatas.get(i).getCount() + "");
					mHourDistri.setTwo(outDatas.get(i).getCount() + "");
					mHourDistri.setHour(inDatas.get(i).getHour());
					hours.add(mHourDistri);
				}
				// Holds the values 0 to 23, cleared on every run before being filled again.
				for (int i = 0; i < 24; i++) {
					nldemo.add(i);
				}
				// The two per-series maxima go into getMaxNum with zeros for the unused slots.
				// That result becomes the shared y-axis maximum.
				int maxInAll = DataConfig.getMaxY(arrDatas);
				int maxOutAll = DataConfig.getMaxY(depDatas);
				maxY = DataConfig.getMaxNum(maxInAll, maxOutAll, 0, 0);
				lineList.add(arrDatas);
				lineList.add(depDatas);
				// The axis maximum plus 20 %, truncated. 500 gives 600, and 7 gives 8.4, which
				// becomes 8.
				max = (int) (maxY + maxY * 0.2f);
				min = 0;
				// Half the axis maximum, using integer division, so 61 gives 30.
				warning = maxY / 2;
				// The list is only built while the fragment is still attached to an activity.
				if (getActivity() != null) {
					initListview();
				}
				break;

			}
		};
	};

	@Override
	public void onDestroyView() {
		super.onDestroyView();
		// Removing a pending message 0 here stops a rebuild for a view that is gone. onDestroy
		// repeats the removal.
		mHandler.removeMessages(0);
	}

	@Override
	public void onDestroy() {
		mHandler.removeMessages(0);
		super.onDestroy();
	}

}
