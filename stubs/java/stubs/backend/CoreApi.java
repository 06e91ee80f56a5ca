/*
 * Stand-in for the backend's core endpoints (the real backend can't be had here), those the app's core
 * (part A: honor/base) calls: returning tasks, a car's maintenance records and their web page, the
 * detection-help page, binding an OBD device, the app's debug log, and the items of one check module
 * (DataConfigPresenter). Everything is computed from
 * the request and the data kept here or in TaskStore, in the app's {code, msg, res_data} wrapper.
 */
package stubs.backend;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;

final class CoreApi {

    /** the defects the help page explains: key, name, type (1 appearance, 2 structure) */
    private static final String[][] DEFECTS = {
            {"HH", "划痕", "1"}, {"AX", "凹陷", "1"}, {"PS", "破损", "1"}, {"XS", "锈蚀", "1"},
            {"BX", "变形", "2"}, {"HJ", "焊接", "2"}, {"QG", "切割", "2"}, {"GH", "更换", "2"}};
    /**
     * the electromechanical items (module 27): key (the report's check key where it has one), name, the page
     * they go to (1 this page, 2 series, 3 other)
     */
    private static final String[][] JD_ITEMS = {
            {"FDJJC", "发动机", "1"}, {"BSX", "变速箱", "1"}, {"NKDQ", "电气系统", "1"},
            {"XL", "悬挂系统", "2"}, {"ZD", "制动系统", "2"}, {"KT", "空调系统", "3"}};

    /** OBD device serial number -> tester holding it */
    static final Map<String, String> OBD_BINDINGS = new ConcurrentHashMap<>();
    /** lines the app sent to the debug log */
    private static final List<String> DEBUG_LOG = new ArrayList<>();

    private CoreApi() {
    }

    static void register(BackendServer b) {
        b.route("/task/return", CoreApi::returnTasks);
        b.route("/weibao/info", r -> weibaoInfo(b, r));
        b.route("/h5/weibao", CoreApi::weibaoPage);
        b.route("/h5/detect", CoreApi::detectPage);
        b.route("/home/bind_obd", CoreApi::bindObd);
        b.route("/app/debug_log", CoreApi::debugLog);
        b.route("/config/data_config", CoreApi::dataConfig);
    }

    // ---------------------------------------------------------------- tasks

    /** task_ids "12#13#": each task goes back to the pool; the answer names the business lines they came from */
    private static Object returnTasks(BackendServer.Request r) {
        Set<String> businessTypes = new LinkedHashSet<>();
        String ids = orDefault(r.param("task_ids"), "");
        for (String id : ids.split("#")) {
            if (id.trim().isEmpty()) {
                continue;
            }
            TaskStore.Task t;
            try {
                t = TaskStore.find(Integer.parseInt(id.trim()));
            } catch (NumberFormatException e) {
                return LoginApi.fail(0, "任务id有误：" + id);
            }
            if (t == null) {
                return LoginApi.fail(0, "任务不存在：" + id);
            }
            synchronized (TaskStore.class) {
                t.testerId = 0;
                t.status = TaskStore.WAITING;
            }
            businessTypes.add(t.business_type);
        }
        Map<String, Object> data = new LinkedHashMap<>();
        data.put("business_type", new ArrayList<>(businessTypes));
        return LoginApi.ok(data);
    }

    // ---------------------------------------------------------------- maintenance records

    /**
     * The maintenance records of a car, by VIN: a used car of the task store (is_new 2) has one record a
     * year from its first registration to the year of its last detection; new cars and unknown VINs have none.
     * Each names the check module and item it concerns as the app looks them up (WeibaoUtil): the engine
     * of the electromechanical check (JDJC, FDJJC).
     */
    private static List<Map<String, String>> weibaoRecords(String vin) {
        List<Map<String, String>> records = new ArrayList<>();
        if (vin == null) {
            return records;
        }
        for (TaskStore.Task t : TaskStore.select(task -> vin.equalsIgnoreCase(task.vin) && task.is_new == 2)) {
            int lastYear = year(t.detection_time, 2024);
            int firstYear = lastYear - 1 - Math.floorMod(vin.hashCode(), 3);
            for (int y = firstYear; y <= lastYear; y++) {
                Map<String, String> m = new LinkedHashMap<>();
                m.put("module_name", "JDJC");
                m.put("detail_name", "FDJJC");
                m.put("repair_time", y + "-06-15");
                m.put("repair_type", "常规保养");
                m.put("repair_info", (t.dealer_name == null ? "特约维修站" : t.dealer_name) + " 里程约" + (y - firstYear + 1) * 10000 + "公里");
                m.put("repair_item", y == lastYear ? "机油;机滤;空滤" : "机油;机滤");
                m.put("detail_item", "");
                records.add(m);
            }
            break;
        }
        return records;
    }

    private static Object weibaoInfo(BackendServer b, BackendServer.Request r) {
        String vin = r.param("vin");
        if (vin == null || vin.isEmpty()) {
            return LoginApi.fail(0, "缺少VIN码");
        }
        List<Map<String, String>> records = weibaoRecords(vin);
        Map<String, Object> data = new LinkedHashMap<>();
        data.put("weibao_status", records.isEmpty() ? "0" : "1");
        data.put("weibao_url", records.isEmpty() ? "" : b.baseUrl() + "h5/weibao?vin=" + vin);
        data.put("weibao_history_url", "");
        data.put("weibao", records);
        return LoginApi.ok(data);
    }

    /** the records of ?vin= as a web page */
    private static Object weibaoPage(BackendServer.Request r) {
        String vin = orDefault(r.param("vin"), "");
        List<Map<String, String>> records = weibaoRecords(vin);
        StringBuilder body = new StringBuilder("<h3>维保记录 " + escape(vin) + "</h3>");
        if (records.isEmpty()) {
            body.append("<p>暂无维保记录</p>");
        }
        for (Map<String, String> m : records) {
            body.append("<p>").append(escape(m.get("repair_time"))).append(' ').append(escape(m.get("repair_type") + "：" + m.get("repair_item")))
                    .append("<br>").append(escape(m.get("repair_info"))).append("</p>");
        }
        return page("维保记录", body.toString());
    }

    /** the help page of a defect, ?key= one of the all-defects table */
    private static Object detectPage(BackendServer.Request r) {
        String key = orDefault(r.param("key"), "");
        StringBuilder body = new StringBuilder("<h3>检测说明</h3>");
        for (String[] d : DEFECTS) {
            if (key.isEmpty() || d[0].equalsIgnoreCase(key)) {
                body.append("<p>").append(d[1]).append("：").append("1".equals(d[2]) ? "外观缺陷，拍照并标出位置" : "结构缺陷，拍照并说明部位").append("</p>");
            }
        }
        return page("检测说明", body.toString());
    }

    // ---------------------------------------------------------------- devices and logs

    /** serial_number (12 characters) binds the OBD device to tester_id; an empty one unbinds the tester's device */
    private static Object bindObd(BackendServer.Request r) {
        String tester = orDefault(r.param("tester_id"), "");
        String serial = orDefault(r.param("serial_number"), "").trim();
        if (tester.isEmpty()) {
            return LoginApi.fail(0, "缺少检测师id");
        }
        if (serial.isEmpty()) {
            boolean had = OBD_BINDINGS.values().removeIf(tester::equals);
            return had ? LoginApi.ok("解绑成功") : LoginApi.fail(0, "当前未绑定OBD设备");
        }
        if (serial.length() != 12) {
            return LoginApi.fail(0, "OBD设备编号应为12位");
        }
        String holder = OBD_BINDINGS.get(serial);
        if (holder != null && !holder.equals(tester)) {
            return LoginApi.fail(0, "该OBD设备已被其他检测师绑定");
        }
        OBD_BINDINGS.values().removeIf(tester::equals);
        OBD_BINDINGS.put(serial, tester);
        return LoginApi.ok("绑定成功");
    }

    private static Object debugLog(BackendServer.Request r) {
        String log = r.param("log");
        if (log == null || log.isEmpty()) {
            return LoginApi.fail(0, "日志为空");
        }
        synchronized (DEBUG_LOG) {
            DEBUG_LOG.add(log);
            return LoginApi.ok(DEBUG_LOG.size());
        }
    }

    // ---------------------------------------------------------------- configuration tables

    /** module_id 27 (electromechanical check) of task_id: its items, each with its defects */
    private static Object dataConfig(BackendServer.Request r) {
        String moduleId = orDefault(r.param("module_id"), "");
        if (!"27".equals(moduleId)) {
            return LoginApi.fail(0, "未知的检测模块：" + moduleId);
        }
        List<Map<String, Object>> items = new ArrayList<>();
        Map<String, Object> config = new LinkedHashMap<>();
        config.put("module_id", moduleId);
        config.put("module_item_id", moduleId + "01");
        config.put("module_item_name", "机电检测");
        config.put("module_item_key", "JDJC");
        List<Map<String, Object>> subItems = new ArrayList<>();
        int n = 0;
        for (String[] item : JD_ITEMS) {
            n++;
            Map<String, Object> sub = new LinkedHashMap<>();
            sub.put("item_detail_id", moduleId + "01" + n);
            sub.put("item_detail_name", item[1]);
            sub.put("item_detail_key", item[0]);
            sub.put("target_page", Integer.parseInt(item[2]));
            List<Map<String, Object>> defects = new ArrayList<>();
            String[][] kinds = {{"YC", "异响"}, {"SL", "渗漏"}, {"GZ", "故障灯亮"}};
            for (int k = 0; k < kinds.length; k++) {
                Map<String, Object> d = new LinkedHashMap<>();
                d.put("defect_id", sub.get("item_detail_id") + "" + (k + 1));
                d.put("defect_key", item[0] + "_" + kinds[k][0]);
                d.put("defect_name", item[1] + kinds[k][1]);
                d.put("defect_type", 1);
                d.put("defect_level", k + 1);
                d.put("is_page", 0);
                defects.add(d);
            }
            sub.put("defect_items", defects);
            subItems.add(sub);
        }
        config.put("sub_items", subItems);
        items.add(config);
        return LoginApi.ok(items);
    }

    // ---------------------------------------------------------------- helpers

    private static int year(String date, int otherwise) {
        if (date != null && date.length() >= 4) {
            try {
                return Integer.parseInt(date.substring(0, 4));
            } catch (NumberFormatException ignored) {
                // not a date
            }
        }
        return otherwise;
    }

    private static String page(String title, String body) {
        return "<!DOCTYPE html><html><head><meta charset=\"utf-8\"><title>" + title + "</title></head><body>"
                + body + "</body></html>";
    }

    private static String escape(String s) {
        return s == null ? "" : s.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;");
    }

    private static String orDefault(String value, String otherwise) {
        return value == null ? otherwise : value;
    }
}
