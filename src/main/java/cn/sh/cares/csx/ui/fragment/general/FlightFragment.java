/*
 * Shows flight counts on two pages of a ViewPager, one for the out side and one for the in side.
 * On creation it fills the views from the counts and the unNormalDelay list already cached in
 * DataConfig. A polling handler then fetches fresh counts and a fresh unNormalDelay list every 40
 * seconds while the fragment is visible or resumed; each reply updates DataConfig and posts
 * message 0 to a second handler, which redraws the text and both child pages. The field i records
 * the selected side and is shared by the tabs, the pager callback, the redraw and the
 * detail-screen intents, while isCreate keeps late replies from touching views after
 * onDestroyView.
 */
package cn.sh.cares.csx.ui.fragment.general;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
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
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import cn.sh.cares.csx.R;
import cn.sh.cares.csx.adapter.GeneralAdapter;
import cn.sh.cares.csx.ui.activity.general.DelayResionActivity;
import cn.sh.cares.csx.ui.activity.general.flight.FlightCancelActivity;
import cn.sh.cares.csx.ui.activity.general.flight.FlightDelayActivity;
import cn.sh.cares.csx.ui.activity.general.flight.FlightUnNormalDealyActivity;
import cn.sh.cares.csx.ui.fragment.BaseFragment;
import cn.sh.cares.csx.ui.fragment.general.flight.FlightInFragment;
import cn.sh.cares.csx.ui.fragment.general.flight.FlightOutFragment;
import cn.sh.cares.csx.utils.DataConfig;
import cn.sh.cares.csx.utils.JsonUtil;
import cn.sh.cares.csx.utils.Powers;
import cn.sh.cares.csx.utils.ShareUtil;
import cn.sh.cares.csx.vo.general.FlightCnt;
import cn.sh.cares.csx.vo.general.FlightUnNormalDelayDetail;
import cn.sh.cares.csx.volley.request.HttpClientRequest;

import com.android.volley.Response;
import com.android.volley.VolleyError;

import java.util.ArrayList;
import java.util.List;

public class FlightFragment extends BaseFragment {
    /**
     * Child pages, created once in initViewPager and kept when the view is rebuilt; the redraw
     * handler calls initData on both.
     */
    private FlightOutFragment outFragment;
    private FlightInFragment inFragment;
    @BindView(R.id.tv_flight_out) TextView out;
    @BindView(R.id.tv_flight_in) TextView in;
    @BindView(R.id.tv_flight_innum) TextView innum;
    @BindView(R.id.tv_flight_outnum) TextView outnum;
    @BindView(R.id.tv_flight_totalnum) TextView totalnum;
    @BindView(R.id.tv_flight_delaynum) TextView delaynum;
    @BindView(R.id.tv_flight_cancelnum) TextView cancelnum;
    @BindView(R.id.tv_delay_text) TextView delayText;
    @BindView(R.id.vp_flight) ViewPager viewPager;
    @BindView(R.id.ll_flight_exec) LinearLayout execLayout;
    @BindView(R.id.ll_flight_delay) LinearLayout llFlightDelay;
    @BindView(R.id.ll_flight_cancel) LinearLayout llFlightCancel;
    @BindView(R.id.ll_flight_unnormaldelay) LinearLayout llflightunnormaldelay;
    @BindView(R.id.ll_flight_unnormal) LinearLayout llflightunnormal;
    @BindView(R.id.image_disable) ImageView disable;
    @BindView(R.id.image_refuse) ImageView refuse;
    @BindView(R.id.image_abslute) ImageView image_abslute;
    @BindView(R.id.tv_unnormaldelay_text) TextView tvunnormaldelaytext;
    @BindView(R.id.tv_flight_unnormaldelay) TextView tvflightunnormaldelay;
    @BindView(R.id.demo)
    LinearLayout bg;

    private List<Fragment> list;
    private FlightCnt flightCnt;
    /**
     * True only from the end of onCreateView until onDestroyView; message 0 is ignored outside
     * that window, when the bound views may be gone.
     */
    private boolean isCreate;
    private Context mContext;
    private Handler handler;
    /**
     * Starts at 0 and becomes 1 when the first counts reply arrives; nothing in this class sets it
     * back.
     */
    public int status = 0;
    public GeneralAdapter adapter;
    /**
     * Starts as an empty list so that setOutDate can call size() before any data arrives; later it
     * points at the list held in DataConfig.
     */
    private List<FlightUnNormalDelayDetail> queues = new ArrayList<>();

    /**
     * Selected side: 0 for the out side and 1 for the in side. It is set by outIsChecked and
     * inIsChecked, read by the redraw handler, and passed as the type extra to the detail screens.
     */
    int i = 0;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater,
                             @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_flight, null);
        ButterKnife.bind(this, view);
        mContext = getActivity();
        // Message 0 (new counts from the poll) redraws the counts of the selected side and both
        // rings without rebuilding the pager.
        handler = new Handler() {
            @Override
            public void handleMessage(Message msg) {
                if (msg.what == 0 && isCreate) {
                    addTextData();
                    // addTextData always writes the out side's delay and cancel counts, so when
                    // the in side is selected they are overwritten right after; swapping these two
                    // steps would leave out-side numbers under the in tab.
                    if (i == 1) {
                        setInDate();
                    }
                    outFragment.initData();
                    inFragment.initData();
                }
            }
        };
        // Filled from the cached DataConfig values first, so the screen shows the last known
        // numbers before the first poll replies.
        showData();
        isCreate = true;
        bg.setBackgroundDrawable(setBG());
        return view;
    }



    // Reloads the data and reschedules itself every 40 seconds
    @SuppressLint("HandlerLeak")
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            // The next poll is scheduled whether or not this one succeeds, so a failed request is
            // simply retried 40 seconds later.
            if (msg.what == MSG_ID) {
                getData();
                mHandler.sendEmptyMessageDelayed(MSG_ID, 40*1000);
            }
        }
    };

    private static final int MSG_ID = 100;

    /**
     * The two requests are independent: each reply updates its own cached value and posts its own
     * redraw, in whatever order the replies arrive.
     */
    private void getData() {
        getVolleyData();
        getUnNormalDelayData();
    }

    public void showData() {
        // An exception ends the remaining steps at that point and is dropped; for example, if
        // initViewPager throws, the counts are not written and the click listeners are not
        // attached.
        try {
            flightCnt = DataConfig.flightCnt;
            queues = DataConfig.unNormalDelay;
            initViewPager();
            addTextData();
            addListener();
        }catch (Exception ex) {
        }
    }

    private void addTextData(){
        // A null counts object shows empty text rather than 0, so before any counts reply the
        // total, in and out boxes are blank.
        totalnum.setText(flightCnt == null ? "" : "" + flightCnt.getPlanTotal());
        innum.setText(flightCnt == null ? "" : "" + flightCnt.getPlanIn());
        outnum.setText(flightCnt == null ? "" : "" + flightCnt.getPlanOut());
        setOutDate();
    }

    /**
     * Writes the in side's delay and cancel counts into the same two boxes the out side uses; the
     * unNormalDelay count is not touched here.
     */
    private void setInDate(){
        delaynum.setText(flightCnt == null ? "" : "" + flightCnt.getInDelay());
        cancelnum.setText(flightCnt == null ? "" : "" + flightCnt.getInCancel());
    }
    /**
     * Also writes the unNormalDelay count, so a list of 3 entries shows 3.
     */
    private void setOutDate(){
        delaynum.setText(flightCnt == null ? "" : "" + flightCnt.getOutDelay());
        cancelnum.setText(flightCnt == null ? "" : "" + flightCnt.getOutCancel());
        //获取不正常航班数量
        if (queues.size() > 0){
            tvflightunnormaldelay.setText("" + queues.size());
        } else {
            // An empty list shows zero.
            tvflightunnormaldelay.setText("0");
        }
    }
    private void getVolleyData() {
        String url = ShareUtil.getInterntLine() + "/ov/fltCnt";
        HttpClientRequest httpClientRequest = HttpClientRequest.getInstance(mContext);
        httpClientRequest.getVolleyDataByClazz(new Response.Listener() {
            @Override
            public void onResponse(Object response) {
                // Any other response type is ignored, which leaves the previous counts and status
                // unchanged.
                if(response instanceof FlightCnt){
                    // Stored in the shared DataConfig so later showData calls start from it;
                    // message 0 then redraws the views with the new counts.
                    DataConfig.flightCnt =(FlightCnt) response;
                    flightCnt = DataConfig.flightCnt;
                    // A poll started from setUserVisibleHint can reply before onCreateView has
                    // created this handler, so the reply checks for null.
                    if(handler != null){
                        handler.sendEmptyMessage(0);
                    }
                    status = 1;
                }
            }
        }, new HttpClientRequest.FailListener() {
            // A failure changes nothing; the next scheduled poll tries again.
            @Override
            public void onFail(VolleyError volleyError) {

            }
        }, "GeneralFragment",url,FlightCnt.class);
    }

    private void getUnNormalDelayData(){
        String url = ShareUtil.getInterntLine() + "/wacs/flight/queryFlightReleaseDetails";
        HttpClientRequest.getInstance(mContext).getVolleyData(new HttpClientRequest.SuccessListener() {
            @Override
            public void onSuccess(Object response) {
                try{
                    // The reply is parsed first, so if parsing throws, the previous list stays in
                    // place until the next poll.
                    List<FlightUnNormalDelayDetail> parsed = JsonUtil.getFlightUnNormalDelayDetail(response.toString());
                    // After showData or an earlier reply, queues is the same list as
                    // DataConfig.unNormalDelay, so this clear empties that shared list before both
                    // are pointed at the parsed one.
                    queues.clear();
                    DataConfig.unNormalDelay = parsed;
                    queues = DataConfig.unNormalDelay;
                    // Redraws with the new count, as the counts' reply does.
                    if (handler != null) {
                        handler.sendEmptyMessage(0);
                    }
                }catch (Exception ex){
                    Log.e("FlightFragment", "unNormalDelay parse", ex);
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError volleyError) {

            }
        }, "FlightUnNormalDelayActivity", url);
    }
    private void initViewPager() throws Exception{
        // The child fragments are made once: the pager finds its pages again by tag, so new
        // instances would never be attached.
        if (inFragment == null) {
            inFragment = new FlightInFragment();
            outFragment = new FlightOutFragment();
        }
        // The list is reused across view rebuilds and refilled in a fixed order, with out at
        // position 0 and in at position 1; onPageSelected relies on this order when it casts each
        // position's page.
        if(list == null){
            list = new ArrayList<>();
        }else{
            list.clear();
        }
        list.add(outFragment);
        list.add(inFragment);
        adapter = new GeneralAdapter(getChildFragmentManager(),list);
        viewPager.setAdapter(adapter);
        viewPager.setCurrentItem(0);
        outIsChecked();
        setOutDate();
        viewPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                // Swiping keeps the tabs and counts in step with the page: each branch refreshes
                // that child page, then restyles the tabs and rewrites the delay and cancel boxes
                // for that side.
                if(position == 0){
                    ((FlightOutFragment)(adapter.getItem(position))).initData();
                    outIsChecked();
                    setOutDate();
                }else{
                    ((FlightInFragment)(adapter.getItem(position))).initData();
                    inIsChecked();
                    setInDate();
                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
    }

    private void addListener(){
        // Each view gets its own listener instance, and onClick tells them apart by view id.
        in.setOnClickListener(new TextViewClickEvent());
        out.setOnClickListener(new TextViewClickEvent());
        execLayout.setOnClickListener(new TextViewClickEvent());
        llFlightDelay.setOnClickListener(new TextViewClickEvent());
        llFlightCancel.setOnClickListener(new TextViewClickEvent());
        llflightunnormaldelay.setOnClickListener(new TextViewClickEvent());
    }

    class TextViewClickEvent implements View.OnClickListener{
        @Override
        public void onClick(View v) {
            switch (v.getId()){
                // Tab taps call outIsChecked or inIsChecked, which also move the pager, so
                // onPageSelected follows whenever the page actually changes.
                case R.id.tv_flight_out:
                    outIsChecked();
                    setOutDate();
                    break;
                case R.id.tv_flight_in:
                    inIsChecked();
                    setInDate();
                    break;
                case R.id.ll_flight_exec:
                    // Each detail screen opens only if at least one of these two power codes is
                    // granted; otherwise the tap does nothing.
                    if (Powers.isPower(10202000L) || Powers.isPower(10204000L)) {
                        Intent intent = new Intent();
                        intent.setClass(getActivity(), DelayResionActivity.class);
                        startActivity(intent);
                    }
                    break;
                case R.id.ll_flight_delay:
                    if (Powers.isPower(10202000L) || Powers.isPower(10204000L)) {
                        Intent flightDelay = new Intent();
                        // type carries i, so the delay screen opens for whichever side is
                        // selected, 0 for out and 1 for in.
                        flightDelay.putExtra("type",i);
                        flightDelay.setClass(getActivity(), FlightDelayActivity.class);
                        startActivity(flightDelay);
                    }

                    break;
                case R.id.ll_flight_cancel:
                    if (Powers.isPower(10202000L) || Powers.isPower(10204000L)) {
                        Intent flightCancel = new Intent();
                        flightCancel.putExtra("type",i);
                        flightCancel.setClass(getActivity(), FlightCancelActivity.class);
                        startActivity(flightCancel);
                    }
                    break;
                case R.id.ll_flight_unnormaldelay:
                    if ((Powers.isPower(10202000L) || Powers.isPower(10204000L))) {
                        // Opens only from the out side. This case has no break and continues into
                        // default, which only breaks.
                        if(i == 0){
                            Intent unNormalDelay = new Intent();
                            unNormalDelay.setClass(getActivity(), FlightUnNormalDealyActivity.class);
                            startActivity(unNormalDelay);
                        }
                    }
                default:
                    break;
            }
        }
    }

    private void outIsChecked(){
        i = 0;
        // The exec entry is enabled and the unNormalDelay row is shown only while the out side is
        // selected.
        execLayout.setEnabled(true);
        llflightunnormal.setVisibility(View.VISIBLE);
        delayText.setTextColor(getResources().getColor(R.color.colorDarktext));
        image_abslute.setImageDrawable(getResources().getDrawable(R.drawable.isabsluted));
        disable.setImageDrawable(getResources().getDrawable(R.drawable.isdisable));

        out.setBackgroundResource(R.drawable.icon_left_check);
        out.setTextColor(getResources().getColor(R.color.delay_check_text));
        in.setBackgroundResource(R.drawable.icon_right_uncheck);
        in.setTextColor(getResources().getColor(R.color.colorLighttext));
        // Moving the pager here keeps the page matched to the tab; when the pager is already on
        // page 0, this just selects the page already shown.
        viewPager.setCurrentItem(0);
    }

    private void inIsChecked(){
        // Mirror of outIsChecked: it disables the exec entry, so its taps no longer fire, and it
        // hides the unNormalDelay row.
        i=1;
        execLayout.setEnabled(false);
        image_abslute.setImageDrawable(getResources().getDrawable(R.drawable.absluted));
        disable.setImageDrawable(getResources().getDrawable(R.drawable.disable));
        delayText.setTextColor(getResources().getColor(R.color.colorLighttext));
        llflightunnormal.setVisibility(View.GONE);
        out.setBackgroundResource(R.drawable.icon_left_uncheck);
        out.setTextColor(getResources().getColor(R.color.colorLighttext));
        in.setBackgroundResource(R.drawable.icon_right_check);
        in.setTextColor(getResources().getColor(R.color.delay_check_text));

        viewPager.setCurrentItem(1);
    }
    @Override
    public void onDestroyView() {
        // Cleared before the views are released, so any message 0 still queued or sent later by a
        // reply is ignored.
        isCreate = false;
        super.onDestroyView();
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        Log.e("BsetUserVisibleHint", isVisibleToUser+"");
        // Removing first keeps a single poll chain. Without it, becoming visible twice would start
        // two chains, each repeating every 40 seconds, so requests would go out about twice as
        // often.
        mHandler.removeMessages(MSG_ID);
        // A hidden page stops polling; a visible one starts with an immediate poll.
        if(isVisibleToUser){
            mHandler.sendEmptyMessage(MSG_ID);
        }
    }

    @Override
    public void onResume() {
        Log.e("BsetUserVisibleHintonRes", "onResume");
        // Polls on resume whether or not this page is the visible one; removing first again
        // prevents a second chain.
        mHandler.removeMessages(MSG_ID);
        mHandler.sendEmptyMessage(MSG_ID);
        super.onResume();
    }

    @Override
    public void onStop() {
        super.onStop();
        // Removing the pending message ends the chain, since only a handled message schedules the
        // next one.
        mHandler.removeMessages(MSG_ID);
        Log.e("BsetUserVisibleHintonsto", "onStop");
    }
}
