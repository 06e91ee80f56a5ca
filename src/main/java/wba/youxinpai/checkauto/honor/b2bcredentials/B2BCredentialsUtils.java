/*
 * Builds the credential photo checklist for a vehicle inspection as a list of SectionBean groups,
 * each holding AreaDefectsBean slots with a title, a picmark order and an isFas flag.
 * inintCredentData chooses the new-vehicle or second-hand path from req.isnew. Each path builds
 * per-group slot lists by calling createCredentData for fixed fileType codes, asks vehicleFilter
 * which groups apply, and attaches the matching list to each group. createCredentData fills a slot
 * in three passes: configuration-sheet codes, consistency-certificate codes, then the new- or
 * old-vehicle switch. The static vehicles map is shared state that benzYZX(boolean) rewrites on
 * every filter call, so group order and content follow the most recent call.
 */
package wba.youxinpai.checkauto.honor.b2bcredentials;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import wba.youxinpai.checkauto.honor.b2bcarcheck.R;
import wba.youxinpai.checkauto.honor.base.util.VehicleType;
import wba.youxinpai.checkauto.honor.carcheck.bean.SectionBean;
import wba.youxinpai.checkauto.honor.carcheck.resp.AreaDefectsBean;

/**
 * Instance methods read no instance fields; all shared data lives in the static vehicles and
 * credentialsMap tables, so every caller sees the same group definitions.
 */
public class B2BCredentialsUtils {
    private B2BCredentialsUtils(){}
    public static B2BCredentialsUtils instance;
    /**
     * Creates the single instance on the first call and returns that same object on later calls.
     */
    public static B2BCredentialsUtils getInstance(){
        if (instance == null) {
            instance = new B2BCredentialsUtils();
        }
        return instance;
    }

    /**
     * Group keys. Each one is both the key in vehicles and the SectionBean model key, and the
     * equals checks in newVehicle and secondHandCar match on B2BCredentials.key, so an entry's key
     * must equal its map key for its slot list to be attached.
     */
    public static final String XSZ_KEY = "XSZ_KEY";
    public static final String DJZ_KEY = "DJZ_KEY";
    public static final String JQX_KEY = "JQX_KEY";
    public static final String SYX_KEY = "SYX_KEY";
    public static final String CCX_KEY = "CCX_KEY";
    public static final String QTZJ_KEY = "QTZJ_KEY";
    public static final String YZX_KEY_OLD = "YZX_KEY_OLD";// 旧车 一致性证书
    public static final String PZD_KEY_OLD = "PZD_KEY_OLD";// 旧车

    /**
     * Keys for groups whose table entry has isNew 1, which vehicleFilter returns only on the
     * new-vehicle path.
     */
    public static final String NEW_JBXX_KEY = "NEW_JBXX_KEY";
    public static final String NEW_SX_KEY = "NEW_SX_KEY";
    public static final String PZD_KEY_NEW = "PZD_KEY_NEW";
    public static final String YZX_KEY_NEW = "YZX_KEY_NEW";

    /**
     * Key-to-name lookup copied from vehicles in the static block; at that point neither YZX key
     * is in vehicles, so the copy does not include them.
     */
    public static final Map<String, String> credentialsMap = new LinkedHashMap<>();
    /**
     * Group table in insertion order, which becomes section order. Constructor arguments are key,
     * display name, isNew (1 for new-vehicle groups, 2 here for second-hand), a fuel mask (6 for
     * both kinds, 4 for fuel only) and a drawable. benzYZX(boolean) adds and removes entries at
     * run time.
     */
    public static final Map<String, B2BCredentials> vehicles = new LinkedHashMap<>();

    static {

        /**
         * 行驶证
         */
        vehicles.put(XSZ_KEY, new B2BCredentials(XSZ_KEY, "行驶证", 2, 6, R.drawable.base_condition_zj_xsz));

        /**
         * 登记证
         */
        vehicles.put(DJZ_KEY, new B2BCredentials(DJZ_KEY, "登记证", 2, 6, R.drawable.base_condition_zj_djz));

        /**
         * 交强险
         */
        vehicles.put(JQX_KEY, new B2BCredentials(JQX_KEY, "交强险", 2, 6, R.drawable.base_condition_zj_jqx));

        /**
         * 商业险
         */
        vehicles.put(SYX_KEY, new B2BCredentials(SYX_KEY, "商业险", 2, 6, R.drawable.base_condition_zj_syx));

        /**
         * 车船税，仅汽油车
         */
        vehicles.put(CCX_KEY, new B2BCredentials(CCX_KEY, "车船税", 2, 4, R.drawable.base_condition_zj_ccs));

        /**
         * 配置单 (旧车)
         */
        vehicles.put(PZD_KEY_OLD, new B2BCredentials(PZD_KEY_OLD, "配置单", 2, 6, R.drawable.base_condition_zj_xc_sxxx));

        /**
         * 其他证件
         */
        vehicles.put(QTZJ_KEY, new B2BCredentials(QTZJ_KEY, "其他证件", 2, 6, R.drawable.base_condition_zj_qtzj));

        /**
         * 新车 基本信息
         */
        vehicles.put(NEW_JBXX_KEY, new B2BCredentials(NEW_JBXX_KEY, "基本信息", 1, 6, R.drawable.base_condition_default_img_bg));

        /**
         * 新车 手续信息
         */
        vehicles.put(NEW_SX_KEY, new B2BCredentials(NEW_SX_KEY, "手续信息", 1, 6, R.drawable.base_condition_zj_xc_sxxx));

        /**
         * 配置单(新车)
         */
        vehicles.put(PZD_KEY_NEW, new B2BCredentials(PZD_KEY_NEW, "配置单", 1, 6, R.drawable.base_condition_zj_xc_sxxx));

        // Runs after all puts above, so the lookup covers exactly the ten entries added in this
        // block.
        for (Map.Entry<String, B2BCredentials> b : vehicles.entrySet()) {
            credentialsMap.put(b.getValue().key, b.getValue().name);
        }
    }

    /**
     * 车辆证件集合
     * isnew == 1 新车证件，否则旧车
     */
    public ArrayList<SectionBean> inintCredentData(B2BCredentialsData.Req req) {
        // Only isnew is read by this method; the credtype values are passed on to the path that
        // uses them.
        int jqx_credtype = req.jqx_credtype;
        int sxx_credtype = req.sxx_credtype;
        int ccs_credtype = req.ccs_credtype;
        int hgz_credtype = req.hgz_credtype;
        int pzd_credtype = req.pzd_credtype;
        int customType = req.customType;
        int isNew = req.isnew;

        ArrayList<SectionBean> sectionList = new ArrayList<SectionBean>();

        // Only exactly 1 selects the new-vehicle path; 0, 2 or any other value builds second-hand
        // groups.
        if (isNew == 1) {
            newVehicle(req.vehicleType, hgz_credtype, isNew, sectionList, pzd_credtype, customType);
        } else {
            secondHandCar(req.vehicleType, jqx_credtype, sxx_credtype, ccs_credtype, isNew, sectionList, pzd_credtype, customType);
        }
        return sectionList;
    }

    /**
     * Returns one photo slot for a fileType code. Codes that no switch below matches keep only the
     * defaults set here plus fileType, with no title or picmark assigned.
     */
    public AreaDefectsBean createCredentData(int fileType, int isNew, boolean hasBattery) {
        AreaDefectsBean defectsBean = new AreaDefectsBean();
        defectsBean.setNeedSaveOrigPic(true);
        defectsBean.setHasAddCoverBtn(true);
        defectsBean.setFileType(fileType);//图片类型
        // Every slot built here carries the same module key, whatever group it is later attached
        // to.
        defectsBean.setModule_key("ZJSX");
        if (isNew == 1) {
            newVehicle(fileType, defectsBean, hasBattery, isNew);
        } else {
            oldVehicle(fileType, defectsBean, hasBattery, isNew);
        }
        return defectsBean;
    }

    /**
     * 新车证件
     */
    private void newVehicle(int fileType,AreaDefectsBean defectsBean,boolean hasBattery,int isNew){
        // configurationSheet and benzYZX run first for every code, so 170–175 and 301–304 get
        // their titles on both paths. The switch below has no cases for those codes, so it never
        // overwrites them.
        configurationSheet(fileType, isNew, hasBattery, defectsBean);
        benzYZX(fileType, defectsBean);
        switch (fileType) {
            // Callers may replace the isFas value set here; newVehicle resets it from hgz_credtype
            // after this returns.
            case 160:
                defectsBean.setTitle("合格证(必拍)");
                defectsBean.setPicmark(1);
                defectsBean.setIsFas(1);
                break;
            // On this path 68 is the second slot in its group, so picmark is 2; the old-vehicle
            // path numbers the same code differently.
            case 68:
                defectsBean.setTitle("进口商检单");
                defectsBean.setPicmark(2);
                break;
        }
    }

    /**
     * 旧车证件
     */
    private void oldVehicle(int fileType,AreaDefectsBean defectsBean ,boolean hasBattery,int isNew){
        configurationSheet(fileType, isNew, hasBattery, defectsBean);
        benzYZX(fileType, defectsBean);
        // picmark is the slot's position within its group's list. For example, addXSZ adds 4, 131,
        // 59, 72 in that order, and the cases here give them picmarks 1, 2, 3 and 4.
        switch (fileType) {
            case 4:
                defectsBean.setTitle("行驶证正面(必拍)");
                defectsBean.setPicmark(1);
                defectsBean.setIsFas(1);
                break;

            case 59:
                defectsBean.setTitle("行驶证副证背面");
                defectsBean.setPicmark(3);
                break;
            case 72:
                defectsBean.setTitle("行驶证车辆照片");
                defectsBean.setPicmark(4);
                break;
            case 131:
                defectsBean.setTitle("行驶证副证(必拍)");
                defectsBean.setPicmark(2);
                defectsBean.setIsFas(1);
                break;


            case 132:
                defectsBean.setTitle("登记证第一页(必拍)");
                defectsBean.setPicmark(1);
                defectsBean.setIsFas(1);
                break;
            case 133:
                defectsBean.setTitle("登记证第二页(必拍)");
                defectsBean.setPicmark(2);
                defectsBean.setIsFas(1);
                break;
            case 134:
                defectsBean.setTitle("登记证第三页");
                defectsBean.setPicmark(3);
                break;
            case 135:
                defectsBean.setTitle("登记证第四页");
                defectsBean.setPicmark(4);
                break;
            case 136:
                defectsBean.setTitle("登记证第五页");
                defectsBean.setPicmark(5);
                break;
            case 137:
                defectsBean.setTitle("登记证第六页");
                defectsBean.setPicmark(6);
                break;
            case 113:
                defectsBean.setTitle("登记证第七页");
                defectsBean.setPicmark(7);
                break;
            case 114:
                defectsBean.setTitle("登记证第八页");
                defectsBean.setPicmark(8);
                break;
            case 115:
                defectsBean.setTitle("行驶证自述承诺书");
                defectsBean.setPicmark(1);
                defectsBean.setIsFas(1);
                break;
            case 116:
                defectsBean.setTitle("登记证自述承诺书");
                defectsBean.setPicmark(1);
                defectsBean.setIsFas(1);
                break;
            case 117:
                defectsBean.setTitle("车钥匙自述承诺书");
                defectsBean.setPicmark(1);
                defectsBean.setIsFas(1);
                break;
            case 118:
                defectsBean.setTitle("交强险自述承诺书");
                defectsBean.setPicmark(1);
                defectsBean.setIsFas(1);
                break;
            case 119:
                defectsBean.setTitle("运营资格证");
                defectsBean.setPicmark(8);
                // The other-documents list is shorter for electric vehicles, so positions shift.
                // The fuel list 140, 151, 62, 65, 66, 68, 69, 119 gives 119 the picmark 8. The
                // electric list 140, 68, 69, 119 gives it 4, and likewise 68 becomes 2 and 69
                // becomes 3.
                if (hasBattery) {
                    defectsBean.setPicmark(4);
                }
                break;

            case 68:
                defectsBean.setTitle("进口商检单");
                defectsBean.setPicmark(6);
                // Same shift as above: 68 is sixth in the fuel list and second in the electric
                // list.
                if (hasBattery) {
                    defectsBean.setPicmark(2);
                }
                break;
            case 69:
                defectsBean.setTitle("货运资格证");
                defectsBean.setPicmark(7);
                if (hasBattery) {
                    defectsBean.setPicmark(3);
                }
                break;

            case 138:
                defectsBean.setTitle("交强险单据上部");
                defectsBean.setPicmark(1);
                break;
            case 61:
                defectsBean.setTitle("交强险单据下部");
                defectsBean.setPicmark(2);
                break;
            case 64:
                defectsBean.setTitle("交强险批单");
                defectsBean.setPicmark(3);
                break;

            case 139:
                defectsBean.setTitle("商业保险单据上部");
                defectsBean.setPicmark(1);
                break;
            case 60:
                defectsBean.setTitle("商业保险单据下部");
                defectsBean.setPicmark(2);
                break;
            case 63:
                defectsBean.setTitle("保险单批单");
                defectsBean.setPicmark(3);
                break;

            case 62:
                defectsBean.setTitle("购置税第二页");
                defectsBean.setPicmark(3);
                break;
            case 70:
                defectsBean.setTitle("车船税票");
                defectsBean.setPicmark(1);
                break;

            case 96:
                defectsBean.setTitle("委托人身份证正面(必拍)");
                defectsBean.setPicmark(1);
                defectsBean.setIsFas(1);
                break;
            case 97:
                defectsBean.setTitle("委托人身份证背面(必拍)");
                defectsBean.setPicmark(2);
                defectsBean.setIsFas(1);
                break;
            case 93:
                defectsBean.setTitle("车主身份证正面(必拍)");
                defectsBean.setPicmark(1);
                defectsBean.setIsFas(1);
                break;
            case 94:
                defectsBean.setTitle("车主身份证背面(必拍)");
                defectsBean.setPicmark(2);
                defectsBean.setIsFas(1);
                break;
            case 78:
                defectsBean.setTitle("车钥匙");
                defectsBean.setPicmark(1);
                defectsBean.setIsFas(1);
                break;
            case 140:
                defectsBean.setTitle("车辆发票");
                defectsBean.setPicmark(1);
                break;

            case 151:
                defectsBean.setTitle("购置税第一页");
                defectsBean.setPicmark(2);
                break;
            case 65:
                defectsBean.setTitle("气瓶证第一页");
                defectsBean.setPicmark(4);
                break;
            case 66:
                defectsBean.setTitle("气瓶证第二页");
                defectsBean.setPicmark(5);
                break;
        }
    }

    /**
     * 新车
     */
    private void newVehicle(int vehicleType, int hgz_credtype, int isNew, ArrayList<SectionBean> sectionList,
                            int pzd_credtype, int customType) {
        // JBXXList stays empty and is still attached, so the basic-information section appears
        // with no slots.
        ArrayList<AreaDefectsBean> JBXXList = new ArrayList<>();
        ArrayList<AreaDefectsBean> SXList = new ArrayList<>();
        ArrayList<AreaDefectsBean> PZDList = new ArrayList<>();
        ArrayList<AreaDefectsBean> YZXList = new ArrayList<>();

        // Order here sets picmark order within the group: 160 becomes slot 1 and 68 becomes slot
        // 2.
        List<Integer> fileTypeList_SX = new ArrayList<>();
        fileTypeList_SX.add(160);
        fileTypeList_SX.add(68);

        List<Integer> fileTypeList_PZD = new ArrayList<>();
        fileTypeList_PZD.add(170);
        fileTypeList_PZD.add(171);
        fileTypeList_PZD.add(172);
        fileTypeList_PZD.add(173);
        fileTypeList_PZD.add(174);
        fileTypeList_PZD.add(175);


        //一致性证书
        List<Integer> fileTypeList_YZX = new ArrayList<>();
        // Codes 301–304 map to picmarks 1–4 in benzYZX; the list is built even when the YZX group
        // is later filtered out.
        fileTypeList_YZX.add(301);
        fileTypeList_YZX.add(302);
        fileTypeList_YZX.add(303);
        fileTypeList_YZX.add(304);

        //基本信息分组不需要初始明细数据
        for (Integer fileType : fileTypeList_SX) {
            // Battery handling is true only when vehicleType equals ELECTRIC_VEHICLE (2); ALL (6)
            // or FUEL_VEHICLE (4) count as non-electric.
            AreaDefectsBean defects = createCredentData(fileType, isNew, vehicleType == B2BCredentials.ELECTRIC_VEHICLE);
            // This replaces whatever isFas the switch set. With hgz_credtype 1, 160 gets 1 and 68
            // gets 0. With any other value both get 0, even though the switch gave 160 a 1.
            if (hgz_credtype == 1 && defects.getFileType() != 68) {
                defects.setIsFas(1);
            } else {
                defects.setIsFas(0);
            }
            SXList.add(defects);
        }

        for (Integer fileType : fileTypeList_PZD) {
            AreaDefectsBean defects = createCredentData(fileType, isNew, vehicleType == B2BCredentials.ELECTRIC_VEHICLE);
            // Only the first configuration-sheet page can be flagged, and only when pzd_credtype
            // is 1; pages 171–175 always end up 0.
            if (pzd_credtype == 1 && defects.getFileType() == 170) {
                defects.setIsFas(1);
            } else {
                defects.setIsFas(0);
            }
            PZDList.add(defects);
        }

        for (Integer fileType : fileTypeList_YZX) {
            AreaDefectsBean defects = createCredentData(fileType, isNew, vehicleType == B2BCredentials.ELECTRIC_VEHICLE);
            // 301 is flagged regardless of input, matching what benzYZX already set; 302–304 stay
            // 0.
            if (defects.getFileType() == 301) {
                defects.setIsFas(1);
            } else {
                defects.setIsFas(0);
            }
            YZXList.add(defects);
        }

        // ALL is passed as the fuel mask, but with isNew 1 vehicleFilter returns only isNew 1
        // entries and never checks the mask. The call also adds or removes the YZX entries in the
        // shared map, based on customType.
        List<B2BCredentials> credentialsList = vehicleFilter(isNew, B2BCredentials.ALL, customType);
        // Sections come out as NEW_JBXX_KEY, NEW_SX_KEY and PZD_KEY_NEW, followed by YZX_KEY_NEW
        // only when customType counts as Benz.
        for (B2BCredentials b : credentialsList) {
            SectionBean sectionBean1;
            sectionBean1 = new SectionBean();
            sectionBean1.setmModel_key(b.key);
            sectionBean1.setmModel_name(b.name);
            // On this path the drawable comes from the entry's picID, so the table controls the
            // icon.
            if (b.key.equals(NEW_JBXX_KEY)) {
                sectionBean1.setAreaBeansList(JBXXList);
                sectionBean1.setDrawableId(b.picID);
            } else if (b.key.equals(NEW_SX_KEY)) {
                sectionBean1.setAreaBeansList(SXList);
                sectionBean1.setDrawableId(b.picID);
            } else if (b.key.equals(PZD_KEY_NEW)) {
                sectionBean1.setAreaBeansList(PZDList);
                sectionBean1.setDrawableId(b.picID);
            } else if (b.key.equals(YZX_KEY_NEW)) {
                sectionBean1.setAreaBeansList(YZXList);
                sectionBean1.setDrawableId(b.picID);
            }
            sectionList.add(sectionBean1);
        }
    }

    /**
     * 二手车
     */
    private void secondHandCar(int vehicleType, int jqx_credtype, int sxx_credtype, int ccs_credtype,
                               int isNew, ArrayList<SectionBean> sectionList, int pzd_credtype, int customType) {
        // Same rule as the new path: only exactly ELECTRIC_VEHICLE (2) selects the battery layouts
        // and the electric fuel mask.
        boolean isHasBattery = vehicleType == B2BCredentials.ELECTRIC_VEHICLE;
        // All eight lists are built before filtering; the loop below attaches a list only if its
        // group survives vehicleFilter. For example, CCSList is dropped for electric vehicles.
        ArrayList<AreaDefectsBean> XSZList = addXSZ(isNew, isHasBattery);
        ArrayList<AreaDefectsBean> DJZList = addDJZ(isNew, isHasBattery);
        ArrayList<AreaDefectsBean> JQXList = addJQX(jqx_credtype, isNew, isHasBattery);
        ArrayList<AreaDefectsBean> SYXList = addSYS(sxx_credtype, isNew, isHasBattery);
        ArrayList<AreaDefectsBean> CCSList = addCCS(ccs_credtype, isNew, isHasBattery);
        ArrayList<AreaDefectsBean> PZDList = addPZD(pzd_credtype, isNew, isHasBattery);
        ArrayList<AreaDefectsBean> QTZJList = addOther(isNew, isHasBattery);
        ArrayList<AreaDefectsBean> YZXList = addYZX(isNew, isHasBattery);
        // An electric vehicle passes mask 2 and a fuel vehicle passes mask 4. Tracing
        // vehicleFilter, CCX_KEY (fuel mask 4) is kept for 4 and excluded for 2, while the entries
        // with mask 6 are kept for both.
        List<B2BCredentials> credentialsList = vehicleFilter(isNew, isHasBattery ? B2BCredentials.ELECTRIC_VEHICLE : B2BCredentials.FUEL_VEHICLE, customType);

        for (int i = 0; i < credentialsList.size(); i++) {
            SectionBean sectionBean;
            sectionBean = new SectionBean();
            sectionBean.setmModel_key(credentialsList.get(i).key);
            sectionBean.setmModel_name(credentialsList.get(i).name);
            // Drawables on this path are hard-coded per key rather than taken from picID.
            // PZD_KEY_OLD therefore gets the qtzj drawable although its table entry holds another
            // one, and editing picID for second-hand groups has no effect here.
            if (credentialsList.get(i).key.equals(XSZ_KEY)) {
                sectionBean.setAreaBeansList(XSZList);
                sectionBean.setDrawableId(R.drawable.base_condition_zj_xsz);
            } else if (credentialsList.get(i).key.equals(DJZ_KEY)) {
                sectionBean.setAreaBeansList(DJZList);
                sectionBean.setDrawableId(R.drawable.base_condition_zj_djz);
            } else if (credentialsList.get(i).key.equals(JQX_KEY)) {
                sectionBean.setAreaBeansList(JQXList);
                sectionBean.setDrawableId(R.drawable.base_condition_zj_jqx);
            } else if (credentialsList.get(i).key.equals(SYX_KEY)) {
                sectionBean.setAreaBeansList(SYXList);
                sectionBean.setDrawableId(R.drawable.base_condition_zj_syx);
            } else if (credentialsList.get(i).key.equals(CCX_KEY)) {
                sectionBean.setAreaBeansList(CCSList);
                sectionBean.setDrawableId(R.drawable.base_condition_zj_ccs);
            } else if (credentialsList.get(i).key.equals(QTZJ_KEY)) {
                sectionBean.setAreaBeansList(QTZJList);
                sectionBean.setDrawableId(R.drawable.base_condition_zj_qtzj);
            } else if (credentialsList.get(i).key.equals(PZD_KEY_OLD)) {
                sectionBean.setAreaBeansList(PZDList);
                sectionBean.setDrawableId(R.drawable.base_condition_zj_qtzj);
            } else if (credentialsList.get(i).key.equals(YZX_KEY_OLD)) {
                sectionBean.setAreaBeansList(YZXList);
                sectionBean.setDrawableId(R.drawable.base_condition_zj_qtzj);
            }

            sectionList.add(sectionBean);
        }
    }

    /**
     * 根据 新车/旧车/燃料类型 过滤证件分组
     */
    private List<B2BCredentials> vehicleFilter(int isNew, int vehicleType, int customType) {
        // Both lists are filled in one pass over the map, keeping map insertion order, and the
        // isNew argument then picks one of them.
        List<B2BCredentials> newFilterVehicle = new ArrayList<>();
        List<B2BCredentials> oldFilterVehicle = new ArrayList<>();

        // This local shadows the static field but holds the same map object, which benzYZX has
        // just added YZX entries to or removed them from.
        Map<String, B2BCredentials> vehicles = benzYZX(VehicleType.isBenz(customType));

        for (Map.Entry<String, B2BCredentials> b : vehicles.entrySet()) {
            B2BCredentials value = b.getValue();
            // Entries with isNew 1 go to the new list whatever their fuel mask. All others,
            // including the isNew 2 entries, go through the mask test below.
            if (1 == value.isNew) {
                newFilterVehicle.add(value);
            } else if (vehicleType == value.fuelType || (value.fuelType & vehicleType) == value.fuelType || (value.fuelType & vehicleType) == vehicleType) {
                oldFilterVehicle.add(value);
            }
        }
        // Only exactly 1 returns the new-vehicle groups; any other value returns the second-hand
        // list.
        return isNew == 1 ? newFilterVehicle : oldFilterVehicle;
    }

    /**
     * One group definition: the key and name shown on a section, whether it belongs to new or
     * second-hand vehicles, the fuel mask that vehicleFilter tests, and a drawable resource id.
     */
    public static class B2BCredentials {
        /**
         * 汽油车：000100 4
         */
        public static final int FUEL_VEHICLE = 4;
        /**
         * 电动车：000010 2
         */
        public static final int ELECTRIC_VEHICLE = 2;
        /**
         * Bitwise union of 4 and 2, giving 6; table entries use 6 for groups shown for both fuel
         * and electric vehicles.
         */
        public static final int ALL = FUEL_VEHICLE | ELECTRIC_VEHICLE;
        public static final int TYPE_MASK = 0x4000;


        public String key;
        public String name;
        public int isNew;
        /**
         * Holds the constructor's vehicleType argument as a bit mask; toString prints it under the
         * label vehicleType.
         */
        public int fuelType;
        public int picID;


        public B2BCredentials(String key, String name, int isNew, int vehicleType, int picID) {
            this.key = key;
            this.name = name;
            this.isNew = isNew;
            this.fuelType = vehicleType;
            this.picID = picID;
        }

        @Override
        public String toString() {
            return "B2BCredentials{" + "key='" + key + '\'' + ", name='" + name + '\'' + ", isNew=" + isNew + ", vehicleType=" + fuelType + ", picID=" + picID + '}';
        }
    }

    /**
     * No isFas override here, so flags come from oldVehicle: 4 and 131 get 1, while 59 and 72 are
     * left unset.
     */
    private ArrayList<AreaDefectsBean> addXSZ(int isNew, boolean isHasBattery) {
        List<Integer> fileTypeList = new ArrayList<>();
        fileTypeList.add(4);
        fileTypeList.add(131);
        fileTypeList.add(59);
        fileTypeList.add(72);
        ArrayList<AreaDefectsBean> areaDefectsBeenList = new ArrayList<>();
        for (Integer fileType : fileTypeList) {
            AreaDefectsBean defects = createCredentData(fileType, isNew, isHasBattery);
            areaDefectsBeenList.add(defects);
        }
        return areaDefectsBeenList;
    }

    /**
     * List order 132–137 then 113, 114 matches picmarks 1–8 in oldVehicle; only the first two
     * pages are flagged there.
     */
    private ArrayList<AreaDefectsBean> addDJZ(int isNew, boolean isHasBattery) {
        List<Integer> fileTypeList = new ArrayList<>();
        fileTypeList.add(132);
        fileTypeList.add(133);
        fileTypeList.add(134);
        fileTypeList.add(135);
        fileTypeList.add(136);
        fileTypeList.add(137);
        fileTypeList.add(113);
        fileTypeList.add(114);
        ArrayList<AreaDefectsBean> areaDefectsBeenList = new ArrayList<>();
        for (Integer fileType : fileTypeList) {
            AreaDefectsBean defects = createCredentData(fileType, isNew, isHasBattery);
            areaDefectsBeenList.add(defects);
        }
        return areaDefectsBeenList;
    }

    /**
     * With jqx_credtype 1, 138 and 61 get isFas 1 and 64 gets 0; any other value sets all three to
     * 0.
     */
    private ArrayList<AreaDefectsBean> addJQX(int jqx_credtype, int isNew, boolean isHasBattery) {
        List<Integer> fileTypeList = new ArrayList<>();
        fileTypeList.add(138);
        fileTypeList.add(61);
        fileTypeList.add(64);
        ArrayList<AreaDefectsBean> areaDefectsBeenList = new ArrayList<>();
        for (int i = 0; i < fileTypeList.size(); i++) {
            Integer fileType = fileTypeList.get(i);
            AreaDefectsBean defects = createCredentData(fileType, isNew, isHasBattery);
            if (jqx_credtype == 1 && defects.getFileType() != 64) {
                defects.setIsFas(1);
            } else {
                defects.setIsFas(0);
            }

            areaDefectsBeenList.add(defects);
        }
        return areaDefectsBeenList;
    }

    /**
     * Same pattern as addJQX: sxx_credtype 1 flags 139 and 60, while 63 always ends up 0.
     */
    private ArrayList<AreaDefectsBean> addSYS(int sxx_credtype, int isNew, boolean isHasBattery) {
        List<Integer> fileTypeList = new ArrayList<>();
        fileTypeList.add(139);
        fileTypeList.add(60);
        fileTypeList.add(63);
        ArrayList<AreaDefectsBean> areaDefectsBeenList = new ArrayList<>();
        for (int i = 0; i < fileTypeList.size(); i++) {
            Integer fileType = fileTypeList.get(i);
            AreaDefectsBean defects = createCredentData(fileType, isNew, isHasBattery);
            if (sxx_credtype == 1 && defects.getFileType() != 63) {
                defects.setIsFas(1);
            } else {
                defects.setIsFas(0);
            }
            areaDefectsBeenList.add(defects);
        }
        return areaDefectsBeenList;
    }

    /**
     * The single code 70 is flagged only when ccs_credtype is exactly 1.
     */
    private ArrayList<AreaDefectsBean> addCCS(int ccs_credtype, int isNew, boolean isHasBattery) {
        List<Integer> fileTypeList = new ArrayList<>();
        fileTypeList.add(70);
        ArrayList<AreaDefectsBean> areaDefectsBeenList = new ArrayList<>();
        for (Integer fileType : fileTypeList) {
            AreaDefectsBean defects = createCredentData(fileType, isNew, isHasBattery);
            if (ccs_credtype == 1) {
                defects.setIsFas(1);
            } else {
                defects.setIsFas(0);
            }
            areaDefectsBeenList.add(defects);
        }
        return areaDefectsBeenList;
    }

    /**
     * Same codes and flag rule as the new-vehicle configuration-sheet group; the isNew passed here
     * sends each code through oldVehicle, which has no cases for 170–175.
     */
    private ArrayList<AreaDefectsBean> addPZD(int pzd_credtype, int isNew, boolean isHasBattery) {
        List<Integer> fileTypeList = new ArrayList<>();
        fileTypeList.add(170);
        fileTypeList.add(171);
        fileTypeList.add(172);
        fileTypeList.add(173);
        fileTypeList.add(174);
        fileTypeList.add(175);
        ArrayList<AreaDefectsBean> areaDefectsBeenList = new ArrayList<>();

        for (int i = 0; i < fileTypeList.size(); i++) {
            Integer fileType = fileTypeList.get(i);
            AreaDefectsBean defects = createCredentData(fileType, isNew, isHasBattery);
            if (pzd_credtype == 1 && defects.getFileType() == 170) {
                defects.setIsFas(1);
            } else {
                defects.setIsFas(0);
            }
            areaDefectsBeenList.add(defects);
        }
        return areaDefectsBeenList;
    }

    /**
     * 其他证件：电动车只含车辆发票、进口商检单、货运资格证、运营资格证
     */
    private ArrayList<AreaDefectsBean> addOther(int isNew, boolean isHasBattery) {
        // Order sets picmark: 140 is always first, so it keeps picmark 1 in both layouts, and the
        // oldVehicle cases for 68, 69 and 119 follow the position each one gets here.
        List<Integer> fileTypeList = new ArrayList<>();

        // The battery layout leaves out 151, 62, 65 and 66, giving four slots instead of eight.
        if (isHasBattery) {
            fileTypeList.add(140);
            fileTypeList.add(68);
            fileTypeList.add(69);
            fileTypeList.add(119);
        } else {
            fileTypeList.add(140);
            fileTypeList.add(151);
            fileTypeList.add(62);
            fileTypeList.add(65);
            fileTypeList.add(66);
            fileTypeList.add(68);
            fileTypeList.add(69);
            fileTypeList.add(119);
        }
        ArrayList<AreaDefectsBean> areaDefectsBeenList = new ArrayList<>();
        for (Integer fileType : fileTypeList) {
            AreaDefectsBean defects = createCredentData(fileType, isNew, isHasBattery);
            areaDefectsBeenList.add(defects);
        }
        return areaDefectsBeenList;
    }

    /**
     * No isFas override here, so benzYZX's flags stand: 301 gets 1 and the other pages get 0.
     */
    private ArrayList<AreaDefectsBean> addYZX(int isNew, boolean isHasBattery) {
        List<Integer> fileTypeList = new ArrayList<>();
        fileTypeList.add(301);
        fileTypeList.add(302);
        fileTypeList.add(303);
        fileTypeList.add(304);
        ArrayList<AreaDefectsBean> areaDefectsBeenList = new ArrayList<>();
        for (Integer fileType : fileTypeList) {
            AreaDefectsBean defects = createCredentData(fileType, isNew, isHasBattery);
            areaDefectsBeenList.add(defects);
        }
        return areaDefectsBeenList;
    }

    /**
     * 一致性证书分组：奔驰加入，其余移除
     */
    private Map<String, B2BCredentials> benzYZX(boolean isBenz) {
        // Removing a key that is absent does nothing. Because the YZX entries are removed when not
        // Benz and are not in the static block, they are appended after all other entries when
        // re-added. Putting an existing key again keeps its position.
        if (!isBenz) {
            vehicles.remove(YZX_KEY_OLD);
            vehicles.remove(YZX_KEY_NEW);
        } else {
            vehicles.put(YZX_KEY_OLD, new B2BCredentials(YZX_KEY_OLD, "一致性证书", 2, 6, R.drawable.base_condition_zj_qtzj));
            vehicles.put(YZX_KEY_NEW, new B2BCredentials(YZX_KEY_NEW, "一致性证书", 1, 6, R.drawable.base_condition_zj_qtzj));
        }
        // Returns the shared static map itself, so callers iterate the same object other calls
        // modify.
        return vehicles;
    }

    /**
     * 配置单证件属性
     */
    private void configurationSheet(int fileType, int isNew, boolean isHasBattery, AreaDefectsBean defectsBean) {
        // picmark here is the code minus 169, so 170 gives 1 and 175 gives 6. Every case sets
        // isFas to 0, and callers that want the first page flagged set it afterwards.
        switch (fileType) {
            case 170:
                defectsBean.setTitle("配置单-1(必拍)");
                defectsBean.setPicmark(1);
                defectsBean.setIsFas(0);
                break;
            case 171:
                defectsBean.setTitle("配置单-2");
                defectsBean.setPicmark(2);
                defectsBean.setIsFas(0);
                break;
            case 172:
                defectsBean.setTitle("配置单-3");
                defectsBean.setPicmark(3);
                defectsBean.setIsFas(0);
                break;
            case 173:
                defectsBean.setTitle("配置单-4");
                defectsBean.setPicmark(4);
                defectsBean.setIsFas(0);
                break;
            case 174:
                defectsBean.setTitle("配置单-5");
                defectsBean.setPicmark(5);
                defectsBean.setIsFas(0);
                break;
            case 175:
                defectsBean.setTitle("配置单-6");
                defectsBean.setPicmark(6);
                defectsBean.setIsFas(0);
                break;
        }
    }

    /**
     * 一致性证书各页属性
     */
    private void benzYZX(int fileType, AreaDefectsBean defectsBean) {
        // picmark is the code minus 300, so 301 gives 1 and 304 gives 4. Only the first page is
        // flagged here.
        switch (fileType) {
            case 301:
                defectsBean.setTitle("一致性证书第一页(必拍)");
                defectsBean.setPicmark(1);
                defectsBean.setIsFas(1);
                break;
            case 302:
                defectsBean.setTitle("一致性证书第二页");
                defectsBean.setPicmark(2);
                defectsBean.setIsFas(0);
                break;
            case 303:
                defectsBean.setTitle("一致性证书第三页");
                defectsBean.setPicmark(3);
                defectsBean.setIsFas(0);
                break;
            case 304:
                defectsBean.setTitle("一致性证书第四页");
                defectsBean.setPicmark(4);
                defectsBean.setIsFas(0);
                break;

        }
    }
}
