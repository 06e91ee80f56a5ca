/*
 * Holds one historical B2B inspection report as gzip-compressed text fields, one per report
 * section, and decodes each section on demand into a typed bean. Decoding works in two steps:
 * GzipHelper decompresses the text, then Gson parses the JSON. Setters store the compressed text
 * unchanged, and every decoding getter repeats the work on each call and returns a new object, so
 * edits to a returned bean are never written back. getConditionData ties the report to the local
 * car record: for each of fourteen inspection sections still in state 0, it collects the defect
 * spots, sets the section's state to 4 and persists the new check step and module status through
 * CarInformationHelper.
 */
package wba.youxinpai.checkauto.honor.b2bhistory;

import android.text.TextUtils;

import com.google.gson.reflect.TypeToken;

import java.io.IOException;
import java.io.Serializable;
import java.util.ArrayList;

import wba.checktask.bean.CheckTaskB2BReportDataBean;
import wba.youxinpai.chake.library.utils.GsonUtil;
import wba.youxinpai.chake.library.utils.ListCheckUtil;
import wba.youxinpai.checkauto.honor.base.common.Master;
import wba.youxinpai.checkauto.honor.base.db.helper.CarInformationHelper;
import wba.youxinpai.checkauto.honor.base.db.resp.BMWCommonData;
import wba.youxinpai.checkauto.honor.base.db.resp.BenzDataBean;
import wba.youxinpai.checkauto.honor.base.db.resp.CarInformationBean;
import wba.youxinpai.checkauto.honor.base.db.resp.DefectspotBean;
import wba.youxinpai.checkauto.honor.base.resp.B2BCSZTBean;
import wba.youxinpai.checkauto.honor.base.resp.CKSMB2BBean;
import wba.youxinpai.checkauto.honor.base.resp.GKSPPSBean;
import wba.youxinpai.checkauto.honor.base.resp.LicenseInfoB2BBean;
import wba.youxinpai.checkauto.honor.base.resp.ModelInfoB2BBean;
import wba.youxinpai.checkauto.honor.base.util.GzipHelper;
import wba.youxinpai.checkauto.honor.base.util.MUtils;

/**
 * Implements Serializable, and every field is a primitive, a String or a KSRDBean, so serializing
 * an instance also needs KSRDBean to be serializable.
 */
public class HistoryB2BReportDataBean implements Serializable {
    private int is_new;
    /**
     * check_fuel_type is stored and exposed through its getter and setter, but toString leaves it
     * out.
     */
    private int check_fuel_type;
    private int report_type;
    /**
     * getConditionData does not read this field; it looks up the car by its own car_id argument.
     */
    private int car_id;//车辆id
    /**
     * JDJC through ZQCS each hold a compressed JSON array of defect spots. getConditionData pairs
     * each of them with one module state on CarInformationBean.
     */
    private String JDJC;
    private String CT;
    private String FDJC;
    private String HSCJC;
    private String YQCS;
    private String YQNS;
    private String YHCS;
    private String YHNS;
    private String CW;
    private String HBX;
    private String ZHCS;
    private String ZHNS;
    private String ZQNS;
    private String ZQCS;
    /**
     * ZJSXB2B, CXXXB2B, ZJSXB2BXC and CXXXB2BXC each hold a compressed JSON array, and their
     * getters return only its first element.
     */
    private String ZJSXB2B;//证件属性
    private String CXXXB2B;//车型信息
    /**
     * CSZTB2B and BMWZT each hold a compressed JSON object that is decoded into B2BCSZTBean.
     */
    private String CSZTB2B;//初始状态
    private String ZJSXB2BXC;//证件属性
    private String CXXXB2BXC;//车型信息

    /**
     * Compressed JSON object decoded into BMWCommonData; an empty value yields null before any
     * decompression.
     */
    private String BMWJC;//宝马检测信息
    private String BMWZT;//宝马初始状态
    /**
     * license_car and vin are plain strings with no compression, returned exactly as set.
     */
    private String license_car;//车牌号
    private String vin;

    /**
     * Compressed JSON object; getCKSM returns this raw text, while getCKSMBean decodes it.
     */
    private String CKSM;//查勘说明

    /**
     * Compressed JSON object decoded into GKSPPSBean by getGKSPPS.
     */
    private String GKSPPS;

    /**
     * Compressed JSON object decoded into BenzDataBean; an empty value yields null before
     * decompression.
     */
    private String BCXX;//奔驰数据

    public CheckTaskB2BReportDataBean.KSRDBean getKSRD() {
        return KSRD;
    }

    public void setKSRD(CheckTaskB2BReportDataBean.KSRDBean KSRD) {
        this.KSRD = KSRD;
    }

    /**
     * KSRD is kept as an object rather than compressed text, so its getter and setter pass the
     * same reference through without decoding.
     */
    private CheckTaskB2BReportDataBean.KSRDBean KSRD;

    public String getVin() {
        return vin;
    }

    public void setVin(String vin) {
        this.vin = vin;
    }

    public String getLicense_car() {
        return license_car;
    }

    public void setLicense_car(String license_car) {
        this.license_car = license_car;
    }

    public int getCar_id() {
        return car_id;
    }

    public void setCar_id(int car_id) {
        this.car_id = car_id;
    }

    public String getJDJC() {
        return JDJC;
    }

    public void setJDJC(String JDJC) {
        this.JDJC = JDJC;
    }

    public String getCT() {
        return CT;
    }

    public void setCT(String CT) {
        this.CT = CT;
    }

    public String getFDJC() {
        return FDJC;
    }

    public void setFDJC(String FDJC) {
        this.FDJC = FDJC;
    }

    public String getHSCJC() {
        return HSCJC;
    }

    public void setHSCJC(String HSCJC) {
        this.HSCJC = HSCJC;
    }

    public String getYQCS() {
        return YQCS;
    }

    public void setYQCS(String YQCS) {
        this.YQCS = YQCS;
    }

    public String getYQNS() {
        return YQNS;
    }

    public void setYQNS(String YQNS) {
        this.YQNS = YQNS;
    }

    public String getYHCS() {
        return YHCS;
    }

    public void setYHCS(String YHCS) {
        this.YHCS = YHCS;
    }

    public String getYHNS() {
        return YHNS;
    }

    public void setYHNS(String YHNS) {
        this.YHNS = YHNS;
    }

    public String getCW() {
        return CW;
    }

    public void setCW(String CW) {
        this.CW = CW;
    }

    public String getHBX() {
        return HBX;
    }

    public void setHBX(String HBX) {
        this.HBX = HBX;
    }

    public String getZHCS() {
        return ZHCS;
    }

    public void setZHCS(String ZHCS) {
        this.ZHCS = ZHCS;
    }

    public String getZHNS() {
        return ZHNS;
    }

    public void setZHNS(String ZHNS) {
        this.ZHNS = ZHNS;
    }

    public String getZQNS() {
        return ZQNS;
    }

    public void setZQNS(String ZQNS) {
        this.ZQNS = ZQNS;
    }

    public String getZQCS() {
        return ZQCS;
    }

    public void setZQCS(String ZQCS) {
        this.ZQCS = ZQCS;
    }


    /**
     * 证件属性
     */
    public LicenseInfoB2BBean getZJSXB2B() {
        // Any failure in decompression, in parsing, or in get(0) on an empty array is caught here:
        // the stack trace is printed and null is returned. Entries after the first are ignored.
        try {
            String s = GzipHelper.getGZipUncompress(ZJSXB2B);
            // The anonymous TypeToken subclass keeps the generic ArrayList<LicenseInfoB2BBean>
            // type at runtime, so Gson builds elements of that class rather than generic maps.
            ArrayList<LicenseInfoB2BBean> dat = GsonUtil.getGson().fromJson(s, new TypeToken<ArrayList<LicenseInfoB2BBean>>() {
            }.getType());
            LicenseInfoB2BBean h = dat.get(0);
            return h;
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    public int getIs_new() {
        return is_new;
    }

    public void setIs_new(int is_new) {
        this.is_new = is_new;
    }

    /**
     * Expects the compressed text; getCKSMBean decodes it later, on each call.
     */
    public void setCKSM(String CKSM) {
        this.CKSM = CKSM;
    }

    public int getCheck_fuel_type() {
        return check_fuel_type;
    }

    public void setCheck_fuel_type(int check_fuel_type) {
        this.check_fuel_type = check_fuel_type;
    }

    /**
     * Returns the stored compressed text, not a decoded bean.
     */
    public String getCKSM() {
        return CKSM;
    }

    /**
     * Returns null for empty or null CKSM and also when an IOException occurs during decoding.
     */
    public CKSMB2BBean getCKSMBean() {
        CKSMB2BBean dat = null;
        try {
            // The emptiness check comes before decompression, so an unset field never reaches
            // GzipHelper here.
            if (TextUtils.isEmpty(CKSM)) {
                return null;
            }
            // Only IOException is caught, and it leaves dat null. Any other exception from
            // decompression or parsing propagates to the caller, unlike the getters that catch
            // Exception.
            dat = GsonUtil.fromJsonObject(GzipHelper.getGZipUncompress(CKSM), CKSMB2BBean.class);
        } catch (IOException e) {
            e.printStackTrace();
        }
        return dat;
    }


    public int getReport_type() {
        return report_type;
    }

    public void setReport_type(int report_type) {
        this.report_type = report_type;
    }

    /**
     * Stores compressed text; getZJSXB2B decodes it again on every call.
     */
    public void setZJSXB2B(String ZJSXB2B) {
        this.ZJSXB2B = ZJSXB2B;
    }


    /**
     * 车型信息
     */
    public ModelInfoB2BBean getCXXXB2B() {
        // Decodes the same way as getZJSXB2B, but a failure returns null without printing
        // anything, so a null result gives no sign of its cause.
        try {
            String s = GzipHelper.getGZipUncompress(CXXXB2B);
            ArrayList<ModelInfoB2BBean> dat = GsonUtil.getGson().fromJson(s, new TypeToken<ArrayList<ModelInfoB2BBean>>() {
            }.getType());
            ModelInfoB2BBean h = dat.get(0);
            return h;
        } catch (Exception e) {
            return null;
        }
    }

    /**
     * 证件属性
     */
    public LicenseInfoB2BBean getZJSXB2BXC() {
        // Decodes the ZJSXB2BXC field as an array and keeps its first element, the same way
        // getZJSXB2B does. Any failure returns null silently.
        try {
            String s = GzipHelper.getGZipUncompress(ZJSXB2BXC);
            ArrayList<LicenseInfoB2BBean> dat = GsonUtil.getGson().fromJson(s, new TypeToken<ArrayList<LicenseInfoB2BBean>>() {
            }.getType());
            LicenseInfoB2BBean h = dat.get(0);
            return h;
        } catch (Exception e) {
            return null;
        }
    }

    public GKSPPSBean getGKSPPS() {

        // No emptiness check comes first, so what GzipHelper does with an empty or null GKSPPS
        // decides the outcome. Any exception is printed and leaves dat null.
        GKSPPSBean dat = null;
        try {
            String s = GzipHelper.getGZipUncompress(GKSPPS);
            // Parsed as a single object, not a list, so no element is picked out.
            dat = GsonUtil.getGson().fromJson(s, GKSPPSBean.class);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return dat;
    }

    public void setZJSXB2BXC(String ZJSXB2BXC) {
        this.ZJSXB2BXC = ZJSXB2BXC;
    }


    /**
     * 车型信息
     */
    public ModelInfoB2BBean getCXXXB2BXC() {
        // Same decode as getCXXXB2B applied to the XC field: the first array element is returned,
        // or null on any failure, with no trace printed.
        try {
            String s = GzipHelper.getGZipUncompress(CXXXB2BXC);
            ArrayList<ModelInfoB2BBean> dat = GsonUtil.getGson().fromJson(s, new TypeToken<ArrayList<ModelInfoB2BBean>>() {
            }.getType());
            ModelInfoB2BBean h = dat.get(0);
            return h;
        } catch (Exception e) {
            return null;
        }
    }

    public void setCXXXB2BXC(String CXXXB2BXC) {
        this.CXXXB2BXC = CXXXB2BXC;
    }

    public void setCXXXB2B(String CXXXB2B) {
        this.CXXXB2B = CXXXB2B;
    }

    /**
     * 初始状态
     */
    public B2BCSZTBean getCSZTB2B() {
        // The text is parsed as one B2BCSZTBean object rather than an array, and any exception
        // returns null without a trace.
        try {
            String s = GzipHelper.getGZipUncompress(CSZTB2B);
            B2BCSZTBean dat = GsonUtil.getGson().fromJson(s, B2BCSZTBean.class);
            return dat;
        } catch (Exception e) {
            return null;
        }
    }

    public void setCSZTB2B(String CSZTB2B) {
        this.CSZTB2B = CSZTB2B;
    }

    /**
     * Marks every module that has returned data and has not been started (0) as finished (4)
     * and collects its defect spots.
     */
    public ArrayList<DefectspotBean> getConditionData(int car_id) throws Exception {
        // A null bean means nothing is marked and an empty list is returned. Decompression and
        // parse failures are not caught. Every pending payload is decoded once before any module
        // is marked, so such a failure leaves all modules unmarked and nothing is lost.
        CarInformationBean bean = CarInformationHelper.getInstance().queryCarInfo(Master.getMasterId(), car_id);

        // Spots are appended in the fixed block order below, so the list starts with JDJC spots
        // and ends with ZQNS spots.
        ArrayList<DefectspotBean> conditions = new ArrayList<>();


        if (bean != null) {
            // payloads and states are matched by index: JDJC with M19, CT with M1, FDJC with M2,
            // HSCJC with M13, then YQCS through ZQNS with M3 through M12 in order. Changing one
            // array without the other would test the wrong state.
            String[] payloads = {JDJC, CT, FDJC, HSCJC, YQCS, YQNS, YHCS, YHNS, CW, HBX, ZHCS, ZHNS, ZQCS, ZQNS};
            int[] states = {bean.getM19(), bean.getM1(), bean.getM2(), bean.getM13(), bean.getM3(), bean.getM4(), bean.getM5(),
                    bean.getM6(), bean.getM7(), bean.getM8(), bean.getM9(), bean.getM10(), bean.getM11(), bean.getM12()};
            for (int i = 0; i < payloads.length; i++) {
                // Uses the same condition as the blocks below, so exactly the payloads that will
                // be decoded and marked are checked here first.
                if (!TextUtils.isEmpty(payloads[i]) && states[i] == 0) {
                    // The parsed result is thrown away; this pass only makes any decode exception
                    // happen before the first state change.
                    GsonUtil.getGson().fromJson(GzipHelper.getGZipUncompress(payloads[i]), new TypeToken<ArrayList<DefectspotBean>>() {
                    }.getType());
                }
            }

            //JDJC
            if (!TextUtils.isEmpty(JDJC)) {
                // Only state 0 is handled. In any other state the module is left unchanged and its
                // spots are skipped, even when JDJC has data. Example: with JDJC non-empty and M19
                // = 0, and CT non-empty and M1 = 4, only JDJC spots are returned and only M19
                // becomes 4.
                if (bean.getM19() == 0) {
                    String uncompress = GzipHelper.getGZipUncompress(JDJC);
                    ArrayList<DefectspotBean> datas = GsonUtil.getGson().fromJson(uncompress, new TypeToken<ArrayList<DefectspotBean>>() {
                    }.getType());

                    // The state is changed on the bean before the two helper calls, which both
                    // receive this same bean.
                    bean.setM19(4);
                    // getCheckStep receives the current step, this module's key and 100, and its
                    // result replaces the bean's check step. This key and the one given to
                    // updateCarInfoModuleStatus must name the module this block handles.
                    bean.setCheck_step(MUtils.getCheckStep(bean.getCheck_step(), "JDJC", 100, false));
                    // The check step is persisted first, then the module status, and both calls
                    // are made before the spots are added to the result.
                    CarInformationHelper.getInstance().updateCarInfoCheckStep(bean);
                    CarInformationHelper.getInstance().updateCarInfoModuleStatus("JDJC", bean);
                    // The module stays at state 4 even when its payload parses to no spots; only
                    // the returned list is affected.
                    if (ListCheckUtil.isNotEmpty(datas)) {
                        conditions.addAll(datas);
                    }

                }
            }


            //CT
            if (!TextUtils.isEmpty(CT)) {
                // Same steps as the JDJC block, using state M1 and key CT. Each block reads only
                // its own state, so modules marked earlier in this call do not affect it.
                if (bean.getM1() == 0) {
                    String uncompress = GzipHelper.getGZipUncompress(CT);
                    ArrayList<DefectspotBean> datas = GsonUtil.getGson().fromJson(uncompress, new TypeToken<ArrayList<DefectspotBean>>() {
                    }.getType());

                    bean.setM1(4);
                    bean.setCheck_step(MUtils.getCheckStep(bean.getCheck_step(), "CT", 100, false));
                    CarInformationHelper.getInstance().updateCarInfoCheckStep(bean);
                    CarInformationHelper.getInstance().updateCarInfoModuleStatus("CT", bean);

                    if (ListCheckUtil.isNotEmpty(datas)) {
                        conditions.addAll(datas);
                    }

                }
            }

            //FDJC
            if (!TextUtils.isEmpty(FDJC)) {
                // Uses state M2 and key FDJC, following the pattern of the blocks above.
                if (bean.getM2() == 0) {
                    String uncompress = GzipHelper.getGZipUncompress(FDJC);
                    ArrayList<DefectspotBean> datas = GsonUtil.getGson().fromJson(uncompress, new TypeToken<ArrayList<DefectspotBean>>() {
                    }.getType());

                    bean.setM2(4);
                    bean.setCheck_step(MUtils.getCheckStep(bean.getCheck_step(), "FDJC", 100, false));
                    CarInformationHelper.getInstance().updateCarInfoCheckStep(bean);
                    CarInformationHelper.getInstance().updateCarInfoModuleStatus("FDJC", bean);

                    if (ListCheckUtil.isNotEmpty(datas)) {
                        conditions.addAll(datas);
                    }
                }
            }

            //HSCJC
            if (!TextUtils.isEmpty(HSCJC)) {
                // HSCJC is tied to M13, not to the next number in sequence, matching its place in
                // the states array above.
                if (bean.getM13() == 0) {
                    String uncompress = GzipHelper.getGZipUncompress(HSCJC);
                    ArrayList<DefectspotBean> datas = GsonUtil.getGson().fromJson(uncompress, new TypeToken<ArrayList<DefectspotBean>>() {
                    }.getType());
                    bean.setM13(4);
                    bean.setCheck_step(MUtils.getCheckStep(bean.getCheck_step(), "HSCJC", 100, false));
                    CarInformationHelper.getInstance().updateCarInfoCheckStep(bean);
                    CarInformationHelper.getInstance().updateCarInfoModuleStatus("HSCJC", bean);

                    if (ListCheckUtil.isNotEmpty(datas)) {
                        conditions.addAll(datas);
                    }
                }
            }

            //YQCS
            if (!TextUtils.isEmpty(YQCS)) {
                // From YQCS onward the states run M3 to M12 in block order, ending with ZQCS on
                // M11 and ZQNS on M12.
                if (bean.getM3() == 0) {
                    String uncompress = GzipHelper.getGZipUncompress(YQCS);
                    ArrayList<DefectspotBean> datas = GsonUtil.getGson().fromJson(uncompress, new TypeToken<ArrayList<DefectspotBean>>() {
                    }.getType());

                    bean.setM3(4);
                    bean.setCheck_step(MUtils.getCheckStep(bean.getCheck_step(), "YQCS", 100, false));
                    CarInformationHelper.getInstance().updateCarInfoCheckStep(bean);
                    CarInformationHelper.getInstance().updateCarInfoModuleStatus("YQCS", bean);

                    if (ListCheckUtil.isNotEmpty(datas)) {
                        conditions.addAll(datas);
                    }
                }
            }

            //YQNS
            if (!TextUtils.isEmpty(YQNS)) {
                if (bean.getM4() == 0) {
                    String uncompress = GzipHelper.getGZipUncompress(YQNS);
                    ArrayList<DefectspotBean> datas = GsonUtil.getGson().fromJson(uncompress, new TypeToken<ArrayList<DefectspotBean>>() {
                    }.getType());

                    bean.setM4(4);
                    bean.setCheck_step(MUtils.getCheckStep(bean.getCheck_step(), "YQNS", 100, false));
                    CarInformationHelper.getInstance().updateCarInfoCheckStep(bean);
                    CarInformationHelper.getInstance().updateCarInfoModuleStatus("YQNS", bean);

                    if (ListCheckUtil.isNotEmpty(datas)) {
                        conditions.addAll(datas);
                    }
                }
            }

            //YHCS
            if (!TextUtils.isEmpty(YHCS)) {
                // Uses state M5 and key YHCS; its spots follow those of YQNS in the result.
                if (bean.getM5() == 0) {
                    String uncompress = GzipHelper.getGZipUncompress(YHCS);
                    ArrayList<DefectspotBean> datas = GsonUtil.getGson().fromJson(uncompress, new TypeToken<ArrayList<DefectspotBean>>() {
                    }.getType());

                    bean.setM5(4);
                    bean.setCheck_step(MUtils.getCheckStep(bean.getCheck_step(), "YHCS", 100, false));
                    CarInformationHelper.getInstance().updateCarInfoCheckStep(bean);
                    CarInformationHelper.getInstance().updateCarInfoModuleStatus("YHCS", bean);

                    if (ListCheckUtil.isNotEmpty(datas)) {
                        conditions.addAll(datas);
                    }
                }
            }


            //YHNS
            if (!TextUtils.isEmpty(YHNS)) {
                if (bean.getM6() == 0) {
                    String uncompress = GzipHelper.getGZipUncompress(YHNS);
                    ArrayList<DefectspotBean> datas = GsonUtil.getGson().fromJson(uncompress, new TypeToken<ArrayList<DefectspotBean>>() {
                    }.getType());

                    bean.setM6(4);
                    bean.setCheck_step(MUtils.getCheckStep(bean.getCheck_step(), "YHNS", 100, false));
                    CarInformationHelper.getInstance().updateCarInfoCheckStep(bean);
                    CarInformationHelper.getInstance().updateCarInfoModuleStatus("YHNS", bean);

                    if (ListCheckUtil.isNotEmpty(datas)) {
                        conditions.addAll(datas);
                    }
                }
            }


            //CW
            if (!TextUtils.isEmpty(CW)) {
                // Uses state M7 and key CW, in the same order of steps: set the state, compute the
                // step, persist both, then collect.
                if (bean.getM7() == 0) {
                    String uncompress = GzipHelper.getGZipUncompress(CW);
                    ArrayList<DefectspotBean> datas = GsonUtil.getGson().fromJson(uncompress, new TypeToken<ArrayList<DefectspotBean>>() {
                    }.getType());

                    bean.setM7(4);
                    bean.setCheck_step(MUtils.getCheckStep(bean.getCheck_step(), "CW", 100, false));
                    CarInformationHelper.getInstance().updateCarInfoCheckStep(bean);
                    CarInformationHelper.getInstance().updateCarInfoModuleStatus("CW", bean);

                    if (ListCheckUtil.isNotEmpty(datas)) {
                        conditions.addAll(datas);
                    }
                }
            }

            //HBX
            if (!TextUtils.isEmpty(HBX)) {
                // Uses state M8 and key HBX.
                if (bean.getM8() == 0) {
                    String uncompress = GzipHelper.getGZipUncompress(HBX);
                    ArrayList<DefectspotBean> datas = GsonUtil.getGson().fromJson(uncompress, new TypeToken<ArrayList<DefectspotBean>>() {
                    }.getType());

                    bean.setM8(4);
                    bean.setCheck_step(MUtils.getCheckStep(bean.getCheck_step(), "HBX", 100, false));
                    CarInformationHelper.getInstance().updateCarInfoCheckStep(bean);
                    CarInformationHelper.getInstance().updateCarInfoModuleStatus("HBX", bean);

                    if (ListCheckUtil.isNotEmpty(datas)) {
                        conditions.addAll(datas);
                    }
                }
            }

            //ZHCS
            if (!TextUtils.isEmpty(ZHCS)) {
                // Uses state M9 and key ZHCS.
                if (bean.getM9() == 0) {
                    String uncompress = GzipHelper.getGZipUncompress(ZHCS);
                    ArrayList<DefectspotBean> datas = GsonUtil.getGson().fromJson(uncompress, new TypeToken<ArrayList<DefectspotBean>>() {
                    }.getType());

                    bean.setM9(4);
                    bean.setCheck_step(MUtils.getCheckStep(bean.getCheck_step(), "ZHCS", 100, false));
                    CarInformationHelper.getInstance().updateCarInfoCheckStep(bean);
                    CarInformationHelper.getInstance().updateCarInfoModuleStatus("ZHCS", bean);

                    if (ListCheckUtil.isNotEmpty(datas)) {
                        conditions.addAll(datas);
                    }
                }
            }


            //ZHNS
            if (!TextUtils.isEmpty(ZHNS)) {
                // Uses state M10 and key ZHNS.
                if (bean.getM10() == 0) {
                    String uncompress = GzipHelper.getGZipUncompress(ZHNS);
                    ArrayList<DefectspotBean> datas = GsonUtil.getGson().fromJson(uncompress, new TypeToken<ArrayList<DefectspotBean>>() {
                    }.getType());

                    bean.setM10(4);
                    bean.setCheck_step(MUtils.getCheckStep(bean.getCheck_step(), "ZHNS", 100, false));
                    CarInformationHelper.getInstance().updateCarInfoCheckStep(bean);
                    CarInformationHelper.getInstance().updateCarInfoModuleStatus("ZHNS", bean);

                    if (ListCheckUtil.isNotEmpty(datas)) {
                        conditions.addAll(datas);
                    }
                }
            }

            //ZQCS
            if (!TextUtils.isEmpty(ZQCS)) {
                // Uses state M11 and key ZQCS; this block runs before ZQNS, even though the
                // getters and setters list ZQNS first.
                if (bean.getM11() == 0) {
                    String uncompress = GzipHelper.getGZipUncompress(ZQCS);
                    ArrayList<DefectspotBean> datas = GsonUtil.getGson().fromJson(uncompress, new TypeToken<ArrayList<DefectspotBean>>() {
                    }.getType());

                    bean.setM11(4);
                    bean.setCheck_step(MUtils.getCheckStep(bean.getCheck_step(), "ZQCS", 100, false));
                    CarInformationHelper.getInstance().updateCarInfoCheckStep(bean);
                    CarInformationHelper.getInstance().updateCarInfoModuleStatus("ZQCS", bean);

                    if (ListCheckUtil.isNotEmpty(datas)) {
                        conditions.addAll(datas);
                    }
                }
            }


            //ZQNS
            if (!TextUtils.isEmpty(ZQNS)) {
                // Last block: state M12 and key ZQNS, whose spots, if any, end the returned list.
                if (bean.getM12() == 0) {
                    String uncompress = GzipHelper.getGZipUncompress(ZQNS);
                    ArrayList<DefectspotBean> datas = GsonUtil.getGson().fromJson(uncompress, new TypeToken<ArrayList<DefectspotBean>>() {
                    }.getType());

                    bean.setM12(4);
                    bean.setCheck_step(MUtils.getCheckStep(bean.getCheck_step(), "ZQNS", 100, false));
                    CarInformationHelper.getInstance().updateCarInfoCheckStep(bean);
                    CarInformationHelper.getInstance().updateCarInfoModuleStatus("ZQNS", bean);

                    if (ListCheckUtil.isNotEmpty(datas)) {
                        conditions.addAll(datas);
                    }
                }
            }

        }
        // The list is empty when no car record is found, when no module was in state 0 with data,
        // or when every pending payload parsed to no spots.
        return conditions;
    }

    public BMWCommonData getBMWJC() {
        BMWCommonData jc = null;
        try {
            // The empty check returns null before decompression. After it, any exception is
            // printed and leaves jc null.
            if (TextUtils.isEmpty(BMWJC)) {
                return null;
            }
            String unCompressv = GzipHelper.getGZipUncompress(BMWJC);
            jc = GsonUtil.fromJsonObject(unCompressv, BMWCommonData.class);

        } catch (Exception e) {
            e.printStackTrace();
        }
        return jc;
    }

    public void setBMWJC(String BMWJC) {
        this.BMWJC = BMWJC;
    }

    /**
     * Unlike getBMWJC, no emptiness check comes first. Any exception from decompressing or parsing
     * BMWZT is printed and null is returned.
     */
    public B2BCSZTBean getBMW_ZT() {
        B2BCSZTBean bmwzt = null;
        try {
            String s = GzipHelper.getGZipUncompress(BMWZT);
            bmwzt = GsonUtil.getGson().fromJson(s, B2BCSZTBean.class);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return bmwzt;
    }

    /**
     * The setter name differs from the field name; it stores the compressed text into BMWZT, which
     * getBMW_ZT reads.
     */
    public void setBMW_ZT(String BMWZT) {
        this.BMWZT = BMWZT;
    }

    public BenzDataBean getBCXX() {
        BenzDataBean jc = null;
        try {
            // An empty BCXX yields null without decompressing; later failures are printed and
            // return null.
            if (TextUtils.isEmpty(BCXX)) {
                return null;
            }
            String unCompressv = GzipHelper.getGZipUncompress(BCXX);
            jc = GsonUtil.fromJsonObject(unCompressv, BenzDataBean.class);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return jc;
    }

    /**
     * Stores compressed text; getBCXX decodes it on each call.
     */
    public void setBCXX(String BCXX) {
        this.BCXX = BCXX;
    }


    @Override
    public String toString() {
        // Prints the raw compressed strings, not decoded beans. check_fuel_type, the XC fields,
        // the BMW, Benz, CKSM and GKSPPS fields, the licence plate, vin and KSRD are left out.
        return "CheckTaskB2BReportDataBean{" +
                "is_new=" + is_new +
                ", report_type=" + report_type +
                ", car_id=" + car_id +
                ", JDJC='" + JDJC + '\'' +
                ", CT='" + CT + '\'' +
                ", FDJC='" + FDJC + '\'' +
                ", HSCJC='" + HSCJC + '\'' +
                ", YQCS='" + YQCS + '\'' +
                ", YQNS='" + YQNS + '\'' +
                ", YHCS='" + YHCS + '\'' +
                ", YHNS='" + YHNS + '\'' +
                ", CW='" + CW + '\'' +
                ", HBX='" + HBX + '\'' +
                ", ZHCS='" + ZHCS + '\'' +
                ", ZHNS='" + ZHNS + '\'' +
                ", ZQNS='" + ZQNS + '\'' +
                ", ZQCS='" + ZQCS + '\'' +
                ", ZJSXB2B='" + ZJSXB2B + '\'' +
                ", CXXXB2B='" + CXXXB2B + '\'' +
                ", CSZTB2B='" + CSZTB2B + '\'' +
                '}';
    }

    /**
     * Standalone run that decodes a hard-coded compressed payload the same way getCXXXB2B does and
     * prints the first ModelInfoB2BBean.
     */
    public static void main(String[] args) {
        try {
            String s = "eJyVkstu1DAUhl9l5PUIcnHmtuuqSLACCQkRZHniM4yVjB3ZzsCo6o6Ky+xZsquEgA0VYlOpT0PK8BYcOxnUaVesYn//ufj8Oc9PCK9r4IarAlih1YLMRkMyx7tgUpAZSSkZkoIbVsLGMtWsyCzugNIoX/84f/zw6Tia+qhKgnJMqoVXTnLCm8JJrZh13DU2J7NomIdUKfASZzSiadojxVeAMCftu6/t2Ta/v/8mUTS9/nY1SO5Fg93bL+2Hz4PfF1e77ff20zYnXbaQvLjVZQlFeYgE8OqQgJCOGai1cUgWvLKAVOKY8ApBgpdKFqAsWsNNeN2/eUPrmptSqpdoRRB7tll5Gw46HUI0utKml7r+wZEknWajSYzQ6sbgD3Gb2psSU4/29bzuuC07F5MJHY9pYIsA0oxmSTRFsJYCNNNl32gtVXjloyfHx0cZfZYePYhTOp7gKKf49+D1kjfW+bH3ZzbX2jowgUmFJ6lNvyXR0BvFrW263bHN3EohwYZg7ZZg2J3VIn8u3+zeX5B9wK2apD37+evyI8q10aIpfITfwThNKL1JDazQeVRuQoulwBf5jwXCfAOYuNbSdMvtS4ZK/fqPJgjQOjzfMY6cvvgLxQkqDA==";
            String gZipUncompress = GzipHelper.getGZipUncompress(s);
            ArrayList<ModelInfoB2BBean> beans = GsonUtil.getGson().fromJson(gZipUncompress, new TypeToken<ArrayList<ModelInfoB2BBean>>() {
            }.getType());
            // An empty array would make get(0) throw; the catch below only prints the stack trace.
            ModelInfoB2BBean modelInfoB2BBean = beans.get(0);
            System.out.println("test data---->" + modelInfoB2BBean.toString());
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

}
