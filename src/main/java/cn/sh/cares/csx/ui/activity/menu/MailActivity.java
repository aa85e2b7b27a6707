/*
 * Shows a contacts screen: it inflates the layout, binds the title view through ButterKnife and
 * sets the title from the contacts string resource.
 */
package cn.sh.cares.csx.ui.activity.menu;

import android.os.Bundle;
import android.support.annotation.Nullable;

import butterknife.BindView;
import butterknife.ButterKnife;

import cn.sh.cares.csx.R;
import cn.sh.cares.csx.ui.BaseActivity;
import cn.sh.cares.csx.ui.TitleLayout;

public class MailActivity extends BaseActivity {

    @BindView(R.id.tl_title_mail)
    TitleLayout mTitle;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_mail);
        // Binding must follow setContentView, since the title is looked up in the inflated layout.
        ButterKnife.bind(this);
        mTitle.setTitle(getString(R.string.contacts));
    }
}
