/*
 * Starts background AI recognition of a captured picture after a toast naming the document. Both
 * methods pass the fragment's activity, its information id, the type and the file path to
 * PicSaveUtil.
 */
package wba.youxinpai.checkauto.honor.camera;

import wba.youxinpai.chake.library.utils.ToastUtils;
import wba.youxinpai.checkauto.honor.camera.utils.PicSaveUtil;

public class CameraPresenter {

    private Camera2Fragment camera2Fragment;

    public CameraPresenter(Camera2Fragment fragment) {
        this.camera2Fragment=fragment;
    }

    /**
     * Type 4 toasts the driving licence, 132 or 133 the registration certificate, and any other
     * type shows no toast; recognition starts in every case.
     */
    void isStartDiscern(int picType,String imgFilePath) {
        //走AI识别行驶证
        if (picType == 4) {
            ToastUtils.showShort("行驶证在后台识别");
        } else if (picType == 133 || picType == 132) {
            //走AI识别登记证
            ToastUtils.showShort("登记证在后台识别");
        }
        //使用AI识别图片
        PicSaveUtil.getInstance().starAIdiscern(camera2Fragment.mActivity,camera2Fragment.mInformationId, picType, imgFilePath);
    }

    void isStartIdCard(int picType,String imgFilePath) {
        ToastUtils.showShort("身份证在后台识别");
        //使用AI识别图片
        PicSaveUtil.getInstance().starAIdiscern(camera2Fragment.mActivity,camera2Fragment.mInformationId, picType, imgFilePath);
    }
}
