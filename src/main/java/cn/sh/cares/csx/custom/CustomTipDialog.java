/*
 * Builds a themed tip dialog with a title and either a message or a caller-supplied view in the
 * message area, plus optional confirm and cancel buttons. Settings are collected on a Builder
 * through chained setters. create() inflates the layout, fills it in, and connects each button to
 * its own one-method callback, which receives the dialog. This Builder keeps the dialog and both
 * button views in fields, so calling create() again on the same Builder returns the same dialog
 * with a newly inflated layout.
 */
package cn.sh.cares.csx.custom;

import android.app.Dialog;
import android.content.Context;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.sh.cares.csx.R;

public class CustomTipDialog extends Dialog {
	public CustomTipDialog(Context context, int theme) {
		super(context, theme);
	}

	public CustomTipDialog(Context context) {
		super(context);
	}

	public 	static class Builder {
		private Context context;
		private String title;
		private String message;
		private String mContent;
		private String positiveButtonText;
		private String negativeButtonText;
		private View contentView;
		private OnConfirmListener onConfirm;
		private OnCancelListener onCancel;
	

		/**
		 * Created on the first create() call and kept afterwards, so the click handlers and every
		 * later create() call use this one instance.
		 */
		private CustomTipDialog dialog;
		private TextView mConfirm;
		private TextView mCancel;

		public Builder(Context context) {
			this.context = context;
		}

		public Builder setMessage(String message) {
			this.message = message;
			return this;
		}

		public Builder setMessage(int message) {
			this.message = (String) context.getText(message);
			return this;
		}

		public Builder setTitle(int title) {
			this.title = (String) context.getText(title);
			return this;
		}

		public Builder setTitle(String title) {
			this.title = title;
			return this;
		}

		public Builder setContentView(View v) {
			this.contentView = v;
			return this;
		}

		public Builder setPositiveButton(int positiveButtonText,
				OnConfirmListener onConfirm) {
			this.positiveButtonText = (String) context
					.getText(positiveButtonText);
			this.onConfirm = onConfirm;
			return this;
		}

		public Builder setPositiveButton(String positiveButtonText,
				OnConfirmListener onConfirm) {
			this.positiveButtonText = positiveButtonText;
			this.onConfirm = onConfirm;
			return this;
		}

		public Builder setNegativeButton(int negativeButtonText,
				OnCancelListener onCancel) {
			this.negativeButtonText = (String) context
					.getText(negativeButtonText);
			this.onCancel = onCancel;
			return this;
		}

		public Builder setNegativeButton(String negativeButtonText,
				OnCancelListener onCancel) {
			this.negativeButtonText = negativeButtonText;
			this.onCancel = onCancel;
			return this;
		}

		public CustomTipDialog create() {
			LayoutInflater inflater = (LayoutInflater) context
					.getSystemService(Context.LAYOUT_INFLATER_SERVICE);

			if(dialog == null){
				dialog = new CustomTipDialog(context, R.style.Dialog);
				Log.e("TAG", "create-dialog:"+dialog);
			}

			// A new layout is inflated on each call, and mConfirm and mCancel are then reassigned
			// to the buttons of that newest layout.
			View layout = inflater.inflate(R.layout.dialog_manage_tip, null);
			dialog.addContentView(layout, new LinearLayout.LayoutParams(
					LinearLayout.LayoutParams.FILL_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));

			((TextView) layout.findViewById(R.id.tv_dialog_tip_title))
					.setText(title);
			((TextView) layout.findViewById(R.id.tv_dialog_tip_message))
					.setText(message);

			mConfirm = ((TextView) layout
					.findViewById(R.id.tv_dialog_tip_confirm));
			mCancel = ((TextView) layout.findViewById(R.id.tv_dialog_tip_cancel));
			
			// With no text, the button is hidden. With text but no listener, it is shown without a
			// click handler.
			if (this.positiveButtonText != null) {
				mConfirm.setText(this.positiveButtonText);
				if (this.onConfirm != null) {
					try {
						mConfirm.setOnClickListener(new View.OnClickListener() {
							public void onClick(View v) {
								// The listener field is read when the button is tapped, not
								// captured when create() runs, so a later setPositiveButton call
								// on this Builder changes which callback runs.
								Builder.this.onConfirm.onConfirm(dialog);
							}
						});
					}catch(Exception e) {

					}
				}
			} else {
				mConfirm.setVisibility(View.GONE);
			}

			if (this.negativeButtonText != null) {
				mCancel.setText(this.negativeButtonText);
				if (this.onCancel != null) {
					mCancel.setOnClickListener(new View.OnClickListener() {
						public void onClick(View v) {
							Builder.this.onCancel.onCancel(dialog);
						}
					});
				}
			} else {
				mCancel.setVisibility(View.GONE);
			}

			// A non-null message takes priority: its text is set again and any content view is
			// ignored. Only when the message is null does contentView replace the children of the
			// content container.
			if (this.message != null) {
				((TextView) layout.findViewById(R.id.tv_dialog_tip_message))
						.setText(this.message);
			} else if (this.contentView != null) {
				// A view can have only one parent, so contentView is first removed from its old
				// parent. This lets the same view be reused when create() is called more than
				// once.
				if (this.contentView.getParent() instanceof ViewGroup) {
					((ViewGroup) this.contentView.getParent()).removeView(this.contentView);
				}
				((LinearLayout) layout.findViewById(R.id.ll_dialog_tip_content))
				.removeAllViews();
				((LinearLayout) layout.findViewById(R.id.ll_dialog_tip_content))
				.addView(
						this.contentView,
						new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT,
								LinearLayout.LayoutParams.WRAP_CONTENT));
			}
			
			dialog.setContentView(layout);
			return dialog;
		}

		
	}

	/**
	 * The callback receives only the dialog, so dismissing it is left to the implementer.
	 */
	public interface OnConfirmListener {
		public void onConfirm(CustomTipDialog dialog);
	}

	public interface OnCancelListener {
		public void onCancel(CustomTipDialog dialog);
	}

}
