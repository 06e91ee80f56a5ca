/*
 * Constant tables shared by the inspection code: status values in paired text and integer forms,
 * upload provider keys, task source type numbers, and Chinese module display names next to their
 * short module keys. Several arrays are read in parallel, where the same index in a name array and
 * a key array describes one module, so reordering one array without the other breaks the pairing.
 * Every member is an interface field and is therefore implicitly public, static and final.
 */
package wba.youxinpai.checkauto.honor.base.util;

public interface M {
    // OBD检测状态
    interface OBDState {

        /**
         * 未检测
         */
        int UNCHECKED = 0;
        /**
         * 需要故障信息
         */
        int NEEDINFO = 1;
        /**
         * 检测完成
         */
        int FINISH = 2;

        /**
         * 检测结果有问题
         */
        int CHECKFAIL = 3;
    }

    /**
     * YEW and NO are 1 and 2 rather than a boolean, so 0 matches neither.
     */
    interface IsNew {
        int YEW = 1;
        int NO = 2;
    }

    /**
     * Text forms of a video's recording and upload state; VideoStatusCode has an integer form for
     * each of these except WAITING.
     */
    interface VideoStatus {
        /**
         * 录制完成
         */
        String RECORDED = "record";
        /**
         * 暂停上传
         */
        String PAUSE = "pause";
        /**
         * 正在上传
         */
        String UPLOADING = "uploading";
        /**
         * 已经上传
         */
        String UPLOADED = "uploaded";
        /**
         * 上传失败
         */
        String FAIL = "fail";
        /**
         * 排队上传
         */
        String WAITING = "waiting";
    }

    /**
     * The values do not follow declaration order (RECORDED 0, UPLOADING 2, PAUSE 3, UPLOADED 4,
     * FAIL 5, nothing for 1), so converting from VideoStatus has to match by constant name, not by
     * position.
     */
    interface VideoStatusCode {
        /**
         * 录制完成
         */
        int RECORDED = 0;
        /**
         * 暂停上传
         */
        int PAUSE = 3;
        /**
         * 正在上传
         */
        int UPLOADING = 2;
        /**
         * 已经上传
         */
        int UPLOADED = 4;
        /**
         * 上传失败
         */
        int FAIL = 5;
    }

    /**
     * ALI2 has its own value "ali_yxp", so a comparison against ALI alone does not match it.
     */
    interface VideoConfigType {
        String BAIDU = "baidu";
        String TENCENT = "tencent";
        String ALI = "ali";
        String ALI2 = "ali_yxp";
        String WOS = "wos";
        String QINIU = "";
    }

    /**
     * Source type numbers are neither sequential nor all distinct, so a new entry has to be
     * checked against every existing value.
     */
    interface SourceType {
        /**
         * GPS安装
         */
        int GPS_INSTALL = 6;
        /**
         * GPS拔除
         */
        int GPS_UNINSTALL = 7;
        /**
         * 寻源大厅
         */
        int ORDER_HALL = 23;
        /**
         * 经销商
         */
        int SELF_DEALER = 8;
        /**
         * 本地全款
         */
        int LOCAL_FULL_PRICE = 9;
        /**
         * 外地全款
         */
        int NONLOCAL_FULL_PRICE = 10;
        /**
         * 本地金融
         */
        int LOCAL_FINANCE = 11;
        /**
         * 外地金融
         */
        int NONLOCAL_FINANCE = 12;

        /**
         * GPS拔除，图片二次验证
         */
        int RECHECK_GPS_UNINSTALL = 13;

        /**
         * A端门店
         */
        int CHECK_STORE = 14;

        /**
         * 验车工位
         */
        int CHECK_SITE = 15;

        /**
         * 自主采购
         */
        int ABOLUO_SELF_PURCHASE = 16;

        /**
         * 剔除
         */
        int ABOLUO_DISPOSAL = 17;

        /**
         * 司机C2B任务
         */
        int C2B_TASK = 18;

        /**
         * C2B工位
         */
        int C2B_MAKE = 19;

        /**
         * 自购自检
         */
        int SELF_CHECK = 20;

        /**
         * 采集
         */
        int CAIJI_TASK = 181;

        /**
         * 自检自采
         */
        int SELF_CAIJI_SELF_CHECK = 191;

        /**
         * 草稿箱
         */
        int DRAFTS = 24;

        int DBCPJ = 25;

        int JIE_BAO = 30;

        int CHANG_CHENG = 31;

        int RI_CHAN = 33;

        int XIAO_PENG = 34;

        int INFINITI = 35;

        int CHRYSLER = 36;

        int BEN_TENG = 37;

        int YI_FENG = 39;

        int CHECK_SHANG_QI = 28;

        int BENZ_PRE_CHECK = 42;

        int WEI_LAI = 41;

        int BENZ_RETURN_CHECK = 43;

        int BENZ_COMPANY = 44;

        int BMW_DEFECT = 45;

        int BMW_ADDITIONAL = 46;

        int BMW_PRE_CHECK = 47;

        /**
         * 预约验车
         */
        int BMW_APPOINTMENT_CHECK = 57;

        /**
         * 回访
         */
        int BENZ_RECHECK = 56;

        /**
         * SHANG_QI has the same value 23 as ORDER_HALL, so an equality check cannot tell them
         * apart, and both cannot be case labels in one switch.
         */
        int SHANG_QI = 23;

    }

    /**
     * ModuleStatusCode lists the same names in the same order, READY 0 through DRAFT 4, so each
     * text status maps to the code of the same name.
     */
    interface ModuleStatus {
        String READY = "ready";
        String UPLOADING = "uploading";
        String UPLOADED = "uploaded";
        String FAIL = "fail";
        /**
         * 空草稿，新建草稿，拍了照片之后，保存为草稿
         */
        String DRAFT = "draft";
    }

    interface ModuleStatusCode {
        int READY = 0;
        int UPLOADING = 1;
        int UPLOADED = 2;
        int FAIL = 3;
        /**
         * 空草稿，新建草稿，拍了照片之后，保存为草稿
         */
        int DRAFT = 4;
    }

    /**
     * CHEKUANG_JD and JIDIAN hold the same text, so a lookup by display name cannot distinguish
     * them.
     */
    interface ModuleName {

        String CHEKUANG_CHETOU = "车头";
        String CHEKUANG_FADONGJICANG = "发动机舱";
        String CHEKUANG_YQCHESHEN = "右前车身";
        String CHEKUANG_YQNEISHI = "右前内饰";
        String CHEKUANG_YHCHESHEN = "右后车身";
        String CHEKUANG_YHNEISHI = "右后内饰";
        String CHEKUANG_CHEWEI = "车尾";
        String CHEKUANG_HOUBEIXIANG = "后备箱内部";
        String CHEKUANG_ZHCHESHEN = "左后车身";
        String CHEKUANG_ZHNEISHI = "左后内饰";
        String CHEKUANG_ZQCHESHEN = "左前车身";
        String CHEKUANG_ZQNEISHI = "左前内饰";
        String CHEKUANG_HSC = "火烧车检查";
        String CHEKUANG_KSRD = "快速熔断";
        String CHEKUANG_JD = "机电检查";
        String CHEKUANG = "车况检测";
        String GPS = "GPS";
        String SHIPIN = "视频管理";
        String WEIBAO = "维保记录";

        String ZPCJ = "照片采集";
        String ZBZ = "备注";
        String JIDIAN = "机电检查";

        String DDDD = "到店打点";
        String GPS_REPORT = "GPS安装报告";
        String RECHECK = "报告复核";
        String GPS_RECHECK = "GPS安装";
        String GPS_WULIU = "物流GPS安装";

        String FHBZ = "复核备注";
        String GKSP = "工况视频";
        String GKSP_FDJ = "发动机工况";
        String GKSP_WQ = "尾气工况视频";

        String GAIZHUANG = "改装说明";
        String QIMIAN = "漆面修复概况";
        String FWZZ = "服务准则";
        String LXXX = "录新信息确认";
        String GONGJU = "工具检查";
        String YOUYE = "油液检查";
        /**
         * MODULE_NAMES_RECHECK_SHIPIN lines up index by index with
         * ModuleAlias.MODULE_KEYS_RECHECK_SHIPIN, for example GPS_RECHECK with the key GPS.
         * MODULE_NAMES_RECHECK has three entries against four in MODULE_KEYS_RECHECK, so it has no
         * name for GPS_WULIU.
         */
        String[] MODULE_NAMES_RECHECK = {DDDD, RECHECK, GPS_RECHECK};
        String[] MODULE_NAMES_RECHECK_SHIPIN = {DDDD, RECHECK, GPS_RECHECK, GPS_WULIU, SHIPIN};
    }

    /**
     * B2B新增模块
     */
    interface ModuleShangQiAlias {
        String P01 = "P01";
        String P02 = "P02";
        String P03 = "P03";
        String P04 = "P04";
        String P05 = "P05";
        String P06 = "P06";
        String P07 = "P07";
        String P08 = "P08";
        String P09 = "P09";
        String P10 = "P10";
        String P11 = "P11";
        String P12 = "P12";
        String P13 = "P13";
        String P14 = "P14";
        String P15 = "P15";
        /**
         * Holds P01 to P14 as literals, 14 entries. P15 is declared but not included, and editing
         * a P constant does not change this array.
         */
        String[] MODULE_KEYS_SHANGQI_B2B = {"P01", "P02", "P03", "P04", "P05", "P06", "P07", "P08", "P09", "P10", "P11", "P12", "P13", "P14"};
    }

    /**
     * 模块标识
     */
    interface ModuleAlias {
        /**
         * A端检测填写信息
         */
        String CSZT = "CSZT";
        String CXXX = "CXXX";
        /**
         * Key values do not always equal their constant names: GKSP is "GKSPPS", GKSP_FDJ is
         * "FDJ", and CKSP, WEIBAO, SHIPIN and GPS_WULIU differ too, so compare against the
         * constant, not against its name.
         */
        String GKSP = "GKSPPS";
        String GKSP_FDJ = "FDJ";
        String GKSP_WQ = "WQ";
        String FUSE = "FUSE";
        String LSJC = "LSJC";
        String CKSM = "CKSM";
        String FHBZ = "FHBZ";
        String HSCJC = "HSCJC";
        String BCXX = "BCXX";
        String BCQZXX = "BCQZXX";
        String BMWJC = "BMWJC";
        String BMWQZXX = "BMWQZXX";
        String BMWWXD = "BMWWXD";
        String BMWZT = "BMWZT";
        String CLPJ = "CLPJ";
        String DPJC = "DPJC";
        String ZBZ = "ZBZ";
        String ZHPJ = "ZHPJ";
        String ZJSX = "ZJSX";
        String LXXX = "LXXX";
        String ZPCJ = "ZPCJ";

        /**
         * C端检测填写信息
         */
        String WBJL = "WBJL";

        String CKSP = "CKSPSP";
        /**
         * B端B2B
         */
        String[] MODULE_NAMES_B2B = {"车头", "发动机舱", "右前车身", "右前内饰", "右后车身", "右后内饰", "车尾", "后备箱内部", "左后车身", "左后内饰", "左前车身", "左前内饰", "火烧车检查", "服务准则"};
        /**
         * Pairs with MODULE_NAMES_B2B by index, 14 entries each: 车头 goes with CT, 火烧车检查 with HSCJC
         * and 服务准则 with FWZZ. Both arrays use literals, so they do not follow later edits to the
         * named constants.
         */
        String[] MODULE_KEYS_B2B = {"CT", "FDJC", "YQCS", "YQNS", "YHCS", "YHNS", "CW", "HBX", "ZHCS", "ZHNS", "ZQCS", "ZQNS", "HSCJC", "FWZZ"};

        String FWZZ = "FWZZ";

        String WEIBAO = "maintenance_record";
        String VIDEOPLAY = "VIDEOPLAY";
        String OBD = "OBD";

        String SHIPIN = "video_manager";
        String CT = "CT";
        String FDJC = "FDJC";
        String YQCS = "YQCS";
        String YQNS = "YQNS";
        String YHCS = "YHCS";
        String YHNS = "YHNS";
        String CW = "CW";
        String HBX = "HBX";
        String ZHCS = "ZHCS";
        String ZHNS = "ZHNS";
        String ZQCS = "ZQCS";
        String ZQNS = "ZQNS";
        String KSRD = "KSRD";
        String JDJC = "JDJC";
        /**
         * Starts with KSRD, followed by the twelve body and interior areas, 13 keys in all; unlike
         * the B2B arrays it has neither HSCJC nor FWZZ.
         */
        String[] MODULE_KEYS = {KSRD, CT, FDJC, YQCS, YQNS, YHCS, YHNS, CW, HBX, ZHCS, ZHNS, ZQCS, ZQNS};
        /**
         * B端视频处理排序
         */
        String[] VIDEO_MODULE_NAMES_B2C = {"车头", "发动机舱", "右前车身", "右前内饰", "右后车身", "右后内饰", "车尾", "后备箱内部", "左后车身", "左后内饰", "左前车身", "左前内饰", "快速熔断", "机电检查"};
        /**
         * The sixteen keys are VIDEO_MODULE_KEYS_B2C followed by LXXX and ZPCJ, so the first
         * fourteen positions match that array.
         */
        String[] CAIJI_MODULE_KEYS_B2C = {CT, FDJC, YQCS, YQNS, YHCS, YHNS, CW, HBX, ZHCS, ZHNS, ZQCS, ZQNS, KSRD, JDJC, LXXX, ZPCJ};
        /**
         * Pairs by index with VIDEO_MODULE_NAMES_B2C: position 12 is KSRD with 快速熔断, and position
         * 13 is JDJC with 机电检查.
         */
        String[] VIDEO_MODULE_KEYS_B2C = {CT, FDJC, YQCS, YQNS, YHCS, YHNS, CW, HBX, ZHCS, ZHNS, ZQCS, ZQNS, KSRD, JDJC};
        /**
         * C端视频处理排序
         */
        String[] VIDEO_MODULE_NAMES_C2B = {"服务准则", "车头", "发动机舱", "右前车身", "右前内饰", "右后车身", "右后内饰", "车尾", "后备箱内部", "左后车身", "左后内饰", "左前车身", "左前内饰", "火烧车检查"};
        /**
         * Pairs by index with VIDEO_MODULE_NAMES_C2B; both start with FWZZ (服务准则) and end with
         * HSCJC (火烧车检查).
         */
        String[] VIDEO_MODULE_KEYS_C2B = {FWZZ, CT, FDJC, YQCS, YQNS, YHCS, YHNS, CW, HBX, ZHCS, ZHNS, ZQCS, ZQNS, HSCJC};
        /**
         * 服务站到店打点，复核报告，GPS安装
         */
        String DDDD = "DDDD";
        String RECHECK = "RECHECK";
        String GPS = "GPS";
        String GPS_WULIU = "GPS_LGT";
        String GPS_REPORT = "GPS_REPORT";
        String[] MODULE_KEYS_RECHECK = {DDDD, RECHECK, GPS, GPS_WULIU};
        /**
         * RECHECK_MODULE_NAMES is offset by one against this array because it skips DDDD and FHBZ.
         * Its entry 0, 机电检查, belongs with JDJC at index 1 here, and its last entry, 快速熔断, belongs
         * with KSRD at index 14.
         */
        String[] UPLOAD_RECHECK_MODULE_KEYS = {DDDD, JDJC, CT, FDJC, YQCS, YQNS, YHCS, YHNS, CW, HBX, ZHCS, ZHNS, ZQCS, ZQNS, KSRD, FHBZ};
        String[] RECHECK_MODULE_NAMES = {ModuleName.JIDIAN, ModuleName.CHEKUANG_CHETOU, ModuleName.CHEKUANG_FADONGJICANG, ModuleName.CHEKUANG_YQCHESHEN, ModuleName.CHEKUANG_YQNEISHI,
                ModuleName.CHEKUANG_YHCHESHEN, ModuleName.CHEKUANG_YHNEISHI, ModuleName.CHEKUANG_CHEWEI, ModuleName.CHEKUANG_HOUBEIXIANG, ModuleName.CHEKUANG_ZHCHESHEN, ModuleName
                .CHEKUANG_ZHNEISHI, ModuleName.CHEKUANG_ZQCHESHEN, ModuleName.CHEKUANG_ZQNEISHI, ModuleName.CHEKUANG_KSRD};

        /**
         * 服务站到店打点，复核报告，GPS安装，物流GPS，视频管理
         */
        String[] MODULE_KEYS_RECHECK_SHIPIN = {DDDD, RECHECK, GPS, GPS_WULIU, SHIPIN};
    }

    /**
     * The constant video_all_fail holds "all_video_fail", so the name and the value differ in word
     * order.
     */
    interface UploadDataState {
        String data_success = "data_success";
        String data_fail = "data_fail";
        String video_over = "video_over";
        String video_all_fail = "all_video_fail";

    }
    interface ModuleKey {
        // 模块id
        int MILEAGE_KEY  = 9;

    }
}
