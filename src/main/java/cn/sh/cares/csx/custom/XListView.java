/*
 * A ListView with a pull-down header and a load-more footer. onTouchEvent tracks the vertical drag
 * from the raw down position: a downward drag at the top stretches the zero-height header, and a
 * release past mTriggerHeight calls startRefresh. An upward drag past the same distance at the
 * list's end, or a tap on the footer, calls startLoadMore. Both start methods set a busy flag and
 * call the IXListViewListener, and the caller clears the flag with stopRefresh or stopLoadMore.
 * The class registers itself as the list's scroll listener to count rows and forwards scroll
 * events to any listener the caller sets.
 */
package cn.sh.cares.csx.custom;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.LinearLayout;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import cn.sh.cares.csx.utils.ShareUtil;

/**
 * 下拉刷新、上拉（或点击底部）加载更多的ListView。
 * 列表头部占一个位置（position 0），所以条目的position从1开始。
 */
public class XListView extends ListView implements AbsListView.OnScrollListener {

    /** 下拉超过这个高度（dp）松手就刷新 */
    private static final int PULL_LOAD_DP = 50;
    /**
     * The header grows by the drag distance divided by this, so it lags behind the finger.
     */
    private static final float OFFSET_RADIO = 1.8f;

    private IXListViewListener mListViewListener;
    private OnScrollListener mScrollListener;

    private LinearLayout mHeaderView;
    private TextView mHeaderHint;
    private TextView mHeaderTime;
    private TextView mFooterView;

    private boolean mEnablePullRefresh = true;
    private boolean mPullRefreshing = false;
    private boolean mEnablePullLoad = false;
    private boolean mPullLoading = false;
    /**
     * Set by setXlistviewFood; when load-more is then turned off, the footer stays visible with a
     * no-more message instead of hiding.
     */
    private boolean mFooterAlways = false;

    private int mPageCount = 0;
    private int mNextPage = 0;

    /**
     * Raw y of the last down event, or -1 when no gesture is being tracked.
     */
    private float mLastY = -1;
    /**
     * Total rows from the last onScroll, counting the header and the footer.
     */
    private int mTotalItemCount;
    /**
     * Example: 50 dp at density 2 is 100 px, which serves as the refresh and load-more threshold,
     * as the header height while refreshing and, divided by 4, as the footer padding.
     */
    private final int mTriggerHeight;

    public XListView(Context context) {
        this(context, null);
    }

    public XListView(Context context, AttributeSet attrs) {
        this(context, attrs, android.R.attr.listViewStyle);
    }

    public XListView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        mTriggerHeight = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, PULL_LOAD_DP,
                context.getResources().getDisplayMetrics());
        // super is needed because this class's setOnScrollListener only stores the caller's
        // listener.
        super.setOnScrollListener(this);

        mHeaderView = new LinearLayout(context);
        mHeaderView.setOrientation(LinearLayout.VERTICAL);
        mHeaderView.setGravity(Gravity.CENTER);
        mHeaderHint = new TextView(context);
        mHeaderHint.setText("下拉刷新");
        mHeaderHint.setTextColor(Color.GRAY);
        mHeaderTime = new TextView(context);
        mHeaderTime.setTextColor(Color.GRAY);
        mHeaderTime.setTextSize(TypedValue.COMPLEX_UNIT_SP, 12);
        mHeaderView.addView(mHeaderHint);
        mHeaderView.addView(mHeaderTime);
        // AbsListView params are used because the header is a list row; height 0 keeps it hidden
        // until it is dragged.
        mHeaderView.setLayoutParams(new AbsListView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0));
        // Not selectable, and it takes position 0.
        addHeaderView(mHeaderView, null, false);

        mFooterView = new TextView(context);
        mFooterView.setGravity(Gravity.CENTER);
        mFooterView.setTextColor(Color.GRAY);
        int pad = mTriggerHeight / 4;
        mFooterView.setPadding(pad, pad, pad, pad);
        mFooterView.setText("查看更多");
        mFooterView.setVisibility(View.GONE);
        mFooterView.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                startLoadMore();
            }
        });
    }

    @Override
    public void setAdapter(ListAdapter adapter) {
        // Added once, on the first adapter; later setAdapter calls find it already present.
        if (getFooterViewsCount() == 0) {
            addFooterView(mFooterView, null, false);
        }
        super.setAdapter(adapter);
    }

    /** 是否可以下拉刷新 */
    public void setPullRefreshEnable(boolean enable) {
        mEnablePullRefresh = enable;
        if (!enable) {
            setHeaderHeight(0);
        }
    }

    /** 是否可以加载更多 */
    public void setPullLoadEnable(boolean enable) {
        mEnablePullLoad = enable;
        if (!enable) {
            mPullLoading = false;
            // Turning load-more off hides the footer unless mFooterAlways is set, in which case it
            // stays with a no-more message; both branches clear mPullLoading.
            mFooterView.setVisibility(mFooterAlways ? View.VISIBLE : View.GONE);
            mFooterView.setText(mFooterAlways ? "没有更多了" : "查看更多");
        } else {
            mPullLoading = false;
            mFooterView.setVisibility(View.VISIBLE);
            // footerText shows the page counter once both page fields are set.
            mFooterView.setText(footerText());
        }
    }

    /** 底部一直显示（没有更多时显示提示） */
    public void setXlistviewFood() {
        mFooterAlways = true;
        mFooterView.setVisibility(View.VISIBLE);
    }

    /** 总页数 */
    public void setPageCount(int pageCount) {
        mPageCount = pageCount;
        mFooterView.setText(footerText());
    }

    /** 下一次加载的页 */
    public void setNextPage(int nextPage) {
        mNextPage = nextPage;
        mFooterView.setText(footerText());
    }

    private String footerText() {
        // Example: mPageCount 5 and mNextPage 2 give the counter 2/5; if either is 0, the plain
        // text is used.
        if (mPageCount > 0 && mNextPage > 0) {
            return "查看更多（" + mNextPage + "/" + mPageCount + "）";
        }
        return "查看更多";
    }

    /** 结束刷新 */
    public void stopRefresh() {
        mPullRefreshing = false;
        mHeaderHint.setText("下拉刷新");
        // Collapses the header; a new refresh can start after this.
        setHeaderHeight(0);
    }

    /** 结束加载更多 */
    public void stopLoadMore() {
        mPullLoading = false;
        // The footer text is restored only while load-more is on, so a no-more message set by
        // setPullLoadEnable(false) stays.
        if (mEnablePullLoad) {
            mFooterView.setText(footerText());
        }
    }

    /** 显示上次刷新的时间 */
    public void setRefreshTime(String time) {
        mHeaderTime.setText(time);
    }

    /** 显示保存在ShareUtil中key对应的上次刷新时间 */
    public void setRefreshTime(String key, Context context) {
        setRefreshTime(ShareUtil.getRefreshTime(context, key));
    }

    public boolean isRefreshing() {
        return mPullRefreshing;
    }

    public void setXListViewListener(IXListViewListener l) {
        mListViewListener = l;
    }

    @Override
    public void setOnScrollListener(OnScrollListener l) {
        // Stored and called from this class's own callbacks, which stay registered with the list.
        mScrollListener = l;
    }

    private void setHeaderHeight(int height) {
        ViewGroup.LayoutParams lp = mHeaderView.getLayoutParams();
        // Negative heights are clamped to 0.
        lp.height = Math.max(0, height);
        mHeaderView.setLayoutParams(lp);
    }

    private void startRefresh() {
        // Blocks a second refresh while one is running.
        if (mPullRefreshing) {
            return;
        }
        mPullRefreshing = true;
        mHeaderHint.setText("正在刷新...");
        // Holds the header open at the trigger height while refreshing.
        setHeaderHeight(mTriggerHeight);
        if (mListViewListener != null) {
            mListViewListener.onRefresh();
        }
    }

    private void startLoadMore() {
        // The footer click goes through this same guard, so it does nothing while load-more is off
        // or already running.
        if (!mEnablePullLoad || mPullLoading) {
            return;
        }
        mPullLoading = true;
        mFooterView.setText("正在加载...");
        if (mListViewListener != null) {
            mListViewListener.onLoadMore();
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        switch (ev.getAction()) {
            case MotionEvent.ACTION_DOWN:
                mLastY = ev.getRawY();
                break;
            case MotionEvent.ACTION_MOVE:
                // A move without a recorded down starts the drag from the current point.
                if (mLastY == -1) {
                    mLastY = ev.getRawY();
                }
                float deltaY = ev.getRawY() - mLastY;
                // The header stretches only when refresh is allowed and idle, the first row is
                // visible and the finger has moved down.
                if (mEnablePullRefresh && !mPullRefreshing && getFirstVisiblePosition() == 0 && deltaY > 0) {
                    // Example with a 100 px trigger: a 200 px drag gives a 111 px header, past the
                    // threshold, so the hint asks the user to release.
                    setHeaderHeight((int) (deltaY / OFFSET_RADIO));
                    mHeaderHint.setText(deltaY / OFFSET_RADIO > mTriggerHeight ? "松开刷新数据" : "下拉刷新");
                    // The list gets a cancel instead of this move, so it drops its own scroll and
                    // press state while the header is being pulled; the move itself is consumed.
                    MotionEvent cancel = MotionEvent.obtain(ev);
                    cancel.setAction(MotionEvent.ACTION_CANCEL);
                    super.onTouchEvent(cancel);
                    cancel.recycle();
                    return true;
                }
                break;
            default:
                // Any action value other than down and move ends the drag; with no recorded down,
                // the distance is 0 and nothing triggers.
                float dy = mLastY == -1 ? 0 : ev.getRawY() - mLastY;
                mLastY = -1;
                // Uses the same ratio and threshold as the hint, so releasing starts a refresh
                // exactly when the hint said it would.
                if (mEnablePullRefresh && !mPullRefreshing && getFirstVisiblePosition() == 0
                        && dy / OFFSET_RADIO > mTriggerHeight) {
                    startRefresh();
                } else if (!mPullRefreshing) {
                    // A short pull snaps back, while a running refresh keeps its header open.
                    setHeaderHeight(0);
                }
                // An upward drag of more than mTriggerHeight raw pixels, with the last row (which
                // can be the footer) in view, loads more.
                if (mEnablePullLoad && dy < -mTriggerHeight && getLastVisiblePosition() >= mTotalItemCount - 1) {
                    startLoadMore();
                }
                break;
        }
        return super.onTouchEvent(ev);
    }

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {
        if (mScrollListener != null) {
            mScrollListener.onScrollStateChanged(view, scrollState);
        }
    }

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
        // Kept for the load-more check in onTouchEvent.
        mTotalItemCount = totalItemCount;
        if (mScrollListener != null) {
            mScrollListener.onScroll(view, firstVisibleItem, visibleItemCount, totalItemCount);
        }
    }

    /** 刷新、加载更多的回调 */
    public interface IXListViewListener {
        void onRefresh();

        void onLoadMore();
    }
}
