/*
 * Stand-in endpoints of the inspection flow (part D): task state while checking, total-loss checks,
 * the car rating table, the car model catalogue and VIN look-ups (reached through the car model proxy,
 * whose reqUrl is the Base64 address of the real look-up), the compare page of the catalogue's models
 * (an outside site's page), VIN verification, accident look-up and the history reports of a VIN. It keeps its own catalogue, corrections and lists in memory and computes
 * each answer from the request.
 */
package stubs.backend;

import com.google.gson.Gson;

import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Base64;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;
import java.util.function.Predicate;

final class InspectionApi {

    private static final Gson GSON = new Gson();

    /** brand id, name, letter, pinyin */
    private static final Object[][] BRANDS = {
            {1, "奥迪", "A", "aodi"},
            {2, "宝马", "B", "baoma"},
            {6, "奔驰", "B", "benchi"},
            {3, "本田", "B", "bentian"},
            {7, "别克", "B", "bieke"},
            {4, "大众", "D", "dazhong"},
            {5, "丰田", "F", "fengtian"},
            {8, "日产", "R", "richan"},
    };
    /** series id, brand id, maker id, maker name, series name */
    private static final Object[][] SERIES = {
            {101, 1, 11, "一汽-大众奥迪", "奥迪A4L"},
            {102, 1, 11, "一汽-大众奥迪", "奥迪Q5L"},
            {201, 2, 21, "华晨宝马", "宝马3系"},
            {202, 2, 21, "华晨宝马", "宝马5系"},
            {203, 2, 22, "宝马(进口)", "宝马X5"},
            {301, 3, 31, "广汽本田", "雅阁"},
            {401, 4, 41, "一汽-大众", "速腾"},
            {402, 4, 42, "上汽大众", "帕萨特"},
            {403, 4, 42, "上汽大众", "朗逸"},
            {501, 5, 51, "一汽丰田", "卡罗拉"},
            {601, 6, 61, "北京奔驰", "奔驰C级"},
            {602, 6, 61, "北京奔驰", "奔驰E级"},
            {701, 7, 71, "上汽通用别克", "英朗"},
            {801, 8, 81, "东风日产", "轩逸"},
    };
    /** model id, series id, year, model name, differing configuration (comma separated); with the tasks' own cars */
    private static final Object[][] MODELS = {
            {10103, 101, "2018", "2018款 40 TFSI 时尚型", "倒车影像"},
            {10101, 101, "2020", "2020款 40 TFSI 时尚动感型", "LED大灯"},
            {10102, 101, "2021", "2021款 45 TFSI 臻选致雅型", "LED大灯,全景天窗"},
            {10201, 102, "2021", "2021款 40 TFSI 荣享进取型", "倒车影像"},
            {20101, 201, "2019", "2019款 325Li M运动套装", "M运动套装"},
            {20102, 201, "2020", "2020款 330Li xDrive M运动曜夜套装", "M运动套装,四驱"},
            {20202, 202, "2020", "2020款 530Li 领先型", "LED大灯"},
            {20201, 202, "2021", "2021款 530Li 领先型 M运动套装", "M运动套装,全景天窗"},
            {20301, 203, "2022", "2022款 xDrive30Li 尊享型M运动套装", "四驱,空气悬架"},
            {30102, 301, "2017", "2017款 2.0L", "倒车影像"},
            {30101, 301, "2020", "2020款 260TURBO 精英版", "倒车影像"},
            {40101, 401, "2019", "2019款 280TSI DSG舒适型", "倒车影像"},
            {40102, 401, "2019", "2019款 280TSI DSG豪华型", "倒车影像,全景天窗"},
            {40103, 401, "2021", "2021款 280TSI DSG超越版", "LED大灯"},
            {40202, 402, "2018", "2018款 330TSI", "倒车影像"},
            {40201, 402, "2020", "2020款 330TSI 精英版", "LED大灯"},
            {40301, 403, "2019", "2019款 1.5L 自动舒适版", "倒车影像"},
            {50102, 501, "2020", "2020款 1.2T 先锋版", "倒车影像"},
            {50101, 501, "2021", "2021款 1.2T S-CVT 精英版", "倒车影像"},
            {60101, 601, "2021", "2021款 C260L", "LED大灯"},
            {60201, 602, "2019", "2019款 E300L 时尚型", "LED大灯,全景天窗"},
            {70101, 701, "2022", "2022款 1.5L", "倒车影像"},
            {80101, 801, "2019", "2019款 1.6XL CVT", "倒车影像"},
    };
    /**
     * VIN prefix (world manufacturer code, with up to 3 characters of the vehicle descriptor where a
     * maker's series differ) -> series id of the VIN look-up, which goes by the longest prefix
     */
    private static final Map<String, Integer> VIN_PREFIX = new LinkedHashMap<>();
    /** VINs recorded as accident cars */
    private static final Set<String> ACCIDENT_VINS = ConcurrentHashMap.newKeySet();
    /** tasks whose car is a total loss */
    private static final Set<Integer> TOTAL_LOSS = ConcurrentHashMap.newKeySet();
    /** car model corrections sent from the app, in order */
    static final List<Map<String, String>> CORRECTIONS = Collections.synchronizedList(new ArrayList<>());

    static {
        VIN_PREFIX.put("LFV", 401);
        VIN_PREFIX.put("LBV", 201);
        VIN_PREFIX.put("LHG", 301);
        VIN_PREFIX.put("WBA", 203);
        VIN_PREFIX.put("LFM", 501);
        VIN_PREFIX.put("LFV3A", 101);
        VIN_PREFIX.put("LBV5S", 202);
        VIN_PREFIX.put("LSV", 402);
        VIN_PREFIX.put("LSVA", 403);
        VIN_PREFIX.put("LE4", 602);
        VIN_PREFIX.put("LE4ZG8", 601);
        VIN_PREFIX.put("LSG", 701);
        VIN_PREFIX.put("LGB", 801);
        ACCIDENT_VINS.add("LFV2A21K5G3000001");
    }

    private InspectionApi() {
    }

    static void register(BackendServer b) {
        b.route("/task/status", InspectionApi::taskStatus);
        b.route("/task/broken_vehicle_info", InspectionApi::brokenVehicle);
        b.route("/task/broken_vehicle_new_info", InspectionApi::totalLoss);
        b.route("/task/query_by_vin", InspectionApi::accidentByVin);
        b.route("/task/history_report", InspectionApi::historyReport);
        b.route("/config/car_rate", InspectionApi::carRate);
        b.route("/carmodel/proxy", InspectionApi::carModelProxy);
        b.route("/carmodel/vin_verify", InspectionApi::vinVerify);
        b.route("/ModelBase/wap/contrast.html", InspectionApi::comparePage);
    }

    // ---------------------------------------------------------------- task state

    /** 任务状态: 1 退回(待领取), 2 检测中 (with its tester), 4 已完成, 6 已取消, 30 已删除 (unknown task). */
    private static Object taskStatus(BackendServer.Request r) {
        TaskStore.Task task = TaskStore.find(intParam(r, "task_id", -1));
        Map<String, Object> data = new LinkedHashMap<>();
        if (task == null) {
            data.put("status", 30);
            data.put("current_tester_id", 0);
            return ok(data);
        }
        int status;
        switch (task.status) {
            case TaskStore.CHECKING:
                status = 2;
                break;
            case TaskStore.CHECKED:
                status = 4;
                break;
            case TaskStore.CANCELLED:
                status = 6;
                break;
            default:
                status = 1;
                break;
        }
        data.put("status", status);
        data.put("current_tester_id", task.testerId);
        return ok(data);
    }

    private static Object brokenVehicle(BackendServer.Request r) {
        int taskId = intParam(r, "task_id", -1);
        Map<String, Object> data = new LinkedHashMap<>();
        data.put("is_quan_sun", TOTAL_LOSS.contains(taskId));
        Map<String, Object> answer = ok(data);
        Map<String, Object> req = new LinkedHashMap<>();
        req.put("task_id", String.valueOf(taskId));
        answer.put("req_data", GSON.toJson(req));
        return answer;
    }

    /** status "0" with a content: the car is a total loss. */
    private static Object totalLoss(BackendServer.Request r) {
        int taskId = intParam(r, "task_id", -1);
        TaskStore.Task task = TaskStore.find(taskId);
        Map<String, Object> data = new LinkedHashMap<>();
        boolean loss = TOTAL_LOSS.contains(taskId);
        data.put("status", loss ? "0" : "1");
        data.put("content", loss ? "该车已被判定为全损车辆，请联系运营处理" : "");
        data.put("orderNo", task == null ? String.valueOf(taskId) : String.valueOf(task.task_id));
        return ok(data);
    }

    /** status 1: the VIN belongs to an accident car. */
    private static Object accidentByVin(BackendServer.Request r) {
        Map<String, Object> data = new LinkedHashMap<>();
        data.put("status", ACCIDENT_VINS.contains(str(r, "vin").toUpperCase()) ? 1 : 0);
        return ok(data);
    }

    /**
     * The latest finished report of the VIN as "normal", and the tester's draft (drafts box, being
     * checked) of the VIN as "draft", each of a check of the same fuel type (check_fuel_type).
     */
    private static Object historyReport(BackendServer.Request r) {
        String vin = str(r, "vin").toUpperCase();
        String fuel = str(r, "check_fuel_type");
        int tester = intParam(r, "tester_id", -1);
        Predicate<TaskStore.Task> sameCar = t -> vin.equalsIgnoreCase(t.vin) && (fuel.isEmpty() || fuel.equals(t.check_fuel_type));
        List<TaskStore.Task> done = TaskStore.select(sameCar.and(t -> t.status == TaskStore.CHECKED));
        List<TaskStore.Task> drafts = TaskStore.select(sameCar.and(t -> t.status == TaskStore.CHECKING
                && t.source_type == TaskStore.DRAFT && t.testerId == tester));
        if (vin.isEmpty() || done.isEmpty() && drafts.isEmpty()) {
            return fail("该VIN暂无历史报告");
        }
        Map<String, Object> data = new LinkedHashMap<>();
        data.put("normal", done.isEmpty() ? null : history(done.get(done.size() - 1)));
        data.put("draft", drafts.isEmpty() ? null : history(drafts.get(drafts.size() - 1)));
        return ok(data);
    }

    /** A report of the history look-up, as the app's HistoryReportBean reads it. */
    private static Map<String, Object> history(TaskStore.Task last) {
        Map<String, Object> report = new LinkedHashMap<>();
        report.put("source_type", last.source_type);
        report.put("vin", last.vin);
        report.put("car_name", last.car_name);
        report.put("tester_id", String.valueOf(last.testerId));
        LoginApi.User tester = LoginApi.user(last.testerId);
        report.put("tester_fullname", tester == null ? "" : tester.name);
        report.put("report_id", last.reportid);
        report.put("car_id", last.car_id);
        report.put("task_id", last.task_id);
        report.put("last_stop_time", last.last_stop_time);
        return report;
    }

    // ---------------------------------------------------------------- rating

    /** 车辆评级 table; an electric car (check_fuel_type 2) is rated on its battery too. */
    private static Object carRate(BackendServer.Request r) {
        TaskStore.Task task = TaskStore.find(intParam(r, "task_id", -1));
        boolean electric = task != null && "2".equals(task.check_fuel_type);
        String[][] levels = {
                {"A", "A", "车况优秀，无事故，无泡水火烧，外观内饰成色好"},
                {"B", "B", "车况良好，无事故，存在少量外观修复"},
                {"C", "C", "车况一般，存在较多外观修复或轻微结构件修复"},
                {"D", "D", "车况较差，存在结构件损伤或重大维修"},
        };
        List<Map<String, Object>> data = new ArrayList<>();
        for (String[] l : levels) {
            Map<String, Object> m = new LinkedHashMap<>();
            m.put("level", l[0]);
            m.put("key", l[1]);
            m.put("desc", electric ? l[2] + "，电池状态需单独评估" : l[2]);
            data.add(m);
        }
        return ok(data);
    }

    // ---------------------------------------------------------------- car models and VIN

    private static Object vinVerify(BackendServer.Request r) {
        String vin = str(r, "vin").toUpperCase();
        Map<String, Object> data = new LinkedHashMap<>();
        // a VIN never holds I, O or Q: such a code can't be checked
        boolean forbidden = vin.isEmpty() || vin.matches(".*[IOQ].*");
        data.put("res_code", forbidden ? -1 : 1);
        data.put("res_msg", forbidden ? "VIN码不合法" : "");
        return ok(data);
    }

    /** The car model proxy: reqUrl is the Base64 of the look-up's address with its query. */
    private static Object carModelProxy(BackendServer.Request r) throws Exception {
        String reqUrl = str(r, "reqUrl");
        if (reqUrl.isEmpty()) {
            return fail("缺少reqUrl");
        }
        // the app puts the values into the address as they are (Chinese, spaces, a JSON of picture
        // addresses), so the address is split at its '?' rather than parsed as a URI
        String url = new String(Base64.getMimeDecoder().decode(reqUrl), StandardCharsets.UTF_8).trim();
        int at = url.indexOf('?');
        Map<String, String> q = query(at < 0 ? null : url.substring(at + 1));
        String path = at < 0 ? url : url.substring(0, at);
        if (path.endsWith("/carmodel/brands")) {
            return ok(wrap(brands()));
        } else if (path.endsWith("/carmodel/series")) {
            return ok(wrap(series(parse(q.get("brand_id")))));
        } else if (path.endsWith("/carmodel/models")) {
            return ok(wrap(models(parse(q.get("series_id")))));
        } else if (path.endsWith("/carmodel/vin_identify")) {
            return ok(vinIdentify(q.getOrDefault("vin", "")));
        } else if (path.endsWith("/carmodel/correct")) {
            return correct(q);
        }
        return fail("不支持的请求");
    }

    private static List<Map<String, Object>> brands() {
        List<Map<String, Object>> list = new ArrayList<>();
        for (Object[] b : BRANDS) {
            Map<String, Object> m = new LinkedHashMap<>();
            m.put("brand_id", b[0]);
            m.put("brand_name", b[1]);
            m.put("letter", b[2]);
            m.put("pinyin", b[3]);
            list.add(m);
        }
        return list;
    }

    private static List<Map<String, Object>> series(int brandId) {
        List<Map<String, Object>> list = new ArrayList<>();
        for (Object[] s : SERIES) {
            if ((int) s[1] == brandId) {
                Map<String, Object> m = new LinkedHashMap<>();
                m.put("series_id", s[0]);
                m.put("make_id", s[2]);
                m.put("make_name", s[3]);
                m.put("series_name", s[4]);
                list.add(m);
            }
        }
        return list;
    }

    private static List<Map<String, Object>> models(int seriesId) {
        List<Map<String, Object>> list = new ArrayList<>();
        for (Object[] mo : MODELS) {
            if ((int) mo[1] == seriesId) {
                Map<String, Object> m = new LinkedHashMap<>();
                m.put("mode_id", mo[0]);
                m.put("mode_year", mo[2]);
                m.put("mode_name", mo[3]);
                list.add(m);
            }
        }
        return list;
    }

    /** Models of the series that the VIN's manufacturer code and model year (10th character) name. */
    private static Map<String, Object> vinIdentify(String vin) {
        vin = vin.trim().toUpperCase();
        Map<String, Object> data = new LinkedHashMap<>();
        List<Map<String, Object>> matches = new ArrayList<>();
        if (vin.length() != 17) {
            data.put("code", 0);
            data.put("msg", "VIN码应为17位");
            data.put("data", matches);
            return data;
        }
        Integer seriesId = null;
        for (int n = 6; n >= 3 && seriesId == null; n--) {
            seriesId = VIN_PREFIX.get(vin.substring(0, n));
        }
        if (seriesId != null) {
            Object[] series = row(SERIES, seriesId);
            Object[] brand = row(BRANDS, (int) series[1]);
            String year = modelYear(vin.charAt(9));
            for (Object[] mo : MODELS) {
                if ((int) mo[1] == seriesId && (year == null || year.equals(mo[2]))) {
                    Map<String, Object> m = new LinkedHashMap<>();
                    m.put("brandId", brand[0]);
                    m.put("brandName", brand[1]);
                    m.put("seriesId", series[0]);
                    m.put("seriesName", series[4]);
                    m.put("modelId", mo[0]);
                    m.put("modelName", mo[3]);
                    m.put("diffConfigName", mo[4]);
                    matches.add(m);
                }
            }
        }
        data.put("code", 1);
        data.put("msg", "");
        data.put("data", matches);
        return data;
    }

    /**
     * 车款对比, the outside site's compare page (the phone's network sends that site here): the models of
     * chexingid (a comma list of ids) side by side, each with a button that chooses it through the page's
     * jsObj.HtmlcallJava2("<model id>,<model name>").
     */
    private static Object comparePage(BackendServer.Request r) {
        StringBuilder html = new StringBuilder("<html><head><meta charset=\"utf-8\"><title>车型对比</title></head><body>");
        for (String id : str(r, "chexingid").split(",")) {
            Object[] model = row(MODELS, parse(id));
            if (model == null) {
                continue;
            }
            Object[] series = row(SERIES, (int) model[1]);
            html.append("<div><h4>").append(model[3]).append("</h4><p>").append(row(BRANDS, (int) series[1])[1])
                    .append(" ").append(series[4]).append("（").append(series[3]).append("）</p><p>年款：").append(model[2])
                    .append("</p><p>配置：").append(model[4]).append("</p><button onclick=\"jsObj.HtmlcallJava2('")
                    .append(model[0]).append(',').append(model[3]).append("')\">选择 ").append(model[3]).append("</button></div>");
        }
        return html.append("</body></html>").toString();
    }

    /** 10th VIN character: H 2017, J 2018, K 2019, L 2020, M 2021, N 2022; any other letter matches every year. */
    private static String modelYear(char c) {
        switch (c) {
            case 'H':
                return "2017";
            case 'J':
                return "2018";
            case 'K':
                return "2019";
            case 'L':
                return "2020";
            case 'M':
                return "2021";
            case 'N':
                return "2022";
            default:
                return null;
        }
    }

    /** 车型报错: kept when brand, model and VIN are given; the answer's Para carries the result. */
    private static Object correct(Map<String, String> q) {
        boolean complete = !q.getOrDefault("brand", "").isEmpty() && !q.getOrDefault("chexing", "").isEmpty()
                && q.getOrDefault("vin", "").length() == 17;
        Map<String, Object> para = new LinkedHashMap<>();
        if (complete) {
            CORRECTIONS.add(new LinkedHashMap<>(q));
            para.put("code", 1);
            para.put("result", "提交成功");
        } else {
            para.put("code", 0);
            para.put("result", "车型信息不完整");
        }
        // the app reads Para, a JSON text, from the answer's data (res_data)
        Map<String, Object> answer = new LinkedHashMap<>();
        answer.put("Para", GSON.toJson(para));
        return ok(answer);
    }

    // ---------------------------------------------------------------- helpers

    private static Object[] row(Object[][] table, int id) {
        for (Object[] row : table) {
            if ((int) row[0] == id) {
                return row;
            }
        }
        return null;
    }

    private static Map<String, Object> wrap(List<Map<String, Object>> list) {
        Map<String, Object> m = new LinkedHashMap<>();
        m.put("data", list);
        return m;
    }

    private static Map<String, String> query(String raw) {
        Map<String, String> q = new LinkedHashMap<>();
        if (raw == null || raw.isEmpty()) {
            return q;
        }
        for (String pair : raw.split("&")) {
            int eq = pair.indexOf('=');
            String key = eq < 0 ? pair : pair.substring(0, eq);
            String value = eq < 0 ? "" : pair.substring(eq + 1);
            try {
                q.put(URLDecoder.decode(key, StandardCharsets.UTF_8), URLDecoder.decode(value, StandardCharsets.UTF_8));
            } catch (IllegalArgumentException e) {
                q.put(key, value);
            }
        }
        return q;
    }

    private static int parse(String v) {
        try {
            return Integer.parseInt(v.trim());
        } catch (RuntimeException e) {
            return -1;
        }
    }

    private static int intParam(BackendServer.Request r, String name, int def) {
        String v = r.param(name);
        return v == null ? def : (parse(v) == -1 ? def : parse(v));
    }

    private static String str(BackendServer.Request r, String name) {
        String v = r.param(name);
        return v == null ? "" : v.trim();
    }

    private static Map<String, Object> ok(Object data) {
        Map<String, Object> m = new LinkedHashMap<>();
        m.put("code", 1);
        m.put("msg", "成功");
        m.put("res_data", data);
        return m;
    }

    private static Map<String, Object> fail(String msg) {
        Map<String, Object> m = new LinkedHashMap<>();
        m.put("code", 0);
        m.put("msg", msg);
        m.put("res_data", null);
        return m;
    }
}
