/*
 * Supplies a FlightNumFragment at tab 0 and a CityNameFragment at tab 1, and can make the pager
 * rebuild its held pages when notifyDataSetChanged is called.
 */
package cn.sh.cares.csx.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import cn.sh.cares.csx.ui.fragment.fligthquery.CityNameFragment;
import cn.sh.cares.csx.ui.fragment.fligthquery.FlightNumFragment;

public class FlightQueryFragmentAdapter extends FragmentPagerAdapter {

    public static final int TAB_COUNT = 2;
    private int mChildCount = 0;

    /**
     * 刷新时让已有页面全部重新创建
     */
    @Override
    public void notifyDataSetChanged() {
        // Arms a countdown equal to the page count before the pager asks each held page for its
        // position.
        mChildCount = getCount();
        super.notifyDataSetChanged();
    }

    @Override
    public int getItemPosition(Object object) {
        // While the countdown lasts, each query answers POSITION_NONE, so the pager drops and
        // re-instantiates that page. With two tabs, the first two queries after a refresh do so,
        // and later ones fall back to the default answer.
        if (mChildCount > 0) {
            mChildCount--;
            return POSITION_NONE;
        }
        return super.getItemPosition(object);
    }

    public FlightQueryFragmentAdapter(FragmentManager fm) {
        super(fm);
    }

    @Override
    public Fragment getItem(int position) {
        switch (position) {
            case 0: {
                return new FlightNumFragment();
            }
            case 1: {
                return new CityNameFragment();
            }
            default:
                return null;
        }
    }

    @Override
    public int getCount() {
        return TAB_COUNT;
    }
}
