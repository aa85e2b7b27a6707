/*
 * Lists FlightCancelDetail records in a RecyclerView, one item_cancel_detail row each, with flight
 * number, route and planned time. Rows alternate between two background colours by position and
 * have no click handling. onCreateViewHolder only inflates and binds; setData does all the per-row
 * work.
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
import cn.sh.cares.csx.vo.general.FlightCancelDetail;

import java.util.List;

@SuppressWarnings("ALL")
public class FlightCancelDetailAdapter extends RecyclerView.Adapter<FlightCancelDetailAdapter.ViewHolder> {

    private Context mContext;
    /**
     * Held by reference; the adapter never copies or changes it.
     */
    private List<FlightCancelDetail> canceldataBeen;

    public FlightCancelDetailAdapter(List<FlightCancelDetail> duties) {
        this.canceldataBeen = duties;
    }


    @Override
    public ViewHolder onCreateViewHolder(final ViewGroup parent, int viewType) {
        if (mContext == null) {
            mContext = parent.getContext();
        }
        View view = LayoutInflater.from(mContext).inflate(R.layout.item_cancel_detail, parent, false);
        final ViewHolder viewHolder = new ViewHolder(view);
        return viewHolder;
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        setData(position, holder, canceldataBeen.get(position));
    }


    private void setData(int position, ViewHolder holder, final FlightCancelDetail info) {
        // Any exception below is caught and dropped, so a failure part-way leaves the rest of the
        // row as the recycled holder last showed it.
        try {
            // Even positions (0, 2, 4) get release_queue_item_bg and odd ones white. Both branches
            // set a colour because a recycled holder would otherwise keep the stripe of its
            // earlier position.
            if (position % 2 == 0) {
                holder.mWhole.setBackgroundColor(ContextCompat.getColor(holder.mWhole.getContext(), R.color.release_queue_item_bg));
            } else {
                holder.mWhole.setBackgroundColor(ContextCompat.getColor(holder.mWhole.getContext(), R.color.white));
            }
            holder.mNo.setText(info.getFlightNo());
            // mNumber shows the route, not a number.
            holder.mNumber.setText(info.getRoute());
            // ptd is the planned time ("HH:mm"), shown as it is.
            holder.mTime.setText(info.getPtd());
        } catch (Exception e) {

        }
    }

    @Override
    public int getItemCount() {
        return canceldataBeen.size();
    }


    class ViewHolder extends RecyclerView.ViewHolder {

        @BindView(R.id.tv_queue_number)
        TextView mNumber;
        @BindView(R.id.ll_queue_parent)
        LinearLayout mWhole;
        @BindView(R.id.tv_queue_no)
        TextView mNo;
        @BindView(R.id.tv_queue_time)
        TextView mTime;

        public ViewHolder(View view) {
            super(view);
            ButterKnife.bind(this, view);
        }
    }
}
