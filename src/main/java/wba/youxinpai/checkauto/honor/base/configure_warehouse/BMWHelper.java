/*
 * Adjusts the module list in a configuration response so the brand-specific inspection entries
 * match the vehicle's custom source type. customizedSetting is the entry point. It acts only on
 * module type 1: it strips every BMW and Benz entry from the result list in place, then appends
 * entries for whichever brand VehicleType reports. Added entries carry only a display name and a
 * key.
 */
package wba.youxinpai.checkauto.honor.base.configure_warehouse;

import java.util.ArrayList;
import java.util.Iterator;

import wba.youxinpai.checkauto.honor.base.check.ModuleBean;
import wba.youxinpai.checkauto.honor.base.configure_warehouse.module.ModuleConfigurePar.Rep;
import wba.youxinpai.checkauto.honor.base.configure_warehouse.module.ModuleConfigurePar.Req;
import wba.youxinpai.checkauto.honor.base.util.VehicleType;

public class BMWHelper {

    /**
     * Module keys that mark brand entries; every add and remove here matches these exact strings.
     */
    private final static String BMW_JC_KEY = "BMWJC";

	private final static String BMW_WXD_KEY = "BMWWXD";

    private final static String BMW_ZT_KEY = "BMWZT";

    private final static String BENZ_JC_KEY = "BCXX";

    /**
     * req must be non-null. A null rep, a module type other than 1, or a null or empty result list
     * leaves everything unchanged.
     */
    public static void customizedSetting(Req req, Rep rep) {
        if (rep == null) return;
        if (req.getModuleType() >= 0 && 1 == req.getModuleType()) {
            // The cast requires the result to be an ArrayList; any other List type throws
            // ClassCastException here.
            ArrayList<ModuleBean> list = (ArrayList<ModuleBean>) rep.getResult();
            if (null == list || list.isEmpty()) return;
            //1、清除原有
            for (Iterator<ModuleBean> it = list.iterator(); it.hasNext(); ) {
                ModuleBean value = it.next();
                String key = value.getModule_key();
                if (haveBMWArea(key) || haveBenzArea(key)) {
                    it.remove();
                }
            }

            // A type that VehicleType classes as neither brand leaves the list stripped of all
            // brand entries.
            int type = req.getCustomSourceType();
            if (VehicleType.isBMW(type)) {
                bmwSetting(req, rep);
            } else if (VehicleType.isBenz(type)) {
                benzSetting(req, rep);
            }
        }
    }

    /**
     * Repeats the null, module-type and empty checks because it is also public. For a BMW type the
     * list ends with one BMWJC plus subtype keys: pre-check turns [A] into [A, BMWJC, BMWZT,
     * BMWWXD], defect gives [A, BMWJC, BMWZT], and any other BMW type gives [A, BMWJC].
     */
    public static void bmwSetting(Req req, Rep rep) {
        if (rep == null) return;
        if (req.getModuleType() < 0 || 1 != req.getModuleType()) return;

        ArrayList<ModuleBean> list = (ArrayList<ModuleBean>) rep.getResult();
        if (null == list || list.isEmpty()) return;

        boolean isBmw = VehicleType.isBMW(req.getCustomSourceType());

        Iterator<ModuleBean> it = list.iterator();
        if (isBmw) {
            for (it = list.iterator(); it.hasNext(); ) {
                ModuleBean value = it.next();
				if (BMW_WXD_KEY.equals(value.getModule_key())
                        || BMW_JC_KEY.equals(value.getModule_key())
                        || BMW_ZT_KEY.equals(value.getModule_key())) {
                    //清除原有
                    it.remove();
                }
            }
            //初始化赋值
            bmwJC(list);
            // Pre-check is tested first, so it wins if a type matches both.
            if(VehicleType.isBMWPreCheck(req.getCustomSourceType())){
                bwmZT(list);
				bwmWXD(list);
            }else if(VehicleType.isBMWDefect(req.getCustomSourceType())){
                bwmZT(list);
            }
        } else {
            // For non-BMW types only BMW keys are removed, so a Benz entry stays.
            while (it.hasNext()) {
                String moduleKey = it.next().getModule_key();
                if (haveBMWArea(moduleKey)) {
                    it.remove();
                }
            }
        }
    }

    private static void bmwJC(ArrayList<ModuleBean> list) {
        ModuleBean bmwBean = new ModuleBean();
        bmwBean.setModule_name("宝马检测");
        bmwBean.setModule_key(BMW_JC_KEY);
        list.add(bmwBean);
    }

    private static void bwmZT(ArrayList<ModuleBean> list) {
        ModuleBean bmwBean = new ModuleBean();
        bmwBean.setModule_name("宝马主图");
        bmwBean.setModule_key(BMW_ZT_KEY);
        list.add(bmwBean);
    }

    private static void bwmWXD(ArrayList<ModuleBean> list) {
        ModuleBean bmwBean = new ModuleBean();
        bmwBean.setModule_name("宝马维修单");
        bmwBean.setModule_key(BMW_WXD_KEY);
        list.add(bmwBean);
    }

    /**
     * Adds BCXX only when no entry already has that key, so repeated calls keep a single Benz
     * entry. Every module key must be non-null here, because equals is called on it.
     */
    private static void benzSetting(Req req, Rep rep) {
        if (rep == null) return;
        if (req.getModuleType() < 0 || 1 != req.getModuleType()) return;

        ArrayList<ModuleBean> list = (ArrayList<ModuleBean>) rep.getResult();
        if (null == list || list.isEmpty()) return;

        boolean ishave = false;
        for (ModuleBean value : list) {
            String key = value.getModule_key();
            // Once a match is found the flag stays true, even though the loop still visits the
            // rest of the list.
            if (!ishave) {
                ishave = key.equals(BENZ_JC_KEY);
            }
        }
        if (!ishave) {
            ModuleBean benzBean = new ModuleBean();
            benzBean.setModule_name("奔驰检测");
            benzBean.setModule_key(BENZ_JC_KEY);
            list.add(benzBean);
        }
    }

    private static boolean haveBenzArea(String key) {
        return BENZ_JC_KEY.equals(key);
    }

    /**
     * Putting the constant first in equals lets a null key return false.
     */
    private static boolean haveBMWArea(String key) {
        return BMW_JC_KEY.equals(key) || BMW_WXD_KEY.equals(key) || BMW_ZT_KEY.equals(key);
    }
}
