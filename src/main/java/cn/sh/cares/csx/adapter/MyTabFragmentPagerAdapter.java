/*
 * Supplies a ViewPager with a fixed list of fragments and one tab title for each. The constructor
 * walks the list once and picks a string resource by each fragment's runtime class, so titles line
 * up with fragments by index. getItem reads the live list, while getCount and getPageTitle read
 * the title array built at construction.
 */
package cn.sh.cares.csx.adapter;

import android.content.Context;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;

import cn.sh.cares.csx.R;
import cn.sh.cares.csx.ui.fragment.general.AllFragment;
import cn.sh.cares.csx.ui.fragment.general.FlightFragment;
import cn.sh.cares.csx.ui.fragment.general.TravelFragment;

import java.util.List;

public class MyTabFragmentPagerAdapter extends FragmentStatePagerAdapter{

    private List<Fragment> fragments;
    /**
     * Sized and filled only in the constructor, so later changes to the fragments list do not
     * change getCount or the titles.
     */
    private String[] mTitles;

    public MyTabFragmentPagerAdapter(Context context, FragmentManager fm, List<Fragment> getData){
        super(fm);
        this.fragments=getData;
        this.mTitles = new String[fragments.size()];
        for (int i = 0; i < fragments.size(); i++) {
            if (fragments.get(i) instanceof AllFragment){
                this.mTitles[i] = context.getString(R.string.general_all_whole);
            }else if (fragments.get(i) instanceof FlightFragment){
                this.mTitles[i] = context.getString(R.string.general_flight);
            }else if (fragments.get(i) instanceof TravelFragment){
                this.mTitles[i] = context.getString(R.string.general_travel);
            }else {
                this.mTitles[i] = context.getString(R.string.general_seat);
            }
        }
    }

    @Override
    public Fragment getItem(int position) {
        //注意这里的position范围是0 - fragments.size()-1
        return fragments.get(position);
    }

    @Override
    public int getCount() {
        return mTitles.length;
    }

    @Override
    public CharSequence getPageTitle(int position) {
        return mTitles[position];
    }
}
