package org.kymjs.kjframe;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;

/**
 * Stand-in for KJFrame's KJActivity (org.kymjs.kjframe, not served by any registry): a
 * FragmentActivity whose onCreate calls setRootView(), initData() and initWidget() in that order,
 * with the activity itself in {@link #aty} and the skip/show helpers the app calls.
 */
public abstract class KJActivity extends FragmentActivity {

    /** 当前Activity */
    public Activity aty;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        aty = this;
        setRootView();
        initData();
        initWidget();
    }

    /** 设置布局（调用setContentView） */
    public abstract void setRootView();

    /** 初始化数据，在initWidget之前 */
    public void initData() {
    }

    /** 初始化控件 */
    public void initWidget() {
    }

    /** 打开intent指定的Activity */
    public void showActivity(Activity aty, Intent it) {
        aty.startActivity(it);
    }

    /** 打开cls */
    public void showActivity(Activity aty, Class<?> cls) {
        showActivity(aty, new Intent(aty, cls));
    }

    /** 打开intent指定的Activity，并关闭当前的 */
    public void skipActivity(Activity aty, Intent it) {
        showActivity(aty, it);
        aty.finish();
    }

    /** 打开cls，并关闭当前的 */
    public void skipActivity(Activity aty, Class<?> cls) {
        skipActivity(aty, new Intent(aty, cls));
    }
}
