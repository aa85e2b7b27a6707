package com.zhl.CBPullRefresh;

import android.content.Context;
import android.database.DataSetObserver;
import android.graphics.Color;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.zhl.CBPullRefresh.SwipeMenu.SwipeMenu;
import com.zhl.CBPullRefresh.SwipeMenu.SwipeMenuCreator;
import com.zhl.CBPullRefresh.SwipeMenu.SwipeMenuLayout;

/**
 * Stand-in for CBPullRefresh's CBPullRefreshListView (com.zhl.CBPullRefresh, not served by any
 * registry): a ListView with pull-down refresh (a pull past the header height calls onRefresh),
 * load-more (a tap on the footer, or a pull up at the end, calls onLoadMore), an optional search
 * bar at the top, and a swipe-left menu per row built by the SwipeMenuCreator, whose buttons call
 * the OnMenuItemClickListener with the adapter position.
 */
public class CBPullRefreshListView extends ListView {

    public interface OnPullRefreshListener {
        void onRefresh();

        void onLoadMore();

        void onUpdateRefreshTime(long time);
    }

    public interface OnMenuItemClickListener {
        void onMenuItemClick(int position, SwipeMenu menu, int index);
    }

    private static final float OFFSET_RADIO = 1.8f;

    private OnPullRefreshListener mPullListener;
    private OnMenuItemClickListener mMenuListener;
    private SwipeMenuCreator mMenuCreator;

    private final LinearLayout mHeader;
    private final TextView mHeaderHint;
    private final TextView mHeaderTime;
    private final EditText mSearchBar;
    private final TextView mFooter;

    private boolean mPullRefreshEnable = true;
    private boolean mLoadMoreEnable = false;
    private boolean mSwipeEnable = true;
    private boolean mRefreshing;
    private boolean mLoading;
    private float mLastY = -1;
    private final int mTriggerHeight;

    public CBPullRefreshListView(Context context) {
        this(context, null);
    }

    public CBPullRefreshListView(Context context, AttributeSet attrs) {
        this(context, attrs, android.R.attr.listViewStyle);
    }

    public CBPullRefreshListView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        mTriggerHeight = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 50,
                context.getResources().getDisplayMetrics());

        mHeader = new LinearLayout(context);
        mHeader.setOrientation(LinearLayout.VERTICAL);
        mHeader.setGravity(Gravity.CENTER);
        mHeaderHint = new TextView(context);
        mHeaderHint.setText("下拉刷新");
        mHeaderHint.setTextColor(Color.GRAY);
        mHeaderTime = new TextView(context);
        mHeaderTime.setTextColor(Color.GRAY);
        mHeader.addView(mHeaderHint);
        mHeader.addView(mHeaderTime);
        mHeader.setLayoutParams(new AbsListView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0));
        addHeaderView(mHeader, null, false);

        mSearchBar = new EditText(context);
        mSearchBar.setHint("搜索");
        mSearchBar.setSingleLine(true);
        mSearchBar.setVisibility(GONE);
        addHeaderView(mSearchBar, null, false);

        mFooter = new TextView(context);
        mFooter.setGravity(Gravity.CENTER);
        mFooter.setTextColor(Color.GRAY);
        mFooter.setPadding(0, mTriggerHeight / 4, 0, mTriggerHeight / 4);
        mFooter.setText("查看更多");
        mFooter.setVisibility(GONE);
        mFooter.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                startLoadMore();
            }
        });
    }

    @Override
    public void setAdapter(ListAdapter adapter) {
        if (getFooterViewsCount() == 0) {
            addFooterView(mFooter, null, false);
        }
        super.setAdapter(adapter == null ? null : new SwipeAdapter(adapter));
    }

    public void setPullRefreshEnable(boolean enable) {
        mPullRefreshEnable = enable;
        if (!enable) {
            setHeaderHeight(0);
        }
    }

    public void setPullLoadMoreEnable(boolean enable) {
        mLoadMoreEnable = enable;
        mFooter.setVisibility(enable ? VISIBLE : GONE);
    }

    public void setSwipeEnable(boolean enable) {
        mSwipeEnable = enable;
    }

    /** 顶部搜索栏 */
    public void showTobSearchBar(boolean show) {
        mSearchBar.setVisibility(show ? VISIBLE : GONE);
    }

    public void setMenuCreator(SwipeMenuCreator creator) {
        mMenuCreator = creator;
    }

    public void setOnMenuItemClickListener(OnMenuItemClickListener l) {
        mMenuListener = l;
    }

    public void setOnPullRefreshListener(OnPullRefreshListener l) {
        mPullListener = l;
    }

    public void setRefreshTime(String time) {
        mHeaderTime.setText(time);
    }

    public void stopRefresh() {
        mRefreshing = false;
        mHeaderHint.setText("下拉刷新");
        setHeaderHeight(0);
    }

    public void stopLoadMore() {
        mLoading = false;
        mFooter.setText("查看更多");
    }

    private void setHeaderHeight(int height) {
        ViewGroup.LayoutParams lp = mHeader.getLayoutParams();
        lp.height = Math.max(0, height);
        mHeader.setLayoutParams(lp);
    }

    private void startRefresh() {
        if (mRefreshing) {
            return;
        }
        mRefreshing = true;
        mHeaderHint.setText("正在刷新...");
        setHeaderHeight(mTriggerHeight);
        if (mPullListener != null) {
            mPullListener.onUpdateRefreshTime(System.currentTimeMillis());
            mPullListener.onRefresh();
        }
    }

    private void startLoadMore() {
        if (!mLoadMoreEnable || mLoading) {
            return;
        }
        mLoading = true;
        mFooter.setText("正在加载...");
        if (mPullListener != null) {
            mPullListener.onLoadMore();
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                mLastY = ev.getRawY();
                break;
            case MotionEvent.ACTION_MOVE:
                if (mLastY == -1) {
                    mLastY = ev.getRawY();
                }
                float deltaY = ev.getRawY() - mLastY;
                if (mPullRefreshEnable && !mRefreshing && getFirstVisiblePosition() == 0 && deltaY > 0) {
                    setHeaderHeight((int) (deltaY / OFFSET_RADIO));
                    mHeaderHint.setText(deltaY / OFFSET_RADIO > mTriggerHeight ? "松开刷新数据" : "下拉刷新");
                    return true;
                }
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                float dy = mLastY == -1 ? 0 : ev.getRawY() - mLastY;
                mLastY = -1;
                if (mPullRefreshEnable && !mRefreshing && getFirstVisiblePosition() == 0
                        && dy / OFFSET_RADIO > mTriggerHeight) {
                    startRefresh();
                } else if (!mRefreshing) {
                    setHeaderHeight(0);
                }
                if (dy < -mTriggerHeight && getLastVisiblePosition() >= getCount() - 1) {
                    startLoadMore();
                }
                break;
        }
        return super.onTouchEvent(ev);
    }

    /** Wraps each row of the app's adapter with its swipe menu. */
    private class SwipeAdapter extends BaseAdapter implements SwipeMenuLayout.OnMenuClickListener {
        private final ListAdapter mAdapter;

        SwipeAdapter(ListAdapter adapter) {
            mAdapter = adapter;
        }

        @Override
        public int getCount() {
            return mAdapter.getCount();
        }

        @Override
        public Object getItem(int position) {
            return mAdapter.getItem(position);
        }

        @Override
        public long getItemId(int position) {
            return mAdapter.getItemId(position);
        }

        @Override
        public boolean isEnabled(int position) {
            return mAdapter.isEnabled(position);
        }

        @Override
        public boolean areAllItemsEnabled() {
            return mAdapter.areAllItemsEnabled();
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            SwipeMenuLayout layout;
            View content;
            if (convertView instanceof SwipeMenuLayout) {
                layout = (SwipeMenuLayout) convertView;
                layout.closeMenu();
                content = mAdapter.getView(position, layout.getContentView(), parent);
            } else {
                SwipeMenu menu = new SwipeMenu(mAdapter.getItemViewType(position));
                if (mMenuCreator != null) {
                    mMenuCreator.create(menu);
                }
                layout = new SwipeMenuLayout(getContext(), menu);
                layout.setLayoutParams(new AbsListView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                        ViewGroup.LayoutParams.WRAP_CONTENT));
                layout.setOnMenuClickListener(this);
                content = mAdapter.getView(position, null, parent);
            }
            layout.setContentView(content);
            layout.setPosition(position);
            layout.setSwipeEnable(mSwipeEnable);
            return layout;
        }

        @Override
        public void onMenuClick(SwipeMenuLayout layout, SwipeMenu menu, int index) {
            if (mMenuListener != null) {
                mMenuListener.onMenuItemClick(layout.getPosition(), menu, index);
            }
        }

        @Override
        public void registerDataSetObserver(DataSetObserver observer) {
            mAdapter.registerDataSetObserver(observer);
        }

        @Override
        public void unregisterDataSetObserver(DataSetObserver observer) {
            mAdapter.unregisterDataSetObserver(observer);
        }
    }
}
