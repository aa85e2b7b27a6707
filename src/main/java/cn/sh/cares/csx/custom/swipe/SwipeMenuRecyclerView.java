/*
 * Closes open swipe menus when a new row is touched. On each finger-down, it closes every open
 * SwipeItemLayout in the laid-out rows except the one under the finger, then returns
 * RecyclerView's own interception result. findSwipe finds the swipe layout inside a row, whether
 * the row is one or wraps one.
 */
package cn.sh.cares.csx.custom.swipe;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

/**
 * 可侧滑菜单的 RecyclerView：条目是 {@link SwipeItemLayout}，
 * 按下别的条目时收起已打开的菜单。
 */
public class SwipeMenuRecyclerView extends RecyclerView {

    public SwipeMenuRecyclerView(Context context) {
        super(context);
    }

    public SwipeMenuRecyclerView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public SwipeMenuRecyclerView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent e) {
        // Only finger-down closes menus, so moves later in the same gesture leave them as they
        // are.
        if (e.getActionMasked() == MotionEvent.ACTION_DOWN) {
            // Null when the press lands between rows; then no row matches and every open menu is
            // closed.
            View touched = findChildViewUnder(e.getX(), e.getY());
            for (int i = 0; i < getChildCount(); i++) {
                View child = getChildAt(i);
                SwipeItemLayout item = findSwipe(child);
                if (item != null && child != touched && item.isOpen()) {
                    item.close();
                }
            }
        }
        // The result is RecyclerView's own, so closing menus never changes which view gets the
        // gesture.
        return super.onInterceptTouchEvent(e);
    }

    /**
     * Depth-first: returns the view itself if it is a SwipeItemLayout, else the first one found in
     * child order, else null for rows without one.
     */
    private static SwipeItemLayout findSwipe(View view) {
        if (view instanceof SwipeItemLayout) {
            return (SwipeItemLayout) view;
        }
        if (view instanceof android.view.ViewGroup) {
            android.view.ViewGroup group = (android.view.ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                SwipeItemLayout found = findSwipe(group.getChildAt(i));
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }
}
