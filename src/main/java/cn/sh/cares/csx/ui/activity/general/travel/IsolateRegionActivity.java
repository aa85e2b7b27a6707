/*
 * Lists the near and far region figures in two ListViews placed inside a scrolling layout.
 * onCreate binds views, then initData pulls both lists from the launching Intent's extras using
 * the IsolateActivity.NEAR and FAR keys and posts message 0. mHandler answers by giving each
 * ListView an IsolateAdapter and stretching it to its full content height with setListViewHeight.
 */
package cn.sh.cares.csx.ui.activity.general.travel;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.Nullable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListAdapter;
import android.widget.ListView;

import butterknife.BindView;
import butterknife.ButterKnife;

import cn.sh.cares.csx.R;
import cn.sh.cares.csx.adapter.IsolateAdapter;
import cn.sh.cares.csx.ui.BaseActivity;
import cn.sh.cares.csx.ui.TitleLayout;
import cn.sh.cares.csx.vo.general.HourToCount;

import java.util.ArrayList;
import java.util.List;

public class IsolateRegionActivity extends BaseActivity {
    /**
     * These empty starting lists are replaced by whatever initData reads from the extras.
     */
    private List<HourToCount> nearHours = new ArrayList<>();
    private List<HourToCount> farHours = new ArrayList<>();
    @BindView(R.id.tl_title_region)
    TitleLayout mTitle;
    @BindView(R.id.lv_isolateregion_near)
    ListView mRegionNear;
    @BindView(R.id.lv_isolateregion_far)
    ListView mRegionFar;
    private IsolateAdapter mNearAdapter;
    private IsolateAdapter mFarAdapter;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_isolateregion);
        ButterKnife.bind(this);
        mTitle.setTitle(getString(R.string.iso_region));
        initData();
    }

    /**
     * 获取数据
     */
    private void initData() {
        Intent intent = getIntent();
        Bundle bundle = intent.getExtras();
        // Unchecked cast: the extra must have been stored as a Serializable list of HourToCount
        // under the NEAR key.
        nearHours = (List<HourToCount>) bundle.getSerializable(IsolateActivity.NEAR);
        farHours = (List<HourToCount>) bundle.getSerializable(IsolateActivity.FAR);
        // Posting instead of calling initListview directly means the adapters are set when the
        // message is handled, after onCreate has returned.
        mHandler.sendEmptyMessage(0);
    }

    /**
     * 初始化ListView
     */
    private void initListview() {
        mNearAdapter = new IsolateAdapter(nearHours);
        mRegionNear.setAdapter(mNearAdapter);
        IsolateRegionActivity.this.setListViewHeight(mRegionNear);//动态设置listview高度,使scroll生效

        mFarAdapter = new IsolateAdapter(farHours);
        mRegionFar.setAdapter(mFarAdapter);
        IsolateRegionActivity.this.setListViewHeight(mRegionFar);//动态设置listview高度,使scroll生效
    }


    /**
     * 收到消息后，初始化listview
     */
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 0:
                    initListview();
                    break;
            }
        }
    };

    /**
     * 用于解决listview加在scrollview中，只显示一行的问题
     *
     * @param listView
     */
    public void setListViewHeight(ListView listView) {
        // 获取ListView对应的Adapter
        ListAdapter listAdapter = listView.getAdapter();
        // With no adapter the layout params are left as they are.
        if (listAdapter == null) {
            return;
        }
        // Every item is measured once with a fresh view (convertView null) and unspecified size;
        // e.g. 3 rows of 40 px with a 2 px divider give 120 + 2 × 2 = 124 px.
        int totalHeight = 0;
        for (int i = 0; i < listAdapter.getCount(); i++) { // listAdapter.getCount()返回数据项的数目
            View listItem = listAdapter.getView(i, null, listView);
            listItem.measure(0, 0); // 计算子项View 的宽高
            totalHeight += listItem.getMeasuredHeight(); // 统计所有子项的总高度
        }
        ViewGroup.LayoutParams params = listView.getLayoutParams();
        // listView.getDividerHeight()获取子项间分隔符占用的高度
        // params.height最后得到整个ListView完整显示需要的高度
        params.height = totalHeight + (listView.getDividerHeight() * Math.max(0, listAdapter.getCount() - 1));
        listView.setLayoutParams(params);
    }

}
