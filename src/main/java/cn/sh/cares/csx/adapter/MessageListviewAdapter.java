/*
 * Shows IMMessage conversations in a list, each row with chat name, content, time, an unread count
 * and an avatar chosen by getIsGroup. getView inflates a new row on every call and stores its
 * views in the public fields, so those fields point at the row built last. A click anywhere on the
 * row's parent layout reports the row position to the listener, if one is set.
 */
package cn.sh.cares.csx.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.sh.cares.csx.R;
import cn.sh.cares.csx.utils.SystemDate;
import cn.sh.cares.csx.vo.IMMessage;

import java.text.ParseException;
import java.util.List;

public class MessageListviewAdapter extends BaseAdapter {

    public TextView unread;
    public TextView name;
    public TextView mContent;
    public TextView time;
    public TextView text;
    public ImageView icon;
    public LinearLayout mItemParent;

    private List<IMMessage> data;

    private OnItemClickListener mOnItemClickListener;

    public MessageListviewAdapter(List<IMMessage> data) {
        this.data = data;//这就是适配器 所要填充的数据
    }


    @Override
    public int getCount() {
        return data.size();
    }

    @Override
    public Object getItem(int position) {
        return data.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {

        IMMessage bean = data.get(position);

        /*这个是新依建的布局*/
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.listview_msg, null);
        unread = (TextView) view.findViewById(R.id.tv_msg_lv_unread);
        name = (TextView) view.findViewById(R.id.tv_msg_lv_name);
        mContent = (TextView) view.findViewById(R.id.tv_msg_lv_msg);
        time = (TextView) view.findViewById(R.id.tv_msg_lv_time);
        icon = (ImageView) view.findViewById(R.id.iv_chat_avatar);
        mItemParent = (LinearLayout) view.findViewById(R.id.ll_msg_parent1);

        mItemParent.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Clicks made before a listener is registered are dropped.
                if (mOnItemClickListener != null) {
                    mOnItemClickListener.onItemClickListener(position);
                }
            }
        });

        // Messages created today show only hour and minute, and older ones show month and day. If
        // formatting throws ParseException, the stack trace is printed and the time text is not
        // set in this call.
        if (SystemDate.getNowDate("yyyy-MM-dd").equals(SystemDate.getYMD(bean.getCreateTime()))
                ) {
            try {
                time.setText(SystemDate.ymdhms2hm(bean.getCreateTime()));
            } catch (ParseException e) {
                e.printStackTrace();
            }
        } else {
            try {
                time.setText(SystemDate.ymd2md(data.get(position).getCreateTime()));
            } catch (ParseException e) {
                e.printStackTrace();
            }
        }

        name.setText(bean.getChatName());
        mContent.setText(bean.getContent());
        // A zero count makes the badge INVISIBLE rather than GONE, so it keeps its space and the
        // row layout does not shift.
        if (bean.getUnread() == 0)
            unread.setVisibility(View.INVISIBLE);
        else {
            unread.setVisibility(View.VISIBLE);
            unread.setText("" + bean.getUnread());
        }
        // isGroup 0 selects default_head; any other value selects default_head_mul.
        if (bean.getIsGroup() == 0)
            icon.setImageResource(R.drawable.default_head);
        else
            icon.setImageResource(R.drawable.default_head_mul);

        return view;
    }

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.mOnItemClickListener = onItemClickListener;
    }

    public interface OnItemClickListener {
        void onItemClickListener(int position);
    }
}
