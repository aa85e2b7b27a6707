/*
 * Lists FlightDelayDetail records in a RecyclerView, one item_delay_detail row each, with flight
 * number, route, a planned time and the delay in minutes. The constructor's type picks which
 * planned time is shown for the whole list. Rows alternate background colours by position and are
 * not clickable. All per-row work happens in setData, wrapped in a catch that drops any exception.
 */
package cn.sh.cares.csx.adapter;

import android.content.Context;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import cn.sh.cares.csx.R;
import cn.sh.cares.csx.vo.general.FlightDelayDetail;

import java.util.List;

@SuppressWarnings("ALL")
public class FlightDelayDetailAdapter extends RecyclerView.Adapter<FlightDelayDetailAdapter.ViewHolder> {

    private Context mContext;
    private List<FlightDelayDetail> mDutys;
    /**
     * 0 selects ptd for the time column; any other value selects pta.
     */
    private int type=0;

    public FlightDelayDetailAdapter(List<FlightDelayDetail> duties, int type) {
        this.mDutys = duties;
        this.type=type;
    }

    @Override
    public ViewHolder onCreateViewHolder(final ViewGroup parent, int viewType) {
        if (mContext == null) {
            mContext = parent.getContext();
        }
        View view = LayoutInflater.from(mContext).inflate(R.layout.item_delay_detail, parent, false);
        final ViewHolder viewHolder = new ViewHolder(view);
        return viewHolder;
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        setData(position, holder, mDutys.get(position));
    }


    private void setData(int position, ViewHolder holder, final FlightDelayDetail info) {
        try {
            // Even positions get release_queue_item_bg, odd ones white; both are set because
            // holders are recycled.
            if (position % 2 == 0) {
                holder.mWhole.setBackgroundColor(ContextCompat.getColor(holder.mWhole.getContext(), R.color.release_queue_item_bg));
            } else {
                holder.mWhole.setBackgroundColor(ContextCompat.getColor(holder.mWhole.getContext(), R.color.white));
            }

            holder.tvDelayNumber.setText(info.getFlightNo());
            holder.tvDelayRoute.setText(info.getRoute());
            // Chosen per adapter, not per record: with type 1 every row shows pta.
            if (type==0) {
                holder.tvDelayPlantime.setText(info.getPtd());
            }else {
                holder.tvDelayPlantime.setText(info.getPta());
            }
            // Appends the unit 分钟 (minutes) to the raw value, so a delay of 45 shows as 45分钟.
            holder.tvDelayDelaytime.setText(info.getDalayTime()+"分钟");

        } catch (Exception e) {

        }
    }

    @Override
    public int getItemCount() {
        return mDutys.size();
    }


    class ViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.tv_delay_number)
        TextView tvDelayNumber;
        @BindView(R.id.tv_delay_route)
        TextView tvDelayRoute;
        @BindView(R.id.tv_delay_plantime)
        TextView tvDelayPlantime;
        @BindView(R.id.tv_delay_delaytime)
        TextView tvDelayDelaytime;
        @BindView(R.id.ll_queue_parent)
        LinearLayout mWhole;

        public ViewHolder(View view) {
            super(view);
            ButterKnife.bind(this, view);
        }
    }
}
