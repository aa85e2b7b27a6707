package cn.sh.cares.csx.custom;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.sh.cares.csx.R;

/**
 * Dialog that asks for one line of text. Build it through Builder; these constructors inflate no
 * layout of their own.
 */
public class CustomNameDialog extends Dialog {

	public CustomNameDialog(Context context, int theme) {
		super(context, theme);
	}

	public CustomNameDialog(Context context) {
		super(context);
	}

	public static class Builder {
		private Context context;
		private String title;
		private String message;
		private String mContent;
		private String positiveButtonText;
		private String negativeButtonText;
		private View contentView;

		private OnConfirmListener onConfirm;
		private DialogInterface.OnClickListener negativeButtonClickListener;

		public Builder(Context context) {
			this.context = context;
		}

		/**
		 * Set the Dialog message from String
		 * 
		 * @param message
		 * @return
		 */
		public Builder setMessage(String message) {
			this.message = message;

			return this;
		}

		/**
		 * Set the Dialog message from resource
		 * 
		 * @param message
		 * @return
		 */
		public Builder setMessage(int message) {
			this.message = (String) context.getText(message);
			return this;
		}

		/**
		 * Set the Dialog title from resource
		 * 
		 * @param title
		 * @return
		 */
		public Builder setTitle(int title) {
			this.title = (String) context.getText(title);
			return this;
		}

		/**
		 * Set the Dialog title from String
		 * 
		 * @param title
		 * @return
		 */

		public Builder setTitle(String title) {
			this.title = title;
			return this;
		}

		/**
		 * Set a custom content view for the Dialog. If a message is set, the
		 * contentView is not added to the Dialog...
		 * 
		 * @param v
		 * @return
		 */
		public Builder setContentView(View v) {
			this.contentView = v;
			return this;
		}

		/**
		 * Set the positive button resource and it's listener
		 * 
		 * @param positiveButtonText
		 * @return
		 */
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
				android.content.DialogInterface.OnClickListener listener) {
			this.negativeButtonText = (String) context
					.getText(negativeButtonText);
			this.negativeButtonClickListener = listener;
			return this;
		}

		public Builder setNegativeButton(String negativeButtonText,
				android.content.DialogInterface.OnClickListener listener) {
			this.negativeButtonText = negativeButtonText;
			this.negativeButtonClickListener = listener;
			return this;
		}

		/**
		 * Builds a new dialog on every call, so one Builder can produce several independent
		 * dialogs. Neither button dismisses the dialog itself; each listener receives the dialog
		 * and must close it.
		 */
		public CustomNameDialog create() {
			LayoutInflater inflater = (LayoutInflater) context
					.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
			// instantiate the dialog with the custom Theme
			final CustomNameDialog dialog = new CustomNameDialog(context,
					R.style.Dialog);
			View layout = inflater
					.inflate(R.layout.dialog_manage_name, null);
			dialog.addContentView(layout, new LinearLayout.LayoutParams(
					LinearLayout.LayoutParams.FILL_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));

			// The confirm handler reads this field at click time, so it reports what the user has
			// typed, not the initial message.
			final EditText mEdit = (EditText) layout.findViewById(R.id.et_dialog_name_name);

			((TextView) layout.findViewById(R.id.tv_dialog_name_title)).setText(title);
			// A null button text hides the button entirely, whatever listener was passed with it.
			if (positiveButtonText != null) {
				((TextView) layout.findViewById(R.id.tv_dialog_name_confirm))
						.setText(positiveButtonText);
				// With text but no listener, the button is shown and a tap does nothing.
				if (onConfirm != null) {
					((TextView) layout.findViewById(R.id.tv_dialog_name_confirm))
							.setOnClickListener(new View.OnClickListener() {
								public void onClick(View v) {
									onConfirm.onConfirm(mEdit.getText().toString(), dialog);
								}
							});
			
				}
			} else {
				// if no confirm button just set the visibility to GONE
				layout.findViewById(R.id.tv_dialog_name_confirm).setVisibility(
						View.GONE);
			}
			// Set the negative button and its listener
			if (negativeButtonText != null) {
				((TextView) layout.findViewById(R.id.tv_dialog_name_cancel))
						.setText(negativeButtonText);
				if (negativeButtonClickListener != null) {
					((TextView) layout.findViewById(R.id.tv_dialog_name_cancel))
							.setOnClickListener(new View.OnClickListener() {
								@Override
								public void onClick(View v) {
									// The negative listener always receives BUTTON_NEGATIVE as its
									// which argument.
									negativeButtonClickListener.onClick(dialog,
											DialogInterface.BUTTON_NEGATIVE);
								}
							});

				}
			} else {
				// if no cancel button just set the visibility to GONE
				layout.findViewById(R.id.tv_dialog_name_cancel).setVisibility(
						View.GONE);

			}
			// Set the alert dialog message
			if (message != null) {
				((EditText) layout.findViewById(R.id.et_dialog_name_name))
						.setText(message);
			} else if (contentView != null) {
				// if no message set
				// add the contentView to the dialog body
				((LinearLayout) layout.findViewById(R.id.ll_dialog_name_content))
						.removeAllViews();
				if (contentView.getParent() != null) {
					((ViewGroup) contentView.getParent()).removeView(contentView);
				}
				((LinearLayout) layout.findViewById(R.id.ll_dialog_name_content)).addView(contentView,
						new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT,
								LinearLayout.LayoutParams.WRAP_CONTENT));
			}
			// A set message becomes the edit field's starting text. The content view is added to
			// the content container only when no message was set.
			dialog.setContentView(layout);
			return dialog;
		}



	}

	/**
	 * Called with the field's current text, which may be empty, and with the dialog so the handler
	 * can dismiss it.
	 */
	public interface OnConfirmListener {
		public void onConfirm(String editText, CustomNameDialog dialog);
	}
}
