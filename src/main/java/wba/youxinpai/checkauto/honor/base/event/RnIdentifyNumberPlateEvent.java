package wba.youxinpai.checkauto.honor.base.event;

import com.google.gson.Gson;

import wba.youxinpai.checkauto.honor.base.util.EventInterface;

/**
 * 简    述：RnIdentifyNumberPlateEvent 要识别车牌的照片，交给 RN 页面：code 为操作码，message 为内容（json 或文件路径）
 */
public class RnIdentifyNumberPlateEvent implements EventInterface {

    public int code;
    public String message;

    public RnIdentifyNumberPlateEvent(int code, String message) {
        this.code = code;
        this.message = message;
    }

    public int getCode() {
        return code;
    }

    public String getMessage() {
        return message;
    }

    public String toJson() {
        return new Gson().toJson(this);
    }
}
