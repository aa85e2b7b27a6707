/*
 * Lists cancelled flights for one direction in a RecyclerView while a loading dialog is shown.
 * onCreate shows the dialog, creates mHandler, starts the request and sets the title, and both the
 * request and the title depend on the "type" extra, which must be present. A successful response
 * is parsed into canceldataBeen, and message 0 then builds the adapter and dismisses the dialog. A
 * network error only dismisses the dialog.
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
import cn.sh.cares.csx.adapter.FlightCancelDetailAdapter;
import cn.sh.cares.csx.custom.LoadingDialog;
import cn.sh.cares.csx.ui.BaseActivity;
import cn.sh.cares.csx.ui.ToobarTitleLayout;
import cn.sh.cares.csx.utils.JsonUtil;
import cn.sh.cares.csx.utils.ShareUtil;
import cn.sh.cares.csx.vo.general.FlightCancelDetail;
import cn.sh.cares.csx.volley.request.HttpClientRequest;

import com.android.volley.Response;
import com.android.volley.VolleyError;

import java.util.ArrayList;
import java.util.List;

public class FlightCancelActivity extends BaseActivity {

    @BindView(R.id.tl_title)
    ToobarTitleLayout mTitle;
    @BindView(R.id.rv_release_queue)
    RecyclerView mListView;
    private List<FlightCancelDetail> canceldataBeen = new ArrayList<>();
    private FlightCancelDetailAdapter mAdapter;
    private Handler mHandler;
    private LoadingDialog dialog;
    private int type;
    private FlightCancelDetail flightCancelDetail;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.flight_cancel_activity);
        ButterKnife.bind(this);
        showDialog();
        // Created before getData so that a response always has a handler to post to.
        initHandler();
        getData();
        initView();
    }

    private void initRecycle() {
        mAdapter = new FlightCancelDetailAdapter(canceldataBeen);
        LinearLayoutManager manager = new LinearLayoutManager(this);
        mListView.setLayoutManager(manager);
        mListView.setAdapter(mAdapter);
    }

    private void initView() {
        type = getIntent().getExtras().getInt("type");
        // Type 0 titles the screen as cancelled outbound flights and any other value as cancelled
        // inbound flights; getData sends the same value as inOutType.
        if (type == 0) {
            mTitle.setTitle("出港取消航班");
        } else {
            mTitle.setTitle("进港取消航班");
        }
    }

    private void initHandler() {
        mHandler = new Handler() {
            @Override
            public void handleMessage(Message msg) {
                if (msg.what == 0) {
                    initRecycle();
                    cancelDialog();
                }
            }
        };
    }

    private void getData() {
        int type = getIntent().getExtras().getInt("type");
        String url = ShareUtil.getInterntLine() + "/wacs/flight/queryCancelFlight?inOutType=" + type;
        String tag = "FlightDelayActivity";
        HttpClientRequest.getInstance(FlightCancelActivity.this).getVolleyData(new HttpClientRequest.SuccessListener() {
            @Override
            public void onSuccess(Object response) {
                try {
                    // The previous list is emptied before parsing. If the parser throws, the field
                    // still points at this emptied list, so the handler in the catch block builds
                    // an empty RecyclerView.
                    canceldataBeen.clear();
                    canceldataBeen = (JsonUtil.getCancelDetail(response.toString()));
                    if (mHandler != null) {
                        mHandler.sendEmptyMessage(0);
                    }
                    // Dismisses the dialog at once; the handler dismisses it again when it runs.
                    cancelDialog();
                } catch (Exception e) {
                    e.printStackTrace();
                    cancelDialog();
                    if (mHandler != null) {
                        mHandler.sendEmptyMessage(0);
                    }
                    // The toast tells the user that the data could not be parsed.
                    Toast.makeText(FlightCancelActivity.this, "数据解析失败", Toast.LENGTH_SHORT).show();
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                // On a network error no adapter is ever set, so the RecyclerView stays empty.
                cancelDialog();
            }
        }, tag, url);
    }

    private void showDialog() {
        // Created on first use and reused afterwards; cancelDialog does nothing if the dialog was
        // never created.
        if (dialog == null) {
            dialog = new LoadingDialog(this, R.style.LoadingDialog);
        }
        dialog.show();
    }

    private void cancelDialog() {
        if (dialog == null) {
            return;
        }
        dialog.dismiss();
    }

}
