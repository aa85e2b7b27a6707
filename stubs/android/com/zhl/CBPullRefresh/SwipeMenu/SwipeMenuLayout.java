package com.zhl.CBPullRefresh.SwipeMenu;

import android.content.Context;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.widget.TextView;

/**
 * Stand-in for CBPullRefresh's swipe row (com.zhl.CBPullRefresh, not served by any registry): the
 * row's own view with the menu buttons to its right; a swipe to the left further than half the
 * menu opens the menu, a swipe back or a tap closes it.
 */
public class SwipeMenuLayout extends ViewGroup {

    public interface OnMenuClickListener {
        void onMenuClick(SwipeMenuLayout layout, SwipeMenu menu, int index);
    }

    private View mContentView;
    private final ViewGroup mMenuView;
    private final SwipeMenu mMenu;
    private int mPosition;
    private boolean mOpen;
    private boolean mSwipeEnable = true;
    private float mDownX;
    private float mDownY;
    private boolean mDragging;
    private final int mTouchSlop;
    private OnMenuClickListener mListener;

    public SwipeMenuLayout(Context context, SwipeMenu menu) {
        super(context);
        mMenu = menu;
        mTouchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
        mMenuView = new android.widget.LinearLayout(context);
        for (int i = 0; i < menu.getMenuItems().size(); i++) {
            final int index = i;
            SwipeMenuItem item = menu.getMenuItem(i);
            TextView button = new TextView(context);
            button.setGravity(Gravity.CENTER);
            button.setText(item.getTitle());
            button.setTextColor(item.getTitleColor());
            button.setTextSize(TypedValue.COMPLEX_UNIT_SP, item.getTitleSize());
            if (item.getBackground() != 0) {
                button.setBackgroundResource(item.getBackground());
            }
            button.setLayoutParams(new android.widget.LinearLayout.LayoutParams(item.getWidth(), LayoutParams.MATCH_PARENT));
            button.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (mListener != null) {
                        mListener.onMenuClick(SwipeMenuLayout.this, mMenu, index);
                    }
                    closeMenu();
                }
            });
            mMenuView.addView(button);
        }
        addView(mMenuView);
    }

    public void setContentView(View content) {
        if (mContentView == content) {
            return;
        }
        if (mContentView != null) {
            removeView(mContentView);
        }
        mContentView = content;
        if (content.getLayoutParams() == null) {
            addView(content, 0, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        } else {
            addView(content, 0);
        }
    }

    public View getContentView() {
        return mContentView;
    }

    public View getMenuView() {
        return mMenuView;
    }

    public void setPosition(int position) {
        mPosition = position;
    }

    public int getPosition() {
        return mPosition;
    }

    public void setSwipeEnable(boolean enable) {
        mSwipeEnable = enable;
    }

    public void setOnMenuClickListener(OnMenuClickListener l) {
        mListener = l;
    }

    private int menuWidth() {
        int w = 0;
        for (SwipeMenuItem item : mMenu.getMenuItems()) {
            w += item.getWidth();
        }
        return w;
    }

    public boolean isOpen() {
        return mOpen;
    }

    public void openMenu() {
        mOpen = true;
        scrollTo(menuWidth(), 0);
    }

    public void closeMenu() {
        mOpen = false;
        scrollTo(0, 0);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        if (!mSwipeEnable) {
            return false;
        }
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                mDownX = ev.getX();
                mDownY = ev.getY();
                mDragging = false;
                break;
            case MotionEvent.ACTION_MOVE:
                float dx = ev.getX() - mDownX;
                if (Math.abs(dx) > mTouchSlop && Math.abs(dx) > Math.abs(ev.getY() - mDownY)) {
                    mDragging = true;
                    getParent().requestDisallowInterceptTouchEvent(true);
                    return true;
                }
                break;
        }
        return false;
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        if (!mSwipeEnable) {
            return super.onTouchEvent(ev);
        }
        int start = mOpen ? menuWidth() : 0;
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                mDownX = ev.getX();
                mDownY = ev.getY();
                return true;
            case MotionEvent.ACTION_MOVE:
                int x = (int) (start - (ev.getX() - mDownX));
                scrollTo(Math.max(0, Math.min(menuWidth(), x)), 0);
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                mDragging = false;
                if (getScrollX() > menuWidth() / 2) {
                    openMenu();
                } else {
                    closeMenu();
                }
                return true;
        }
        return super.onTouchEvent(ev);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int width = MeasureSpec.getSize(widthMeasureSpec);
        int height = 0;
        if (mContentView != null) {
            measureChild(mContentView, widthMeasureSpec, heightMeasureSpec);
            height = mContentView.getMeasuredHeight();
        }
        mMenuView.measure(MeasureSpec.makeMeasureSpec(menuWidth(), MeasureSpec.EXACTLY),
                MeasureSpec.makeMeasureSpec(height, MeasureSpec.EXACTLY));
        setMeasuredDimension(width, height);
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        int width = r - l;
        int height = b - t;
        if (mContentView != null) {
            mContentView.layout(0, 0, width, height);
        }
        mMenuView.layout(width, 0, width + menuWidth(), height);
    }
}
