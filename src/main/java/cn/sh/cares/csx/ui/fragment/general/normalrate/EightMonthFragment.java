/*
 * Draws a monthly normal-rate chart on a MixedGraphView. getData reads DataConfig.eight as bars
 * with x labels and DataConfig.lastEight as one line series, then sizes the y axis and sets
 * warning thresholds. It then configures and draws the chart and fills the title, rate and
 * latest-label texts. getData is public and not called from onCreateView, so the caller must
 * invoke it after views are bound. All lists are fields reused across calls and cleared at the
 * start of each refresh.
 */
package cn.sh.cares.csx.ui.fragment.general.normalrate;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import cn.sh.cares.csx.R;
import cn.sh.cares.csx.custom.MixedGraphView;
import cn.sh.cares.csx.utils.DataConfig;
import cn.sh.cares.csx.vo.general.HourToCount;

import java.util.ArrayList;
import java.util.List;

public class EightMonthFragment extends Fragment {

    @BindView(R.id.tv_eightmonth_rate)
    TextView mRate;
    @BindView(R.id.tv_eightmonth_today)
    TextView mToday;
    @BindView(R.id.mgv_month_view)
    MixedGraphView mView;
    @BindView(R.id.tv_month_title)
    TextView mTitle;

    private float mWidth;//得到屏幕的宽度
    private int max;
    private int min;
    private float[] warning;
    private Bitmap arr;
    private Bitmap dep;
    private List<Float> barList = new ArrayList<>();
    private List<String> xDatas = new ArrayList<>();
    /**
     * One inner list per line series; getData adds exactly one, countData.
     */
    private List<List<Integer>> lineList = new ArrayList<>();
    private List<Integer> countData = new ArrayList<>();
    private List<HourToCount> data = new ArrayList<>();
    private List<HourToCount> lastData = new ArrayList<>();

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_eightmonth, null);
        ButterKnife.bind(this, view);

        WindowManager wm = (WindowManager) getActivity().getSystemService(Context.WINDOW_SERVICE);
        // Leaves 90 pixels of the display width out; the result becomes the chart width in
        // initBarGraph.
        mWidth = wm.getDefaultDisplay().getWidth() - 90;

        return view;
    }

    private void initBarGraph() {

        for (int i = 0; i < xDatas.size(); i++) {
            Log.e("dsfsdfsdf", xDatas.get(i));
        }
        for (int i = 0; i < lineList.size(); i++) {
            Log.e("lineList", "" + lineList.get(i));
        }
        for (int i = 0; i < barList.size(); i++) {
            Log.e("barList", "" + barList.get(i));
        }
        // setDatas is overloaded: this call passes labels with line series, and the later call
        // passes the bar ratios.
        mView.setDatas(xDatas, lineList);
        int[] width = {0, 0};
        int[] textSize = {0, 0};

        mView.setColors(0x19ffffff, 0xffffffff, 0x4dffffff, 0xffffe742, 0xffffffff, 0xffffffff, 0xffffffff);

        mView.setFillColor(width, textSize);
        mView.setText(mView.getContext().getString(R.string.hour_distribution_tip_out), "");
        // min is set to 0 by getData, the only caller, just before this runs.
        mView.setNum(1, min);
        mView.setWidth(mWidth);
        mView.setMaxY(max);
        mView.setDatas(barList);
        mView.setBarPaintColor(0x46ffffff, 0x46ffffff);
        // Both icons decode the same drawable, so the two markers look alike.
        arr = BitmapFactory.decodeResource(getResources(), R.drawable.icon_flight_real_small);
        dep = BitmapFactory.decodeResource(getResources(), R.drawable.icon_flight_real_small);
        mView.setBitMap(arr, dep);
        mView.setDotted(false);
        mView.setWarning(warning);
        mView.setDrawWarningRate(true);
        mView.setDrawWarningInteger(false);
        mView.setDashPaintColor(0xffff0000);
        mView.drawLine();

    }

    private void setText() {
        // Uses DataConfig.month_Threshold when set, otherwise the number of labels; with no
        // threshold and 8 labels the count shown is 8.
        mTitle.setText(getString(R.string.all_release_above) + (DataConfig.month_Threshold == null ? xDatas.size() : DataConfig.month_Threshold) + getString(R.string.all_release_behind_by_month));
        String s = DataConfig.formatDouble(formatDate());
        mRate.setText(s + "%");
        // Shows the last x label, or 0 when there is none.
        mToday.setText(getString(R.string.all_release_now_by_month) + (xDatas.size() == 0 ? 0 : xDatas.get(xDatas.size() - 1)));
    }

    private double formatDate() {
        // The last bar is the latest period; its ratio times 100 gives the percent, so 0.5 gives
        // 50.0.
        if (barList.size() == 0) {
            return 0.0;
        }
        final double val = barList.get(barList.size() - 1) * 100;
        return val;
    }

    public void getData() {
        data = DataConfig.eight;

        for (int i = 0; i < DataConfig.eight.size(); i++) {
            Log.e("DataConfig.eight", "" + DataConfig.eight.get(i).getCount());
        }


        lastData = DataConfig.lastEight;

        for (int i = 0; i < lastData.size(); i++) {
            Log.e("lastData", "" + lastData.get(i).getCount());

        }

        try {
            barList.clear();
            xDatas.clear();
            countData.clear();
            lineList.clear();
            for (int i = 0; i < data.size(); i++) {
                barList.add(data.get(i).getRatio());
                xDatas.add(data.get(i).getHour());
            }
            // Line values are scaled by 1000 and truncated to int; lastData ratios 0.5 and 0.25
            // give 500 and 250 with max 500. When the two lists differ in length, the line is all
            // zeros, one per bar, so its points still line up with the x labels.
            if (data.size() == lastData.size()) {
                max = 0;
                for (int i = 0; i < lastData.size(); i++) {
                    countData.add((int) (lastData.get(i).getRatio() * 1000));
                    if (max < (int) (lastData.get(i).getRatio() * 1000)) {
                        max = (int) (lastData.get(i).getRatio() * 1000);
                    }
                }
            } else {
                max = 0;
                for (int i = 0; i < data.size(); i++) {
                    countData.add(0);

                }
            }

            // Adds 10% headroom using integer division: 500 becomes 550, while a max below 10
            // gains nothing.
            max = max + max / 10;
            lineList.add(countData);


            min = 0;

            warning = new float[2];
            warning[0] = DataConfig.normalRateThreshold;
            warning[1] = DataConfig.normalRateThreshold2;
            initBarGraph();
            setText();

        } catch (Exception e) {
            Log.e("TAG", "e: " + e);
        }
    }
}
