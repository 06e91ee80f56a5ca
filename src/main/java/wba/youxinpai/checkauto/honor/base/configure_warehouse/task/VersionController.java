/*
 * Stores and reads an integer version per configuration table in SPUtils, choosing the key from
 * the request. Module type 2 always maps to the all-defects key. Otherwise, fuel type 2 maps to
 * the electric key and 1 to the fuel key, whatever the module type.
 */
package wba.youxinpai.checkauto.honor.base.configure_warehouse.task;

import wba.youxinpai.chake.library.utils.SPUtils;
import wba.youxinpai.checkauto.honor.base.configure_warehouse.module.ModuleConfigurePar;

/**
 * 管理模块配置表 的版本
 */
public class VersionController {

    public static final String ALL_DEFECTS = "all_defects";
    public static final String ELECTRIC = "module_electric_vehicle";
    public static final String FUEL = "module_fuel_vehicle";


    /**
     * 存入本地表版本号
     *
     * @param req     请求参数
     * @param version 版本号
     */
    public static void putTaskVersion(ModuleConfigurePar.Req req, int version) {
        if (req == null) {
            return;
        }
        int moduleType = req.getModuleType();
        int fuelType = req.getFuelType();
        // Module type is checked first, so a type-2 request with fuel type 2 still uses
        // ALL_DEFECTS. Any other fuel value stores nothing.
        if (moduleType == 2) {
            SPUtils.getInstance().put(ALL_DEFECTS, version);
        } else if (fuelType == 2) {
            SPUtils.getInstance().put(ELECTRIC, version);
        } else if (fuelType == 1) {
            SPUtils.getInstance().put(FUEL, version);
        }
    }

    /**
     * 本地表版本号
     *
     * @param req 请求参数
     * @return 版本号，未匹配时为0
     */
    public static int getTaskVersion(ModuleConfigurePar.Req req) {
        // Stays 0 when req is null or neither module type 2 nor fuel type 1 or 2 matches.
        int version = 0;
        if (req == null) {
            return version;
        }
        int moduleType = req.getModuleType();
        int fuelType = req.getFuelType();
        if (moduleType == 2) {
            version = SPUtils.getInstance().getInt(ALL_DEFECTS);
        } else if (fuelType == 2) {
            version = SPUtils.getInstance().getInt(ELECTRIC);
        } else if (fuelType == 1) {
            version = SPUtils.getInstance().getInt(FUEL);
        }
        return version;
    }
}
