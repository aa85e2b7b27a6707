/*
 * Shows the entries of DataConfig.mModels in a grid and returns the tapped one to the calling
 * screen. After the views are bound, initGrid gives the list to an OptAdapter. Its click callback
 * puts the chosen DictEntity into the starting intent under "mBasics", sets result code 13 and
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

public class OptActivity extends BaseActivity {
    @BindView(R.id.tl_title_opt)
    TitleLayout mTitle;
    @BindView(R.id.gv_opt)
    GridView mGridView;
    private OptAdapter mOptAdapter;

    private Context mContext;
    private Intent mIntent;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_opt);
        // Binding must follow setContentView so the annotated fields find their views; mTitle is
        // used right after.
        ButterKnife.bind(this);
        mContext = getApplicationContext();
        mTitle.setTitle(getString(R.string.flight_choose_model));
        initGrid();
    }

    /**
     * 初始化模式选择列表
     */
    private void initGrid() {
        mOptAdapter = new OptAdapter(DataConfig.mModels, null, 0);
        mGridView.setAdapter(mOptAdapter);
        mOptAdapter.setOnOperationListener(new OptAdapter.OnOperationListener() {
            @Override
            public void OnOptClickListener(int position, Object dataObj) {
                // Reuses the intent that started this screen, so its existing extras go back
                // together with the choice.
                mIntent = getIntent();
                mIntent.putExtra("mBasics", (DictEntity) dataObj);
                // Result code 13 is returned instead of RESULT_OK, so a caller must test for that
                // exact value.
                setResult(13, mIntent);
                finish();
            }
        });
    }
}
