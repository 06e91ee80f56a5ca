/*
 * Event holder for camera settings: Flash carries one int flash mode, set by the sender and read
 * by the receiver.
 */
package wba.youxinpai.checkauto.honor.camera.widget.cameraview.event;

/**
 * 相机设置的事件
 */
public class CameraConfigure {

    /**
     * 闪光灯选择：0 关闭，1 打开，2 自动，3 常亮
     */
    public static class Flash {
        /**
         * Left unset, the mode is 0.
         */
        private int flash;

        public int getFlash() {
            return flash;
        }

        public void setFlash(int flash) {
            this.flash = flash;
        }
    }
}
