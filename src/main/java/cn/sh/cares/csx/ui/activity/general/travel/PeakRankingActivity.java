/*
 * Shows a ranked list of peak days fetched from the server. getData sends the request, and a
 * usable body is parsed into HourToCount items and handed to formatData. On a new thread,
 * formatData refills mRankings with one Ranking per item and posts message 0. mHandler then calls
 * initListView, which wraps mRankings in a RankingAdapter with a date-range label. A failed
 * request only shows a toast and a two-character body is ignored, so in both cases no adapter is
 * ever set.
 */
package cn.sh.cares.csx.ui.activity.general.travel;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.Nullable;
import android.widget.ListView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;

import cn.sh.cares.csx.R;
import cn.sh.cares.csx.adapter.RankingAdapter;
import cn.sh.cares.csx.ui.BaseActivity;
import cn.sh.cares.csx.ui.TitleLayout;
import cn.sh.cares.csx.utils.JsonUtil;
import cn.sh.cares.csx.utils.ShareUtil;
import cn.sh.cares.csx.vo.Ranking;
import cn.sh.cares.csx.vo.general.HourToCount;
import cn.sh.cares.csx.volley.request.HttpClientRequest;

import com.android.volley.Response;
import com.android.volley.VolleyError;

import java.util.ArrayList;
import java.util.List;

public class PeakRankingActivity extends BaseActivity {
    @BindView(R.id.tl_title_peaking)
    TitleLayout mTitle;
    @BindView(R.id.lv_ranking)
    ListView mList;
    private RankingAdapter mRankingAdapter;
    /**
     * Filled only by formatData's thread; initListView gives this same list object to the adapter.
     */
    private List<Ranking> mRankings = new ArrayList<>();
    private Context mContext;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_peakranking);
        ButterKnife.bind(this);
        mContext = getApplicationContext();
        mTitle.setTitle(getString(R.string.peakranking_title));
        getData();
    }

    /**
     * 初始化listview
     */
    private void initListView() {
        mRankingAdapter = new RankingAdapter(mRankings);
        mRankingAdapter.setDateRange(getString(R.string.all_now_year));
        mList.setAdapter(mRankingAdapter);
    }

    /**
     * 获取列表数据
     */
    private void getData() {
        String url = ShareUtil.getInterntLine() + "/bmap/psn/peakPnsDays";
        HttpClientRequest.getInstance(mContext).getVolleyData(new HttpClientRequest.SuccessListener() {
            @Override
            public void onSuccess(Object response) {
                // Two-character bodies, such as an empty JSON array, are dropped and leave the
                // screen without an adapter.
                if (response.toString().length() == 2) {
                    return;
                } else {
                    List<HourToCount> peaks = JsonUtil.getHourToCounts(response.toString());
                    formatData(peaks);
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                Toast.makeText(mContext, "网络请求失败", Toast.LENGTH_SHORT).show();
            }
        }, "IsolateActivity_hour", url);
    }

    /**
     * 将数据放入ranking列表中，并发送消息，初始化列表
     *
     * @param peaks
     */
    private void formatData(final List<HourToCount> peaks) {
        new Thread() {
            @Override
            public void run() {
                // Cleared first so the list holds only rows built from this response.
                mRankings.clear();
                for (int i = 0; i < peaks.size(); i++) {
                    Ranking ranking = new Ranking();
                                /*此处为实际人数*/
                    ranking.setDate(peaks.get(i).getHour());
                    // The count becomes its decimal string, e.g. 1234 gives "1234"; the hour value
                    // is used as the date.
                    ranking.setNum(peaks.get(i).getCount() + "");
                    mRankings.add(ranking);
                }
                // mHandler was created on the thread that built the activity, so initListView runs
                // there and not on this worker thread.
                mHandler.sendEmptyMessage(0);
            }
        }.start();
    }


    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 0:
                    initListView();
                    break;
            }
        }
    };
}
