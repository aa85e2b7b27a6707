/*
 * Draws a horizontally scrolling row of text tabs for a ViewPager, one per adapter page, labelled
 * with the page title or a 1-based number. Tapping a tab switches the pager to that page. A
 * page-change listener restyles the tabs so the current one is black on light grey and the rest
 * are grey on transparent. setViewPager must be called first, and notifyDataSetChanged has to be
 * called again whenever the adapter's pages or titles change.
 */
package cn.sh.cares.csx.chat.widget;

import android.content.Context;
import android.graphics.Color;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * ViewPager上方的一排标签：每页一个，点击切换到该页，当前页的标签高亮
 */
public class PagerSlidingTabStrip extends HorizontalScrollView {

    /**
     * HorizontalScrollView takes a single child, so all tabs go into this one row.
     */
    private final LinearLayout tabsContainer;
    private ViewPager pager;

    public PagerSlidingTabStrip(Context context) {
        this(context, null);
    }

    public PagerSlidingTabStrip(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public PagerSlidingTabStrip(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        setHorizontalScrollBarEnabled(false);
        tabsContainer = new LinearLayout(context);
        tabsContainer.setOrientation(LinearLayout.HORIZONTAL);
        addView(tabsContainer);
    }

    public void setViewPager(ViewPager pager) {
        this.pager = pager;
        // Only the selection change is handled here; the tabs themselves are rebuilt by
        // notifyDataSetChanged.
        pager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                updateTabStyles();
            }
        });
        notifyDataSetChanged();
    }

    public void notifyDataSetChanged() {
        tabsContainer.removeAllViews();
        // Requires setViewPager to have run, since pager is null before then.
        PagerAdapter adapter = pager.getAdapter();
        int count = adapter == null ? 0 : adapter.getCount();
        // 12 dp in pixels: at density 2.0 this is 24 px at the sides and 12 px at top and bottom.
        int pad = (int) (12 * getResources().getDisplayMetrics().density);
        for (int i = 0; i < count; i++) {
            // Copied into a final local so each click listener keeps its own index.
            final int position = i;
            TextView tab = new TextView(getContext());
            CharSequence title = adapter.getPageTitle(i);
            tab.setText(title == null ? String.valueOf(i + 1) : title);
            tab.setGravity(Gravity.CENTER);
            tab.setPadding(pad, pad / 2, pad, pad / 2);
            tab.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    pager.setCurrentItem(position);
                }
            });
            tabsContainer.addView(tab);
        }
        // Restyles the new tabs at once, because a rebuild brings no page-change event.
        updateTabStyles();
    }

    private void updateTabStyles() {
        for (int i = 0; i < tabsContainer.getChildCount(); i++) {
            TextView tab = (TextView) tabsContainer.getChildAt(i);
            // With no pager, no tab is marked as selected.
            boolean selected = pager != null && pager.getCurrentItem() == i;
            tab.setTextColor(selected ? Color.BLACK : Color.GRAY);
            tab.setBackgroundColor(selected ? Color.LTGRAY : Color.TRANSPARENT);
        }
    }
}
