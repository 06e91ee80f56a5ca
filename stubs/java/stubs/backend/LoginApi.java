/*
 * Stand-in for the backend's sign-in and home endpoints (the real backend can't be had here): sign-in
 * against the users held here (password, and the 58dun code for the 58dun sign-in), the session tokens
 * it hands out, the home menu by business line, the home counts and the statistics and VIN look-up
 * computed from TaskStore, notices, cities, the inspection configuration tables, and the log uploads.
 * Every answer is computed from this store and the request, in the app's {code, msg, res_data} wrapper
 * (code 1: success, 402: the session is not valid).
 */
package stubs.backend;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;

final class LoginApi {

    /** A tester who can sign in. */
    static final class User {
        final int id;
        final String login;
        final String password;
        /** the code the tester's 58dun authenticator shows (the 58dun sign-in asks for it) */
        final String dunCode;
        final String name;
        final String mobile;
        final String cityId;
        final int coach;
        /** business lines the tester works in (Master.BUSSINESS_TYPE_*: 1 B2C, 2 C2B, 3 B2B) */
        final int[] businessTypes;

        User(int id, String login, String password, String dunCode, String name, String mobile, String cityId,
             int coach, int... businessTypes) {
            this.id = id;
            this.login = login;
            this.password = password;
            this.dunCode = dunCode;
            this.name = name;
            this.mobile = mobile;
            this.cityId = cityId;
            this.coach = coach;
            this.businessTypes = businessTypes;
        }
    }

    static final class Notice {
        final int id;
        final int businessType;
        final String title;
        final String body;
        final String time;

        Notice(int id, int businessType, String title, String body, String time) {
            this.id = id;
            this.businessType = businessType;
            this.title = title;
            this.body = body;
            this.time = time;
        }
    }

    /** One uploaded log or database file, as the app reports it after the file itself is stored. */
    static final class LogUpload {
        final int userId;
        final String userName;
        final String fileName;
        final int fileType;

        LogUpload(int userId, String userName, String fileName, int fileType) {
            this.userId = userId;
            this.userName = userName;
            this.fileName = fileName;
            this.fileType = fileType;
        }
    }

    static final List<User> USERS = new ArrayList<>();
    static final List<Notice> NOTICES = new ArrayList<>();
    static final List<LogUpload> LOG_UPLOADS = new ArrayList<>();
    /** token -> user id */
    static final Map<String, Integer> SESSIONS = new ConcurrentHashMap<>();

    /** home menu entries (function id, name) and the business lines that have them */
    private static final Object[][] FUNCTIONS = {
            {5546, "订单大厅", new int[]{3}},
            {5542, "门店待检测", new int[]{3}},
            {5543, "现场待检测", new int[]{3}},
            {5536, "检测中", new int[]{1, 2, 3}},
            {5537, "已检测", new int[]{1, 2, 3}},
            {5544, "新增车辆", new int[]{3}},
            {5547, "草稿箱", new int[]{3}},
            {5549, "上汽待检测", new int[]{3}},
            {5550, "C2B卖家待检测", new int[]{3}},
            {5525, "我的任务", new int[]{1, 2}},
            {5539, "扫码查看", new int[]{1, 2}},
            {5540, "数据统计", new int[]{1, 2}},
            {5538, "违章查询", new int[]{1, 2}},
    };

    private static final String[][] CITIES = {
            // id, name, province id, full spelling
            {"201", "北京", "1", "beijing"}, {"202", "上海", "2", "shanghai"}, {"203", "广州", "3", "guangzhou"},
            {"204", "深圳", "3", "shenzhen"}, {"205", "杭州", "4", "hangzhou"}, {"206", "南京", "5", "nanjing"},
            {"207", "成都", "6", "chengdu"}, {"208", "武汉", "7", "wuhan"}, {"209", "西安", "8", "xian"},
            {"210", "重庆", "9", "chongqing"}, {"211", "天津", "10", "tianjin"}, {"212", "苏州", "5", "suzhou"},
    };
    private static final String[] HOT_CITIES = {"201", "202", "203", "204"};
    private static final int CITY_VERSION = 3;

    /**
     * The module table: key, name, areas (key:name). The server numbers the condition parts P01..P14 and
     * the app renames them CT..HSCJC and FWZZ (RemoteModuleLoader); FWZZ (服务准则) is a part of the
     * SHANGQI table only, as the app's condition check keeps it for SHANGQI alone. The outer parts' area
     * keys are the detect item ids that the app's report groups into its regions (UiReportAct). The
     * modules without areas go by the app's own keys, in the order of ChecklistB2BPresenter's list.
     */
    private static final String[][] MODULES = {
            {"P01", "车头", "S1:前保险杠", "A4:引擎盖", "A6:左大灯"},
            {"P02", "发动机舱", "M1:发动机", "L27:变速箱"},
            {"P03", "右前车身", "Q1:右前翼子板", "G7:右前门"},
            {"P04", "右前内饰", "yqzy:右前座椅", "yqmnb:右前门内板"},
            {"P05", "右后车身", "R1:右后门", "K8:右后翼子板"},
            {"P06", "右后内饰", "yhzy:右后座椅", "yhmnb:右后门内板"},
            {"P07", "车尾", "hbxg:后保险杠", "hwd:后尾灯"},
            {"P08", "后备箱", "T1:后备箱底板", "D4:备胎"},
            {"P09", "左后车身", "P1:左后门", "G5:左后翼子板"},
            {"P10", "左后内饰", "zhzy:左后座椅", "zhmnb:左后门内板"},
            {"P11", "左前车身", "N1:左前翼子板", "K6:左前门"},
            {"P12", "左前内饰", "zkt:中控台", "fxp:方向盘"},
            {"P13", "火烧车检查", "xhq:线束", "jyx:绝缘层"},
            {"P14", "服务准则", "jcgz:检测告知", "clfw:车辆复位"},
            {"maintenance_record", "维保记录"},
            {"video_manager", "视频管理"},
            {"ZJSX", "证件手续"},
            {"CXXX", "车型信息"},
            {"CSZT", "车身主图"},
            {"OBD", "OBD检测"},
            {"JDJC", "机电检查"},
            {"GKSPPS", "工况视频"},
            {"CKSM", "车况说明"},
    };
    /** defect key, name, sub-defects (key:name) */
    private static final String[][] DEFECTS = {
            {"HH", "划痕", "HH1:轻微划痕", "HH2:深度划痕"},
            {"AX", "凹陷", "AX1:轻微凹陷", "AX2:严重凹陷"},
            {"XF", "修复", "XF1:钣金修复", "XF2:喷漆修复"},
            {"PS", "破损", "PS1:裂纹", "PS2:缺失"},
            {"XS", "锈蚀", "XS1:表面锈蚀", "XS2:穿孔锈蚀"},
    };
    private static final int CONFIG_VERSION = 5;

    static {
        USERS.add(new User(1001, "zhangsan", "123456", "135790", "张三", "13800000001", "201", 0, 3, 1));
        USERS.add(new User(1002, "lisi", "654321", "246802", "李四", "13800000002", "202", 1, 3));
        NOTICES.add(new Notice(1, 3, "关于B2B检测报告上传时效的通知", "检测完成后请在2小时内上传报告。", "2026-12-01 09:30:00"));
        NOTICES.add(new Notice(2, 3, "宝马认证二手车检测标准更新", "宝马认证检测项已更新，请下载最新配置表。", "2026-12-08 14:00:00"));
        NOTICES.add(new Notice(3, 1, "B2C车源采集规范", "采集照片需覆盖车辆九宫格。", "2026-12-10 10:00:00"));
    }

    private LoginApi() {
    }

    static void register(BackendServer b) {
        b.route("/login/login", LoginApi::login);
        b.route("/home/index", LoginApi::homeCounts);
        b.route("/home/data_count", LoginApi::dataCount);
        b.route("/home/scan", LoginApi::scan);
        b.route("/home/upload_log", LoginApi::uploadLog);
        b.route("/notice/list", LoginApi::notices);
        b.route("/notice/view", LoginApi::noticePage);
        b.route("/city/list", LoginApi::weatherCities);
        b.route("/sys/city_list", LoginApi::cityTable);
        b.route("/config/check_config", LoginApi::checkConfig);
        b.route("/config/all_defects", LoginApi::allDefects);
    }

    // ---------------------------------------------------------------- wrapper

    static Map<String, Object> ok(Object data) {
        Map<String, Object> m = new LinkedHashMap<>();
        m.put("code", 1);
        m.put("msg", "成功");
        m.put("res_data", data);
        return m;
    }

    static Map<String, Object> fail(int code, String msg) {
        Map<String, Object> m = new LinkedHashMap<>();
        m.put("code", code);
        m.put("msg", msg);
        m.put("res_data", null);
        return m;
    }

    private static int intParam(BackendServer.Request r, String name, int def) {
        try {
            return Integer.parseInt(r.param(name).trim());
        } catch (RuntimeException e) {
            return def;
        }
    }

    private static String str(BackendServer.Request r, String name) {
        String v = r.param(name);
        return v == null ? "" : v.trim();
    }

    /** The signed-in user of the request's session token (PHPSESSID), or null. */
    static User session(BackendServer.Request r) {
        Integer id = SESSIONS.get(str(r, "PHPSESSID"));
        return id == null ? null : user(id);
    }

    static synchronized User user(int id) {
        for (User u : USERS) {
            if (u.id == id) {
                return u;
            }
        }
        return null;
    }

    private static Map<String, Object> notSignedIn() {
        return fail(402, "登录已失效，请重新登录");
    }

    // ---------------------------------------------------------------- sign-in

    /** username, password, login_type ("ux", or "58dun" with otp), business_type (optional) */
    private static Object login(BackendServer.Request r) {
        String name = str(r, "username");
        String password = str(r, "password");
        if (name.isEmpty() || password.isEmpty()) {
            return fail(0, "用户名密码不可为空");
        }
        User user = null;
        synchronized (LoginApi.class) {
            for (User u : USERS) {
                if (u.login.equals(name)) {
                    user = u;
                }
            }
        }
        if (user == null || !user.password.equals(password)) {
            return fail(0, "用户名或密码错误");
        }
        if ("58dun".equals(str(r, "login_type")) && !user.dunCode.equals(str(r, "otp"))) {
            return fail(0, "58盾码错误");
        }
        int businessType = intParam(r, "business_type", user.businessTypes[0]);
        if (!has(user.businessTypes, businessType)) {
            return fail(0, "您没有该业务线的权限");
        }
        String token = UUID.randomUUID().toString().replace("-", "");
        SESSIONS.put(token, user.id);
        TaskStore.dispatch(user.id);

        Map<String, Object> data = new LinkedHashMap<>();
        data.put("masterid", user.id);
        data.put("user_name", user.name);
        data.put("mastername", user.login);
        data.put("email", user.login + "@checkauto.local");
        data.put("mobile", user.mobile);
        data.put("user_pic", "");
        data.put("cityid", user.cityId);
        data.put("group_id", String.valueOf(100 + businessType));
        data.put("class_id", "1");
        data.put("coach", user.coach);
        data.put("business_type", businessType);
        int config = 0;
        for (int t : user.businessTypes) {
            config |= 1 << t;
        }
        data.put("business_type_config", config);
        data.put("chake_app_token", token);
        // the OBD device bound to the tester (home/bind_obd), which the app keeps as bound
        String tester = String.valueOf(user.id);
        data.put("serial_number", CoreApi.OBD_BINDINGS.entrySet().stream().filter(e -> e.getValue().equals(tester))
                .map(Map.Entry::getKey).findFirst().orElse(""));
        data.put("order_status", TaskStore.orderState(user.id));
        List<Map<String, Object>> functions = new ArrayList<>();
        for (Object[] f : FUNCTIONS) {
            if (has((int[]) f[2], businessType)) {
                Map<String, Object> fn = new LinkedHashMap<>();
                fn.put("function_id", f[0]);
                fn.put("name", f[1]);
                fn.put("actionid", f[0]);
                fn.put("count", 0);
                functions.add(fn);
            }
        }
        data.put("functions", functions);
        List<Map<String, Object>> modules = new ArrayList<>();
        for (String[] m : MODULES) {
            Map<String, Object> mod = new LinkedHashMap<>();
            mod.put("module_id", m[0]);
            mod.put("name", m[1]);
            mod.put("alias_name", m[0]);
            modules.add(mod);
        }
        data.put("modules", modules);
        return ok(data);
    }

    private static boolean has(int[] values, int value) {
        for (int v : values) {
            if (v == value) {
                return true;
            }
        }
        return false;
    }

    // ---------------------------------------------------------------- home

    /** The badges of the home menu, counted from the tester's tasks and the order halls. */
    private static Object homeCounts(BackendServer.Request r) {
        User user = session(r);
        if (user == null) {
            return notSignedIn();
        }
        int tester = user.id;
        TaskStore.dispatch(tester);
        Map<String, Object> b2b = new LinkedHashMap<>();
        int store = TaskStore.count(TaskStore.held(tester, TaskStore.STORE, TaskStore.WAITING));
        int site = TaskStore.count(TaskStore.held(tester, TaskStore.SITE, TaskStore.WAITING));
        b2b.put("shop_un_checking", store);
        b2b.put("scene_un_checking", site);
        b2b.put("checking", TaskStore.count(t -> t.testerId == tester && t.status == TaskStore.CHECKING));
        b2b.put("draft_checking", TaskStore.count(t -> t.testerId == tester && t.source_type == TaskStore.DRAFT
                && t.status != TaskStore.CHECKED && t.status != TaskStore.CANCELLED));
        b2b.put("hall_un_checking", TaskStore.count(TaskStore.inHall("B2B")));
        b2b.put("shangqi_un_checking", TaskStore.count(TaskStore.inHall("SHANGQI")));
        b2b.put("c2b_un_checking", TaskStore.count(TaskStore.inHall("C2B")));

        Map<String, Object> data = new LinkedHashMap<>();
        data.put("task", store + site);
        data.put("b2b_task", b2b);
        Notice latest = latestNotice(intParam(r, "source_type", 3));
        if (latest != null) {
            data.put("news_id", latest.id);
            data.put("news_title", latest.title);
            data.put("news_url", baseUrl(r) + "notice/view?id=" + latest.id);
            data.put("create_time", latest.time);
        }
        return ok(data);
    }

    private static synchronized Notice latestNotice(int businessType) {
        Notice latest = null;
        for (Notice n : NOTICES) {
            if (n.businessType == businessType && (latest == null || n.time.compareTo(latest.time) > 0)) {
                latest = n;
            }
        }
        return latest;
    }

    private static String baseUrl(BackendServer.Request r) {
        return "http://" + r.headers.getOrDefault("host", "127.0.0.1") + "/";
    }

    /**
     * The tester's figures for a period: type 1 today, 2 this week, 3 this month, 4 this quarter,
     * 5 this year, 6 the days of time_interval ("yyyy-MM-dd,yyyy-MM-dd"). A task counts in the period
     * of its last stop time, or of its detection time, or (neither known) of today.
     */
    private static Object dataCount(BackendServer.Request r) throws ParseException {
        User user = session(r);
        if (user == null) {
            return notSignedIn();
        }
        SimpleDateFormat day = new SimpleDateFormat("yyyy-MM-dd", Locale.CHINA);
        Calendar start = Calendar.getInstance();
        start.set(Calendar.HOUR_OF_DAY, 0);
        start.set(Calendar.MINUTE, 0);
        start.set(Calendar.SECOND, 0);
        start.set(Calendar.MILLISECOND, 0);
        Calendar end = (Calendar) start.clone();
        end.add(Calendar.DAY_OF_MONTH, 1);
        int type = intParam(r, "type", 1);
        switch (type) {
            case 1:
                break;
            case 2:
                start.set(Calendar.DAY_OF_WEEK, start.getFirstDayOfWeek());
                break;
            case 3:
                start.set(Calendar.DAY_OF_MONTH, 1);
                break;
            case 4:
                start.set(Calendar.DAY_OF_MONTH, 1);
                start.set(Calendar.MONTH, start.get(Calendar.MONTH) / 3 * 3);
                break;
            case 5:
                start.set(Calendar.DAY_OF_YEAR, 1);
                break;
            case 6:
                String[] days = str(r, "time_interval").split(",");
                if (days.length != 2) {
                    return fail(0, "请选择起止时间");
                }
                start.setTime(day.parse(days[0].trim()));
                end.setTime(day.parse(days[1].trim()));
                end.add(Calendar.DAY_OF_MONTH, 1);
                if (!start.before(end)) {
                    return fail(0, "起始时间不能晚于终止时间");
                }
                break;
            default:
                return fail(0, "统计类型错误");
        }
        long from = start.getTimeInMillis();
        long to = end.getTimeInMillis();
        int tester = user.id;
        List<TaskStore.Task> tasks = TaskStore.select(t -> t.testerId == tester && in(when(t), from, to));
        int allot = tasks.size();
        int checking = 0;
        int finished = 0;
        int video = 0;
        int fusing = 0;
        for (TaskStore.Task t : tasks) {
            if (t.status == TaskStore.CHECKING) {
                checking++;
            } else if (t.status == TaskStore.CHECKED) {
                finished++;
            } else if (t.status == TaskStore.CANCELLED) {
                fusing++;
            }
            if (t.video_audit_status != null && !t.video_audit_status.isEmpty()) {
                video++;
            }
        }
        Map<String, Object> data = new LinkedHashMap<>();
        data.put("is_allot", allot);
        data.put("is_checking", checking);
        data.put("is_finish", finished);
        data.put("is_fusing", fusing);
        data.put("video_audit", video);
        data.put("percent_of_pass", allot == 0 ? "0%" : Math.round(finished * 100.0 / allot) + "%");
        return ok(data);
    }

    private static long when(TaskStore.Task t) {
        SimpleDateFormat f = new SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.CHINA);
        for (String s : new String[]{t.started_time, t.detection_time}) {
            if (s != null && s.length() >= 16) {
                try {
                    return f.parse(s.substring(0, 16)).getTime();
                } catch (ParseException ignored) {
                    // not a time: try the next one
                }
            }
        }
        return System.currentTimeMillis();
    }

    private static boolean in(long time, long from, long to) {
        return time >= from && time < to;
    }

    /** The tasks whose VIN ends with the 6, 16 or 17 characters sent. */
    private static Object scan(BackendServer.Request r) {
        User user = session(r);
        if (user == null) {
            return notSignedIn();
        }
        String vin = str(r, "vin").toUpperCase(Locale.ROOT);
        if (vin.length() != 6 && vin.length() != 16 && vin.length() != 17) {
            return fail(0, "vin只能填写6位、16位或者17位");
        }
        List<Map<String, Object>> list = new ArrayList<>();
        for (TaskStore.Task t : TaskStore.select(t -> t.vin != null && t.vin.toUpperCase(Locale.ROOT).endsWith(vin))) {
            Map<String, Object> row = new LinkedHashMap<>();
            row.put("task_id", t.task_id);
            row.put("car_id", String.valueOf(t.car_id));
            row.put("report_id", t.reportid);
            row.put("car_name", t.car_name);
            row.put("dealer_name", t.dealer_name);
            row.put("source_type", String.valueOf(t.source_type));
            row.put("business_type", t.business_type);
            row.put("car_status", statusText(t));
            row.put("putaway_status", t.status == TaskStore.CHECKED ? "已上架" : "未上架");
            User tester = user(t.testerId);
            row.put("tester_name", tester == null ? "" : tester.name);
            row.put("current_tester_name", tester == null ? "" : tester.name);
            row.put("task_create_time", t.testerId == 0 || t.assigned_time == null ? "" : t.assigned_time);
            row.put("task_start_time", t.started_time == null ? "" : t.started_time);
            row.put("task_stop_time", t.last_stop_time == null ? "" : t.last_stop_time);
            row.put("cancel_reason", t.cancel_reason == null ? "" : t.cancel_reason);
            row.put("cancel_time", t.cancel_time == null ? "" : t.cancel_time);
            list.add(row);
        }
        Map<String, Object> data = new LinkedHashMap<>();
        data.put("list_data", list);
        return ok(data);
    }

    private static String statusText(TaskStore.Task t) {
        switch (t.status) {
            case TaskStore.WAITING:
                return t.testerId == 0 ? "未领取" : "待检测";
            case TaskStore.CHECKING:
                return "检测中";
            case TaskStore.CHECKED:
                return "已完成";
            case TaskStore.CANCELLED:
                return "已取消";
            default:
                return "";
        }
    }

    // ---------------------------------------------------------------- logs

    /** The app reports each log file it has stored: user_id, user_name, file_name, file_type. */
    private static Object uploadLog(BackendServer.Request r) {
        User user = session(r);
        int userId = intParam(r, "user_id", user == null ? 0 : user.id);
        if (user == null && user(userId) == null) {
            return notSignedIn();
        }
        String file = str(r, "file_name");
        if (file.isEmpty()) {
            return fail(0, "文件名不能为空");
        }
        synchronized (LOG_UPLOADS) {
            LOG_UPLOADS.add(new LogUpload(userId, str(r, "user_name"), file, intParam(r, "file_type", 0)));
        }
        return ok(null);
    }

    // ---------------------------------------------------------------- notices

    /** page (from 1), size, business_type: the newest first. */
    private static Object notices(BackendServer.Request r) {
        if (session(r) == null) {
            return notSignedIn();
        }
        int businessType = intParam(r, "business_type", 3);
        int page = Math.max(1, intParam(r, "page", 1));
        int size = Math.max(1, intParam(r, "size", 10));
        List<Notice> mine = new ArrayList<>();
        synchronized (LoginApi.class) {
            for (Notice n : NOTICES) {
                if (n.businessType == businessType) {
                    mine.add(n);
                }
            }
        }
        mine.sort((a, b) -> b.time.compareTo(a.time));
        List<Map<String, Object>> list = new ArrayList<>();
        for (int i = (page - 1) * size; i < Math.min(mine.size(), page * size); i++) {
            Notice n = mine.get(i);
            Map<String, Object> row = new LinkedHashMap<>();
            row.put("news_id", n.id);
            row.put("news_title", n.title);
            row.put("news_url", baseUrl(r) + "notice/view?id=" + n.id);
            row.put("create_time", n.time);
            list.add(row);
        }
        Map<String, Object> data = new LinkedHashMap<>();
        data.put("list", list);
        return ok(data);
    }

    private static Object noticePage(BackendServer.Request r) {
        int id = intParam(r, "id", 0);
        synchronized (LoginApi.class) {
            for (Notice n : NOTICES) {
                if (n.id == id) {
                    return "<html><body><h3>" + n.title + "</h3><p>" + n.time + "</p><p>" + n.body + "</p></body></html>";
                }
            }
        }
        return "<html><body>通告不存在</body></html>";
    }

    // ---------------------------------------------------------------- cities

    /** The cities of the weather city picker. */
    private static Object weatherCities(BackendServer.Request r) {
        List<Map<String, Object>> list = new ArrayList<>();
        for (String[] c : CITIES) {
            Map<String, Object> row = new LinkedHashMap<>();
            row.put("cityid", c[0]);
            row.put("cityname", c[1]);
            row.put("ename", c[3]);
            list.add(row);
        }
        return ok(list);
    }

    /** The city table: everything when the app's version is older than the table's, else nothing. */
    private static Object cityTable(BackendServer.Request r) {
        boolean changed = intParam(r, "version", 0) < CITY_VERSION;
        List<Map<String, Object>> cities = new ArrayList<>();
        List<Map<String, Object>> hot = new ArrayList<>();
        if (changed) {
            for (String[] c : CITIES) {
                Map<String, Object> row = new LinkedHashMap<>();
                row.put("city_Id", c[0]);
                row.put("city_Name", c[1]);
                row.put("pvc_Id", c[2]);
                row.put("allspell", c[3]);
                cities.add(row);
                for (String h : HOT_CITIES) {
                    if (h.equals(c[0])) {
                        hot.add(row);
                    }
                }
            }
        }
        Map<String, Object> data = new LinkedHashMap<>();
        data.put("has_changed", changed ? 1 : 0);
        data.put("version", String.valueOf(CITY_VERSION));
        data.put("cities", cities);
        data.put("hot_cities", hot);
        return ok(data);
    }

    // ---------------------------------------------------------------- configuration tables

    /** The name of a module (by the server's key) or of an area (by its key) in the module table; else the key. */
    static String name(String key) {
        for (String[] m : MODULES) {
            if (m[0].equals(key)) {
                return m[1];
            }
            for (int i = 2; i < m.length; i++) {
                if (m[i].startsWith(key + ":")) {
                    return m[i].substring(key.length() + 1);
                }
            }
        }
        return key;
    }

    /**
     * The module table of a business line ("B2B" or "SHANGQI"): each module's areas and the defects
     * each area can have. Fuel and electric cars (check_fuel_type 1, 2) have the same parts, since the
     * app's condition check reads each part's key by its place (M.ModuleAlias.MODULE_KEYS_B2B).
     */
    private static Object checkConfig(BackendServer.Request r) {
        boolean shangqi = "SHANGQI".equals(str(r, "business_type"));
        StringBuilder keys = new StringBuilder();
        for (String[] d : DEFECTS) {
            keys.append(keys.length() == 0 ? "" : ",").append(d[0]);
        }
        List<Map<String, Object>> modules = new ArrayList<>();
        for (String[] m : MODULES) {
            if ("P14".equals(m[0]) && !shangqi) {
                continue;
            }
            List<Map<String, Object>> areas = new ArrayList<>();
            for (int i = 2; i < m.length; i++) {
                String[] area = m[i].split(":");
                Map<String, Object> a = new LinkedHashMap<>();
                a.put("area_key", area[0]);
                a.put("area_name", area[1]);
                a.put("area_type", 1);
                a.put("area_defects", keys.toString());
                a.put("area_defects_normal", keys.toString());
                a.put("area_defects_gsm", "");
                areas.add(a);
            }
            Map<String, Object> mod = new LinkedHashMap<>();
            mod.put("module_key", m[0]);
            mod.put("module_name", m[1]);
            mod.put("area_list", areas);
            modules.add(mod);
        }
        return ok(table(intParam(r, "version", 0), modules));
    }

    /** Every defect with its sub-defects. */
    private static Object allDefects(BackendServer.Request r) {
        List<Map<String, Object>> defects = new ArrayList<>();
        for (String[] d : DEFECTS) {
            List<Map<String, Object>> subs = new ArrayList<>();
            for (int i = 2; i < d.length; i++) {
                String[] sub = d[i].split(":");
                Map<String, Object> s = new LinkedHashMap<>();
                s.put("sub_defect_key", sub[0]);
                s.put("sub_defect_name", sub[1]);
                s.put("sub_defect_type", i - 1);
                subs.add(s);
            }
            Map<String, Object> defect = new LinkedHashMap<>();
            defect.put("defect_key", d[0]);
            defect.put("defect_name", d[1]);
            defect.put("defect_type", 1);
            defect.put("sub_defect_list", subs);
            defects.add(defect);
        }
        return ok(table(intParam(r, "version", 0), defects));
    }

    private static Map<String, Object> table(int appVersion, List<Map<String, Object>> data) {
        Map<String, Object> table = new LinkedHashMap<>();
        table.put("has_changed", appVersion < CONFIG_VERSION ? 1 : 0);
        table.put("version", CONFIG_VERSION);
        table.put("data", data);
        return table;
    }
}
