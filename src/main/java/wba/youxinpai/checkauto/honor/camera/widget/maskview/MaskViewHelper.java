/*
 * Places one draggable ShieldView per CoverBean into a parent container and turns each region into
 * RelativeLayout.LayoutParams with a width, a height and left/top margins. The current entry point
 * fits the original image to the view height and treats the leftover horizontal space as the
 * combined side mask width. It then scales every region by that height ratio. The deprecated entry
 * points take the mask width directly and size regions from dp. ShieldView casts its params back
 * to RelativeLayout.LayoutParams while dragging, so the parent must keep that type.
 */
package wba.youxinpai.checkauto.honor.camera.widget.maskview;

import android.content.Context;
import android.graphics.Color;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import java.util.List;

import wba.youxinpai.chake.library.utils.DisplayUtil;
import wba.youxinpai.checkauto.honor.camera.R;

public class MaskViewHelper {

    /**
     * 添加盖子view 到目标容器
     *
     * @param maskWidth 侧边mask的宽度，无mask则传输图片view宽度
     */
    @Deprecated
    public static void attachCoverToTargetView(Context targetContext, ViewGroup targetParentView, int targetViewWidth,
                                               int targetViewHeight, int maskWidth, List<CoverBean> coverRegionList) {
        for (CoverBean coverRegionInfo : coverRegionList) {
            // Each shield gets the whole view size and the mask width as its drag bounds, not the
            // size of its own region.
            ShieldView shieldView = new ShieldView(targetContext, targetViewWidth, targetViewHeight, maskWidth, Color.GRAY);
            RelativeLayout.LayoutParams coverParam = covertParams(targetContext, coverRegionInfo);
            targetParentView.addView(shieldView, coverParam);
        }
    }

    /**
     * 添加盖子view 到目标容器
     *
     * @param maskWidth 侧边mask的宽度，无mask则传输图片view宽度
     * @param bottomMask 底部遮罩区域
     */
    @Deprecated
    public static void attachCoverToTargetView(Context targetContext, ViewGroup targetParentView, int targetViewWidth,
                                               int targetViewHeight,int maskWidth, int bottomMask, List<CoverBean> coverRegionList) {
        // Subtracting the bottom mask stops dragging above it; for example, height 800 with
        // bottomMask 100 lets a 100-tall shield reach a top margin of at most 600.
        int realHeight = targetViewHeight - bottomMask;
        for (CoverBean coverRegionInfo : coverRegionList) {
            ShieldView shieldView = new ShieldView(targetContext, targetViewWidth, realHeight, maskWidth, Color.GRAY);
            RelativeLayout.LayoutParams coverParam = covertParams(targetContext, coverRegionInfo);
            targetParentView.addView(shieldView, coverParam);
        }
    }

    /**
     * 对mask由相对宽转为绝对宽高
     */
    private static RelativeLayout.LayoutParams covertParams(Context context, CoverBean coverRegionInfo) {
        // Only width and height go through dp2px; the margins below are used as given, truncated
        // to int.
        int coverWidth = DisplayUtil.dp2px(coverRegionInfo.viewWidth);
        int coverHeight = DisplayUtil.dp2px(coverRegionInfo.viewHeight);
        RelativeLayout.LayoutParams coverParam = new RelativeLayout.LayoutParams(coverWidth, coverHeight);
        coverParam.setMargins((int) coverRegionInfo.baseDotLeft, (int) coverRegionInfo.baseDotTop, 0, 0);
        return coverParam;
    }

    /**
     * 添加盖子view 到目标容器
     *
     * @param targetViewWidth 目标图片view宽度
     * @param targetViewHeight 目标图片view高度
     * @param baseWidth 原图宽度
     * @param baseHeight 原图高度
     */
    public static void addMaskViewToTargetView(Context targetContext, ViewGroup targetParentView,
                                               float targetViewWidth, float targetViewHeight,
                                               float baseWidth, float baseHeight,
                                               List<CoverBean> coverRegionList) {
        // Fit by height: a 1080x600 view showing a 1600x1000 image gives scale 0.6, a scaled width
        // of 960 and maskWidth 120, which is 60 per side; a scaled image wider than the view makes
        // maskWidth negative.
        float targetScale = targetViewHeight / baseHeight;
        float maskWidth = targetViewWidth - baseWidth * targetScale;
        for (CoverBean coverRegionInfo : coverRegionList) {
            ShieldView shieldView = new ShieldView(targetContext,
                    targetViewWidth,
                    targetViewHeight,
                    maskWidth,
                    targetContext.getResources().getColor(R.color.base_e1e1e1_color));
            RelativeLayout.LayoutParams coverParam = covertAbsoluteParams(targetContext, targetScale, maskWidth, coverRegionInfo);
            targetParentView.addView(shieldView, coverParam);
        }
    }

    /**
     * 对mask由相对宽转为绝对宽高
     * @param targetScale 目标图片缩放比例，等高
     * @param maskWidth 两边遮罩宽度
     */
    private static RelativeLayout.LayoutParams covertAbsoluteParams(Context context,float targetScale,float maskWidth,CoverBean coverRegionInfo) {
        // Half the mask width shifts regions past the left bar; with maskWidth 120 and scale 0.6,
        // baseDotLeft 200 lands at 60 + 120 = 180.
        float targetCoverLeft = maskWidth/2 + coverRegionInfo.baseDotLeft*targetScale ;
        float targetCoverTop = coverRegionInfo.baseDotTop * targetScale;
        float targetCoverWidth = coverRegionInfo.viewWidth * targetScale;
        float targetCoverHeight = coverRegionInfo.viewHeight*targetScale;

        // Float-to-int casts truncate, so sizes and margins can come out up to one pixel short.
        RelativeLayout.LayoutParams coverParam = new RelativeLayout.LayoutParams((int) targetCoverWidth, (int) targetCoverHeight);
        coverParam.setMargins((int) targetCoverLeft, (int) targetCoverTop, 0, 0);
        return coverParam;
    }


}
