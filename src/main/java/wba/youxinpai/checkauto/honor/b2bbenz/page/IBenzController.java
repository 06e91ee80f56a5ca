/*
 * Interface through which pages can read the list of Benz maintenance record entries.
 */
package wba.youxinpai.checkauto.honor.b2bbenz.page;

import java.util.List;

import wba.youxinpai.checkauto.honor.b2bbenz.data.BenzReportBasicConfigBean;

public interface IBenzController {
    List<BenzReportBasicConfigBean.BenzMaintainanceRecordDTO> getMaintenanceRecord();
}
