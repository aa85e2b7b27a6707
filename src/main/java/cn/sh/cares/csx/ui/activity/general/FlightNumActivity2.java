/*
 * Shows a two-page ViewPager, with a flight-count fragment at index 0 and a person-count fragment
 * at index 1, under a fixed title, with two TextView labels acting as tabs. Swiping fires
 * onPageSelected and tapping a label fires TextViewClickEvent, and both routes end in
 * flightIsChecked or persionIsChecked. Each of those restyles both labels and moves the pager, so
 * the highlighted label and the visible page stay in step. The views must be bound before
 * initViewPager and addListener run, because both use the bound fields.
 */
package cn.sh.cares.csx.ui.activity.general;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import cn.sh.cares.csx.R;
import cn.sh.cares.csx.adapter.GeneralAdapter;
import cn.sh.cares.csx.ui.BaseActivity;
import cn.sh.cares.csx.ui.TitleLayout;
import cn.sh.cares.csx.ui.fragment.flightnum.Flightnum_flight;
import cn.sh.cares.csx.ui.fragment.flightnum.Flightnum_persion;

import java.util.ArrayList;
import java.util.List;

public class FlightNumActivity2 extends BaseActivity {
    @BindView(R.id.tl_title_flightnum)
    TitleLayout tlTitleFlightnum;
    private Flightnum_flight flightnum_flight;
    private Flightnum_persion flightnum_persion;
    @BindView(R.id.tv_flightnum_flight)
    TextView tv_flightnum_flight;
    @BindView(R.id.tv_flightnum_persion)
    TextView tv_flightnum_persion;
    @BindView(R.id.vp_flightnum)
    ViewPager viewPager;
    private List<Fragment> list;
    public GeneralAdapter adapter;


    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_flightnum2);
        ButterKnife.bind(this);
        tlTitleFlightnum.setTitle("高峰小时架次人数");
        // Any exception in setup is only printed, so the screen can stay open with its pager or
        // its label listeners unset.
        try {
            initViewPager();
            addListener();
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    private void initViewPager() throws Exception {
        flightnum_flight = new Flightnum_flight();
        flightnum_persion = new Flightnum_persion();
        // The first call creates the list; a later call empties it first, so the pager never holds
        // duplicate fragments.
        if (list == null) {
            list = new ArrayList<>();
        } else {
            list.clear();
        }
        // Insertion order fixes the page indices (flight is 0, persion is 1) that onPageSelected
        // and the two helper methods rely on.
        list.add(flightnum_flight);
        list.add(flightnum_persion);
        adapter = new GeneralAdapter(getSupportFragmentManager(), list);
        viewPager.setAdapter(adapter);
        viewPager.setCurrentItem(0);
        // The page listener is attached only after this call, so the first page never reports a
        // selection and the labels must be styled here by hand.
        flightIsChecked();
        viewPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                // Any index other than 0 counts as the persion page, which holds only while the
                // adapter has exactly two fragments.
                if (position == 0) {
                    flightIsChecked();
                } else {
                    persionIsChecked();
                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
    }

    private void addListener() {
        // Each label gets its own listener instance, and the handler tells them apart by view id,
        // not by instance.
        tv_flightnum_flight.setOnClickListener(new TextViewClickEvent());
        tv_flightnum_persion.setOnClickListener(new TextViewClickEvent());
    }

    private void flightIsChecked() {
        tv_flightnum_flight.setBackgroundResource(R.drawable.icon_left_check);
        tv_flightnum_flight.setTextColor(getResources().getColor(R.color.delay_check_text));
        tv_flightnum_persion.setBackgroundResource(R.drawable.icon_right_uncheck);
        tv_flightnum_persion.setTextColor(getResources().getColor(R.color.colorLighttext));
        // A swipe also reaches this line through onPageSelected, after the pager has already moved
        // to that page.
        viewPager.setCurrentItem(0);
    }

    private void persionIsChecked() {
        tv_flightnum_flight.setBackgroundResource(R.drawable.icon_left_uncheck);
        tv_flightnum_flight.setTextColor(getResources().getColor(R.color.colorLighttext));
        tv_flightnum_persion.setBackgroundResource(R.drawable.icon_right_check);
        tv_flightnum_persion.setTextColor(getResources().getColor(R.color.delay_check_text));
        viewPager.setCurrentItem(1);
    }

    /**
     * Maps a tap on either label to its page; a view with any other id is ignored.
     */
    class TextViewClickEvent implements View.OnClickListener {
        @Override
        public void onClick(View v) {
            switch (v.getId()) {
                case R.id.tv_flightnum_flight:
                    flightIsChecked();
                    break;
                case R.id.tv_flightnum_persion:
                    persionIsChecked();
                    break;
                default:
                    break;
            }
        }
    }
}
