/*
 * Wraps the ImageReader whose picture has arrived, so it can be handed as an event object to the
 * code that reads the image.
 */
package wba.youxinpai.checkauto.honor.camera.widget.cameraview.event;

import android.media.ImageReader;

/**
 * 拍照数据到达的事件
 */
public class ImageAvailableEvent {

    public static class ImageReaderAvailable {
        private ImageReader imageReader;

        public ImageReader getImageReader() {
            return imageReader;
        }

        public void setImageReader(ImageReader imageReader) {
            this.imageReader = imageReader;
        }
    }
}
