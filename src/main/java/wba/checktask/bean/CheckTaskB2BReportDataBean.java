/*
 * Holds one inspection report, mostly as compressed text fields, and decodes them into beans on
 * request. Each typed getter runs GzipHelper.getGZipUncompress and then Gson, while the matching
 * setter stores the raw compressed string. getConditionData gathers the defect lists from fourteen
 * named section fields and from P01 to P14 into one ArrayList of DefectspotBean, in a fixed order.
 * When it is given a CarInformationBean, it first calls addModuleStatus, which rewrites that
 * bean's comma-separated check_step through changeStep and raises zero module counters for
 * sections that hold data. Nothing parsed is cached, so every getter call decodes again.
 */
package wba.checktask.bean;

import android.text.TextUtils;
import android.util.Log;

import com.google.gson.reflect.TypeToken;
import com.tencent.bugly.crashreport.CrashReport;

import java.io.IOException;
import java.io.Serializable;
import java.lang.reflect.Type;
import java.util.ArrayList;

import wba.youxinpai.chake.library.utils.GsonUtil;
import wba.youxinpai.checkauto.honor.base.db.resp.BMWCommonData;
import wba.youxinpai.checkauto.honor.base.db.resp.BenzDataBean;
import wba.youxinpai.checkauto.honor.base.db.resp.CarInformationBean;
import wba.youxinpai.checkauto.honor.base.db.resp.DefectspotBean;
import wba.youxinpai.checkauto.honor.base.resp.B2BCSZTBean;
import wba.youxinpai.checkauto.honor.base.resp.BenzReportSignUploadBean;
import wba.youxinpai.checkauto.honor.base.resp.CKSMB2BBean;
import wba.youxinpai.checkauto.honor.base.resp.GKSPPSBean;
import wba.youxinpai.checkauto.honor.base.resp.LicenseInfoB2BBean;
import wba.youxinpai.checkauto.honor.base.resp.ModelInfoB2BBean;
import wba.youxinpai.checkauto.honor.base.util.GzipHelper;
import wba.youxinpai.checkauto.honor.base.util.M;

  /**
   * Implements Serializable; because the sections are plain String fields, serializing an instance
   * carries the compressed text, not parsed beans.
   */
  public class CheckTaskB2BReportDataBean implements Serializable{


     /**
      * JDJC and CT, like FDJC through ZQCS below, each hold compressed text that decodes to a JSON
      * array of DefectspotBean. An empty or null value means the section has no data:
      * getConditionData skips it, and changeStep writes "0" into its slot.
      */
     private String JDJC;
     private String CT;
     /**
      * Unlike its neighbours, CKSM decodes to a single JSON object, read through getCKSMBean.
      */
     private String CKSM;

     /**
      * getConditionData reads the fourteen sections in the same order as they are declared here,
      * so this order also fixes where each section's entries fall in the combined list.
      */
     private String FDJC;
     private String HSCJC;

     /**
      * Each of these sections also maps to one counter on CarInformationBean in addModuleStatus:
      * YQCS to M3 and so on in order through ZHNS to M10, then ZQCS to M11 and ZQNS to M12.
      */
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
      * A plain nested bean that is not compressed; neither getConditionData nor toString reads it.
      */
     private KSRDBean KSRD;

     /**
      * P01 to P14 use the same compressed DefectspotBean array format but have no step or counter
      * mapping. getConditionData appends them after all the named sections, starting with P01.
      */
     private String P01;
     private String P02;
     private String P03;
     private String P04;
     private String P05;
     private String P06;
     private String P07;
     private String P08;
     private String P09;
     private String P10;
     private String P11;
     private String P12;
     private String P13;
     private String P14;

     /**
      * 检测车辆id
      */
    private int car_id;
    /**
     * 车牌
     */
    private String license_car;

    /**
     * 车架号
     * */
    private String vin;

     /**
      * The accessors for P01 to P14 pass the compressed text through unchanged; only
      * getConditionData decodes these fields.
      */
     public String getP01() {
         return P01;
     }

     public void setP01(String p01) {
         P01 = p01;
     }

     public String getP02() {
         return P02;
     }

     public void setP02(String p02) {
         P02 = p02;
     }

     public String getP03() {
         return P03;
     }

     public void setP03(String p03) {
         P03 = p03;
     }

     public String getP04() {
         return P04;
     }

     public void setP04(String p04) {
         P04 = p04;
     }

     public String getP05() {
         return P05;
     }

     public void setP05(String p05) {
         P05 = p05;
     }

     public String getP06() {
         return P06;
     }

     public void setP06(String p06) {
         P06 = p06;
     }

     public String getP07() {
         return P07;
     }

     public void setP07(String p07) {
         P07 = p07;
     }

     public String getP08() {
         return P08;
     }

     public void setP08(String p08) {
         P08 = p08;
     }

     public String getP09() {
         return P09;
     }

     public void setP09(String p09) {
         P09 = p09;
     }

     public String getP10() {
         return P10;
     }

     public void setP10(String p10) {
         P10 = p10;
     }

     public String getP11() {
         return P11;
     }

     public void setP11(String p11) {
         P11 = p11;
     }

     public String getP12() {
         return P12;
     }

     public void setP12(String p12) {
         P12 = p12;
     }

     public String getP13() {
         return P13;
     }

     public void setP13(String p13) {
         P13 = p13;
     }

     public String getP14() {
         return P14;
     }

     public void setP14(String p14) {
         P14 = p14;
     }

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

     /**
      * The section getters and setters return and take the raw compressed text, not parsed lists.
      */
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

     public KSRDBean getKSRD() {
         return KSRD;
     }

     public void setKSRD(KSRDBean KSRD) {
         this.KSRD = KSRD;
     }

     public int getCheck_fuel_type() {
         return check_fuel_type;
     }

     public void setCheck_fuel_type(int check_fuel_type) {
         this.check_fuel_type = check_fuel_type;
     }

    private int check_fuel_type;

    /**
     * Compressed JSON array of LicenseInfoB2BBean; getZJSXB2B returns only its first element.
     */
    private String ZJSXB2B;
    private int is_new; // 是否为新报告
    private int report_type;//报告类型
    /**
     * Compressed JSON array of ModelInfoB2BBean, read the same first-element way by getCXXXB2B.
     */
    private String CXXXB2B ;
    /**
     * Compressed single B2BCSZTBean object, not an array.
     */
    private String CSZTB2B;

     /**
      * Compressed single GKSPPSBean object.
      */
     private String GKSPPS;
     /**
      * 证件识别信息_相册
      */
     private String ZJSXB2BXC;
     /**
      * 车型识别信息_相册
      */
     private String CXXXB2BXC;
     /**
      * Compressed B2BCSZTBean object, read by getBMW_ZT and written by setBMW_ZT.
      */
     private String BMWZT;
     /**
      * Compressed BMWCommonData object, decoded by getBMWJC.
      */
     private String BMWJC;
     //奔驰保存报告签字信息
     private String BCQZXX;

     //奔驰保存报告信息
     private String BCXX;

     /**
      * Returns the stored compressed text; getCKSMBean is the decoding counterpart.
      */
     public String getCKSM() {
         return CKSM;
     }

     /**
      * Decompresses the field, parses the result as an ArrayList of LicenseInfoB2BBean and returns
      * element 0. Any exception, including IndexOutOfBoundsException from an empty array, returns
      * null, so null covers both missing and unreadable data. For a decoded array of two licenses,
      * only the first is returned.
      */
     public LicenseInfoB2BBean getZJSXB2B() {
         try {
             String temp = GzipHelper.getGZipUncompress(ZJSXB2B);
             // The anonymous TypeToken subclass keeps the generic element type at runtime, so Gson
             // builds LicenseInfoB2BBean objects rather than generic maps.
             Type listType = new TypeToken<ArrayList<LicenseInfoB2BBean>>(){}.getType();
             ArrayList<LicenseInfoB2BBean> list = GsonUtil.getGson().fromJson(temp, listType);
             return list.get(0);
         } catch ( Exception e) {
             return null;
         }
     }

     public int getIs_new() {
         return is_new;
     }

     public void setIs_new(int is_new) {
         this.is_new = is_new;
     }

     public int getReport_type() {
         return report_type;
     }

     public void setReport_type(int report_type) {
         this.report_type = report_type;
     }

     /**
      * Takes compressed text, not a LicenseInfoB2BBean; the getter of the same name decodes it.
      */
     public void setZJSXB2B(String ZJSXB2B) {
         this.ZJSXB2B = ZJSXB2B;
     }

     /**
      * Same first-element decoding as getZJSXB2B, but for ModelInfoB2BBean; returns null on any
      * exception.
      */
     public ModelInfoB2BBean getCXXXB2B() {
         try {
             String temp = GzipHelper.getGZipUncompress(CXXXB2B);
             Type listType = new TypeToken<ArrayList<ModelInfoB2BBean>>(){}.getType();
             ArrayList<ModelInfoB2BBean> list = GsonUtil.getGson().fromJson(temp, listType);
             return list.get(0);
         } catch ( Exception e) {
             return null;
         }
     }

     /**
      * Decodes ZJSXB2BXC exactly as getZJSXB2B decodes ZJSXB2B. The catch turns every failure,
      * from decompression to an empty array, into null, so no exception leaves this method.
      */
     public LicenseInfoB2BBean getZJSXB2BXC()
             throws Exception {
         try {
             String temp = GzipHelper.getGZipUncompress(ZJSXB2BXC);
             Type listType = new TypeToken<ArrayList<LicenseInfoB2BBean>>(){}.getType();
             ArrayList<LicenseInfoB2BBean> list = GsonUtil.getGson().fromJson(temp, listType);

             return list.get(0);

         } catch ( Exception e) {
             return null;
         }
     }

     public void setZJSXB2BXC(String ZJSXB2BXC) {
         this.ZJSXB2BXC = ZJSXB2BXC;
     }

     /**
      * Decodes CXXXB2BXC like getCXXXB2B and returns its first ModelInfoB2BBean, or null on any
      * failure.
      */
     public ModelInfoB2BBean getCXXXB2BXC() {

         try {
             String temp = GzipHelper.getGZipUncompress(CXXXB2BXC);
             Type listType = new TypeToken<ArrayList<ModelInfoB2BBean>>(){}.getType();

             ArrayList<ModelInfoB2BBean> list = GsonUtil.getGson().fromJson(temp, listType);

             return list.get(0);
         } catch ( Exception e) {
             return null;
         }
     }

     /**
      * Stores compressed text; decoding happens only in getCXXXB2BXC.
      */
     public void setCXXXB2BXC(String CXXXB2BXC) {
         this.CXXXB2BXC = CXXXB2BXC;
     }

     public void setCXXXB2B(String CXXXB2B) {
         this.CXXXB2B = CXXXB2B;
     }

     /**
      * Parses the whole decompressed text as one B2BCSZTBean rather than a list. On failure it
      * prints the stack trace and returns null.
      */
     public B2BCSZTBean getCSZTB2B() {
         B2BCSZTBean csztb2b = null;
         String temp = null;
         try {
             temp = GzipHelper.getGZipUncompress(CSZTB2B);
             csztb2b = GsonUtil.getGson().fromJson(temp, B2BCSZTBean.class);
         } catch (Exception e) {
             e.printStackTrace();
         }
         return csztb2b;
     }

     /**
      * Same single-object pattern as getCSZTB2B, for GKSPPSBean.
      */
     public GKSPPSBean getGKSPPS() {
         GKSPPSBean gkspps = null;
         String temp = null;
         try {
             temp = GzipHelper.getGZipUncompress(GKSPPS);
             gkspps = GsonUtil.getGson().fromJson(temp, GKSPPSBean.class);
         } catch (Exception e) {
             e.printStackTrace();
         }
         return gkspps;
     }

     public void setCSZTB2B(String CSZTB2B) {
         this.CSZTB2B = CSZTB2B;
     }

     /**
      * Passing null makes addModuleStatus return at once, so only the defect list is built and no
      * CarInformationBean is changed.
      */
     public ArrayList<DefectspotBean> getConditionData() throws Exception {

        return getConditionData(null);
    }

    /**
     * Decodes BMWZT into the same B2BCSZTBean type that getCSZTB2B uses; failures give null.
     */
    public B2BCSZTBean getBMW_ZT() {
        B2BCSZTBean bmw_zt = null;
        String temp = null;
        try {
            temp = GzipHelper.getGZipUncompress(BMWZT);
            bmw_zt = GsonUtil.getGson().fromJson(temp, B2BCSZTBean.class);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return bmw_zt;
    }


    /**
     * Besides returning null on failure, logs the decompressed text at debug level under the
     * devtag tag. It also posts the exception message to the crash reporting library, so a bad
     * value shows up remotely as well as in the log.
     */
    public BenzReportSignUploadBean getBCQZXX() {
        BenzReportSignUploadBean benzReportSignUploadBean = null;
        String temp = null;
        try {
            temp = GzipHelper.getGZipUncompress(BCQZXX);
            Log.d("devtag"," getBCQZXX bcqzxx ="+temp);

            benzReportSignUploadBean = GsonUtil.getGson().fromJson(temp, BenzReportSignUploadBean.class);
        } catch (Exception e) {
            e.printStackTrace();
            CrashReport.postCatchedException(new Throwable("getBCQZXX  e= "+e.getLocalizedMessage()));
        }
        return benzReportSignUploadBean;
    }

    /**
     * Stores compressed text into BMWZT, the field that getBMW_ZT reads.
     */
    public void setBMW_ZT(String zt) {
        BMWZT = zt;
    }

     /**
      * Builds a fresh list on each call. The step update runs before any decoding, so the
      * CarInformationBean is already changed if a later section fails to decompress or parse.
      * Unlike the single-object getters, this method lets such failures propagate as exceptions.
      * Example: if only CT and P02 are filled, with 2 and 3 defects, the result has 5 entries,
      * with CT's entries first.
      */
     public ArrayList<DefectspotBean> getConditionData(CarInformationBean carInformationBean) throws Exception {

         ArrayList<DefectspotBean> defectData = new ArrayList<>();
         //车辆模块平铺数据存入carInformationBean
         addModuleStatus(carInformationBean);

         // An empty field is skipped before decompression, and an empty decompressed result is
         // skipped as well, so only non-empty text reaches Gson.
         if (!TextUtils.isEmpty(JDJC)) {
             String temp = GzipHelper.getGZipUncompress(JDJC);
             if (!TextUtils.isEmpty(temp)) {
                 Type listType = new TypeToken<ArrayList<DefectspotBean>>() {
                 }.getType();
                 ArrayList<DefectspotBean> list = GsonUtil.getGson().fromJson(temp, listType);
                 // addAll appends this section's entries, in their own order, after the entries
                 // already collected.
                 defectData.addAll(list);
             }
         }

         if (!TextUtils.isEmpty(CT)) {
             String temp = GzipHelper.getGZipUncompress(CT);
             if (!TextUtils.isEmpty(temp)) {
                 Type listType = new TypeToken<ArrayList<DefectspotBean>>() {
                 }.getType();
                 ArrayList<DefectspotBean> list = GsonUtil.getGson().fromJson(temp, listType);
                 defectData.addAll(list);
             }
         }

         if (!TextUtils.isEmpty(FDJC)) {
             String temp = GzipHelper.getGZipUncompress(FDJC);
             if (!TextUtils.isEmpty(temp)) {
                 Type listType = new TypeToken<ArrayList<DefectspotBean>>() {
                 }.getType();
                 ArrayList<DefectspotBean> list = GsonUtil.getGson().fromJson(temp, listType);
                 defectData.addAll(list);
             }
         }

         if (!TextUtils.isEmpty(HSCJC)) {
             String temp = GzipHelper.getGZipUncompress(HSCJC);
             if (!TextUtils.isEmpty(temp)) {
                 Type listType = new TypeToken<ArrayList<DefectspotBean>>() {
                 }.getType();
                 ArrayList<DefectspotBean> list = GsonUtil.getGson().fromJson(temp, listType);
                 defectData.addAll(list);
             }
         }

         // The remaining named sections repeat the same guard, decode and append steps; only the
         // field differs.
         if (!TextUtils.isEmpty(YQCS)) {
             String temp = GzipHelper.getGZipUncompress(YQCS);
             if (!TextUtils.isEmpty(temp)) {
                 Type listType = new TypeToken<ArrayList<DefectspotBean>>() {
                 }.getType();
                 ArrayList<DefectspotBean> list = GsonUtil.getGson().fromJson(temp, listType);
                 defectData.addAll(list);
             }
         }

         if (!TextUtils.isEmpty(YQNS)) {
             String temp = GzipHelper.getGZipUncompress(YQNS);
             if (!TextUtils.isEmpty(temp)) {
                 Type listType = new TypeToken<ArrayList<DefectspotBean>>() {
                 }.getType();
                 ArrayList<DefectspotBean> list = GsonUtil.getGson().fromJson(temp, listType);
                 defectData.addAll(list);
             }
         }

         if (!TextUtils.isEmpty(YHCS)) {
             String temp = GzipHelper.getGZipUncompress(YHCS);
             if (!TextUtils.isEmpty(temp)) {
                 Type listType = new TypeToken<ArrayList<DefectspotBean>>() {
                 }.getType();
                 ArrayList<DefectspotBean> list = GsonUtil.getGson().fromJson(temp, listType);
                 defectData.addAll(list);
             }
         }

         if (!TextUtils.isEmpty(YHNS)) {
             String temp = GzipHelper.getGZipUncompress(YHNS);
             if (!TextUtils.isEmpty(temp)) {
                 Type listType = new TypeToken<ArrayList<DefectspotBean>>() {
                 }.getType();
                 ArrayList<DefectspotBean> list = GsonUtil.getGson().fromJson(temp, listType);
                 defectData.addAll(list);
             }
         }

         if (!TextUtils.isEmpty(CW)) {
             String temp = GzipHelper.getGZipUncompress(CW);
             if (!TextUtils.isEmpty(temp)) {
                 Type listType = new TypeToken<ArrayList<DefectspotBean>>() {
                 }.getType();
                 ArrayList<DefectspotBean> list = GsonUtil.getGson().fromJson(temp, listType);
                 defectData.addAll(list);
             }
         }

         if (!TextUtils.isEmpty(HBX)) {
             String temp = GzipHelper.getGZipUncompress(HBX);
             if (!TextUtils.isEmpty(temp)) {
                 Type listType = new TypeToken<ArrayList<DefectspotBean>>() {
                 }.getType();
                 ArrayList<DefectspotBean> list = GsonUtil.getGson().fromJson(temp, listType);
                 defectData.addAll(list);
             }
         }

         if (!TextUtils.isEmpty(ZHCS)) {
             String temp = GzipHelper.getGZipUncompress(ZHCS);
             if (!TextUtils.isEmpty(temp)) {
                 Type listType = new TypeToken<ArrayList<DefectspotBean>>() {
                 }.getType();
                 ArrayList<DefectspotBean> list = GsonUtil.getGson().fromJson(temp, listType);
                 defectData.addAll(list);
             }
         }

         if (!TextUtils.isEmpty(ZHNS)) {
             String temp = GzipHelper.getGZipUncompress(ZHNS);
             if (!TextUtils.isEmpty(temp)) {
                 Type listType = new TypeToken<ArrayList<DefectspotBean>>() {
                 }.getType();
                 ArrayList<DefectspotBean> list = GsonUtil.getGson().fromJson(temp, listType);
                 defectData.addAll(list);
             }
         }

         if (!TextUtils.isEmpty(ZQNS)) {
             String temp = GzipHelper.getGZipUncompress(ZQNS);
             if (!TextUtils.isEmpty(temp)) {
                 Type listType = new TypeToken<ArrayList<DefectspotBean>>() {
                 }.getType();
                 ArrayList<DefectspotBean> list = GsonUtil.getGson().fromJson(temp, listType);
                 defectData.addAll(list);
             }
         }

         if (!TextUtils.isEmpty(ZQCS)) {
             String temp = GzipHelper.getGZipUncompress(ZQCS);
             if (!TextUtils.isEmpty(temp)) {
                 Type listType = new TypeToken<ArrayList<DefectspotBean>>() {
                 }.getType();
                 ArrayList<DefectspotBean> list = GsonUtil.getGson().fromJson(temp, listType);
                 defectData.addAll(list);
             }
         }


         // The P fields go through the shared helper after all named sections, in numeric order.
         ZipUncompress(P01, defectData);
         ZipUncompress(P02, defectData);
         ZipUncompress(P03, defectData);
         ZipUncompress(P04, defectData);
         ZipUncompress(P05, defectData);
         ZipUncompress(P06, defectData);
         ZipUncompress(P07, defectData);
         ZipUncompress(P08, defectData);
         ZipUncompress(P09, defectData);
         ZipUncompress(P10, defectData);
         ZipUncompress(P11, defectData);
         ZipUncompress(P12, defectData);
         ZipUncompress(P13, defectData);
         ZipUncompress(P14, defectData);

         return defectData;
    }

     /**
      * Shared form of the per-section block above: decompress, parse as a DefectspotBean array and
      * append to defectData in place. The parameter named P01 receives whichever P field the
      * caller passes. Empty input leaves the list unchanged, and exceptions from decompression or
      * parsing propagate to getConditionData.
      */
     private void ZipUncompress(String P01, ArrayList<DefectspotBean> defectData) throws IOException {
         if(!TextUtils.isEmpty(P01)) {
             String temp = GzipHelper.getGZipUncompress(P01);
             if (!TextUtils.isEmpty(temp)) {
                 Type listType = new TypeToken<ArrayList<DefectspotBean>>(){}.getType();
                 ArrayList<DefectspotBean> list = GsonUtil.getGson().fromJson(temp ,listType);
                 defectData.addAll(list);
             }
         }

     }

     public void setCKSM(String CKSM) {
         this.CKSM = CKSM;
     }

     /**
      * Returns null straight away for an empty CKSM without calling the decompressor. Otherwise it
      * decodes one CKSMB2BBean through GsonUtil.fromJsonObject, and returns null after printing
      * the stack trace if that fails.
      */
     public CKSMB2BBean getCKSMBean() {
         CKSMB2BBean cksmb2BBean = null;
         try {
             if(TextUtils.isEmpty(CKSM)) {
                 return null;
             }
             cksmb2BBean = GsonUtil.fromJsonObject(GzipHelper.getGZipUncompress(CKSM), CKSMB2BBean.class);
         } catch (Exception e) {
             e.printStackTrace();
         }
         return cksmb2BBean;

     }


    /**
     * Plain strings with ordinary accessors; they are not compressed and no decoding method here
     * touches them.
     */
    private String fellow_name;//陪同人姓名
    private String fellow_mobile;//陪同人手机号
    private String scm_label;//标签
    private String dealer_address;//经销商地址

     public String getFellow_name() {
         return fellow_name;
     }

     public void setFellow_name(String fellow_name) {
         this.fellow_name = fellow_name;
     }

     public String getFellow_mobile() {
         return fellow_mobile;
     }

     public void setFellow_mobile(String fellow_mobile) {
         this.fellow_mobile = fellow_mobile;
     }

     public String getScm_label() {
         return scm_label;
     }

     public void setScm_label(String scm_label) {
         this.scm_label = scm_label;
     }

     public String getDealer_address() {
         return dealer_address;
     }

     public void setDealer_address(String dealer_address) {
         this.dealer_address = dealer_address;
     }

     /**
      * Same empty check and single-object decoding as getCKSMBean, producing a BMWCommonData.
      */
     public BMWCommonData getBMWJC() {
         BMWCommonData bmwCommonData = null;
         try {
             if(TextUtils.isEmpty(BMWJC)) {
                 return null;
             }
             bmwCommonData = GsonUtil.fromJsonObject(GzipHelper.getGZipUncompress(BMWJC), BMWCommonData.class);
         } catch (Exception e) {
             e.printStackTrace();
         }
         return bmwCommonData;

     }

     public void setBMWJC(String BMWJC) {
         this.BMWJC = BMWJC;
     }

     /**
      * Same empty check and single-object decoding as getCKSMBean, producing a BenzDataBean.
      */
     public BenzDataBean getBCXX() {
         BenzDataBean benzDataBean = null;
         try {
             if(TextUtils.isEmpty(BCXX)) {
                 return null;
             }
             benzDataBean = GsonUtil.fromJsonObject(GzipHelper.getGZipUncompress(BCXX), BenzDataBean.class);
         } catch (Exception e) {
             e.printStackTrace();
         }
         return benzDataBean;
     }

     public void setBCXX(String BCXX) {
         this.BCXX = BCXX;
     }


     /**
      * Runs the getCXXXB2B decoding steps on a fixed string literal and prints the first
      * ModelInfoB2BBean, or a stack trace on failure. No method in this class calls it.
      */
     public static void main(String[] args){
         String cxxxb2bstr = "eJyVkstu1DAUhl9l5PUIcnHmtuuqSLACCQkRZHniM4yVjB3ZzsCo6o6Ky+xZsquEgA0VYlOpT0PK8BYcOxnUaVesYn//ufj8Oc9PCK9r4IarAlih1YLMRkMyx7tgUpAZSSkZkoIbVsLGMtWsyCzugNIoX/84f/zw6Tia+qhKgnJMqoVXTnLCm8JJrZh13DU2J7NomIdUKfASZzSiadojxVeAMCftu6/t2Ta/v/8mUTS9/nY1SO5Fg93bL+2Hz4PfF1e77ff20zYnXbaQvLjVZQlFeYgE8OqQgJCOGai1cUgWvLKAVOKY8ApBgpdKFqAsWsNNeN2/eUPrmptSqpdoRRB7tll5Gw46HUI0utKml7r+wZEknWajSYzQ6sbgD3Gb2psSU4/29bzuuC07F5MJHY9pYIsA0oxmSTRFsJYCNNNl32gtVXjloyfHx0cZfZYePYhTOp7gKKf49+D1kjfW+bH3ZzbX2jowgUmFJ6lNvyXR0BvFrW263bHN3EohwYZg7ZZg2J3VIn8u3+zeX5B9wK2apD37+evyI8q10aIpfITfwThNKL1JDazQeVRuQoulwBf5jwXCfAOYuNbSdMvtS4ZK/fqPJgjQOjzfMY6cvvgLxQkqDA==";
         try {
             String temp = GzipHelper.getGZipUncompress(cxxxb2bstr);
             Type listType = new TypeToken<ArrayList<ModelInfoB2BBean>>(){}.getType();
             ArrayList<ModelInfoB2BBean> list = GsonUtil.getGson().fromJson(temp, listType);
             System.out.println("test data---->"+list.get(0).toString());
         } catch ( Exception e) {
             e.printStackTrace();
         }

     }

     /**
      * 步骤状态点改变
      */
     public void addModuleStatus(CarInformationBean carInformationBean) throws Exception {
         // A null bean ends the method before any field is read; the no-argument getConditionData
         // relies on this to skip step updates.
         if (null == carInformationBean) {
             return;
         }
         // Each section goes through the same two steps. First, changeStep zeroes the section's
         // slot in check_step if the section is empty. Then, if the section has data, its counter
         // (here M19) is raised from 0 to 2; a counter that is already non-zero keeps its value.
         // Example: with JDJC filled, an M19 of 0 becomes 2, while an M19 of 1 stays 1.
         changeStep(carInformationBean, JDJC, "JDJC");
         if (!TextUtils.isEmpty(JDJC)) {
             if (carInformationBean.getM19() == 0) {
                 carInformationBean.setM19(2);
             }
         }

         // CT pairs with M1, FDJC with M2 and HSCJC with M13.
         changeStep(carInformationBean, CT, "CT");
         if (!TextUtils.isEmpty(CT)) {
             if (carInformationBean.getM1() == 0) {
                 carInformationBean.setM1(2);
             }
         }

         changeStep(carInformationBean, FDJC, "FDJC");
         if (!TextUtils.isEmpty(FDJC)) {
             if (carInformationBean.getM2() == 0) {
                 carInformationBean.setM2(2);
             }
         }


         changeStep(carInformationBean, HSCJC, "HSCJC");
         if (!TextUtils.isEmpty(HSCJC)) {
             if (carInformationBean.getM13() == 0) {
                 carInformationBean.setM13(2);
             }
         }

         // YQCS through ZHNS use M3 to M10, one each, in field order.
         changeStep(carInformationBean, YQCS, "YQCS");
         if (!TextUtils.isEmpty(YQCS)) {
             if (carInformationBean.getM3() == 0) {
                 carInformationBean.setM3(2);
             }
         }
         changeStep(carInformationBean, YQNS, "YQNS");
         if (!TextUtils.isEmpty(YQNS)) {
             if (carInformationBean.getM4() == 0) {
                 carInformationBean.setM4(2);
             }
         }

         changeStep(carInformationBean, YHCS, "YHCS");
         if (!TextUtils.isEmpty(YHCS)) {
             if (carInformationBean.getM5() == 0) {
                 carInformationBean.setM5(2);
             }
         }

         changeStep(carInformationBean, YHNS, "YHNS");
         if (!TextUtils.isEmpty(YHNS)) {
             if (carInformationBean.getM6() == 0) {
                 carInformationBean.setM6(2);
             }
         }

         changeStep(carInformationBean, CW, "CW");
         if (!TextUtils.isEmpty(CW)) {
             if (carInformationBean.getM7() == 0) {
                 carInformationBean.setM7(2);
             }
         }

         changeStep(carInformationBean, HBX, "HBX");
         if (!TextUtils.isEmpty(HBX)) {
             if (carInformationBean.getM8() == 0) {
                 carInformationBean.setM8(2);
             }
         }
         changeStep(carInformationBean, ZHCS, "ZHCS");
         if (!TextUtils.isEmpty(ZHCS)) {
             if (carInformationBean.getM9() == 0) {
                 carInformationBean.setM9(2);
             }
         }

         changeStep(carInformationBean, ZHNS, "ZHNS");
         if (!TextUtils.isEmpty(ZHNS)) {
             if (carInformationBean.getM10() == 0) {
                 carInformationBean.setM10(2);
             }
         }

         // ZQNS pairs with M12, and ZQCS below pairs with M11.
         changeStep(carInformationBean, ZQNS, "ZQNS");
         if (!TextUtils.isEmpty(ZQNS)) {
             if (carInformationBean.getM12() == 0) {
                 carInformationBean.setM12(2);
             }
         }

         changeStep(carInformationBean, ZQCS, "ZQCS");
         if (!TextUtils.isEmpty(ZQCS)) {
             if (carInformationBean.getM11() == 0) {
                 carInformationBean.setM11(2);
             }
         }

     }

     /**
      * Treats check_step as a comma-separated list with one slot for each entry of
      * M.ModuleAlias.MODULE_KEYS_B2B, in that array's order. It writes "0" only into the slot
      * whose key equals moduleKey, and only when stepValue is empty. When the section is filled,
      * every slot keeps its value, but the string is still rebuilt and stored.
      */
     private void changeStep(CarInformationBean carInformationBean, String stepValue, String moduleKey) {

         String check_step = carInformationBean.getCheck_step();
         // A null or empty check_step gives zero slots, which fails the length check whenever the
         // key list is non-empty. Because split drops trailing empty strings, a value such as
         // "1,," yields one slot and also fails that check.
         String[] steps = (!TextUtils.isEmpty(check_step)) ? check_step.split(",") : new String[0];
         // 如果步骤状态点的长度不等于总模块数量，则不做处理
         if (steps.length != M.ModuleAlias.MODULE_KEYS_B2B.length) {
             return;
         }
         boolean isEmpty = TextUtils.isEmpty(stepValue);
         // 模块集合逐一判断，更改步骤状态点
         for (int i = 0; i < M.ModuleAlias.MODULE_KEYS_B2B.length; i++) {
             // When the key matches and the section has data, the loop continues instead of
             // breaking. With distinct keys nothing later matches, so the result is the same as
             // stopping.
             if (moduleKey.equals(M.ModuleAlias.MODULE_KEYS_B2B[i])) {
                 if (!isEmpty) {
                     continue;
                 }
                 // Example with three keys and check_step "1,2,1": an empty section whose key is
                 // at index 1 gives "1,0,1".
                 steps[i] = "0";
                 break;
             }
         }

         // Joins the slots with commas and no trailing comma, so a string that passed the length
         // check keeps its slot count.
         StringBuilder builder = new StringBuilder();
         for (int i = 0; i < steps.length; i++) {
             builder.append(steps[i]);
             if (i != steps.length - 1) {
                 builder.append(",");
             }
         }
         carInformationBean.setCheck_step(builder.toString());
     }

    
 /**
  * Holds two uncompressed strings, FDJ and WQ, set and read as they are. Being static, it can be
  * created and serialized without an outer instance.
  */
 public static class KSRDBean implements Serializable {

     private String FDJ;

     private String WQ;

     public String getFDJ() {
         return FDJ;
     }

     public void setFDJ(String FDJ) {
         this.FDJ = FDJ;
     }

     public String getWQ() {
         return WQ;
     }

     public void setWQ(String WQ) {
         this.WQ = WQ;
     }
 }

 @Override
 public String toString() {
     // Prints the compressed section strings as they are stored, not decoded. It leaves out the P
     // fields, KSRD, vin, license_car and several other report strings, so its output does not
     // show every field.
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
}
