/*
 * Pages through a fixed list of prebuilt Views. instantiateItem adds the view at a position to the
 * ViewPager and returns that same view as the page key, so isViewFromObject can compare by
 * identity. destroyItem removes the view at that index.
 */
package cn.sh.cares.csx.adapter;

import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;

import java.util.List;

public class ViewPagerAdapter extends PagerAdapter {


	//界面列表
	private List<View> pageViews;

	public ViewPagerAdapter(List<View> views) {

		pageViews = views;

	}

	@Override
	public int getCount() {
		return pageViews.size();
	}

	@Override
	public int getItemPosition(Object obj) {
		// The base class returns POSITION_UNCHANGED, so existing pages are not recreated on
		// notifyDataSetChanged.
		return super.getItemPosition(obj);
	}

	@Override
	public boolean isViewFromObject(View arg0, Object arg1) {
		return arg0==arg1;
	}

	@Override
	public void destroyItem(View arg0,int arg1, Object arg2) {
		((ViewPager) arg0).removeView(pageViews.get(arg1));
	}

		@Override
		public Object instantiateItem(View arg0, int arg1){
			((ViewPager) arg0).addView(pageViews.get(arg1));
			return pageViews.get(arg1);
		}

	
}
