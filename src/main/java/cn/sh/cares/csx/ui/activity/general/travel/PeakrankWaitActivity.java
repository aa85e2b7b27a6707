/*
 * Shows flights waiting on board in a RecyclerView behind a loading dialog. onCreate shows the
 * dialog, creates mHandler, then requests the list, so a response has a handler to post to. On
 * success the body is parsed with JsonUtil.getPeakrankwait and message 0 builds the adapter and
 * closes the dialog. On a parse exception or a request error the dialog is closed and no adapter
 * is set.
 */
package cn.sh.cares.csx.ui.activity.general.travel;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import cn.sh.cares.csx.R;
import cn.sh.cares.csx.adapter.PeakrankwaitAdapter;
import cn.sh.cares.csx.custom.LoadingDialog;
import cn.sh.cares.csx.ui.BaseActivity;
import cn.sh.cares.csx.ui.ToobarTitleLayout;
import cn.sh.cares.csx.utils.JsonUtil;
import cn.sh.cares.csx.utils.ShareUtil;
import cn.sh.cares.csx.vo.general.Peakrankwait;
import cn.sh.cares.csx.volley.request.HttpClientRequest;

import com.android.volley.Response;
import com.android.volley.VolleyError;

import java.util.ArrayList;
import java.util.List;

public class PeakrankWaitActivity extends BaseActivity {
    @BindView(R.id.rv_release_queue)
    RecyclerView mListView;

    @BindView(R.id.tl_title)
    ToobarTitleLayout mTitle;

    /**
     * Created in initHandler rather than at declaration; getData's callback checks it for null
     * before posting.
     */
    private Handler mHandler;
    private List<Peakrankwait> queues=new ArrayList<>();
    private PeakrankwaitAdapter mAdapter;
    private LoadingDialog dialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_peakrankwait);
        ButterKnife.bind(this);
        showDialog();
        initHandler();
        getData();
        mTitle.setTitle("机上等待航班");
    }

    private void initHandler() {
        mHandler=new Handler(){
            @Override
            public void handleMessage(Message msg) {
                switch (msg.what){
                    case 0:
                        initRecycle();
                        cancelDialog();
                        break;
                }
            }
        };
    }

    private void initRecycle() {
        mAdapter=new PeakrankwaitAdapter(queues);
        LinearLayoutManager manager=new LinearLayoutManager(this);
        mListView.setLayoutManager(manager);
        mListView.setAdapter(mAdapter);
    }

    private void getData() {
        String url = ShareUtil.getInterntLine() + "/bmap/psn/planeWaitSortDetail";
        HttpClientRequest.getInstance(this).getVolleyData(new HttpClientRequest.SuccessListener() {
            @Override
            public void onSuccess(Object response) {
                try {
                    // The old list is emptied, then the field is pointed at the newly parsed list,
                    // which initRecycle later passes to the adapter.
                    queues.clear();
                    queues= JsonUtil.getPeakrankwait(response.toString());
                    if (mHandler!=null) mHandler.sendEmptyMessage(0);
                    // The dialog is dismissed here and again when message 0 is handled;
                    // cancelDialog only checks that a dialog exists.
                    cancelDialog();
                }catch (Exception e){
                    cancelDialog();
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                cancelDialog();
            }
        }, "PeankrankwaitActivity", url);
    }


    private void showDialog() {
        // One dialog is reused across calls, created lazily with the LoadingDialog style.
        if (dialog == null) dialog = new LoadingDialog(this, R.style.LoadingDialog);
        dialog.show();
    }

    private void cancelDialog() {
        // Does nothing when no dialog has been created yet.
        if (dialog == null) return;
        dialog.dismiss();
    }

}
