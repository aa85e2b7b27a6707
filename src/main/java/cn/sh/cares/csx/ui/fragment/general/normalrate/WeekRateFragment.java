/*
 * Draws a weekly normal-rate bar chart from DataConfig.week and shows a separate weekly average
 * rate. onCreateView binds the views and calls getData at once. getData fills bars and labels,
 * sets the y maximum and warning thresholds and draws the BarGraphView. Then setText parses
 * DataConfig.AVG_weekAvgRatio for the percentage.
 */
package cn.sh.cares.csx.ui.fragment.general.normalrate;

import android.content.Context;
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
import cn.sh.cares.csx.custom.BarGraphView;
import cn.sh.cares.csx.utils.DataConfig;
import cn.sh.cares.csx.vo.general.HourToCount;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class WeekRateFragment extends Fragment {

    @BindView(R.id.bgv_week_view)
    BarGraphView mBarView;
    @BindView(R.id.tv_week_rate)
    TextView mRate;
    @BindView(R.id.tv_week_title)
    TextView mTitle;


    private float mWidth;//得到屏幕的宽度
    private int max;//最大数字
    private int min;//最小数字
    private float[] warning;//预警值
    /**
     * Set in setText before formatDate reads it; that order is required, since formatDate uses
     * this value rather than the bars.
     */
    private float weekRate;

    private List<Float> barList = new ArrayList<>();
    private List<String> xDatas = new ArrayList<>();
    private List<HourToCount> data = new ArrayList<>();




    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_week_rate, null);
        ButterKnife.bind(this, view);

        WindowManager wm = (WindowManager) getActivity().getSystemService(Context.WINDOW_SERVICE);
        mWidth = wm.getDefaultDisplay().getWidth() - 90;

        getData();
        return view;
    }

    private void initBarGraph() {
        mBarView.setDatas(xDatas, barList);
        // The third argument is both thresholds as bracketed text, such as "[0.8, 0.6]".
        mBarView.setNum(max, min, Arrays.toString(warning));
        mBarView.setWidth(mWidth);
        mBarView.setWarning(warning);
        mBarView.startDraw();
    }

    private void setText() {
        mTitle.setText(getString(R.string.gonormal_week_text));
        // Float.parseFloat throws on null or non-numeric text; getData catches it, leaving the
        // chart drawn but the rate text unchanged.
        weekRate= Float.parseFloat(DataConfig.AVG_weekAvgRatio);
        String s = DataConfig.formatDouble(formatDate());
        mRate.setText(s + "%");
    }

    private double formatDate() {

        // No bars yields 0.0 even when a weekly average exists; otherwise the result is the
        // average times 100, so 0.5 gives 50.0.
        if (barList.size() == 0) {
            return 0.0;
        }
        final double val = weekRate * 100;

        return val;
    }

    public void getData() {
        data = DataConfig.week;

        try {
            barList.clear();
            xDatas.clear();
            for (int i = 0; i < data.size(); i++) {
                barList.add(data.get(i).getRatio());
                xDatas.add(data.get(i).getHour());
            }

            // Ceiling of DataConfig.getMaxFloat over the ratios; if it returns 0.93, max is 1.
            max = (int) Math.ceil(DataConfig.getMaxFloat(barList));
            min = 0;
            warning = new float[2];
            warning[0] = DataConfig.normalRateThreshold;
            warning[1] = DataConfig.normalRateThreshold2;
            initBarGraph();
            setText();
        } catch (Exception e) {
            Log.e("WeekRateFragment", "getData failed", e);
        }
    }

}
