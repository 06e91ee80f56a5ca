/*
 * Stand-in for the backend's BMW and Benz endpoints (the real backend can't be had here): the BMW tyre
 * lists, the BMW maintenance-record pages (the links and the pages themselves), the report's forced
 * confirmation after a failed repair-order check, and the Benz report's preloaded basic data. Each car's
 * service history is made once from its task and kept in memory; every answer is computed from it and
 * the request, in the app's {code, msg, res_data} wrapper.
 */
package stubs.backend;

import java.time.LocalDate;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

final class BmwBenzApi {

    /** one visit to the workshop */
    static final class ServiceRecord {
        String Type;
        String Description;
        String Mileage;
        String DateOfService;
        String ServiceDetail;
        /** settled (paid) at the workshop */
        transient boolean checkedOut;
    }

    private static final List<String> TIRE_BRANDS = Arrays.asList("米其林", "普利司通", "倍耐力", "马牌", "固特异", "邓禄普", "其他");
    private static final List<String> TIRE_MERIDIANS = Arrays.asList("R", "ZR", "RF", "RSC");
    private static final String[][] SERVICES = {
            {"保养", "更换机油及机油滤清器", "常规保养"},
            {"保养", "更换空气滤清器、空调滤芯", "常规保养"},
            {"维修", "更换前刹车片", "刹车片磨损到限"},
            {"保养", "更换刹车油", "定期更换"},
            {"维修", "更换蓄电池", "蓄电池电压低"},
    };

    /** task id -> the car's service history */
    private static final Map<Integer, List<ServiceRecord>> HISTORY = new LinkedHashMap<>();

    private BmwBenzApi() {
    }

    static void register(BackendServer b) {
        b.route("/sys/bmw_detect_info", BmwBenzApi::detectInfo);
        b.route("/task/bmw_repair_report", BmwBenzApi::repairReport);
        b.route("/h5/bmw_repair", BmwBenzApi::repairPage);
        b.route("/report/force_confirm", BmwBenzApi::forceConfirm);
        b.route("/report/get_benz_load_msg", BmwBenzApi::benzLoadMsg);
    }

    /** the tyre brands (the last one, "其他", lets the tester type one) and the meridian marks */
    private static Object detectInfo(BackendServer.Request r) {
        Map<String, Object> tire = new LinkedHashMap<>();
        tire.put("brand", TIRE_BRANDS);
        tire.put("meridian", TIRE_MERIDIANS);
        Map<String, Object> data = new LinkedHashMap<>();
        data.put("tire", tire);
        return LoginApi.ok(data);
    }

    /** links to the pages of the task's settled and unsettled workshop orders */
    private static Object repairReport(BackendServer.Request r) {
        TaskStore.Task t = TaskStore.find(TaskApi.intParam(r, "task_id", 0));
        if (t == null) {
            return LoginApi.fail(0, "任务不存在");
        }
        String base = "http://" + r.headers.getOrDefault("host", "127.0.0.1") + "/h5/bmw_repair?task_id=" + t.task_id;
        Map<String, Object> data = new LinkedHashMap<>();
        data.put("checkoutPageUrl", base + "&checkout=1");
        data.put("nonCheckoutPageUrl", base + "&checkout=0");
        return LoginApi.ok(data);
    }

    /** the page behind those links: the task's orders of one kind, as HTML */
    private static Object repairPage(BackendServer.Request r) {
        TaskStore.Task t = TaskStore.find(TaskApi.intParam(r, "task_id", 0));
        if (t == null) {
            return "<html><body><p>任务不存在</p></body></html>";
        }
        boolean checkout = "1".equals(r.param("checkout"));
        StringBuilder html = new StringBuilder("<html><head><meta charset=\"utf-8\"><title>维保记录</title></head><body>");
        html.append("<h3>").append(checkout ? "已完成订单" : "未完成订单").append("</h3>");
        html.append("<p>").append(nullToEmpty(t.car_name)).append(" ").append(nullToEmpty(t.vin)).append("</p>");
        int n = 0;
        for (ServiceRecord s : history(t)) {
            if (s.checkedOut != checkout) {
                continue;
            }
            n++;
            html.append("<p>").append(s.DateOfService).append("，").append(s.ServiceDetail).append("，")
                    .append(s.Description).append("，").append(s.Mileage).append("公里</p>");
        }
        if (n == 0) {
            html.append("<p>暂无记录</p>");
        }
        return html.append("</body></html>").toString();
    }

    /**
     * The report is confirmed as it stands (the app does it after a failed repair-order check): the
     * task's inspection ends there and it goes back (cancelled, with the reason).
     */
    private static Object forceConfirm(BackendServer.Request r) {
        TaskStore.Task t = TaskStore.find(TaskApi.intParam(r, "task_id", 0));
        if (t == null) {
            return LoginApi.fail(0, "任务不存在");
        }
        if (t.reportid != 0 && TaskApi.intParam(r, "report_id", t.reportid) != t.reportid) {
            return LoginApi.fail(0, "报告与任务不符");
        }
        synchronized (TaskStore.class) {
            String reason = "报告已强制确认";
            t.status = TaskStore.CANCELLED;
            t.cancel_reason = reason;
            t.cancel_time = TaskApi.now();
            Map<String, Object> data = new LinkedHashMap<>();
            data.put("task_id", t.task_id);
            data.put("report_id", t.reportid);
            data.put("is_video", TaskApi.intParam(r, "is_video", 0));
            data.put("reason", reason);
            return LoginApi.ok(data);
        }
    }

    /** what the Benz report starts from: the papers the dealer declared and the car's service history */
    private static Object benzLoadMsg(BackendServer.Request r) {
        TaskStore.Task t = TaskStore.find(TaskApi.intParam(r, "task_id", 0));
        if (t == null) {
            return LoginApi.fail(0, "任务不存在");
        }
        List<ServiceRecord> records = history(t);
        boolean hasPlate = t.license_car != null && !t.license_car.isEmpty();
        Map<String, Object> data = new LinkedHashMap<>();
        // 1: yes, 2: no (as the app's radio groups store them)
        data.put("benz_exist_driving_license", hasPlate ? 1 : 2);
        data.put("benz_exist_purchase_tax", t.is_new == 1 ? 2 : 1);
        data.put("benz_exist_compulsory_insurance", hasPlate ? 1 : 2);
        data.put("benz_is_bubble_car", 2);
        data.put("benz_is_burning_car", 2);
        data.put("benz_exist_structural_damage", 2);
        data.put("benz_maintainance_record", records);
        data.put("benz_maintainance_times", records.size());
        return LoginApi.ok(data);
    }

    /**
     * The car's service history, made once per task from its id: one visit a year since a year that
     * follows from the id, every 10,000 km; the latest visit is not settled yet.
     */
    static synchronized List<ServiceRecord> history(TaskStore.Task t) {
        List<ServiceRecord> list = HISTORY.get(t.task_id);
        if (list != null) {
            return list;
        }
        list = new ArrayList<>();
        int visits = 1 + t.task_id % 4;
        LocalDate first = LocalDate.of(2026 - visits, 1 + t.task_id % 12, 1 + t.task_id % 28);
        for (int i = 0; i < visits; i++) {
            String[] service = SERVICES[(t.task_id + i) % SERVICES.length];
            ServiceRecord s = new ServiceRecord();
            s.Type = service[0];
            s.ServiceDetail = service[1];
            s.Description = service[2];
            s.Mileage = String.valueOf((i + 1) * 10000);
            s.DateOfService = first.plusYears(i).toString();
            s.checkedOut = i < visits - 1;
            list.add(s);
        }
        HISTORY.put(t.task_id, list);
        return list;
    }

    private static String nullToEmpty(String s) {
        return s == null ? "" : s;
    }
}
