/*
 * Shows the delay-reason screen as two swipeable pages with a pair of tabs above them. onCreate
 * starts both statistics requests at once, and each success stores its parsed result in
 * DataConfig. Every reply, success or failure, goes through replied, which builds the pager and
 * wires the tabs only after the second reply. execIsChecked and areaIsChecked keep tab styling and
 * pager position in step, whether called from a tab tap or a page swipe.
 */
package cn.sh.cares.csx.ui.activity.general;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import cn.sh.cares.csx.R;
import cn.sh.cares.csx.adapter.GeneralAdapter;
import cn.sh.cares.csx.ui.BaseActivity;
import cn.sh.cares.csx.ui.TitleLayout;
import cn.sh.cares.csx.ui.fragment.general.flight.AreaResionFragment;
import cn.sh.cares.csx.ui.fragment.general.flight.ExecResionFragment;
import cn.sh.cares.csx.utils.DataConfig;
import cn.sh.cares.csx.utils.JsonUtil;
import cn.sh.cares.csx.utils.ShareUtil;
import cn.sh.cares.csx.utils.ToastUtil;
import cn.sh.cares.csx.volley.request.HttpClientRequest;

import com.android.volley.Response;
import com.android.volley.VolleyError;

import java.util.ArrayList;
import java.util.List;

/**
 * 延误原因：延误原因分类（ExecResionFragment）和各区域延误（AreaResionFragment）两页。
 * 先取最新的原因和区域统计放入 DataConfig，两个请求都返回后再建页面；请求失败时提示，
 * 页面显示 DataConfig 里已有的数据（后台服务取到的）。
 */
public class DelayResionActivity extends BaseActivity {
    @BindView(R.id.tl_title_delay)
    TitleLayout mTitle;
    @BindView(R.id.tv_delay_exec)
    TextView tvExec;
    @BindView(R.id.tv_delay_area)
    TextView tvArea;
    @BindView(R.id.vp_delay)
    ViewPager viewPager;
    private List<Fragment> list;
    public GeneralAdapter adapter;
    /**
     * Counts replies from the two requests, successes and failures alike.
     */
    private int replies;
    /**
     * Sticky: once any request fails it stays true.
     */
    private boolean failed;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_delay_resion);
        ButterKnife.bind(this);
        mTitle.setTitle(getString(R.string.delay_resion_title));
        // Both requests run at the same time and may reply in either order.
        getExecResion();
        getAreaResion();
    }

    //延误原因分类
    private void getExecResion() {
        // The base address comes from ShareUtil; the tag sets this request apart from the area
        // request.
        String url = ShareUtil.getInterntLine() + "/bmap/flt/delayReasonSort";
        HttpClientRequest.getInstance(this).getVolleyData(new HttpClientRequest.SuccessListener() {
            @Override
            public void onSuccess(Object response) {
                DataConfig.delayResions = JsonUtil.getHourToCounts(response.toString());
                replied(false);
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                replied(true);
            }
        }, "DelayResionActivity_exec", url);
    }

    //各区域延误
    private void getAreaResion() {
        String url = ShareUtil.getInterntLine() + "/bmap/flt/delayAreaSort";
        HttpClientRequest.getInstance(this).getVolleyData(new HttpClientRequest.SuccessListener() {
            @Override
            public void onSuccess(Object response) {
                DataConfig.areaResion = JsonUtil.getAreaAvgDelays(response.toString());
                replied(false);
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                replied(true);
            }
        }, "DelayResionActivity_area", url);
    }

    /**
     * 两个请求都返回（成功或失败）后建页面，只提示一次失败
     */
    private void replied(boolean fail) {
        // Merged before the count check, so a failure in the first reply is still known when the
        // second arrives.
        failed = failed || fail;
        // The increment runs on every call. Example: exec fails, so replies is 1, failed is true
        // and the method returns; then area succeeds, replies is 2, one toast shows and the pages
        // are built. If the activity is already finishing, nothing is built.
        if (++replies < 2 || isFinishing()) {
            return;
        }
        if (failed) {
            ToastUtil.shortToast(this, getString(R.string.net_work_error));
        }
        // Tabs get listeners only here, so taps before both replies do nothing.
        initViewPager();
        addListener();
    }

    private void initViewPager() {
        list = new ArrayList<>();
        list.add(new ExecResionFragment());
        list.add(new AreaResionFragment());
        // Page 0 shows the reason classes and page 1 the areas; the tab methods and onPageSelected
        // use these indices.
        adapter = new GeneralAdapter(getSupportFragmentManager(), list);
        viewPager.setAdapter(adapter);
        viewPager.setCurrentItem(0);
        // Styles the first tab before the listener is attached, matching page 0.
        execIsChecked();
        viewPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                // Swipes restyle the tabs; the setCurrentItem inside the styling method then
                // targets the page already selected.
                if (position == 0) {
                    execIsChecked();
                } else {
                    areaIsChecked();
                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
    }

    private void addListener() {
        tvExec.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                execIsChecked();
            }
        });
        tvArea.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                areaIsChecked();
            }
        });
    }

    private void execIsChecked() {
        tvExec.setBackgroundResource(R.drawable.icon_left_check);
        tvExec.setTextColor(getResources().getColor(R.color.delay_check_text));
        tvArea.setBackgroundResource(R.drawable.icon_right_uncheck);
        tvArea.setTextColor(getResources().getColor(R.color.colorLighttext));
        // On a tab tap this moves the pager, and the page change comes back through
        // onPageSelected, which applies the same styling once more.
        viewPager.setCurrentItem(0);
    }

    private void areaIsChecked() {
        tvExec.setBackgroundResource(R.drawable.icon_left_uncheck);
        tvExec.setTextColor(getResources().getColor(R.color.colorLighttext));
        tvArea.setBackgroundResource(R.drawable.icon_right_check);
        tvArea.setTextColor(getResources().getColor(R.color.delay_check_text));
        viewPager.setCurrentItem(1);
    }
}
