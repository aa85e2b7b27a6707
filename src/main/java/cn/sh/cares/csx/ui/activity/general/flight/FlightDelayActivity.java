/*
 * Loads the delayed flights for one direction and shows them in a list. onCreate shows a loading
 * dialog, creates a UI-thread Handler, then getData reads the int "type" extra, requests the delay
 * details for it and replaces queues with the parsed result. The success callback posts message 0,
 * and the Handler then builds the adapter from the current queues and type, sets the title and
 * hides the dialog. The dialog and Handler are shared state, created before the request so both
 * callbacks can reach them.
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
import cn.sh.cares.csx.adapter.FlightDelayDetailAdapter;
import cn.sh.cares.csx.custom.LoadingDialog;
import cn.sh.cares.csx.ui.BaseActivity;
import cn.sh.cares.csx.ui.ToobarTitleLayout;
import cn.sh.cares.csx.utils.JsonUtil;
import cn.sh.cares.csx.utils.ShareUtil;
import cn.sh.cares.csx.vo.general.FlightDelayDetail;
import cn.sh.cares.csx.volley.request.HttpClientRequest;

import com.android.volley.Response;
import com.android.volley.VolleyError;

import java.util.ArrayList;
import java.util.List;

public class FlightDelayActivity extends BaseActivity {
    @BindView(R.id.rv_release_queue)
    RecyclerView mListView;
    private FlightDelayDetailAdapter mAdapter;
    /**
     * Starts empty and is replaced, not filled, by the parsed response; the adapter is built only
     * after that, so it wraps the list the response produced.
     */
    private List<FlightDelayDetail> queues = new ArrayList<>();
    private Handler mHandler;
    /**
     * Direction read from the intent: 0 selects the first title and any other value the second; it
     * is also sent as inOutType and passed to the adapter.
     */
    private int type;
    private LoadingDialog dialog;
    @BindView(R.id.tl_title)
    ToobarTitleLayout mTitle;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.flight_delay_activity);

        ButterKnife.bind(this);
        // The Handler must exist before getData starts the request, because the callbacks post
        // message 0 to it.
        showDialog();
        initHandler();
        getData();
    }

    private void initRecycle(){
        // Reads queues and type when message 0 is handled, so both already hold the response list
        // and the intent value.
        mAdapter = new FlightDelayDetailAdapter(queues,type);
        LinearLayoutManager layoutManager = new LinearLayoutManager(FlightDelayActivity.this);
        mListView.setLayoutManager(layoutManager);
        mListView.setAdapter(mAdapter);
    }

    private void initView(){
        if (type == 0){
            mTitle.setTitle("出港延误航班");
        }else {
            mTitle.setTitle("进港延误航班");
        }
    }

    private void initHandler(){
        // Created inside onCreate on the UI thread, so handleMessage runs there and may touch
        // views.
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
        // Requires extras on the intent; Bundle.getInt gives 0 when "type" is absent. For example,
        // type 1 yields a URL ending in inOutType=1.
        Bundle b = getIntent().getExtras();
        type = b.getInt("type");
        String url = ShareUtil.getInterntLine() + "/wacs/flightwacstwo/queryFltDelayDetail?inOutType=" + type;
        HttpClientRequest.getInstance(FlightDelayActivity.this)
                .getVolleyData(new HttpClientRequest.SuccessListener() {
                                   @Override
                                   public void onSuccess(Object response) {
                                       try {
                                           queues.clear();
                                           // Assigns a new list object; the handler reads the
                                           // field when it runs, so it sees this list, not the one
                                           // cleared above.
                                           queues = JsonUtil.getFlightDelayDetail(response.toString());
                                           if( mHandler != null){
                                               mHandler.sendEmptyMessage(0);
                                           }
                                           cancelDialog();
                                       } catch (Exception e) {
                                           // On a parse failure the dialog is hidden, the cleared
                                           // list is shown and the user is told.
                                           e.printStackTrace();
                                           cancelDialog();
                                           if( mHandler != null){
                                               mHandler.sendEmptyMessage(0);
                                           }
                                           Toast.makeText(FlightDelayActivity.this, "数据解析失败", Toast.LENGTH_SHORT).show();
                                       }
                                   }
                               },
                        new Response.ErrorListener() {
                            @Override
                            public void onErrorResponse(VolleyError error) {
                                // A network error only hides the dialog; no message is sent, so
                                // the list gets no adapter and the title is not set.
                                cancelDialog();
                            }
                        }, FlightDelayActivity.class.getSimpleName(), url);
    }

    /**
     * Creates the dialog on first use only, so repeated calls reuse one instance.
     */
    private void showDialog(){
        if (dialog == null){
            dialog = new LoadingDialog(FlightDelayActivity.this, R.style.LoadingDialog);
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
