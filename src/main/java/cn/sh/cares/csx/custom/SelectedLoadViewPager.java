/*
 * Extends ViewPager to report a page only once it has fully settled, and reports each position
 * once until a different page settles. onPageScrolled fires the listener when the scroll offset is
 * zero and the page differs from currentPage. setLoadFirstPage decides whether the page shown at
 * start counts as already reported.
 */
package cn.sh.cares.csx.custom;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;

/**
 * 选中加载的ViewPager
 * 每个页面不是全部一起加载的
 * 1.设置ViewPager最初加载的页面
 * 2.当选择滑动页面的时候，加载选择的页面
 */
public class SelectedLoadViewPager extends ViewPager {
	/**选中加载的监听*/
	private OnPageSelectedFlushListener onPageSelectedFlushListener;
	/**设置当前最初页面*/
	private int currentPage= -1;
	
	public SelectedLoadViewPager(Context context) {
		super(context);
	}
	
	public SelectedLoadViewPager(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	@Override
	protected void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
		super.onPageScrolled(position, positionOffset, positionOffsetPixels);
		// An offset and pixel count both of zero mean the page rests exactly in place. With no
		// listener set, currentPage is not updated either.
		if(onPageSelectedFlushListener!=null&&positionOffset==0&&positionOffsetPixels==0&&currentPage!=position){
			currentPage=position;
			onPageSelectedFlushListener.onPageSelected(position);
		}
	}

	/**
	 * 最初是否加载的第一个页面
	 * <p>true:加载第一个页面
	 * <p>
	 * false:不加载第一个页面
	 * <p>
	 * 这个参数保证在运行onPageScrolled方法中不会出现两次调用
	 * 因为，第一个页面是滑动调用的
	 * 另一个表示默认打开的页面，会出现一次调用
	 * @param isLoadFirstPage 最初对第一个页面是否加载的状态
	 */
	public void setLoadFirstPage(boolean isLoadFirstPage){
		// -1 matches no page, so the first settle fires. Otherwise the current item is marked as
		// seen, and settling there stays silent.
		currentPage=isLoadFirstPage?-1:getCurrentItem();
	}
	
	/**
	 * 选中监听
	 * @param onPageSelectedFlushListener 自定义监听
	 */
	public void setOnPageSelectedFlushListener(OnPageSelectedFlushListener
			onPageSelectedFlushListener) {
		this.onPageSelectedFlushListener = onPageSelectedFlushListener;
	}
	
	/**当前页面的监听*/
	public interface OnPageSelectedFlushListener{
		/**
		 * @param position 当前加载的位置
		 */
		void onPageSelected(int position);
	}
}
