package com.zhl.CBPullRefresh.SwipeMenu;

import android.content.Context;

/**
 * Stand-in for CBPullRefresh's SwipeMenuItem (com.zhl.CBPullRefresh, not served by any registry):
 * one button of a row's swipe menu.
 */
public class SwipeMenuItem {

    private final Context mContext;
    private int background;
    private int width;
    private String title;
    private int titleSize = 16;
    private int titleColor;

    public SwipeMenuItem(Context context) {
        mContext = context;
    }

    public Context getContext() {
        return mContext;
    }

    /** 背景色或背景图的资源id */
    public void setBackground(int resId) {
        background = resId;
    }

    public int getBackground() {
        return background;
    }

    public void setWidth(int width) {
        this.width = width;
    }

    public int getWidth() {
        return width;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getTitle() {
        return title;
    }

    public void setTitleSize(int titleSize) {
        this.titleSize = titleSize;
    }

    public int getTitleSize() {
        return titleSize;
    }

    public void setTitleColor(int titleColor) {
        this.titleColor = titleColor;
    }

    public int getTitleColor() {
        return titleColor;
    }
}
