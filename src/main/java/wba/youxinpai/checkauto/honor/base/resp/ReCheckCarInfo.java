/*
 * Extends CheckCarInfo with its own review_status and old_flaws fields and overrides their
 * accessors to use them. toJson serializes the whole object with Gson.
 */
package wba.youxinpai.checkauto.honor.base.resp;

import com.google.gson.Gson;

import java.io.Serializable;
import java.util.List;

import wba.youxinpai.checkauto.honor.base.db.resp.DefectspotBean;

public class ReCheckCarInfo extends CheckCarInfo implements Serializable {
    private int review_status;
    private List<DefectspotBean> old_flaws;

    @Override
    public List<DefectspotBean> getOld_flaws() {
        return old_flaws;
    }

    @Override
    public void setOld_flaws(List<DefectspotBean> old_flaws) {
        this.old_flaws = old_flaws;
    }
    @Override
    public int getReview_status() {
        return review_status;
    }

    @Override
    public void setReview_status(int review_status) {
        this.review_status = review_status;
    }

    /**
     * Creates a new Gson on each call and serializes this object, including inherited fields, by
     * reflection; ReCheckCarInfo.this is simply this.
     */
    @Override
    public String toJson() {
        Gson gson = new Gson();
        return gson.toJson(ReCheckCarInfo.this);
    }

}
