/*
 * Loads release delay details from one fixed endpoint and shows them in a list under a fixed
 * title. onCreate shows the loading dialog, creates a Handler on the UI thread, then getData
 * starts the request. On success the parsed list replaces queues and message 0 is sent; the
 * Handler then builds the adapter from queues, sets the title and hides the dialog. A parse
 * failure takes the same path with the cleared list and adds a toast, while a network error only
 * hides the dialog.
 */
package cn.sh.cares.csx.ui.activity.general.flight;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;

import cn.sh.cares.csx.R;
import cn.sh.cares.csx.adapter.FlightNormalDelayDetailAdapter;
import cn.sh.cares.csx.custom.LoadingDialog;
import cn.sh.cares.csx.ui.BaseActivity;
import cn.sh.cares.csx.ui.ToobarTitleLayout;
import cn.sh.cares.csx.utils.JsonUtil;
import cn.sh.cares.csx.utils.ShareUtil;
import cn.sh.cares.csx.vo.general.FlightUnNormalDelayDetail;
import cn.sh.cares.csx.volley.request.HttpClientRequest;

import com.android.volley.Response;
import com.android.volley.VolleyError;

import java.util.ArrayList;
import java.util.List;

public class FlightUnNormalDealyActivity extends BaseActivity {
    @BindView(R.id.rv_release_queue)
    RecyclerView mListView;
    private FlightNormalDelayDetailAdapter mAdapter;
    /**
     * Replaced by the parsed response before the adapter is made, so the adapter wraps that new
     * list rather than this initial one.
     */
    private List<FlightUnNormalDelayDetail> queues = new ArrayList<>();
    private Handler mHandler;
    private int type;
    private LoadingDialog dialog;
    @BindView(R.id.tl_title)
    ToobarTitleLayout mTitle;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.flight_unnormaldelay_activity);

        ButterKnife.bind(this);
        showDialog();
        // The Handler must exist before the request starts, as its callbacks post message 0 to it.
        initHandler();
        getData();
    }

    private void initRecycle(){
        // Reads queues when message 0 is handled, after the success callback has stored the
        // response list.
        mAdapter = new FlightNormalDelayDetailAdapter(queues);
        LinearLayoutManager layoutManager = new LinearLayoutManager(FlightUnNormalDealyActivity.this);
        mListView.setLayoutManager(layoutManager);
        mListView.setAdapter(mAdapter);
    }

    private void initView(){
        mTitle.setTitle("放行不正常延误");
    }

    private void initHandler(){
        // Bound to the looper of the thread running onCreate, the UI thread, so the view updates
        // in handleMessage happen there.
        mHandler = new Handler(){
            @Override
            public void handleMessage(Message msg) {
                if (msg.what == 0){
                    initRecycle();
                    initView();
                    cancelDialog();
                }
            }
        };
    }

    //联网请求数据
    private void getData() {
        String url = ShareUtil.getInterntLine() + "/wacs/flight/queryFlightReleaseDetails";
        HttpClientRequest.getInstance(FlightUnNormalDealyActivity.this)
                .getVolleyData(new HttpClientRequest.SuccessListener() {
                                   @Override
                                   public void onSuccess(Object response) {
                                       try {
                                           queues.clear();
                                           // Gives queues a new list rather than filling the
                                           // cleared one; the handler picks up the field's current
                                           // value.
                                           queues = JsonUtil.getFlightUnNormalDelayDetail(response.toString());
                                           if( mHandler != null){
                                               mHandler.sendEmptyMessage(0);
                                           }
                                           cancelDialog();
                                       } catch (Exception e) {
                                           // Any parse failure hides the dialog, shows the empty
                                           // list and tells the user.
                                           e.printStackTrace();
                                           cancelDialog();
                                           if( mHandler != null){
                                               mHandler.sendEmptyMessage(0);
                                           }
                                           Toast.makeText(FlightUnNormalDealyActivity.this, "数据解析失败", Toast.LENGTH_SHORT).show();
                                       }
                                   }
                               },
                        new Response.ErrorListener() {
                            @Override
                            public void onErrorResponse(VolleyError error) {
                                // No message is sent on error, so the list stays without an
                                // adapter and the title is not set.
                                cancelDialog();
                            }
                        },"FlightUnNormalDelayActivity",url);
    }

    private void showDialog(){
        // Creates the dialog on first use only and shows it on every call.
        if (dialog == null){
            dialog = new LoadingDialog(FlightUnNormalDealyActivity.this, R.style.LoadingDialog);
        }
        dialog.show();
    }

    private void cancelDialog(){
        // Returns early when showDialog has not yet created the dialog.
        if (dialog == null){
            return;
        }
        dialog.dismiss();
    }
}
