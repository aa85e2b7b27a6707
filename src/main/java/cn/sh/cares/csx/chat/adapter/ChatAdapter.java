/*
 * Renders a chat history list. Each Message takes a right-hand layout if the user sent it and a
 * left-hand one otherwise, then fills in date, sender name and either text or an image decoded
 * from the path in content. Taps on the text or image call ChatActivity's OnChatItemClickListener
 * with the row position. refresh swaps in a new list and redraws, and a null list is treated as
 * empty both there and in the constructor.
 */
package cn.sh.cares.csx.chat.adapter;

import android.content.Context;
import android.graphics.BitmapFactory;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import cn.sh.cares.csx.R;
import cn.sh.cares.csx.chat.ChatActivity;
import cn.sh.cares.csx.chat.bean.Message;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

/**
 * 聊天记录：自己发的在右边，别人发的在左边；文字或图片；自己发的未成功时显示"发送中"
 */
public class ChatAdapter extends BaseAdapter {

    private final Context cxt;
    private List<Message> datas;
    private final ChatActivity.OnChatItemClickListener listener;
    /**
     * Formats dates as month-day and 24-hour time. One instance is shared by all rows.
     */
    private final SimpleDateFormat format = new SimpleDateFormat("MM-dd HH:mm", Locale.CHINA);

    public ChatAdapter(Context cxt, List<Message> datas, ChatActivity.OnChatItemClickListener listener) {
        this.cxt = cxt;
        this.datas = datas == null ? new ArrayList<Message>() : datas;
        this.listener = listener;
    }

    public void refresh(List<Message> datas) {
        // The list is kept by reference, so changes the caller makes later appear after the next
        // notifyDataSetChanged.
        this.datas = datas == null ? new ArrayList<Message>() : datas;
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return datas.size();
    }

    @Override
    public Object getItem(int position) {
        return datas.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public int getViewTypeCount() {
        // Two view types make the ListView recycle right-side rows only into right-side rows, and
        // left-side rows only into left-side rows.
        return 2;
    }

    @Override
    public int getItemViewType(int position) {
        // Must agree with the layout chosen in getView: 1 for a sent message, 0 for a received
        // one.
        return datas.get(position).getIsSend() ? 1 : 0;
    }

    @Override
    public View getView(final int position, View v, ViewGroup parent) {
        final Message data = datas.get(position);
        ViewHolder holder;
        if (v == null) {
            // The layout is picked only when a row is inflated. A recycled row keeps its side, and
            // the view types keep that side correct.
            v = LayoutInflater.from(cxt).inflate(data.getIsSend() ? R.layout.chat_item_list_right
                    : R.layout.chat_item_list_left, null);
            holder = new ViewHolder();
            holder.tv_date = (TextView) v.findViewById(R.id.chat_item_date);
            holder.tv_name = (TextView) v.findViewById(R.id.chat_item_name);
            holder.tv_chatcontent = (TextView) v.findViewById(R.id.chat_item_content_text);
            holder.iv_chatimage = (ImageView) v.findViewById(R.id.chat_item_content_image);
            holder.tv_state = (TextView) v.findViewById(R.id.chat_item_state);
            v.setTag(holder);
        } else {
            holder = (ViewHolder) v.getTag();
        }

        // A missing time leaves the date blank instead of passing null to the formatter.
        holder.tv_date.setText(data.getTime() == null ? "" : format.format(data.getTime()));
        holder.tv_name.setText(data.getFromUserName());
        if (data.getType() == Message.MSG_TYPE_PHOTO) {
            // Both views' visibility is set on every bind, because a recycled row may have shown
            // the other kind of message.
            holder.tv_chatcontent.setVisibility(View.GONE);
            holder.iv_chatimage.setVisibility(View.VISIBLE);
            // The image is decoded from the file path again at each bind. decodeFile returns null
            // for a file it cannot read, which leaves the image empty.
            holder.iv_chatimage.setImageBitmap(BitmapFactory.decodeFile(data.getContent()));
            holder.iv_chatimage.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (listener != null) {
                        // Passes the adapter position captured when this row was bound.
                        listener.onPhotoClick(position);
                    }
                }
            });
        } else {
            holder.iv_chatimage.setVisibility(View.GONE);
            holder.tv_chatcontent.setVisibility(View.VISIBLE);
            holder.tv_chatcontent.setText(data.getContent());
            holder.tv_chatcontent.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (listener != null) {
                        listener.onTextClick(position);
                    }
                }
            });
        }
        // The sending label shows for any own message whose state is not MSG_STATE_SUCCESS,
        // including the default 0 of a Message built without a state. Received messages never show
        // it.
        if (data.getIsSend() && data.getState() != Message.MSG_STATE_SUCCESS) {
            holder.tv_state.setVisibility(View.VISIBLE);
        } else {
            holder.tv_state.setVisibility(View.GONE);
        }
        return v;
    }

    /**
     * Keeps the row's child views in the view's tag, so findViewById runs only when a row is first
     * inflated.
     */
    static class ViewHolder {
        TextView tv_date;
        TextView tv_name;
        TextView tv_chatcontent;
        ImageView iv_chatimage;
        TextView tv_state;
    }
}
