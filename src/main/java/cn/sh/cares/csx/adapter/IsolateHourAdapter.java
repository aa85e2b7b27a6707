/*
 * Feeds a list view from a HourDistribution list read in reverse. The first row is a line chart,
 * and each later row shows one hour and its count. The constructor prepares the hour and count
 * strings. The setters hold the chart inputs that getView hands to the chart when row 0 is bound,
 * so they must be called before that row is shown. Every row uses one layout holding both a chart
 * part and a list part, and getView shows one part and hides the other.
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
import cn.sh.cares.csx.utils.DataConfig;
import cn.sh.cares.csx.utils.SystemDate;
import cn.sh.cares.csx.vo.HourDistribution;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * 检疫小时分布适配器
 */
public class IsolateHourAdapter extends BaseAdapter {

    /**
     * Source list, kept so that getCount and getItem follow its size and order.
     */
    private List<HourDistribution> hourly;
    /**
     * Counts from getFirst and labels from getHour, both in reverse order of hourly; index i in
     * these lists belongs to row i + 1.
     */
    private List<String> people;
    private List<String> hours;

    /**
     * Chart series. getView reads only element 0, for the number at the current time, and the
     * whole list goes to the chart.
     */
    private List<List<Integer>> lineList;
    private List<String> xTexts;
    private int max;
    private int min;
    private float mWidth;
    private int maxY;
    private Bitmap arr, dep;
    private OnOperationListener onListener;
    private int warning;


    /**
     * Copies first and hour from each entry, then reverses both lists, so row 1 shows the last
     * entry of hourly. For example, entries [a, b, c] appear in rows 1 to 3 as c, b, a.
     */
    public IsolateHourAdapter(List<HourDistribution> hourly) {
        this.hourly = hourly;//这就是适配器 所要填充的数据
        people = new ArrayList<>();
        hours = new ArrayList<>();
        for (int i = 0; i < hourly.size(); i++) {
            people.add(hourly.get(i).getFirst());
            hours.add(hourly.get(i).getHour());
        }
        Collections.reverse(people);
        Collections.reverse(hours);

    }

    @Override
    public int getCount() {
        // One extra row for the chart at position 0: with 3 entries the list has 4 rows.
        return hourly.size() + 1;
    }

    @Override
    public Object getItem(int i) {
        // Row 0 is the chart and has no item. Other rows map back through the reversal: with 3
        // entries, row 1 gives hourly.get(2) and row 3 gives hourly.get(0).
        return i == 0 ? null : hourly.get(hourly.size() - i);
    }

    @Override
    public long getItemId(int i) {
        return i;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {

        View view = convertView;
        ViewHolder viewHolder;

        if (view == null) {
            view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_isolate_hour, parent, false);
            viewHolder = new ViewHolder(view);
            view.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) view.getTag();
        }


        // Both parts live in one layout, so each branch must set both visibilities; otherwise a
        // recycled row would keep the other row kind's state.
        if (position == 0) {
            viewHolder.mWhole.setVisibility(View.GONE);
            viewHolder.mHourLine.setVisibility(View.VISIBLE);

            // Finds the x-axis slot for the current time in xTexts and shows the first series'
            // value at that slot. setXText and setData must have been called first, because
            // lineList.get(0) is read here.
            int index = DataConfig.formatNowTimePosition(SystemDate.initTime(), xTexts);
            int data = DataConfig.getNowTimeData(lineList.get(0), index);
            viewHolder.mPeople.setText("" + data);
            initLineChart(viewHolder);
        } else {
            viewHolder.mWhole.setVisibility(View.VISIBLE);
            viewHolder.mHourLine.setVisibility(View.GONE);

            // position - 1 skips the chart row. A count of exactly "0" shows as a dash.
            viewHolder.mHour.setText(hours.get(position - 1));
            if (people.get(position - 1).equals("0"))
                viewHolder.mFirst.setText("-");
            else
                viewHolder.mFirst.setText(people.get(position - 1));
        }

        return view;
    }

    class ViewHolder {

        @BindView(R.id.tv_item_isolate_hour_hour)
        TextView mHour;
        @BindView(R.id.tv_item_isolate_hour_num)
        TextView mFirst;
        @BindView(R.id.ll_isolate_hour_body)
        LinearLayout mWhole;
        @BindView(R.id.lcv_isolate_hour)
        LineChartView mView;
        @BindView(R.id.ll_isolate_hour_line)
        LinearLayout mHourLine;
        @BindView(R.id.tv_isolate_people_num)
        TextView mPeople;

        public ViewHolder(View view) {
            ButterKnife.bind(this, view);
        }
    }

    public void setData(List<List<Integer>> lineList) {
        this.lineList = lineList;
    }

    public void setWidth(float width) {
        mWidth = width;
    }

    public void setMaxY(int maxY) {
        this.maxY = maxY;
    }

    public void setNum(int max, int min, int warn) {
        this.max = max;
        this.min = min;
        warning = warn;
    }

    public void setBitmap(Bitmap arr, Bitmap dep) {
        this.arr = arr;
        this.dep = dep;
    }

    /**
     * 初始化linecharview图表数据，颜色，......
     *
     * @param viewHolder
     */
    private void initLineChart(ViewHolder viewHolder) {
        // Pushes every value stored by the setters into the chart and calls drawLine only after
        // all of them are set.
        viewHolder.mView.setDatas(xTexts, lineList);
        viewHolder.mView.setColors(0x19FFFFFF, 0xFFFFFFFF, 0x4DFFFFFF, 0xFFFFE742, 0xFFFFFFFF, 0xFF5DFFA2, 0x46FFE742);
        viewHolder.mView.setFillColor(new int[]{0x00000000, 0}, new int[]{0x00000000, 0});
        viewHolder.mView.setText(viewHolder.mView.getContext().getString(R.string.allflight_abnormal_delay), "");

        viewHolder.mView.setNum(max, min);
        viewHolder.mView.setWidth(mWidth);
        viewHolder.mView.setMaxY(maxY);
        viewHolder.mView.setBitMap(arr, dep);
        viewHolder.mView.setWarning(warning);
        viewHolder.mView.setDotted(true);
        viewHolder.mView.drawLine();
    }

    public void setXText(List<String> xTexts) {
        this.xTexts = xTexts;
    }

    public void setOnOperationListener(OnOperationListener onOperationListener) {
        this.onListener = onOperationListener;
    }

    public interface OnOperationListener {
        void OnOptClickListener(int position, HourDistribution item);
    }
}
