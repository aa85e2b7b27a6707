/*
 * Drives a list whose first row is a MixedGraphView chart and whose other rows each show one
 * HourDistribution, so any position n above 0 maps to hourly.get(n - 1). The setters and setNum
 * only store chart inputs. Nothing is drawn until row 0 is bound, when initLineChart passes every
 * stored value to the chart and calls drawLine. Hourly rows pick a prefix by comparing the row's
 * hour with SystemDate.initTime() and show "-" in place of a "0" count.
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
import cn.sh.cares.csx.utils.MonthUtil;
import cn.sh.cares.csx.utils.SystemDate;
import cn.sh.cares.csx.vo.HourDistribution;

import java.util.List;

public class ArrivalFlightAdapter extends BaseAdapter {

    private List<HourDistribution> hourly;

    private List<List<Integer>> lineList;

    private float mWidth;

    private int maxY, max, min;

    private List<String> xDatas;

    private List<Float> barList;


    private Bitmap arr, dep;

    private float[] warning;

    public ArrivalFlightAdapter(List<HourDistribution> hourly) {
        this.hourly = hourly;
    }

    @Override
    public int getCount() {
        // The extra 1 is the chart row, so an empty hourly list still yields one row holding only
        // the chart.
        return hourly.size()+1;
    }

    @Override
    public Object getItem(int position) {
        // Position 0 has no data object behind it and yields null.
        return position == 0 ? null : hourly.get(position - 1);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder viewHolder;
        // Both row kinds share one layout, so a recycled view may have been either kind; that is
        // why the visibility calls below run on every bind.
        if(convertView == null){
            convertView = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_arrival_flight, parent, false);
            viewHolder = new ViewHolder(convertView);
            convertView.setTag(viewHolder);
        }else{
            viewHolder = (ViewHolder) convertView.getTag();
        }
        if(position ==0){
            viewHolder.mWhole.setVisibility(View.GONE);
            viewHolder.mHourLine.setVisibility(View.VISIBLE);
            initLineChart(viewHolder);
        }else{
            viewHolder.mWhole.setVisibility(View.VISIBLE);
            viewHolder.mHourLine.setVisibility(View.GONE);
            // Rows are shifted by one for the chart, so row 1 shows hourly.get(0).
            HourDistribution hourDistribution = hourly.get(position - 1);
            // With a null hour or time nothing below is written, so a recycled row keeps the text
            // it last showed.
            if(hourDistribution.getHour() != null && SystemDate.initTime() != null){
                // Both values are parsed as ints, so "08" against "10" compares 8 < 10 and picks
                // adapter_real_in, while an equal or later hour picks adapter_forecast_in;
                // non-numeric text throws NumberFormatException.
                if (Integer.parseInt(hourDistribution.getHour()) < Integer.parseInt(SystemDate.initTime())) {
                    viewHolder.mPrefix.setText(parent.getContext().getString(R.string.adapter_real_in));
                } else {
                    viewHolder.mPrefix.setText(parent.getContext().getString(R.string.adapter_forecast_in));
                }

                viewHolder.mHour.setText(hourDistribution.getHour());
                // A count of exactly "0" shows as "-"; equals is called on getFirst() and
                // getTwo(), so both must be non-null here.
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
        }
        return convertView;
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
     * Pushes every stored input into the chart on each bind of row 0, so values changed through
     * the setters show the next time that row is rebound; inputs never set arrive as null or 0.
     */
    private void initLineChart(ViewHolder viewHolder) {
        viewHolder.mView.setDatas(xDatas, lineList);
        viewHolder.mView.setColors(0x19FFFFFF, 0xFFFFFFFF, 0x4DFFFFFF, 0xFFFFE742, -1, -1, 0x46FFE742);
        viewHolder.mView.setFillColor(new int[]{0x00000000, 0x00000000}, new int[]{0x00000000, 0x00000000});
        viewHolder.mView.setText(viewHolder.mView.getContext().getString(R.string.isolate_tip_in), "");
        viewHolder.mView.setNum(max, min);
        viewHolder.mView.setWidth(mWidth);
        viewHolder.mView.setMaxY(maxY);
        // This one-argument setDatas carries the bar values, apart from the x labels and lines
        // passed first.
        viewHolder.mView.setDatas(barList);
        viewHolder.mView.setBitMap(arr, dep);
        viewHolder.mView.setDotted(true);
        viewHolder.mView.setWarning(warning);
        viewHolder.mView.drawLine();

    }

    /**
     * Stores the max, min and warning array that initLineChart later passes on through setNum and
     * setWarning.
     */
    public void setNum(int max, int min, float[] warning) {
        this.max = max;
        this.min = min;
        this.warning = warning;
    }

    class ViewHolder {
        @BindView(R.id.tv_item_arrival_flight_hour)
        TextView mHour;
        @BindView(R.id.tv_item_arrival_actual)
        TextView mFirst;
        @BindView(R.id.tv_item_arrival_plan)
        TextView mTwo;
        @BindView(R.id.tv_arr_prefix)
        TextView mPrefix;
        @BindView(R.id.ll_arrival_flight_body)
        LinearLayout mWhole;
        @BindView(R.id.lcv_view)
        MixedGraphView mView;
        @BindView(R.id.ll_arrival_flight_line)
        LinearLayout mHourLine;

        /**
         * Fills the annotated fields once from the given row view, so a holder only serves the row
         * it was built with.
         */
        public ViewHolder(View view) {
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
}
