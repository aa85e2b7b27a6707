/*
 * Shows two pages in a ViewPager, IsolateFragment and PeakRankingFragment, switched by swiping or
 * by two tab labels. While visible, it polls four server endpoints about every 40 seconds. Polling
 * runs on mHandler through MSG_ID: setUserVisibleHint(true) and onResume start it, and onStop and
 * setUserVisibleHint(false) remove it. Each fetch stores its parsed result in a static DataConfig
 * field and sets its own flag. When all four flags are true, message 0 tells both pages to reread
 * their data. The flags are never cleared, so after the first full round every later success sends
 * message 0 again.
 */
package cn.sh.cares.csx.ui.fragment.general;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import cn.sh.cares.csx.R;
import cn.sh.cares.csx.adapter.GeneralAdapter;
import cn.sh.cares.csx.ui.fragment.BaseFragment;
import cn.sh.cares.csx.ui.fragment.general.travel.IsolateFragment;
import cn.sh.cares.csx.ui.fragment.general.travel.PeakRankingFragment;
import cn.sh.cares.csx.utils.DataConfig;
import cn.sh.cares.csx.utils.JsonUtil;
import cn.sh.cares.csx.utils.ShareUtil;
import cn.sh.cares.csx.vo.IsolateTravel;
import cn.sh.cares.csx.vo.WillTravel;
import cn.sh.cares.csx.vo.general.IsolateAll;
import cn.sh.cares.csx.volley.request.HttpClientRequest;

import com.android.volley.Response;
import com.android.volley.VolleyError;

import java.util.ArrayList;
import java.util.List;

public class TravelFragment extends BaseFragment {

    /**
     * Left tab label; tapping it selects page 0 and highlights itself.
     */
    @BindView(R.id.tv_isolate_inout)
    TextView inOut;
    /**
     * Right tab label; tapping it selects page 1.
     */
    @BindView(R.id.tv_isolate_wait)
    TextView wait;
    @BindView(R.id.vp_travel)
    ViewPager viewPager;
    /**
     * Replaced on each initViewpager call; onPageSelected reads the pages back from it by
     * position.
     */
    public GeneralAdapter adapter;

    public List<Fragment> list;
    private Context mContext;

    @BindView(R.id.demo)
    LinearLayout bg;

    /**
     * Message code for a poll round; 0 is the separate code meaning that data has arrived.
     */
    private static final int MSG_ID = 100;

    /**
     * The four flags are each set true only by their own fetch's success path, and nothing here
     * sets them back to false.
     */
    private boolean isTravel;
    private boolean isWill;
    private boolean isPeakRank;
    private boolean isAll;
    /**
     * Both pages are created together on the first initViewpager call and kept, because the
     * handler also calls them directly.
     */
    private IsolateFragment isolateFragment;

    private PeakRankingFragment peakRankingFragment;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_travel, null);
        ButterKnife.bind(this, view);
        mContext = getActivity();
        // Runs while the views are bound; it attaches the tab listeners and builds the pager.
        showData();
        bg.setBackgroundDrawable(setBG());
        return view;
    }

    /**
     * On MSG_ID the handler fetches all four sources and schedules the next round 40000 ms later.
     * Every caller removes pending MSG_ID first, so at most one round is queued. Message 0 (all
     * four fetched) redraws the two pages from the new data.
     */
    @SuppressLint("HandlerLeak")
    private Handler mHandler = new Handler(){
        public void handleMessage(Message msg) {
            if (msg.what == MSG_ID) {//刷新数据
                getData();
                // The next round is queued right after the requests are sent, whatever their
                // outcome; 40000L ms is 40 seconds.
                mHandler.sendEmptyMessageDelayed(MSG_ID, 40000L);
            } else if (msg.what == 0) {//数据已取回，刷新两个子页面
                // A page's view is missing before it is created or after it is destroyed, so
                // getData is only called on a page that has a view.
                if (isolateFragment != null && isolateFragment.getView() != null) {
                    isolateFragment.getData();
                }
                if (peakRankingFragment != null && peakRankingFragment.getView() != null) {
                    peakRankingFragment.getData();
                }
            }

        }
    };

    /**
     * The four requests are sent back to back and can answer in any order, which is why the flags
     * decide when message 0 is sent.
     */
    private void getData(){
        getIsolateAll();
        getIsolateData();
        getPeakRankData();
        getWillData();
    }

    /**
     * One listener class serves both tabs and tells them apart by view id.
     */
    private void addListener(){
        wait.setOnClickListener(new TextViewClickEvent());
        inOut.setOnClickListener(new TextViewClickEvent());
    }

    /**
     * The request helper parses the body into IsolateAll. A response of any other type is ignored,
     * so DataConfig and the flag keep their old values. A failure is only logged.
     */
    private void getIsolateAll(){
        String url = ShareUtil.getInterntLine() + "/bmap/psn/glqRelatedPsn";
        HttpClientRequest.getInstance(mContext).getVolleyDataByClazz(new Response.Listener() {
            @Override
            public void onResponse(Object response) {
                if (response instanceof IsolateAll){
                    DataConfig.mIsolateAll = (IsolateAll)response;
                    isAll = true;
                    // Every success path re-checks all four flags, so whichever answer arrives
                    // last sends message 0.
                    if (isTravel && isWill && isPeakRank & isAll){
                        mHandler.sendEmptyMessage(0);
                    }
                }

            }
        }, new HttpClientRequest.FailListener() {
            @Override
            public void onFail(VolleyError volleyError) {
                Log.e("volleyError", volleyError.toString());
            }
        }, "IsolateFragment_getIsolateAll", url, IsolateAll.class);
    }

    private void getIsolateData(){
        String url = ShareUtil.getInterntLine() + "/bmap/psn/inOutPsn";
        Log.e("getIsolateData", url);
        HttpClientRequest.getInstance(mContext).getVolleyDataByClazz(new Response.Listener() {
            @Override
            public void onResponse(Object response) {
                if (response instanceof IsolateTravel) {
                    DataConfig.mTravel = (IsolateTravel)response;
                    isTravel = true;
                    if (isTravel && isWill && isPeakRank & isAll){
                        mHandler.sendEmptyMessage(0);
                    }
                }
            }
        }, new HttpClientRequest.FailListener() {
            @Override
            public void onFail(VolleyError volleyError) {
                Log.e("volleyError", volleyError.toString());
            }
        }, "IsolateFragment_getIsolateTravel", url, IsolateTravel.class);
    }

    /**
     * On failure nothing is logged or changed, and isWill keeps its previous value.
     */
    private void getWillData(){
        String url = ShareUtil.getInterntLine() + "/bmap/psn/willInOutPsn";
        HttpClientRequest.getInstance(mContext).getVolleyDataByClazz(new Response.Listener() {
            @Override
            public void onResponse(Object response) {
                if (response instanceof WillTravel){
                    DataConfig.mWill = (WillTravel)response;
                    isWill = true;
                    if (isTravel && isWill && isPeakRank & isAll){
                        mHandler.sendEmptyMessage(0);
                    }
                }
            }
        }, new HttpClientRequest.FailListener() {
            @Override
            public void onFail(VolleyError volleyError) {
            }
        }, "IsolateFragment_getWillTravel", url, WillTravel.class);
    }

    /**
     * Unlike the other three, this fetch takes the raw body and parses it with
     * JsonUtil.getHourToCounts.
     */
    private void getPeakRankData(){
        String url = ShareUtil.getInterntLine() + "/bmap/psn/planeWaitSort";
        HttpClientRequest.getInstance(mContext).getVolleyData(new HttpClientRequest.SuccessListener() {
            @Override
            public void onSuccess(Object object) {
                // An empty body counts as no data. It returns without parsing and leaves
                // isPeakRank unchanged. "[]" is an empty ranking: no plane is waiting.
                if (object.toString().equals("")){
                    return;
                }
                // The parsed ranking replaces the shared copy that PeakRankingFragment reads.
                DataConfig.peakRank = JsonUtil.getHourToCounts(object.toString());
                isPeakRank = true;
                if (isTravel && isWill && isPeakRank & isAll){
                    mHandler.sendEmptyMessage(0);
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError volleyError) {
            }
        }, "PeakRankingFragment", url);
    }


    /**
     * The listeners are attached before the pager is built; both steps need the bound views.
     */
    public void showData() {
        addListener();
        initViewpager();
    }

    private void initViewpager(){
        // The pager keeps the pages it made in the child fragment manager and shows those again,
        // so the pages are made once and the same ones are listed on every call.
        if (isolateFragment == null) {
            isolateFragment = new IsolateFragment();
            peakRankingFragment = new PeakRankingFragment();
        }

        if (list == null){
            list = new ArrayList<Fragment>();
        }else{
            list.clear();
        }
        list.add(isolateFragment);
        list.add(peakRankingFragment);

        // A new adapter is built over the same list and page instances each time.
        adapter = new GeneralAdapter(getChildFragmentManager(), list);
        viewPager.setAdapter(adapter);
        viewPager.setCurrentItem(0);
        // Starts with the left tab highlighted, to match page 0.
        inOutIsChecked();

        viewPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            }

            @Override
            public void onPageSelected(int position) {
                // The casts depend on the list order above: position 0 is the IsolateFragment and
                // any other position is the PeakRankingFragment.
                if (position == 0){
                    ((IsolateFragment)adapter.getItem(position)).getData();
                    inOutIsChecked();
                }else{
                    ((PeakRankingFragment)adapter.getItem(position)).getData();
                    waitIsChecked();
                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {
            }
        });

    }

    /**
     * Highlights the left tab, dims the right one and shows page 0. When a tab tap changes the
     * page, onPageSelected calls this again, and the page is then already current.
     */
    private void inOutIsChecked(){
        inOut.setBackgroundResource(R.drawable.icon_left_check);
        inOut.setTextColor(getResources().getColor(R.color.delay_check_text));
        wait.setBackgroundResource(R.drawable.icon_right_uncheck);
        wait.setTextColor(getResources().getColor(R.color.colorLighttext));
        viewPager.setCurrentItem(0);
    }

    /**
     * Mirror of inOutIsChecked: the right tab is highlighted and page 1 is shown.
     */
    private void waitIsChecked(){
        inOut.setBackgroundResource(R.drawable.icon_left_uncheck);
        inOut.setTextColor(getResources().getColor(R.color.colorLighttext));
        wait.setBackgroundResource(R.drawable.icon_right_check);
        wait.setTextColor(getResources().getColor(R.color.delay_check_text));
        viewPager.setCurrentItem(1);
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        Log.e("AsetUserVisibleHint", isVisibleToUser+"");
        // Removing first keeps at most one poll chain. Becoming visible starts a round at once,
        // and becoming hidden just stops polling.
        mHandler.removeMessages(MSG_ID);
        if(isVisibleToUser){
            mHandler.sendEmptyMessage(MSG_ID);
        }
    }


    @Override
    public void onResume() {
        Log.e("AsetUserVisibleHintonRes", "onResume");
        // Remove then send, so a resume that follows a visibility change does not start a second
        // chain.
        mHandler.removeMessages(MSG_ID);
        mHandler.sendEmptyMessage(MSG_ID);
        super.onResume();
    }

    @Override
    public void onStop() {
        super.onStop();
        // Only queued rounds are cancelled; requests already sent can still answer and send
        // message 0, and the handler then checks each page for a view.
        mHandler.removeMessages(MSG_ID);
        Log.e("AsetUserVisibleHintonsto", "onStop");
    }

    /**
     * Only the two tab ids do anything; any other id falls to the empty default case.
     */
    class TextViewClickEvent implements View.OnClickListener{

        @Override
        public void onClick(View v) {
            switch (v.getId()){
                case R.id.tv_isolate_inout:
                    inOutIsChecked();
                    break;
                case R.id.tv_isolate_wait:
                    waitIsChecked();
                    break;
                default:break;
            }
        }
    }
}
