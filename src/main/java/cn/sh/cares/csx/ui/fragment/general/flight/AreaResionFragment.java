/*
 * Shows per-area flight delay rows in a list. onCreateView binds the list, measures the drawing
 * width and sets up the main-thread handler, then getData passes the shared DataConfig.areaResion
 * list to a worker thread. The worker fills the fragment's parallel per-area lists and chart
 * bounds, then posts message 0. The handler then calls initListview, which builds a
 * RegionDelayAdapter from those fields. Because the adapter is built only after that post, it sees
 * the worker's finished lists.
 */
package cn.sh.cares.csx.ui.fragment.general.flight;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ListView;

import butterknife.BindView;
import butterknife.ButterKnife;

import cn.sh.cares.csx.R;
import cn.sh.cares.csx.adapter.RegionDelayAdapter;
import cn.sh.cares.csx.utils.DataConfig;
import cn.sh.cares.csx.vo.HourDistribution;
import cn.sh.cares.csx.vo.general.AreaAvgDelay;

import java.util.ArrayList;
import java.util.List;

public class AreaResionFragment extends Fragment{
    @BindView(R.id.lv_region_delay)
    ListView mHour;



    private RegionDelayAdapter mAdapter;
    /**
     * One row per area for the adapter, holding average delay time, delayed flight count and area
     * name as strings, in input order.
     */
    private List<HourDistribution> hours;
    private Bitmap arr;
    private Bitmap dep;
    /**
     * Series list handed to the adapter as line data; the worker adds the region list to it as one
     * series.
     */
    private List<List<Integer>> lineList = new ArrayList<>();
    /**
     * Delayed flight count per area, indexed the same way as hours and xTexts.
     */
    private List<Integer> region = new ArrayList<>();
    /**
     * Ratio per area, passed to the adapter as bar data.
     */
    private List<Float> barList = new ArrayList<>();
    private List<String> xTexts = new ArrayList<>();

    /**
     * Top of the chart scale, taken from the largest region count through two DataConfig helpers.
     */
    private int maxY;
    private int max;
    private int min;
    private float[] warning;
    private Handler mHandler;
    /**
     * Screen width less 90 pixels, used by the adapter as its drawing width; a 1080 pixel display
     * gives 990.
     */
    private float mWidth;

    public AreaResionFragment() {
        hours = new ArrayList<>();
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // A null parent means the container's layout params are not applied to the inflated root.
        View v = inflater.inflate(R.layout.fragment_arearesion, null);
        ButterKnife.bind(this, v);
        WindowManager wm = (WindowManager) getActivity().getSystemService(Context.WINDOW_SERVICE);
        mWidth = wm.getDefaultDisplay().getWidth() - 90;
        // The handler must exist before getData starts the worker thread that posts to it.
        initHandler();
        getData();
        return v;
    }

    private void initHandler() {
        mHandler = new Handler() {
            @Override
            public void handleMessage(Message msg) {
                // The fragment may have left its activity before the worker thread posted.
                if (msg.what == 0 && getActivity() != null) {
                    initListview();
                }
            }
        };
    }

    public void getData() {
        // The shared list is assigned, not copied, so the worker reads the same list that
        // DataConfig holds.
        List<AreaAvgDelay> mList = DataConfig.areaResion;
        try {
            formatData(mList);
        } catch (Exception e) {
        }
    }

    private void formatData(final List<AreaAvgDelay> hourByCount) {

        //开启线程处理数据，发送消息通知主线程执行
        new Thread() {

            @Override
            public void run() {


                // Clearing first keeps a second run from appending its rows after the previous
                // ones.
                hours.clear();
                xTexts.clear();
                barList.clear();
                region.clear();
                // A single pass fills all four lists, so index i in each one refers to the same
                // area; numbers become text through + "".
                for (int i = 0; i < hourByCount.size(); i++) {
                    region.add(hourByCount.get(i).getDelayFlightCnt());
                    barList.add(hourByCount.get(i).getRatio());
                    HourDistribution hourDistribution = new HourDistribution();
                    hourDistribution.setFirst(hourByCount.get(i).getAvgDelayTime() + "");
                    hourDistribution.setTwo(hourByCount.get(i).getDelayFlightCnt() + "");
                    hourDistribution.setHour(hourByCount.get(i).getAreaName());
                    hours.add(hourDistribution);
                    xTexts.add(hourByCount.get(i).getAreaName());

                }

                // The maximum feeds the adapter's scale, and min is fixed at 0 so the scale starts
                // at zero.
                int regionY = DataConfig.getMaxY(region);
                maxY = DataConfig.getMaxNum(regionY, 0, 0, 0);
                lineList.add(region);
                max = DataConfig.getMax(region);
                min = 0;

                // Message 0 is the only one the handler acts on.
                if (mHandler != null) {
                    mHandler.sendEmptyMessage(0);
                }

            }

        }.start();

    }
    /**
     * Runs on the main thread after the worker posts. The adapter gets the lists by reference, and
     * setAdapter comes last so that all data is set before the list draws rows.
     */
    private void initListview() {
        mAdapter = new RegionDelayAdapter(hours);
        mAdapter.setXText(xTexts);
        mAdapter.setMaxY(maxY);
        mAdapter.setData(lineList);
        mAdapter.setWidth(mWidth);
        // Both bitmaps decode the same drawable, so the two markers passed to setBitmap look
        // alike.
        arr = BitmapFactory.decodeResource(getResources(), R.drawable.icon_linechart_hour);
        dep = BitmapFactory.decodeResource(getResources(), R.drawable.icon_linechart_hour);
        mAdapter.setBitmap(arr, dep);
        mAdapter.setGraphData( barList);
        mAdapter.setNum(max, min, warning);
        mHour.setAdapter(mAdapter);
    }

}
