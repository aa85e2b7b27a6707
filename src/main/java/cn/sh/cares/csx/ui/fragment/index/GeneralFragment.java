/*
 * Shows a tabbed pager whose pages depend on which of four permission codes the user holds, and
 * refreshes a page's data when that page is selected. onCreateView binds the views, then setPsm
 * folds the four permission checks into one pmsStatus number, then showData builds the page list
 * and wires it to the ViewPager and TabLayout. Pages are always added in the same relative order,
 * skipping any that are not permitted, so a given position can hold different page types. The
 * page-change listener reads pmsStatus together with the selected position to work out which
 * fragment type sits there and calls that fragment's showData.
 */
package cn.sh.cares.csx.ui.fragment.index;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.BindView;
import butterknife.ButterKnife;

import cn.sh.cares.csx.R;
import cn.sh.cares.csx.adapter.MyTabFragmentPagerAdapter;
import cn.sh.cares.csx.ui.fragment.general.AllFragment;
import cn.sh.cares.csx.ui.fragment.general.FlightFragment;
import cn.sh.cares.csx.ui.fragment.general.ResourceFragmentCP;
import cn.sh.cares.csx.ui.fragment.general.TravelFragment;
import cn.sh.cares.csx.utils.Powers;

import java.util.ArrayList;
import java.util.List;

public class GeneralFragment extends Fragment {
    @BindView(R.id.vp_general)
    ViewPager viewPager;
    @BindView(R.id.tab_main)
    TabLayout mTabLayout;

    /**
     * Shared with the page-change listener, whose update helpers look up the page fragment at a
     * position through this adapter.
     */
    public MyTabFragmentPagerAdapter mMyTabFragmentPagerAdapter;
    /**
     * Rebuilt on every showData call, in the order AllFragment, FlightFragment, TravelFragment,
     * ResourceFragmentCP, each present only if its permission holds; list index equals pager
     * position.
     */
    public List<Fragment> fragments;

    private TabLayout.Tab one;
    private TabLayout.Tab two;
    private TabLayout.Tab three;
    private TabLayout.Tab four;

    /**
     * Set only by setPsm, to a value from 0 to 14; if none of the four permissions holds, no
     * branch matches and the field keeps its previous value, which is the int default 0 on a fresh
     * instance.
     */
    int pmsStatus;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {

        View view = inflater.inflate(R.layout.fragment_general, null);

        // Binding must come before showData, which uses viewPager and mTabLayout straight away.
        ButterKnife.bind(this, view);

        // Computed before the listener is attached in showData, so any page selection sees a
        // status that matches the page list built from the same permission checks.
        setPsm();

        showData();

        return view;

    }

    // Encodes the combination of tab permissions, used to tell which fragment sits at each page position
    private void setPsm() {
        // These four codes and their order match the checks in showData, so each pmsStatus value
        // corresponds to exactly one page layout.
        boolean hasCsPower = Powers.isPower(10100000L);
        boolean hasFltPower = Powers.isPower(10200000L);
        boolean hasTravelPower = Powers.isPower(10300000L);
        boolean hasResPower = Powers.isPower(10400000L);
        // Each branch is one of the fifteen non-empty permission combinations; for example holding
        // only the first and fourth permissions gives 14, and showData then builds the pages
        // [AllFragment, ResourceFragmentCP].
        if (hasCsPower && hasFltPower && hasTravelPower && hasResPower) {
            pmsStatus = 0;
        } else if (hasCsPower && hasFltPower && hasTravelPower && !hasResPower) {
            pmsStatus = 1;
        } else if (hasCsPower && hasFltPower && !hasTravelPower && hasResPower) {
            pmsStatus = 2;
        } else if (hasCsPower && hasFltPower && !hasTravelPower && !hasResPower) {
            pmsStatus = 3;
        } else if (hasCsPower && !hasFltPower && hasTravelPower && hasResPower) {
            pmsStatus = 4;
        } else if (hasCsPower && !hasFltPower && hasTravelPower && !hasResPower) {
            pmsStatus = 5;
        } else if (hasCsPower && !hasFltPower && !hasTravelPower && !hasResPower) {
            pmsStatus = 6;
        } else if (hasCsPower && !hasFltPower && !hasTravelPower && hasResPower) {
            pmsStatus = 14;
        } else if (!hasCsPower && hasFltPower && hasTravelPower && hasResPower) {
            pmsStatus = 7;
        } else if (!hasCsPower && hasFltPower && hasTravelPower && !hasResPower) {
            pmsStatus = 8;
        } else if (!hasCsPower && hasFltPower && !hasTravelPower && hasResPower) {
            pmsStatus = 9;
        } else if (!hasCsPower && hasFltPower && !hasTravelPower && !hasResPower) {
            pmsStatus = 10;
        } else if (!hasCsPower && !hasFltPower && hasTravelPower && hasResPower) {
            pmsStatus = 11;
        } else if (!hasCsPower && !hasFltPower && hasTravelPower && !hasResPower) {
            pmsStatus = 12;
        } else if (!hasCsPower && !hasFltPower && !hasTravelPower && hasResPower) {
            pmsStatus = 13;
        }
    }

    public void showData() {
        fragments = new ArrayList<>();
        // Each check appends at most one page, so the list has between zero and four entries and
        // skipped pages shift later ones to lower positions.
        if (Powers.isPower(10100000L)) {
            fragments.add(new AllFragment());
        }
        if (Powers.isPower(10200000L)) {
            fragments.add(new FlightFragment());
        }
        if (Powers.isPower(10300000L)) {
            fragments.add(new TravelFragment());
        }
        if (Powers.isPower(10400000L)) {
            fragments.add(new ResourceFragmentCP());
        }

        mMyTabFragmentPagerAdapter = new MyTabFragmentPagerAdapter(getActivity(), getChildFragmentManager(), fragments);

        // A limit equal to the page count keeps every page fragment created and retained, so
        // switching tabs does not destroy pages whose showData is called later.
        viewPager.setOffscreenPageLimit(fragments.size());

        viewPager.setAdapter(mMyTabFragmentPagerAdapter);

        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                // The outer switch picks the position and the inner switch uses pmsStatus to know
                // which type occupies it; for example with status 9 (flight and resource
                // permissions) the list is [FlightFragment, ResourceFragmentCP], so position 0
                // calls updateFltUI and position 1 calls updateResUI.
                switch (position) {
                    case 0:
                        // At position 0 the type is the first permitted page: AllFragment whenever
                        // the first permission holds (statuses 0 to 6 and 14), otherwise
                        // FlightFragment, TravelFragment or ResourceFragmentCP in that priority.
                        switch (pmsStatus) {
                            case 0:
                                updateAllUI(position);
                                break;
                            case 1:
                                updateAllUI(position);
                                break;
                            case 2:
                                updateAllUI(position);
                                break;
                            case 3:
                                updateAllUI(position);
                                break;
                            case 4:
                                updateAllUI(position);
                                break;
                            case 5:
                                updateAllUI(position);
                                break;
                            case 6:
                                updateAllUI(position);
                                break;
                            case 7:
                                updateFltUI(position);
                                break;
                            case 8:
                                updateFltUI(position);
                                break;
                            case 9:
                                updateFltUI(position);
                                break;
                            case 10:
                                updateFltUI(position);
                                break;
                            case 11:
                                updateTravelUI(position);
                                break;
                            case 12:
                                updateTravelUI(position);
                                break;
                            case 13:
                                updateResUI(position);
                                break;
                            case 14:
                                updateAllUI(position);
                                break;
                        }
                        break;
                    case 1:
                        // Only statuses with at least two pages are listed; the others have no
                        // page at position 1, so a missing case does nothing.
                        switch (pmsStatus) {
                            case 0:
                                updateFltUI(position);
                                break;
                            case 1:
                                updateFltUI(position);
                                break;
                            case 2:
                                updateFltUI(position);
                                break;
                            case 3:
                                updateFltUI(position);
                                break;
                            case 4:
                                updateTravelUI(position);
                                break;
                            case 5:
                                updateTravelUI(position);
                                break;
                            case 7:
                                updateTravelUI(position);
                                break;
                            case 8:
                                updateTravelUI(position);
                                break;
                            case 9:
                                updateResUI(position);
                                break;
                            case 11:
                                updateResUI(position);
                                break;
                            case 14:
                                updateResUI(position);
                                break;
                        }
                        break;
                    case 2:
                        // Position 2 exists only for the five statuses with three or more pages;
                        // for example status 4 (first, third and fourth permissions) gives
                        // [AllFragment, TravelFragment, ResourceFragmentCP], so position 2 is the
                        // resource page.
                        switch (pmsStatus) {
                            case 0:
                                updateTravelUI(position);
                                break;
                            case 1:
                                updateTravelUI(position);
                                break;
                            case 2:
                                updateResUI(position);
                                break;
                            case 4:
                                updateResUI(position);
                                break;
                            case 7:
                                updateResUI(position);
                                break;
                        }
                        break;
                    case 3:
                        // Only status 0, with all four pages, has a page at position 3, and it is
                        // always ResourceFragmentCP.
                        switch (pmsStatus) {
                            case 0:
                                updateResUI(position);
                                break;
                        }
                        break;
                }

            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }

            // Each helper casts the adapter's item at the position to the type the switch chose
            // and asks it to reload; any exception, such as a cast that does not match the page,
            // is caught and ignored, so the page just keeps its current data.
            private void updateAllUI(int position) {
                try {
                    AllFragment f1 = (AllFragment) mMyTabFragmentPagerAdapter.getItem(position);
                    f1.showData();
                } catch (Exception e) {

                }
            }

            private void updateFltUI(int position) {
                try {
                    FlightFragment f1 = (FlightFragment) mMyTabFragmentPagerAdapter.getItem(position);
                    f1.showData();
                } catch (Exception e) {

                }
            }

            private void updateTravelUI(int position) {
                try {
                    TravelFragment f1 = (TravelFragment) mMyTabFragmentPagerAdapter.getItem(position);
                    f1.showData();
                } catch (Exception e) {

                }
            }

            private void updateResUI(int position) {
                try {
                    ResourceFragmentCP f1 = (ResourceFragmentCP) mMyTabFragmentPagerAdapter.getItem(position);
                    f1.showData();
                } catch (Exception e) {

                }
            }
        });

        // Creates one tab per adapter page, so the tab count equals fragments.size() and must
        // happen after the adapter is set.
        mTabLayout.setupWithViewPager(viewPager);

        mTabLayout.setSelectedTabIndicatorColor(getResources().getColor(R.color.colorPointtext));

        // Keeps references to the created tabs by position; only as many fields are filled as
        // there are pages, and with zero pages none are set.
        if (fragments.size() == 1) {
            one = mTabLayout.getTabAt(0);

        } else if (fragments.size() == 2) {
            one = mTabLayout.getTabAt(0);
            two = mTabLayout.getTabAt(1);
        } else if (fragments.size() == 3) {
            one = mTabLayout.getTabAt(0);
            two = mTabLayout.getTabAt(1);
            three = mTabLayout.getTabAt(2);
        } else if (fragments.size() == 4) {
            one = mTabLayout.getTabAt(0);
            two = mTabLayout.getTabAt(1);
            three = mTabLayout.getTabAt(2);
            four = mTabLayout.getTabAt(3);
        }
    }
}
