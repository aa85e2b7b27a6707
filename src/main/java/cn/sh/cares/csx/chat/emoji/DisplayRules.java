/*
 * Provides the emoji cells for the picker and a backspace that removes whole code points, so an
 * emoji stored as two chars is deleted in one step.
 */
package cn.sh.cares.csx.chat.emoji;

import android.text.Editable;
import android.widget.EditText;

import cn.sh.cares.csx.chat.bean.Emojicon;

import java.util.ArrayList;
import java.util.List;

/**
 * emoji表情的列表和编辑框的删除
 */
public class DisplayRules {

    /** 表情面板中的emoji（Unicode码点） */
    private static final int[] EMOJI = {
            0x1F600, 0x1F601, 0x1F602, 0x1F603, 0x1F604, 0x1F605, 0x1F606, 0x1F609,
            0x1F60A, 0x1F60B, 0x1F60D, 0x1F618, 0x1F61C, 0x1F61D, 0x1F622, 0x1F62D,
            0x1F620, 0x1F621, 0x1F631, 0x1F633, 0x1F44D, 0x1F44E, 0x1F44F, 0x1F64F
    };

    /**
     * Builds a new list on each call, in table order. Each entry has resId 0 and its code point in
     * lowercase hex as its name, for example 0x1F600 gives "1f600".
     */
    public static List<Emojicon> getAllByType() {
        List<Emojicon> list = new ArrayList<Emojicon>();
        for (int code : EMOJI) {
            list.add(new Emojicon(0, code, Integer.toHexString(code)));
        }
        return list;
    }

    /** 删除光标前的一个字符（emoji算一个） */
    public static void backspace(EditText editText) {
        if (editText == null) {
            return;
        }
        Editable text = editText.getText();
        int end = editText.getSelectionEnd();
        // With no cursor, getSelectionEnd returns -1, so deletion works back from the end of the
        // text.
        if (end < 0) {
            end = text.length();
        }
        int start = editText.getSelectionStart();
        // A selected range is removed whole, and min and max allow for a selection made backwards.
        if (start != end && start >= 0) {
            text.delete(Math.min(start, end), Math.max(start, end));
        } else if (end > 0) {
            // Steps back one code point, not one char. After "a" plus a two-char emoji the cursor
            // is at 3, the step lands on 1, and both chars go. At position 0 nothing is deleted.
            text.delete(Character.offsetByCodePoints(text, end, -1), end);
        }
    }
}
