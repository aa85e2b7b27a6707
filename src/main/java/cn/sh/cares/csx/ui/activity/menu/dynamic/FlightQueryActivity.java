/*
 * Shows a two-page flight query screen, one page for querying by flight and one by city, with a
 * pair of radio buttons acting as tabs. Tapping a button switches the pager page, and swiping to a
 * page checks its button, so the two stay in step.
 */
package cn.sh.cares.csx.ui.activity.menu.dynamic;

import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.RadioButton;

import cn.sh.cares.csx.R;
import cn.sh.cares.csx.adapter.FlightQueryFragmentAdapter;
import cn.sh.cares.csx.ui.TitleLayout;

public class FlightQueryActivity extends FragmentActivity{
	public static final int TAB_page1 = 0;
	public static final int TAB_page2 = 1;
	private ViewPager viewPager;
	private RadioButton flightRadioButton;
	private RadioButton cityRadioButton;
	private TitleLayout mTitle;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_flightquery);
		initView();
		FlightQueryFragmentAdapter adapter = new FlightQueryFragmentAdapter(getSupportFragmentManager());
		viewPager.setAdapter(adapter);
		addListener();
		// Keeping up to two pages alive on each side means both pages stay loaded, so switching
		// tabs does not rebuild either fragment.
		viewPager.setOffscreenPageLimit(2);
	}

	private void addListener() {
		viewPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
			@Override
			public void onPageSelected(int position) {
				// Positions follow TAB_page1 and TAB_page2; any other position leaves the buttons
				// unchanged.
				switch (position) {
				case TAB_page1:
					flightRadioButton.setChecked(true);
					break;
				case TAB_page2:
					cityRadioButton.setChecked(true);
					break;
				}
			}
			@Override
			public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
			}
			@Override
			public void onPageScrollStateChanged(int state) {
			}
		});
	}
	
	private void initView(){
		flightRadioButton = (RadioButton)findViewById(R.id.rb_flightquery_flight);
		cityRadioButton = (RadioButton)findViewById(R.id.rb_flightquery_city);
		viewPager = (ViewPager)findViewById(R.id.vp_flightquery);
		flightRadioButton.setOnClickListener(new MyOnClickListener());
		cityRadioButton.setOnClickListener(new MyOnClickListener());
		mTitle = (TitleLayout)findViewById(R.id.tl_title_query);
		mTitle.setTitle(getString(R.string.flightquery_title));
	}
	
	class MyOnClickListener implements View.OnClickListener{
		@Override
		public void onClick(View v) {
			// Button ids map to page indices here, mirroring onPageSelected; any other view id
			// does nothing.
			switch (v.getId()) {
			case R.id.rb_flightquery_city:
				viewPager.setCurrentItem(TAB_page2);
				break;
			case R.id.rb_flightquery_flight:
				viewPager.setCurrentItem(TAB_page1);
			}
		}
		
	}
}
