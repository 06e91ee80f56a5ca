/*
 * Section bean carrying one area's defects, a defect view, a string key and a detection state. The
 * state takes DETECT_ values, and an unset field stays 0, which matches none of them.
 */
package wba.youxinpai.checkauto.honor.b2bbmw.data;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import wba.youxinpai.checkauto.honor.b2bbmw.defection.IDefectionView;
import wba.youxinpai.checkauto.honor.carcheck.bean.SectionBean;
import wba.youxinpai.checkauto.honor.carcheck.resp.AreaDefectsBean;

public class BMWSectionItemBean extends SectionBean implements Serializable {
    private AreaDefectsBean mAreaDefectsBean;
    private IDefectionView defectionView;

    private String key;
    private int detectType;

    /**
     * Detection states; the field defaults to 0 until setDetectType is called.
     */
    public static final int DETECT_NO_CHECK = 1;
    public static final int DETECT_CHECKED = 2;
    public static final int DETECT_CHECKING = 3;

    public AreaDefectsBean getAreaDefectsBean() {
        return mAreaDefectsBean;
    }

    public void setAreaDefectsBean(AreaDefectsBean areaDefectsBean) {
        mAreaDefectsBean = areaDefectsBean;
    }

    /**
     * The list is cast to ArrayList, so callers must pass an ArrayList or get a
     * ClassCastException.
     */
    public void setAreaBeansList(List<AreaDefectsBean> areaBeansList) {
        super.setAreaBeansList((ArrayList<AreaDefectsBean>) areaBeansList);
    }

    public int getDetectType() {
        return detectType;
    }

    public void setDetectType(int detectType) {
        this.detectType = detectType;
    }

    public String getKey() {
        return key;
    }

    public void setKey(String key) {
        this.key = key;
    }

    public IDefectionView getDefectionView() {
        return defectionView;
    }

    public void setDefectionView(IDefectionView defectionView) {
        this.defectionView = defectionView;
    }
}
