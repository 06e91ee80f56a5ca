/*
 * Serializable report holder that pairs one condition block with a list of body-defect spots.
 * Serialising it succeeds only if DefectspotBean is Serializable too.
 */
package wba.youxinpai.checkauto.honor.report.resp;

import java.io.Serializable;
import java.util.List;

import wba.youxinpai.checkauto.honor.base.db.resp.DefectspotBean;

/**
 * A report: its checks and its body defects.
 */
public class RespReportBean implements Serializable {
    private RespReportConditionBean car_condition;
    private List<DefectspotBean> car_detect;

    public RespReportConditionBean getCar_condition() {
        return car_condition;
    }

    public List<DefectspotBean> getCar_detect() {
        return car_detect;
    }
}
