/*
 * Stand-in for the backend's report service (the real backend can't be had here). Each report is built
 * from the task that TaskStore keeps and the module data the app uploaded for it: the defect spots of the
 * condition parts and of the electromechanical check (JDJC, by the report's check keys), and the
 * condition remark (CKSM). The report API answers them as the report beans read them, and the report
 * page that the report screens load in their WebView shows them, with the button that confirms it.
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
        List<JsonObject> spots = new ArrayList<>();
        if (upload == null) {
            return spots;
        }
        try {
            String info = text(JsonParser.parseString(upload).getAsJsonObject(), "detectinfo");
            for (JsonElement e : JsonParser.parseString(info).getAsJsonArray()) {
                if (e.isJsonObject() && !text(e.getAsJsonObject(), "detectdefectname").isEmpty()) {
                    spots.add(e.getAsJsonObject());
                }
            }
        } catch (RuntimeException e) {
            // not a list of spots: none
        }
        return spots;
    }

    /** The defect names of a spot ("a|b|", as the app joins them) as "a、b". */
    private static String names(JsonObject spot) {
        return text(spot, "detectdefectname").replaceAll("\\|+$", "").replace("|", "、");
    }

    private static String text(JsonObject o, String name) {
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
        if (confirm && !"1".equals(task.modules.get("is_confirmed"))) {
            html.append("<button onclick=\"demo.confirmReport()\">确认报告</button>");
        }
        return html.append("</body></html>").toString();
    }

    /** A defect on the page: where it is, its names, and its picture where it has one. */
    private static void defect(StringBuilder html, String where, JsonObject spot) {
        html.append("<p>").append(esc(where)).append("：").append(esc(names(spot))).append("</p>");
        String picture = text(spot, "original");
        if (picture.startsWith("http")) {
            html.append("<img src=\"").append(esc(picture)).append("\" width=\"200\"/>");
        }
    }

    /** The remark of the CKSM upload (its detectinfo holds car_condition_remark). */
    private static String remark(String upload) {
        try {
            JsonObject info = JsonParser.parseString(text(JsonParser.parseString(upload).getAsJsonObject(), "detectinfo"))
                    .getAsJsonObject();
            return text(info, "car_condition_remark");
        } catch (RuntimeException e) {
            return "无";
        }
    }

    private static String esc(String s) {
        return s == null ? "" : s.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;").replace("\"", "&quot;");
    }
}
