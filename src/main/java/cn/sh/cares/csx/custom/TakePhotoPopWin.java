/*
 * Popup offering three choices inflated from a layout: one reports a camera request, one reports a
 * picture request, and one only closes the popup. Each reporting button calls the listener passed
 * to the constructor and then dismisses. A touch released above the content panel also closes it.
 * setText can relabel the two reporting buttons.
 */
package cn.sh.cares.csx.custom;

import android.annotation.SuppressLint;
import android.app.ActionBar;
import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.widget.PopupWindow;
import android.widget.TextView;

import cn.sh.cares.csx.R;

	/**
	 * 头像选择弹出框类
	 */
	public class TakePhotoPopWin extends PopupWindow {
		private TextView mCancel;
		private TextView mPicture;
		private TextView mChoose;
		private View view;
		private OnOperationListener onOperationListener;
		
		@SuppressLint("InflateParams")
		public TakePhotoPopWin(final Context context, OnOperationListener onOperationListener) {
			
			super();
			view = LayoutInflater.from(context).inflate(
					R.layout.pop_manage_chooseicon, null);
			mPicture= (TextView) view.findViewById(R.id.tv_icon_picture);
			mChoose = (TextView) view.findViewById(R.id.tv_icon_choose);
			mCancel = (TextView) view.findViewById(R.id.tv_icon_cancel);
			mCancel.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					dismiss();
				}
			});
			mPicture.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					// The handlers call the constructor's listener parameter, so that parameter
					// must not be null when a button is pressed.
					onOperationListener.OnCameraListener();
					dismiss();
				}
			});
			mChoose.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					onOperationListener.OnPictureListener();
					dismiss();
				}
			});
			this.setOutsideTouchable(true);
			this.view.setOnTouchListener(new View.OnTouchListener() {
				@SuppressLint("ClickableViewAccessibility")
				public boolean onTouch(View v, MotionEvent event) {
					// pop_layout's top is measured inside the inflated root, the same frame as
					// event.getY(), so a release above it lands in the dimmed area and dismisses.
					int height = view.findViewById(R.id.pop_layout).getTop();
					int y = (int) event.getY();
					if (event.getAction() == MotionEvent.ACTION_UP) {
						if (y < height) {
							dismiss();
						}
					}
					// Returning true keeps the gesture, so its ACTION_UP reaches this listener.
					return true;
				}
			});
			setContentView(view);
			setHeight(ActionBar.LayoutParams.WRAP_CONTENT);
			setWidth(ActionBar.LayoutParams.MATCH_PARENT);
			// Focusable lets the popup take presses and outside touches. The 0xb0000000 background
			// is black at about 69 percent opacity.
			setFocusable(true);
			ColorDrawable dw = new ColorDrawable(0xb0000000);
			setBackgroundDrawable(dw);
			setAnimationStyle(R.style.take_photo_anim);
		}
		/**修改选择头像和选择相册*/
		public void setText(String... strings){
			// Strings past the second are ignored, and if fewer than two are given the remaining
			// labels stay unchanged.
			if(mPicture!=null&&strings.length>0)mPicture.setText(strings[0]);
			if(mChoose!=null&&strings.length>1)mChoose.setText(strings[1]);
		}
		/** 
		 * 操作方法回调接口
		 */
		public interface OnOperationListener {
			void OnCameraListener();
			void OnPictureListener();
		}
	}
