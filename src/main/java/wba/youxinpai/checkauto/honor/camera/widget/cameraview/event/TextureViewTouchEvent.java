/*
 * Event objects for the camera preview. Each nested class holds the values of one gesture or one
 * focus update. The sender fills them through setters, and the receiver reads them through
 * getters. None of them has any logic of its own.
 */
package wba.youxinpai.checkauto.honor.camera.widget.cameraview.event;

/**
 * 预览画面上的手势事件和对焦状态事件
 */
public class TextureViewTouchEvent {

    /** 单击抬起：点击位置 */
    public static class TextureTouchUp {
        /**
         * The tap position is kept as two coordinate pairs, x/y and rawX/rawY, so the receiver can
         * pick either one.
         */
        private float x;
        private float y;
        private float rawX;
        private float rawY;

        public float getX() {
            return x;
        }

        public void setX(float x) {
            this.x = x;
        }

        public float getY() {
            return y;
        }

        public void setY(float y) {
            this.y = y;
        }

        public float getRawX() {
            return rawX;
        }

        public void setRawX(float rawX) {
            this.rawX = rawX;
        }

        public float getRawY() {
            return rawY;
        }

        public void setRawY(float rawY) {
            this.rawY = rawY;
        }
    }

    /** 双指缩放：缩放系数 */
    public static class TextureScale {
        /**
         * A single factor per scale event; the receiver decides how to turn it into zoom.
         */
        private float scale;

        public float getScale() {
            return scale;
        }

        public void setScale(float scale) {
            this.scale = scale;
        }
    }

    /** 单指滑动：1 上滑，3 下滑，0 下一页，2 上一页 */
    public static class TextureScroll {
        /**
         * Holds one of the four direction codes listed above; left unset it is 0, the same as the
         * "next page" code.
         */
        private int toWard;

        public int getToWard() {
            return toWard;
        }

        public void setToWard(int toWard) {
            this.toWard = toWard;
        }
    }

    /** 对焦状态：10017 对焦中，10018 成功，10019 待命，10020 失败 */
    public static class FocusState {
        /**
         * Left unset, the value is 0, which is none of the four listed states.
         */
        private int focusState;

        public int getFocusState() {
            return focusState;
        }

        public void setFocusState(int focusState) {
            this.focusState = focusState;
        }
    }
}
