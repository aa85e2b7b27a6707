/*
 * Shows the month list of Knowledge items from DataConfig.reportMonth, or a tip view when that
 * list is empty. onCreateView binds the views, creates the Handler and the adapter, and then calls
 * fromatLocal. fromatLocal copies the shared list into allKnowledges and posts message 1. The
 * handler then refills knowledges, the adapter's list, and switches between the list and the tip.
 * Tapping a row starts KnowledgeDetailActivity with that item.
 */
package cn.sh.cares.csx.ui.fragment.report;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v7.widget.LinearLayoutManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import cn.sh.cares.csx.R;
import cn.sh.cares.csx.adapter.KnowledgeAdapter;
import cn.sh.cares.csx.custom.swipe.SwipeMenuRecyclerView;
import cn.sh.cares.csx.ui.activity.menu.KnowledgeDetailActivity;
import cn.sh.cares.csx.utils.DataConfig;
import cn.sh.cares.csx.vo.Knowledge;

import java.util.ArrayList;
import java.util.List;

public class MonthFragment extends Fragment {

    /**
     * Created on the thread that runs onCreateView, so message 1 is handled on it after the view
     * has been returned.
     */
    private Handler mHandler;

    /**
     * List object held by the adapter. It is cleared and refilled, never replaced, so later
     * notifications refer to the same object.
     */
    private List<Knowledge> knowledges = new ArrayList<>();
    /**
     * Snapshot of DataConfig.reportMonth taken by fromatLocal, which the handler copies into
     * knowledges.
     */
    private List<Knowledge> allKnowledges = new ArrayList<>();

    @BindView(R.id.smrv_report_month)
    SwipeMenuRecyclerView mList;
    @BindView(R.id.tv_no_month)
    TextView mNoTips;

    private KnowledgeAdapter mAdapter;
    private Context mContext;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_month,null);
        // Binding comes first because initXListView and the handler both dereference mList and
        // mNoTips.
        ButterKnife.bind(this,view);
        mContext = getActivity();
        // initHandler and initXListView must precede fromatLocal, or the refresh message is never
        // posted and the adapter is never notified.
        initHandler();
        initXListView();
        fromatLocal();
        return view;
    }

    private void initHandler() {
        this.mHandler = new Handler() {

            @Override
            public void handleMessage(Message msg) {
                switch (msg.what) {
                    case 1:
                        knowledges.clear();
                        knowledges.addAll(allKnowledges);
                        // Example: 5 month items show 5 rows and hide the tip. 0 items hide the
                        // list and show mNoTips.
                        if(knowledges.size() == 0){
                            mNoTips.setVisibility(View.VISIBLE);
                            mList.setVisibility(View.GONE);
                        }else{
                            mNoTips.setVisibility(View.GONE);
                            mList.setVisibility(View.VISIBLE);
                        }
                        if (mAdapter != null) {
                            mAdapter.notifyDataSetChanged();
                        }
                        break;
                }
            }
        };
    }

    /**
     * Can be called again to reload. If it runs before onCreateView, only allKnowledges is filled,
     * because mHandler is still null.
     */
    public void fromatLocal(){
        List<Knowledge> knowledgesWeek = DataConfig.reportMonth;

        // A null shared list returns early, so the previous contents and visibility stay.
        if (knowledgesWeek==null) return;

        allKnowledges.clear();
        allKnowledges.addAll(knowledgesWeek);
        if(mHandler!=null){
            mHandler.sendEmptyMessage(1);
        }
    }

    private void initXListView() {
        LinearLayoutManager gridLayoutManager = new LinearLayoutManager(mContext);
        mList.setLayoutManager(gridLayoutManager);
        mAdapter = new KnowledgeAdapter(mContext, knowledges);
        mList.setAdapter(mAdapter);
        mAdapter.setOnOperationListener(new KnowledgeAdapter.OnOperationListener() {

            @Override
            public void OnClickListener( int position, Object object) {
                // The cast assumes the adapter reports Knowledge objects to this listener.
                Knowledge knowledge = (Knowledge) object;
                Intent intent = new Intent(mContext, KnowledgeDetailActivity.class);
                // Passes the tapped item and the caller tag "ReportActivity" to the detail screen.
                intent.putExtra("knowledge", knowledge);
                intent.putExtra("activity","ReportActivity");
                startActivity(intent);
            }
        });
    }
}
