/*
 * Shows Knowledge entries in a RecyclerView through BaseRecyclerAdapter, with one row per entry
 * holding title, memo, user, time and an attachment marker. Each inflated row gets this adapter as
 * its click listener. On a click, the adapter looks up the row's position in the RecyclerView it
 * saved when attached, then passes that position and the entry to the registered listener. The
 * list is held as given, so getAdapterItemCount and onBindViewHolder read whatever the caller's
 * list holds at that moment.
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
import cn.sh.cares.csx.vo.Knowledge;

import com.andview.refreshview.recyclerview.BaseRecyclerAdapter;

import java.util.List;

public class KnowledgeAdapter extends BaseRecyclerAdapter<KnowledgeAdapter.ViewHolder> implements View.OnClickListener {
    private static final String TAG = "KnowledgeAdapter";

    private List<Knowledge> data;

    private LayoutInflater inflater;

    private Context mContext;
    private RecyclerView mRecyclerView;
    private OnOperationListener onListener;

    public void setOnOperationListener(OnOperationListener onOperationListener) {
        this.onListener = onOperationListener;
    }

    public KnowledgeAdapter(Context mContext, List<Knowledge> data) {
        this.data = data;//这就是适配器 所要填充的数据
        this.mContext = mContext;
        inflater = (LayoutInflater) mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    }

    @Override
    public ViewHolder getViewHolder(View view) {
        return new ViewHolder(view);
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType, boolean isItem) {
        // The adapter itself listens for clicks on the whole row, and onClick works out which row
        // was hit.
        View view = inflater.inflate(R.layout.item_knowledge, parent, false);
        view.setOnClickListener(this);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(final ViewHolder holder, final int position, boolean isItem) {

        Knowledge bean = data.get(position);
        // Null fields become empty text so that a recycled row never keeps an earlier entry's
        // text.
        holder.mTitle.setText(bean.getTitle() == null ? "" : bean.getTitle());
        holder.mMemo.setText(bean.getMemo() == null ? "" : bean.getMemo());
        holder.mUser.setText(bean.getUserName() == null ? "" : bean.getUserName());
        holder.mTime.setText(bean.getCreateTime() == null ? "" : bean.getCreateTime());
        holder.mTitle.setText(bean.getTitle() == null ? "" : bean.getTitle());
        // The marker is shown only when the entry has a non-null, non-empty httpPath.
        if (bean.getHttpPath() == null || bean.getHttpPath().equals(""))
            holder.mIcon.setVisibility(View.GONE);
        else
            holder.mIcon.setVisibility(View.VISIBLE);


    }

    @Override
    public int getAdapterItemViewType(int position) {
        return 0;
    }

    @Override
    public int getAdapterItemCount() {
        return data.size();
    }

    @Override
    public void onAttachedToRecyclerView(RecyclerView recyclerView) {
        super.onAttachedToRecyclerView(recyclerView);
        // Kept so that onClick can map a clicked row view back to its adapter position.
        this.mRecyclerView = recyclerView;
    }

    @Override
    public void onClick(View view) {
        //获取position
        final int position = mRecyclerView.getChildAdapterPosition(view);
        // RecyclerView returns NO_POSITION for a view that is no longer bound to an adapter
        // position, and such clicks are ignored.
        if (position == RecyclerView.NO_POSITION) {
            return;
        }
        // The listener is optional; without one, clicks do nothing.
        if (onListener != null) {
            onListener.OnClickListener(position, data.get(position));
        }
    }

    public interface OnOperationListener {
        void OnClickListener(int position, Object item);
    }


    public class ViewHolder extends RecyclerView.ViewHolder {

        @BindView(R.id.tv_knowledge_item_title)
        TextView mTitle;
        @BindView(R.id.tv_knowledge_item_memo)
        TextView mMemo;
        @BindView(R.id.tv_knowledge_item_user)
        TextView mUser;
        @BindView(R.id.tv_knowledge_item_time)
        TextView mTime;
        @BindView(R.id.ll_knowledge_parent)
        LinearLayout mWhole;
        @BindView(R.id.tv_knowledge_accessory)
        TextView mIcon;


        public ViewHolder(View view) {
            super(view);

            ButterKnife.bind(this, view);
        }


    }
}
