/*
 * Binds AlertMessage entries to list rows showing title, time, content and a status badge. getView
 * reuses a row's cached views through a holder kept in the view's tag, fills the text fields, then
 * picks the badge from the status string. setData replaces the list the adapter reads, so the
 * count and the rows come from whichever list is current.
 */
package cn.sh.cares.csx.adapter;

import android.content.Context;
import android.graphics.Color;
import android.os.Build;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import cn.sh.cares.csx.R;
import cn.sh.cares.csx.vo.AlertMessage;

import java.util.List;

public class MessageAdapter extends BaseAdapter {
    private List<AlertMessage> messages;
    private Context mContext;

    public MessageAdapter(Context mContext, List<AlertMessage> messages) {
        this.mContext = mContext;
        this.messages = messages;
    }

    public void setData(List<AlertMessage> messages) {
        this.messages = messages;
    }

    @Override
    public int getCount() {
        return messages.size();
    }

    @Override
    public Object getItem(int i) {
        return messages.get(i);
    }

    @Override
    public long getItemId(int i) {
        return i;
    }

    @Override
    public View getView(int i, View convertView, ViewGroup parent) {
        View view = convertView;
        ViewHolder viewHolder;
        final AlertMessage bean = messages.get(i);

        if (view == null) {
            view = LayoutInflater.from(mContext).inflate(R.layout.item_message, parent, false);
            // Views are looked up once per inflated row and kept in the holder, so recycled rows
            // skip findViewById.
            viewHolder = new ViewHolder();

            viewHolder.mTitle = (TextView) view.findViewById(R.id.tv_message_title);
            viewHolder.mTime = (TextView) view.findViewById(R.id.tv_message_time);
            viewHolder.mContent = (TextView) view.findViewById(R.id.tv_message_content);
            viewHolder.mState = (TextView) view.findViewById(R.id.tv_message_state);

            view.setTag(viewHolder);
        }
        // Read back from the tag on both paths, so a freshly inflated row and a recycled one go
        // through the same code.
        viewHolder = (ViewHolder) view.getTag();

        viewHolder.mTitle.setText(bean.getTitle());
        viewHolder.mTime.setText(bean.getCreateTime());
        viewHolder.mContent.setText(bean.getContent());

        // CONFIRM and CONFIRMED both show the msg_sure badge, and UNCONFIRM shows msg_unsure. Null
        // or any other status hides the badge. Example: "CONFIRMED" gives msg_sure with the
        // msg_alert_ok background.
        if (bean.getStatus()!= null && (bean.getStatus().equals("CONFIRM")|| bean.getStatus().equals("CONFIRMED"))) {
            viewHolder.mState.setVisibility(View.VISIBLE);
            viewHolder.mState.setText(view.getContext().getString(R.string.msg_sure));
            // Context.getDrawable(int) exists only from Lollipop on, so older systems colour the
            // text instead of setting a background.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                viewHolder.mState.setBackground(mContext.getDrawable(R.drawable.msg_alert_ok));
            } else {
                viewHolder.mState.setTextColor(Color.GRAY);
            }
        } else if (bean.getStatus() != null && bean.getStatus().equals("UNCONFIRM")) {
            viewHolder.mState.setVisibility(View.VISIBLE);
            viewHolder.mState.setText(view.getContext().getString(R.string.msg_unsure));
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                viewHolder.mState.setBackground(mContext.getDrawable(R.drawable.msg_alert_no));
            } else {
                viewHolder.mState.setTextColor(Color.RED);
            }

        } else {
            viewHolder.mState.setVisibility(View.GONE);
        }

        return view;
    }

    class ViewHolder {
        TextView mTitle;
        TextView mTime;
        TextView mContent;
        TextView mState;
    }
}
