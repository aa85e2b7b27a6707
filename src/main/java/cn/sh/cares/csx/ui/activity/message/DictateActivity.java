/*
 * Shows a paged, pull-to-refresh list of alert messages from the local im_msg_alert table, leaving
 * out flight messages and any type whose filter flag is set. onCreate builds one SQL string in
 * setaql, then initXListView starts a background refresh. refresh and loadMore run the paged query
 * on worker threads and post the rows to mHandler. On the main thread, mHandler replaces or
 * extends allLists and showLists and notifies the adapter. The startSize offset is shared between
 * those threads and guarded by the activity's monitor, and tapping a row opens
 * MessageDetailActivity with that message.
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
import cn.sh.cares.csx.utils.ShareUtil;
import cn.sh.cares.csx.utils.SystemDate;
import cn.sh.cares.csx.vo.AlertMessage;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * 突发事件的消息界面
 */

public class DictateActivity extends BaseActivity {



    @BindView(R.id.xlv_manymsg)
    XListView xListView;

    @BindView(R.id.tl_title_many)
    TitleLayout mTitle;

    /**
     * Query with two LIMIT placeholders, built once by setaql in onCreate and reused unchanged by
     * every refresh and loadMore.
     */
    private String sql;
    private Context mContext;
   private List<String> sqllist;
    private SqliteOperate mOperate;
    private List<AlertMessage> allLists , showLists;
    private MessageAdapter mAdapter;
    private int allSize = 20;
    /**
     * Offset of the most recent page: refresh resets it to 0 and each loadMore adds SIZE, so
     * successive loads read from 0, 20, 40; it is only touched inside synchronized (this).
     */
    private int startSize = 0;
    private static final int SIZE = 20;
    private static final String NEW_DATA = "newData";

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_manymsg);
        ButterKnife.bind(this);
        mContext = getApplicationContext();
        // Must run before initXListView, whose initDate starts a refresh that reads sql.
        setaql();
        initXListView();
        mTitle.setTitle(getString(R.string.msg_tv_event));
    }
       /**
        * Reloads the four static AlertMessage flags from stored preferences only when
        * ShareUtil.getMsgFirst() returns 0; otherwise their current in-memory values are used.
        * Each true flag appends a "type not like" clause, so a set flag hides that type. With only
        * WARNING and COMMAND set the result is "select * from im_msg_alert where type not like
        * 'FLIGHT%' and type not like 'WARNING%' and type not like 'COMMAND%' order by createTime
        * desc LIMIT ?,?;".
        */
       private  void setaql(){
           if(ShareUtil.getMsgFirst()==0){
               AlertMessage.DELAY_HEAVYstate=ShareUtil.getMsgstate("DELAY_HEAVY") ;
               AlertMessage.WARNINGstate=ShareUtil.getMsgstate("WARNING") ;
               AlertMessage.COMMANDstate=ShareUtil.getMsgstate("COMMAND") ;
               AlertMessage.GUARANTEEstate=ShareUtil.getMsgstate("GUARANTEE") ;
           }

            sqllist  =new ArrayList<String>();
           if(AlertMessage.DELAY_HEAVYstate==true){
               sqllist.add("DELAY_HEAVY");
           }
           if(AlertMessage.WARNINGstate==true){
               sqllist.add("WARNING");

           }
           if(AlertMessage.COMMANDstate==true){
               sqllist.add("COMMAND");

           }
           if(AlertMessage.GUARANTEEstate==true){
               sqllist.add("GUARANTEE");

           }
           sql="select * from im_msg_alert where type not like 'FLIGHT%'";
           // With no flag set the loop adds nothing, and only flight messages are excluded.
           if(sqllist.size()>0){
               for (int i= 0,j=sqllist.size();i<j;i++){
                   sql=sql+" and type not like '"+sqllist.get(i)+"%'";
               }
           }
           sql=sql+" order by createTime desc LIMIT ?,?;" ;
       }


    private void initXListView() {

        // initDate must come first: it creates showLists, which the adapter keeps as its data, and
        // the handler only mutates that same instance in place.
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
                try{

                    Intent intent = new Intent(DictateActivity.this, MessageDetailActivity.class);
                    Bundle bundle = new Bundle();
                    //Bug变量 position 不能为0，不能大于List的最大值
                    if(position != 0){
                        if(position >= showLists.size()){
                            position = showLists.size()-1;
                        }else{
                            position = position -1;
                        }
                    }

                    Log.e("DictateActivity", "position:"+position+"  showLists:" +showLists.size());
                    // get throws on an empty list; the catch below swallows that and any other
                    // exception, so the tap then does nothing.
                    bundle.putSerializable(MessageDetailActivity.SELECTED_MESSAGE,showLists.get(position));
                    intent.putExtras(bundle);
                    intent.putExtra(MessageDetailActivity.FROM_TAG,MessageDetailActivity.FROM_FLIGHTDELAY);
                    startActivity(intent);
                }catch (Exception e){
                    //简单捕获异常
                }

            }
        });

        // Shows the time stored under "manyMsg_refreshTime", the key that onLoad(1) writes.
        xListView.setRefreshTime("manyMsg_refreshTime",mContext);
    }



    /**
     * @desc  加载更多
     */
    private void loadMore() {
        // The increment and the read happen in one locked step, so a concurrent refresh cannot
        // slip between them; the page read from this offset arrives as what=2 and is appended.
        final int offset;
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
        final int offset;
        synchronized (this) {
            // Back to the first page; the result arrives as what=1 and replaces both lists, and
            // the next loadMore continues at 20.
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

    /**
     * Constructed with the activity on the main thread, so handleMessage runs there: what=1
     * replaces both lists with the first page, what=2 appends a page, what=3 only redraws.
     * allLists and showLists always receive the same rows.
     */
    private Handler mHandler = new Handler() {

        @Override
        public void handleMessage(Message msg) {

            switch (msg.what) {
                case 1:
                    Log.e("DictateActivity", "  1" );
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
                    Log.e("DictateActivity", "  2" );
                    onLoad(2);
                    List<AlertMessage> loadData = (List<AlertMessage>) msg.getData().getSerializable(NEW_DATA);
                    allLists.addAll(loadData);
                    showLists.addAll(loadData);
                    mAdapter.notifyDataSetChanged();
                    break;
                case 3:
                    Log.e("DictateActivity", "  3" );
                    mAdapter.notifyDataSetChanged();
                    break;
            }
        }
    };

    /**
     * @desc  停止刷新并释放，刷新时间
     */
    public void onLoad(int type) {

        Log.e("DictateActivity", "onLoad" );
        // Type 1 ends the pull-to-refresh, shows the current time and saves it under the key read
        // in initXListView; any other type only ends the load-more footer.
        String time_now = SystemDate.getNowDate("yyyy-MM-dd HH:mm:ss");

        if(type == 1){
            xListView.stopRefresh();
            xListView.setRefreshTime(time_now);
            ShareUtil.setRefreshTime(this,time_now,"manyMsg_refreshTime");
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
        // The first page is loaded off the main thread; its message is handled only after onCreate
        // returns, by which time mAdapter is assigned.
        new Thread() {
            @Override
            public void run() {
                refresh();

            }
        }.start();
    }
    @Override
  protected void onResume() {
        super.onResume();
      if(mAdapter!=null) {
          refresh();
      }
    }
}
