/*
 * Immutable position and size of one cover region; MaskViewHelper either scales these values by
 * the displayed image ratio or converts the size from dp.
 */
package wba.youxinpai.checkauto.honor.camera.widget.maskview;

/**
 * @des 图片上覆盖的图层信息
 */
public class CoverBean {

    /** Dot距离view左边margin值 */
    public final float baseDotLeft;
    /** Dot距离view顶部的margin值 */
    public final float baseDotTop;
    /** dot overCover 对应的view宽高 */
    public final float viewWidth, viewHeight;

    public CoverBean(float baseDotLeft, float baseDotTop, float viewWidth, float viewHeight) {
        this.baseDotLeft = baseDotLeft;
        this.baseDotTop = baseDotTop;
        this.viewWidth = viewWidth;
        this.viewHeight = viewHeight;
    }

}
