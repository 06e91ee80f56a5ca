/*
 * Stand-in for the backend's report service (the real backend can't be had here). Each report is built
 * from the task that TaskStore keeps, with the module data the app sent for it: the check items of the
 * report API, and the report page that the report screens load in their WebView.
 */
package stubs.backend;

import com.google.gson.Gson;
import com.google.gson.JsonParser;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

final class ReportApi {

    /** the report's check items; a task's module data holds each one's state (0: abnormal) and explanation */
    private static final String[] CHECKS = {"QDJJC", "NKDQ", "FDJJC", "ZXZLJC", "PY", "YZ", "BSX", "BT", "GJ",
            "JYYJC", "FDYJC", "SCYJC", "ZLYJC", "DCJC", "PDJC", "SFGZ"};

    private ReportApi() {
    }

    static void register(BackendServer b) {
        b.route("/api/report/info", req -> {
            TaskStore.Task task = byReport(req.param("report_id"));
            if (task == null) {
                return LoginApi.fail(0, "报告不存在");
            }
            Map<String, Object> condition = new LinkedHashMap<>();
            for (String check : CHECKS) {
                condition.put(check, Integer.parseInt(task.modules.getOrDefault(check, "1")));
                condition.put(check + "_Explain", task.modules.getOrDefault(check + "_Explain", ""));
            }
            condition.put("maintenance_record", task.modules.get("maintenance_record"));
            condition.put("QMXF", list(task.modules.get("QMXF")));
            Map<String, Object> report = new LinkedHashMap<>();
            report.put("car_condition", condition);
            report.put("car_detect", list(task.modules.get("car_detect")));
            return LoginApi.ok(report);
        });
        b.route("/api/report/confirm", req -> {
            TaskStore.Task task = byReport(req.param("report_id"));
            if (task == null) {
                return LoginApi.fail(0, "报告不存在");
            }
            task.modules.put("is_confirmed", "1");
            TaskStore.finish(task);
            return LoginApi.ok(null);
        });
        for (String page : new String[]{"/b2b/view", "/report/view", "/recheck/report", "/gps/report"}) {
            b.route(page, req -> page(req.param("task_id") != null ? TaskStore.find(toInt(req.param("task_id")))
                    : byReport(req.param("report_id"))));
        }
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

    private static Object list(String json) {
        return json == null ? new ArrayList<>() : new Gson().fromJson(JsonParser.parseString(json), List.class);
    }

    /** The report page: the car, then each module the app sent, a picture shown as an image. */
    private static String page(TaskStore.Task task) {
        if (task == null) {
            return "<html><body><h3>报告不存在</h3></body></html>";
        }
        StringBuilder html = new StringBuilder("<html><head><meta charset=\"utf-8\"><title>检测报告</title></head><body>");
        html.append("<h3>检测报告</h3><p>").append(esc(task.car_name)).append("</p><p>")
                .append(esc(task.license_car)).append(" ").append(esc(task.vin)).append("</p><p>")
                .append(esc(task.dealer_name)).append("</p><table>");
        for (Map.Entry<String, String> module : task.modules.entrySet()) {
            String value = module.getValue() == null ? "" : module.getValue();
            html.append("<tr><td>").append(esc(module.getKey())).append("</td><td>");
            if (value.matches("(?i)\\S+\\.(jpg|jpeg|png)")) {
                html.append("<img src=\"").append(esc(value)).append("\" width=\"200\"/>");
            } else {
                html.append(esc(value));
            }
            html.append("</td></tr>");
        }
        return html.append("</table></body></html>").toString();
    }

    private static String esc(String s) {
        return s == null ? "" : s.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;").replace("\"", "&quot;");
    }
}
