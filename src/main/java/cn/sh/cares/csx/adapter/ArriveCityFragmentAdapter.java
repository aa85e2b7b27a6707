/*
 * Supplies a two-page ViewPager: InlandFragment at position 0 and InternationFragment at position
 * 1. It can also force both pages to be taken down and instantiated again when the city data
 * changes.
 */
package cn.sh.cares.csx.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import cn.sh.cares.csx.ui.fragment.fligthquery.InlandFragment;
import cn.sh.cares.csx.ui.fragment.fligthquery.InternationFragment;

/**
 * 选择城市的两页：国内（InlandFragment）和国际（InternationFragment）
 */
public class ArriveCityFragmentAdapter extends FragmentPagerAdapter {

    public static final int TAB_COUNT = 2;
    /**
     * Countdown of pages that should still be reported as gone. notifyDataSetChanged sets it and
     * getItemPosition uses it up, one per call.
     */
    private int mChildCount = 0;

    public ArriveCityFragmentAdapter(FragmentManager fm) {
        super(fm);
    }

    /**
     * 城市表更新后让两页重新创建，重新读表
     */
    @Override
    public void notifyDataSetChanged() {
        // Arms the countdown with 2 before the pager asks for positions, so both pages answer
        // POSITION_NONE and are instantiated again.
        mChildCount = getCount();
        super.notifyDataSetChanged();
    }

    @Override
    public int getItemPosition(Object object) {
        if (mChildCount > 0) {
            mChildCount--;
            return POSITION_NONE;
        }
        return super.getItemPosition(object);
    }

    @Override
    public Fragment getItem(int position) {
        // Any position other than 0 gives the international page.
        return position == 0 ? new InlandFragment() : new InternationFragment();
    }

    @Override
    public int getCount() {
        return TAB_COUNT;
    }
}
