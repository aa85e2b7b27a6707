package com.zhl.CBPullRefresh.SwipeMenu;

/**
 * Stand-in for CBPullRefresh's SwipeMenuCreator (com.zhl.CBPullRefresh, not served by any
 * registry): fills each row's swipe menu.
 */
public interface SwipeMenuCreator {
    void create(SwipeMenu menu);
}
