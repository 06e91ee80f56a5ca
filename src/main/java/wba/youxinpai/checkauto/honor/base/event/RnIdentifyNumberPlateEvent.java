package wba.youxinpai.checkauto.honor.base.event;

/**
 * 简    述：RnIdentifyNumberPlateEvent 要识别车牌的照片，交给 RN 页面：code 为操作码，message 为内容（json 或文件路径）
 */
public class RnIdentifyNumberPlateEvent extends RnOperationEvent {

    public RnIdentifyNumberPlateEvent(int code, String message) {
        super(code, message);
    }
}
