/*
 * Builds a fixed checklist of 37 inspection sections and registers one form view per section with
 * BMWViewManager. A static block registers the views once, when the class is initialized. After
 * that, get() hands out a lazily created singleton. Each call to getBMWDetect makes a new list,
 * and wrapper appends every section to it in a fixed order. Sections come in two shapes: detect
 * type 17 sections carry a list of photo slots made by childArea, and detect type 18 sections
 * carry one to three AreaDefectsBean entries that share a detect item id. Every bean created here
 * is stamped with the module key held in BMWKEY.
 */
package wba.youxinpai.checkauto.honor.b2bbmw.data;

import java.util.ArrayList;
import java.util.List;

import wba.youxinpai.checkauto.honor.b2bbmw.BMWViewManager;
import wba.youxinpai.checkauto.honor.b2bbmw.defection.form.BatteryWorkView;
import wba.youxinpai.checkauto.honor.b2bbmw.defection.form.BmwLevelView;
import wba.youxinpai.checkauto.honor.b2bbmw.defection.form.BmwOutsideView;
import wba.youxinpai.checkauto.honor.b2bbmw.defection.form.CarbonFiberView;
import wba.youxinpai.checkauto.honor.b2bbmw.defection.form.CoolantLevelView;
import wba.youxinpai.checkauto.honor.b2bbmw.defection.form.DashboardView;
import wba.youxinpai.checkauto.honor.b2bbmw.defection.form.GlassWaterLevelView;
import wba.youxinpai.checkauto.honor.b2bbmw.defection.form.IDRIVECheckView;
import wba.youxinpai.checkauto.honor.b2bbmw.defection.form.ISIDView;
import wba.youxinpai.checkauto.honor.b2bbmw.defection.form.InternetDrivingView;
import wba.youxinpai.checkauto.honor.b2bbmw.defection.form.KeyCheckView;
import wba.youxinpai.checkauto.honor.b2bbmw.defection.form.LeftBackTireView;
import wba.youxinpai.checkauto.honor.b2bbmw.defection.form.LeftFrontTireView;
import wba.youxinpai.checkauto.honor.b2bbmw.defection.form.LockView;
import wba.youxinpai.checkauto.honor.b2bbmw.defection.form.MaintenanceHistoryView;
import wba.youxinpai.checkauto.honor.b2bbmw.defection.form.MapUpgradeView;
import wba.youxinpai.checkauto.honor.b2bbmw.defection.form.OilCheckView;
import wba.youxinpai.checkauto.honor.b2bbmw.defection.form.OutdoorToolsView;
import wba.youxinpai.checkauto.honor.b2bbmw.defection.form.RightBackTireView;
import wba.youxinpai.checkauto.honor.b2bbmw.defection.form.RightFrontTireView;
import wba.youxinpai.checkauto.honor.b2bbmw.defection.form.TechnologyUpgradeView;
import wba.youxinpai.checkauto.honor.b2bbmw.defection.form.TirePressureView;
import wba.youxinpai.checkauto.honor.b2bbmw.defection.form.TireTreadView;
import wba.youxinpai.checkauto.honor.b2bbmw.defection.form.VehicleConditionView;
import wba.youxinpai.checkauto.honor.b2bbmw.defection.mark.AirConditionerView;
import wba.youxinpai.checkauto.honor.b2bbmw.defection.mark.BackWiperHeadView;
import wba.youxinpai.checkauto.honor.b2bbmw.defection.mark.BrakeHoseView;
import wba.youxinpai.checkauto.honor.b2bbmw.defection.mark.ChargeView;
import wba.youxinpai.checkauto.honor.b2bbmw.defection.mark.CoolingSystemView;
import wba.youxinpai.checkauto.honor.b2bbmw.defection.mark.EngineCleanView;
import wba.youxinpai.checkauto.honor.b2bbmw.defection.mark.EngineView;
import wba.youxinpai.checkauto.honor.b2bbmw.defection.mark.ExhaustPipeView;
import wba.youxinpai.checkauto.honor.b2bbmw.defection.mark.FontWiperHeadView;
import wba.youxinpai.checkauto.honor.b2bbmw.defection.mark.InteriorCleanView;
import wba.youxinpai.checkauto.honor.b2bbmw.defection.mark.OutwardView;
import wba.youxinpai.checkauto.honor.b2bbmw.defection.mark.SoundStickerView;
import wba.youxinpai.checkauto.honor.b2bbmw.defection.mark.TrunkCleanView;
import wba.youxinpai.checkauto.honor.b2bcarcheck.R;
import wba.youxinpai.checkauto.honor.carcheck.resp.AreaDefectsBean;

/**
 * Apart from the constant BMWKEY, the class keeps no state between calls. All section data is
 * rebuilt from literals each time getBMWDetect runs, so the single shared instance returns equal
 * content to every caller.
 */
public class BMWDetectDataHelper {
    /**
     * The field is volatile so that a thread reading a non-null reference outside the lock in
     * get() also sees everything the constructor wrote. Without volatile, double-checked locking
     * could hand out a reference before the object's construction is visible to that thread.
     */
    private static volatile BMWDetectDataHelper instance;

    static {
        // This block runs once, when the JVM initializes the class (for example on the first call
        // to get()), so each view is registered a single time no matter how often getBMWDetect is
        // called. The 37 registrations follow the same order as the 37 sections appended in
        // wrapper. Adding a section therefore means adding its view at the matching position to
        // keep the two sequences aligned one for one.
        BMWViewManager.get().putPositionDefectionView(new ISIDView());
        BMWViewManager.get().putPositionDefectionView(new KeyCheckView());
        BMWViewManager.get().putPositionDefectionView(new MaintenanceHistoryView());
        BMWViewManager.get().putPositionDefectionView(new VehicleConditionView());
        BMWViewManager.get().putPositionDefectionView(new DashboardView());
        BMWViewManager.get().putPositionDefectionView(new TechnologyUpgradeView());
        BMWViewManager.get().putPositionDefectionView(new OilCheckView());
        BMWViewManager.get().putPositionDefectionView(new CoolantLevelView());
        BMWViewManager.get().putPositionDefectionView(new GlassWaterLevelView());
        BMWViewManager.get().putPositionDefectionView(new MapUpgradeView());
        BMWViewManager.get().putPositionDefectionView(new BatteryWorkView());
        BMWViewManager.get().putPositionDefectionView(new IDRIVECheckView());
        BMWViewManager.get().putPositionDefectionView(new InternetDrivingView());
        BMWViewManager.get().putPositionDefectionView(new AirConditionerView());
        BMWViewManager.get().putPositionDefectionView(new ChargeView());
        BMWViewManager.get().putPositionDefectionView(new LockView());
        BMWViewManager.get().putPositionDefectionView(new FontWiperHeadView());
        BMWViewManager.get().putPositionDefectionView(new BackWiperHeadView());
        BMWViewManager.get().putPositionDefectionView(new EngineView());
        BMWViewManager.get().putPositionDefectionView(new CoolingSystemView());
        BMWViewManager.get().putPositionDefectionView(new BrakeHoseView());
        BMWViewManager.get().putPositionDefectionView(new ExhaustPipeView());
        BMWViewManager.get().putPositionDefectionView(new SoundStickerView());
        // These four views sit where wrapper places its four initOutwardView calls. In order they
        // pair with the exterior, interior, engine bay and trunk cleanliness sections.
        BMWViewManager.get().putPositionDefectionView(new OutwardView());
        BMWViewManager.get().putPositionDefectionView(new InteriorCleanView());
        BMWViewManager.get().putPositionDefectionView(new EngineCleanView());
        BMWViewManager.get().putPositionDefectionView(new TrunkCleanView());
        // OutdoorToolsView holds the slot where wrapper appends initOnboardTools, right after the
        // four cleanliness sections. It does not match the position where initOnboardTools is
        // declared in this class.
        BMWViewManager.get().putPositionDefectionView(new OutdoorToolsView());
        BMWViewManager.get().putPositionDefectionView(new CarbonFiberView());
        BMWViewManager.get().putPositionDefectionView(new TirePressureView());
        BMWViewManager.get().putPositionDefectionView(new TireTreadView());
        BMWViewManager.get().putPositionDefectionView(new LeftFrontTireView());
        BMWViewManager.get().putPositionDefectionView(new RightFrontTireView());
        BMWViewManager.get().putPositionDefectionView(new LeftBackTireView());
        BMWViewManager.get().putPositionDefectionView(new RightBackTireView());
        // BmwLevelView comes before BmwOutsideView, which matches wrapper's order. The two builder
        // methods are declared in the opposite order.
        BMWViewManager.get().putPositionDefectionView(new BmwLevelView());
        BMWViewManager.get().putPositionDefectionView(new BmwOutsideView());
    }

    /**
     * The constructor is private, so the only instance is the one get() creates. It does no work
     * of its own because view registration has already run in the static block.
     */
    private BMWDetectDataHelper() {
    }

    /**
     * The first null test skips the class lock once the instance exists. The second test, inside
     * the lock, stops two threads that both saw null from each creating an instance.
     */
    public static BMWDetectDataHelper get() {
        if(instance == null){
            synchronized (BMWDetectDataHelper.class){
                if(instance == null){
                    // Because instance is volatile, this write becomes visible to threads that
                    // read it without taking the lock.
                    instance = new BMWDetectDataHelper();
                }
            }
        }

        // Every caller gets the same object. Since the class holds no mutable state, sharing it
        // does not link callers' results.
        return instance;
    }

    /**
     * This module key is stamped on every bean the class creates: the photo slots from childArea
     * and the hand-built defect beans alike. It is an instance field, so it is set when the
     * singleton is constructed. Only the builder methods read it.
     */
    private String BMWKEY = "BMWJC";

    /**
     * Builds a fresh ArrayList on every call. Callers may reorder or edit the returned sections
     * and beans without changing what later calls return.
     */
    public List<BMWSectionItemBean> getBMWDetect(int module_type) {
        List<BMWSectionItemBean> data = new ArrayList<BMWSectionItemBean>();
        // wrapper only appends, so the list goes in empty and comes back holding 37 sections in
        // the order wrapper adds them.
        this.wrapper(data);
        return data;
    }

    /**
     * Appends one section per builder call. The four cleanliness sections come from the
     * parameterized initOutwardView, and every other section has its own method. Type 17 and type
     * 18 sections are interleaved; for example, the type 17 lock section sits between the type 18
     * charge and front wiper sections. Position in this method therefore decides where a section
     * lands, not its type or where its builder is declared. The list passed in is modified in
     * place and is never replaced.
     */
    private void wrapper(List<BMWSectionItemBean> data) {
        // isid
        data.add(initISID());
        // 钥匙检查
        data.add(initKey());
        // 保养服务需求
        data.add(initMaintenanceHistory());
        // 车况检测系统
        data.add(initVehicleCondition());
        // 仪表盘
        data.add(initDashboard());
        // 技术升级
        data.add(initTechnologyUpdate());
        // 机油保养检查
        data.add(initOil());
        // 冷却液液位
        data.add(initCoolantLevel());
        // 玻璃水液位
        data.add(initGlassWaterLevel());
        // 导航地图版本
        data.add(initMapUpgrade());
        // 电瓶
        data.add(initBatteryWork());
        // iDRIVE
        data.add(initIDRIVECheck());
        // 互联网驾驶系统
        data.add(initInternetDriving());
        // 空调
        data.add(initAirConditioner());
        // 充电
        data.add(initCharge());
        // 车锁
        data.add(initLockView());
        // 前雨刷器
        data.add(initFontWiperHeadView());
        // 后雨刷器
        data.add(initBackWiperHeadView());
        // 发动系统
        data.add(initEngineView());
        // 冷却系统检查
        data.add(initCoolingSystemView());
        // 制动油管检查
        data.add(initBrakeHoseView());
        // 排气管及消音器检查
        data.add(initExhaustPipeView());
        // 车身粘贴物检查
        data.add(initSoundStickerView());
        // 外观整洁检查
        data.add(initOutwardView("外观整洁检查", "WGZJKEY", "BMWWGZJJC"));
        // 内饰整洁检查
        data.add(initOutwardView("内饰整洁检查", "NSZJKEY", "BMWNSZJJC"));
        // 发动机舱整洁检查
        data.add(initOutwardView("发动机舱整洁检查", "FDJCZJKEY", "BMWFDJCZJJC"));
        // 后备箱整洁检查
        data.add(initOutwardView("后备箱整洁检查", "HBXZJKEY", "BMWHBXZJJC"));
        // 随车工具
        data.add(initOnboardTools());
        // 碳纤维材质
        data.add(initCarbonFiberView());
        // 轮胎气压检查
        data.add(initTirePressureView());
        // 同轴轮胎胎纹
        data.add(initTireTreadView());
        // 左前轮胎信息
        data.add(initLeftFrontTireView());
        // 右前轮胎信息
        data.add(initRightFrontTireView());
        // 左后轮胎信息
        data.add(initLeftBackTireView());
        // 右后轮胎信息
        data.add(initRightBackTireView());
        // 宝马评级
        data.add(initBmwLevelView());
        // 宝马外维修
        data.add(initBmwOutsideView());
    }

    // ISID电脑检测
    private BMWSectionItemBean initISID() {
        // Every section sets a name, a key, a drawable and a detect type. The drawable is the same
        // resource for every section and every defect bean in this class.
        BMWSectionItemBean data = new BMWSectionItemBean();
        data.setmModel_name("ISID电脑检测");
        data.setmModel_key("ISIDKey");
        data.setDrawableId(R.drawable.base_condition_hbx_h6);
        // In this class, detect type 17 is used only for sections filled through setAreaBeansList,
        // and type 18 only for sections filled through setAreaDefectsBean.
        data.setDetectType(17);
        // ISID is the only section here that also calls setType(1). The others leave that value at
        // the BMWSectionItemBean default.
        data.setType(1);


        List<AreaDefectsBean> areaBeansList = new ArrayList<>();
        // Eight page slots with upload ids 200 to 207 and order values 1 to 8. All pass isFas
        // false, so childArea stores 0 for each.
        areaBeansList.add(childArea("ISIDKey", 200, 1, false, "ISID检测单第一页（必拍）"));
        areaBeansList.add(childArea("ISIDKey", 201, 2, false, "ISID检测单第二页"));
        areaBeansList.add(childArea("ISIDKey", 202, 3, false, "ISID检测单第三页"));
        areaBeansList.add(childArea("ISIDKey", 203, 4, false, "ISID检测单第四页"));
        areaBeansList.add(childArea("ISIDKey", 204, 5, false, "ISID检测单第五页"));
        areaBeansList.add(childArea("ISIDKey", 205, 6, false, "ISID检测单第六页"));
        areaBeansList.add(childArea("ISIDKey", 206, 7, false, "ISID检测单第七页"));
        areaBeansList.add(childArea("ISIDKey", 207, 8, false, "ISID检测单第八页"));

        data.setAreaBeansList(areaBeansList);

        return data;
    }

    // 钥匙检查
    private BMWSectionItemBean initKey() {
        // Same layout as the ISID section, without the setType call.
        BMWSectionItemBean data = new BMWSectionItemBean();
        data.setmModel_name("钥匙检查");
        data.setmModel_key("KeyKey");
        data.setDrawableId(R.drawable.base_condition_hbx_h6);
        data.setDetectType(17);

        // 子问题
        List<AreaDefectsBean> areaBeansList = new ArrayList<>();
        // The first slot (id 208) is the general key check. It is followed by seven info pages
        // with ids 209 to 215 and order values 2 to 8. The ids continue directly after ISID's 207,
        // so no upload id repeats between the two sections.
        areaBeansList.add(childArea("KeyKey", 208, 1, false, "钥匙检查"));
        areaBeansList.add(childArea("KeyKey", 209, 2,false, "钥匙信息第一页（必拍）"));
        areaBeansList.add(childArea("KeyKey", 210, 3,false, "钥匙信息第二页"));
        areaBeansList.add(childArea("KeyKey", 211, 4,false, "钥匙信息第三页"));
        areaBeansList.add(childArea("KeyKey", 212, 5,false, "钥匙信息第四页"));
        areaBeansList.add(childArea("KeyKey", 213, 6,false, "钥匙信息第五页"));
        areaBeansList.add(childArea("KeyKey", 214, 7,false, "钥匙信息第六页"));
        areaBeansList.add(childArea("KeyKey", 215, 8,false, "钥匙信息第七页"));
        data.setAreaBeansList(areaBeansList);

        return data;
    }

    // 车机-保养服务需求
    private BMWSectionItemBean initMaintenanceHistory() {
        // The four single-slot sections here draw on ids 282 to 285, which are not in section
        // order: 282 for maintenance, 283 for the dashboard, 284 for onboard tools and 285 for
        // vehicle condition.
        BMWSectionItemBean data = new BMWSectionItemBean();
        data.setmModel_name("车机-保养服务需求");
        data.setmModel_key("MaintenanceHistoryKey");
        data.setDrawableId(R.drawable.base_condition_hbx_h6);
        data.setDetectType(17);

        // 子问题
        List<AreaDefectsBean> areaBeansList = new ArrayList<>();
        // A single slot with upload id 282 and order 1, which is also the last order value because
        // the list has only one entry.
        areaBeansList.add(childArea("MaintenanceHistory", 282, 1, false, "车机-保养服务需求"));
        data.setAreaBeansList(areaBeansList);

        return data;
    }

    // 车机-车况检测系统
    private BMWSectionItemBean initVehicleCondition() {
        BMWSectionItemBean data = new BMWSectionItemBean();
        data.setmModel_name("车机-车况检测系统");
        data.setmModel_key("VehicleConditionKey");
        data.setDrawableId(R.drawable.base_condition_hbx_h6);
        data.setDetectType(17);

        // 子问题
        List<AreaDefectsBean> areaBeansList = new ArrayList<>();
        // One slot with upload id 285. The same string is passed as the section key and as the
        // item key given to childArea.
        areaBeansList.add(childArea("VehicleConditionKey", 285, 1, false, "车机-车况检测系统"));
        data.setAreaBeansList(areaBeansList);

        return data;
    }

    // 仪表盘
    private BMWSectionItemBean initDashboard() {
        BMWSectionItemBean data = new BMWSectionItemBean();
        data.setmModel_name("仪表盘");
        data.setmModel_key("DashboardKey");
        data.setDrawableId(R.drawable.base_condition_hbx_h6);
        data.setDetectType(17);

        // 子问题
        List<AreaDefectsBean> areaBeansList = new ArrayList<>();
        // One slot with upload id 283, order 1, isFas 0.
        areaBeansList.add(childArea("DashboardKey", 283, 1, false, "仪表盘"));
        data.setAreaBeansList(areaBeansList);

        return data;
    }

    // 随车工具
    private BMWSectionItemBean initOnboardTools() {
        BMWSectionItemBean data = new BMWSectionItemBean();
        data.setmModel_name("随车工具");
        // This method is declared among the early sections, but wrapper appends its result after
        // the four cleanliness sections.
        data.setmModel_key("OnboardToolsKey");
        data.setDrawableId(R.drawable.base_condition_hbx_h6);
        data.setDetectType(17);

        // 子问题
        List<AreaDefectsBean> areaBeansList = new ArrayList<>();
        // Upload id 284 fills the gap between the dashboard's 283 and vehicle condition's 285.
        areaBeansList.add(childArea("OnboardToolsKey", 284, 1, false, "随车工具"));
        data.setAreaBeansList(areaBeansList);

        return data;
    }

    // 技术升级召回检查
    private BMWSectionItemBean initTechnologyUpdate() {
        BMWSectionItemBean data = new BMWSectionItemBean();
        data.setmModel_name("技术升级召回检查");
        data.setmModel_key("TechUpdateKey");
        data.setDrawableId(R.drawable.base_condition_hbx_h6);
        data.setDetectType(17);

        // 子问题
        List<AreaDefectsBean> areaBeansList = new ArrayList<>();
        // This is the first slot here with isFas true, so childArea stores 1. The eight
        // single-slot sections from here through internet driving (ids 216 to 223, one id each)
        // all pass true.
        areaBeansList.add(childArea("TechUpdateKey", 216, 1, true, "技术升级或召回（必拍）"));
        data.setAreaBeansList(areaBeansList);

        return data;
    }

    // 机油保养检查
    private BMWSectionItemBean initOil() {
        BMWSectionItemBean data = new BMWSectionItemBean();
        data.setmModel_name("机油保养检查");
        data.setmModel_key("OilKey");
        data.setDrawableId(R.drawable.base_condition_hbx_h6);
        data.setDetectType(17);

        // 子问题
        List<AreaDefectsBean> areaBeansList = new ArrayList<>();
        // Upload id 217, order 1, isFas 1. The id follows directly from the technology upgrade
        // slot's 216.
        areaBeansList.add(childArea("OilKey", 217, 1, true,  "机油保养（必拍）"));

        data.setAreaBeansList(areaBeansList);

        return data;
    }

    // 冷却液液位检查
    private BMWSectionItemBean initCoolantLevel() {
        BMWSectionItemBean data = new BMWSectionItemBean();
        data.setmModel_name("冷却液液位检查");
        data.setmModel_key("CoolantLevelKey");
        data.setDrawableId(R.drawable.base_condition_hbx_h6);
        data.setDetectType(17);

        // 子问题
        List<AreaDefectsBean> areaBeansList = new ArrayList<>();
        // Upload id 218. The section key and the item key passed to childArea are the same string,
        // which ties the slot to its section.
        areaBeansList.add(childArea("CoolantLevelKey", 218, 1,  true, "冷却液液位（必拍）"));
        data.setAreaBeansList(areaBeansList);

        return data;
    }

    // 玻璃水液位检查
    private BMWSectionItemBean initGlassWaterLevel() {
        BMWSectionItemBean data = new BMWSectionItemBean();
        data.setmModel_name("玻璃水液位检查");
        data.setmModel_key("GlassWaterKey");
        data.setDrawableId(R.drawable.base_condition_hbx_h6);
        data.setDetectType(17);

        // 子问题
        List<AreaDefectsBean> areaBeansList = new ArrayList<>();
        // Upload id 219, one past the coolant slot, keeping the sequence 216 to 223 unbroken
        // across these eight sections.
        areaBeansList.add(childArea("GlassWaterKey", 219, 1,  true, "玻璃水液位（必拍）"));
        data.setAreaBeansList(areaBeansList);

        return data;
    }

    // 导航地图版本检查
    private BMWSectionItemBean initMapUpgrade() {
        BMWSectionItemBean data = new BMWSectionItemBean();
        data.setmModel_name("导航地图版本检查");
        data.setmModel_key("MapUpgradeKey");
        data.setDrawableId(R.drawable.base_condition_hbx_h6);
        data.setDetectType(17);

        // 子问题
        List<AreaDefectsBean> areaBeansList = new ArrayList<>();
        // Upload id 220 with isFas 1, like the other slots in this run.
        areaBeansList.add(childArea("MapUpgradeKey", 220, 1,  true, "导航地图版本（必拍）"));
        data.setAreaBeansList(areaBeansList);

        return data;
    }

    // 电瓶工作检查
    private BMWSectionItemBean initBatteryWork() {
        BMWSectionItemBean data = new BMWSectionItemBean();
        data.setmModel_name("电瓶工作检查");
        data.setmModel_key("BatteryWorkKey");
        data.setDrawableId(R.drawable.base_condition_hbx_h6);
        data.setDetectType(17);

        // 子问题
        List<AreaDefectsBean> areaBeansList = new ArrayList<>();
        // Upload id 221, order 1, isFas 1.
        areaBeansList.add(childArea("BatteryWorkKey", 221, 1,  true, "电瓶工作（必拍）"));
        data.setAreaBeansList(areaBeansList);

        return data;
    }

    // IDRIVE工作检查
    private BMWSectionItemBean initIDRIVECheck() {
        BMWSectionItemBean data = new BMWSectionItemBean();
        data.setmModel_name("IDRIVE工作检查");
        // This key string is reused as the item key in childArea, as in most type 17 builders
        // here.
        data.setmModel_key("IDriverKey");
        data.setDrawableId(R.drawable.base_condition_hbx_h6);
        data.setDetectType(17);

        // 子问题
        List<AreaDefectsBean> areaBeansList = new ArrayList<>();
        areaBeansList.add(childArea("IDriverKey", 222, 1,  true, "IDRIVE工作（必拍)"));
        data.setAreaBeansList(areaBeansList);

        return data;
    }

    // 互联网驾驶系统检查
    private BMWSectionItemBean initInternetDriving() {
        BMWSectionItemBean data = new BMWSectionItemBean();
        data.setmModel_name("互联网驾驶系统检查");
        data.setmModel_key("InternetDrivingKey");
        data.setDrawableId(R.drawable.base_condition_hbx_h6);
        data.setDetectType(17);

        // 子问题
        List<AreaDefectsBean> areaBeansList = new ArrayList<>();
        // Upload id 223 ends the run of single-slot sections started at 216. The next section's
        // slots begin at 224.
        areaBeansList.add(childArea("InternetDrivingKey", 223, 1,  true, "互联网驾驶系统（必拍）"));
        data.setAreaBeansList(areaBeansList);

        return data;
    }

    // 空调系统
    private BMWSectionItemBean initAirConditioner() {
        // Defect beans are filled field by field instead of through a helper. Across all defect
        // beans in this class, only the title, setDefects and setDetectitemid vary. Every other
        // field gets the same value: area type 1, ishave_area 0, detectareatype 1 (childArea uses
        // 0), blank or zero kill and silver fields, module key BMWKEY, the same module name and
        // the shared drawable.
        AreaDefectsBean bean1 = new AreaDefectsBean();
        bean1.setArea_type(1);
        bean1.setTitle("空调系统");
        bean1.setIshave_area(0);
        bean1.setDefects("BMWYW");
        bean1.setKill_direct("");
        bean1.setKill_score("");
        bean1.setDetectitemid("BMWKT");
        bean1.setDetectareatype(1);
        bean1.setKill_score_type(0);
        bean1.setSilver_direct("");
        bean1.setModule_key(BMWKEY);
        bean1.setModuleName("宝马检测");
        bean1.setDrawableId(R.drawable.base_condition_hbx_h6);

        BMWSectionItemBean data = new BMWSectionItemBean();
        data.setmModel_name("空调系统");
        data.setmModel_key("AIR_CONDITIONER_KEY");
        data.setDrawableId(R.drawable.base_condition_hbx_h6);
        // A type 18 section that receives its content through setAreaDefectsBean instead of a slot
        // list.
        data.setDetectType(18);
        data.setAreaDefectsBean(bean1);

        return data;
    }

    // 充电检查
    private BMWSectionItemBean initCharge() {
        // The three beans share the title and detect item id BMWCD. They differ only in the code
        // passed to setDefects: BMWCDKGSH, BMWCDKSH and BMWGNGZ.
        AreaDefectsBean bean1 = new AreaDefectsBean();
        bean1.setArea_type(1);
        bean1.setTitle("充电检查");
        bean1.setIshave_area(0);
        bean1.setDefects("BMWCDKGSH");
        bean1.setKill_direct("");
        bean1.setKill_score("");
        bean1.setDetectitemid("BMWCD");
        bean1.setDetectareatype(1);
        bean1.setKill_score_type(0);
        bean1.setSilver_direct("");
        bean1.setModule_key(BMWKEY);
        bean1.setModuleName("宝马检测");
        bean1.setDrawableId(R.drawable.base_condition_hbx_h6);

        AreaDefectsBean bean2 = new AreaDefectsBean();
        bean2.setArea_type(1);
        bean2.setTitle("充电检查");
        bean2.setIshave_area(0);
        bean2.setDefects("BMWCDKSH");
        bean2.setKill_direct("");
        bean2.setKill_score("");
        bean2.setDetectitemid("BMWCD");
        bean2.setDetectareatype(1);
        bean2.setKill_score_type(0);
        bean2.setSilver_direct("");
        bean2.setModule_key(BMWKEY);
        bean2.setModuleName("宝马检测");
        bean2.setDrawableId(R.drawable.base_condition_hbx_h6);

        AreaDefectsBean bean3 = new AreaDefectsBean();
        bean3.setArea_type(1);
        bean3.setTitle("充电检查");
        bean3.setIshave_area(0);
        // BMWGNGZ also appears as the second defect code in both wiper sections. Defect codes
        // repeat across sections, and the detect item id is what separates them.
        bean3.setDefects("BMWGNGZ");
        bean3.setKill_direct("");
        bean3.setKill_score("");
        bean3.setDetectitemid("BMWCD");
        bean3.setDetectareatype(1);
        bean3.setKill_score_type(0);
        bean3.setSilver_direct("");
        bean3.setModule_key(BMWKEY);
        bean3.setModuleName("宝马检测");
        bean3.setDrawableId(R.drawable.base_condition_hbx_h6);



        BMWSectionItemBean data = new BMWSectionItemBean();
        data.setmModel_name("充电检查");
        data.setmModel_key("ChargeKey");
        data.setDrawableId(R.drawable.base_condition_hbx_h6);
        data.setDetectType(18);
        // The beans are passed to the section in the order bean1, bean2, bean3.
        data.setAreaDefectsBean(bean1);
        data.setAreaDefectsBean(bean2);
        data.setAreaDefectsBean(bean3);

        return data;
    }

    // 车锁检查
    private BMWSectionItemBean initLockView() {
        BMWSectionItemBean data = new BMWSectionItemBean();
        data.setmModel_name("车锁检查");
        // The lock section goes back to the type 17 slot-list shape, between type 18 neighbours in
        // wrapper's order.
        data.setmModel_key("CarLocalKey");
        data.setDrawableId(R.drawable.base_condition_hbx_h6);
        data.setDetectType(17);

        // 子问题
        List<AreaDefectsBean> areaBeansList = new ArrayList<>();
        // Nine slots with ids 224 to 232 and order values 1 to 9. None passes isFas true. The last
        // slot is the catch-all other entry.
        areaBeansList.add(childArea("CarLocalKey", 224, 1, false, "左前车门锁"));
        areaBeansList.add(childArea("CarLocalKey", 225, 2,false, "右前车门锁"));
        areaBeansList.add(childArea("CarLocalKey", 226, 3,false, "左后车门锁"));
        areaBeansList.add(childArea("CarLocalKey", 227, 4,false, "右后车门锁"));
        areaBeansList.add(childArea("CarLocalKey", 228, 5,false, "前机盖锁"));
        areaBeansList.add(childArea("CarLocalKey", 229, 6,false, "油箱锁"));
        areaBeansList.add(childArea("CarLocalKey", 230, 7,false, "后备箱锁"));
        areaBeansList.add(childArea("CarLocalKey", 231, 8,false, "中控锁"));
        areaBeansList.add(childArea("CarLocalKey", 232, 9,false, "其他"));
        data.setAreaBeansList(areaBeansList);

        return data;
    }


    // 前雨刷器喷头
    private BMWSectionItemBean initFontWiperHeadView() {
        // The front and rear wiper builders are identical except for the title, the model key and
        // the detect item id (BMWQYSQPT here, BMWHYSQPT for the rear). Both use defect codes BMWSH
        // and then BMWGNGZ.
        AreaDefectsBean bean1 = new AreaDefectsBean();
        bean1.setArea_type(1);
        bean1.setTitle("前雨刷器喷头");
        bean1.setIshave_area(0);
        bean1.setDefects("BMWSH");
        bean1.setKill_direct("");
        bean1.setKill_score("");
        bean1.setDetectitemid("BMWQYSQPT");
        bean1.setDetectareatype(1);
        bean1.setKill_score_type(0);
        bean1.setSilver_direct("");
        bean1.setModule_key(BMWKEY);
        bean1.setModuleName("宝马检测");
        bean1.setDrawableId(R.drawable.base_condition_hbx_h6);

        AreaDefectsBean bean2 = new AreaDefectsBean();
        bean2.setArea_type(1);
        bean2.setTitle("前雨刷器喷头");
        bean2.setIshave_area(0);
        bean2.setDefects("BMWGNGZ");
        bean2.setKill_direct("");
        bean2.setKill_score("");
        bean2.setDetectitemid("BMWQYSQPT");
        bean2.setDetectareatype(1);
        bean2.setKill_score_type(0);
        bean2.setSilver_direct("");
        bean2.setModule_key(BMWKEY);
        bean2.setModuleName("宝马检测");
        bean2.setDrawableId(R.drawable.base_condition_hbx_h6);

        BMWSectionItemBean data = new BMWSectionItemBean();
        data.setmModel_name("前雨刷器喷头");
        data.setmModel_key("FontWiperKey");
        data.setDrawableId(R.drawable.base_condition_hbx_h6);
        data.setDetectType(18);
        data.setAreaDefectsBean(bean1);
        data.setAreaDefectsBean(bean2);

        return data;
    }

    // 后雨刷器喷头
    private BMWSectionItemBean initBackWiperHeadView() {
        // Mirrors initFontWiperHeadView field for field. Only the title, the detect item id
        // BMWHYSQPT and the model key BackWiperKey differ.
        AreaDefectsBean bean1 = new AreaDefectsBean();
        bean1.setArea_type(1);
        bean1.setTitle("后雨刷器喷头");
        bean1.setIshave_area(0);
        bean1.setDefects("BMWSH");
        bean1.setKill_direct("");
        bean1.setKill_score("");
        bean1.setDetectitemid("BMWHYSQPT");
        bean1.setDetectareatype(1);
        bean1.setKill_score_type(0);
        bean1.setSilver_direct("");
        bean1.setModule_key(BMWKEY);
        bean1.setModuleName("宝马检测");
        bean1.setDrawableId(R.drawable.base_condition_hbx_h6);

        AreaDefectsBean bean2 = new AreaDefectsBean();
        bean2.setArea_type(1);
        bean2.setTitle("后雨刷器喷头");
        bean2.setIshave_area(0);
        bean2.setDefects("BMWGNGZ");
        bean2.setKill_direct("");
        bean2.setKill_score("");
        bean2.setDetectitemid("BMWHYSQPT");
        bean2.setDetectareatype(1);
        bean2.setKill_score_type(0);
        bean2.setSilver_direct("");
        bean2.setModule_key(BMWKEY);
        bean2.setModuleName("宝马检测");
        bean2.setDrawableId(R.drawable.base_condition_hbx_h6);

        BMWSectionItemBean data = new BMWSectionItemBean();
        data.setmModel_name("后雨刷器喷头");
        data.setmModel_key("BackWiperKey");
        data.setDrawableId(R.drawable.base_condition_hbx_h6);
        data.setDetectType(18);
        data.setAreaDefectsBean(bean1);
        data.setAreaDefectsBean(bean2);

        return data;
    }

    // 发动机异响抖动
    private BMWSectionItemBean initEngineView() {
        // 问题1
        AreaDefectsBean bean1 = new AreaDefectsBean();
        bean1.setArea_type(1);
        bean1.setTitle("发动机异响抖动");
        bean1.setIshave_area(0);
        // BMWYX is reused by the exhaust pipe section's only bean. The detect item id BMWFDJYXDD
        // keeps this copy distinct.
        bean1.setDefects("BMWYX");
        bean1.setKill_direct("");
        bean1.setKill_score("");
        bean1.setDetectitemid("BMWFDJYXDD");
        bean1.setDetectareatype(1);
        bean1.setKill_score_type(0);
        bean1.setSilver_direct("");
        bean1.setModule_key(BMWKEY);
        bean1.setModuleName("宝马检测");
        bean1.setDrawableId(R.drawable.base_condition_hbx_h6);

        // 问题2
        AreaDefectsBean bean2 = new AreaDefectsBean();
        bean2.setArea_type(1);
        bean2.setTitle("发动机异响抖动");
        bean2.setIshave_area(0);
        bean2.setDefects("BMWDD");
        bean2.setKill_direct("");
        bean2.setKill_score("");
        bean2.setDetectitemid("BMWFDJYXDD");
        bean2.setDetectareatype(1);
        bean2.setKill_score_type(0);
        bean2.setSilver_direct("");
        bean2.setModule_key(BMWKEY);
        bean2.setModuleName("宝马检测");
        bean2.setDrawableId(R.drawable.base_condition_hbx_h6);

        BMWSectionItemBean data = new BMWSectionItemBean();
        data.setmModel_name("发动机异响抖动");
        data.setmModel_key("EngineKey");
        data.setDrawableId(R.drawable.base_condition_hbx_h6);
        data.setDetectType(18);
        data.setAreaDefectsBean(bean1);
        data.setAreaDefectsBean(bean2);

        return data;
    }

    // 冷却系统检查
    private BMWSectionItemBean initCoolingSystemView() {
        // A single defect bean with code BMWSL under detect item id BMWLQXTJC.
        AreaDefectsBean bean1 = new AreaDefectsBean();
        bean1.setArea_type(1);
        bean1.setTitle("冷却系统检查");
        bean1.setIshave_area(0);
        bean1.setDefects("BMWSL");
        bean1.setKill_direct("");
        bean1.setKill_score("");
        bean1.setDetectitemid("BMWLQXTJC");
        bean1.setDetectareatype(1);
        bean1.setKill_score_type(0);
        bean1.setSilver_direct("");
        bean1.setModule_key(BMWKEY);
        bean1.setModuleName("宝马检测");
        bean1.setDrawableId(R.drawable.base_condition_hbx_h6);

        BMWSectionItemBean data = new BMWSectionItemBean();
        data.setmModel_name("冷却系统检查");
        data.setmModel_key("CoolingSystemKey");
        data.setDrawableId(R.drawable.base_condition_hbx_h6);
        data.setDetectType(18);
        data.setAreaDefectsBean(bean1);

        return data;
    }

    // 制动油管检查
    private BMWSectionItemBean initBrakeHoseView() {
        AreaDefectsBean bean1 = new AreaDefectsBean();
        bean1.setArea_type(1);
        bean1.setTitle("制动油管检查");
        bean1.setIshave_area(0);
        // Two beans under detect item id BMWZDYGJC, with defect codes BMWLY and BMWBX.
        bean1.setDefects("BMWLY");
        bean1.setKill_direct("");
        bean1.setKill_score("");
        bean1.setDetectitemid("BMWZDYGJC");
        bean1.setDetectareatype(1);
        bean1.setKill_score_type(0);
        bean1.setSilver_direct("");
        bean1.setModule_key(BMWKEY);
        bean1.setModuleName("宝马检测");
        bean1.setDrawableId(R.drawable.base_condition_hbx_h6);

        AreaDefectsBean bean2 = new AreaDefectsBean();
        bean2.setArea_type(1);
        bean2.setTitle("制动油管检查");
        bean2.setIshave_area(0);
        bean2.setDefects("BMWBX");
        bean2.setKill_direct("");
        bean2.setKill_score("");
        bean2.setDetectitemid("BMWZDYGJC");
        bean2.setDetectareatype(1);
        bean2.setKill_score_type(0);
        bean2.setSilver_direct("");
        bean2.setModule_key(BMWKEY);
        bean2.setModuleName("宝马检测");
        bean2.setDrawableId(R.drawable.base_condition_hbx_h6);

        BMWSectionItemBean data = new BMWSectionItemBean();
        data.setmModel_name("制动油管检查");
        data.setmModel_key("BrakeHoseKey");
        data.setDrawableId(R.drawable.base_condition_hbx_h6);
        data.setDetectType(18);
        data.setAreaDefectsBean(bean1);
        data.setAreaDefectsBean(bean2);

        return data;
    }

    // 排气管及消音器检查
    private BMWSectionItemBean initExhaustPipeView() {
        AreaDefectsBean bean1 = new AreaDefectsBean();
        bean1.setArea_type(1);
        bean1.setTitle("排气管及消音器检查");
        bean1.setIshave_area(0);
        // Same defect code as the engine section's first bean. Only the detect item id BMWPQGXYQJC
        // and the title tell them apart.
        bean1.setDefects("BMWYX");
        bean1.setKill_direct("");
        bean1.setKill_score("");
        bean1.setDetectitemid("BMWPQGXYQJC");
        bean1.setDetectareatype(1);
        bean1.setKill_score_type(0);
        bean1.setSilver_direct("");
        bean1.setModule_key(BMWKEY);
        bean1.setModuleName("宝马检测");
        bean1.setDrawableId(R.drawable.base_condition_hbx_h6);

        BMWSectionItemBean data = new BMWSectionItemBean();
        data.setmModel_name("排气管及消音器检查");
        data.setmModel_key("ExhaustPipeKey");
        data.setDrawableId(R.drawable.base_condition_hbx_h6);
        data.setDetectType(18);
        data.setAreaDefectsBean(bean1);

        return data;
    }

    // 车身粘贴物检查
    private BMWSectionItemBean initSoundStickerView() {
        AreaDefectsBean bean1 = new AreaDefectsBean();
        bean1.setArea_type(1);
        // The title and section name omit the 检查 suffix that the neighbouring sections' names use.
        // Three beans share detect item id BMWCSZTW, with codes BMWBHM, BMWGSM and BMWQT.
        bean1.setTitle("车身粘贴物");
        bean1.setIshave_area(0);
        bean1.setDefects("BMWBHM");
        bean1.setKill_direct("");
        bean1.setKill_score("");
        bean1.setDetectitemid("BMWCSZTW");
        bean1.setDetectareatype(1);
        bean1.setKill_score_type(0);
        bean1.setSilver_direct("");
        bean1.setModule_key(BMWKEY);
        bean1.setModuleName("宝马检测");
        bean1.setDrawableId(R.drawable.base_condition_hbx_h6);

        AreaDefectsBean bean2 = new AreaDefectsBean();
        bean2.setArea_type(1);
        bean2.setTitle("车身粘贴物");
        bean2.setIshave_area(0);
        bean2.setDefects("BMWGSM");
        bean2.setKill_direct("");
        bean2.setKill_score("");
        bean2.setDetectitemid("BMWCSZTW");
        bean2.setDetectareatype(1);
        bean2.setKill_score_type(0);
        bean2.setSilver_direct("");
        bean2.setModule_key(BMWKEY);
        bean2.setModuleName("宝马检测");
        bean2.setDrawableId(R.drawable.base_condition_hbx_h6);

        AreaDefectsBean bean3 = new AreaDefectsBean();
        bean3.setArea_type(1);
        bean3.setTitle("车身粘贴物");
        bean3.setIshave_area(0);
        bean3.setDefects("BMWQT");
        bean3.setKill_direct("");
        bean3.setKill_score("");
        bean3.setDetectitemid("BMWCSZTW");
        bean3.setDetectareatype(1);
        bean3.setKill_score_type(0);
        bean3.setSilver_direct("");
        bean3.setModule_key(BMWKEY);
        bean3.setModuleName("宝马检测");
        bean3.setDrawableId(R.drawable.base_condition_hbx_h6);

        BMWSectionItemBean data = new BMWSectionItemBean();
        data.setmModel_name("车身粘贴物");
        data.setmModel_key("SoundStickerKey");
        data.setDrawableId(R.drawable.base_condition_hbx_h6);
        data.setDetectType(18);
        data.setAreaDefectsBean(bean1);
        data.setAreaDefectsBean(bean2);
        data.setAreaDefectsBean(bean3);

        return data;
    }

    // 整洁检查（外观、内饰、发动机舱、后备箱）
    private BMWSectionItemBean initOutwardView(String title, String modelKey, String itemId) {
        // The title becomes both the bean title and the section name, itemId becomes the detect
        // item id, and modelKey becomes the section key. The defect code is fixed at BMWWZ.
        // Example: the interior call ("内饰整洁检查", "NSZJKEY", "BMWNSZJJC") yields a section keyed
        // NSZJKEY whose single bean carries detect item id BMWNSZJJC and defect code BMWWZ.
        AreaDefectsBean bean1 = new AreaDefectsBean();
        bean1.setArea_type(1);
        bean1.setTitle(title);
        bean1.setIshave_area(0);
        bean1.setDefects("BMWWZ");
        bean1.setKill_direct("");
        bean1.setKill_score("");
        bean1.setDetectitemid(itemId);
        bean1.setDetectareatype(1);
        bean1.setKill_score_type(0);
        bean1.setSilver_direct("");
        bean1.setModule_key(BMWKEY);
        bean1.setModuleName("宝马检测");
        bean1.setDrawableId(R.drawable.base_condition_hbx_h6);

        BMWSectionItemBean data = new BMWSectionItemBean();
        data.setmModel_name(title);
        data.setmModel_key(modelKey);
        data.setDrawableId(R.drawable.base_condition_hbx_h6);
        // Each of the four calls returns a separate section and bean, so changing one cleanliness
        // section does not affect the other three.
        data.setDetectType(18);
        data.setAreaDefectsBean(bean1);

        return data;
    }

    // 碳纤维材质
    private BMWSectionItemBean initCarbonFiberView() {
        // Eight slots with ids 233 to 240 follow on from the lock section's 232.
        BMWSectionItemBean data = new BMWSectionItemBean();
        data.setmModel_name("碳纤维材质检查");
        data.setmModel_key("CarbonFiberKey");
        data.setDrawableId(R.drawable.base_condition_hbx_h6);
        data.setDetectType(17);

        // 子问题
        List<AreaDefectsBean> areaBeansList = new ArrayList<>();
        // Only the first carbon fibre slot passes isFas true (stored as 1). The other seven store
        // 0.
        areaBeansList.add(childArea("CarbonFiberKey", 233, 1, true, "碳纤维材质一"));
        areaBeansList.add(childArea("CarbonFiberKey", 234, 2,false, "碳纤维材质二"));
        areaBeansList.add(childArea("CarbonFiberKey", 235, 3,false, "碳纤维材质三"));
        areaBeansList.add(childArea("CarbonFiberKey", 236, 4,false, "碳纤维材质四"));
        areaBeansList.add(childArea("CarbonFiberKey", 237, 5,false, "碳纤维材质五"));
        areaBeansList.add(childArea("CarbonFiberKey", 238, 6,false, "碳纤维材质六"));
        areaBeansList.add(childArea("CarbonFiberKey", 239, 7,false, "碳纤维材质七"));
        areaBeansList.add(childArea("CarbonFiberKey", 240, 8,false, "碳纤维材质八"));

        data.setAreaBeansList(areaBeansList);

        return data;
    }

    // 轮胎气压检查
    private BMWSectionItemBean initTirePressureView() {
        // Five slots with ids 241 to 245. The first, the computer tire pressure reading, is the
        // only one with isFas 1. The other four cover one tire each.
        BMWSectionItemBean data = new BMWSectionItemBean();
        data.setmModel_name("轮胎气压检查");
        data.setmModel_key("TirePressureKey");
        data.setDrawableId(R.drawable.base_condition_hbx_h6);
        data.setDetectType(17);

        // 子问题
        List<AreaDefectsBean> areaBeansList = new ArrayList<>();
        areaBeansList.add(childArea("TirePressureKey", 241, 1, true, "电脑胎压检测"));
        areaBeansList.add(childArea("TirePressureKey", 242, 2,false, "左前轮胎亏气"));
        areaBeansList.add(childArea("TirePressureKey", 243, 3,false, "右前轮胎亏气"));
        areaBeansList.add(childArea("TirePressureKey", 244, 4,false, "左后轮胎亏气"));
        areaBeansList.add(childArea("TirePressureKey", 245, 5,false, "右后轮胎亏气"));
        data.setAreaBeansList(areaBeansList);

        return data;
    }

    // 左前轮胎信息
    private BMWSectionItemBean initLeftFrontTireView() {
        // The upload ids here are not ascending (246, 247, 261, 267, 271, 253), but the order
        // values run 1 to 6. Slot order therefore comes from the order argument, not the id.
        // Example: the tread-depth slot gets fileType 261 and picmark 3.
        BMWSectionItemBean data = new BMWSectionItemBean();
        data.setmModel_name("左前轮胎信息");
        data.setmModel_key("LFTireKey");
        data.setDrawableId(R.drawable.base_condition_hbx_h6);
        data.setDetectType(17);

        // 子问题
        List<AreaDefectsBean> areaBeansList = new ArrayList<>();
        areaBeansList.add(childArea("LFTireKey", 246, 1, false, "左前轮胎正面（必拍）"));
        areaBeansList.add(childArea("LFTireKey", 247, 2,false, "左前轮胎出厂日期"));
        // Across the four tire sections, tread-depth ids 261 to 264, friction-pad ids 267 to 270
        // and brake-disc ids 271 to 274 are each assigned in the order left front, right front,
        // left rear, right rear.
        areaBeansList.add(childArea("LFTireKey", 261, 3,false, "左前胎纹深度"));
        areaBeansList.add(childArea("LFTireKey", 267, 4,false, "左前摩擦片"));
        areaBeansList.add(childArea("LFTireKey", 271, 5,false, "左前制动盘"));
        areaBeansList.add(childArea("LFTireKey", 253, 6,false, "其他信息"));

        data.setAreaBeansList(areaBeansList);

        return data;
    }

    // 左后轮胎信息
    private BMWSectionItemBean initLeftBackTireView() {
        // Left rear uses ids 254, 255, 263, 269, 273 and 260. Its other-info id 260 sits before
        // the tread id in numeric order but after it in slot order.
        BMWSectionItemBean data = new BMWSectionItemBean();
        data.setmModel_name("左后轮胎信息");
        data.setmModel_key("LBTireKey");
        data.setDrawableId(R.drawable.base_condition_hbx_h6);
        data.setDetectType(17);

        // 子问题
        List<AreaDefectsBean> areaBeansList = new ArrayList<>();
        areaBeansList.add(childArea("LBTireKey", 254, 1, false, "左后轮胎正面（必拍）"));
        areaBeansList.add(childArea("LBTireKey", 255, 2,false, "左后轮胎出厂日期"));
        areaBeansList.add(childArea("LBTireKey", 263, 3,false, "左后胎纹深度"));
        areaBeansList.add(childArea("LBTireKey", 269, 4,false, "左后摩擦片"));
        areaBeansList.add(childArea("LBTireKey", 273, 5,false, "左后制动盘"));
        areaBeansList.add(childArea("LBTireKey", 260, 6,false, "其他信息"));

        data.setAreaBeansList(areaBeansList);

        return data;
    }

    // 右前轮胎信息
    private BMWSectionItemBean initRightFrontTireView() {
        // Right front uses ids 250, 251, 262, 268, 272 and 275. wrapper appends it second among
        // the four tires, even though its builder is declared third.
        BMWSectionItemBean data = new BMWSectionItemBean();
        data.setmModel_name("右前轮胎信息");
        data.setmModel_key("RFTireKey");
        data.setDrawableId(R.drawable.base_condition_hbx_h6);
        data.setDetectType(17);

        // 子问题
        List<AreaDefectsBean> areaBeansList = new ArrayList<>();
        areaBeansList.add(childArea("RFTireKey", 250, 1, false, "右前轮胎正面（必拍）"));
        areaBeansList.add(childArea("RFTireKey", 251, 2,false, "右前轮胎出厂日期"));
        areaBeansList.add(childArea("RFTireKey", 262, 3,false, "右前胎纹深度"));
        areaBeansList.add(childArea("RFTireKey", 268, 4,false, "右前摩擦片"));
        areaBeansList.add(childArea("RFTireKey", 272, 5,false, "右前制动盘"));
        areaBeansList.add(childArea("RFTireKey", 275, 6,false, "其他信息"));

        data.setAreaBeansList(areaBeansList);

        return data;
    }

    // 右后轮胎信息
    private BMWSectionItemBean initRightBackTireView() {
        // Right rear uses ids 257, 258, 264, 270, 274 and 276. Its other-info id comes right after
        // right front's 275.
        BMWSectionItemBean data = new BMWSectionItemBean();
        data.setmModel_name("右后轮胎信息");
        data.setmModel_key("RBTireKey");
        data.setDrawableId(R.drawable.base_condition_hbx_h6);
        data.setDetectType(17);

        // 子问题
        List<AreaDefectsBean> areaBeansList = new ArrayList<>();
        areaBeansList.add(childArea("RBTireKey", 257, 1, false, "右后轮胎正面（必拍）"));
        areaBeansList.add(childArea("RBTireKey", 258, 2,false, "右后轮胎出厂日期"));
        areaBeansList.add(childArea("RBTireKey", 264, 3,false, "右后胎纹深度"));
        areaBeansList.add(childArea("RBTireKey", 270, 4,false, "右后摩擦片"));
        areaBeansList.add(childArea("RBTireKey", 274, 5,false, "右后制动盘"));
        areaBeansList.add(childArea("RBTireKey", 276, 6,false, "其他信息"));

        data.setAreaBeansList(areaBeansList);

        return data;
    }

    // 同轴轮胎胎纹
    private BMWSectionItemBean initTireTreadView() {
        // Two slots: id 265 for the front axle and 266 for the rear. Neither passes isFas true.
        BMWSectionItemBean data = new BMWSectionItemBean();
        data.setmModel_name("同轴轮胎胎纹");
        data.setmModel_key("TIRETREADKEY");
        data.setDrawableId(R.drawable.base_condition_hbx_h6);
        data.setDetectType(17);

        List<AreaDefectsBean> areaBeansList = new ArrayList<>();
        areaBeansList.add(childArea("TIRETREADKEY", 265, 1, false, "前同轴轮胎胎纹"));
        areaBeansList.add(childArea("TIRETREADKEY", 266, 2, false, "后同轴轮胎胎纹"));

        data.setAreaBeansList(areaBeansList);

        return data;
    }

    /**
     * The section sets an empty, non-null slot list, so it is present in the result with no photo
     * slots.
     */
    private BMWSectionItemBean initBmwOutsideView() {
        BMWSectionItemBean data = new BMWSectionItemBean();
        data.setmModel_name("宝马外维修");
        data.setmModel_key("BmwOutsideKey");
        data.setDrawableId(R.drawable.base_condition_hbx_h6);
        data.setDetectType(17);

        List<AreaDefectsBean> areaBeansList = new ArrayList<>();

        data.setAreaBeansList(areaBeansList);

        return data;
    }

    /**
     * Same empty-list shape as initBmwOutsideView. wrapper appends this section second to last,
     * just before that one.
     */
    private BMWSectionItemBean initBmwLevelView() {
        BMWSectionItemBean data = new BMWSectionItemBean();
        data.setmModel_name("宝马评级");
        data.setmModel_key("BmwLevelKey");
        data.setDrawableId(R.drawable.base_condition_hbx_h6);
        data.setDetectType(17);

        List<AreaDefectsBean> areaBeansList = new ArrayList<>();

        data.setAreaBeansList(areaBeansList);

        return data;
    }

    /**
     * Maps the arguments onto a new photo-slot bean. uploadId becomes the file type, order becomes
     * the picmark, isFas becomes 1 or 0, and item_key becomes the item module key that links the
     * slot to its section. Every slot also gets type 1, detectareatype 0, the add-cover button on,
     * original-picture saving on and module key BMWKEY. Example: childArea("OilKey", 217, 1, true,
     * ...) yields fileType 217, picmark 1, isFas 1 and item module key OilKey. Unlike the defect
     * beans, no drawable is set here.
     */
    private AreaDefectsBean childArea(String item_key, int uploadId, int order, boolean isFas, String titleName) {
        AreaDefectsBean areaDefectsBean = new AreaDefectsBean();
        areaDefectsBean.setTitle(titleName);
        areaDefectsBean.setFileType(uploadId);
        areaDefectsBean.setPicmark(order);
        areaDefectsBean.setHasAddCoverBtn(true);
        // Converts the boolean to the int the bean stores: true becomes 1, false becomes 0.
        areaDefectsBean.setIsFas(isFas ? 1 : 0);
        areaDefectsBean.setType(1);
        // Photo slots get detectareatype 0, while every defect bean in this class gets 1.
        areaDefectsBean.setDetectareatype(0);
        areaDefectsBean.setItem_module_key(item_key);
        areaDefectsBean.setNeedSaveOrigPic(true);
        areaDefectsBean.setModule_key(BMWKEY);
        return areaDefectsBean;
    }


}
