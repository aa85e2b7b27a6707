/*
 * Backs a three-tab pager with flight, traveller and cargo production pages. getItemPosition
 * always answers POSITION_NONE, so every notifyDataSetChanged makes the pager drop and
 * re-instantiate all current pages. instantiateItem takes the fragment that super returns for a
 * position. When that position's flag in fragmentsUpdateFlag is set, it swaps that fragment for a
 * new one under the same tag, then clears the flag so the swap happens once.
 */
package cn.sh.cares.csx.adapter.production;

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
     * Kept so instantiateItem can open its own transactions on the same manager super uses.
     */
    FragmentManager fm;
    /**
     * One flag per tab; it is read by position modulo its length, so a position of 3 would share
     * flag 0.
     */
    boolean[] fragmentsUpdateFlag = {false, false, false};

    public ProductionFragmentAdapter(FragmentManager fragmentManager) {
        super(fragmentManager);
        fm = fragmentManager;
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

            default:
                return null;

        }
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {

        // Super returns the fragment already held under this pager's tag for the position, or a
        // new one from getItem.
        Fragment fragment = (Fragment) super.instantiateItem(container, position);
        // Captured before removal so the replacement is added under the same tag, where super will
        // look for it on later instantiation.
        String tag = fragment.getTag();
        if (fragmentsUpdateFlag[position % fragmentsUpdateFlag.length]) {

            // Replace the cached fragment with a fresh instance under the same tag
            FragmentTransaction ft = fm.beginTransaction();
            ft.remove(fragment);
            fragment = getItem(position);
            ft.add(container.getId(), fragment, tag);
            ft.attach(fragment);
            ft.commit();

            // Cleared so later instantiations of this position keep the new fragment instead of
            // replacing it again.
            fragmentsUpdateFlag[position % fragmentsUpdateFlag.length] = false;

        }
        return fragment;

    }


    @Override
    public int getCount() {
        return TAB_COUNT;
    }


    @Override
    public int getItemPosition(Object object) {
        return POSITION_NONE;
    }
}
