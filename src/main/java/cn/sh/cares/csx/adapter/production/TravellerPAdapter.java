package cn.sh.cares.csx.adapter.production;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import cn.sh.cares.csx.ui.fragment.production.ym.TravellerMonthFragment;
import cn.sh.cares.csx.ui.fragment.production.ym.TravellerYearFragment;

/**
 * Gives a two-tab pager a traveller year page at position 0 and a month page at position 1, making
 * a new fragment each time getItem is called. notifyDataSetChanged sets a countdown to the tab
 * count before passing the notice on. getItemPosition returns POSITION_NONE and decrements while
 * that countdown is positive, which makes the pager instantiate both current pages again after
 * each refresh.
 */
public class TravellerPAdapter extends FragmentPagerAdapter {

    public static final int TAB_COUNT = 2;
    /**
     * Remaining pages to mark as POSITION_NONE since the last refresh; at zero, the default
     * position answer applies.
     */
    private int mChildCount = 0;

    public TravellerPAdapter(FragmentManager fragmentManager) {
        super(fragmentManager);
    }

    @Override
    public void notifyDataSetChanged() {
        // Must precede super, since super triggers the getItemPosition calls that count this down.
        mChildCount = getCount();
        super.notifyDataSetChanged();
    }


    @Override
    public int getItemPosition(Object object) {

        // Force each page to be rebuilt once after notifyDataSetChanged()
        if (mChildCount > 0) {
            mChildCount--;
            return POSITION_NONE;
        }
        return super.getItemPosition(object);
    }


    @Override
    public Fragment getItem(int position) {
        switch (position) {

            case 0:
                return new TravellerYearFragment();
            case 1:
                return new TravellerMonthFragment();

            default:
                // Not reached while getCount stays at 2.
                return null;

        }
    }

    @Override
    public int getCount() {
        return TAB_COUNT;
    }

}
