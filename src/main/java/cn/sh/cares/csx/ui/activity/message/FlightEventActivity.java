/*
 * Shows a paged, pull-to-refresh list of flight alert messages from im_msg_alert, narrowed to
 * messages whose content mentions a followed flight. Every refresh and loadMore first calls doSql,
 * so the query is rebuilt from the stored follow list and the FLIGHT flag before each page is
 * read. Queries run on worker threads, and their callbacks post rows to mHandler. On the main
 * thread, mHandler replaces or extends allLists and showLists in place and notifies the adapter
 * that shares showLists. Tapping a row opens MessageDetailActivity.
 */
package cn.sh.cares.csx.ui.activity.message;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.Nullable;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;

import butterknife.BindView;
import butterknife.ButterKnife;

import cn.sh.cares.csx.R;
import cn.sh.cares.csx.adapter.MessageAdapter;
import cn.sh.cares.csx.custom.XListView;
import cn.sh.cares.csx.mbtiles.SqliteOperate;
import cn.sh.cares.csx.ui.BaseActivity;
import cn.sh.cares.csx.ui.TitleLayout;
import cn.sh.cares.csx.utils.JsonUtil;
import cn.sh.cares.csx.utils.ShareUtil;
import cn.sh.cares.csx.utils.SystemDate;
import cn.sh.cares.csx.vo.AlertMessage;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class FlightEventActivity extends BaseActivity {

    @BindView(R.id.xlv_flightdelaymsg)
    XListView xListView;

    @BindView(R.id.tl_title_flightevent)
    TitleLayout mTitle;

    /**
     * Rewritten by doSql before every query, and may be null.
     */
    String sql;
    private Context mContext;
    private static final String NEW_DATA = "newData";
    private SqliteOperate mOperate;
    private List<AlertMessage> allLists , showLists;
    private MessageAdapter mAdapter;
    private int allSize = 20;
    /**
     * Offset of the last page read: refresh sets 0 and each loadMore adds SIZE, giving 0, 20, 40;
     * it is guarded by synchronized (this).
     */
    private int startSize = 0;
    private static final int SIZE = 20;


    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_flightdelaymsg);
        mContext = this;
        ButterKnife.bind(this);
        initXListView();
        mTitle.setTitle(getString(R.string.msg_tv_delay));
    }
    private void initXListView(){
        // initDate first creates showLists, which the adapter takes as its data, and starts the
        // first refresh.
        initDate();
        mAdapter = new MessageAdapter(this, showLists);
        xListView.setXListViewListener(new XListView.IXListViewListener() {
            @Override
            public void onRefresh() {
                new Thread() {
                    @Override
                    public void run() {

                        refresh();
                    }
                }.start();
            }
            @Override
            public void onLoadMore() {
                new Thread() {
                    @Override
                    public void run() {
                        loadMore();
                    }
                }.start();

            }
        });
        xListView.setPullLoadEnable(true);
        xListView.setPullRefreshEnable(true);
        xListView.setAdapter(mAdapter);

        xListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                //简单处理点击事件
                Intent intent = new Intent(FlightEventActivity.this, MessageDetailActivity.class);
                Bundle bundle = new Bundle();
                // Rows are offset by one: position 3 opens showLists.get(2). Position 0, or an
                // index at or past the list size, returns without starting the detail screen.
                int index = position - 1;
                if (index < 0 || index >= showLists.size()) {
                    return;
                }
                bundle.putSerializable(MessageDetailActivity.SELECTED_MESSAGE,showLists.get(index));
                intent.putExtras(bundle);
                intent.putExtra(MessageDetailActivity.FROM_TAG,MessageDetailActivity.FROM_FLIGHTDELAY);
                startActivity(intent);
            }
        });
        // Displays the time stored under "flightDelay_refreshTime", the key that onLoad(1) writes.
        xListView.setRefreshTime("flightDelay_refreshTime",mContext);
    }



    /**
     * sql becomes null when the stored FLIGHT state is true (the filter hides flight messages), and
     * is built by formatSql otherwise, also before the filter screen was ever used. A null value is
     * passed on to getAlertMsgPaging unchanged.
     */
    private  void doSql(){
        if(ShareUtil.getMsgFirst()==0){
            AlertMessage.FLIGHTstate=ShareUtil.getMsgstate("FLIGHT");
            if(AlertMessage.FLIGHTstate==true){
                sql=null;
            }else {
                sql=formatSql();

            }
        }
        else {
            sql=formatSql();
        }

    }
    /*
* @desc  加载更多
*/


    private void loadMore() {
        // Rebuilds sql so the current follow list and FLIGHT flag apply to this page.
        doSql();
        Log.e("TAG", "sql:"+sql);
        final int offset;
        // The increment and the read happen in one locked step, so a refresh thread and a
        // load-more thread never interleave between them.
        synchronized (this) {
            startSize += SIZE;
            offset = startSize;
        }
        mOperate = new SqliteOperate(mContext);
        mOperate.setOnOperateListener(new SqliteOperate.OnOperateListener() {
            @Override
            public void onGetDataSuccess(Object data) {
                Message msg = Message.obtain();
                msg.what = 2;
                Bundle bundle = new Bundle();
                bundle.putSerializable(NEW_DATA, (Serializable) data);
                msg.setData(bundle);
                mHandler.sendMessage(msg);

            }
        });
        mOperate.getAlertMsgPaging(allSize, offset,sql);
    }


    /**
     * @desc  刷新数据
     */
    private void refresh() {
        doSql();
        Log.e("AAA", "sql:"+sql);
        final int offset;
        synchronized (this) {
            // Back to the first page, so the next loadMore continues at offset 20.
            startSize = 0;
            offset = startSize;
        }

        mOperate = new SqliteOperate(mContext);
        mOperate.setOnOperateListener(new SqliteOperate.OnOperateListener() {
            @Override
            public void onGetDataSuccess(Object data) {
                Message msg = Message.obtain();

                msg.what = 1;
                Bundle bundle = new Bundle();
                bundle.putSerializable(NEW_DATA, (Serializable) data);
                msg.setData(bundle);
                mHandler.sendMessage(msg);
            }
        });
        mOperate.getAlertMsgPaging(allSize, offset,sql);
    }
    @Override
    protected void onResume() {
        super.onResume();
        if(mAdapter!=null){
            refresh();
        }
    }


    /**
     * Bound to the main thread, since it is created with the activity: what=1 replaces both lists
     * with the first page, what=2 appends a page, what=3 only redraws.
     */
    private Handler mHandler = new Handler() {

        @Override
        public void handleMessage(Message msg) {

            switch (msg.what) {
                case 1:
                    onLoad(1);
                    //获取消息记录
                    List<AlertMessage> newData = (List<AlertMessage>) msg.getData().getSerializable(NEW_DATA);
                    allLists.clear();
                    allLists.addAll(newData);
                    showLists.clear();
                    showLists.addAll(allLists);
                    mAdapter.notifyDataSetChanged();
                    break;
                case 2:
                    onLoad(2);
                    List<AlertMessage> loadData = (List<AlertMessage>) msg.getData().getSerializable(NEW_DATA);
                    allLists.addAll(loadData);
                    showLists.addAll(loadData);

                    mAdapter.notifyDataSetChanged();
                    break;
                case 3:

                    mAdapter.notifyDataSetChanged();
                    break;
            }

        }
    };

    /**
     * Builds the query from the followed-flight map read from preferences. Each key becomes a
     * content LIKE term, several keys are ORed inside parentheses, and the group is ANDed with the
     * FLIGHT type filter. For keys iterated as A, B, C the condition is "( content like '%A%' OR
     * content like '%B%' OR  content like '%C%') AND  type like 'FLIGHT%'". A null map, or an
     * empty one where the loop never runs, gives only the type filter.
     */
    private String formatSql(){

        String sql = "";
        String curSql = "select * from im_msg_alert where " ;
        String tailSql = " type like 'FLIGHT%' order by createTime desc LIMIT ?,?;";
        try{
            String JSON = ShareUtil.getFollowFlight(mContext);
            Map<String, String> map = JsonUtil.getFollowFlight(JSON);
            if(map == null){
                return curSql + tailSql;
            }else{
                // Counts entries so the first term gets the opening parenthesis and the last gets
                // the closing one.
                int i = 0; // 迭代次数
                for (Map.Entry<String, String> entry : map.entrySet()) {
                    ++i;
                    // 转义单引号，防止拼接进 SQL 时出错
                    String key = String.valueOf(entry.getKey()).replace("'", "''");
                    // A single key needs no parentheses, giving " content like '%A%' AND ".
                    if(map.entrySet().size() == 1){
                        sql += " content like '%"+ key +"%' AND ";
                    }else{
                        if(i == 1){
                            sql += "( content like '%"+ key +"%' OR ";
                        }else if (i != map.entrySet().size()){
                            sql += " content like '%"+ key +"%' OR ";
                        }else{
                            sql += " content like '%"+ key +"%') AND ";
                        }
                    }

                }
                // curSql is extended only after the loop completes, so an exception mid-loop
                // leaves it as the bare prefix.
                curSql = curSql + sql;
            }

        }catch (Exception e){
            e.printStackTrace();
            // After an exception the FLIGHT flag is re-read: if it is set the method returns null,
            // otherwise it falls through to the type-only query.
            AlertMessage.FLIGHTstate = ShareUtil.getMsgstate("FLIGHT");
            if(AlertMessage.FLIGHTstate == true){
                return null;

            }
        }
        return curSql + tailSql;

    }



    public void onLoad(int type) {

        String time_now = SystemDate.getNowDate("yyyy-MM-dd HH:mm:ss");

        // Type 1 ends the refresh, shows the current time and stores it under the key
        // initXListView reads; other types only end the load-more footer.
        if(type == 1){
            xListView.stopRefresh();
            xListView.setRefreshTime(time_now);
            ShareUtil.setRefreshTime(mContext,time_now,"flightDelay_refreshTime");
        }
        else{
            xListView.stopLoadMore();
        }


    }

    private void initDate() {
        if (allLists == null) {
            allLists = new ArrayList<>();
        }
        if (showLists == null) {
            showLists = new ArrayList<>();
        }
        allLists.clear();
        // The first page is loaded off the main thread; the handler runs only after onCreate
        // returns, when mAdapter is already set.
        new Thread() {
            @Override
            public void run() {
                refresh();

            }
        }.start();
    }
}
