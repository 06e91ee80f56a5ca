/*
 * Request bean that pairs a car-source id with its CaijiCarPicBean pictures, the same two fields
 * ReqCaijiLXXX also carries.
 */
package wba.youxinpai.checkauto.honor.base.req;

import java.util.List;

import wba.youxinpai.checkauto.honor.base.db.resp.CaijiCarPicBean;
import wba.youxinpai.checkauto.honor.base.resp.BaseBean;

public class ReqCaijiZPCJ extends BaseBean {
    private int c_carid;   //车源id
    private List<CaijiCarPicBean> pic_list ; //车辆图片列表
    public int getC_carid() {
        return c_carid;
    }

    public void setC_carid(int c_carid) {
        this.c_carid = c_carid;
    }



    public List<CaijiCarPicBean> getPic_list() {
        return pic_list;
    }

    /**
     * Stores the given list reference as it is; a null list stays null.
     */
    public void setPic_list(List<CaijiCarPicBean> pic_list) {
        this.pic_list = pic_list;
    }
}
