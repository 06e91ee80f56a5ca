/*
 * Supplies the presenter with defect spot pictures read from the local database through
 * DefectspotHelper, always filtered by the master and info ids fixed at construction.
 */
package wba.youxinpai.checkauto.honor.b2bbmw.banner.defectionview;

import java.util.ArrayList;
import java.util.List;

import wba.youxinpai.checkauto.honor.b2bbmw.data.BMWSectionItemBean;
import wba.youxinpai.checkauto.honor.base.db.helper.DefectspotHelper;
import wba.youxinpai.checkauto.honor.base.db.resp.DefectspotBean;

public class DefectEditPageModel  implements DefectEditPageContract.Model{
    private final ArrayList<BMWSectionItemBean> configs = new ArrayList<>();
    private final int masterId;
    private final int  infoId;
    public DefectEditPageModel(int masterId, int infoId) {
        this.masterId = masterId;
        this.infoId = infoId;
    }




    @Override
    public List<DefectspotBean> queryDefectspotCarPictures(String detectitemid) {
        // Each call goes to the helper again; the model keeps no copy of the list.
        return DefectspotHelper.getInstance().queryDefectspotBylist(masterId,infoId,detectitemid);
    }

    @Override
    public int getMasterId() {
        return masterId;
    }

    @Override
    public int getInfoId() {
        return infoId;
    }

    @Override
    public void setMasterIdAndInfoId(int masterId, int infoId) {
    }
}
