/*
 * Shows passenger production targets in a two-page swipe view with two indicator dots, and loads
 * the month and year passenger targets over HTTP when the view is created. onCreateView launches
 * both requests, then creates the pager and adapter, collects the dot images and finally hooks up
 * the page listener, which relies on all of them. Replies of the expected type are kept in static
 * DataConfig fields and make the adapter rebuild its pages; failures only produce a toast.
 */
package cn.sh.cares.csx.ui.fragment.production;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.Toast;

import cn.sh.cares.csx.R;
import cn.sh.cares.csx.adapter.production.TravellerPAdapter;
import cn.sh.cares.csx.utils.DataConfig;
import cn.sh.cares.csx.utils.ShareUtil;
import cn.sh.cares.csx.vo.target.MonthTarget;
import cn.sh.cares.csx.vo.target.YearTarget;
import cn.sh.cares.csx.volley.request.HttpClientRequest;

import com.android.volley.Response;
import com.android.volley.VolleyError;

public class TravellerProductionFragment extends Fragment {
    private ViewPager viewPager;
    /**
     * Ids of the indicator dots ordered like the pages, so position i in this array is the dot for
     * page i.
     */
    private int[] dots = {R.id.dots_p_traveller_one, R.id.dots_p_traveller_two};
    private ImageView[] imageViews;

    /**
     * Null until initFragments runs; the reply listeners guard against that because the requests
     * start earlier.
     */
    private TravellerPAdapter adapter;
    public static final int TAB_PAGE_1 = 0;
    public static final int TAB_PAGE_2 = 1;


    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {


        View view = inflater.inflate(R.layout.fragment_p_traveller, null);
        // Requests go out before the pager is set up; a reply handled while adapter is null is
        // stored without a rebuild.
        getTravelByMonth();
        getTravelByYear();
        initFragments(view);
        initDots(view);
        // Needs to follow initFragments and initDots, as the listener dereferences viewPager,
        // adapter and imageViews.
        dotsSelectEvent();
        viewPager.setOffscreenPageLimit(0);
        return view;
    }

    private void dotsSelectEvent() {
        viewPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int i, float v, int i1) {

            }

            // Gets the index of the page just selected, rebuilds the pages and redraws all dots.
            @Override
            public void onPageSelected(int i) {
                //这里要重新加载数据
                adapter.notifyDataSetChanged();
                viewPager.setCurrentItem(i);
                // Exactly the dot equal to the page index is set to home_dots_pass, the others to
                // home_dots; for example, page 1 lights dot 1 and dims dot 0.
                for (int ii = 0; ii < dots.length; ii++) {
                    if (i == ii) {
                        imageViews[ii].setImageResource(R.drawable.home_dots_pass);
                    } else {
                        imageViews[ii].setImageResource(R.drawable.home_dots);
                    }
                }
            }

            @Override
            public void onPageScrollStateChanged(int i) {

            }
        });
    }

    //小圆点 轨迹
    private void initDots(View view) {
        // Built from dots and filled index by index, keeping imageViews[i] aligned with dots[i].
        imageViews = new ImageView[dots.length];
        for (int i = 0; i < dots.length; i++) {
            ImageView imageView = view.findViewById(dots[i]);
            imageViews[i] = imageView;
        }
    }

    /**
     * 初始化Fragment
     */
    private void initFragments(View view) {
        viewPager = (ViewPager) view.findViewById(R.id.vp_production_traveller);
        // The child fragment manager binds the page fragments to this fragment's lifecycle.
        adapter = new TravellerPAdapter(getChildFragmentManager());
        viewPager.setAdapter(adapter);
        viewPager.setCurrentItem(0);
    }

    private void getTravelByMonth() {
        // The month target has its own path; getTravelByYear asks for the year target.
        String URL = ShareUtil.getInterntLine() + "/ov/target/traveller/month";
        // The last argument gives the expected reply class, which onResponse verifies with
        // instanceof before storing.
        HttpClientRequest.getInstance(getContext())
                .getVolleyDataByClazz(
                        new Response.Listener() {
                            @Override
                            public void onResponse(Object response) {

                                // Only a MonthTarget is stored. Any other type, or a failure
                                // (onFail only shows a notice), leaves DataConfig.travelMonth at its previous
                                // value.
                                if (response instanceof MonthTarget) {
                                    DataConfig.travelMonth = new MonthTarget();
                                    DataConfig.travelMonth = (MonthTarget) response;
                                    // 页面在回复之前已建好：重建一次，让它们读到刚到的指标
                                    if (adapter != null) adapter.notifyDataSetChanged();
                                }
                            }
                        },
                        new HttpClientRequest.FailListener() {
                            @Override
                            public void onFail(VolleyError volleyError) {
                                // The failure may arrive once the fragment is detached; with a
                                // null getContext() the toast is skipped.
                                if (getContext() != null) {
                                    Toast.makeText(getContext(), "月度旅客指标获取失败", Toast.LENGTH_SHORT).show();
                                }
                            }
                        },
                        "getTravelByMonth", URL, MonthTarget.class
                );

    }

    /**
     * Mirrors getTravelByMonth for the year path: only a YearTarget reply replaces
     * DataConfig.travelYear, and any other reply or a failure keeps the earlier value.
     */
    private void getTravelByYear() {
        String URL = ShareUtil.getInterntLine() + "/ov/target/traveller/year";
        HttpClientRequest.getInstance(getContext())
                .getVolleyDataByClazz(
                        new Response.Listener() {
                            @Override
                            public void onResponse(Object response) {

                                if (response instanceof YearTarget) {
                                    DataConfig.travelYear = new YearTarget();
                                    DataConfig.travelYear = (YearTarget) response;
                                    // 页面在回复之前已建好：重建一次，让它们读到刚到的指标
                                    if (adapter != null) adapter.notifyDataSetChanged();
                                }
                            }
                        },
                        new HttpClientRequest.FailListener() {
                            @Override
                            public void onFail(VolleyError volleyError) {
                                if (getContext() != null) {
                                    Toast.makeText(getContext(), "年度旅客指标获取失败", Toast.LENGTH_SHORT).show();
                                }
                            }
                        },
                        "getTravelByYear", URL, YearTarget.class
                );

    }
}
