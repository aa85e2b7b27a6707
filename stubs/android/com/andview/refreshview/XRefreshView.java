package com.andview.refreshview;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * Stand-in for com.andview.refreshview.XRefreshView (XRefreshView library, served by no registry).
 * A vertical container around one content view (a RecyclerView or XScrollView): pulling down at
 * the top of the content and letting go calls onRefresh(); pulling up at its end (or, with silent
 * load-more, scrolling a RecyclerView to its last row) calls onLoadMore(isSilence) while load-more
 * is enabled. stopRefresh / stopLoadMore end the states. startRefresh / startLoadMore do the same
 * as the gestures.
 */
public class XRefreshView extends LinearLayout {

    public interface XRefreshViewListener {
        void onRefresh();

        void onLoadMore(boolean isSilence);

        void onRelease(float direction);

        void onHeaderMove(double headerMovePercent, int offsetY);
    }

    private XRefreshViewListener listener;
    private boolean pullRefreshEnable = true;
    private boolean pullLoadEnable = false;
    private boolean silenceLoadMore = false;
    private boolean autoRefresh = false;
    private boolean autoLoadMore = false;
    private boolean moveForHorizontal = false;
    private boolean refreshing = false;
    private boolean loadingMore = false;
    private long lastRefreshTime = -1;
    private int pinnedTime = 0;

    private final TextView header;
    private final TextView footer;
    private View content;

    private final int touchSlop;
    private final int threshold;
    private float downX, downY;
    private float offsetY;
    private boolean dragging;

    public XRefreshView(Context context) {
        this(context, null);
    }

    public XRefreshView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
        threshold = (int) (60 * context.getResources().getDisplayMetrics().density);
        // The header and footer are plain TextViews. The real library draws its own header and
        // footer views with an arrow and a progress animation.
        header = new TextView(context);
        header.setGravity(Gravity.CENTER);
        header.setVisibility(GONE);
        footer = new TextView(context);
        footer.setGravity(Gravity.CENTER);
        footer.setVisibility(GONE);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        content = getChildCount() > 0 ? getChildAt(0) : null;
        addView(header, 0, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        addView(footer, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        if (content instanceof RecyclerView) {
            ((RecyclerView) content).addOnScrollListener(new RecyclerView.OnScrollListener() {
                @Override
                public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                    // 静默加载：滑到最后一行时自动加载更多
                    if (dy > 0 && silenceLoadMore && !recyclerView.canScrollVertically(1)) {
                        startLoadMore();
                    }
                }
            });
        }
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        if (autoRefresh) {
            startRefresh();
        }
    }

    public void setXRefreshViewListener(XRefreshViewListener listener) {
        this.listener = listener;
    }

    public void setPullRefreshEnable(boolean enable) {
        pullRefreshEnable = enable;
    }

    public void setPullLoadEnable(boolean enable) {
        pullLoadEnable = enable;
    }

    public void setSilenceLoadMore() {
        silenceLoadMore = true;
    }

    public void setAutoRefresh(boolean autoRefresh) {
        this.autoRefresh = autoRefresh;
    }

    /**
     * Only stored here: nothing in this view reads autoLoadMore. The real XRefreshView uses it to
     * load more by itself once the list reaches its end.
     */
    public void setAutoLoadMore(boolean autoLoadMore) {
        this.autoLoadMore = autoLoadMore;
    }

    public void setMoveForHorizontal(boolean moveForHorizontal) {
        this.moveForHorizontal = moveForHorizontal;
    }

    /**
     * Only stored here: stopRefresh hides the header at once. The real view keeps its header shown
     * for pinnedTime milliseconds after a refresh ends.
     */
    public void setPinnedTime(int pinnedTime) {
        this.pinnedTime = pinnedTime;
    }

    public void restoreLastRefreshTime(long lastRefreshTime) {
        this.lastRefreshTime = lastRefreshTime;
    }

    public long getLastRefreshTime() {
        return lastRefreshTime;
    }

    public boolean isRefreshing() {
        return refreshing;
    }

    public boolean isLoadingMore() {
        return loadingMore;
    }

    /** 开始刷新：显示头部并回调 onRefresh */
    public void startRefresh() {
        if (refreshing || !pullRefreshEnable) {
            return;
        }
        refreshing = true;
        header.setText(lastRefreshTime > 0 ? "正在刷新... 上次刷新 "
                + new SimpleDateFormat("HH:mm", Locale.CHINA).format(new Date(lastRefreshTime)) : "正在刷新...");
        header.setVisibility(VISIBLE);
        if (listener != null) {
            listener.onRefresh();
        }
    }

    /** 开始加载更多：回调 onLoadMore(是否静默) */
    public void startLoadMore() {
        if (loadingMore || refreshing || !pullLoadEnable) {
            return;
        }
        loadingMore = true;
        if (!silenceLoadMore) {
            footer.setText("正在加载...");
            footer.setVisibility(VISIBLE);
        }
        if (listener != null) {
            listener.onLoadMore(silenceLoadMore);
        }
    }

    public void stopRefresh() {
        refreshing = false;
        lastRefreshTime = System.currentTimeMillis();
        header.setVisibility(GONE);
    }

    public void stopLoadMore() {
        loadingMore = false;
        footer.setVisibility(GONE);
    }

    private boolean contentAtTop() {
        return content == null || !content.canScrollVertically(-1);
    }

    private boolean contentAtEnd() {
        return content == null || !content.canScrollVertically(1);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downX = ev.getX();
                downY = ev.getY();
                offsetY = 0;
                dragging = false;
                break;
            case MotionEvent.ACTION_MOVE:
                float dx = ev.getX() - downX;
                float dy = ev.getY() - downY;
                if (moveForHorizontal && Math.abs(dx) > Math.abs(dy)) {
                    return false;
                }
                if (dy > touchSlop && pullRefreshEnable && !refreshing && contentAtTop()) {
                    dragging = true;
                } else if (dy < -touchSlop && pullLoadEnable && !loadingMore && contentAtEnd()) {
                    dragging = true;
                }
                return dragging;
            default:
                break;
        }
        return false;
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downX = ev.getX();
                downY = ev.getY();
                return true;
            case MotionEvent.ACTION_MOVE:
                // The real XRefreshView moves the header and content with the finger. This stub
                // only reports the offset to the listener, and the header shows only once
                // startRefresh runs.
                offsetY = ev.getY() - downY;
                if (offsetY > 0 && listener != null) {
                    listener.onHeaderMove(Math.min(1.0, offsetY / threshold), (int) offsetY);
                }
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                offsetY = ev.getY() - downY;
                dragging = false;
                if (listener != null) {
                    listener.onRelease(offsetY);
                }
                if (offsetY >= threshold && contentAtTop()) {
                    startRefresh();
                } else if (offsetY <= -threshold && contentAtEnd()) {
                    startLoadMore();
                }
                offsetY = 0;
                return true;
            default:
                return super.onTouchEvent(ev);
        }
    }
}
