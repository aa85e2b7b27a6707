/*
 * Shows the hourly passenger distribution as a list of line-chart rows built from
 * DataConfig.travelByHour. getData hands the list to formatData, which converts each hour entry to
 * a HourDistribution row on a worker thread, collecting counts, hour labels and their maximum. It
 * then posts message 0 to mHandler, whose main-thread handler builds IsolateHourAdapter from those
 * fields and attaches it to the ListView. onCreateView creates the handler before calling getData,
 * so the worker can always post.
 */
package cn.sh.cares.csx.ui.fragment.general.travel;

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

import butterknife.BindView;
import butterknife.ButterKnife;

import cn.sh.cares.csx.R;
import cn.sh.cares.csx.adapter.IsolateHourAdapter;
import cn.sh.cares.csx.utils.DataConfig;
import cn.sh.cares.csx.vo.HourDistribution;
import cn.sh.cares.csx.vo.general.HourToCount;

import java.util.ArrayList;
import java.util.List;

public class IsolateHourFragment extends Fragment {
	@BindView(R.id.lv_isolate_hour)
	ListView mHour;
	/**
	 * Screen width minus 90 pixels, passed to the adapter as the drawing width for each row.
	 */
	private float mWidth;
	private List<HourDistribution> hours = new ArrayList<HourDistribution>();
	/**
	 * Holds the counts list, added by the worker, as the line data for the adapter.
	 */
	private List<List<Integer>> lineList = new ArrayList<List<Integer>>();
	/**
	 * Counts in hour order, used both for the max and as the line data.
	 */
	private List<Integer> region = new ArrayList<Integer>();
	private List<String> xTexts = new ArrayList<String>();
	private IsolateHourAdapter mAdapter;
	private Bitmap arr, dep;
	private Handler mHandler;

	private int max;
	private int min;
	/**
	 * Upper bound of the chart axis; equal to max once the worker has run.
	 */
	private int maxY;
	private int warning;// 阀值

	@Override
	public View onCreateView(LayoutInflater arg0, @Nullable ViewGroup arg1, @Nullable Bundle arg2) {
		View v = arg0.inflate(R.layout.fragment_isolatehour, null);
		ButterKnife.bind(this, v);
		mWidth = ((WindowManager) this.getActivity().getSystemService(Context.WINDOW_SERVICE)).getDefaultDisplay().getWidth() - 90;
		initHandler();
		getData();
		return v;
	}

	private void initHandler() {
		// Created on the main thread during onCreateView, so messages are handled there and
		// initAdapter can touch views.
		mHandler = new Handler() {
			@Override
			public void handleMessage(Message msg) {
				// The fragment may have left its activity before the worker thread posted.
				if (msg.what == 0 && getActivity() != null) {
					initAdapter();
				}
			}
		};
	}

	/**
	 * 处理来的数据
	 */
	private void initAdapter() {
		// Builds a fresh adapter from the fields the worker filled; the hour rows, labels, scale,
		// line data and width all come from this fragment.
		mAdapter = new IsolateHourAdapter(hours);
		mAdapter.setXText(xTexts);
		mAdapter.setMaxY(maxY);
		mAdapter.setData(lineList);
		mAdapter.setWidth(mWidth);
		// Both markers use the same drawable.
		arr = BitmapFactory.decodeResource(getResources(), R.drawable.icon_linechart_hour);
		dep = BitmapFactory.decodeResource(getResources(), R.drawable.icon_linechart_hour);
		mAdapter.setBitmap(arr, dep);
		// warning is never assigned in this class, so the adapter receives its default value of 0.
		mAdapter.setNum(max, min, warning);
		mHour.setAdapter(mAdapter);
	}

	public void getData() {
		// An exception while starting formatData, e.g. a null list from DataConfig, is caught here
		// and the list stays empty.
		List<HourToCount> travelByHour = DataConfig.travelByHour;
		try {
			formatData(travelByHour);
		} catch (Exception e) {
		}
	}

	/**
	 * 处理得到的数据
	 */
	private void formatData(final List<HourToCount> hourByCount) {
		// Cleared on the calling thread before the worker refills them.
		hours.clear();
		xTexts.clear();
		region.clear();
		new Thread() {
			@Override
			public void run() {
				// Each entry yields one row: count as first value, ratio as second, and its hour
				// both as row label and as x-axis text.
				for (int i = 0; i < hourByCount.size(); i++) {
					region.add(hourByCount.get(i).getCount());
					HourDistribution hour = new HourDistribution();
					hour.setFirst(hourByCount.get(i).getCount() + "");
					hour.setTwo(hourByCount.get(i).getRatio() + "");
					hour.setHour(hourByCount.get(i).getHour());
					hours.add(hour);
					xTexts.add(hourByCount.get(i).getHour());
				}
				// 计算最大值
				max = DataConfig.getMaxY(region);
				maxY = max;
				min = 0;
				lineList.add(region);
				// Posting hands the result to the main thread; the null check guards a handler
				// that was not yet created.
				if (mHandler != null) {
					mHandler.sendEmptyMessage(0);
				}
			};
		}.start();
	}
}
