/*
 * Shows isolation-observation figures on a two-page ViewPager with a dot indicator under it. On
 * first use in the process it fires three independent requests: near, far and per-hour. Each
 * success parses the body with JsonUtil.getHourToCounts into a static DataConfig field and sets
 * its own flag. Whichever response completes the set posts message 0, so mHandler builds the
 * pager, and that callback also sets the static status to 1. When status is already 1, onCreate
 * skips the requests and builds the pager at once. initDots runs first because the page listener
 * writes into imageViews.
 */
package cn.sh.cares.csx.ui.activity.general.travel;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.util.Log;
import android.widget.ImageView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;

import cn.sh.cares.csx.R;
import cn.sh.cares.csx.adapter.GeneralAdapter;
import cn.sh.cares.csx.ui.BaseActivity;
import cn.sh.cares.csx.ui.TitleLayout;
import cn.sh.cares.csx.ui.fragment.general.travel.IsolateHourFragment;
import cn.sh.cares.csx.ui.fragment.general.travel.IsolateRegionFragment;
import cn.sh.cares.csx.utils.DataConfig;
import cn.sh.cares.csx.utils.JsonUtil;
import cn.sh.cares.csx.utils.ShareUtil;
import cn.sh.cares.csx.volley.request.HttpClientRequest;

import com.android.volley.Response;
import com.android.volley.VolleyError;

import java.util.ArrayList;
import java.util.List;

/**
 * Title:隔离观察的页面
 */
public class IsolateActivity extends BaseActivity {


    /**
     * Bundle keys under which the near and far region lists are passed; IsolateRegionActivity
     * reads its extras with these same constants.
     */
    public static final String NEAR = "near";//近洋
    public static final String FAR = "far";//远洋
    /**
     * Static, so it outlives this activity: once all three requests have succeeded in any
     * instance, every later instance in the same process goes straight to showData without
     * requesting again.
     */
    public static int status = 0;//0:未加载过，从网络请求数据，1：加载过，直接显示
    @BindView(R.id.tl_title_iso)
    TitleLayout mTitle;

    @BindView(R.id.vp_isolate)
    ViewPager viewPager;
    /**
     * Indicator image ids in page order; index i is the dot for page i, so the length must match
     * the two fragments added in initViewpager.
     */
    private int[] dots = {
            R.id.iv_isolate_dots1, R.id.iv_isolate_dots2
    };
    private List<Fragment> list;
    private GeneralAdapter adapter;
    private ImageView[] imageViews;
    private IsolateHourFragment isolateHourFragment;
    private IsolateRegionFragment isolateRegionFragment;
    private Context mContext;
    /**
     * Each flag is set only by its own success callback and is never cleared; the pager is built
     * when the third one turns true.
     */
    private boolean nearOk, farOk, hourOk;//标记是否加载完数据

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_isolate);
        ButterKnife.bind(this);
        mContext = getApplicationContext();
        mTitle.setTitle(getString(R.string.isolate_region_title));
        initDots();
        // The three requests are independent and may complete in any order; none of them builds
        // the pager directly.
        if (status == 0) {
            getTravelByRegionNear();
            getTravelByRegionFar();
            getTravelByHour();
        }else {
            showData();
        }
    }


    public void showData() {
        initViewpager();
    }

    private void initViewpager() {
        // Fresh fragments are created on every call while the list object is reused, cleared first
        // so the adapter never holds more than the two pages.
        isolateHourFragment = new IsolateHourFragment();
        isolateRegionFragment = new IsolateRegionFragment();
        if (list == null) {
            list = new ArrayList<Fragment>();
        }else {
            list.clear();
        }
        // Order matters: onPageSelected casts page 0 to IsolateHourFragment and any other page to
        // IsolateRegionFragment.
        list.add(isolateHourFragment);
        list.add(isolateRegionFragment);
        adapter = new GeneralAdapter(getSupportFragmentManager(),list);
        viewPager.setAdapter(adapter);
        viewPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                // getData is called on the newly selected fragment each time its page is selected,
                // so swiping back and forth calls it again.
                if (position==0){
                    ((IsolateHourFragment) adapter.getItem(position)).getData();
                }else {
                    ((IsolateRegionFragment) adapter.getItem(position)).getData();
                }
                // Example: selecting page 1 gives dot 0 icon_in and dot 1 icon_notstart; the
                // selected dot always uses icon_notstart.
                for (int i = 0; i < dots.length; i++) {
                    if (position == i) {//选中状态
                        imageViews[i].setImageResource(R.drawable.icon_notstart);
                    } else {
                        imageViews[i].setImageResource(R.drawable.icon_in);
                    }
                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
    }

    private void initDots() {
        // The dot views are looked up once, in dots order; onPageSelected indexes this array by
        // page position.
        imageViews = new ImageView[dots.length];
        for (int i = 0; i < dots.length; i++) {
            imageViews[i] = (ImageView) findViewById(dots[i]);
        }
    }



    /**
     * 获取近洋数据
     */
    private void getTravelByRegionNear() {
        String url = ShareUtil.getInterntLine() + "/bmap/psn/glqNearPsn";
        HttpClientRequest.getInstance(mContext).getVolleyData(new HttpClientRequest.SuccessListener() {
            @Override
            public void onSuccess(Object response) {
                // A body exactly two characters long, such as an empty JSON array or object, is
                // skipped, so nearOk stays false and the pager is not built even if the other two
                // succeed.
                if (response.toString().length() == 2) {
                    return;
                } else {
                    Log.e("TAG", "NEAR:" + response.toString());
                    DataConfig.travelByRegion_near = JsonUtil.getHourToCounts(response.toString());
                    nearOk = true;//标记加载完成
                    // Whichever of the three callbacks runs last sees all flags true; e.g. hour,
                    // then far, then near: only the near callback posts the message and sets
                    // status.
                    if (nearOk&&farOk&hourOk) {
                        // Posting message 0 hands showData to mHandler's handleMessage; status
                        // becomes 1 right after posting, before the pager is built.
                        mHandler.sendEmptyMessage(0);
                        status=1;
                    }

                }
            }
        }, new Response.ErrorListener() {
            // Failures are reported to the user. The flag stays false and the pager is not built.
            @Override
            public void onErrorResponse(VolleyError error) {
                showLoadError(error);
            }
        }, "IsolateActivity_near", url);
    }

    /**
     * 获取远洋数据
     */
    private void getTravelByRegionFar() {
        String url = ShareUtil.getInterntLine() + "/bmap/psn/glqFarPsn";
        HttpClientRequest.getInstance(mContext).getVolleyData(new HttpClientRequest.SuccessListener() {
            @Override
            public void onSuccess(Object response) {
                // Same two-character rule as the near request; a skipped body leaves farOk false.
                if (response.toString().length() == 2) {
                    return;
                } else {
                    // Overwrites the shared static far list; the same completion check as in the
                    // other two callbacks follows.
                    DataConfig.travelByRegion_far = JsonUtil.getHourToCounts(response.toString());
                    farOk = true;//标记加载完成
                    if (nearOk&&farOk&hourOk) {
                        mHandler.sendEmptyMessage(0);
                        status=1;
                    }
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                showLoadError(error);
            }
        }, "IsolateActivity_far", url);
    }

    /**
     * 进出入境旅客
     */
    private void getTravelByHour() {
        String url = ShareUtil.getInterntLine() + "/bmap/psn/glqPsnPerHour";
        HttpClientRequest.getInstance(mContext).getVolleyData(new HttpClientRequest.SuccessListener() {
            @Override
            public void onSuccess(Object response) {
                if (response.toString().length() == 2) {
                    return;
                } else {
                    // Per-hour data goes to DataConfig.travelByHour; this callback triggers the
                    // pager only if near and far have already succeeded.
                    DataConfig.travelByHour = JsonUtil.getHourToCounts(response.toString());
                    hourOk = true;//标记加载完成
                    if (nearOk&&farOk&hourOk){
                        mHandler.sendEmptyMessage(0);
                        status=1;
                    }
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                showLoadError(error);
            }
        }, "IsolateActivity_hour", url);
    }

    /**
     * Shared by all three error listeners: logs the VolleyError and shows a short toast through
     * the application context; it neither retries nor touches any flag.
     */
    private void showLoadError(VolleyError error) {
        Log.e("TAG", "IsolateActivity load error: " + error);
        Toast.makeText(mContext, "数据加载失败", Toast.LENGTH_SHORT).show();
    }

    /**
     * 收到消息后，初始化viewpage
     */
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            // Only message 0 is handled; any other code is ignored.
            switch (msg.what) {
                case 0:
                    showData();
                    break;
            }
        }
    };
}
