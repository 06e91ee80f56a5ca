package wba.youxinpai.checkauto.honor.base.util;

/**
 * 简    述：CheckAutoConstants 检测相关常量
 */
public class CheckAutoConstants {

    /** 检测模块别名 */
    public static class ModuleAlias {
        /** 车况检测各模块（按模块分别上传） */
        public static final String[] MODULE_KEYS = {"JDJC", "CT", "FDJC", "YQCS", "YQNS", "YHCS", "YHNS", "CW", "HBX",
                "ZHCS", "ZHNS", "ZQCS", "ZQNS", "HSCJC", "FWZZ"};
    }
}
