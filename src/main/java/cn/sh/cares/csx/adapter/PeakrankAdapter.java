/*
 * Shows a ranked list of hours in a ListView: row 0 is a bar-chart header, and rows 1 to n each
 * show one HourDistribution with an icon marking its place in the list. Chart inputs (width, axis
 * labels, bar values, bounds, warning levels and mark text) are stored through setWidth, setDatas
 * and setNum, and are read only when row 0 is bound, so they should be set before the list
 * renders. Glide loads each row icon into the recycled ImageView.
 */
package cn.sh.cares.csx.adapter;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import cn.sh.cares.csx.R;
import cn.sh.cares.csx.custom.BarGraphView;
import cn.sh.cares.csx.vo.HourDistribution;

import com.bumptech.glide.Glide;

import java.util.List;

public class PeakrankAdapter extends BaseAdapter {

    private List<HourDistribution> hourly;
    private List<String> xDatas;
    private List<Float> barList;
    private OnOperationListener onListener;
    private Context context;

    private float mWidth;
    private int max;
    private int min;
    private String markNum;
    private float[] warning;


    public PeakrankAdapter(List<HourDistribution> hourly, Context context) {
        this.hourly = hourly;
        this.context = context;
    }

    @Override
    public int getCount() {
        // One header row plus one row per hour; position p greater than 0 maps to hourly index p -
        // 1.
        return hourly.size() + 1;
    }

    @Override
    public Object getItem(int position) {
        return position == 0 ? null : hourly.get(position - 1);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_peakrank, parent, false);
            convertView.setTag(new ViewHolder(convertView));
        }
        final ViewHolder holder = (ViewHolder) convertView.getTag();
        // Both sections live in every row, so each branch sets both visibilities; a recycled view
        // must not keep the section from its previous role.
        if (position == 0) {
            holder.mWhole.setVisibility(View.GONE);
            holder.mHourLine.setVisibility(View.VISIBLE);

            initBarGraphView(holder);
        } else {
            holder.mWhole.setVisibility(View.VISIBLE);
            holder.mHourLine.setVisibility(View.GONE);

            final HourDistribution hours = hourly.get(position - 1);

            // The icon depends on place in the list: position 1 gets the small icon, position
            // hourly.size() the big one, and all others the between icon. With four hours,
            // positions 1 to 4 get small, between, between, big. With a single hour, position 1
            // matches the first branch and gets the small icon.
            if (position == 1){
                Glide.with(holder.mIcon.getContext()).load(R.drawable.icon_peakrank_small).into(holder.mIcon);
            }else if (position == hourly.size()){
                Glide.with(holder.mIcon.getContext()).load(R.drawable.icon_peakrank_big).into(holder.mIcon);
            }else {
                Glide.with(holder.mIcon.getContext()).load(R.drawable.icon_peakrank_between).into(holder.mIcon);
            }

            holder.mHour.setText(hours.getHour());
            // A count of "0" is shown as a dash, and any other value is shown as it is; getFirst
            // must not return null here.
            if (hours.getFirst().equals("0")){
                holder.mCount.setText("-");
            }else {
                holder.mCount.setText(hours.getFirst());
            }
        }
        return convertView;
    }

    private void initBarGraphView(ViewHolder holder) {
        holder.mView.setWidth(mWidth);
        holder.mView.setDatas(xDatas,barList);
        holder.mView.setNum(max,min,markNum);
        holder.mView.setWarning(warning);
        holder.mView.setDashColor(Color.TRANSPARENT);
        // Drawing starts only after width, data, bounds, warning levels and dash color are all set
        // on the chart.
        holder.mView.startDraw();
    }

    class ViewHolder{
        @BindView(R.id.ll_peakrank_body)
        LinearLayout mWhole;
        @BindView(R.id.bgv_peakrank_view)
        BarGraphView mView;
        @BindView(R.id.tv_peakrank_hour)
        TextView mHour;
        @BindView(R.id.tv_peakrank_count)
        TextView mCount;
        @BindView(R.id.iv_peakrank_icon)
        ImageView mIcon;
        @BindView(R.id.ll_peakrank_line)
        LinearLayout mHourLine;

        public ViewHolder(View ControlLine) {
            ButterKnife.bind(this, ControlLine);
        }
    }

    public void setWidth(float mWidth) {
        this.mWidth = mWidth;
    }

    public void setDatas(List<String> xDatas,List<Float> barList) {
        this.barList = barList;
        this.xDatas = xDatas;
    }

    /**
     * The warning array and mark text are handed to the chart unchanged when row 0 is bound.
     */
    public void setNum(int max, int min, float[] warning, String markNum) {
        this.max = max;
        this.min = min;
        this.warning = warning;
        this.markNum = markNum;
    }

    // 回设接口
    public interface OnOperationListener {
        /**
         * 点击事件
         */
        void OnOptClickListener(int position, HourDistribution change);
    }

    public void setOnOperationListener(OnOperationListener onListener) {
        this.onListener = onListener;
    }

}
