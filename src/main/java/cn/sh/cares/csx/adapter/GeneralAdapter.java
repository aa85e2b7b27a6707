/*
 * Pages through a caller-supplied list of fragments in list order. The list is held by reference,
 * and a null list gives zero pages.
 */
package cn.sh.cares.csx.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import java.util.List;

/**
 * 通用的Fragment分页适配器：按给定顺序显示列表里的Fragment，getItem返回列表中的同一个实例。
 */
public class GeneralAdapter extends FragmentPagerAdapter {

    private List<Fragment> list;

    public GeneralAdapter(FragmentManager fm, List<Fragment> list) {
        super(fm);
        this.list = list;
    }

    @Override
    public Fragment getItem(int position) {
        // FragmentPagerAdapter calls getItem only when no fragment for this position is already in
        // the FragmentManager. When it does, it gets the very instance stored in the list.
        return list.get(position);
    }

    @Override
    public int getCount() {
        return list == null ? 0 : list.size();
    }
}
