/*
 * Holds a plate recognition result with setters only, so any code that reads or serializes it has
 * to get at the private fields directly.
 */
package wba.checktask.bean;

/**
 * 车牌识别结果：贴图保存的路径、原图尺寸和车牌所在区域，转成 json 交给 RN 页面
 */
public class IdentifyNumberPlateBean {
    private String picPath;
    private int srcWidth;
    private int srcHeight;
    /**
     * The region is given by its four edges, not by origin and size, so its width is right minus
     * left and its height is bottom minus top.
     */
    private float left;
    private float top;
    private float right;
    private float bottom;

    public void setPicPath(String picPath) {
        this.picPath = picPath;
    }

    public void setSrcWidth(int srcWidth) {
        this.srcWidth = srcWidth;
    }

    public void setSrcHeight(int srcHeight) {
        this.srcHeight = srcHeight;
    }

    public void setLeft(float left) {
        this.left = left;
    }

    public void setTop(float top) {
        this.top = top;
    }

    public void setRight(float right) {
        this.right = right;
    }

    public void setBottom(float bottom) {
        this.bottom = bottom;
    }
}
