/*
 * Stand-in for the WBVideo recorder SDK (com.wbvideo.*, a closed video recording/editing engine that is
 * not served on Maven Central).
 * The recording settings the screen hands to the recorder.
 */
package com.wbvideo.recorder;

public class RecorderParameters {
    public final int width;
    public final int height;
    public final int frameRate;
    public final int bitRate;
    public final boolean useEffect;
    public final int audioSource;
    public final int inputPixelFormat;

    private RecorderParameters(Builder b) {
        width = b.width;
        height = b.height;
        frameRate = b.frameRate;
        bitRate = b.bitRate;
        useEffect = b.useEffect;
        audioSource = b.audioSource;
        inputPixelFormat = b.inputPixelFormat;
    }

    public static class Builder {
        private int width;
        private int height;
        private int frameRate;
        private int bitRate;
        private boolean useEffect;
        private int audioSource;
        private int inputPixelFormat;

        public Builder setWidth(int width) {
            this.width = width;
            return this;
        }

        public Builder setHeight(int height) {
            this.height = height;
            return this;
        }

        public Builder setFrameRate(int frameRate) {
            this.frameRate = frameRate;
            return this;
        }

        public Builder setBitRate(int bitRate) {
            this.bitRate = bitRate;
            return this;
        }

        public Builder setUseEffect(boolean useEffect) {
            this.useEffect = useEffect;
            return this;
        }

        public Builder setAudioSource(int audioSource) {
            this.audioSource = audioSource;
            return this;
        }

        public Builder setInputPixelFormat(int inputPixelFormat) {
            this.inputPixelFormat = inputPixelFormat;
            return this;
        }

        public RecorderParameters build() {
            return new RecorderParameters(this);
        }
    }
}
