/*
 * Serves the three tabs of a production pager: position 0 is the flight fragment, position 1 the
 * traveller fragment and position 2 the cargo fragment. instantiateItem swaps a cached fragment
 * for a fresh one when that tab's update flag is set. getItemPosition reports POSITION_NONE so
 * that notifyDataSetChanged makes the pager rebuild its pages.
 */
package cn.sh.cares.csx.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.app.FragmentTransaction;
import android.view.ViewGroup;

import cn.sh.cares.csx.ui.fragment.production.CargoProductionFragment;
import cn.sh.cares.csx.ui.fragment.production.FlightProductionFragment;
import cn.sh.cares.csx.ui.fragment.production.TravellerProductionFragment;

public class ProductionFragmentAdapter extends FragmentPagerAdapter {
    public static final int TAB_COUNT = 3;
    /**
     * One flag per tab, all false at first; each is cleared again right after its fragment is
     * replaced.
     */
    boolean[] fragmentsUpdateFlag = { false, false, false };
    FragmentManager fm;

    public ProductionFragmentAdapter(FragmentManager fm) {
        super(fm);
        this.fm = fm;
    }

    @Override
    public Fragment getItem(int position) {
        switch (position) {
            case 0:
                return new FlightProductionFragment();
            case 1:
                return new TravellerProductionFragment();
            case 2:
                return new CargoProductionFragment();
        }
        // Positions outside 0 to 2 return null; getCount keeps the pager within that range.
        return null;
    }

    @Override
    public int getCount() {
        return TAB_COUNT;
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        // The superclass returns a fragment already held by the FragmentManager under this
        // position's tag, or creates one through getItem.
        Fragment fragment = (Fragment) super.instantiateItem(container, position);
        // The old tag is reused for the replacement so the superclass finds it the next time it
        // looks this position up.
        String fragmentTag = fragment.getTag();
        // The modulo keeps the index inside the flag array for any position.
        if (fragmentsUpdateFlag[position % fragmentsUpdateFlag.length]) {
            FragmentTransaction ft = fm.beginTransaction();
            ft.remove(fragment);
            fragment = getItem(position);
            ft.add(container.getId(), fragment, fragmentTag);
            ft.attach(fragment);
            ft.commit();
            fragmentsUpdateFlag[position % fragmentsUpdateFlag.length] = false;
        }
        return fragment;
    }

    @Override
    public int getItemPosition(Object object) {
        // With POSITION_NONE, every notifyDataSetChanged makes the pager destroy and
        // re-instantiate each page, which lets instantiateItem run again.
        return POSITION_NONE;
    }
}
