/*
 * Lists VIP passengers per flight: each row shows a flight number and one tag view per passenger
 * name inside a Flowlayout. getView reuses the ViewHolder stored in a row's tag and rebuilds the
 * tags from scratch on every call.
 */
package cn.sh.cares.csx.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import cn.sh.cares.csx.R;
import cn.sh.cares.csx.custom.Flowlayout;
import cn.sh.cares.csx.vo.menu.QueryVipFlightPassenger;

import java.util.List;

public class ViplistAdapter extends BaseAdapter{
	
	private List<QueryVipFlightPassenger> vipFlightPassenger;
	private List<QueryVipFlightPassenger.PassengersBean> vipnameBean;
	Context context;
	private LayoutInflater mInflater;

	public ViplistAdapter(Context context,List<QueryVipFlightPassenger> vipFlightPassenger){
		
		this.context=context;
		this.vipFlightPassenger=vipFlightPassenger;
		
		
	}

	@Override
	public int getCount() {
		
		return vipFlightPassenger.size();
	}

	@Override
	public Object getItem(int position) {
		
		// Returns the position itself, not the QueryVipFlightPassenger at that position.
		return position;
	}

	@Override
	public long getItemId(int position) {
		
		return position;
	}
	private class ViewHolder {
		private Flowlayout flowlayout;
		private TextView txt_flightno;
	}			


	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		// A new holder is built on every call but is only kept for a new row; a recycled row swaps
		// in the holder from its tag.
		ViewHolder viewHolder = new ViewHolder();

		mInflater = LayoutInflater.from(context);

		if(convertView==null){
			convertView=View.inflate(context, R.layout.vip_recycler_item, null);

			viewHolder.flowlayout=(Flowlayout)convertView.findViewById(R.id.flowlayout);
			viewHolder.txt_flightno=(TextView)convertView.findViewById(R.id.vipquery_flightno);

			convertView.setTag(viewHolder);
		}else {
			viewHolder=(ViewHolder)convertView.getTag();
		}
		vipnameBean = vipFlightPassenger.get(position).getPassengers();

		//复用的布局里先清掉上一项的标签
		viewHolder.flowlayout.removeAllViews();
		// Each passenger becomes a tag inflated from flowlayout_text with the Flowlayout as
		// parent, so its layout params fit, and it is attached only by addView. For example, two
		// passengers give two tags.
		for (int i = 0; i < vipnameBean.size(); i++) {
			//给标签设定值

			TextView tv = (TextView) mInflater.inflate(R.layout.flowlayout_text, viewHolder.flowlayout, false);

			tv.setText(vipnameBean.get(i).getUserName());
			viewHolder.flowlayout.addView(tv);
		}

		viewHolder.txt_flightno.setText(vipFlightPassenger.get(position).getFlightNo());

		return convertView;
		
	}
}
