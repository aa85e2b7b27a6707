/*
 * Shows a single large image with a titled header, loaded once when the screen is created.
 */
package cn.sh.cares.csx.ui.activity;

import android.os.Bundle;
import android.support.annotation.Nullable;

import butterknife.BindView;
import butterknife.ButterKnife;

import cn.sh.cares.csx.R;
import cn.sh.cares.csx.ui.BaseActivity;
import cn.sh.cares.csx.ui.TitleLayout;

import com.shizhefei.view.largeimage.LargeImageView;

public class MenuMemoActivity extends BaseActivity {

    @BindView(R.id.tl_title_menumemo)
    TitleLayout mTitle;
    @BindView(R.id.imageView)
    LargeImageView mImage;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_menumemo);
        ButterKnife.bind(this);
        initView();
    }

    private void initView() {
        mTitle.setTitle(getString(R.string.menu_memo));
        // LargeImageView loads the drawable so that an image too large for one bitmap can still be
        // shown and scrolled.
        mImage.setImage(R.drawable.menu_memo_image);
    }
}
