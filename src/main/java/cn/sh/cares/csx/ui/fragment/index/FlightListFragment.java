/*
 * Hosts a two-page ViewPager for flight queries, with two radio buttons acting as its tabs.
 * Tapping a button moves the pager to the matching page, and swiping the pager checks the matching
 * button, so the two stay in step in both directions. The title bar's right button opens the
 * followed-flights list.
 */
package cn.sh.cares.csx.ui.fragment.index;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RadioButton;

import cn.sh.cares.csx.R;
import cn.sh.cares.csx.adapter.FlightQueryFragmentAdapter;
import cn.sh.cares.csx.ui.TitleLayout;
import cn.sh.cares.csx.ui.activity.FlightMyFocuseListActivity;
import cn.sh.cares.csx.ui.fragment.BaseFragment;

public class FlightListFragment extends BaseFragment {

	private RadioButton flightRadioButton, cityRadioButton;
	private ViewPager viewPager;

	/**
	 * Pager indexes shared by the button listener and the page listener: the flight page is 0 and
	 * the city page is 1.
	 */
	public static final int TAB_page1 = 0x00000000;
	public static final int TAB_page2 = 0x00000001;

	public static final String FLIGHT_DATA = "flightData";

	private TitleLayout mTitle;

	@Nullable
	@Override
	public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container,
			@Nullable Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.activity_flightquery,null);
		initView(view);
		// The adapter uses the activity's fragment manager rather than this fragment's child
		// manager.
		FlightQueryFragmentAdapter adapter = new FlightQueryFragmentAdapter(getActivity().getSupportFragmentManager());
		viewPager.setAdapter(adapter);
		addListener();
		// With only two pages, a limit of 2 keeps both alive instead of rebuilding the hidden one.
		viewPager.setOffscreenPageLimit(2);
		return view;
	}

	private void addListener() {

		viewPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() { // 滑动时切换

			@Override
			public void onPageScrollStateChanged(int arg0) {
			}

			@Override
			public void onPageScrolled(int arg0, float arg1, int arg2) {
			}

			@Override
			public void onPageSelected(int arg0) {
				// setChecked does not fire the buttons' click listener, so syncing here does not
				// move the pager again.
				switch (arg0) { // 根据位置选定下方菜单
					case TAB_page1:
						flightRadioButton.setChecked(true);
						break;
					case TAB_page2:
						cityRadioButton.setChecked(true);
						break;
				}
			}
		});

	}

	private void initView(View view) {

		flightRadioButton = (RadioButton) view.findViewById(R.id.rb_flightquery_flight);
		cityRadioButton = (RadioButton) view.findViewById(R.id.rb_flightquery_city);
		viewPager = (ViewPager) view.findViewById(R.id.vp_flightquery);

		// 给切换的标签添加监听事件
		flightRadioButton.setOnClickListener(new MyOnClickListener());
		cityRadioButton.setOnClickListener(new MyOnClickListener());

		// 标题栏
		mTitle = (TitleLayout)view.findViewById(R.id.tl_title_query);
		mTitle.setTitle(getString(R.string.flightquery_title));
		mTitle.setRightBtnGone(View.VISIBLE);
		mTitle.setGone();
		// Opens FlightMyFocuseListActivity from the title bar.
		mTitle.setRightBtnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {

				startActivity(new Intent(getActivity(), FlightMyFocuseListActivity.class));
			}
		});
	}

	/**
	 * Maps each radio button's id to its page; clicks from any other view id are ignored.
	 */
	class MyOnClickListener implements View.OnClickListener {
		@Override
		public void onClick(View v) {
			switch (v.getId()) {
				case R.id.rb_flightquery_flight: // 航班页面
					viewPager.setCurrentItem(TAB_page1);
					break;
				case R.id.rb_flightquery_city: // 城市页面
					viewPager.setCurrentItem(TAB_page2);
					break;

			}
		}
	}
}
