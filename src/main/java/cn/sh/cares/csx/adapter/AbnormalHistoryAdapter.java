/*
 * Lists history records of abnormal events, one row per HistoryAbnormal, showing its event name
 * and memo. getView inflates item_abnormal_history only for a new row, keeps a ButterKnife-bound
 * ViewHolder in the view tag, and refills both text views on every call, since recycled rows still
 * hold text from earlier positions.
 */
package cn.sh.cares.csx.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import cn.sh.cares.csx.R;
import cn.sh.cares.csx.vo.Abnormal;
import cn.sh.cares.csx.vo.HistoryAbnormal;

import java.util.List;

public class AbnormalHistoryAdapter extends BaseAdapter {


    private int currentItem = -1;
    /**
     * 数据
     */
    private List<HistoryAbnormal> mAbnoemals;
    private Context mContext;

    public AbnormalHistoryAdapter(List<HistoryAbnormal> abnormals) {
        this.mAbnoemals = abnormals;
    }

    @Override
    public int getCount() {
        return mAbnoemals.size();
    }

    @Override
    public Object getItem(final int position) {
        return mAbnoemals.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    /**
     * Refers to the holder of the row bound most recently, replaced on each getView call.
     */
    ViewHolder holder;
    @Override
    public View getView(final int position, View view, ViewGroup parent) {
        final HistoryAbnormal mAbnormal = mAbnoemals.get(position);
        if (view == null) {
            view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_abnormal_history,
                    parent, false);
            // Taken from the first row inflated; later calls leave it unchanged.
            mContext = view.getContext();
            view.setTag(new ViewHolder(view));
        }
        ViewHolder tag = (ViewHolder) view.getTag();
        holder = tag;
        // A null memo shows as empty text, so a recycled row does not keep an earlier memo.
        tag.mMemo.setText(mAbnormal.getMemo() == null?"":mAbnormal.getMemo());

            // The event name is read from the record's nested event object, which must be non-null
            // here.
            tag.mEvent.setText(mAbnormal!=null?mAbnormal.getEvent().getEvent():"");

        return view;

    }

    class ViewHolder {
        @BindView(R.id.tv_history_event)
        TextView mEvent;
        @BindView(R.id.tv_history_memo)
        TextView mMemo;

        public ViewHolder(View view) {
            ButterKnife.bind(this, view);
        }
    }

    public interface OnOperationListener {
        public void OnClickListener(int position, Abnormal mAbnormal);
    }

    private OnOperationListener onListener;

    public void setOnOperationListener(OnOperationListener onListener) {
        this.onListener = onListener;
    }


}
