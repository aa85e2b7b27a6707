/*
 * RecyclerView adapter listing waiting flights, one Peakrankwait per row. onCreateViewHolder
 * inflates the row and binds its views, and onBindViewHolder hands the item to setData. setData
 * stripes the background by position, trims the planned time, and shortens the route to one leg
 * before filling the four text views.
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
import cn.sh.cares.csx.vo.general.Peakrankwait;

import java.util.List;

public class PeakrankwaitAdapter extends RecyclerView.Adapter<PeakrankwaitAdapter.ViewHolder> {


    private List<Peakrankwait> mDutys;  // 获取数据
    private Context mContext;
    private int type;

    public PeakrankwaitAdapter(List<Peakrankwait> mDutys) {
        this.mDutys = mDutys;
    }

    /**
     * viewHolder
     */
    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // The context is taken from the first parent seen and reused for later inflations.
        if (mContext == null) {
            mContext = parent.getContext();
        }
        View view = LayoutInflater.from(mContext).inflate(R.layout.item_delay_detail, parent, false);
        return new ViewHolder(view);

    }

    /**
     * 数据处理
     *
     * @param holder
     * @param position
     */
    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        Peakrankwait peakrankwait = mDutys.get(position);
        setData(position, holder, peakrankwait);
    }

    private void setData(int position, ViewHolder holder, Peakrankwait peakrankwait) {
        // Even positions get the striped color and odd positions white; both branches set a color
        // because holders are reused across positions.
        if (position % 2 == 0) {
            holder.mWhole.setBackgroundColor(ContextCompat.getColor(holder.mWhole.getContext(), R.color.release_queue_item_bg));
        } else {
            holder.mWhole.setBackgroundColor(ContextCompat.getColor(holder.mWhole.getContext(), R.color.white));
        }

        //航线
        String[] record = peakrankwait.getRoute().split("-");


        //取从长沙出发的那一段航线
        boolean isContains = peakrankwait.getRoute().contains("-");
        // arrSi is the index of the stop that equals the city string; if several match, the last
        // wins, and it stays 0 when none matches or the route has no dash. The route shown is that
        // stop plus the next one, so "A-city-B" gives "city-B". When the match is the final stop,
        // or the route is a single stop, the full route text is shown instead.
        int arrSi = 0;
        if (isContains) {
            for (int i = 0; i < record.length; i++) {
                if (record[i].equals("长沙")) {
                    arrSi = i;
                }
            }
        }

        String lastDt = peakrankwait.getLastDt();
        // Values longer than 5 characters keep only the part from index 10 on, so a 16-character
        // value keeps its last 6 characters; shorter values are shown unchanged.
        if (lastDt.length() > 5) {
            lastDt = lastDt.substring(10);
        }

        //航班计划时间
        holder.tvDelayPlantime.setText(lastDt);
        //航班号
        holder.tvDelayNumber.setText(peakrankwait.getFltNo());
        //航班航线
        holder.tvDelayRoute.setText(arrSi + 1 < record.length ? record[arrSi] + "-" + record[arrSi + 1] : peakrankwait.getRoute());
        //航班等待时间
        holder.tvDelayDelaytime.setText(peakrankwait.getWaitTime());

    }

    /**
     * 返回item
     *
     * @return
     */
    @Override
    public int getItemCount() {
        // Row count follows the list passed to the constructor, which is held by reference.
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

        public ViewHolder(View bindView) {
            super(bindView);
            ButterKnife.bind(this, bindView);
        }
    }

}
