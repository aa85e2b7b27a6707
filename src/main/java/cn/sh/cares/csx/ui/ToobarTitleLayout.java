/*
 * A Toolbar that inflates its own title and back layout into itself. Tapping the back area
 * finishes the hosting Activity, setGone hides that area, and setTitle writes non-null text into
 * the inflated title view.
 */
package cn.sh.cares.csx.ui;

import android.app.Activity;
import android.content.Context;
import android.support.v7.widget.Toolbar;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.sh.cares.csx.R;

public class ToobarTitleLayout extends Toolbar {
	private TextView mTitle;
	private LinearLayout mBack;
	public ToobarTitleLayout(Context context, AttributeSet attrs) {
	    super(context, attrs);
	    LayoutInflater.from(context).inflate(R.layout.toolbar_title, this);
	    mTitle=(TextView) findViewById(R.id.tv_toolbar_title);
	    mBack=(LinearLayout) findViewById(R.id.ll_toolbar_back);
	    mBack.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				((Activity) getContext()).finish();
				
			}
		});
	}

	public void setGone(){
		if(mBack!=null){
			mBack.setVisibility(View.GONE);
		}
	}
	/**
	 * 设置标题内容
	 */
	public void setTitle(String title){
		if(mTitle!=null && title!=null){
			mTitle.setText(title);
		}
	}
}
