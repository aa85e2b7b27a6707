/*
 * Drives a list whose first row holds a MixedGraphView chart of departure data and whose other
 * rows each show one HourDistribution, so any position n above 0 maps to hourly.get(n - 1). The
 * setters, setNum and setDashPaintColor only store inputs. These reach the chart when row 0 is
 * bound and initLineChart passes them in before calling drawLine. Hourly rows choose an out prefix
 * by comparing the row's hour with SystemDate.initTime() and show "-" for a count of "0".
 */
package cn.sh.cares.csx.adapter;

import android.graphics.Bitmap;
import android.graphics.Color;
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
import cn.sh.cares.csx.utils.MonthUtil;
import cn.sh.cares.csx.utils.SystemDate;
import cn.sh.cares.csx.vo.HourDistribution;

import java.util.List;

public class DepartureFlightAdapter extends BaseAdapter {

    private List<HourDistribution> hourly;

    private List<List<Integer>> lineList;

    private float mWidth;

    private int maxY;

    private int max;

    private int min;


    private List<String> xDatas;

    private List<Float> barList;

    private Bitmap arr, dep;

    private float[] warning;

    /**
     * Passed to the chart on each bind of row 0, so a setDashPaintColor call applies the next time
     * that row is rebound.
     */
    private int dashPaintColor = Color.YELLOW;

    public DepartureFlightAdapter(List<HourDistribution> hourly) {
        this.hourly = hourly;
    }

    @Override
    public int getCount() {
        // One row more than the data, for the chart; an empty list gives a count of 1.
        return hourly.size()+1;
    }

    @Override
    public Object getItem(int position) {
        // Null for the chart row, which has no HourDistribution behind it.
        return position == 0 ? null : hourly.get(position - 1);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder viewHolder;
        // Chart and hourly rows share one layout, so a recycled view can be either kind; the
        // visibility calls below reset it on every bind.
        if(convertView == null){
            convertView = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_departure_flight, parent, false);
            viewHolder = new ViewHolder(convertView);
            convertView.setTag(viewHolder);
        }else{
            viewHolder = (ViewHolder) convertView.getTag();
        }
        if (position ==0) {
            viewHolder.mWhole.setVisibility(View.GONE);
            viewHolder.mHourLine.setVisibility(View.VISIBLE);
            initLineChart(viewHolder);
        } else {
            viewHolder.mWhole.setVisibility(View.VISIBLE);
            viewHolder.mHourLine.setVisibility(View.GONE);
            // Rows are shifted by one for the chart, so row 1 shows hourly.get(0).
            HourDistribution hourDistribution = hourly.get(position - 1);
            // The prefix is set only when both the hour and SystemDate.initTime() are non-null.
            if(hourDistribution.getHour() != null && SystemDate.initTime() != null){
                // Parsed as ints: hour "14" with time "15" gives 14 < 15 and adapter_real_out,
                // while "15" or later gives adapter_forecast_out; non-numeric text throws
                // NumberFormatException.
                if (Integer.parseInt(hourDistribution.getHour()) < Integer.parseInt(SystemDate.initTime())) {
                    viewHolder.mPrefix.setText(parent.getContext().getString(R.string.adapter_real_out));
                } else {
                    viewHolder.mPrefix.setText(parent.getContext().getString(R.string.adapter_forecast_out));
                }

                viewHolder.mHour.setText(hourDistribution.getHour());
                // "0" shows as "-"; equals is called on getFirst() and getTwo(), so they must not
                // be null.
                if (hourDistribution.getFirst().equals("0")) {
                    viewHolder.mFirst.setText("-");
                } else {
                    viewHolder.mFirst.setText(hourDistribution.getFirst());
                }
                if (hourDistribution.getTwo().equals("0")) {
                    viewHolder.mTwo.setText("-");
                } else {
                    viewHolder.mTwo.setText(hourDistribution.getTwo());
                }
            }

            // These fields are written again outside the null check, so the hour and both counts
            // are filled even when getHour() or SystemDate.initTime() is null, and getFirst() and
            // getTwo() are read for every hourly row.
            viewHolder.mHour.setText(hourDistribution.getHour());
            if (hourDistribution.getFirst().equals("0")) {
                viewHolder.mFirst.setText("-");
            } else {
                viewHolder.mFirst.setText(hourDistribution.getFirst());
            }
            if (hourDistribution.getTwo().equals("0")) {
                viewHolder.mTwo.setText("-");
            } else {
                viewHolder.mTwo.setText(hourDistribution.getTwo());
            }
        }
        return convertView;
    }

    public void setDashPaintColor(int dashPaintColor){
        this.dashPaintColor = dashPaintColor;
    }

    /**
     * @param lineList 曲线数据集合
     */
    public void setData(List<List<Integer>> lineList) {
        this.lineList = lineList;
    }

    /**
     * @param mWidth 设置默认项的宽度
     */
    public void setWidth(float mWidth) {
        this.mWidth = mWidth;
    }

    /**
     * @param maxY Y轴最大值
     */
    public void setMaxY(int maxY) {
        this.maxY = maxY;
    }

    /**
     * @param arr 到达标志图片
     * @param dep 出发标志图片
     */
    public void setBitmap(Bitmap arr, Bitmap dep) {
        this.arr = arr;
        this.dep = dep;
    }

    /**
     * @param xDatas x轴显示数据
     */
    public void setXDatas(List<String> xDatas) {
        this.xDatas = xDatas;
    }

    /**
     * @param barList 柱状图数据
     */
    public void setGraphData(List<Float> barList) {
        this.barList = barList;
    }

    /**
     * Runs on every bind of row 0 and hands the chart all stored inputs; anything never set
     * arrives as null or 0, except the dash colour.
     */
    private void initLineChart(ViewHolder viewHolder) {
        viewHolder.mView.setDatas(xDatas, lineList);
        viewHolder.mView.setColors(0x19FFFFFF, 0xFFFFFFFF, 0x4DFFFFFF, 0xFFFFE742, -1, -1, 0x46FFE742);
        viewHolder.mView.setFillColor(new int[]{0x00000000, 0x00000000}, new int[]{0x00000000, 0x00000000});
        viewHolder.mView.setText(viewHolder.mView.getContext().getString(R.string.hour_distribution_tip_out), "");
        viewHolder.mView.setNum(max, min);
        viewHolder.mView.setWidth(mWidth);
        viewHolder.mView.setMaxY(maxY);
        // The one-argument setDatas carries the bar values, separate from the x labels and lines
        // set first.
        viewHolder.mView.setDatas(barList);
        viewHolder.mView.setBitMap(arr, dep);
        viewHolder.mView.setDotted(true);
        viewHolder.mView.setWarning(warning);
        // Defaults to yellow.
        viewHolder.mView.setDashPaintColor(dashPaintColor);
        viewHolder.mView.drawLine();

    }
    class ViewHolder {
        @BindView(R.id.tv_item_departure_flight_hour)
        TextView mHour;
        @BindView(R.id.tv_item_departure_actual)
        TextView mFirst;
        @BindView(R.id.tv_item_departure_plan)
        TextView mTwo;
        @BindView(R.id.ll_departure_flight_body)
        LinearLayout mWhole;
        @BindView(R.id.tv_dep_prefix)
        TextView mPrefix;
        @BindView(R.id.lcv_departure_view)
        MixedGraphView mView;
        @BindView(R.id.ll_departure_flight_line)
        LinearLayout mHourLine;

        public ViewHolder(View view) {
            // Fields are filled once from the row this holder was built for.
            ButterKnife.bind(this, view);
        }
    }
    /**
     * interface
     */
    public interface OnOperationListener {
        void OnOptClickListener(int index, HourDistribution pie);
    }

    private OnOperationListener onListener;

    private List<String> getMonths() {
        return MonthUtil.getInstence().getMonth();
    }

    public void setOnOperationListener(OnOperationListener listener) {
        onListener = listener;
    }

    /**
     * Stores max, min and the warning array for initLineChart, which hands them to the chart
     * through setNum and setWarning.
     */
    public void setNum(int max, int min, float[] warning) {
        this.max = max;
        this.min = min;
        this.warning = warning;
    }
}
