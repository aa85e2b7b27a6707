/*
 * Shows the list of flights about to be released. On creation it shows a loading dialog, binds a
 * RecyclerView to a list and requests that list from the server path /wacs/flyout/list. The
 * success callback parses the JSON and refills the shared list in place. It then refreshes the
 * rows both directly and through message 0 to a Handler created on the main thread, which also
 * hides the dialog. A parse failure shows a toast, and a network error only hides the dialog.
 */
package cn.sh.cares.csx.ui.activity.menu;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;

import cn.sh.cares.csx.R;
import cn.sh.cares.csx.adapter.ReleaseQueueAdapter;
import cn.sh.cares.csx.custom.LoadingDialog;
import cn.sh.cares.csx.ui.BaseActivity;
import cn.sh.cares.csx.ui.ToobarTitleLayout;
import cn.sh.cares.csx.utils.JsonUtil;
import cn.sh.cares.csx.utils.ShareUtil;
import cn.sh.cares.csx.vo.menu.ReleaseQueue;
import cn.sh.cares.csx.vo.menu.ReleaseQueueParent;
import cn.sh.cares.csx.volley.request.HttpClientRequest;

import com.android.volley.Response;
import com.android.volley.VolleyError;

import java.util.ArrayList;
import java.util.List;

/**
 * 即将放行航班
 */

public class ReleaseQueueActivity extends BaseActivity {

    @BindView(R.id.rv_release_queue)
    RecyclerView mListView;//即将放行航班
    @BindView(R.id.tl_title)
    ToobarTitleLayout mTitle;
    /**
     * Backing rows for the adapter. getData refills this same object with clear and addAll rather
     * than assigning a new list, so the reference given to the adapter in initView stays the one
     * being filled.
     */
    private List<ReleaseQueue> queues = new ArrayList<>();
    private ReleaseQueueAdapter mAdapter;
    private LoadingDialog dialog;
    /**
     * Created in initHandler before getData runs, and it reacts only to message 0.
     */
    private Handler mHandler;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_release_queue);
        ButterKnife.bind(this);
        // The order matters. The dialog is shown first so it covers the load, and the handler and
        // adapter are set before getData so the callbacks find them non-null instead of skipping
        // the refresh.
        showDialog();
        initHandler();//初始化hander
        initView();//初始化view
        getData();//获取数据
    }

    /**
     * 初始化view
     */
    private void initView() {
        mAdapter = new ReleaseQueueAdapter(queues);
        LinearLayoutManager manager = new LinearLayoutManager(this);
        mListView.setLayoutManager(manager);
        mListView.setAdapter(mAdapter);
        mTitle.setTitle("即将放行航班");
    }

    /**
     * 初始化hander
     */
    private void initHandler() {
        mHandler = new Handler() {
            @Override
            public void handleMessage(Message msg) {
                // Message 0 is sent both after a successful refill and after a parse failure, so
                // either way the rows are redrawn and the dialog closed.
                if (msg.what == 0) {
                    if (mAdapter != null) {
                        mAdapter.notifyDataSetChanged();
                    }
                    cancelDialog();
                }
            }
        };
    }

    /**
     * 获取即将放行航班列表数据
     */
    private void getData() {
        // The base address comes from ShareUtil, so the request goes to whichever server line is
        // stored there.
        String url = ShareUtil.getInterntLine() + "/wacs/flyout/list";
        HttpClientRequest.getInstance(this).getVolleyData(new HttpClientRequest.SuccessListener() {
            @Override
            public void onSuccess(Object response) {
                try {
                    //解析数据
                    ReleaseQueueParent releaseQueueParent = JsonUtil.getReleaseQueueParent(response.toString());
                    queues.clear();
                    queues.addAll(releaseQueueParent.getData());
                    if (mHandler != null) {
                        mHandler.sendEmptyMessage(0);
                    }
                    if (mAdapter != null) {
                        mAdapter.notifyDataSetChanged();
                    }
                    cancelDialog();
                } catch (Exception e) {
                    // Any failure while parsing or filling the list hides the dialog, refreshes
                    // the list and tells the user.
                    e.printStackTrace();
                    cancelDialog();
                    if (mHandler != null) {
                        mHandler.sendEmptyMessage(0);
                    }
                    Toast.makeText(ReleaseQueueActivity.this, "数据解析失败", Toast.LENGTH_SHORT).show();
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError volleyError) {
                // A network error only hides the dialog: the list keeps its previous rows and no
                // message is shown.
                cancelDialog();
            }
        }, "ReleaseQueueActivity", url);
    }

    /**
     * 显示加载框
     */
    private void showDialog() {
        // The dialog is created once and reused, so later calls show the same instance.
        if (dialog == null) {
            dialog = new LoadingDialog(this, R.style.LoadingDialog);
        }
        dialog.show();
    }

    /**
     * 加载框消失
     */
    private void cancelDialog() {
        // Guards calls made before showDialog has created the dialog.
        if (dialog == null) {
            return;
        }
        dialog.dismiss();
    }
}
