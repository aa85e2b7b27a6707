/*
 * Shows DataConfig.peakRank as a list of hourly rows with bar values. The list is refreshed every
 * 40 seconds while the fragment is visible or resumed, and whenever a local broadcast with the
 * peak-rank action arrives. Each refresh goes getData, then formatData, which rebuilds rows,
 * labels and scaled bars and sets a new adapter, then initView rewires the rank link.
 * setUserVisibleHint and onResume restart the self-posting MSG_ID loop, and onStop stops it. The
 * receiver is registered in onCreateView and unregistered in onDestroyView.
 */
package cn.sh.cares.csx.ui.fragment.general.travel;

import android.annotation.SuppressLint;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.Nullable;
import android.support.v4.content.LocalBroadcastManager;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import cn.sh.cares.csx.R;
import cn.sh.cares.csx.adapter.PeakrankAdapter;
import cn.sh.cares.csx.ui.activity.general.travel.PeakRankingActivity;
import cn.sh.cares.csx.ui.activity.general.travel.PeakrankWaitActivity;
import cn.sh.cares.csx.ui.fragment.BaseFragment;
import cn.sh.cares.csx.utils.DataConfig;
import cn.sh.cares.csx.utils.Powers;
import cn.sh.cares.csx.vo.HourDistribution;
import cn.sh.cares.csx.vo.general.HourToCount;

import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

/**
 * 峰值排行
 */
public class PeakRankingFragment extends BaseFragment {
    @BindView(R.id.lv_peakrank)
    ListView mView;
    @BindView(R.id.tv_peakranking_rank)
    TextView mRank;
    private Context mContext;
    private float mWidth;
    /**
     * max is the chart top (largest count plus 20%), min is 0, and markNum is 80% of the getMaxY
     * scale, truncated.
     */
    private int max, min, markNum;
    private float[] warning;

    private PeakrankAdapter mAdapter;

    private List<Float> barList = new ArrayList<Float>();
    private List<HourDistribution> hours = new ArrayList<HourDistribution>();
    private List<String> xDatas = new ArrayList<String>();

    /**
     * What identifies the refresh message, so it can be removed before restarting the loop.
     */
    private static final int MSG_ID = 101;

    @SuppressLint("HandlerLeak")
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            if (msg.what == MSG_ID) {
                getData();
                mHandler.sendEmptyMessageDelayed(MSG_ID, 40000);
            }
        }
    };

    @Override
    public View onCreateView(LayoutInflater inflater,
                             @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_peakranking, null);
        ButterKnife.bind(this, view);
        // The adapter gets the application context rather than the activity.
        mContext = getActivity().getApplicationContext();
        // The receiver is registered before the first load, so broadcasts arriving after this
        // point trigger getData.
        localBroadcastManager = LocalBroadcastManager.getInstance(getActivity());
        initReceiver();
        getData();
        mWidth = ((WindowManager) getActivity().getSystemService(
                Context.WINDOW_SERVICE)).getDefaultDisplay().getWidth() - 90;
        isCreate = true;
        return view;
    }

    /**
     * 读取数据
     */
    public void getData() {
        formatData(DataConfig.peakRank);
        initView();
    }

    /**
     * 初始化适配器并绑定数据源。
     */
    private void initAdapter() {
        try {
            mAdapter = new PeakrankAdapter(hours, mContext);
            mAdapter.setWidth(mWidth);
            mAdapter.setDatas(xDatas, barList);
            // warning is a one-element array holding min, so 0.
            mAdapter.setNum(max, min, warning, markNum + "");
            mView.setAdapter(mAdapter);
            mView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> parent, View view,
                                        int position, long id) {
                    // Every row opens the same activity; the clicked position is not passed along.
                    Intent it = new Intent(getActivity(), PeakrankWaitActivity.class);
                    startActivity(it);

                }
            });
        } catch (Exception e) {
        }
    }

    private void formatData(List<HourToCount> mSourceDatas) {
        xDatas.clear();
        hours.clear();
        List<Integer> nums = new ArrayList<Integer>();
        for (int i = 0; i < mSourceDatas.size(); i++) {
            HourDistribution h = new HourDistribution();
            h.setFirst(mSourceDatas.get(i).getCount() + "");// 出行人数
            h.setTwo(""); // 站点
            h.setHour(mSourceDatas.get(i).getHour()); // 时间
            xDatas.add(mSourceDatas.get(i).getHour());
            hours.add(h);
            nums.add(mSourceDatas.get(i).getCount());
        }
        // Top of the scale is the largest count plus 20%, truncated. For example, 50 gives 60 and
        // 47 gives 56.4, which truncates to 56.
        int mxNum = (int) (DataConfig.getMax(nums) + DataConfig.getMax(nums) * 0.2f); // 最大值再加20%
        formatBarList(nums);
        max = mxNum;
        min = 0;
        // Rebuilding the adapter here means every refresh replaces the list's adapter.
        warning = new float[]{min};
        initAdapter();
    }

    /**
     * 组装bardata 数据
     */
    private void formatBarList(List<Integer> nums) {
        barList.clear();
        float b = DataConfig.getMaxY(nums);
        // For example, a scale of 60 gives markNum 48, and a count of 30 gives a bar of 0.50.
        markNum = (int) ((float) b * 0.8f);
        for (int i = 0; i < nums.size(); i++) {
            float k = (float) nums.get(i) / b;
            // Two-decimal rounding with a US '.' separator, so Float.parseFloat can read the text
            // back.
            DecimalFormat df = new DecimalFormat("##0.00", new DecimalFormatSymbols(Locale.US));
            String pp = df.format(k);
            barList.add(Float.parseFloat(pp));
        }
    }

    /**
     * 初始化事件
     */
    private void initView() {
        mRank.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The detail screen opens only when this permission check passes; otherwise the
                // click does nothing.
                if (Powers.isPower(10303000L)) {
                    Intent it = new Intent(getActivity(), PeakRankingActivity.class);
                    startActivity(it);
                }
            }
        });
    }


    protected IntentFilter intentFilter;
    protected LocalBroadcastManager localBroadcastManager;
    protected DataChangeReceiver receiver;

    private void initReceiver() {
        if (receiver == null) {
            intentFilter = new IntentFilter();
            intentFilter.addAction("com.taocares.vomma.peakrankaction");
            receiver = new DataChangeReceiver();
            // LocalBroadcastManager delivers only broadcasts sent within this app, on the main
            // thread.
            localBroadcastManager.registerReceiver(receiver, intentFilter);
        }
    }

    private void unReceiver() {
        if (receiver != null) {
            localBroadcastManager.unregisterReceiver(receiver);
            // Reset so a later initReceiver() registers again.
            receiver = null;
        }
    }

    class DataChangeReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            Log.e("Base", "peakRank");
            getData();
        }
    }


    private boolean isCreate = false;

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        Log.e("DsetUserVisibleHint", isVisibleToUser + "");
        // Pending refreshes are cleared first so visibility changes never start a second loop.
        // Becoming visible triggers an immediate refresh.
        mHandler.removeMessages(MSG_ID);
        if (isVisibleToUser) {
            mHandler.sendEmptyMessage(MSG_ID);
        }
    }

    @Override
    public void onResume() {
        Log.e("DsetUserVisibleHintonRes", "onResume");
        // Same restart as for visibility, so resuming refreshes at once and keeps exactly one loop
        // queued.
        mHandler.removeMessages(MSG_ID);
        mHandler.sendEmptyMessage(MSG_ID);
        super.onResume();
    }

    @Override
    public void onStop() {
        super.onStop();
        // Stops the 40-second loop while the fragment is not started.
        mHandler.removeMessages(MSG_ID);

        Log.e("DsetUserVisibleHintonsto", "onStop");
    }

    @Override
    public void onDestroyView() {
        isCreate = false;
        unReceiver();
        super.onDestroyView();
    }
}
