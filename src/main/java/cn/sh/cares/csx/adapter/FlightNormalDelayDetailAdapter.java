/*
 * Lists FlightUnNormalDelayDetail records in a RecyclerView, reusing the item_delay_detail row
 * layout. Each row shows flight number, route and latest takeoff time, plus the delay in minutes
 * or a dash when it is exactly "0". Rows alternate background colours and are not clickable.
 * Unlike the other detail adapters, setData has no catch, so a failure while binding propagates to
 * the RecyclerView.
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
import cn.sh.cares.csx.vo.general.FlightUnNormalDelayDetail;

import java.util.List;

@SuppressWarnings("ALL")
public class FlightNormalDelayDetailAdapter extends RecyclerView.Adapter<FlightNormalDelayDetailAdapter.ViewHolder> {

    private Context mContext;
    private List<FlightUnNormalDelayDetail> mDutys;

    public FlightNormalDelayDetailAdapter(List<FlightUnNormalDelayDetail> duties) {
        this.mDutys = duties;
    }

    @Override
    public ViewHolder onCreateViewHolder(final ViewGroup parent, int viewType){
        if (mContext == null) {
            mContext = parent.getContext();
        }
        // Same layout as FlightDelayDetailAdapter, so the ViewHolder ids must match that layout.
        View view = LayoutInflater.from(mContext).inflate(R.layout.item_delay_detail, parent, false);
        final ViewHolder viewHolder = new ViewHolder(view);
        return viewHolder;
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        setData(position, holder, mDutys.get(position));
    }


    private void setData(int position, ViewHolder holder, final FlightUnNormalDelayDetail info) {
        // Position 0 gets release_queue_item_bg, 1 white, 2 the tinted colour again; both branches
        // are needed for recycled holders.
        if (position % 2 == 0) {
            holder.mWhole.setBackgroundColor(ContextCompat.getColor(holder.mWhole.getContext(), R.color.release_queue_item_bg));
        } else {
            holder.mWhole.setBackgroundColor(ContextCompat.getColor(holder.mWhole.getContext(), R.color.white));
        }

        holder.tvDelayNumber.setText(info.getFlightNo());
        holder.tvDelayRoute.setText(info.getRoute());
        // The planned-time column shows the latest takeoff time for this list.
        holder.tvDelayPlantime.setText(info.getLatestTakeOffTime());
        // Only the exact string "0" shows a dash; "30" shows as 30分钟 and "00" as 00分钟. Calling
        // equals on the literal means a null delay goes to the else branch instead of throwing.
        if ("0".equals(info.getDelayTime()))
        {
            holder.tvDelayDelaytime.setText("-");
        }else
            {
                holder.tvDelayDelaytime.setText(info.getDelayTime() + "分钟");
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
