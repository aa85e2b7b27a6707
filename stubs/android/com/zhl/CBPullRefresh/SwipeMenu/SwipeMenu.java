package com.zhl.CBPullRefresh.SwipeMenu;

import java.util.ArrayList;
import java.util.List;

/**
 * Stand-in for CBPullRefresh's SwipeMenu (com.zhl.CBPullRefresh, not served by any registry): the
 * buttons shown when a row is swiped to the left.
 */
public class SwipeMenu {

    private final List<SwipeMenuItem> mItems = new ArrayList<>();
    private final int mViewType;

    public SwipeMenu(int viewType) {
        mViewType = viewType;
    }

    public void addMenuItem(SwipeMenuItem item) {
        mItems.add(item);
    }

    public List<SwipeMenuItem> getMenuItems() {
        return mItems;
    }

    public SwipeMenuItem getMenuItem(int index) {
        return mItems.get(index);
    }

    public int getViewType() {
        return mViewType;
    }
}
