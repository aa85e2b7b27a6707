/*
 * List adapter whose first row holds a delay chart and whose remaining rows each show one
 * HourDistribution entry. Every row inflates the same item_region_delay layout, and getView
 * switches which of its two sections is visible. The chart inputs are only stored by the setters
 * and are read when row 0 is bound, where initLineChart pushes them into the row's MixedGraphView.
 * The setters therefore have to run before row 0 is drawn.
 */
package cn.sh.cares.csx.adapter;

import android.graphics.Bitmap;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import cn.sh.cares.csx.R;
import cn.sh.cares.csx.custom.MixedGraphView;
import cn.sh.cares.csx.vo.HourDistribution;

import java.util.List;

public class RegionDelayAdapter extends BaseAdapter {
    /**
     * Chart inputs, each stored by a setter and read only in initLineChart; any that was never set
     * is still null or 0 when the chart row binds.
     */
    private List<String> xTexts;
    private List<List<Integer>> lineList;
    private float mWidth;
    private List<Float> barList;
    private Bitmap arr;
    private Bitmap dep;
    private List<HourDistribution> hourly;
    private int max;
    private int min;

    private OnOperationListener onListener;
    private int maxY;
    private float[] warning;

    /**
     * hourly must be non-null because getCount reads its size, and the list is held, not copied.
     */
    public RegionDelayAdapter(List<HourDistribution> hourly) {
        this.hourly = hourly;
    }


    /**
     * One extra row at position 0 holds the chart.
     */
    @Override
    public int getCount() {
        // For example, 24 hourly entries give 25 rows.
        return hourly.size() + 1;
    }

    @Override
    public Object getItem(int position) {
        // Row 0 has no data item, so null is returned for it.
        return position == 0 ? null : hourly.get(position - 1);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        // A row is inflated only when there is no view to reuse, and its holder travels in the
        // view's tag so recycled rows skip the lookups.
        if (convertView == null) {
            convertView = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_region_delay, parent, false);
            ViewHolder holder = new ViewHolder(convertView);
            convertView.setTag(holder);
        }
        // A recycled view may last have shown either the chart or a data row, so both branches set
        // the visibility of both sections.
        ViewHolder holder = (ViewHolder) convertView.getTag();
        // Row 0 is the chart. Data rows are shifted by one, so position 1 shows hourly.get(0).
        if (position == 0) {
            holder.mWhole.setVisibility(View.GONE);
            holder.mHourLine.setVisibility(View.VISIBLE);

            // The chart is reconfigured each time row 0 is bound.
            initLineChart(holder);

        } else {
            holder.mWhole.setVisibility(View.VISIBLE);

            holder.mHourLine.setVisibility(View.GONE);
            HourDistribution hourDistribution = hourly.get(position - 1);
            holder.mHour.setText(hourDistribution.getHour());
            // A first value of "0" is shown as a dash instead of "0 min".
            if (hourDistribution.getFirst().equals("0")) {
                holder.mFirst.setText("-");
            } else {
                holder.mFirst.setText(hourDistribution.getFirst() + " min");
            }


            // The count column is also blanked to a dash when the first value is "0"; otherwise
            // the second value is shown with the 架 suffix.
            if (hourDistribution.getFirst().equals("0")) {
                holder.mTwo.setText("-");
            } else {
                holder.mTwo.setText(hourDistribution.getTwo() + "架");
            }
        }
        return convertView;
    }

    public void setData(List<List<Integer>> lineList) {
        this.lineList = lineList;
    }

    public void setWidth(float mWidth) {
        this.mWidth = mWidth;
    }

    public void setMaxY(int maxY) {
        this.maxY = maxY;
    }

    /**
     * max and min are later passed to the chart's setNum, and the warning array is stored as
     * given.
     */
    public void setNum(int max, int min, float[] warning) {
        this.max = max;
        this.min = min;
        this.warning = warning;
    }

    public void setBitmap(Bitmap arr, Bitmap dep) {
        this.arr = arr;
        this.dep = dep;
    }

    public void setGraphData(List<Float> barList) {
        this.barList = barList;
    }

    /**
     * Copies every stored chart input into the holder's MixedGraphView. setDatas is called twice,
     * first with the x labels and line lists and then with the bar values. drawLine comes last,
     * after all the setters.
     */
    private void initLineChart(ViewHolder holder) {
        holder.mView.setDatas(xTexts, lineList);
        holder.mView.setColors(0x19FFFFFF, 0xFFFFFFFF, 0x4DFFFFFF, 0xFFFFE742, 0xFFFFFFFF, 0xFFFFCFBF, 0xFFFFCFBF);
        holder.mView.setFillColor(new int[]{0, 0}, new int[]{0, 0});
        holder.mView.setText(holder.mView.getContext().getString(R.string.allflight_abnormal_delay), "");
        holder.mView.setNum(max, min);
        holder.mView.setWidth(mWidth);
        holder.mView.setMaxY(maxY);
        holder.mView.setDatas(barList);
        holder.mView.setBitMap(arr, dep);
        holder.mView.setDotted(false);
        holder.mView.setWarning(warning);
        holder.mView.setBarPaintColor(0xFFF99776, 0xFFF99776);
        holder.mView.setDashPaintColor(0);
        holder.mView.drawLine();
    }

    public void setXText(List<String> xTexts) {
        this.xTexts = xTexts;
    }


    /**
     * Holds one row's views; ButterKnife.bind in the constructor fills the annotated fields from
     * the row view.
     */
    class ViewHolder {

        @BindView(R.id.tv_item_region_delay_hour)
        TextView mHour;
        @BindView(R.id.tv_item_delay_time)
        TextView mFirst;
        @BindView(R.id.tv_item_delay_num)
        TextView mTwo;
        @BindView(R.id.ll_departure_flight_body)
        LinearLayout mWhole;
        @BindView(R.id.lcv_region_delay_view)
        MixedGraphView mView;
        @BindView(R.id.ll_region_delay_line)
        LinearLayout mHourLine;

        public ViewHolder(View view) {
            ButterKnife.bind(this, view);
        }
    }

    public void setOnOperationListener(OnOperationListener onListener) {
        this.onListener = onListener;
    }

    public interface OnOperationListener { //申明一个接口

        // 自定义接口的方法
        void OnOptClickListener(int position, HourDistribution distribution);
    }

}
