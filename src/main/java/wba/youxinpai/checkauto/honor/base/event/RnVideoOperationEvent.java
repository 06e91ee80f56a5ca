package wba.youxinpai.checkauto.honor.base.event;

/**
 * 简    述：RnVideoOperationEvent 原生录像的结果，交给 RN 页面：code 为操作码，message 为内容（json 或文件路径）
 */
public class RnVideoOperationEvent extends RnOperationEvent {

    public RnVideoOperationEvent(int code, String message) {
        super(code, message);
    }
}
