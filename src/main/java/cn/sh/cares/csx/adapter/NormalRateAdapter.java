/*
 * Backs a ListView whose first row is a bar-chart header and whose remaining rows each show one
 * IsolateHour. Every row inflates the same layout and switches between a header section and a body
 * section, so a recycled view can serve either role. Chart data, title texts, scale bounds,
 * warning and width arrive through setters and are read only when row 0 is bound, so they should
 * be set before the list draws or before the adapter is told to refresh.
 */
package cn.sh.cares.csx.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import cn.sh.cares.csx.R;
import cn.sh.cares.csx.custom.BarGraphView;
import cn.sh.cares.csx.vo.HourDistribution;
import cn.sh.cares.csx.vo.IsolateHour;

import java.util.List;

public class NormalRateAdapter extends BaseAdapter{

    private List<IsolateHour> hourly;
    private List<Float> barLists;
    private List<String> xDatas;
    private OnOperationListener onListener;

    private String title;
    private String today;
    private String rate;
    private float mWidth;
    private int max;
    private int min;
    /**
     * Passed to the chart as text, so 85.5f reaches it as "85.5".
     */
    private float warning;

    public NormalRateAdapter(List<IsolateHour> hourly){
        this.hourly = hourly;
    }

    @Override
    public int getCount() {
        // One extra row for the header: three hours give four rows, with positions 1 to 3 mapping
        // to hourly indices 0 to 2.
        return hourly.size() + 1;
    }

    @Override
    public Object getItem(int position) {
        // Row 0 has no data item behind it, so it returns null.
        return position == 0 ? null : hourly.get(position - 1);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // A recycled view already carries its holder in the tag; only a freshly inflated view gets
        // a new one.
        if (convertView == null){
            convertView = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_normal_rate,parent,false);
            convertView.setTag(new ViewHolder(convertView));
        }
        final ViewHolder holder = (ViewHolder) convertView.getTag();
        // Both sections exist in every row, so each branch sets both visibilities; otherwise a
        // recycled view could keep the other role's section visible.
        if (position == 0){
            holder.mWhole.setVisibility(View.GONE);
            holder.mHourLine.setVisibility(View.VISIBLE);

            holder.mTitle.setText(title);
            holder.mToday.setText(today);
            holder.mRate.setText(rate);
            // The chart is fed and redrawn on every bind of row 0, using whatever the setters last
            // stored.
            initBarGraph(holder);
        }else {
            holder.mWhole.setVisibility(View.VISIBLE);
            holder.mHourLine.setVisibility(View.GONE);

            final IsolateHour hourIsolates = hourly.get(position - 1);

            holder.mHour.setText(hourIsolates.getHour());
            holder.mFirst.setText(hourIsolates.getNum());
        }
        return convertView;
    }

    public void setData(List<String> xDatas,List<Float> barLists){
        this.barLists = barLists;
        this.xDatas = xDatas;
    }

    public void setTitle(String title, String today, String rate) {
        this.title = title;
        this.today = today;
        this.rate = rate;
    }

    /**
     * Fields are filled by ButterKnife.bind from the row view, matching the ids in
     * item_normal_rate.
     */
    class ViewHolder {
        @BindView(R.id.tv_item_normal_rate_hour)
        TextView mHour;
        @BindView(R.id.tv_item_normal_rate)
        TextView mFirst;
        @BindView(R.id.ll_normal_rate_body)
        LinearLayout mWhole;
        @BindView(R.id.bgv_normal_rate_view)
        BarGraphView mView;
        @BindView(R.id.ll_normal_rate_line)
        LinearLayout mHourLine;
        @BindView(R.id.tv_normal_rate_title)
        TextView mTitle;
        @BindView(R.id.tv_normal_rate)
        TextView mRate;
        @BindView(R.id.tv_normal_rate_today)
        TextView mToday;

        public ViewHolder(View ControlLine) {
            ButterKnife.bind(this, ControlLine);
        }
    }

    public void setWidth(float mWidth) {
        this.mWidth = mWidth;
    }

    public void setNum(int max, int min) {
        this.max = max;
        this.min = min;
    }

    public void setWarning(float warning) {
        this.warning = warning;
    }

    private void initBarGraph(ViewHolder holder) {
        holder.mView.setDatas(xDatas, barLists);
        holder.mView.setNum(max,min,warning+"");
        holder.mView.setWidth(mWidth);
        // startDraw comes last so the chart draws with the data, bounds and width set just above.
        holder.mView.startDraw();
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
