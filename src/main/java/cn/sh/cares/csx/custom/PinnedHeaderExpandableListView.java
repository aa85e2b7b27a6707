/*
 * Keeps a copy of the current group's header drawn over the top of an expandable list. The header
 * view is never added as a child: onMeasure and onLayout size and place it by hand,
 * configureHeaderView positions it from the first visible row, and dispatchDraw paints it after
 * the rows so it covers them. The adapter, if it implements HeaderAdapter, decides the header
 * state and fills the view. Scroll events and layout passes both call configureHeaderView, and
 * mHeaderVisible carries its result to drawing and touch handling.
 */
package cn.sh.cares.csx.custom;

import android.content.Context;
import android.graphics.Canvas;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.AbsListView;
import android.widget.ExpandableListAdapter;
import android.widget.ExpandableListView;

/**
 * 分组名固定在顶部的 ExpandableListView：滚动时当前分组的名称（setHeaderView 给出的视图）
 * 停在列表顶部，下一组到来时被推上去；点击顶部的分组名可收起该组。
 */
public class PinnedHeaderExpandableListView extends ExpandableListView implements AbsListView.OnScrollListener {

    /**
     * 适配器提供顶部分组名的状态和内容
     */
    public interface HeaderAdapter {
        /**
         * Values returned by getHeaderState; GONE and any value not listed here hide the header.
         */
        int PINNED_HEADER_GONE = 0;
        int PINNED_HEADER_VISIBLE = 1;
        int PINNED_HEADER_PUSHED_UP = 2;

        int getHeaderState(int groupPosition, int childPosition);

        void configureHeader(View header, int groupPosition, int childPosition, int alpha);

        /**
         * Status is written as 1 for a group that is being expanded and 0 for one being collapsed.
         */
        void setGroupClickStatus(int groupPosition, int status);

        int getGroupClickStatus(int groupPosition);
    }

    private View mHeaderView;
    private boolean mHeaderVisible;
    private int mHeaderWidth;
    private int mHeaderHeight;
    /**
     * Null when the adapter does not implement HeaderAdapter; in that case the header is always
     * hidden.
     */
    private HeaderAdapter mAdapter;

    public PinnedHeaderExpandableListView(Context context) {
        super(context);
        init();
    }

    public PinnedHeaderExpandableListView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public PinnedHeaderExpandableListView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init();
    }

    private void init() {
        // onScroll drives the header updates, so this must stay the list's scroll listener;
        // another call to setOnScrollListener would replace it.
        setOnScrollListener(this);
        // 点击分组时记下展开状态，顶部分组名据此显示
        setOnGroupClickListener(new OnGroupClickListener() {
            @Override
            public boolean onGroupClick(ExpandableListView parent, View v, int groupPosition, long id) {
                if (mAdapter != null) {
                    // This runs before the default toggle, so an expanded group is recorded as 0
                    // because it is about to close; returning false lets the list expand or
                    // collapse it as usual.
                    mAdapter.setGroupClickStatus(groupPosition, isGroupExpanded(groupPosition) ? 0 : 1);
                }
                return false;
            }
        });
    }

    public void setHeaderView(View view) {
        mHeaderView = view;
        if (mHeaderView != null) {
            mHeaderView.setLayoutParams(new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
            // Turns off the edge fade at the top of the list, where the header is drawn.
            setFadingEdgeLength(0);
        }
        requestLayout();
    }

    @Override
    public void setAdapter(ExpandableListAdapter adapter) {
        super.setAdapter(adapter);
        mAdapter = adapter instanceof HeaderAdapter ? (HeaderAdapter) adapter : null;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        if (mHeaderView != null) {
            // Measured with the list's own specs, so a MATCH_PARENT header takes the list's width.
            measureChild(mHeaderView, widthMeasureSpec, heightMeasureSpec);
            mHeaderWidth = mHeaderView.getMeasuredWidth();
            mHeaderHeight = mHeaderView.getMeasuredHeight();
        }
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        super.onLayout(changed, l, t, r, b);
        if (mHeaderView != null) {
            // Placed at the top first; configureHeaderView then moves it if it is being pushed up.
            mHeaderView.layout(0, 0, mHeaderWidth, mHeaderHeight);
            configureHeaderView(getFirstVisiblePosition());
        }
    }

    /** 按第一个可见行所在的分组摆放顶部分组名 */
    public void configureHeaderView(int firstVisiblePosition) {
        if (mHeaderView == null || mAdapter == null || getExpandableListAdapter() == null
                || getExpandableListAdapter().getGroupCount() == 0) {
            mHeaderVisible = false;
            return;
        }
        // Converts the flat row index to a packed group/child position; the group is negative when
        // the row belongs to no group.
        long packed = getExpandableListPosition(firstVisiblePosition);
        int group = ExpandableListView.getPackedPositionGroup(packed);
        int child = ExpandableListView.getPackedPositionChild(packed);
        if (group < 0) {
            mHeaderVisible = false;
            return;
        }
        int state = mAdapter.getHeaderState(group, child);
        switch (state) {
            case HeaderAdapter.PINNED_HEADER_GONE:
                mHeaderVisible = false;
                break;
            case HeaderAdapter.PINNED_HEADER_VISIBLE:
                mAdapter.configureHeader(mHeaderView, group, child, 255);
                if (mHeaderView.getTop() != 0) {
                    mHeaderView.layout(0, 0, mHeaderWidth, mHeaderHeight);
                }
                mHeaderVisible = true;
                break;
            case HeaderAdapter.PINNED_HEADER_PUSHED_UP:
                View first = getChildAt(0);
                // Example: header 60 tall and first row bottom at 40 give y = -20, so the header
                // spans -20 to 40 and its bottom meets the first row's bottom; once that bottom is
                // 60 or more, y is 0.
                int bottom = first == null ? mHeaderHeight : first.getBottom();
                int y = bottom < mHeaderHeight ? bottom - mHeaderHeight : 0;
                mAdapter.configureHeader(mHeaderView, group, child, 255);
                // The header is laid out again only when its offset changes.
                if (mHeaderView.getTop() != y) {
                    mHeaderView.layout(0, y, mHeaderWidth, mHeaderHeight + y);
                }
                mHeaderVisible = true;
                break;
            default:
                mHeaderVisible = false;
                break;
        }
    }

    @Override
    protected void dispatchDraw(Canvas canvas) {
        super.dispatchDraw(canvas);
        if (mHeaderVisible) {
            // Drawn after the rows so it stays on top of them.
            drawChild(canvas, mHeaderView, getDrawingTime());
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        // 点在顶部分组名上：收起它所代表的分组
        if (mHeaderVisible && ev.getAction() == MotionEvent.ACTION_UP
                && ev.getY() <= mHeaderView.getBottom() && ev.getX() <= mHeaderWidth) {
            long packed = getExpandableListPosition(getFirstVisiblePosition());
            int group = ExpandableListView.getPackedPositionGroup(packed);
            // Only an expanded group is collapsed; otherwise the tap falls through to the list.
            if (group >= 0 && isGroupExpanded(group)) {
                collapseGroup(group);
                if (mAdapter != null) {
                    mAdapter.setGroupClickStatus(group, 0);
                }
                // Scrolls so the collapsed group's row is at the top.
                setSelectedGroup(group);
                // The event is consumed, so the list does not also treat it as a tap on the row
                // under the header.
                return true;
            }
        }
        return super.onTouchEvent(ev);
    }

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {
    }

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
        // Between layouts, only this callback updates the header; onScrollStateChanged does
        // nothing.
        configureHeaderView(firstVisibleItem);
    }
}
