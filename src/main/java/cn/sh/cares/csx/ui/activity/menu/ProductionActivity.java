/*
 * Keeps three radio buttons and a pager in step. Clicking a button moves the pager to its page,
 * and selecting a page checks its button. The TAB constants give the page indexes that both
 * directions share, and ButterKnife binding in onCreate must happen before the listeners are
 * attached to the bound views.
 */
package cn.sh.cares.csx.ui.activity.menu;

import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.RadioButton;

import butterknife.BindView;
import butterknife.ButterKnife;

import cn.sh.cares.csx.R;
import cn.sh.cares.csx.adapter.ProductionFragmentAdapter;
import cn.sh.cares.csx.ui.TitleLayout;

public class ProductionActivity extends FragmentActivity {

    @BindView(R.id.rb_production_flight)
    RadioButton flightButton;
    @BindView(R.id.rb_production_traveller)
    RadioButton travButton;
    @BindView(R.id.rb_production_cargo)
    RadioButton cargoButton;
    @BindView(R.id.vp_production)
    ViewPager viewPager;
    @BindView(R.id.tl_title_pro)
    TitleLayout mTitle;
    /**
     * Page indexes shared by the click listener and the page-change listener: flight is 0,
     * traveller is 1, cargo is 2.
     */
    public static final int TAB_page1 = 0;
    public static final int TAB_page2 = 1;
    public static final int TAB_page3 = 2;

    private ProductionFragmentAdapter adapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.fragment_production);
        ButterKnife.bind(this);
        mTitle.setTitle("生产指标");
        adapter = new ProductionFragmentAdapter(
                this.getSupportFragmentManager());
        viewPager.setAdapter(adapter);
        initListener();
        addListener();

        // Keeps up to two pages on each side of the current one alive, so moving between the three
        // tabs does not rebuild their fragments.
        viewPager.setOffscreenPageLimit(2);

    }

    private void addListener() {
        // Replaces any page-change listener that is already set instead of adding another one.
        viewPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset,
                                       int positionOffsetPixels) {
            }

            @Override
            public void onPageSelected(int position) {
                // Asks the adapter to refresh its pages every time a page is selected.
                adapter.notifyDataSetChanged();
                viewPager.setCurrentItem(position);
                // Checking the matching button keeps the radio group in line with pages that are
                // changed by code or by swiping.
                switch (position) {
                    case TAB_page1:
                        flightButton.setChecked(true);
                        break;
                    case TAB_page2:
                        travButton.setChecked(true);
                        break;
                    case TAB_page3:
                        cargoButton.setChecked(true);
                        break;
                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {
            }
        });
    }


    private void initListener() {
        // Each button gets its own listener instance. The instances behave the same because they
        // dispatch on the clicked view's id.
        flightButton.setOnClickListener(new MyOnClickListener());
        travButton.setOnClickListener(new MyOnClickListener());
        cargoButton.setOnClickListener(new MyOnClickListener());
    }

    /**
     * Maps each button id to its page constant. Clicks on any other view are ignored.
     */
    class MyOnClickListener implements View.OnClickListener {

        @Override
        public void onClick(View v) {
            switch (v.getId()) {
                case R.id.rb_production_flight:
                    viewPager.setCurrentItem(TAB_page1);
                    break;
                case R.id.rb_production_traveller:
                    viewPager.setCurrentItem(TAB_page2);
                    break;
                case R.id.rb_production_cargo:
                    viewPager.setCurrentItem(TAB_page3);
                    break;
            }

        }

    }

}
