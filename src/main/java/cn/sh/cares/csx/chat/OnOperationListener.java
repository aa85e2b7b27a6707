package cn.sh.cares.csx.chat;

import cn.sh.cares.csx.chat.bean.Emojicon;
import cn.sh.cares.csx.chat.bean.Faceicon;

/**
 * 聊天输入栏（KJChatKeyboard）的操作回调
 */
public interface OnOperationListener {

    /** 点击发送，content 为编辑框中的文字 */
    void send(String content);

    /** 选中了一个自定义表情 */
    void selectedFace(Faceicon content);

    /** 选中了一个emoji */
    void selectedEmoji(Emojicon content);

    /** 点击了表情页的删除键 */
    void selectedBackSpace(Emojicon back);

    /** 点击了"更多"页的第index个功能（0 相册，1 拍照） */
    void selectedFunction(int index);
}
