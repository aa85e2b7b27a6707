/*
 * Shows the names of a list of Screen options as centred, padded TextViews in a grid. It has no
 * click handling of its own, and a null list yields an empty grid.
 */
package cn.sh.cares.csx.adapter;

import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import java.util.List;

import cn.sh.cares.csx.vo.Screen;

/**
 * 航班列表筛选项（地区/机型/状态）的网格适配器
 */
public class ScreenAdapter extends BaseAdapter {
    private List<Screen> screens;

    public ScreenAdapter(List<Screen> screens) {
        this.screens = screens;
    }

    @Override
    public int getCount() {
        return screens == null ? 0 : screens.size();
    }

    @Override
    public Object getItem(int position) {
        // Not null-guarded; it is only reached for positions below getCount.
        return screens.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // A recycled TextView is reused and its text is always replaced, so no previous name
        // remains.
        TextView text = convertView instanceof TextView ? (TextView) convertView : new TextView(parent.getContext());
        text.setGravity(Gravity.CENTER);
        // Padding is given in pixels, not dp.
        text.setPadding(8, 16, 8, 16);
        text.setText(screens.get(position).getName());
        return text;
    }
}
