/*
 * Shows arriving and departing passengers per hour as list rows with line-chart data. onCreate
 * starts three independent requests: arrivals per hour, departures per hour, and a threshold. Each
 * success sets its own flag, and the callback that finds all three flags set sends message 0. The
 * handler then pairs the in and out lists by index into rows, chart series and x labels. It
 * derives the chart scale and builds the adapter. An empty "[]" response leaves its flag false, so
 * the list is never built.
 */
package cn.sh.cares.csx.ui.activity.general.travel;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.Nullable;
import android.view.WindowManager;
import android.widget.ListView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;

import cn.sh.cares.csx.R;
import cn.sh.cares.csx.adapter.HourDistributionAdapter;
import cn.sh.cares.csx.ui.BaseActivity;
import cn.sh.cares.csx.ui.TitleLayout;
import cn.sh.cares.csx.utils.DataConfig;
import cn.sh.cares.csx.utils.JsonUtil;
import cn.sh.cares.csx.utils.ShareUtil;
import cn.sh.cares.csx.vo.HourDistribution;
import cn.sh.cares.csx.vo.general.HourToCount;
import cn.sh.cares.csx.vo.general.TravelThreshold;
import cn.sh.cares.csx.volley.request.HttpClientRequest;

import com.android.volley.Response;
import com.android.volley.VolleyError;

import java.util.ArrayList;
import java.util.List;

public class HourDistributionActivity extends BaseActivity {
    private List<HourDistribution> hours = new ArrayList<>();
    /**
     * Holds the two series, arrivals first and departures second, in the order the adapter
     * receives them.
     */
    private List<List<Integer>> lineList = new ArrayList<>();//传入单位mAdapter
    private List<Integer> arrDatas = new ArrayList<>();
    private List<Integer> depDatas = new ArrayList<>();
    private List<HourToCount> inDatas = new ArrayList<>();
    private List<HourToCount> outDatas = new ArrayList<>();
    private List<String> xDatas = new ArrayList<>();



    /**
     * Each flag is set once its response is parsed; message 0 goes out only when all three are
     * true.
     */
    private boolean inOk,outOk,thresholdOk;
    /**
     * maxY comes from both series; max adds 20 % headroom, min is 0, and warning is half of maxY.
     */
    private int maxY,warning,max,min;
    private HourDistributionAdapter mAdapter;
    private Context mContext;
    /**
     * Display width minus 90 pixels, passed to the adapter as the chart width.
     */
    private float mWidth;
    private Bitmap arr, dep;
    private TravelThreshold mTravel = new TravelThreshold();

    @BindView(R.id.lv_hour)
    ListView mHour;
    @BindView(R.id.tl_title_hour)
    TitleLayout mTitle;


    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_hour_distribution);
        ButterKnife.bind(this);
        mContext = this.getApplicationContext();
        mTitle.setTitle(getString(R.string.hour_distribution_title));

        getTravelInByHour();
        getTravelOutByHour();
        getTravelThresholdByHour();
        WindowManager wm = (WindowManager) getSystemService(WINDOW_SERVICE);
        mWidth = wm.getDefaultDisplay().getWidth()-90;

    }

    /**
     * The Handler is created during field initialisation with no explicit Looper, so it is bound
     * to the thread that constructs the activity.
     */
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            if (msg.what == 0) {
                // Rows are paired by index, so outDatas must have at least as many entries as
                // inDatas; the hour label is taken from the arrival entry.
                for (int i = 0; i < inDatas.size(); i++) {
                    arrDatas.add(inDatas.get(i).getCount());
                    depDatas.add(outDatas.get(i).getCount());
                    xDatas.add(inDatas.get(i).getHour());
                    HourDistribution item = new HourDistribution();
                    item.setFirst(inDatas.get(i).getCount() + "");
                    item.setTwo(outDatas.get(i).getCount() + "");
                    item.setHour(inDatas.get(i).getHour());
                    hours.add(item);
                }
                int inMax = DataConfig.getMaxY(arrDatas);
                int outMax = DataConfig.getMaxY(depDatas);
                maxY = DataConfig.getMaxNum(inMax, outMax, 0, 0);

                lineList.add(arrDatas);
                lineList.add(depDatas);
                // Example: maxY 50 gives max 60 and warning 25; maxY 51 gives max (int) 61.2 = 61
                // and warning 25 by integer division.
                max = (int) ((maxY) + maxY * 0.2f);
                min = 0;
                warning = maxY / 2;
                initListview();
            }
        }

    };
    private void getTravelInByHour() {
        String url = ShareUtil.getInterntLine() + "/bmap/psn/arrPsnPerHour";
        HttpClientRequest.getInstance(mContext).getVolleyData(new HttpClientRequest.SuccessListener() {
            @Override
            public void onSuccess(Object o) {
                String data = o.toString();
                // A two-character body is the empty array "[]"; it is ignored and inOk stays
                // false.
                if (data.length() == 2) {//[]

                } else {
                    List<HourToCount> lstTest = JsonUtil.getHourToCounts(o.toString());
                    // Replaces any earlier contents, so a repeated response does not duplicate
                    // hours.
                    inDatas.clear();
                    inDatas.addAll(lstTest);
                    inOk = true;
                    if(inOk&&outOk&thresholdOk){
                        mHandler.sendEmptyMessage(0);
                    }
                }

            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError volleyError) {
                showRequestError();
            }
        }, "HourDistributionActivity_in", url);
    }


    private void getTravelOutByHour() {
        String url = ShareUtil.getInterntLine() + "/bmap/psn/depPsnPerHour";
        HttpClientRequest.getInstance(mContext).getVolleyData(
                new HttpClientRequest.SuccessListener() {
                    @Override
                    public void onSuccess(Object response) {
                        String data = response.toString();
                        if (data.length() == 2) {//[]

                        } else {
                            List<HourToCount> lstTest = JsonUtil.getHourToCounts(response.toString());
                            outDatas.clear();
                            outDatas.addAll(lstTest);
                            outOk = true;
                            if(inOk&&outOk&thresholdOk){
                                mHandler.sendEmptyMessage(0);
                            }
                        }
                    }
                }, new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        showRequestError();
                    }
                }, "HourDistributionActivity_out",
                url);
    }

    private void getTravelThresholdByHour() {
        String url = ShareUtil.getInterntLine() + "/bmap/psn/glqPsnThreshold";
        HttpClientRequest.getInstance(mContext).getVolleyData(
                new HttpClientRequest.SuccessListener() {

                    @Override
                    public void onSuccess(Object o) {
                        String data = o.toString();
                        // Unlike the hourly requests, this check also skips bodies shorter than
                        // two characters, such as an empty string.
                        if (data.length() <= 2) {

                        } else {
                            TravelThreshold mTravelT = JsonUtil
                                    .getTravelThreshold(o.toString());
                            mTravel = mTravelT;
                            thresholdOk = true;
                            if(inOk&&outOk&thresholdOk){
                                mHandler.sendEmptyMessage(0);
                            }
                        }
                    }

                }, new com.android.volley.Response.ErrorListener() {

                    @Override
                    public void onErrorResponse(VolleyError error) {
                        showRequestError();
                    }
                }, "HourDistributionActivity_threshold", url);
    }

    private void initListview(){
        // The adapter gets the row list, both series with their x labels, the scale values, the
        // threshold and the two icons.
        mAdapter = new HourDistributionAdapter(hours);
        mAdapter.setMaxY(maxY);
        mAdapter.setData(lineList, xDatas);
        mAdapter.setWidth(mWidth);
        mAdapter.setThresholkd(mTravel);
        // The icons for the arrival and departure series are decoded again on every call.
        arr = BitmapFactory.decodeResource(getResources(), R.drawable.icon_linechart_in);
        dep = BitmapFactory.decodeResource(getResources(), R.drawable.icon_linechart_out);
        mAdapter.setBitmap(arr,dep);
        mAdapter.setNum(max,min,warning);
        mHour.setAdapter(mAdapter);
    }

    private void showRequestError() {
        // Each failing request shows its own toast, so up to three can appear together.
        Toast.makeText(mContext, "网络请求失败", Toast.LENGTH_SHORT).show();
    }


}
