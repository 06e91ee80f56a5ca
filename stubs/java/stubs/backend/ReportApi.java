/*
 * Stand-in for the backend's report service (the real backend can't be had here). Each report is built
 * from the task that TaskStore keeps and the module data the app uploaded for it: the defect spots of the
 * condition parts and of the electromechanical check (JDJC, by the report's check keys), and the
 * condition remark (CKSM). The report API answers them as the report beans read them, and the report
 * page that the report screens load in their WebView shows them, with the rating (DBCPJB2B), the BMW
 * modules (BMWWXD, BMWJC, BMWZT) and the Benz check (BCXX) where uploaded, each picture from the
 * address the upload keeps it at, and the button that confirms it.
 */
package stubs.backend;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

final class ReportApi {

    /** the report's check items: the JDJC upload's spot of that item (detectitemid) holds its defect */
    private static final String[] CHECKS = {"QDJJC", "NKDQ", "FDJJC", "ZXZLJC", "PY", "YZ", "BSX", "BT", "GJ",
            "JYYJC", "FDYJC", "SCYJC", "ZLYJC", "DCJC", "PDJC", "SFGZ"};
    /** the condition parts as the app uploads them (B2B by these keys, SHANGQI by the server's P01..P14) */
    private static final String[] PARTS = {"CT", "FDJC", "YQCS", "YQNS", "YHCS", "YHNS", "CW", "HBX", "ZHCS", "ZHNS",
            "ZQCS", "ZQNS", "HSCJC", "FWZZ"};
    /** The Benz check's answers (BenzDataBean's keys) by the names of its form; an existence or yes/no answer is 1 yes, 2 no. */
    private static final String[][] BENZ = {
            {"benz_maintenance_count", "维保次数"}, {"benz_exist_driving_license", "行驶证"},
            {"benz_exist_purchase_tax", "购置税证明"}, {"benz_exist_compulsory_insurance", "交强险标志"},
            {"benz_exist_environmental_protection", "环保合格标志"}, {"benz_exist_inspect_annually", "年检标志"},
            {"benz_exist_vehicle_user_manual", "车辆使用手册"}, {"benz_tool_inspection", "随车工具检查"},
            {"benz_mobile_accessories", "随车附件"}, {"benz_is_burning_car", "是否火烧车"}, {"benz_is_bubble_car", "是否泡水车"},
            {"benz_exist_structural_damage", "是否有结构性损伤"}, {"benz_bumper_damage_strip", "保险杠或者饰条损伤"},
            {"benz_is_engine_oil_leakage", "发动机是否漏油"}};
    /** The Benz check's battery (battery_pack, 有无压包及凹陷): 1 有, 2 无, else none chosen */
    private static final String[] BATTERY = {"未选", "有", "无"};

    private ReportApi() {
    }

    static void register(BackendServer b) {
        b.route("/api/report/info", req -> {
            TaskStore.Task task = byReport(req.param("report_id"));
            if (task == null) {
                return LoginApi.fail(0, "报告不存在");
            }
            Map<String, JsonObject> jd = new LinkedHashMap<>();
            for (JsonObject spot : defects(task.modules.get("JDJC"))) {
                jd.put(text(spot, "detectitemid"), spot);
            }
            Map<String, Object> condition = new LinkedHashMap<>();
            for (String check : CHECKS) {
                JsonObject spot = jd.get(check);
                condition.put(check, spot == null ? 1 : 0);
                condition.put(check + "_Explain", spot == null ? "" : names(spot));
            }
            condition.put("QMXF", new ArrayList<>());
            List<JsonObject> detect = new ArrayList<>();
            for (int i = 0; i < PARTS.length; i++) {
                detect.addAll(defects(part(task, i)));
            }
            Map<String, Object> report = new LinkedHashMap<>();
            report.put("car_condition", condition);
            report.put("car_detect", detect);
            return LoginApi.ok(report);
        });
        b.route("/api/report/confirm", req -> {
            TaskStore.Task task = byReport(req.param("report_id"));
            if (task == null) {
                return LoginApi.fail(0, "报告不存在");
            }
            task.modules.put("is_confirmed", "1");
            TaskStore.finish(task);
            // BMW and Benz tasks (the only ones here with a customer type) are then signed by the dealer
            if (task.customer_type != 0) {
                task.signature_status = "1";
            }
            // where the app is to upload the check's videos (RespVideoConfigBean): the WOS store
            Map<String, Object> videos = new LinkedHashMap<>();
            videos.put("type", "wos");
            videos.put("directory", "report/" + task.reportid);
            return LoginApi.ok(videos);
        });
        for (String page : new String[]{"/b2b/view", "/report/view", "/recheck/report", "/gps/report"}) {
            b.route(page, req -> page(req.param("task_id") != null ? TaskStore.find(toInt(req.param("task_id")))
                    : byReport(req.param("report_id")), "1".equals(req.param("isconfirmreport"))));
        }
    }

    /** The upload of condition part i (by the app's key, or by the server's for SHANGQI). */
    private static String part(TaskStore.Task task, int i) {
        String upload = task.modules.get(PARTS[i]);
        return upload != null ? upload : task.modules.get(serverKey(i));
    }

    private static String serverKey(int i) {
        return String.format("P%02d", i + 1);
    }

    /** The spots of a module upload (its detectinfo) that name a defect. */
    private static List<JsonObject> defects(String upload) {
        return defects(info(upload));
    }

    /** The spots of a list of spots that name a defect (none when it is not a list). */
    private static List<JsonObject> defects(JsonElement list) {
        List<JsonObject> spots = new ArrayList<>();
        if (list == null || !list.isJsonArray()) {
            return spots;
        }
        for (JsonElement e : list.getAsJsonArray()) {
            if (e.isJsonObject() && !text(e.getAsJsonObject(), "detectdefectname").isEmpty()) {
                spots.add(e.getAsJsonObject());
            }
        }
        return spots;
    }

    /** The detectinfo of a module's upload, as JSON (null when there is none). */
    private static JsonElement info(String upload) {
        try {
            return JsonParser.parseString(text(JsonParser.parseString(upload).getAsJsonObject(), "detectinfo"));
        } catch (RuntimeException e) {
            return null;
        }
    }

    /** The detectinfo object of a module's upload, or an empty one (the module not uploaded). */
    private static JsonObject infoObject(String upload) {
        JsonElement info = info(upload);
        return info != null && info.isJsonObject() ? info.getAsJsonObject() : new JsonObject();
    }

    /** The defect names of a spot ("a|b|", as the app joins them) as "a、b". */
    private static String names(JsonObject spot) {
        return text(spot, "detectdefectname").replaceAll("\\|+$", "").replace("|", "、");
    }

    static String text(JsonObject o, String name) {
        JsonElement e = o.get(name);
        return e == null || e.isJsonNull() ? "" : e.getAsString();
    }

    private static TaskStore.Task byReport(String reportId) {
        int id = toInt(reportId);
        List<TaskStore.Task> found = TaskStore.select(t -> t.reportid == id && id > 0);
        return found.isEmpty() ? null : found.get(0);
    }

    private static int toInt(String value) {
        try {
            return Integer.parseInt(value);
        } catch (NumberFormatException | NullPointerException e) {
            return -1;
        }
    }

    /** The report page: the car, its defects (a picture shown as an image), the condition remark, the confirm button. */
    private static String page(TaskStore.Task task, boolean confirm) {
        if (task == null) {
            return "<html><body><h3>报告不存在</h3></body></html>";
        }
        StringBuilder html = new StringBuilder("<html><head><meta charset=\"utf-8\"><title>检测报告</title></head><body>");
        html.append("<h3>检测报告</h3><p>").append(esc(task.car_name)).append("</p><p>")
                .append(esc(task.license_car)).append(" ").append(esc(task.vin)).append("</p><p>")
                .append(esc(task.dealer_name)).append("</p><h4>车况瑕疵</h4>");
        int none = html.length();
        for (int i = 0; i < PARTS.length; i++) {
            for (JsonObject spot : defects(part(task, i))) {
                defect(html, LoginApi.name(serverKey(i)) + " " + LoginApi.name(text(spot, "detectitemid")), spot);
            }
        }
        for (JsonObject spot : defects(task.modules.get("JDJC"))) {
            defect(html, "机电检查 " + text(spot, "defectname"), spot);
        }
        if (html.length() == none) {
            html.append("<p>无瑕疵</p>");
        }
        html.append("<h4>车况说明</h4><p>").append(esc(remark(task.modules.get("CKSM")))).append("</p>");
        modules(html, task);
        if (confirm && !"1".equals(task.modules.get("is_confirmed"))) {
            html.append("<button onclick=\"demo.confirmReport()\">确认报告</button>");
        }
        return html.append("</body></html>").toString();
    }

    /** A defect on the page: where it is, its names, and its picture where it has one. */
    private static void defect(StringBuilder html, String where, JsonObject spot) {
        html.append("<p>").append(esc(where)).append("：").append(esc(names(spot))).append("</p>");
        picture(html, text(spot, "original"));
    }

    /**
     * A picture by the address the upload holds: a web address, or the stand-in's own address of an
     * uploaded file ("/paipic/<name>", on the page's server).
     */
    private static void picture(StringBuilder html, String address) {
        if (address.startsWith("http") || address.startsWith("/")) {
            html.append("<img src=\"").append(esc(address)).append("\" width=\"200\"/>");
        }
    }

    /** The remark of the CKSM upload (its detectinfo holds car_condition_remark). */
    private static String remark(String upload) {
        JsonElement info = info(upload);
        return info != null && info.isJsonObject() ? text(info.getAsJsonObject(), "car_condition_remark") : "无";
    }

    /** The modules of some checks only, each where it was uploaded: the rating, the BMW modules, the Benz check. */
    private static void modules(StringBuilder html, TaskStore.Task task) {
        if (task.modules.containsKey("DBCPJB2B")) {
            html.append("<h4>车辆评级</h4><p>").append(esc(text(infoObject(task.modules.get("DBCPJB2B")), "level"))).append("</p>");
        }
        if (task.modules.containsKey("BMWWXD")) {
            JsonElement common = infoObject(task.modules.get("BMWWXD")).get("common");
            boolean passed = common != null && common.isJsonObject() && "1".equals(text(common.getAsJsonObject(), "bmw_repair_report"));
            html.append("<h4>宝马维修单</h4><p>").append(passed ? "通过" : "未通过").append("</p>");
        }
        if (task.modules.containsKey("BMWJC")) {
            JsonObject bmw = infoObject(task.modules.get("BMWJC"));
            html.append("<h4>宝马检测</h4>");
            List<JsonObject> spots = defects(bmw.get("defect"));
            for (JsonObject spot : spots) {
                defect(html, "宝马检测 " + text(spot, "defectname"), spot);
            }
            html.append(spots.isEmpty() ? "<p>无异常</p>" : "");
            pictures(html, bmw.get("pic"));
        }
        if (task.modules.containsKey("BMWZT")) {
            html.append("<h4>宝马主图</h4>");
            pictures(html, infoObject(task.modules.get("BMWZT")).get("pic"));
        }
        if (task.modules.containsKey("BCXX")) {
            JsonObject benz = infoObject(task.modules.get("BCXX"));
            html.append("<h4>奔驰检测</h4>");
            for (String[] item : BENZ) {
                String answer = text(benz, item[0]);
                if (item[0].startsWith("benz_exist_")) {
                    answer = "1".equals(answer) ? "有" : "2".equals(answer) ? "无" : answer;
                } else if (item[0].startsWith("benz_is_")) {
                    answer = "1".equals(answer) ? "是" : "2".equals(answer) ? "否" : answer;
                }
                html.append("<p>").append(item[1]).append("：").append(esc(answer.isEmpty() ? "无" : answer)).append("</p>");
            }
            int battery = benz.has("battery_pack") ? benz.get("battery_pack").getAsInt() : 0;
            html.append("<p>动力电池有无压包及凹陷：").append(BATTERY[battery > 0 && battery < BATTERY.length ? battery : 0]).append("</p>");
        }
    }

    /** The pictures of a list of the app's section pictures: each its name and its uploaded picture. */
    private static void pictures(StringBuilder html, JsonElement list) {
        if (list == null || !list.isJsonArray()) {
            return;
        }
        for (JsonElement e : list.getAsJsonArray()) {
            JsonObject pic = e.getAsJsonObject();
            html.append("<p>").append(esc(text(pic, "FileName"))).append("</p>");
            picture(html, text(pic, "compositionfilepath"));
        }
    }

    private static String esc(String s) {
        return s == null ? "" : s.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;").replace("\"", "&quot;");
    }
}
