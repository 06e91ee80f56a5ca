/*
 * Groups one inspection's shared BMWData block with its lists of section pictures and defect
 * spots, plus an int customer type. The lists and the common block stay null until set, and the
 * lists are stored by reference as passed.
 */
package wba.youxinpai.checkauto.honor.base.db.resp;

import java.io.Serializable;
import java.util.List;

public class BMWCommonData implements Serializable {
    private BMWData common;
    private List<SectionPicBean> pic;
    private List<DefectspotBean> defect;
    /**
     * Defaults to 0 when never set.
     */
    private int customerType;

    public BMWData getCommon() {
        return common;
    }

    public void setCommon(BMWData common) {
        this.common = common;
    }

    public List<SectionPicBean> getPic() {
        return pic;
    }

    public void setPic(List<SectionPicBean> pic) {
        this.pic = pic;
    }

    public List<DefectspotBean> getDefect() {
        return defect;
    }

    public void setDefect(List<DefectspotBean> defect) {
        this.defect = defect;
    }

    public int getCustomerType() {
        return customerType;
    }

    public void setCustomerType(int customerType) {
        this.customerType = customerType;
    }
}
