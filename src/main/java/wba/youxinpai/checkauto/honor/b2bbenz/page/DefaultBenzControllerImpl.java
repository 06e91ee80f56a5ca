/*
 * Simple IBenzController that hands back whatever maintenance record list was last given to it.
 */
package wba.youxinpai.checkauto.honor.b2bbenz.page;

import java.util.List;

import wba.youxinpai.checkauto.honor.b2bbenz.data.BenzReportBasicConfigBean;

public class DefaultBenzControllerImpl implements IBenzController {
    private List<BenzReportBasicConfigBean.BenzMaintainanceRecordDTO> list;

    /**
     * Stores the given reference as is, including null, which getMaintenanceRecord then returns.
     */
    public void setMaintenanceRecordData(List<BenzReportBasicConfigBean.BenzMaintainanceRecordDTO> list) {
        this.list = list;
    }

    @Override
    public List<BenzReportBasicConfigBean.BenzMaintainanceRecordDTO> getMaintenanceRecord() {
        return this.list;
    }
}
