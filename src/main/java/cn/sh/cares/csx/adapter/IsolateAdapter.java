/*
 * Lists one row per hourly count with no header row, so positions map straight onto the list. Each
 * row reuses a tag-stored holder whose two views are bound by ButterKnife when the row is first
 * inflated. Each row shows the hour and its count.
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
import cn.sh.cares.csx.vo.IsolateHour;
import cn.sh.cares.csx.vo.general.HourToCount;

import java.util.List;

public class IsolateAdapter extends BaseAdapter {

    private List<HourToCount> hourly;
    private OnOperationListener onListener;

    private int currentItem = -1;

    public IsolateAdapter(List<HourToCount> hourly) {
        this.hourly = hourly;
    }

    @Override
    public int getCount() {
        return hourly.size();
    }

    @Override
    public Object getItem(int position) {
        return hourly.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View converView, ViewGroup parent) {
        // The position is used directly as the list index because this adapter has no chart row.
        HourToCount model = hourly.get(position);
        ViewHolder holder;
        if (converView == null) {
            converView = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_isolate, parent, false);
            holder = new ViewHolder(converView);
            converView.setTag(holder);
        } else {
            holder = (ViewHolder) converView.getTag();
        }
        holder.mHour.setText(model.getHour());
        // A zero count shows a dash. Any other count is turned into text by concatenating an empty
        // string, so 7 becomes "7".
        if (model.getCount() == 0) {
            holder.mNum.setText("-");
        } else {
            holder.mNum.setText(model.getCount() + "");
        }
        return converView;
    }

    class ViewHolder {
        @BindView(R.id.tv_item_isolate_hour)
        TextView mHour;
        @BindView(R.id.tv_item_isolate_num)
        TextView mNum;

        /**
         * Binds the annotated fields to views inside the inflated row. The holder is created once
         * per inflated view and afterwards recovered from the view's tag.
         */
        public ViewHolder(View view) {
            ButterKnife.bind(this, view);
        }
    }


    public void setOnOperationListener(OnOperationListener onOperationListener) {
        onListener = onOperationListener;
    }

    public interface OnOperationListener {
        void OnOptClickListener(int position, IsolateHour item);
    }
}
