/*
 * Base for results handed to the RN page; each subclass only adds a distinct type and carries
 * these shared code and message fields. toJson serializes the whole object with Gson, so the JSON
 * keys are code and message.
 */
package wba.youxinpai.checkauto.honor.base.event;

import com.google.gson.Gson;

import wba.youxinpai.checkauto.honor.base.util.EventInterface;

/**
 * 简    述：交给 RN 页面的原生操作结果：code 为操作码，message 为内容（json 或文件路径）。
 * 各结果各有自己的事件类（EventBus 按类分发），只共用这里的字段。
 */
public abstract class RnOperationEvent implements EventInterface {

    public int code;
    public String message;

    protected RnOperationEvent(int code, String message) {
        this.code = code;
        this.message = message;
    }

    public int getCode() {
        return code;
    }

    public String getMessage() {
        return message;
    }

    /**
     * A new Gson is created on each call; the keys come from the field names, so renaming code or
     * message changes the JSON.
     */
    public String toJson() {
        return new Gson().toJson(this);
    }
}
