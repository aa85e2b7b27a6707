/*
 * Shows arriving flights per hour as a list whose rows combine a bar for the planned count and a
 * line for the real count. onCreate sets the title, starts the hourly request and records the
 * usable width. When the response arrives, a worker thread flattens its planned and real lists
 * into the shared fields. It then posts message 0, and mHandler finishes the axis scaling and
 * builds the adapter. Every chart list is filled once and passed to the adapter by reference, so
 * all of them must be complete before initListview runs.
 */
package cn.sh.cares.csx.ui.activity.general.flight;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.Nullable;
import android.view.WindowManager;
import android.widget.ListView;

import butterknife.BindView;
import butterknife.ButterKnife;

import cn.sh.cares.csx.R;
import cn.sh.cares.csx.adapter.ArrivalFlightAdapter;
import cn.sh.cares.csx.ui.BaseActivity;
import cn.sh.cares.csx.ui.TitleLayout;
import cn.sh.cares.csx.utils.DataConfig;
import cn.sh.cares.csx.utils.ShareUtil;
import cn.sh.cares.csx.vo.ArrivalByHour;
import cn.sh.cares.csx.vo.HourDistribution;
import cn.sh.cares.csx.vo.general.HourToCount;
import cn.sh.cares.csx.volley.request.HttpClientRequest;

import com.android.volley.Response;
import com.android.volley.VolleyError;

import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

/**
 * 进港航班
 */

public class ArrivalFlightActivity extends BaseActivity {


    @BindView(R.id.tl_title_arr)
    TitleLayout mTitle;
    private Context mContext;
    @BindView(R.id.lv_arrival_flight)
    ListView mHour;
    private float[] warning;
    private int max;
    private int min;
    private List<HourDistribution> hours = new ArrayList<>();
    private List<List<Integer>> lineList = new ArrayList<>();
    private List<Integer> arrival = new ArrayList<>();
    private List<String> xDatas = new ArrayList<>();
    private ArrivalFlightAdapter mAdapter;
    private List<Float> barList = new ArrayList<>();
    private int max1, max2, realmax;
    private Bitmap arr, dep;
    private float mWidth;

    /**
     * Built while the activity is constructed on the main thread, so the message posted by the
     * worker thread is handled there and the adapter is created on the UI thread.
     */
    private Handler mHandler = new Handler() {
        public void handleMessage(Message msg) {
            if (msg.what == 0) {
                // max1 is the peak of the real counts and max2 is the peak of the planned counts,
                // which the worker set earlier. The axis fits whichever series is taller: a real
                // peak of 12 and a planned peak of 15 give realmax 15.
                max1 = DataConfig.getMaxY(arrival);

                if (max1 > max2) {
                    realmax = max1;
                } else {
                    realmax = max2;
                }
                max = DataConfig.getMaxNum(realmax, 0, 0, 0);
                lineList.add(arrival);
                min = 0;
                // Integer division puts the warning line at half the axis maximum; a max of 25
                // gives 12.
                warning = new float[]{max/2};
                initListview();
            }
        }
    };

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_arrival_flight);
        ButterKnife.bind(this);
        mContext = getApplicationContext();
        mTitle.setTitle(getString(R.string.flight_title_in_text));
        getData();
        WindowManager wm = (WindowManager) getSystemService(Context.WINDOW_SERVICE);
        // Usable width in pixels passed to the adapter: the display width less 90.
        mWidth = wm.getDefaultDisplay().getWidth() - 90;
    }

    private void getData() {
        String url = ShareUtil.getInterntLine() + "/bmap/flt/arrFltPerHour";
        String tag = "ArrivalFlightActivity";
        HttpClientRequest.getInstance(mContext).getVolleyDataByClazz(new Response.Listener() {
            @Override
            public void onResponse(Object response) {

                // Any other response type is ignored, so nothing is drawn.
                if (response instanceof ArrivalByHour) {
                    ArrivalByHour result = (ArrivalByHour) response;
                    List<HourToCount> planArrFltH = result.getPlanArrFltH();
                    List<HourToCount> realArrFltH = result.getRealArrFltH();
                    formatData(planArrFltH, realArrFltH);
                }
            }
        }, new HttpClientRequest.FailListener() {
            @Override
            public void onFail(VolleyError error) {

            }
        }, tag, url, ArrivalByHour.class);
    }

    /**
     * Walks the planned list by index and reads the real list at the same index, so realArrFltH
     * needs at least as many entries as planArrFltH. Each index yields one row (hour, real count
     * as first, planned count as second), one real value for the line and one planned value for
     * the bars.
     */
    private void formatData(final List<HourToCount> planArrFltH, final List<HourToCount> realArrFltH) {

        new Thread() {
            public void run() {

                List<Integer> arr = new ArrayList<>();
                for (int i = 0; i < planArrFltH.size(); i++) {
                    arr.add(planArrFltH.get(i).getCount());
                    arrival.add(realArrFltH.get(i).getCount());
                    xDatas.add(planArrFltH.get(i).getHour());
                    HourDistribution hour = new HourDistribution();
                    hour.setFirst(realArrFltH.get(i).getCount() + "");
                    hour.setTwo(planArrFltH.get(i).getCount() + "");
                    hour.setHour(planArrFltH.get(i).getHour());
                    hours.add(hour);
                }
                // Bars are scaled against the planned peak alone, before the handler mixes in the
                // real peak for the axis.
                max2 = DataConfig.getMaxY(arr);
                for (int i = 0; i < arr.size(); i++) {
                    barList.add(formatFloat(max2, arr.get(i)));
                }
                mHandler.sendEmptyMessage(0);
            }
        }.start();
    }

    /**
     * Divides count by max2 and rounds the result to two decimals. US symbols keep the decimal
     * separator a dot, so Float.parseFloat can read the text back; for example 7 of 30 gives
     * 0.2333, formatted as "0.23" and returned as 0.23.
     */
    private float formatFloat(int max2, int count) {
        DecimalFormat decimalFormat = new DecimalFormat("##0.00", DecimalFormatSymbols.getInstance(Locale.US));
        return Float.parseFloat(decimalFormat.format((float) count / max2));
    }

    private void initListview() {
        mAdapter = new ArrivalFlightAdapter(hours);
        mAdapter.setMaxY(max);
        mAdapter.setData(lineList);
        mAdapter.setWidth(mWidth);
        // Both markers are decoded from the same drawable.
        arr = BitmapFactory.decodeResource(getResources(), R.drawable.icon_flight_real_small);
        dep = BitmapFactory.decodeResource(getResources(), R.drawable.icon_flight_real_small);
        mAdapter.setBitmap(arr, dep);
        mAdapter.setGraphData(barList);
        mAdapter.setXDatas(xDatas);
        mAdapter.setNum(max, min, warning);
        mHour.setAdapter(mAdapter);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }
}
