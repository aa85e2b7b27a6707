/*
 * Shows the dialog_loading layout with the given theme; touching outside the dialog does not
 * dismiss it.
 */
package cn.sh.cares.csx.custom;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;

import cn.sh.cares.csx.R;

/**
 * 加载中的等待对话框
 */
public class LoadingDialog extends Dialog {

    public LoadingDialog(Context context, int theme) {
        super(context, theme);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_loading);
        setCanceledOnTouchOutside(false);
    }
}
