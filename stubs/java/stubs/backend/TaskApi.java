/*
 * Stand-in for the backend's task endpoints (the real backend can't be had here): the B2B task lists
 * (order hall, at the store, on site, checked, drafts, tasks being checked), taking and starting a task,
 * cancelling and returning it, adding a task at a dealer, the dealer lists and the order-taking switch.
 * Every answer is computed from TaskStore and the request, in the app's {code, msg, res_data} wrapper.
 */
package stubs.backend;

import com.google.gson.JsonParser;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Base64;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.function.Predicate;
import java.util.zip.DeflaterOutputStream;

final class TaskApi {

    private TaskApi() {
    }

    static void register(BackendServer b) {
        b.route("/b2b/task/pending_list", TaskApi::pendingList);
        b.route("/b2b/task/checked_list", TaskApi::checkedList);
        b.route("/b2b/task/checking_list", TaskApi::checkingList);
        b.route("/b2b/task/start", TaskApi::start);
        b.route("/b2b/task/pending_cancel", TaskApi::pendingCancel);
        b.route("/b2b/task/checking_cancel", TaskApi::checkingCancel);
        b.route("/b2b/task/checking_return", TaskApi::checkingReturn);
        b.route("/task/delete", TaskApi::checkingReturn);
        b.route("/b2b/task/quote_finish", TaskApi::quoteFinish);
        b.route("/b2b/task/submit_data", TaskApi::submitData);
        b.route("/b2b/task/submit_data_no_video", TaskApi::noVideo);
        b.route("/task/bmw_submit_pre_inspection_time", TaskApi::preInspectionTime);
        b.route("/task/order_state", TaskApi::orderState);
        b.route("/task/dealer_list", TaskApi::dealersWithTasks);
        b.route("/b2b/newadd/dealer_list", TaskApi::newAddDealers);
        b.route("/b2b/newadd/add", TaskApi::newAdd);
        b.route("/b2b/newadd/add_b2b", TaskApi::supportDealerIsOwner);
    }

    // ---------------------------------------------------------------- lists

    /** order hall (source 23, or status 3 with source 200 for the C2B seller hall), at the store (14), on site (15) */
    private static Object pendingList(BackendServer.Request r) {
        int tester = intParam(r, "tester_id", 0);
        TaskStore.dispatch(tester);
        int source = intParam(r, "source_type", 0);
        int status = intParam(r, "status", TaskStore.WAITING);
        Predicate<TaskStore.Task> filter;
        if (source == TaskStore.HALL) {
            filter = TaskStore.inHall(orDefault(r.param("business_type"), "B2B"));
        } else if (status == 3) {
            filter = TaskStore.inHall("C2B");
        } else {
            filter = TaskStore.held(tester, source, status);
        }
        filter = filter.and(contains(r.param("vin"), t -> t.vin))
                .and(contains(r.param("address"), t -> t.dealer_address))
                .and(contains(r.param("license_car"), t -> t.license_car))
                .and(contains(r.param("parking_name"), t -> t.parking_name))
                .and(keywords(r.param("keywords")));
        return LoginApi.ok(page(r, TaskStore.select(filter), "size"));
    }

    /** finished tasks (status 4; source 200: all of them), and the drafts box's own tasks (source 24, status 2) */
    private static Object checkedList(BackendServer.Request r) {
        int tester = intParam(r, "tester_id", 0);
        int source = intParam(r, "source_type", 200);
        int status = intParam(r, "status", TaskStore.CHECKED);
        Predicate<TaskStore.Task> filter = t -> t.testerId == tester && t.status == status
                && (source == 200 || t.source_type == source);
        return LoginApi.ok(page(r, TaskStore.select(filter.and(keywords(r.param("keywords")))), "size"));
    }

    /** the tester's tasks being checked, as the server knows them (to find again those the phone lost) */
    private static Object checkingList(BackendServer.Request r) {
        int tester = intParam(r, "tester_id", 0);
        Map<String, Object> data = new LinkedHashMap<>();
        data.put("list", TaskStore.select(t -> t.testerId == tester && t.status == TaskStore.CHECKING));
        return LoginApi.ok(data);
    }

    // ---------------------------------------------------------------- a task's life

    /** takes a waiting task (from the hall or the tester's own) and starts checking it */
    private static Object start(BackendServer.Request r) {
        int tester = intParam(r, "tester_id", 0);
        TaskStore.Task t = TaskStore.find(intParam(r, "task_id", 0));
        if (tester <= 0) {
            return LoginApi.fail(0, "缺少检测师信息");
        }
        if (t == null) {
            return LoginApi.fail(0, "任务不存在");
        }
        synchronized (TaskStore.class) {
            if (t.testerId != 0 && t.testerId != tester) {
                return LoginApi.fail(0, "该任务已被其他检测师领取");
            }
            if (t.status != TaskStore.WAITING) {
                return LoginApi.fail(0, "任务状态已变更，请刷新列表");
            }
            if (t.testerId == 0) {
                TaskStore.assign(t, tester);
            }
            t.status = TaskStore.CHECKING;
            String fuel = r.param("check_fuel_type");
            t.check_fuel_type = "2".equals(fuel) ? "2" : "1";
            int isNew = intParam(r, "is_new", 0);
            if (isNew > 0) {
                t.is_new = isNew;
            }
            if (r.param("dealer_owned") != null) {
                t.dealer_owned = r.param("dealer_owned");
                t.last_transfer_date = r.param("last_transfer_date");
            }
            t.started_time = now();
            return LoginApi.ok(t);
        }
    }

    /** cancels a task before it is checked; the reason is required */
    private static Object pendingCancel(BackendServer.Request r) {
        TaskStore.Task t = TaskStore.find(intParam(r, "task_id", 0));
        if (t == null) {
            return LoginApi.fail(0, "任务不存在");
        }
        if (isEmpty(r.param("cancel_reason"))) {
            return LoginApi.fail(0, "请填写取消原因");
        }
        synchronized (TaskStore.class) {
            if (t.status == TaskStore.CHECKED || t.status == TaskStore.CANCELLED) {
                return LoginApi.fail(0, "任务已结束，无法取消");
            }
            t.status = TaskStore.CANCELLED;
            t.cancel_reason = r.param("cancel_reason");
            t.cancel_time = now();
            return LoginApi.ok(t);
        }
    }

    /** deletes (cancels) a task that the tester is checking */
    private static Object checkingCancel(BackendServer.Request r) {
        TaskStore.Task t = heldBy(r);
        if (t == null) {
            return LoginApi.fail(0, "任务不存在或不属于当前检测师");
        }
        synchronized (TaskStore.class) {
            t.status = TaskStore.CANCELLED;
            t.cancel_reason = orDefault(r.param("return_reason"), "删除");
            t.cancel_time = now();
            return LoginApi.ok(t);
        }
    }

    /** gives a task back: nobody holds it and it waits again */
    private static Object checkingReturn(BackendServer.Request r) {
        TaskStore.Task t = TaskStore.find(intParam(r, "task_id", 0));
        if (t == null) {
            return LoginApi.fail(0, "任务不存在");
        }
        synchronized (TaskStore.class) {
            t.testerId = 0;
            t.status = TaskStore.WAITING;
            return LoginApi.ok(t);
        }
    }

    /** a draft whose report was quoted into another task is finished */
    private static Object quoteFinish(BackendServer.Request r) {
        TaskStore.Task t = heldBy(r);
        if (t == null) {
            return LoginApi.fail(0, "任务不存在或不属于当前检测师");
        }
        synchronized (TaskStore.class) {
            TaskStore.finish(t);
            t.cancel_reason = r.param("return_reason");
            return LoginApi.ok(t);
        }
    }

    /** a task's submitted report: its car fields and the module data kept for it, each as the app reads it (packed) */
    private static Object submitData(BackendServer.Request r) {
        TaskStore.Task t = TaskStore.find(intParam(r, "task_id", 0));
        if (t == null || (r.param("car_id") != null && intParam(r, "car_id", 0) != t.car_id)) {
            return LoginApi.fail(0, "没有找到该任务的报告");
        }
        synchronized (TaskStore.class) {
            Map<String, Object> data = new LinkedHashMap<>();
            t.modules.forEach((module, upload) -> data.put(module, packed(upload)));
            data.put("car_id", t.car_id);
            data.put("task_id", t.task_id);
            data.put("license_car", t.license_car);
            data.put("vin", t.vin);
            data.put("is_new", t.is_new);
            data.put("check_fuel_type", Integer.parseInt(t.check_fuel_type));
            data.put("report_type", t.source_type == 25 ? 2 : 1);
            data.put("car_name", t.car_name);
            data.put("dealer_address", t.dealer_address);
            data.put("fellow_name", t.fellow_name);
            data.put("fellow_mobile", t.fellow_mobile);
            data.put("scm_label", t.label);
            return LoginApi.ok(data);
        }
    }

    /** A module upload's detectinfo, zlib-compressed and in Base64 (what the app's GzipHelper unpacks); else the value as kept. */
    private static String packed(String upload) {
        try {
            String info = JsonParser.parseString(upload).getAsJsonObject().get("detectinfo").getAsString();
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            try (DeflaterOutputStream zip = new DeflaterOutputStream(out)) {
                zip.write(info.getBytes(StandardCharsets.UTF_8));
            }
            return Base64.getEncoder().encodeToString(out.toByteArray());
        } catch (RuntimeException | IOException e) {
            // not a module's upload (e.g. the report's is_confirmed)
            return upload;
        }
    }

    private static Object noVideo(BackendServer.Request r) {
        TaskStore.Task t = TaskStore.find(intParam(r, "task_id", 0));
        if (t == null) {
            return LoginApi.fail(0, "任务不存在");
        }
        if (t.status != TaskStore.CHECKED) {
            return LoginApi.fail(0, "任务未完成");
        }
        synchronized (TaskStore.class) {
            t.video_audit_status = "无视频";
            return LoginApi.ok(t);
        }
    }

    private static Object preInspectionTime(BackendServer.Request r) {
        TaskStore.Task t = TaskStore.find(intParam(r, "task_id", 0));
        if (t == null) {
            return LoginApi.fail(0, "任务不存在");
        }
        if (isEmpty(r.param("pre_inspection_time"))) {
            return LoginApi.fail(0, "请选择预约时间");
        }
        synchronized (TaskStore.class) {
            t.bmw_pre_inspection_time = r.param("pre_inspection_time");
            return LoginApi.ok(t);
        }
    }

    /** switches order taking off (status 0) or on (any other status the app sends: 1 - its current state) */
    private static Object orderState(BackendServer.Request r) {
        int tester = intParam(r, "masterid", 0);
        if (tester <= 0) {
            return LoginApi.fail(0, "缺少检测师信息");
        }
        int state = intParam(r, "status", 0) == 0 ? 0 : 1;
        TaskStore.setOrderState(tester, state);
        Map<String, Object> data = new LinkedHashMap<>();
        data.put("order_state", TaskStore.orderState(tester));
        return LoginApi.ok(data);
    }

    // ---------------------------------------------------------------- dealers and adding a task

    /** dealers with waiting tasks, with the tasks counted by level */
    private static Object dealersWithTasks(BackendServer.Request r) {
        String name = r.param("dealer_name");
        List<Map<String, Object>> list = new ArrayList<>();
        for (TaskStore.Dealer d : TaskStore.dealers()) {
            if (!isEmpty(name) && !d.name.contains(name)) {
                continue;
            }
            List<TaskStore.Task> waiting = TaskStore.select(t -> t.dealerId == d.dealerid && t.status == TaskStore.WAITING);
            if (waiting.isEmpty()) {
                continue;
            }
            Map<String, Object> row = new LinkedHashMap<>();
            row.put("dealer_id", String.valueOf(d.dealerid));
            row.put("dealer_name", d.name);
            row.put("dealer_address", d.address);
            row.put("level_one_count", waiting.stream().filter(t -> t.level == 1).count());
            row.put("level_two_count", waiting.stream().filter(t -> t.level == 2).count());
            row.put("level_three_count", waiting.stream().filter(t -> t.level == 3).count());
            list.add(row);
        }
        Map<String, Object> data = new LinkedHashMap<>();
        data.put("list", page(list, intParam(r, "page", 1), intParam(r, "size", 10)));
        return LoginApi.ok(data);
    }

    /** type 1: all dealers; type 2: the tester's common dealers (those they added tasks at) */
    private static Object newAddDealers(BackendServer.Request r) {
        int tester = intParam(r, "masterid", 0);
        int type = intParam(r, "type", 1);
        String name = r.param("name");
        List<TaskStore.Dealer> list = new ArrayList<>();
        for (TaskStore.Dealer d : TaskStore.dealers()) {
            if (!isEmpty(name) && !d.name.contains(name)) {
                continue;
            }
            if (type == 2 && TaskStore.count(t -> t.testerId == tester && t.dealerId == d.dealerid && t.source_type != TaskStore.HALL) == 0) {
                continue;
            }
            list.add(d);
        }
        Map<String, Object> data = new LinkedHashMap<>();
        data.put("data", page(list, intParam(r, "page", 1), intParam(r, "limit", 20)));
        return LoginApi.ok(data);
    }

    /** adds a task for the tester at a dealer (the drafts box adds one without a dealer) */
    private static Object newAdd(BackendServer.Request r) {
        int tester = intParam(r, "tester_id", 0);
        int source = intParam(r, "source_type", 0);
        int isNew = intParam(r, "is_new", 0);
        if (tester <= 0) {
            return LoginApi.fail(0, "缺少检测师信息");
        }
        if (isNew != 1 && isNew != 2) {
            return LoginApi.fail(0, "请选择新车或二手车");
        }
        int dealerId = intParam(r, "dealer_id", 0);
        if (source != TaskStore.DRAFT && TaskStore.dealer(dealerId) == null) {
            return LoginApi.fail(0, "请选择经销商");
        }
        TaskStore.Task t = TaskStore.newTask(dealerId, source, isNew);
        synchronized (TaskStore.class) {
            TaskStore.assign(t, tester);
            t.business_type = orDefault(r.param("business_type"), "B2B");
            t.check_fuel_type = "2".equals(r.param("check_fuel_type")) ? "2" : "1";
            t.started_time = now();
            return LoginApi.ok(t);
        }
    }

    private static Object supportDealerIsOwner(BackendServer.Request r) {
        TaskStore.Dealer d = TaskStore.dealer(intParam(r, "dealer_id", 0));
        if (d == null) {
            return LoginApi.fail(0, "经销商不存在");
        }
        Map<String, Object> inner = new LinkedHashMap<>();
        inner.put("support_dealer_is_owner", d.supportDealerIsOwner);
        Map<String, Object> data = new LinkedHashMap<>();
        data.put("data", inner);
        return LoginApi.ok(data);
    }

    // ---------------------------------------------------------------- helpers

    private static TaskStore.Task heldBy(BackendServer.Request r) {
        TaskStore.Task t = TaskStore.find(intParam(r, "task_id", 0));
        int tester = intParam(r, "tester_id", 0);
        return t == null || t.testerId != tester ? null : t;
    }

    private static Map<String, Object> page(BackendServer.Request r, List<TaskStore.Task> tasks, String sizeName) {
        Map<String, Object> data = new LinkedHashMap<>();
        data.put("data", page(tasks, intParam(r, "page", 1), intParam(r, sizeName, 10)));
        data.put("total", tasks.size());
        return data;
    }

    private static <T> List<T> page(List<T> all, int page, int size) {
        int from = Math.max(0, (page - 1) * size);
        if (size <= 0 || from >= all.size()) {
            return new ArrayList<>();
        }
        return new ArrayList<>(all.subList(from, Math.min(all.size(), from + size)));
    }

    private static Predicate<TaskStore.Task> contains(String wanted, java.util.function.Function<TaskStore.Task, String> field) {
        if (isEmpty(wanted)) {
            return t -> true;
        }
        return t -> field.apply(t) != null && field.apply(t).toUpperCase(Locale.ROOT).contains(wanted.trim().toUpperCase(Locale.ROOT));
    }

    /** plate or VIN */
    private static Predicate<TaskStore.Task> keywords(String keywords) {
        return contains(keywords, t -> t.license_car).or(contains(keywords, t -> t.vin));
    }

    /** The request's whole-number parameter, or otherwise when it is missing or not a number. */
    static int intParam(BackendServer.Request r, String name, int otherwise) {
        try {
            return Integer.parseInt(r.param(name).trim());
        } catch (RuntimeException e) {
            return otherwise;
        }
    }

    private static boolean isEmpty(String s) {
        return s == null || s.trim().isEmpty();
    }

    private static String orDefault(String s, String otherwise) {
        return isEmpty(s) ? otherwise : s;
    }

    static String now() {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.CHINA).format(new Date());
    }
}
