/*
 * Shows one picture on its own screen, taking its source from static fields on AbnormalActivity,
 * and resets those fields when the screen is destroyed. A non-null imageUrl is loaded with Glide.
 * Otherwise a non-empty imageHttpUrl is appended to the server's download address and loaded
 * through BitmapUtil.loadHead.
 */
package cn.sh.cares.csx.ui.activity;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.widget.ImageView;

import butterknife.BindView;
import butterknife.ButterKnife;

import cn.sh.cares.csx.R;
import cn.sh.cares.csx.ui.BaseActivity;
import cn.sh.cares.csx.ui.TitleLayout;
import cn.sh.cares.csx.utils.BitmapUtil;
import cn.sh.cares.csx.utils.ShareUtil;

import com.bumptech.glide.Glide;

/**
 * 大图显示
 */

public class ShowImageActivity extends BaseActivity {
    @BindView(R.id.tl_title_image)
    TitleLayout mTitle;
    @BindView(R.id.iv_showimage)
    ImageView mImageView;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_showimage);
        ButterKnife.bind(this);

        initData();
        initView();
    }

    private void initView() {
        mTitle.setTitle(getString(R.string.show_image));
    }


    private void initData() {
        // imageUrl takes priority; when it is null and imageHttpUrl is empty, the view stays
        // blank.
        if (AbnormalActivity.imageUrl == null) {
            if (!AbnormalActivity.imageHttpUrl.equals("")) {
                // Example: a name of "a.jpg" gives the server base followed by
                // "/m/download?fileName=a.jpg".
                String iamgeUrl = ShareUtil.getInterntLine() + "/m/download?fileName=";
                iamgeUrl = iamgeUrl + AbnormalActivity.imageHttpUrl;
                BitmapUtil.loadHead(mImageView, iamgeUrl);
            }
        } else {
            Glide.with(this).load(AbnormalActivity.imageUrl).into(mImageView);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Clearing both fields keeps the next opening from showing this picture. imageHttpUrl is
        // reset to empty rather than null because initData calls equals on it.
        AbnormalActivity.imageUrl = null;
        AbnormalActivity.imageHttpUrl = "";
    }

    @Override
    public void onTrimMemory(int level) {
        super.onTrimMemory(level);
    }
}
