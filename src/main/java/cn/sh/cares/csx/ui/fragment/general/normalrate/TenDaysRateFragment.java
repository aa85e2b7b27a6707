/*
 * Draws a daily normal-rate bar chart. getData turns DataConfig.ten into bar ratios and shortened
 * x labels and derives the y maximum and the two warning thresholds. It then hands them to a
 * BarGraphView and fills the title, latest rate and latest label. getData is not called from
 * onCreateView, so it must come after the views are bound.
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
import cn.sh.cares.csx.vo.IsolateHour;
import cn.sh.cares.csx.vo.general.HourToCount;

import java.util.ArrayList;
import java.util.List;

public class TenDaysRateFragment extends Fragment {

    @BindView(R.id.bgv_tendays_view)
    BarGraphView mBarView;
    @BindView(R.id.tv_tendays_rate)
    TextView mRate;
    @BindView(R.id.tv_tendays_today)
    TextView mToday;
    @BindView(R.id.tv_title)
    TextView mTitle;

    private float mWidth;//得到屏幕的宽度
    private int max;//最大数字
    private int min;//最小数字
    private float[] warning;//预警值

    private List<IsolateHour> hours = new ArrayList<>();
    private List<Float> barList = new ArrayList<>();
    private List<String> xDatas = new ArrayList<>();
    private List<HourToCount> data = new ArrayList<>();

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_tendays, null);
        ButterKnife.bind(this, view);

        WindowManager wm = (WindowManager) getActivity().getSystemService(Context.WINDOW_SERVICE);
        // The chart gets the display width less 90 pixels.
        mWidth = wm.getDefaultDisplay().getWidth() - 90;

        return view;
    }

    private void initBarGraph() {
        mBarView.setDatas(xDatas, barList);
        // The third argument is the first threshold as text.
        mBarView.setNum(max, min, warning[0] + "");
        mBarView.setWidth(mWidth);
        mBarView.setWarning(warning);
        mBarView.startDraw();
    }

    private void setText() {
        mTitle.setText(getString(R.string.gonormal_equally_text));
        String s = DataConfig.formatDouble(formatDate());
        mRate.setText(s + "%");
        mToday.setText(getString(R.string.all_release_now_by_day) + (xDatas.size() == 0 ? 0 : xDatas.get(xDatas.size() - 1)));
    }

    private double formatDate() {
        if (barList.size() == 0) {
            return 0.0;
        }
        // Latest ratio as a percent: a last bar of 0.5 gives 50.0, and no bars gives 0.0.
        final double val = barList.get(barList.size() - 1) * 100;

        return val;
    }

    public void getData() {
        data = DataConfig.ten;

        // Clearing first keeps bars and labels index-aligned with this refresh only; an exception
        // midway leaves them partly filled.
        barList.clear();
        xDatas.clear();
        try {

            List<Integer> countList = new ArrayList<>();
            for (int i = 0; i < data.size(); i++) {
                barList.add(data.get(i).getRatio());

                countList.add(data.get(i).getCount());

                String x = data.get(i).getHour();
                Log.e("xFFSDSFDF", x);
                // A label with exactly one dash keeps the part after it, so "A-B" becomes "B";
                // labels with no dash or several dashes stay whole.
                String[] s = x.split("-");
                if (s.length == 2) {
                    xDatas.add(s[1]);
                } else {
                    xDatas.add(x);
                }
            }

            // The y maximum is the ceiling of DataConfig.getMaxFloat over the ratios; if that
            // returns 0.93, max is 1.
            max = (int) Math.ceil(DataConfig.getMaxFloat(barList));
            min = 0;
            warning = new float[2];
            warning[0] = DataConfig.normalRateThreshold;
            warning[1] = DataConfig.normalRateThreshold2;
            initBarGraph();
            setText();

        } catch (Exception e) {
            Log.e("TenDaysRateFragment", "getData failed", e);
        }
    }


}
