/*
 * Shows departing flights per hour in the same way as the arrival screen, but draws the warning
 * line at a threshold fetched by a second request. onCreate starts both requests together. The
 * hourly data is flattened on a worker thread while the threshold arrives in its own listener, and
 * each path sets its flag while holding the lock on the activity. Only the path that finishes
 * second sees both flags true and posts message 0, so mHandler builds the adapter only once both
 * the lists and target are filled. If either request fails, message 0 is never posted and no
 * adapter is set.
 */
package cn.sh.cares.csx.ui.activity.general.flight;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.Nullable;
import android.view.WindowManager;
import android.widget.ListView;

import butterknife.BindView;
import butterknife.ButterKnife;

import cn.sh.cares.csx.R;
import cn.sh.cares.csx.adapter.DepartureFlightAdapter;
import cn.sh.cares.csx.ui.BaseActivity;
import cn.sh.cares.csx.ui.TitleLayout;
import cn.sh.cares.csx.utils.DataConfig;
import cn.sh.cares.csx.utils.ShareUtil;
import cn.sh.cares.csx.vo.HourDistribution;
import cn.sh.cares.csx.vo.general.DepFltTarget;
import cn.sh.cares.csx.vo.general.DepartmentByHour;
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
 * 离港航班
 */

public class DepartureFlightActivity extends BaseActivity {

    @BindView(R.id.tl_title_dep)
    TitleLayout mTitle;
    @BindView(R.id.lv_departure_flight)
    ListView mHour;
    private float[] warning;
    private int max, max1, max2;
    private int min, realmax;
    private List<HourDistribution> hours = new ArrayList<>();
    private List<List<Integer>> lineList = new ArrayList<>();
    private List<Integer> departure = new ArrayList<>();
    private List<String> xDatas = new ArrayList<>();
    private DepartureFlightAdapter mAdapter;
    private List<Float> barList = new ArrayList<>();
    private Bitmap arr, dep;
    private float mWidth;

    /**
     * Starts as an empty DepFltTarget and is replaced by the response object. The handler reads
     * the threshold only after the getThreshold flag is true.
     */
    private DepFltTarget target = new DepFltTarget();
    /**
     * getThreshold and getData record which of the two requests has completed. Both flags are
     * written and tested only inside blocks synchronized on the activity.
     */
    private boolean getThreshold;
    private boolean getData;

    private Handler mHandler = new Handler() {
        public void handleMessage(Message msg) {
            if (msg.what == 0) {
                // The real-count peak is compared with the planned-count peak set by the worker,
                // and the larger one sizes the axis; for example 9 against 14 gives realmax 14.
                max1 = DataConfig.getMaxY(departure);
                if (max1 > max2) {
                    realmax = max1;
                } else {
                    realmax = max2;
                }
                max = DataConfig.getMaxNum(realmax, 0, 0, 0);
                lineList.add(departure);
                min = 0;
                // The threshold arrives as text and is parsed as a whole number, which becomes the
                // single warning line; text that is not a number throws here.
                warning = new float[]{Integer.parseInt(target.getHourDepFltThreshold())};
                initListview();
            }
        }
    };

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_departure_flight);
        ButterKnife.bind(this);
        mTitle.setTitle(getString(R.string.flight_title_out_text));
        getData();
        // Started right after getData, so both requests are in flight at once in no fixed order,
        // which is why each completion path checks both flags.
        getThreshold();
        WindowManager wm = (WindowManager) getSystemService(Context.WINDOW_SERVICE);
        // Usable width in pixels passed to the adapter: the display width less 90.
        mWidth = wm.getDefaultDisplay().getWidth() - 90;
    }

    private void getData() {
        String url = ShareUtil.getInterntLine() + "/bmap/flt/depFltPerHour";
        String tag = "DepartureFlightActivity_getData";
        HttpClientRequest.getInstance(getApplicationContext()).getVolleyDataByClazz(new Response.Listener() {
            @Override
            public void onResponse(Object response) {

                if (response instanceof DepartmentByHour) {
                    DepartmentByHour result = (DepartmentByHour) response;
                    List<HourToCount> planDepFltH = result.getPlanDepFltH();
                    List<HourToCount> realDepFltH = result.getRealDepFltH();
                    formatData(planDepFltH, realDepFltH);
                }
            }
        }, new HttpClientRequest.FailListener() {
            @Override
            public void onFail(VolleyError error) {

            }
        }, tag, url, DepartmentByHour.class);
    }

    private void getThreshold() {
        String url = ShareUtil.getInterntLine() + "/bmap/flt/depFltTarget";
        String tag = "DepartureFlightActivity_getThreshold";
        HttpClientRequest.getInstance(getApplicationContext()).getVolleyDataByClazz(new Response.Listener() {
            @Override
            public void onResponse(Object response) {

                if (response instanceof DepFltTarget) {
                    DepFltTarget result = (DepFltTarget) response;
                    target = result;
                    // Setting this flag and testing both flags under one lock means that, when
                    // each request completes once, exactly one of the two paths posts message 0.
                    synchronized (DepartureFlightActivity.this) {
                        getThreshold = true;
                        if (getData && getThreshold) {
                            mHandler.sendEmptyMessage(0);
                        }
                    }
                }
            }
        }, new HttpClientRequest.FailListener() {
            @Override
            public void onFail(VolleyError error) {

            }
        }, tag, url, DepFltTarget.class);
    }

    /**
     * Reads the real list at each index of the planned list, so realDepFltH needs at least as many
     * entries as planDepFltH. Each index adds one row, one real value for the line and one planned
     * value for the bars.
     */
    private void formatData(final List<HourToCount> planDepFltH, final List<HourToCount> realDepFltH) {

        new Thread() {
            public void run() {
                List<Integer> dep = new ArrayList<>();
                for (int i = 0; i < planDepFltH.size(); i++) {
                    departure.add(realDepFltH.get(i).getCount());
                    xDatas.add(planDepFltH.get(i).getHour());
                    dep.add(planDepFltH.get(i).getCount());
                    HourDistribution hour = new HourDistribution();
                    hour.setFirst(realDepFltH.get(i).getCount() + "");
                    hour.setTwo(planDepFltH.get(i).getCount() + "");
                    hour.setHour(planDepFltH.get(i).getHour());
                    hours.add(hour);
                }
                // Bars are scaled against the planned peak alone; the handler later combines it
                // with the real peak for the axis.
                max2 = DataConfig.getMaxY(dep);
                for (int i = 0; i < dep.size(); i++) {
                    barList.add(formatFloat(max2, dep.get(i)));
                }
                // 标记数据获取完成
                synchronized (DepartureFlightActivity.this) {
                    getData = true;
                    if (getData && getThreshold) {
                        mHandler.sendEmptyMessage(0);
                    }
                }
            }
        }.start();
    }

    /**
     * Divides count by max2 and rounds to two decimals with a dot separator, so the text parses
     * back as a float; for example 2 of 3 gives 0.6667, formatted as "0.67".
     */
    private float formatFloat(int max2, int count) {
        DecimalFormat decimalFormat = new DecimalFormat("##0.00", DecimalFormatSymbols.getInstance(Locale.US));
        return Float.parseFloat(decimalFormat.format((float) count / max2));
    }

    private void initListview() {
        mAdapter = new DepartureFlightAdapter(hours);
        mAdapter.setMaxY(max);
        mAdapter.setData(lineList);
        mAdapter.setWidth(mWidth);
        arr = BitmapFactory.decodeResource(getResources(), R.drawable.icon_flight_real_small);
        dep = BitmapFactory.decodeResource(getResources(), R.drawable.icon_flight_real_small);
        mAdapter.setBitmap(arr, dep);
        mAdapter.setGraphData(barList);
        mAdapter.setXDatas(xDatas);
        mAdapter.setNum(max, min, warning);
        // Draws the threshold line in red; the arrival screen does not set this colour.
        mAdapter.setDashPaintColor(Color.RED);
        mHour.setAdapter(mAdapter);
    }
}
