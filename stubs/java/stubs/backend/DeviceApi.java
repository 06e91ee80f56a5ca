/*
 * Stand-in for the backend's device endpoints (the real backend can't be had here): the traffic
 * violation query for a plate in a city, and the OBD reports (pushing a VIN to the OBD box, a car's OBD
 * report entrance, the tester's report list with its filters and pages). It keeps its own violation
 * register and OBD records in memory and computes every answer from them and the request, in the app's
 * {code, msg, res_data} wrapper.
 */
package stubs.backend;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.atomic.AtomicInteger;

final class DeviceApi {

    /** one entry of the violation register */
    static final class Violation {
        final String plate;
        final String city;
        final String date;
        final String area;
        final String action;
        final int fine;
        final int score;

        Violation(String plate, String city, String date, String area, String action, int fine, int score) {
            this.plate = plate;
            this.city = city;
            this.date = date;
            this.area = area;
            this.action = action;
            this.fine = fine;
            this.score = score;
        }
    }

    /** one OBD record: a car the OBD box has read, or been asked to read */
    static final class ObdRecord {
        final String record_id;
        final String tester_id;
        final String vin;
        final String vehicle_series;
        final String models;
        final String model_years;
        final String create_time;
        String record_status;

        ObdRecord(String record_id, String tester_id, String vin, String series, String models, String years, String createTime, String status) {
            this.record_id = record_id;
            this.tester_id = tester_id;
            this.vin = vin;
            this.vehicle_series = series;
            this.models = models;
            this.model_years = years;
            this.create_time = createTime;
            this.record_status = status;
        }
    }

    static final List<Violation> VIOLATIONS = new CopyOnWriteArrayList<>();
    static final List<ObdRecord> OBD_RECORDS = new CopyOnWriteArrayList<>();
    private static final AtomicInteger NEXT_RECORD = new AtomicInteger(1);

    static {
        VIOLATIONS.add(new Violation("京A12345", "北京", "2026-10-08 08:12", "长安街与东单北大街交叉口", "闯红灯", 200, 6));
        VIOLATIONS.add(new Violation("京A12345", "北京", "2026-11-21 17:40", "三环主路国贸桥", "违反禁止标线指示", 100, 3));
        VIOLATIONS.add(new Violation("京A12345", "天津", "2026-09-02 10:05", "津滨高速", "超速行驶未达20%", 200, 3));
        VIOLATIONS.add(new Violation("沪B67890", "上海", "2026-12-01 09:30", "延安高架", "违法停车", 200, 0));
        for (String[] r : new String[][]{
                {"", "LSVAM4187C2184847", "大众", "帕萨特 1.8T 自动", "2012", "2026-12-01 10:00:00"},
                {"", "LFV2A21K5D3052618", "大众", "速腾 1.6L 手动", "2013", "2026-12-03 15:20:00"},
                {"", "LBV3M2103FM123456", "宝马", "3系 320Li", "2015", "2026-12-10 09:45:00"}}) {
            OBD_RECORDS.add(new ObdRecord(String.valueOf(NEXT_RECORD.getAndIncrement()), r[0], r[1], r[2], r[3], r[4], r[5], "2"));
        }
    }

    private DeviceApi() {
    }

    static void register(BackendServer b) {
        b.route("/violation/query", DeviceApi::queryViolation);
        b.route("/obd/send_vin", DeviceApi::sendVin);
        b.route("/obd/entrance", r -> entrance(b, r));
        b.route("/obd/report_list", r -> reportList(b, r));
        b.route("/obd/report", DeviceApi::report);
    }

    // ---------------------------------------------------------------- violations

    /** carnum, cityname: the plate's violations in that city, with count, points and fines summed */
    private static Object queryViolation(BackendServer.Request r) {
        String plate = trim(r.param("carnum")).toUpperCase(Locale.ROOT);
        String city = trim(r.param("cityname"));
        if (plate.isEmpty()) {
            return LoginApi.fail(0, "车牌号不能为空");
        }
        if (city.isEmpty()) {
            return LoginApi.fail(0, "请选择查询城市");
        }
        List<Map<String, Object>> list = new ArrayList<>();
        int fine = 0;
        int score = 0;
        for (Violation v : VIOLATIONS) {
            if (v.plate.equals(plate) && sameCity(v.city, city)) {
                Map<String, Object> item = new LinkedHashMap<>();
                item.put("date", v.date);
                item.put("area", v.area);
                item.put("action", v.action);
                item.put("fine", String.valueOf(v.fine));
                item.put("score", String.valueOf(v.score));
                list.add(item);
                fine += v.fine;
                score += v.score;
            }
        }
        Map<String, Object> data = new LinkedHashMap<>();
        data.put("count", list.size());
        data.put("score", score);
        data.put("fine", fine);
        data.put("list", list);
        return LoginApi.ok(data);
    }

    /** "北京" and "北京市" name the same city */
    private static boolean sameCity(String a, String b) {
        return stripShi(a).equals(stripShi(b));
    }

    private static String stripShi(String city) {
        return city.endsWith("市") ? city.substring(0, city.length() - 1) : city;
    }

    // ---------------------------------------------------------------- OBD

    /** tester_id, vin: asks the OBD box for this car; a record is opened as "being read" */
    private static Object sendVin(BackendServer.Request r) {
        String vin = trim(r.param("vin")).toUpperCase(Locale.ROOT);
        String tester = trim(r.param("tester_id"));
        if (vin.isEmpty()) {
            return LoginApi.fail(0, "VIN码不能为空");
        }
        ObdRecord record = find(vin);
        if (record == null) {
            record = new ObdRecord(String.valueOf(NEXT_RECORD.getAndIncrement()), tester, vin, "", "", "", now(), "0");
            OBD_RECORDS.add(record);
        } else {
            record.record_status = "0";
        }
        return UploadApi.answer(1, "推送成功", null);
    }

    /** task_id, vin: the car's OBD record and the address of its report, or no address while there is none */
    private static Object entrance(BackendServer b, BackendServer.Request r) {
        String vin = trim(r.param("vin")).toUpperCase(Locale.ROOT);
        Map<String, Object> data = new LinkedHashMap<>();
        data.put("vin", vin);
        ObdRecord record = vin.isEmpty() ? null : find(vin);
        if (record == null) {
            data.put("record_status", "-1");
            data.put("record_val", "暂无OBD检测记录");
            data.put("obd_url", "");
            return LoginApi.ok(data);
        }
        data.put("record_id", record.record_id);
        data.put("car_name", (record.vehicle_series + " " + record.models).trim());
        data.put("serial_number", "OBD" + record.record_id);
        data.put("record_status", record.record_status);
        data.put("record_val", "2".equals(record.record_status) ? "检测成功" : "检测中");
        data.put("obd_url", "2".equals(record.record_status) ? b.baseUrl() + "api/obd/report?record_id=" + record.record_id : "");
        return LoginApi.ok(data);
    }

    /** tester_id, page (from 1), size, and the filters car_name, vin, create_time (a day) */
    private static Object reportList(BackendServer b, BackendServer.Request r) {
        String tester = trim(r.param("tester_id"));
        String carName = trim(r.param("car_name"));
        String vin = trim(r.param("vin")).toUpperCase(Locale.ROOT);
        String day = trim(r.param("create_time"));
        int page = Math.max(1, TaskApi.intParam(r, "page", 1));
        int size = Math.max(1, TaskApi.intParam(r, "size", 10));
        List<Map<String, Object>> matches = new ArrayList<>();
        for (ObdRecord o : OBD_RECORDS) {
            if (!o.tester_id.isEmpty() && !o.tester_id.equals(tester)) {
                continue;
            }
            if (!carName.isEmpty() && !(o.vehicle_series + o.models).contains(carName)) {
                continue;
            }
            if (!vin.isEmpty() && !o.vin.contains(vin)) {
                continue;
            }
            if (!day.isEmpty() && !o.create_time.startsWith(day)) {
                continue;
            }
            Map<String, Object> item = new LinkedHashMap<>();
            item.put("record_id", o.record_id);
            item.put("obd_url", b.baseUrl() + "api/obd/report?record_id=" + o.record_id);
            item.put("vin", o.vin);
            item.put("vehicle_series", o.vehicle_series);
            item.put("models", o.models);
            item.put("model_years", o.model_years);
            item.put("create_time", o.create_time);
            matches.add(item);
        }
        int from = Math.min((page - 1) * size, matches.size());
        int to = Math.min(from + size, matches.size());
        Map<String, Object> data = new LinkedHashMap<>();
        data.put("data", new ArrayList<>(matches.subList(from, to)));
        return LoginApi.ok(data);
    }

    /** record_id: the report page */
    private static Object report(BackendServer.Request r) {
        String id = trim(r.param("record_id"));
        for (ObdRecord o : OBD_RECORDS) {
            if (o.record_id.equals(id)) {
                return "<html><body><h3>OBD检测报告</h3><p>VIN：" + o.vin + "</p><p>车型：" + o.vehicle_series + " " + o.models
                        + "</p><p>检测时间：" + o.create_time + "</p></body></html>";
            }
        }
        return LoginApi.fail(0, "报告不存在");
    }

    private static ObdRecord find(String vin) {
        for (ObdRecord o : OBD_RECORDS) {
            if (o.vin.equals(vin)) {
                return o;
            }
        }
        return null;
    }

    // ---------------------------------------------------------------- helpers

    private static String now() {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.CHINA).format(new Date());
    }

    private static String trim(String s) {
        return s == null ? "" : s.trim();
    }
}
