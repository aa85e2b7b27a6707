/*
 * Shows three intro images in a swipeable pager, with a row of three dots marking the current
 * page, and shows a button to the login screen only on the last page. onCreate decodes each
 * drawable in pics into an ImageView and hands the list to ViewPagerAdapter. Each page change
 * calls setCurDot, which updates the dots and the button's visibility. Tapping the button calls
 * ShareUtil.setFrist, then starts LoginActivity and finishes this screen.
 */
package cn.sh.cares.csx.ui.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import cn.sh.cares.csx.R;
import cn.sh.cares.csx.adapter.ViewPagerAdapter;
import cn.sh.cares.csx.utils.BitmapUtil;
import cn.sh.cares.csx.utils.ShareUtil;

import java.util.ArrayList;
import java.util.List;

public class WelcomeActivity extends Activity implements ViewPager.OnPageChangeListener,
        View.OnClickListener {

    @BindView(R.id.vp_welcome)
    ViewPager vp;
    @BindView(R.id.tv_goindex)
    TextView goIndex;
    @BindView(R.id.iv_dot1)
    ImageView dot1;
    @BindView(R.id.iv_dot2)
    ImageView dot2;
    @BindView(R.id.iv_dot3)
    ImageView dot3;
    private ViewPagerAdapter vpAdapter;
    private List<View> views;

    private Context mContext;

    // 引导图片资源
    private static final int[] pics = {R.drawable.welcome1, R.drawable.welcome2,
            R.drawable.welcome3};

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_welcome);
        ButterKnife.bind(this);
        mContext = getApplicationContext();
        goIndex.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ShareUtil.setFrist(mContext);
                goIndex();
            }
        });

        views = new ArrayList<View>();

        LinearLayout.LayoutParams mImageParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT,
                LinearLayout.LayoutParams.WRAP_CONTENT);

        // 初始化引导图片列表
        for (int i = 0; i < pics.length; i++) {
            ImageView iv = new ImageView(this);
            iv.setLayoutParams(mImageParams);
            iv.setScaleType(ImageView.ScaleType.FIT_XY);
            // Each picture is decoded into a bitmap by BitmapUtil.readBitMap rather than set by
            // resource id.
            iv.setImageBitmap(BitmapUtil.readBitMap(this, pics[i]));
            views.add(iv);
        }
        // 初始化Adapter
        vpAdapter = new ViewPagerAdapter(views);
        vp.setAdapter(vpAdapter);
        // 绑定回调
        vp.setOnPageChangeListener(this);
    }

    private void goIndex() {
        Intent in = new Intent(this, LoginActivity.class);
        startActivity(in);
        // Finishing removes this screen, so going back from the login screen does not return here.
        finish();
    }


    /**
     * 设置当前的引导页
     */
    private void setCurView(int position) {
        // Out-of-range positions are ignored, so only 0 to 2 move the pager.
        if (position < 0 || position >= pics.length) {
            return;
        }

        vp.setCurrentItem(position);
    }


    /**
     * 设置当前引导页的小圆点
     */
    private void setCurDot(int positon) {
        // Only position 2, the last page, shows the button. Positions outside 0 to 2 leave the
        // dots and the button unchanged.
        switch (positon) {
            case 0:
                dot1.setImageResource(R.drawable.icon_check);
                dot2.setImageResource(R.drawable.icon_uncheck);
                dot3.setImageResource(R.drawable.icon_uncheck);
                goIndex.setVisibility(View.GONE);
                break;
            case 1:
                dot1.setImageResource(R.drawable.icon_uncheck);
                dot2.setImageResource(R.drawable.icon_check);
                dot3.setImageResource(R.drawable.icon_uncheck);
                goIndex.setVisibility(View.GONE);
                break;
            case 2:
                dot1.setImageResource(R.drawable.icon_uncheck);
                dot2.setImageResource(R.drawable.icon_uncheck);
                dot3.setImageResource(R.drawable.icon_check);
                goIndex.setVisibility(View.VISIBLE);
                break;
            default:
                break;
        }
    }

    @Override
    public void onPageScrollStateChanged(int arg0) {

    }

    @Override
    public void onPageScrolled(int arg0, float arg1, int arg2) {

    }

    @Override
    public void onPageSelected(int arg0) {
        // Runs for swipes and for setCurrentItem calls, keeping the dots in step with the page
        // shown.
        setCurDot(arg0);
    }

    @Override
    public void onClick(View v) {
        // Expects the clicked view's tag to be an Integer page index; a missing tag would fail the
        // unboxing.
        int position = (Integer) v.getTag();
        setCurView(position);
        setCurDot(position);
    }

}
