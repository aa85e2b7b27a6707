/*
 * BaseAdapter that shows one row per HourToCount, each with an hour label, a surplus text, an
 * occupied text and a LineView bar. getView reuses rows through a Zujian holder kept in the view's
 * tag. On every bind it still builds a new LineView from the entry's count and ratio and swaps it
 * into the row's container.
 */
package cn.sh.cares.csx.adapter;

import android.content.Context;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.sh.cares.csx.R;
import cn.sh.cares.csx.custom.LineView;
import cn.sh.cares.csx.utils.BasicInfo;
import cn.sh.cares.csx.vo.general.HourToCount;

import java.util.ArrayList;
import java.util.List;

public class ResourcesAdapter extends BaseAdapter {
	private LayoutInflater layoutInflater;
	private List<HourToCount> data = new ArrayList<>();
	private  Context context;
	public ResourcesAdapter(Context context,List<HourToCount> list) {
		this.context=context;
		// The given list replaces the empty default, so passing null would make getCount throw.
		this.data=list;
		layoutInflater = LayoutInflater.from(context);
	}

	@Override
	public int getCount() {
		return data.size();
	}

	@Override
	public Object getItem(int position) {
		return null;
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		Zujian zujian;
		if (convertView == null) {
			zujian = new Zujian();
			// With a null parent, the layout_ attributes on the item's root are not applied.
			convertView = layoutInflater.inflate(R.layout.item_resources, null);
		
			zujian.arcView=(LinearLayout) convertView.findViewById(R.id.ll_arc_res_item);
			zujian.type = (TextView) convertView.findViewById(R.id.tv_item_res_type);
			zujian.usenum = (TextView) convertView.findViewById(R.id.tv_item_res_usenum);
			zujian.unusenum = (TextView) convertView.findViewById(R.id.tv_item_res_unusenum);
			convertView.setTag(zujian);
		} else {
			zujian = (Zujian) convertView.getTag();
		}

		zujian.type.setText(data.get(position).getHour()+"");
		// The ratio is cast to int for display, dropping any fraction, while the occupied text
		// shows the count as is.
		zujian.unusenum.setText(context.getString(R.string.safe_surplus)+ (int)data.get(position).getRatio());
		zujian.usenum.setText(context.getString(R.string.safe_occupy)+data.get(position).getCount());

		// Usage bar: occupied count against occupied plus remaining
		LineView lineView = new LineView(context, data.get(position).getCount(), data.get(position).getCount()+ data.get(position).getRatio(), BasicInfo.SCREEN_WIDTH, 0);

		// The container is emptied first so a recycled row holds only the new bar and not the bars
		// of earlier binds.
		zujian.arcView.removeAllViews();
		zujian.arcView.addView(lineView);

		Log.e("width",BasicInfo.SCREEN_WIDTH+" BasicInfo.SCREEN_WIDTH");

		return convertView;
	}

	/**
	 * Row holder caching the bar container and the three text views found when a row is first
	 * inflated.
	 */
	public final class Zujian {
		
		public LinearLayout arcView;
		public TextView type;
		public TextView usenum;
		public TextView unusenum;
	}
	
}
