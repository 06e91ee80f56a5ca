/*
 * Serializable holder of a report's check results, read only through getters. Each check is an int
 * state paired with a String of the same name ending in _Explain. The paint-surface list and the
 * maintenance record link sit alongside them. No naming annotations are present, so the field
 * names, capitals included, are the keys a name-based JSON mapper matches; renaming a field leaves
 * it at its default.
 */
package wba.youxinpai.checkauto.honor.report.resp;

import java.io.Serializable;
import java.util.List;

/**
 * A report's checks: each item's state (0: abnormal) with its explanation, the paint-surface list and the maintenance record link.
 */
public class RespReportConditionBean implements Serializable {
    /**
     * An int state missing from the data defaults to 0, which reads the same as the abnormal
     * state; its _Explain partner then stays null.
     */
    private int BSX;
    private String BSX_Explain;
    private int BT;
    private String BT_Explain;
    private int DCJC;
    private String DCJC_Explain;
    private int FDJJC;
    private String FDJJC_Explain;
    private int FDYJC;
    private String FDYJC_Explain;
    private int GJ;
    private String GJ_Explain;
    private int JYYJC;
    private String JYYJC_Explain;
    private int NKDQ;
    private String NKDQ_Explain;
    private int PDJC;
    private String PDJC_Explain;
    private int PY;
    private String PY_Explain;
    private int QDJJC;
    private String QDJJC_Explain;
    private int SCYJC;
    private String SCYJC_Explain;
    private int SFGZ;
    private String SFGZ_Explain;
    private int YZ;
    private String YZ_Explain;
    private int ZLYJC;
    private String ZLYJC_Explain;
    private int ZXZLJC;
    private String ZXZLJC_Explain;
    /**
     * The maintenance record link is kept as a raw String and is null when absent.
     */
    private String maintenance_record;
    /**
     * RespReportConditionQMXFBean is itself Serializable, which this class needs in order to
     * serialise; the list stays null rather than empty when the data has none.
     */
    private List<RespReportConditionQMXFBean> QMXF;

    public int getBSX() {
        return BSX;
    }

    public String getBSX_Explain() {
        return BSX_Explain;
    }

    public int getBT() {
        return BT;
    }

    public String getBT_Explain() {
        return BT_Explain;
    }

    public int getDCJC() {
        return DCJC;
    }

    public String getDCJC_Explain() {
        return DCJC_Explain;
    }

    public int getFDJJC() {
        return FDJJC;
    }

    public String getFDJJC_Explain() {
        return FDJJC_Explain;
    }

    public int getFDYJC() {
        return FDYJC;
    }

    public String getFDYJC_Explain() {
        return FDYJC_Explain;
    }

    public int getGJ() {
        return GJ;
    }

    public String getGJ_Explain() {
        return GJ_Explain;
    }

    public int getJYYJC() {
        return JYYJC;
    }

    public String getJYYJC_Explain() {
        return JYYJC_Explain;
    }

    public int getNKDQ() {
        return NKDQ;
    }

    public String getNKDQ_Explain() {
        return NKDQ_Explain;
    }

    public int getPDJC() {
        return PDJC;
    }

    public String getPDJC_Explain() {
        return PDJC_Explain;
    }

    public int getPY() {
        return PY;
    }

    public String getPY_Explain() {
        return PY_Explain;
    }

    public int getQDJJC() {
        return QDJJC;
    }

    public String getQDJJC_Explain() {
        return QDJJC_Explain;
    }

    public int getSCYJC() {
        return SCYJC;
    }

    public String getSCYJC_Explain() {
        return SCYJC_Explain;
    }

    public int getSFGZ() {
        return SFGZ;
    }

    public String getSFGZ_Explain() {
        return SFGZ_Explain;
    }

    public int getYZ() {
        return YZ;
    }

    public String getYZ_Explain() {
        return YZ_Explain;
    }

    public int getZLYJC() {
        return ZLYJC;
    }

    public String getZLYJC_Explain() {
        return ZLYJC_Explain;
    }

    public int getZXZLJC() {
        return ZXZLJC;
    }

    public String getZXZLJC_Explain() {
        return ZXZLJC_Explain;
    }

    public String getMaintenance_record() {
        return maintenance_record;
    }

    /**
     * Returns the field itself, so changes made through this list alter the bean.
     */
    public List<RespReportConditionQMXFBean> getQMXF() {
        return QMXF;
    }
}
