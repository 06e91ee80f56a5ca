package wba.youxinpai.checkauto.honor.report.resp;

import java.io.Serializable;

/**
 * One paint-surface entry of a report: area type, item id and level.
 */
public class RespReportConditionQMXFBean implements Serializable {
    private String detectareatype;
    private String detectitemid;
    private String detectlevel;

    public String getDetectareatype() {
        return detectareatype;
    }

    public String getDetectitemid() {
        return detectitemid;
    }

    public String getDetectlevel() {
        return detectlevel;
    }
}
