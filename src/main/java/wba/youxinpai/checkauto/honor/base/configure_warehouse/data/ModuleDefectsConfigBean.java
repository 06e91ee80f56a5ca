/*
 * Holds the all-defects configuration table parsed from the server's res_data: a change flag, the
 * table version and the list of defect items. RemoteModuleLoader reads its version and records it
 * as the task version, and toJSON turns the bean back into JSON text through GsonUtil.
 */
package wba.youxinpai.checkauto.honor.base.configure_warehouse.data;

import java.io.Serializable;
import java.util.List;

import wba.youxinpai.chake.library.utils.GsonUtil;
import wba.youxinpai.checkauto.honor.base.check.DefectItemBean;

public class ModuleDefectsConfigBean implements Serializable {
    private int has_changed;
    private int version;
    private List<DefectItemBean> data;

    public int getHas_changed() {
        return has_changed;
    }

    public void setHas_changed(int has_changed) {
        this.has_changed = has_changed;
    }

    public int getVersion() {
        return version;
    }

    public void setVersion(int version) {
        this.version = version;
    }

    public List<DefectItemBean> getData() {
        return data;
    }

    public void setData(List<DefectItemBean> data) {
        this.data = data;
    }

    public String toJSON() {
        return GsonUtil.GsonString(this);
    }
}
