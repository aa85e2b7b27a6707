/*
 * Backs a grid of choices that shows either dictionary entries or events, chosen once by the type
 * passed to the constructor. Each cell is a centred TextView. A tap reports the position and item
 * to onOptClickListener, and a long press reports the item to onLongClickListener. While no
 * listener is set, taps and long presses do nothing.
 */
package cn.sh.cares.csx.adapter;

import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import java.util.List;

import cn.sh.cares.csx.vo.DictEntity;
import cn.sh.cares.csx.vo.Event;

/**
 * 事件选择网格：type 0 显示字典项，type 1 显示事件。点一项选中，长按看事件说明。
 */
public class EventAdapter extends BaseAdapter {

    public interface OnOperationListener {
        void onLongClickListener(Object basics);

        void onOptClickListener(int position, Object basics);
    }

    private List<DictEntity> basics;
    private List<Event> events;
    /**
     * 0 selects basics; any other value selects events, and getCount, getItem and getView all
     * follow the same choice.
     */
    private int type;
    private OnOperationListener onOperationListener;

    public EventAdapter(List<DictEntity> basics, List<Event> events, int type) {
        this.basics = basics;
        this.events = events;
        this.type = type;
    }

    public void setOnOperationListener(OnOperationListener onOperationListener) {
        this.onOperationListener = onOperationListener;
    }

    @Override
    public int getCount() {
        List<?> list = type == 0 ? basics : events;
        // A null list counts as empty, so the grid shows no cells instead of failing.
        return list == null ? 0 : list.size();
    }

    @Override
    public Object getItem(int position) {
        // There is no null check here because the grid only asks for positions below getCount,
        // which is 0 for a null list.
        return type == 0 ? basics.get(position) : events.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        // A recycled view is reused only when it is a TextView. Both listeners are set again below
        // because a recycled view may have shown another position.
        TextView text = convertView instanceof TextView ? (TextView) convertView : new TextView(parent.getContext());
        text.setGravity(Gravity.CENTER);
        // Padding is given in pixels, not dp.
        text.setPadding(8, 24, 8, 24);
        final Object item = getItem(position);
        text.setText(type == 0 ? ((DictEntity) item).getContent() : ((Event) item).getEvent());
        text.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (onOperationListener != null) {
                    onOperationListener.onOptClickListener(position, item);
                }
            }
        });
        text.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                if (onOperationListener != null) {
                    onOperationListener.onLongClickListener(item);
                }
                // Returning true consumes the long press, so the tap listener does not fire as
                // well.
                return true;
            }
        });
        return text;
    }
}
