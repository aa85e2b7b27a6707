/*
 * Shows one RecyclerView row per Contacts entry, with its department name and one duty person, and
 * reports row taps to an OnOperationListener. onCreateViewHolder inflates the row and attaches the
 * click handler once per holder. onBindViewHolder fills the row through setData from the list,
 * which is held by reference.
 */
package cn.sh.cares.csx.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import cn.sh.cares.csx.R;
import cn.sh.cares.csx.vo.DeptChild;
import cn.sh.cares.csx.vo.menu.Contacts;

import java.util.List;

/**
 * 今日值班列表
 */

public class TodayDutyAdapter extends RecyclerView.Adapter<TodayDutyAdapter.ViewHolder> {

    private List<Contacts> mDutys; //每日值班list
    private OnOperationListener onListener;//回调接口
    /**
     * Taken from the first parent seen and reused for every later inflation.
     */
    private Context mContext;

    public TodayDutyAdapter(List<Contacts> list) {

        this.mDutys = list;

    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        if (mContext == null) {
            mContext = parent.getContext();
        }

        View view = LayoutInflater.from(mContext)
                .inflate(R.layout.item_today_duty, parent, false);
        final ViewHolder viewHolder = new ViewHolder(view);

        //设置点击事件
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // The position is read at click time, not at creation, because a holder is rebound
                // to other items. NO_POSITION, for example during a removal animation, is ignored.
                int position = viewHolder.getAdapterPosition();
                if (position == RecyclerView.NO_POSITION) {
                    return;
                }
                Contacts contacts = mDutys.get(position);
                // The listener is called directly, so setOnOperationListener must run before rows
                // can be tapped.
                onListener.OnOptClickListener(position, contacts);
            }
        });

        return viewHolder;
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {

        Contacts contacts = mDutys.get(position);

        setData(holder, contacts);

    }

    private void setData(ViewHolder holder, Contacts contacts) {

        //部门名称
        holder.mBranch.setText(contacts.getDepartmentName());

        //值班人员名字
        //每个部门的值班人员只取列表的最后一人
        int position = contacts.getUsers().size() - 1;
        if (position < 0) {
            position = 0;
        }
        // The last entry of the users list is shown: with three users the index is 2.
        DeptChild dutyUser = contacts.getUsers().get(position);

        holder.mName.setText(dutyUser.getName());

    }

    public void setOnOperationListener(OnOperationListener listener) {
        this.onListener = listener;
    }

    @Override
    public int getItemCount() {
        return mDutys.size();
    }

    /**
     * The base constructor stores itemView first, then ButterKnife fills the three fields from it.
     */
    class ViewHolder extends RecyclerView.ViewHolder {

        //整体布局 LinearLayout
        @BindView(R.id.ll_today_whole)
        LinearLayout mWhole;

        //部门 TextView
        @BindView(R.id.tv_section)
        TextView mBranch;

        //人员名字 TextView
        @BindView(R.id.tv_user)
        TextView mName;

        public ViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }

    public interface OnOperationListener {
        void OnOptClickListener(int position, Contacts contacts);
    }
}
