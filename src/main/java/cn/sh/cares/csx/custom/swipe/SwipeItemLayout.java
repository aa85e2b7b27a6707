/*
 * A row that reveals a right-hand menu by scrolling its own content. The first child fills the
 * row's width and the second is laid out just past the right edge, so a scrollX between 0 and the
 * menu width shows that much of the menu. onInterceptTouchEvent takes mostly horizontal drags from
 * the children, onTouchEvent follows the finger and snaps open or closed on release, and the open
 * flag keeps the position across layouts.
 */
package cn.sh.cares.csx.custom.swipe;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;

/**
 * 侧滑菜单条目：第一个子 View 是内容，第二个是右侧菜单。
 * 向左滑动露出菜单，close() 收起。
 */
public class SwipeItemLayout extends ViewGroup {
    private final int touchSlop;
    private float downX, downY, lastX;
    private boolean swiping;
    /**
     * Whether the menu should be shown; onLayout scrolls to match it.
     */
    private boolean open;

    public SwipeItemLayout(Context context) {
        this(context, null);
    }

    public SwipeItemLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
    }

    private View menu() {
        // Null with fewer than two children; children past the second are neither measured nor
        // laid out.
        return getChildCount() > 1 ? getChildAt(1) : null;
    }

    private int menuWidth() {
        View menu = menu();
        return menu == null ? 0 : menu.getMeasuredWidth();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int width = MeasureSpec.getSize(widthMeasureSpec);
        int height = 0;
        if (getChildCount() > 0) {
            View content = getChildAt(0);
            measureChild(content, MeasureSpec.makeMeasureSpec(width, MeasureSpec.EXACTLY), heightMeasureSpec);
            height = content.getMeasuredHeight();
        }
        View menu = menu();
        if (menu != null) {
            LayoutParams lp = menu.getLayoutParams();
            // A fixed width in the menu's params is used as is; otherwise the menu may be up to
            // the row's width, and its height is forced to the content's height.
            int menuSpec = lp.width > 0 ? MeasureSpec.makeMeasureSpec(lp.width, MeasureSpec.EXACTLY)
                    : MeasureSpec.makeMeasureSpec(width, MeasureSpec.AT_MOST);
            menu.measure(menuSpec, MeasureSpec.makeMeasureSpec(height, MeasureSpec.EXACTLY));
        }
        setMeasuredDimension(width, height);
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        int width = r - l;
        if (getChildCount() > 0) {
            View content = getChildAt(0);
            content.layout(0, 0, width, content.getMeasuredHeight());
        }
        View menu = menu();
        if (menu != null) {
            // Sits off-screen to the right until the row scrolls.
            menu.layout(width, 0, width + menu.getMeasuredWidth(), menu.getMeasuredHeight());
        }
        // Reapplies the scroll after each layout so an open row stays open with the current menu
        // width.
        scrollTo(open ? menuWidth() : 0, 0);
    }

    public boolean isOpen() {
        return open;
    }

    public void open() {
        open = true;
        // Jumps straight to the end position with no animation.
        scrollTo(menuWidth(), 0);
    }

    public void close() {
        open = false;
        scrollTo(0, 0);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downX = lastX = ev.getX();
                downY = ev.getY();
                swiping = false;
                break;
            case MotionEvent.ACTION_MOVE:
                float dx = ev.getX() - downX;
                // Takes the drag only once it passes the touch slop and is more horizontal than
                // vertical; the parent is then told not to intercept, so an enclosing list does
                // not scroll it away.
                if (Math.abs(dx) > touchSlop && Math.abs(dx) > Math.abs(ev.getY() - downY)) {
                    swiping = true;
                    getParent().requestDisallowInterceptTouchEvent(true);
                }
                return swiping;
            default:
                break;
        }
        return false;
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downX = lastX = ev.getX();
                // Returning true on down keeps the following events coming when the content does
                // not handle the touch.
                return true;
            case MotionEvent.ACTION_MOVE:
                // Moves by lastX minus the current x to follow the finger. If the gesture was
                // taken in onInterceptTouchEvent, lastX still holds the down point, so the first
                // move applies the whole distance since down. Example: scrollX 0, lastX 300 and
                // the finger at 260 give 40, clamped to 0..menuWidth.
                int x = (int) (getScrollX() + lastX - ev.getX());
                scrollTo(Math.max(0, Math.min(menuWidth(), x)), 0);
                lastX = ev.getX();
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                // Snaps to the nearer end: with a 200 px menu, a scrollX of 120 opens the menu and
                // 80 closes it.
                if (getScrollX() > menuWidth() / 2) {
                    open();
                } else {
                    close();
                }
                swiping = false;
                return true;
            default:
                return super.onTouchEvent(ev);
        }
    }
}
