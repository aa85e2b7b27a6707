/*
 * Shows the yesterday screen: it inflates the layout, binds the title bar and a list view, and
 * sets the title text.
 */
package cn.sh.cares.csx.ui.activity.general;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.widget.ListView;

import butterknife.BindView;
import butterknife.ButterKnife;

import cn.sh.cares.csx.R;
import cn.sh.cares.csx.ui.BaseActivity;
import cn.sh.cares.csx.ui.TitleLayout;

/**
 * 昨日品质
 */
public class YesterNormalRateActivity extends BaseActivity {
    @BindView(R.id.tl_title_yester)
    TitleLayout mTitle;

    @BindView(R.id.lv_departure_flight)
    ListView mHour;
    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_yester);
        // Binding must follow setContentView, so the title view exists when setTitle is called.
        ButterKnife.bind(this);

        mTitle.setTitle(getString(R.string.gonormal_yester_title));
    }
}
