/*
 * A ViewPager that ignores swipe gestures and jumps between pages without animation when
 * setCurrentItem(int) is called; the two-argument setCurrentItem is not overridden and still
 * honors its smooth flag.
 */
package cn.sh.cares.csx.custom;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.MotionEvent;

/**
 * 不能左右滑动的ViewPager：页面只随底部导航切换，切换时没有滑动动画。
 */
public class NotSlideViewPager extends ViewPager {

	public NotSlideViewPager(Context context) {
		super(context);
	}

	public NotSlideViewPager(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	@Override
	public boolean onInterceptTouchEvent(MotionEvent ev) {
		// 不拦截，触摸事件交给子控件
		return false;
	}

	@Override
	public boolean onTouchEvent(MotionEvent ev) {
		// 不响应滑动
		return false;
	}

	@Override
	public void setCurrentItem(int item) {
		super.setCurrentItem(item, false);
	}
}
