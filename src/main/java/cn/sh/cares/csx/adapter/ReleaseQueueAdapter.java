/*
 * RecyclerView adapter that lists release-queue entries in order, one row per ReleaseQueue.
 * onCreateViewHolder inflates item_release_queue, and onBindViewHolder passes the position and its
 * item to setData. setData stripes the row background by position and numbers rows from 1. It also
 * fills in the flight number and fly time, and colours a state marker by the number of delay
 * minutes.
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
import cn.sh.cares.csx.vo.menu.ReleaseQueue;

import java.util.List;

public class ReleaseQueueAdapter extends RecyclerView.Adapter<ReleaseQueueAdapter.ViewHolder> {

    private Context mContext;
    /**
     * Held as given; getItemCount and onBindViewHolder read it directly, so it must be non-null.
     */
    private List<ReleaseQueue> mDutys;


    public ReleaseQueueAdapter(List<ReleaseQueue> dutys) {
        mDutys = dutys;
    }


    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // The Context is taken from the first parent and reused for every later inflation.
        if (mContext == null) {
            mContext = parent.getContext();
        }
        View view = LayoutInflater.from(mContext).inflate(R.layout.item_release_queue, parent, false);
        ViewHolder holder = new ViewHolder(view);


        return holder;
    }



    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        setData(position,holder, mDutys.get(position));
    }

    private void setData(int position, ViewHolder holder, ReleaseQueue queue) {
        // Even positions get the stripe colour and odd ones white, so the first row is striped.
        if (position % 2 == 0) {
            holder.mWhole.setBackgroundColor(ContextCompat.getColor(holder.mWhole.getContext(),R.color.release_queue_item_bg));
        }else{
            holder.mWhole.setBackgroundColor(ContextCompat.getColor(holder.mWhole.getContext(),R.color.white));
        }
        // The shown number is 1-based, so position 0 displays "1".
        holder.mNumber.setText((position+1)+"");
        // A null flight number or fly time is shown as empty text.
        holder.mNo.setText(queue.getFlightNumber() != null ? queue.getFlightNumber() : "");
        holder.mTime.setText(queue.getFlyTime() != null ? queue.getFlyTime() : "");

        // The marker is cleared first, so without a usable delay time it shows no colour.
        holder.mState.setBackgroundResource(0);
        if(queue.getDelayTime()==null){
            return;
        }
        String delayTime = queue.getDelayTime();
        // Colour the state marker by delay minutes; non-numeric values are ignored
        try {
            // Delay bands: 0 is green, 1–19 light green, 20–29 light red, 30 and above red. For
            // example "25" gives light red. Negative values fall into the under-20 band.
            // Non-numeric text throws here, is caught below and leaves the marker cleared.
            int delay = Integer.parseInt(delayTime);
            if(delay==0){
                holder.mState.setBackgroundColor(ContextCompat.getColor(holder.mState.getContext(),R.color.release_queue_green_bg));
            }else if(delay<20){
                holder.mState.setBackgroundColor(ContextCompat.getColor(holder.mState.getContext(),R.color.release_queue_green_light_bg));

            }else if(delay<30&&delay>=20){
                holder.mState.setBackgroundColor(ContextCompat.getColor(holder.mState.getContext(),R.color.release_queue_red_light_bg));

            }else{
                holder.mState.setBackgroundColor(ContextCompat.getColor(holder.mState.getContext(),R.color.release_queue_red_bg));
            }
        }catch (Exception e){

        }



    }

    @Override
    public int getItemCount() {
        // One row per list entry, with no header or footer.
        return mDutys.size();
    }

    class ViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.tv_queue_no)
        TextView mNo;
        @BindView(R.id.tv_queue_time)
        TextView mTime;
        @BindView(R.id.view_release_queue)
        View mState;
        @BindView(R.id.tv_queue_number)
        TextView mNumber;
        @BindView(R.id.ll_queue_parent)
        LinearLayout mWhole;

        public ViewHolder(View view) {
            super(view);
            ButterKnife.bind(this, view);
        }
    }
}
