package com.canyinghao.candialog;

import android.app.Activity;
import android.app.Dialog;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

/**
 * Stand-in for CanDialog (com.canyinghao.candialog, not served by any registry): a dialog with a
 * title, a message, an optional text field, an optional multi-choice list and two buttons. The
 * buttons call their listeners with the field's text and the checked states; a button built with
 * dismiss=true closes the dialog. The reveal animation and icon type only record their values.
 */
public class CanDialog extends Dialog {

    public enum CircularRevealStatus {
        TOP_LEFT, TOP_RIGHT, BOTTOM_LEFT, BOTTOM_RIGHT, CENTER
    }

    private final TextView mTitle;
    private final TextView mMessage;
    private final EditText mEdit;
    private final ListView mList;
    private final Button mNegative;
    private final Button mPositive;
    private boolean[] mChecked = new boolean[0];
    private CanDialogInterface.OnMultiChoiceClickListener mMultiListener;
    private byte mIconType;
    private CircularRevealStatus mReveal;

    public CanDialog(Activity activity) {
        super(activity);
        LinearLayout root = new LinearLayout(activity);
        root.setOrientation(LinearLayout.VERTICAL);
        int pad = (int) (16 * activity.getResources().getDisplayMetrics().density);
        root.setPadding(pad, pad, pad, pad);
        mTitle = new TextView(activity);
        mTitle.setTextSize(18);
        mMessage = new TextView(activity);
        mMessage.setVisibility(View.GONE);
        mEdit = new EditText(activity);
        mEdit.setVisibility(View.GONE);
        mList = new ListView(activity);
        mList.setChoiceMode(ListView.CHOICE_MODE_MULTIPLE);
        mList.setVisibility(View.GONE);
        LinearLayout buttons = new LinearLayout(activity);
        mNegative = new Button(activity);
        mNegative.setVisibility(View.GONE);
        mPositive = new Button(activity);
        mPositive.setVisibility(View.GONE);
        buttons.addView(mNegative);
        buttons.addView(mPositive);
        root.addView(mTitle);
        root.addView(mMessage);
        root.addView(mEdit);
        root.addView(mList, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0, 1));
        root.addView(buttons);
        setContentView(root);
        mList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                mChecked[position] = mList.isItemChecked(position);
                if (mMultiListener != null) {
                    mMultiListener.onClick(CanDialog.this, position, mChecked[position]);
                }
            }
        });
    }

    public void setTitle(CharSequence title) {
        super.setTitle(title);
        mTitle.setText(title);
    }

    public TextView getTitleView() {
        return mTitle;
    }

    public TextView getMessageView() {
        return mMessage;
    }

    public EditText getEditText() {
        return mEdit;
    }

    public ListView getListView() {
        return mList;
    }

    public Button getNegativeButton() {
        return mNegative;
    }

    public Button getPositiveButton() {
        return mPositive;
    }

    public boolean[] getCheckedItems() {
        return mChecked.clone();
    }

    public byte getIconType() {
        return mIconType;
    }

    public CircularRevealStatus getCircularReveal() {
        return mReveal;
    }

    /** 把对话框换成一条消息（iconType 只记下） */
    public void setAnimationMessage(byte iconType, CharSequence message) {
        mIconType = iconType;
        mEdit.setVisibility(View.GONE);
        mList.setVisibility(View.GONE);
        mMessage.setText(message);
        mMessage.setVisibility(View.VISIBLE);
    }

    public void setNegativeButton(CharSequence text, boolean dismiss, CanDialogInterface.OnClickListener listener) {
        setButton(mNegative, -1, text, dismiss, listener);
    }

    public void setPositiveButton(CharSequence text, boolean dismiss, CanDialogInterface.OnClickListener listener) {
        setButton(mPositive, 1, text, dismiss, listener);
    }

    private void setButton(Button button, final int index, CharSequence text, final boolean dismiss,
                           final CanDialogInterface.OnClickListener listener) {
        button.setText(text);
        button.setVisibility(View.VISIBLE);
        button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    listener.onClick(CanDialog.this, index, mEdit.getText(), getCheckedItems());
                }
                if (dismiss) {
                    dismiss();
                }
            }
        });
    }

    void setMultiChoiceItems(String[] items, boolean[] checked, CanDialogInterface.OnMultiChoiceClickListener listener) {
        mChecked = checked == null ? new boolean[items.length] : checked.clone();
        mMultiListener = listener;
        mList.setAdapter(new ArrayAdapter<>(getContext(), android.R.layout.simple_list_item_multiple_choice, items));
        for (int i = 0; i < mChecked.length && i < items.length; i++) {
            mList.setItemChecked(i, mChecked[i]);
        }
        mList.setVisibility(View.VISIBLE);
    }

    void setEditDialog(String hint, boolean singleLine, int minLines, int inputType) {
        mEdit.setHint(hint);
        mEdit.setSingleLine(singleLine);
        if (minLines > 0) {
            mEdit.setMinLines(minLines);
        }
        if (inputType != 0) {
            mEdit.setInputType(inputType);
        }
        mEdit.setVisibility(View.VISIBLE);
    }

    void setIconType(byte iconType) {
        mIconType = iconType;
    }

    void setCircularReveal(CircularRevealStatus status) {
        mReveal = status;
    }

    public static class Builder {
        private final CanDialog mDialog;

        public Builder(Activity activity) {
            mDialog = new CanDialog(activity);
        }

        public Builder setTitle(CharSequence title) {
            mDialog.setTitle(title);
            return this;
        }

        public Builder setMessage(CharSequence message) {
            mDialog.mMessage.setText(message);
            mDialog.mMessage.setVisibility(View.VISIBLE);
            return this;
        }

        public Builder setIconType(byte iconType) {
            mDialog.setIconType(iconType);
            return this;
        }

        public Builder setMultiChoiceItems(String[] items, boolean[] checked,
                                           CanDialogInterface.OnMultiChoiceClickListener listener) {
            mDialog.setMultiChoiceItems(items, checked, listener);
            return this;
        }

        public Builder setEditDialog(String hint, boolean singleLine, int minLines, int inputType) {
            mDialog.setEditDialog(hint, singleLine, minLines, inputType);
            return this;
        }

        public Builder setNegativeButton(CharSequence text, boolean dismiss, CanDialogInterface.OnClickListener listener) {
            mDialog.setNegativeButton(text, dismiss, listener);
            return this;
        }

        public Builder setPositiveButton(CharSequence text, boolean dismiss, CanDialogInterface.OnClickListener listener) {
            mDialog.setPositiveButton(text, dismiss, listener);
            return this;
        }

        public Builder setCircularRevealAnimator(CircularRevealStatus status) {
            mDialog.setCircularReveal(status);
            return this;
        }

        public Builder setCancelable(boolean cancelable) {
            mDialog.setCancelable(cancelable);
            return this;
        }

        public CanDialog create() {
            return mDialog;
        }

        public CanDialog show() {
            mDialog.show();
            return mDialog;
        }
    }
}
