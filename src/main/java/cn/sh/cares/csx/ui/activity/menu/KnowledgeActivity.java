/*
 * Shows a paged list of knowledge entries fetched from the server's mobileKBList endpoint, with
 * pull-to-refresh and pull-up paging, and opens a detail screen when an entry is tapped. refresh
 * and loadMore send start and length parameters, parse the reply with JsonUtil into allKnowledges,
 * and post a message to mHandler. The handler runs on the UI thread and either replaces or extends
 * knowledges, the list given to the adapter. allKnowledges is a staging buffer shared by both
 * request paths, and startSize is the paging cursor: refresh resets it and loadMore advances it.
 * onCreate creates the handler before the first refresh, so the first reply is delivered.
 */
package cn.sh.cares.csx.ui.activity.menu;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import cn.sh.cares.csx.R;
import cn.sh.cares.csx.adapter.KnowledgeAdapter;
import cn.sh.cares.csx.custom.LoadingDialog;
import cn.sh.cares.csx.ui.BaseActivity;
import cn.sh.cares.csx.ui.ToobarTitleLayout;
import cn.sh.cares.csx.utils.JsonUtil;
import cn.sh.cares.csx.utils.ShareUtil;
import cn.sh.cares.csx.utils.ToastUtil;
import cn.sh.cares.csx.vo.Knowledge;
import cn.sh.cares.csx.volley.request.HttpClientRequest;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.andview.refreshview.XRefreshView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class KnowledgeActivity extends BaseActivity {
    //ButterKnife
    @BindView(R.id.tl_title_knowledge)
    ToobarTitleLayout mTitle;
    @BindView(R.id.smrv_knowledge)
    RecyclerView mList;
    @BindView(R.id.tv_no_knowledge)
    TextView mNoTips;
    @BindView(R.id.xrv_knowledge)
    XRefreshView refreshView;
    //Adapter
    private KnowledgeAdapter mAdapter;
    //Others
    private Context mContext;
    /**
     * Created in onCreate on the main thread, so handleMessage runs there; network callbacks pass
     * results to it instead of touching views. Message 1 carries a refresh result and message 2 a
     * loaded page.
     */
    private Handler mHandler;
    /**
     * Page size sent as length with every request; loadMore moves the cursor by the same 20.
     */
    private int allSize = 20;
    /**
     * Offset of the current page. Example: refresh sends start=0, and two later load-mores send 20
     * and then 40.
     */
    private int startSize = 0;
    /**
     * List shown on screen; only the handler changes it, replacing it on refresh and appending to
     * it on load more.
     */
    private List<Knowledge> knowledges = new ArrayList<>();
    /**
     * Last parsed server page, cleared and refilled by each successful response before the handler
     * copies it into knowledges.
     */
    private List<Knowledge> allKnowledges = new ArrayList<>();
    private LoadingDialog dialog;
    /**
     * Intent extra key naming the screen that opens KnowledgeDetailActivity; its value decides the
     * detail screen's download folder and URL.
     */
    public static final String ACTIVITY_NAME = "activity";
    /**
     * Values for the ACTIVITY_NAME extra that KnowledgeDetailActivity compares against.
     */
    public static final String ReportActivity = "ReportActivity";
    public static final String KNOWLEDGE_ACTIVITY = "KnowledgeActivity";
    /**
     * Intent extra key for the Serializable Knowledge handed to the detail screen.
     */
    public static final String KNOWLEDGE = "knowledge";
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_knowledge);
        ButterKnife.bind(this);
        mContext = this;
        initHandler();
        // The dialog stays up until the first refresh reply, whether success or failure, reaches
        // cancelDialog.
        showDialog();
        initView();
        initXListView();
        // Initial load; startSize is reset to 0 inside.
        refresh();
    }

    private void initHandler() {
        mHandler = new Handler(){
            @Override
            public void handleMessage(Message msg) {
                switch(msg.what){
                    case 1:
                        // Refresh result: the list is replaced, not extended, and the empty-state
                        // text swaps in when the server returned no entries.
                        cancelDialog();
                        refreshView.stopRefresh();
                        knowledges.clear();
                        knowledges.addAll(allKnowledges);
                        if(knowledges.size() == 0){
                            mNoTips.setVisibility(View.VISIBLE);
                            mList.setVisibility(View.GONE);
                        }else{
                            mNoTips.setVisibility(View.GONE);
                            mList.setVisibility(View.VISIBLE);
                        }
                        if(mAdapter != null) mAdapter.notifyDataSetChanged();
                        break;
                    case 2:
                        // Load-more result: the new page is appended after the entries already
                        // shown, with no duplicate check.
                        refreshView.stopLoadMore();
                        knowledges.addAll(allKnowledges);
                        if(mAdapter != null) mAdapter.notifyDataSetChanged();
                        break;
                }
            }
        };
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    private void initView(){
        mTitle.setTitle(getString(R.string.knowledge_title));
    }

    private void initXListView() {
        LinearLayoutManager manager = new LinearLayoutManager(this);
        mList.setLayoutManager(manager);
        // The adapter receives knowledges, the list the handler mutates before it calls
        // notifyDataSetChanged.
        mAdapter = new KnowledgeAdapter(mContext,knowledges);
        mList.setAdapter(mAdapter);
        mAdapter.setOnOperationListener(new KnowledgeAdapter.OnOperationListener() {
            @Override
            public void OnClickListener(int pos, Object object) {
                // The tapped item is sent together with KNOWLEDGE_ACTIVITY, which makes the detail
                // screen use the knowledge folder and the KB download URL.
                Knowledge knowledge = (Knowledge) object;
                Intent intent = new Intent(mContext,KnowledgeDetailActivity.class);
                intent.putExtra(KNOWLEDGE,knowledge);
                intent.putExtra(ACTIVITY_NAME,KNOWLEDGE_ACTIVITY);
                startActivity(intent);
            }
        });

        // Pull-up loading is enabled, but neither refresh nor load more starts by itself; both
        // wait for the user's gesture.
        refreshView.setPullLoadEnable(true);
        refreshView.setSilenceLoadMore();
        refreshView.setAutoRefresh(false);
        refreshView.setAutoLoadMore(false);
        refreshView.setBackgroundColor(getResources().getColor(R.color.flightlist_background));
        // The time saved by the previous onRefresh is restored, so the header can show when the
        // list was last refreshed.
        long lastRefreshTime = ShareUtil.getRefreshTime(mContext);
        refreshView.restoreLastRefreshTime(lastRefreshTime);
        refreshView.setPinnedTime(0);
        refreshView.setXRefreshViewListener(new XRefreshView.XRefreshViewListener() {
            @Override
            public void onRefresh() {

                // refresh runs on a worker thread here, and the current time is then saved as the
                // last refresh time for the next restoreLastRefreshTime.
                new Thread(new Runnable() {
                    @Override
                    public void run() {
                        refresh();
                        ShareUtil.setRefreshTime(mContext,System.currentTimeMillis());
                        try {
                            Thread.sleep(250);
                        } catch (InterruptedException e) {
                            e.printStackTrace();
                        }
                    }
                }).start();
            }

            @Override
            public void onLoadMore(boolean b) {
                new Thread(){
                    @Override
                    public void run() {
                        loadMore();
                    }
                }.start();
            }

            @Override
            public void onHeaderMove(double v, int i) {

            }

            @Override
            public void onRelease(float v) {

            }
        });
        refreshView.setMoveForHorizontal(true);
    }

    /**
     * Requests the first page. Resetting startSize to 0 restarts paging, so a later loadMore asks
     * for offset 20 again.
     */
    private void refresh(){
        startSize = 0;

        Map<String, String> params = new HashMap<>();
        params.put("start", startSize + "");
        params.put("length", allSize + "");
        String cmd = ShareUtil.getInterntLine() + "/dms/KB/mobileKBList";
        HttpClientRequest.getInstance(mContext).submitVolleyData(params, new HttpClientRequest.SuccessListener() {
            @Override
            public void onSuccess(Object object) {
                try {
                    // A parse failure lands in the catch below, which only closes the dialog and
                    // stops the header; the shown list stays as it was.
                    List<Knowledge> knowledges = JsonUtil.getKnowledges(object.toString());
                    allKnowledges.clear();
                    allKnowledges.addAll(knowledges);
                    if(mHandler != null)
                    mHandler.sendEmptyMessage(1);
                } catch (Exception e) {
                    /**
                     * 返回的字符串不是Json格式时，抛出异常
                     */
                    cancelDialog();
                    refreshView.stopRefresh();
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError volleyError) {
                // Network failure: the dialog and the header spinner are stopped and a short
                // timeout toast is shown; the list is unchanged.
                cancelDialog();
                refreshView.stopRefresh();
                String errorMsg = volleyError.toString();
                ToastUtil.shortToast(mContext, "网络连接超时");
            }
        }, "Knowledge-refresh", cmd);
    }

    /**
     * Requests the next page by moving startSize forward 20 before sending.
     */
    private void loadMore(){
        String cmd = ShareUtil.getInterntLine() + "/dms/KB/mobileKBList";
        startSize += 20;
        Map<String, String> params = new HashMap<>();
        params.put("start", startSize + "");
        params.put("length", allSize + "");
        // Remembers which offset this request asked for, so a failure can roll back the cursor.
        final int requestedStart = startSize;
        HttpClientRequest.getInstance(mContext).submitVolleyData(params, new HttpClientRequest.SuccessListener() {
            @Override
            public void onSuccess(Object object) {
                try {
                    List<Knowledge> knowledges = JsonUtil.getKnowledges(object.toString());
                    // Only the new page is staged; message 2 appends it to what is already shown.
                    allKnowledges.clear();
                    allKnowledges.addAll(knowledges);
                    if(mHandler != null)
                        mHandler.sendEmptyMessage(2);
                } catch (Exception e) {
                    /**
                     * 返回的字符串不是Json格式时，抛出异常
                     */
                    if (startSize == requestedStart) startSize -= 20;
                    refreshView.stopLoadMore();
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError volleyError) {
                // On failure the cursor rolls back so the same page is requested again, but only
                // if no later loadMore or refresh has moved it. Example: a load for 40 fails while
                // startSize is still 40, so startSize returns to 20; if a refresh had set it to 0
                // in the meantime, it stays 0.
                if (startSize == requestedStart) startSize -= 20;
                refreshView.stopLoadMore();
            }
        }, "Knowledge-loadmore", cmd);
    }

    /**
     * Fills allKnowledges with five locally built entries and shows them through message 1, as a
     * refresh would. The first entry has no attachment path and the other four have three
     * comma-separated paths each.
     */
    private void initData(){
        List<Knowledge> tmp = new ArrayList<>();
        for(int i = 0; i < 5; i ++){
            Knowledge knowledge = new Knowledge();
            knowledge.setId(i);
            knowledge.setMemo("memo:" + i);
            knowledge.setUserName("user:" + i);
            knowledge.setContent("content:" + i);
            if(i != 0){
                knowledge.setHttpPath("1490862737560/word1.docx,1490862737561/txt1.txt,1490862737869/abnormalImage.jpg");
            }
            knowledge.setTypeName("杂项");
            knowledge.setCreateTime("2017-03-31 13:00");
            knowledge.setTitle("title:" + i);
            tmp.add(knowledge);
        }
        allKnowledges.clear();
        allKnowledges.addAll(tmp);
        if(mHandler != null)
        mHandler.sendEmptyMessage(1);
    }

    /**
     * Creates a new LoadingDialog on each call; cancelDialog dismisses the most recent one.
     */
    private void showDialog(){
        dialog = new LoadingDialog(mContext,R.style.LoadingDialog);
        dialog.show();
    }

    private void cancelDialog(){
        // Does nothing if showDialog was never called.
        if(dialog == null) return;
        dialog.dismiss();
    }

}
