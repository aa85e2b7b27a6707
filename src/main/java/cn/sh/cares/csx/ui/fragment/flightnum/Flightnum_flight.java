/*
 * Shows flight counts per hour. Two requests fetch hourly arrival and departure figures, each
 * holding a planned and an actual list. Whichever response lands second sees both inOk and outOk
 * set and posts message 0. formatData then merges the four lists on a new thread and posts message
 * 1. That message scales the chart, with its y maximum, upper bound and warning level, and builds
 * the FlightNumAdapter list.
 */
package cn.sh.cares.csx.ui.fragment.flightnum;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ListView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;

import cn.sh.cares.csx.R;
import cn.sh.cares.csx.adapter.FlightNumAdapter;
import cn.sh.cares.csx.utils.DataConfig;
import cn.sh.cares.csx.utils.ShareUtil;
import cn.sh.cares.csx.utils.SystemDate;
import cn.sh.cares.csx.vo.ArrivalByHour;
import cn.sh.cares.csx.vo.IsolateHour;
import cn.sh.cares.csx.vo.general.DepartmentByHour;
import cn.sh.cares.csx.vo.general.HourToCount;
import cn.sh.cares.csx.volley.request.HttpClientRequest;

import com.android.volley.Response;
import com.android.volley.VolleyError;

import java.util.ArrayList;
import java.util.List;

public class Flightnum_flight extends Fragment {
	@BindView(R.id.lv_flightnum_flight)
	ListView mHour;
	private FlightNumAdapter mAdapter;
	private List<IsolateHour> hours = new ArrayList<IsolateHour>();
	/**
	 * Holds a single series, planAll, rebuilt by message 1.
	 */
	private List<List<Integer>> lineList = new ArrayList<List<Integer>>();
	private List<String> xDatas = new ArrayList<String>();
	/**
	 * Per-hour totals of arrivals plus departures. Hours before the SystemDate.initTime() value
	 * use actual counts, and later hours use planned counts.
	 */
	private List<Integer> planAll = new ArrayList<Integer>();
	List<HourToCount> inPlan = new ArrayList<HourToCount>();
	List<HourToCount> outPlan = new ArrayList<HourToCount>();
	List<HourToCount> inActual = new ArrayList<HourToCount>();
	List<HourToCount> outActual = new ArrayList<HourToCount>();
	private int max;
	private int min;
	/**
	 * The sum of planned arrivals and departures over all hours, whichever branch an hour took. It
	 * is passed to the adapter with lineList.
	 */
	private int allNum;
	private int warning;
	private boolean inOk;
	private boolean outOk;
	private int maxY;
	private Context mContext;
	private float mWidth;
	private Bitmap arr;
	private Bitmap dep;

	@Nullable
	@Override
	public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
		View mView = inflater.inflate(R.layout.flightnum_flight, null);
		ButterKnife.bind(this, mView);
		mContext = getActivity().getApplicationContext();
		getIn();
		getOut();
		// Chart width is the display width minus 90 pixels, so a 1080-pixel screen gives 990.
		mWidth = ((WindowManager) getActivity().getSystemService(Context.WINDOW_SERVICE))
				.getDefaultDisplay().getWidth() - 90;
		return mView;
	}

	private void initListview() {
		mAdapter = new FlightNumAdapter(hours);
		mAdapter.setMaxY(maxY);
		mAdapter.setData(lineList, allNum);
		mAdapter.setWidth(mWidth);
		// arr and dep decode the same drawable, so both series use one point icon.
		arr = BitmapFactory.decodeResource(getResources(), R.drawable.linechart_point);
		dep = BitmapFactory.decodeResource(getResources(), R.drawable.linechart_point);
		mAdapter.setBitmap(arr, dep);
		mAdapter.setXDatas(xDatas);
		mAdapter.setWarning(warning);
		mAdapter.setNum(max, min);
		mHour.setAdapter(mAdapter);
	}

	private void getIn() {
		String url = ShareUtil.getInterntLine() + "/bmap/flt/arrFltPerHour";
		HttpClientRequest.getInstance(mContext).getVolleyDataByClazz(
				new Response.Listener<Object>() {

					@Override
					public void onResponse(Object response) {
						// A response of any other type is ignored and leaves inOk false, so
						// message 0 is never sent.
						if(response instanceof ArrivalByHour){
							ArrivalByHour mArrival = (ArrivalByHour)response;
							inPlan = mArrival.getPlanArrFltH();
							inActual = mArrival.getRealArrFltH();
							inOk = true;
							// The first response only sets its own flag. The second one finds both
							// flags true and starts the merge.
							if (inOk && outOk) {
								mHandler.sendEmptyMessage(0);
							}
						}
					}
				}, new HttpClientRequest.FailListener() {

					@Override
					public void onFail(VolleyError error) {
						// On failure only a toast appears, and the flag stays false, so the list
						// is not built.
						Toast.makeText(mContext, "网络请求失败", Toast.LENGTH_SHORT).show();
					}
				}, "FlightNumActivity_in", url,ArrivalByHour.class);
	}

	private void getOut() {
		String url = ShareUtil.getInterntLine() + "/bmap/flt/depFltPerHour";
		HttpClientRequest.getInstance(mContext).getVolleyDataByClazz(
				new Response.Listener<Object>() {

					@Override
					public void onResponse(Object response) {
						if(response instanceof DepartmentByHour){
							DepartmentByHour mDepartment = (DepartmentByHour) response;
							outPlan = mDepartment.getPlanDepFltH();
							outActual = mDepartment.getRealDepFltH();
							outOk = true;
							if (inOk && outOk) {
								mHandler.sendEmptyMessage(0);
							}
						}
					}
				}, new HttpClientRequest.FailListener() {

					@Override
					public void onFail(VolleyError error) {
						Toast.makeText(mContext, "网络请求失败", Toast.LENGTH_SHORT).show();
					}
				}, "FlightNumActivity_out", url, DepartmentByHour.class);
	}

	/**
	 * 封装list以传给adapter ；0，表示开始解析数据；1，表示解析数据完毕，开始更新UI
	 */
	private void formatData() {
		// Each message 0 starts a fresh thread. Its results reach the UI only through message 1 on
		// mHandler.
		new Thread() {
			public void run() {
				int allNum = 0;
				List<String> xDatas = new ArrayList<String>();
				List<Integer> planAll = new ArrayList<Integer>();
				List<IsolateHour> hours = new ArrayList<IsolateHour>();
				// The size of inPlan sets the number of hours. outPlan, inActual and outActual are
				// read at the same index, so they must be at least as long and in the same hour
				// order.
				for (int i = 0; i < inPlan.size(); i++) {
					xDatas.add(inPlan.get(i).getHour());
					allNum += inPlan.get(i).getCount()
							+ outPlan.get(i).getCount();
					IsolateHour mHourDistri = new IsolateHour();
					// Hours compare as integers. If the compared value is 14 and the hour is "09",
					// then 9 < 14 and actual counts are used, for example 12 in + 15 out = 27.
					// Hour "14" or later uses the planned counts instead. A non-numeric hour makes
					// parseInt throw.
					if (Integer.parseInt(inActual.get(i).getHour()) < Integer.parseInt(SystemDate.initTime())) {
						mHourDistri.setNum(""
								+ (inActual.get(i).getCount() + outActual
										.get(i).getCount()));
						mHourDistri.setHour(inActual.get(i).getHour());
						planAll.add(inActual.get(i).getCount()
								+ outActual.get(i).getCount());
					} else {
						mHourDistri.setNum(""
								+ (inPlan.get(i).getCount() + outPlan.get(i)
										.getCount()));
						mHourDistri.setHour(inPlan.get(i).getHour());
						planAll.add(inPlan.get(i).getCount()
								+ outPlan.get(i).getCount());
					}
					hours.add(mHourDistri);
				}
				// The local total and lists shadow the fields and are copied to them once the loop ends.
				Flightnum_flight.this.allNum = allNum;
				Flightnum_flight.this.xDatas = xDatas;
				Flightnum_flight.this.planAll = planAll;
				Flightnum_flight.this.hours = hours;
				// Posted only after the fields are replaced, so message 1 reads the merged lists.
				mHandler.sendEmptyMessage(1);
			}
		}.start();
	}

	private Handler mHandler = new Handler() {
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case 0:
				formatData();
				break;
			case 1:
				// The y-axis maximum comes from DataConfig applied to planAll. Only the getMaxNum
				// result is kept in the field.
				int maxY = DataConfig.getMaxY(planAll);
				Flightnum_flight.this.maxY = DataConfig.getMaxNum(maxY, 0, 0, 0);
				lineList = new ArrayList<List<Integer>>();
				lineList.add(planAll);
				// The highest hourly total plus 20 %, truncated. A peak of 47 gives 47 + 9.4 =
				// 56.4, which becomes 56.
				max = (int) (DataConfig.getMax(planAll) + DataConfig.getMax(planAll) * 0.2f);
				min = 0;
				// Half the axis maximum, using integer division: 61 gives 30.
				warning = Flightnum_flight.this.maxY / 2;
				// Skips building the list if the fragment is no longer attached when the data is
				// ready.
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

	}

	@Override
	public void onDestroy() {
		// Drops a pending message 0, so no merge thread starts after the fragment is destroyed.
		mHandler.removeMessages(0);
		super.onDestroy();
	}
}
