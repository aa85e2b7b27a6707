/*
 * Horizontal title bar built in code, with a back TextView on the left and a centered single-line
 * title filling the remaining width. initTitle rebuilds both children. setOnBackListener stores
 * the listener and applies it once the back view exists. refreshTitle creates the children if
 * needed and shows the back text only when a listener is set. The title carries R.id.system_title
 * so other code can find it by id.
 */
package com.norsabex.umesdk.view;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.norsabex.umesdk.flightstatus.R;

/**
 * SDK 页面的标题栏：左边返回，中间标题（id system_title，页面标题由 WebView 回填）。
 */
public class SystemTitle extends LinearLayout {

	private TextView mBack;
	private TextView mTitle;
	private View.OnClickListener mBackListener;

	public SystemTitle(Context context) {
		super(context);
	}

	public SystemTitle(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	/**
	 * 建立返回按钮与标题
	 */
	public void initTitle() {
		// Clears earlier children so a repeat call does not duplicate views; the new back view
		// gets its listener only through refreshTitle or setOnBackListener.
		removeAllViews();
		setOrientation(HORIZONTAL);
		setGravity(Gravity.CENTER_VERTICAL);
		setBackgroundColor(Color.rgb(0x0B, 0x2A, 0x4A));
		// 12 dp converted to pixels for the screen density, e.g. 36 px at density 3.
		int pad = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 12, getResources().getDisplayMetrics());

		mBack = new TextView(getContext());
		mBack.setText("返回");
		mBack.setTextColor(Color.WHITE);
		mBack.setPadding(pad, 0, pad, 0);
		mBack.setGravity(Gravity.CENTER);
		addView(mBack, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT));

		mTitle = new TextView(getContext());
		mTitle.setId(R.id.system_title);
		mTitle.setTextColor(Color.WHITE);
		mTitle.setTextSize(TypedValue.COMPLEX_UNIT_SP, 18);
		mTitle.setGravity(Gravity.CENTER);
		mTitle.setSingleLine(true);
		// Right padding of four times pad pushes the centered text leftward, toward the middle of
		// the whole bar.
		mTitle.setPadding(0, 0, pad * 4, 0);
		// Width 0 with weight 1 makes the title take whatever width the back button leaves.
		addView(mTitle, new LayoutParams(0, LayoutParams.MATCH_PARENT, 1));
	}

	public void setOnBackListener(View.OnClickListener listener) {
		mBackListener = listener;
		if (mBack != null) {
			mBack.setOnClickListener(listener);
		}
	}

	/**
	 * 按当前设置刷新：有返回监听才显示返回按钮
	 */
	public void refreshTitle() {
		if (mBack == null) {
			initTitle();
		}
		mBack.setOnClickListener(mBackListener);
		// INVISIBLE rather than GONE keeps the back area's width, so the title does not shift.
		mBack.setVisibility(mBackListener != null ? View.VISIBLE : View.INVISIBLE);
		requestLayout();
	}
}
