/*
 * Generic push message holder: an int message type plus a content object whose type T the caller
 * chooses to match that type.
 */
package wba.youxinpai.checkauto.honor.logging.func.pushmsg.bean;

/**
 * 推送消息：msg_type 为消息类型（见 PushMessageType），msg_content 为该类型的内容
 */
public class BaseMsgBean<T> {

    private int msg_type;
    private T msg_content;

    public int getMsg_type() {
        return msg_type;
    }

    public void setMsg_type(int msg_type) {
        this.msg_type = msg_type;
    }

    public T getMsg_content() {
        return msg_content;
    }

    public void setMsg_content(T msg_content) {
        this.msg_content = msg_content;
    }
}
