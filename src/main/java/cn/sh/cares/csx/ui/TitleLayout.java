/*
 * Inflates the shared title bar into itself and exposes its title text, back area and right icon;
 * tapping the back area finishes the hosting activity.
 */
package cn.sh.cares.csx.ui;

import android.app.Activity;
import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.sh.cares.csx.R;

/**
 * 页面顶部的标题栏：返回、标题、右侧按钮
 */
public class TitleLayout extends LinearLayout {
	private TextView mTitle;
	private LinearLayout mBack;
	private ImageView mRight;

	public TitleLayout(Context context, AttributeSet attrs) {
		// Only the constructor that takes attributes exists, so the bar is meant to be created
		// from XML.
		super(context, attrs);
		LayoutInflater.from(context).inflate(R.layout.title_layout, this);
		mTitle = (TextView) findViewById(R.id.tv_title_title);
		mBack = (LinearLayout) findViewById(R.id.ll_title_back);
		mRight = (ImageView) findViewById(R.id.iv_title_right);
		// The cast requires an Activity context; any other context throws ClassCastException on
		// tap.
		mBack.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				((Activity) getContext()).finish();
			}
		});
	}

	/**
	 * 隐藏返回按钮
	 */
	public void setGone() {
		mBack.setVisibility(View.GONE);
	}

	/**
	 * 设置标题内容
	 */
	public void setTitle(String title) {
		// Null keeps the previous text.
		if (title != null) {
			mTitle.setText(title);
		}
	}

	public void setRightBtnGone(int visibility) {
		// Passes the value straight through, so View.VISIBLE shows the icon again despite the
		// method's name.
		mRight.setVisibility(visibility);
	}

	public void setRightBtnClickListener(OnClickListener listener) {
		mRight.setOnClickListener(listener);
	}
}
