package com.canyinghao.candialog;

/**
 * Stand-in for CanDialog's listener interfaces (com.canyinghao.candialog, not served by any
 * registry).
 */
public interface CanDialogInterface {

    /** 按钮：index 是按钮（-1 取消，1 确定），name 是输入框的文字，isSelected 是多选的状态 */
    interface OnClickListener {
        void onClick(CanDialog dialog, int index, CharSequence name, boolean[] isSelected);
    }

    /** 多选的某一项被点击 */
    interface OnMultiChoiceClickListener {
        void onClick(CanDialog dialog, int index, boolean isSelected);
    }
}
