package wba.youxinpai.checkauto.honor.base.configure_warehouse.data;

import java.io.Serializable;
import java.util.List;

import wba.youxinpai.checkauto.honor.base.check.ModuleBean;

/**
 * Parsed from the res_data object of the module check-config response: the table's version and its
 * modules. The version is stored through VersionController, so the next request sends it.
 */
public class ModuleCheckConfigBean implements Serializable {
    private int has_changed;
    private int version;
    private List<ModuleBean> data;

    public int getVersion() {
        return version;
    }

    public List<ModuleBean> getData() {
        return data;
    }
}
