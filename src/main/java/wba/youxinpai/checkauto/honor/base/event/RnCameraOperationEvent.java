package wba.youxinpai.checkauto.honor.base.event;

/**
 * 简    述：RnCameraOperationEvent 原生相机的拍照结果，交给 RN 页面：code 为操作码，message 为内容（json 或文件路径）
 */
public class RnCameraOperationEvent extends RnOperationEvent {

    public RnCameraOperationEvent(int code, String message) {
        super(code, message);
    }
}
