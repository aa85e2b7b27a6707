/*
 * Lists Enclosure attachments in a ListView, one row each with the attachment path and an action
 * label. The label reads 下载 when the entry has no local path and 查看 when it has one. Tapping the
 * label passes the row position and the entry to the listener set by setOnOperationListener.
 */
package cn.sh.cares.csx.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import cn.sh.cares.csx.R;
import cn.sh.cares.csx.vo.Enclosure;

import java.util.List;

public class KnowledgeDetailAdapter extends BaseAdapter {
    private List<Enclosure> mDatas;

    private OnOperationListener onListener;

    public KnowledgeDetailAdapter(List<Enclosure> mDatas) {
        this.mDatas = mDatas;
    }

    @Override
    public int getCount() {
        return mDatas.size();
    }

    @Override
    public Object getItem(int i) {
        return mDatas.get(i);
    }

    @Override
    public long getItemId(int i) {
        return i;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {

        final Enclosure bean = mDatas.get(position);
        View view = convertView;
        final ViewHolder viewHolder;
        if (view == null) {
            view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_enclosure, parent, false);
            viewHolder = new ViewHolder(view);

            view.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) view.getTag();
        }

        // A new click handler is set on every bind so that it captures this call's position and
        // bean; a recycled row would otherwise report its earlier entry. setOnOperationListener
        // must be called before any label is tapped.
        viewHolder.mOperation.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onListener.OnOptClickListener(position, bean);
            }
        });
        setData(viewHolder, bean);


        return view;
    }

    class ViewHolder {

        public ViewHolder(View view) {
            ButterKnife.bind(this, view);
        }

        @BindView(R.id.tv_enclosure_name)
        TextView mName;
        @BindView(R.id.tv_enclosure_operation)
        TextView mOperation;
    }

    private void setData(ViewHolder viewHolder, Enclosure enclosure) {
        // The name text is the HTTP path itself, and null shows as empty.
        viewHolder.mName.setText(enclosure.getHttpPath() == null ? "" : enclosure.getHttpPath());
        if (enclosure.getLocalPath() == null || enclosure.getLocalPath().equals(""))
            viewHolder.mOperation.setText("下载");
        else
            viewHolder.mOperation.setText("查看");
    }

    public void setOnOperationListener(OnOperationListener onOperationListener) {
        this.onListener = onOperationListener;
    }

    public interface OnOperationListener {
        void OnOptClickListener(int position, Object item);
    }
}
