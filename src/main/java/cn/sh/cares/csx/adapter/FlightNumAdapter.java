/*
 * Feeds a list with one chart row followed by one row per hourly entry, so the list is always one
 * longer than the data. The chart row is drawn from state pushed in through the setters: series,
 * axis labels, width, y-limit, bitmaps, and max/min and warning values. That state is read only
 * when position 0 is bound, so callers set it before the list draws or refresh afterwards. Other
 * rows show the hour, its count and a forecast marker chosen by comparing the hour with
 * SystemDate.initTime(). Both row kinds share one layout and toggle which container is visible.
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
import cn.sh.cares.csx.vo.IsolateHour;

import java.util.List;

public class FlightNumAdapter extends BaseAdapter {

    private List<IsolateHour> hourly;
    private OnOperationListener onListener;
    private float mWidth;
    private int maxY;
    private int allFlight;
    private Bitmap arr;
    private Bitmap dep;
    private List<List<Integer>> lineList;
    private int max;
    private int min;
    private int warning;
    private List<Float> barList;
    private List<String> xDatas;

    public FlightNumAdapter(List<IsolateHour> hourly) {
        this.hourly = hourly;
    }

    @Override
    public int getCount() {
        // The extra slot is the chart row at position 0, so an empty hourly list still yields one
        // row.
        return hourly.size() + 1;
    }

    @Override
    public Object getItem(int position) {
        // Data rows are offset by one, so position 3 maps to hourly index 2.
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
            converView = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_flight_num, parent, false);
            holder = new ViewHolder(converView);
            converView.setTag(holder);
        } else {
            holder = (ViewHolder) converView.getTag();
        }

        // Both visibilities are set on every bind because the same recycled view can serve the
        // chart row and a data row.
        if (position == 0) {
            //第一行显示折线图
            holder.mWhole.setVisibility(View.GONE);
            holder.mHourLine.setVisibility(View.VISIBLE);
            initLineChart(holder);

        } else {
            //其余行显示每小时数据
            holder.mWhole.setVisibility(View.VISIBLE);
            holder.mHourLine.setVisibility(View.GONE);

            final IsolateHour hourDistribution = hourly.get(position - 1);
            // Without an hour or a reference time, the row is returned before any of its texts are
            // set.
            if (hourDistribution.getHour() == null || SystemDate.initTime() == null) {
                return converView;
            }
            // Both values are parsed as integers, so each must be a plain number string or
            // parseInt throws. For example, hour "08" against "10" compares 8 < 10 and blanks the
            // marker, while "10" against "10" shows the forecast text.
            int h = Integer.parseInt(hourDistribution.getHour());
            int s = Integer.parseInt(SystemDate.initTime());
            if (h < s) {
                //之前
                holder.mBehind.setText("　　");
            } else {
                //之后
                holder.mBehind.setText(holder.mView.getContext().getString(R.string.adapter_forecast));
            }

            holder.mHour.setText(hourDistribution.getHour());

            // A count of exactly "0" is shown as a dash.
            if (hourDistribution.getNum().equals("0")) {
                holder.mFirst.setText("-");
            } else {
                holder.mFirst.setText(hourDistribution.getNum());
            }

        }

        return converView;
    }

    /**
     * Stores the series drawn by the chart row together with a total flight count.
     */
    public void setData(List<List<Integer>> lineList, int allFlight) {
        this.lineList = lineList;
        this.allFlight = allFlight;
    }

    public void setWidth(float mWidth) {
        this.mWidth = mWidth;
    }

    public void setMaxY(int maxY) {
        this.maxY = maxY;
    }

    public void setBitmap(Bitmap arr, Bitmap dep) {
        this.arr = arr;
        this.dep = dep;
    }

    public void setXDatas(List<String> xDatas){
        this.xDatas = xDatas;
    }

    public void setGraphData(List<Float> barList){
        this.barList = barList;
    }

    /**
     * Pushes the stored series, colours, label, limits and bitmaps into the chart view and calls
     * drawLine last, so every setting is in place before drawing. Fields never set keep their
     * defaults: null lists and zero numbers.
     */
    private void initLineChart(ViewHolder holder) {
        holder.mView.setDatas(xDatas, lineList);
        holder.mView.setColors(436207615, -1, 1308622847, -6334, -1, -10616926, 1191176002);

        int[] gradientArr = {5271739, 4951543};
        int[] gradientLineArr = {5271739, 4951543};
        holder.mView.setFillColor(gradientArr, gradientLineArr);


        holder.mView.setText(holder.mView.getContext().getString(R.string.isolate_tip_in), "");
        holder.mView.setNum(max, min);
        holder.mView.setWarning(warning);
        holder.mView.setWidth(mWidth);
        holder.mView.setMaxY(maxY);
        holder.mView.setBitMap(arr, dep);

        holder.mView.setDotted(true);

        holder.mView.drawLine();
    }

    public void setWarning(int warning) {
        this.warning = warning;
    }

    public void setNum(int max, int min) {
        this.max = max;
        this.min = min;
    }


    private List<String> getMonths() {
        return MonthUtil.getInstence().getMonth();
    }

    class ViewHolder {
        @BindView(R.id.tv_item_flight_num_hour)
        TextView mHour;
        @BindView(R.id.tv_item_flight_num)
        TextView mFirst;
        @BindView(R.id.tv_item_flight_behind)
        TextView mBehind;
        @BindView(R.id.ll_flight_num_body)
        LinearLayout mWhole;
        @BindView(R.id.lcv_flight_num_view)
        LineChartView mView;
        @BindView(R.id.ll_flight_num_line)
        LinearLayout mHourLine;
        @BindView(R.id.tv_flight_num)
        TextView mFlightNum;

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
