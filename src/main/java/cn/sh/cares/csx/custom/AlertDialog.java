/*
 * Builds a simple dialog in code. Builder collects an optional title, message and up to two
 * buttons, and create lays them out vertically on a new AlertDialog, adding only the parts whose
 * text was set. A button with a listener calls it with the dialog and BUTTON_POSITIVE or
 * BUTTON_NEGATIVE and leaves the dialog open. A button with a null listener just dismisses the
 * dialog.
 */
package cn.sh.cares.csx.custom;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * 提示对话框：标题、内容、确定和取消按钮。通过 Builder 创建。
 */
public class AlertDialog extends Dialog {

	public AlertDialog(Context context) {
		super(context);
	}

	/**
	 * Each setter returns the builder, so calls can be chained before create.
	 */
	public static class Builder {
		private Context context;
		private String title;
		private String message;
		private String positiveButtonText;
		private String negativeButtonText;
		private DialogInterface.OnClickListener positiveListener;
		private DialogInterface.OnClickListener negativeListener;

		public Builder(Context context) {
			this.context = context;
		}

		public Builder setTitle(String title) {
			this.title = title;
			return this;
		}

		public Builder setMessage(String message) {
			this.message = message;
			return this;
		}

		public Builder setPositiveButton(String text, DialogInterface.OnClickListener listener) {
			this.positiveButtonText = text;
			this.positiveListener = listener;
			return this;
		}

		public Builder setNegativeButton(String text, DialogInterface.OnClickListener listener) {
			this.negativeButtonText = text;
			this.negativeListener = listener;
			return this;
		}

		/**
		 * Each call builds a fresh dialog and views from the builder's current values, so one
		 * builder can produce several dialogs.
		 */
		public AlertDialog create() {
			final AlertDialog dialog = new AlertDialog(context);
			// 16 dp in pixels, for example 32 px at density 2.0. Half of it spaces the message
			// above and below.
			int pad = (int) (16 * context.getResources().getDisplayMetrics().density);
			LinearLayout root = new LinearLayout(context);
			root.setOrientation(LinearLayout.VERTICAL);
			root.setPadding(pad, pad, pad, pad);
			if (title != null) {
				TextView tvTitle = new TextView(context);
				tvTitle.setText(title);
				tvTitle.setTextSize(18);
				root.addView(tvTitle);
			}
			if (message != null) {
				TextView tvMessage = new TextView(context);
				tvMessage.setText(message);
				tvMessage.setPadding(0, pad / 2, 0, pad / 2);
				root.addView(tvMessage);
			}
			LinearLayout buttons = new LinearLayout(context);
			// END gravity right-aligns the buttons in left-to-right layouts. The negative button
			// is added first, so it sits to the left of the positive one.
			buttons.setGravity(Gravity.END);
			if (negativeButtonText != null) {
				buttons.addView(button(dialog, negativeButtonText, negativeListener, DialogInterface.BUTTON_NEGATIVE));
			}
			if (positiveButtonText != null) {
				buttons.addView(button(dialog, positiveButtonText, positiveListener, DialogInterface.BUTTON_POSITIVE));
			}
			// The button row fills the width, giving END gravity room to push the buttons to the
			// edge.
			root.addView(buttons, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
					ViewGroup.LayoutParams.WRAP_CONTENT));
			dialog.setContentView(root);
			return dialog;
		}

		private TextView button(final AlertDialog dialog, String text,
								final DialogInterface.OnClickListener listener, final int which) {
			TextView button = new TextView(context);
			int pad = (int) (12 * context.getResources().getDisplayMetrics().density);
			button.setPadding(pad, pad, pad, pad);
			button.setText(text);
			button.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					// A supplied listener replaces the default dismiss, so the listener must
					// dismiss the dialog itself if it should close.
					if (listener != null) {
						// which tells a listener shared by both buttons which one was pressed.
						listener.onClick(dialog, which);
					} else {
						dialog.dismiss();
					}
				}
			});
			return button;
		}
	}
}
