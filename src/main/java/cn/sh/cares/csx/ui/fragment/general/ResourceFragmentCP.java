package cn.sh.cares.csx.ui.fragment.general;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.BindView;
import butterknife.ButterKnife;

import cn.sh.cares.csx.R;
import cn.sh.cares.csx.adapter.GeneralAdapter;
import cn.sh.cares.csx.utils.DataConfig;
import cn.sh.cares.csx.utils.JsonUtil;
import cn.sh.cares.csx.utils.ShareUtil;
import cn.sh.cares.csx.volley.request.HttpClientRequest;

import com.android.volley.Response;
import com.android.volley.VolleyError;

import java.util.ArrayList;
import java.util.List;

/**
 * Holds a ViewPager whose only page is a ResourceFragment. The pager is built only after the
 * pass-data request has answered or failed.
 */
public class ResourceFragmentCP extends Fragment {
    private Context mContext;
    private Handler mHandler;
    @BindView(R.id.vp_seat)
    ViewPager viewPager;
    public GeneralAdapter adapter;
    private ResourceFragment parentFragment;

    //Fragment将要加载的子Fragment
    public List<Fragment> list;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_now, null);
        ButterKnife.bind(this, view);
        mContext = getActivity();
        initHandler();
        // The request starts before the view is returned. The pager is filled later, when the
        // handler gets message 0.
        getResourceFragmentData();
        return view;
    }

    private void initHandler() {
        // A Handler created without a Looper binds to the creating thread. It is created here on
        // the main thread, so showData always runs there.
        mHandler = new Handler() {
            @Override
            public void handleMessage(Message msg) {
                // Only message 0 builds the pager. Any other message is ignored.
                if (msg.what == 0) {
                    showData();
                }
            }
        };
    }

    @Override
    public void onDestroyView() {

        super.onDestroyView();
    }

    /**
     * 展示数据
     */
    public void showData() {
        // The answer may come after the fragment has left its activity.
        if (getActivity() == null) {
            return;
        }
        initViewPager();
    }

    /**
     * The ResourceFragment is made once: the pager finds its page again by tag, so a new instance
     * would never be attached. The list is reused but cleared first, so the pager always holds
     * exactly one page.
     */
    private void initViewPager() {
        if (parentFragment == null) {
            parentFragment = new ResourceFragment();
        }
        if (list == null) {
            list = new ArrayList<Fragment>();
        } else {
            list.clear();
        }
        list.add(parentFragment);
        adapter = new GeneralAdapter(getChildFragmentManager(), list);
        viewPager.setAdapter(adapter);
        viewPager.setCurrentItem(0);
        viewPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            }

            @Override
            public void onPageSelected(int position) {
            }

            @Override
            public void onPageScrollStateChanged(int state) {
            }
        });
    }


    /**
     * 请求过检（保障资源分析：过检情况）图表数据接口函数
     */
    private void getResourceFragmentData() {
        String url = ShareUtil.getInterntLine() + "/wacs/airportnormalreport/queryPassData";
        HttpClientRequest.getInstance(mContext).getVolleyData(new HttpClientRequest.SuccessListener() {
            @Override
            public void onSuccess(Object object) {
                // A parse failure is printed and swallowed, and DataConfig.resourceDetail keeps
                // its earlier value. Message 0 is still sent, so the pager is built either way,
                // as it is when the request fails.
                try {
                    DataConfig.resourceDetail = JsonUtil.getResourceDetail(object.toString());
                } catch (Exception e1) {
                    e1.printStackTrace();
                }
                mHandler.sendEmptyMessage(0);
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError volleyError) {
                mHandler.sendEmptyMessage(0);
            }
        }, "ResourceFragment", url);
    }
}
