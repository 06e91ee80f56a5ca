/*
 * Request bean that pairs a car id with a list of EditPhotoBean.CarPicBean pictures; it only
 * stores values, with no checks.
 */
package wba.youxinpai.checkauto.honor.base.req;

import java.util.List;

import wba.youxinpai.checkauto.honor.base.resp.BaseBean;
import wba.youxinpai.checkauto.honor.base.resp.EditPhotoBean;

public class ReqCaijiZPBHSC extends BaseBean{
    private int carid;  //车辆id
    private List<EditPhotoBean.CarPicBean> pics;  //图片列表

    public int getCarid() {
        return carid;
    }

    public void setCarid(int carid) {
        this.carid = carid;
    }

    /**
     * Returns the stored list itself, not a copy, so caller edits change this bean.
     */
    public List<EditPhotoBean.CarPicBean> getPics() {
        return pics;
    }

    public void setPics(List<EditPhotoBean.CarPicBean> pics) {
        this.pics = pics;
    }
}
