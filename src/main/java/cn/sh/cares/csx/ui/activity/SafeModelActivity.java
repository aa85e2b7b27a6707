/*
 * Shows the entries of DataConfig.mSafes in a grid and returns the tapped one to the calling
 * screen. After the views are bound, initGrid gives the list to an OptAdapter. Its click callback
 * puts the chosen DictEntity into the starting intent under "mBasics", sets result code 15 and
 * closes this screen.
 */
package cn.sh.cares.csx.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.widget.GridView;

import butterknife.BindView;
import butterknife.ButterKnife;

import cn.sh.cares.csx.R;
import cn.sh.cares.csx.adapter.OptAdapter;
import cn.sh.cares.csx.ui.BaseActivity;
import cn.sh.cares.csx.ui.TitleLayout;
import cn.sh.cares.csx.utils.DataConfig;
import cn.sh.cares.csx.vo.DictEntity;

public class SafeModelActivity extends BaseActivity {
    @BindView(R.id.tl_title_opt)
    TitleLayout mTitle;
    @BindView(R.id.gv_opt)
    GridView mGridView;
    private OptAdapter mOptAdapter;

    private Context mContext;
    private Intent mIntent;
    private static final String TYPE_EVENT = "eventType";
    private static final String TYPE_MODE = "modelType";

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Uses the same layout as OptActivity, so the bound ids tl_title_opt and gv_opt are shared
        // with it.
        setContentView(R.layout.activity_opt);
        ButterKnife.bind(this);
        mContext = getApplicationContext();
        mTitle.setTitle(getString(R.string.flight_choose_safe));
        initGrid();
    }

    /**
     * 初始化安全选择列表
     */
    private void initGrid() {
        mOptAdapter = new OptAdapter(DataConfig.mSafes, null, 0);
        mGridView.setAdapter(mOptAdapter);
        mOptAdapter.setOnOperationListener(new OptAdapter.OnOperationListener() {
            @Override
            public void OnOptClickListener(int position, Object dataObj) {
                // Reuses the intent that started this screen, so its existing extras go back
                // together with the choice.
                mIntent = getIntent();
                mIntent.putExtra("mBasics", (DictEntity) dataObj);
                // Result code 15 distinguishes this choice from the code 13 that OptActivity
                // returns with the same "mBasics" extra.
                setResult(15, mIntent);
                finish();
            }
        });
    }
}
