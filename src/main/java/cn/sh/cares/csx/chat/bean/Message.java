/*
 * Data holder for one chat message as drawn by ChatAdapter. isSend picks the side of the screen,
 * type chooses between text and an image whose file path sits in content, and state decides
 * whether a sent message still shows as sending. time may be null and is then shown blank.
 */
package cn.sh.cares.csx.chat.bean;

import java.util.Date;

/**
 * 聊天界面的一条消息。
 * type：1 图片（content 为图片路径），3 文字（数据库里存的聊天记录都是 3）；
 * state：3 发送中，1 发送成功（ChatActivity 发送成功后 setState(1)）。
 */
public class Message {

    /**
     * Only MSG_TYPE_PHOTO is tested when drawing, so any other type, including the default 0, is
     * shown as text.
     */
    public static final int MSG_TYPE_PHOTO = 1;
    public static final int MSG_TYPE_TEXT = 3;

    /**
     * Drawing tests only for MSG_STATE_SUCCESS, so every other state of a sent message, including
     * 0, shows the sending label.
     */
    public static final int MSG_STATE_SUCCESS = 1;
    public static final int MSG_STATE_SENDING = 3;

    private int type;
    private int state;
    private String fromUserName;
    private String fromUserAvatar;
    private String toUserName;
    private String toUserAvatar;
    /**
     * Holds the text of a text message, or the image file path of a photo.
     */
    private String content;
    /**
     * True for messages the user sent. It decides both the row layout and the view type used when
     * rows are recycled.
     */
    private boolean isSend;
    private boolean sendSucces;
    private Date time;

    public Message() {
    }

    /**
     * Arguments follow the field order. type and state are both int, so swapping them compiles
     * without complaint.
     */
    public Message(int type, int state, String fromUserName, String fromUserAvatar, String toUserName,
                   String toUserAvatar, String content, boolean isSend, boolean sendSucces, Date time) {
        this.type = type;
        this.state = state;
        this.fromUserName = fromUserName;
        this.fromUserAvatar = fromUserAvatar;
        this.toUserName = toUserName;
        this.toUserAvatar = toUserAvatar;
        this.content = content;
        this.isSend = isSend;
        this.sendSucces = sendSucces;
        this.time = time;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public int getState() {
        return state;
    }

    public void setState(int state) {
        this.state = state;
    }

    public String getFromUserName() {
        return fromUserName;
    }

    public void setFromUserName(String fromUserName) {
        this.fromUserName = fromUserName;
    }

    public String getFromUserAvatar() {
        return fromUserAvatar;
    }

    public void setFromUserAvatar(String fromUserAvatar) {
        this.fromUserAvatar = fromUserAvatar;
    }

    public String getToUserName() {
        return toUserName;
    }

    public void setToUserName(String toUserName) {
        this.toUserName = toUserName;
    }

    public String getToUserAvatar() {
        return toUserAvatar;
    }

    public void setToUserAvatar(String toUserAvatar) {
        this.toUserAvatar = toUserAvatar;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public boolean getIsSend() {
        return isSend;
    }

    public void setIsSend(boolean isSend) {
        this.isSend = isSend;
    }

    public boolean getSendSucces() {
        return sendSucces;
    }

    public void setSendSucces(boolean sendSucces) {
        this.sendSucces = sendSucces;
    }

    public Date getTime() {
        return time;
    }

    public void setTime(Date time) {
        this.time = time;
    }
}
