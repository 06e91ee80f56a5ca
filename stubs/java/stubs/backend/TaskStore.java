/*
 * Stand-in for the backend's task data (the real backend can't be had here): the B2B inspection tasks
 * and dealers that the backend stand-in keeps in memory. TaskApi answers the task lists from it, and the
 * home counts are counted from the same tasks, so that the badges and the lists agree.
 */
package stubs.backend;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.function.Predicate;

public final class TaskStore {

    /** status: 1 waiting (the order hall when nobody holds it), 2 checking, 4 checked, 5 cancelled */
    public static final int WAITING = 1;
    public static final int CHECKING = 2;
    public static final int CHECKED = 4;
    public static final int CANCELLED = 5;

    /** source_type: 14 at the store, 15 on site, 16 added by the tester, 23 order hall, 24 drafts, 25 small report */
    public static final int STORE = 14;
    public static final int SITE = 15;
    public static final int HALL = 23;
    public static final int DRAFT = 24;

    /** One task; the field names are those of the app's CheckCarInfoC2B, which reads it as JSON. */
    public static final class Task {
        public int task_id;
        public int tfid;
        public int car_id;
        public int reportid;
        public int source_type;
        public int status;
        public int customer_type;
        public int is_new;
        public String check_fuel_type = "1";
        public String business_type = "B2B";
        public String car_name;
        public String license_car;
        public String vin;
        public String dealer_name;
        public String dealer_address;
        public String parking_name;
        public String parking_no;
        public String detection_time;
        /** when its check finished (the app's 完成时间) */
        public String last_stop_time;
        @SerializedName("scm_label")
        public String label;
        @SerializedName("scm_remark")
        public String remark;
        public String personal;
        public String fellow_name;
        public String fellow_mobile;
        public String bmw_pre_inspection_time;
        public String dealer_owned;
        public String last_transfer_date;
        public String cancel_reason;
        public String video_audit_status;
        /** the dealer's signature of a BMW or Benz report: "1" to be signed (once confirmed), "2" signed */
        public String signature_status;
        /** the phone that uploaded its last module (the drafts box fetches a draft worked on elsewhere anew) */
        public String device;
        /** the address of its first 车身主图 picture, which the task lists show */
        public String master_pic;
        public int support_cancel = 1;
        public int support_dealer_is_owner;
        public int level = 1;
        /** who holds it (0: nobody, the order hall) */
        public transient int testerId;
        public transient int dealerId;
        /** when it was given to its tester and when its check started (null: not yet) */
        public transient String assigned_time;
        public transient String started_time;
        /** when it was cancelled (the VIN look-up's 取消时间) */
        public transient String cancel_time;
        /** module data of the report (module key -> stored value), for the report answers */
        public transient Map<String, String> modules = new LinkedHashMap<>();
    }

    public static final class Dealer {
        public int dealerid;
        public String name;
        public String city_id;
        public String address;
        public int is_package_car;
        public String ck_dealer_type;
        public transient int supportDealerIsOwner;

        Dealer(int id, String name, String cityId, String address, int packageCar, int supportOwner) {
            this.dealerid = id;
            this.name = name;
            this.city_id = cityId;
            this.address = address;
            this.is_package_car = packageCar;
            this.supportDealerIsOwner = supportOwner;
        }
    }

    private static final List<Task> TASKS = new ArrayList<>();
    private static final List<Dealer> DEALERS = new ArrayList<>();
    /** testers that have been given their own tasks (each gets some store and site tasks the first time) */
    private static final List<Integer> DISPATCHED = new ArrayList<>();
    private static final Map<Integer, Integer> ORDER_STATE = new LinkedHashMap<>();
    private static int nextId = 1000;

    static {
        DEALERS.add(new Dealer(101, "北京望京汽车销售服务有限公司", "1", "北京市朝阳区望京街10号", 0, 0));
        DEALERS.add(new Dealer(102, "上海浦东二手车交易中心", "2", "上海市浦东新区张杨路88号", 1, 0));
        DEALERS.add(new Dealer(103, "广州天河宝马4S店", "3", "广州市天河区黄埔大道西100号", 0, 1));
        DEALERS.add(new Dealer(104, "深圳南山奔驰授权经销商", "4", "深圳市南山区深南大道9000号", 0, 0));
        // the order hall: tasks that nobody holds yet
        hallTask("B2B", 101, "大众 朗逸 2019款 1.5L 自动舒适版", "京A12345", "LSVAM4187C2184321", 2);
        hallTask("B2B", 102, "丰田 卡罗拉 2020款 1.2T 先锋版", "沪B67890", "LFMAPE2C7L0123456", 2);
        hallTask("B2B", 104, "奔驰 C级 2021款 C260L", "", "LE4ZG8DB1ML654321", 0);
        Task shangqi = hallTask("SHANGQI", 101, "大众 帕萨特 2018款 330TSI", "京C24680", "LSVCC6F28J2098765", 2);
        shangqi.parking_name = "安亭停车场";
        shangqi.parking_no = "A-12";
        shangqi.detection_time = "2026-12-15 10:00";
        hallTask("C2B", 102, "本田 雅阁 2017款 2.0L", "沪D13579", "LHGCR2650H8012345", 2);
    }

    private TaskStore() {
    }

    private static Task hallTask(String businessType, int dealerId, String carName, String plate, String vin, int isNew) {
        Task t = newTask(dealerId, HALL, isNew);
        t.business_type = businessType;
        t.car_name = carName;
        t.license_car = plate;
        t.vin = vin;
        t.status = WAITING;
        return t;
    }

    /** A new task at a dealer (0: none), not yet held by anybody. */
    public static synchronized Task newTask(int dealerId, int sourceType, int isNew) {
        Task t = new Task();
        t.task_id = ++nextId;
        t.tfid = t.task_id + 50000;
        t.car_id = t.task_id + 80000;
        t.reportid = t.task_id + 90000;
        t.source_type = sourceType;
        t.is_new = isNew;
        t.status = WAITING;
        Dealer d = dealer(dealerId);
        if (d != null) {
            t.dealerId = d.dealerid;
            t.dealer_name = d.name;
            t.dealer_address = d.address;
            t.support_dealer_is_owner = d.supportDealerIsOwner;
        }
        TASKS.add(t);
        return t;
    }

    /**
     * The first time a tester shows up, the dispatch gives them two store tasks and one site task; a tester
     * who is a user held here (one who signs in) also gets a BMW pre-check and a Benz task at the store.
     */
    public static synchronized void dispatch(int testerId) {
        if (testerId <= 0 || DISPATCHED.contains(testerId)) {
            return;
        }
        DISPATCHED.add(testerId);
        Task a = newTask(101, STORE, 2);
        a.car_name = "日产 轩逸 2019款 1.6XL CVT";
        a.license_car = "京N" + (10000 + a.task_id);
        a.vin = "LGBH52E05KY" + (100000 + a.task_id);
        assign(a, testerId);
        Task b = newTask(102, STORE, 1);
        b.car_name = "别克 英朗 2022款 1.5L";
        b.vin = "LSGKB54H1NV" + (100000 + b.task_id);
        assign(b, testerId);
        Task c = newTask(104, SITE, 2);
        c.car_name = "奥迪 A4L 2018款 40TFSI";
        c.license_car = "粤B" + (20000 + c.task_id);
        c.vin = "LFV3A28K8J3" + (100000 + c.task_id);
        assign(c, testerId);
        if (LoginApi.user(testerId) == null) {
            // testers made up by a test (not users held here) keep the three tasks their lists count
            return;
        }
        // a BMW pre-check and a Benz check at the store: the app reads customer_type (VehicleType) to
        // add the BMW or Benz modules to the checklist
        Task bmw = newTask(103, STORE, 2);
        bmw.car_name = "宝马 5系 2020款 530Li 领先型";
        bmw.license_car = "粤A" + (30000 + bmw.task_id);
        bmw.vin = "LBV5S3102LS" + (100000 + bmw.task_id);
        bmw.customer_type = 47;
        assign(bmw, testerId);
        Task benz = newTask(104, STORE, 2);
        benz.car_name = "奔驰 E级 2019款 E300L 时尚型";
        benz.license_car = "粤B" + (30000 + benz.task_id);
        benz.vin = "LE4ZG4JB1KL" + (100000 + benz.task_id);
        benz.customer_type = 42;
        assign(benz, testerId);
    }

    /** gives the task to a tester, from now */
    static void assign(Task t, int testerId) {
        t.testerId = testerId;
        t.assigned_time = TaskApi.now();
    }

    /** its check is finished, now */
    static void finish(Task t) {
        t.status = CHECKED;
        t.last_stop_time = TaskApi.now();
    }

    public static synchronized Task find(int taskId) {
        for (Task t : TASKS) {
            if (t.task_id == taskId) {
                return t;
            }
        }
        return null;
    }

    public static synchronized List<Task> select(Predicate<Task> filter) {
        List<Task> out = new ArrayList<>();
        for (Task t : TASKS) {
            if (filter.test(t)) {
                out.add(t);
            }
        }
        return out;
    }

    public static synchronized int count(Predicate<Task> filter) {
        return select(filter).size();
    }

    /** Tasks of the order hall (nobody holds them) of one business line: "B2B", "SHANGQI" or "C2B". */
    public static Predicate<Task> inHall(String businessType) {
        return t -> t.testerId == 0 && t.status == WAITING && t.source_type == HALL && businessType.equals(t.business_type);
    }

    /** A tester's tasks of one source type in one status. */
    public static Predicate<Task> held(int testerId, int sourceType, int status) {
        return t -> t.testerId == testerId && t.source_type == sourceType && t.status == status;
    }

    public static synchronized Dealer dealer(int dealerId) {
        for (Dealer d : DEALERS) {
            if (d.dealerid == dealerId) {
                return d;
            }
        }
        return null;
    }

    public static synchronized List<Dealer> dealers() {
        return new ArrayList<>(DEALERS);
    }

    public static synchronized int orderState(int testerId) {
        Integer s = ORDER_STATE.get(testerId);
        return s == null ? 0 : s;
    }

    public static synchronized void setOrderState(int testerId, int state) {
        ORDER_STATE.put(testerId, state);
    }
}
