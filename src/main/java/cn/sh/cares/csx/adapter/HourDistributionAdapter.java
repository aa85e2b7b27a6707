/*
 * Feeds a list whose first row is a line chart and whose remaining rows each show one hour's two
 * counts, in mArr and mDep, so the list has one more row than the data. The chart is configured
 * entirely from fields filled by the setters: series and x labels, width, y-limit,
 * max/min/warning, threshold values and bitmaps. Those fields are read only when position 0 is
 * bound. Each data row also shows a forecast marker beside both counts for hours at or after
 * SystemDate.initTime(). One layout serves both row kinds, with visibility toggled on each bind.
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
import cn.sh.cares.csx.custom.LineChartView;
import cn.sh.cares.csx.utils.MonthUtil;
import cn.sh.cares.csx.utils.SystemDate;
import cn.sh.cares.csx.vo.HourDistribution;
import cn.sh.cares.csx.vo.general.TravelThreshold;

import java.util.List;

public class HourDistributionAdapter extends BaseAdapter {

    private List<HourDistribution> hourly;
    private OnOperationListener onListener;
    private float mWidth;
    private int maxY;
    private TravelThreshold mThreshold = new TravelThreshold();
    private Bitmap arr;
    private Bitmap dep;
    private List<List<Integer>> lineList;
    private int max;
    private int min;
    private List<String> xDatas;
    private int warning;

    public HourDistributionAdapter(List<HourDistribution> hourly) {
        this.hourly = hourly;
    }

    @Override
    public int getCount() {
        // Position 0 is reserved for the chart, so an empty list still produces one row.
        return hourly.size() + 1;
    }

    @Override
    public Object getItem(int position) {
        // Position 0 is the chart row and has no item.
        return position == 0 ? null : hourly.get(position - 1);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View converView, ViewGroup parent) {
        ViewHolder holder;
        if (converView == null) {
            converView = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_hour_distribution, parent, false);
            holder = new ViewHolder(converView);
            converView.setTag(holder);
        } else {
            holder = (ViewHolder) converView.getTag();
        }

        // Visibility is reset on every bind because a recycled view may have shown the other row
        // kind.
        if (position == 0) {
            //第一行显示折线图
            holder.mWhole.setVisibility(View.GONE);
            holder.mHourLine.setVisibility(View.VISIBLE);

            initLineChart(holder);
        } else {
            //其余行显示每小时数据
            holder.mWhole.setVisibility(View.VISIBLE);
            holder.mHourLine.setVisibility(View.GONE);

            final HourDistribution hourDistribution = hourly.get(position - 1);
            // A missing hour or reference time returns the row before any text is written.
            if (hourDistribution.getHour() == null || SystemDate.initTime() == null) {
                return converView;
            }
            // Both strings are parsed as integers. For example, "14" against "09" gives 14 >= 9,
            // so both markers show the forecast text, while an hour of "07" gives 7 < 9 and both
            // markers are set to two full-width spaces.
            int h = Integer.parseInt(hourDistribution.getHour());
            int s = Integer.parseInt(SystemDate.initTime());
            if (h < s) {
                //之前
                holder.mArrBehind.setText("　　");
                holder.mDepBehind.setText("　　");
            } else {
                //之后
                holder.mArrBehind.setText(parent.getContext().getString(R.string.adapter_forecast));
                holder.mDepBehind.setText(parent.getContext().getString(R.string.adapter_forecast));
            }

            holder.mHour.setText(hourDistribution.getHour());

            // Each count of exactly "0" is shown as a dash.
            if (hourDistribution.getFirst().equals("0")) {
                holder.mArr.setText("-");
            } else {
                holder.mArr.setText(hourDistribution.getFirst());
            }
            if (hourDistribution.getTwo().equals("0")) {
                holder.mDep.setText("-");
            } else {
                holder.mDep.setText(hourDistribution.getTwo());
            }
        }

        return converView;
    }

    /**
     * The series and x-axis labels are set together because initLineChart passes them to the chart
     * in a single call.
     */
    public void setData(List<List<Integer>> lineList, List<String> xDatas) {
        this.lineList = lineList;
        this.xDatas = xDatas;
    }

    public void setWidth(float mWidth) {
        this.mWidth = mWidth;
    }

    public void setMaxY(int maxY) {
        this.maxY = maxY;
    }

    /**
     * Replaces the threshold object created at construction, whose values initLineChart reads
     * through isNull.
     */
    public void setThresholkd(TravelThreshold mThreshold) {
        this.mThreshold = mThreshold;
    }

    public void setBitmap(Bitmap arr, Bitmap dep) {
        this.arr = arr;
        this.dep = dep;
    }

    public void setNum(int max, int min, int warning) {
        this.max = max;
        this.min = min;
        this.warning = warning;
    }

    /**
     * Applies all stored settings to the chart view and calls drawLine last, after the threshold
     * values have been parsed and handed over.
     */
    private void initLineChart(ViewHolder holder) {
        holder.mLine.setDatas(xDatas, lineList);
        holder.mLine.setColors(436207615, -1, 1308622847, -1, -1, -10616926, -196864);

        int[] gradientArr = {0x00000000, 0x00000000};
        int[] gradientLineArr = {0x00000000, 0x00000000};

        holder.mLine.setFillColor(gradientArr, gradientLineArr);
        holder.mLine.setText(holder.mLine.getContext().getString(R.string.isolate_tip_in), holder.mLine.getContext().getString(R.string.isolate_tip_out));
        holder.mLine.setNum(max, min);
        holder.mLine.setWidth(mWidth);
        holder.mLine.setMaxY(maxY);
        holder.mLine.setWarning(warning);

        // Each threshold string goes through isNull before parsing, so a missing or "null" value
        // becomes 0. Any other non-numeric text would still make parseFloat throw.
        float mOrangeThreshold = Float.parseFloat(isNull(mThreshold.getTHRESHOLD_GEQ_ORANGE()));
        float mYellowThreshold = Float.parseFloat(isNull(mThreshold.getTHRESHOLD_GEQ_YELLOW()));
        float mRedThreshold = Float.parseFloat(isNull(mThreshold.getTHRESHOLD_GEQ_RED()));
        float mBlueThreshold = Float.parseFloat(isNull(mThreshold.getTHRESHOLD_GEQ_BLUE()));
        holder.mLine.setThresholdNum(mOrangeThreshold, mYellowThreshold, mRedThreshold, mBlueThreshold);
        holder.mLine.setIsThreshold(false);
        holder.mLine.setBitMap(arr, dep);

        holder.mLine.setDotted(true);

        holder.mLine.drawLine();
    }

    /**
     * Maps null, the literal text "null" and the empty string to "0", and returns any other value
     * unchanged; for example, "12.5" stays "12.5".
     */
    private String isNull(String num) {
        if (num == null || num.equals("null") || num.equals("")) {
            return "0";
        }
        return num;
    }


    private List<String> getMonths() {
        return MonthUtil.getInstence().getMonth();
    }

    class ViewHolder {
        @BindView(R.id.tv_item_hour)
        TextView mHour;
        @BindView(R.id.tv_item_hour_arr)
        TextView mArr;
        @BindView(R.id.tv_item_hour_dep)
        TextView mDep;
        @BindView(R.id.tv_item_arr_behind)
        TextView mArrBehind;
        @BindView(R.id.tv_item_dep_behind)
        TextView mDepBehind;
        @BindView(R.id.ll_hour_whole)
        LinearLayout mWhole;
        @BindView(R.id.lcv_hour)
        LineChartView mLine;
        @BindView(R.id.ll_hour_line)
        LinearLayout mHourLine;


        public ViewHolder(View view) {
            ButterKnife.bind(this, view);
        }
    }


    public void setOnOperationListener(OnOperationListener onOperationListener) {
        onListener = onOperationListener;
    }

    public interface OnOperationListener {
        void OnOptClickListener(int position, HourDistribution item);
    }
}
