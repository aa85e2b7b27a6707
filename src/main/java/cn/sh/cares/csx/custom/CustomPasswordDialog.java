/*
 * Builds a themed change-password dialog with three password fields for the old, new and repeated
 * password, plus optional confirm and cancel buttons. The caller sets options on a Builder through
 * chained setters, whose int overloads load text from resources through the Context, and then
 * calls create(). create() inflates the layout, sets the title, limits each field with
 * addPasswordLimit and wires up the buttons. On confirm, the three typed strings and the dialog go
 * to OnConfirmListener, which decides what to do with them, including whether to dismiss. On
 * cancel, the DialogInterface listener receives the dialog and BUTTON_NEGATIVE.
 */
package cn.sh.cares.csx.custom;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.text.InputType;
import android.text.method.DigitsKeyListener;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.sh.cares.csx.R;

public class CustomPasswordDialog extends Dialog {

	public CustomPasswordDialog(Context context, int theme) {
		super(context, theme);
	}

	public CustomPasswordDialog(Context context) {
		super(context);
	}

	/**
	 * Holds the settings until create() is called. Each create() call builds a new dialog instance
	 * from the current settings.
	 */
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
			// The resource must be plain text: getText returns a CharSequence, and the cast to
			// String only succeeds when that CharSequence is a String.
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

		// restrict password input to the allowed characters
		public void addPasswordLimit(EditText mEdit) {
			// Replaces any key listener already on the field. The anonymous listener reads its
			// characters through the Builder's context, so that context must stay usable while the
			// field is in use.
			mEdit.setKeyListener(new DigitsKeyListener() {
				
				@Override
				protected char[] getAcceptedChars() {
					// The accepted set is rebuilt on each call: the characters of the string
					// resource followed by the fixed punctuation set. Only characters from one of
					// these two sources are let into the field.
					String s = getStringData(R.string.login_only_can_input);
					String s2 = "!@#$%^&*()_+{}[]|?<>,.;:";
					return (s + s2).toCharArray();
				}
				
				public String getStringData(int id) {
					return context.getResources().getString(id);
				}
				
				@Override
				public int getInputType() {
					// EditText takes its input type from the key listener, so this override keeps
					// a text password type instead of the numeric type a DigitsKeyListener reports
					// by default.
					return InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD;
				}
			});
		}
		public CustomPasswordDialog create() {
			LayoutInflater inflater = (LayoutInflater) context
					.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
			// instantiate the dialog with the custom Theme
			final CustomPasswordDialog dialog = new CustomPasswordDialog(context,
					R.style.Dialog);
			View layout = inflater
					.inflate(R.layout.dialog_manage_password, null);
			dialog.addContentView(layout, new LinearLayout.LayoutParams(
					LinearLayout.LayoutParams.FILL_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));

			((TextView) layout.findViewById(R.id.tv_dialog_password_title)).setText(title);
			// The confirm handler captures these three fields and reads their text when the button
			// is tapped, not when create() runs.
			final EditText mOld = (EditText) layout.findViewById(R.id.et_dialog_passwordold);
			final EditText mNew = (EditText) layout.findViewById(R.id.et_dialog_passwordnew);
			final EditText mAgain = (EditText) layout.findViewById(R.id.et_dialog_passwordagain);
			// Each field gets its own listener instance, and all three accept the same character
			// set.
			addPasswordLimit(mOld);
			addPasswordLimit(mNew);
			addPasswordLimit(mAgain);
			// Button text and listener are independent. With text but no listener, the button is
			// shown but does nothing when tapped. With no text, the button is hidden whatever
			// listener was given.
			if (positiveButtonText != null) {
				((TextView) layout.findViewById(R.id.tv_dialog_password_confirm))
						.setText(positiveButtonText);
				if (onConfirm != null) {
					((TextView) layout.findViewById(R.id.tv_dialog_password_confirm))
							.setOnClickListener(new View.OnClickListener() {
								public void onClick(View v) {
									// The raw strings are passed as typed. Checking that the new
									// and repeated entries match, handling empty fields and
									// dismissing the dialog are all left to the listener.
									onConfirm.onConfirm(mOld.getText().toString(),mNew.getText().toString(),mAgain.getText().toString(), dialog);
								}
							});
				}
			} else {
				// if no confirm button just set the visibility to GONE
				layout.findViewById(R.id.tv_dialog_password_confirm)
						.setVisibility(View.GONE);
			}
			// Set the negative button and its listener
			if (negativeButtonText != null) {
				((TextView) layout.findViewById(R.id.tv_dialog_password_cancel))
						.setText(negativeButtonText);
				if (negativeButtonClickListener != null) {
					((TextView) layout.findViewById(R.id.tv_dialog_password_cancel))
							.setOnClickListener(new View.OnClickListener() {
								@Override
								public void onClick(View v) {
									// Passing BUTTON_NEGATIVE lets one
									// DialogInterface.OnClickListener tell which button fired. The
									// dialog is not dismissed here.
									negativeButtonClickListener.onClick(dialog,
											DialogInterface.BUTTON_NEGATIVE);
								}
							});

				}
			} else {
				// if no cancel button just set the visibility to GONE
				layout.findViewById(R.id.tv_dialog_password_cancel).setVisibility(
						View.GONE);

			}
	
			// Makes the inflated layout the dialog's content. The dialog is returned without being
			// shown, so the caller must call show().
			dialog.setContentView(layout);
			return dialog;
		}

		

	}

	/**
	 * Callback for the confirm button. It receives the old, new and repeated entries in that
	 * order, plus the dialog to dismiss or keep open.
	 */
	public interface OnConfirmListener {
		public void onConfirm(String old, String strnew, String again, CustomPasswordDialog dialog);
	}
}
