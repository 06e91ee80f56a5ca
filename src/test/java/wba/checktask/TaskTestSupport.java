package wba.checktask;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.Gson;

import org.json.JSONObject;
import org.robolectric.RuntimeEnvironment;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.function.BooleanSupplier;

import okhttp3.FormBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import stubs.backend.BackendServer;
import stubs.backend.TaskStore;
import wba.youxinpai.checkauto.honor.WuBaContext;
import wba.youxinpai.checkauto.honor.base.common.Config;
import wba.youxinpai.checkauto.honor.base.common.Master;
import wba.youxinpai.checkauto.honor.base.db.dbbase.BaseHelper;
import wba.youxinpai.checkauto.honor.base.db.dbbase.PublicMethodUtils;
import wba.youxinpai.checkauto.honor.base.db.helper.CarInformationHelper;
import wba.youxinpai.checkauto.honor.base.db.resp.CarInformationBean;
import wba.youxinpai.checkauto.honor.base.resp.ModelInfoB2BBean;
import wba.youxinpai.checkauto.honor.data.remote.retrofit.HttpRetrofitClient;
import wba.youxinpai.checkauto.honor.mock.ApiRxWrapper;

/**
 * What the tests share: the backend stand-in, the phone's database, a signed-in tester, a task and its car
 * on the phone, waiting for answers, the texts of a screen.
 */
public final class TaskTestSupport {
    private static final AtomicInteger NEXT_TESTER = new AtomicInteger(700);

    private TaskTestSupport() {
    }

    /** The backend stand-in on a free port, with the app's base URL pointed at it. */
    public static BackendServer startBackend() throws IOException {
        BackendServer backend = BackendServer.start(0);
        WuBaContext.setBaseUrl(backend.baseUrl());
        return backend;
    }

    /** The phone's database as the app installs it, and the backend stand-in with the base URL pointed at it. */
    public static BackendServer start() throws IOException, InterruptedException {
        database();
        BackendServer backend = startBackend();
        // the Retrofit client keeps the base URL it was made with (a test before this one had another port)
        ApiRxWrapper.getInstances().setAbstractDataClient(new HttpRetrofitClient());
        return backend;
    }

    /** The phone's database file as the app's start copies it in place (the helpers open it on first use). */
    public static void copyDatabase() throws InterruptedException {
        CountDownLatch copied = new CountDownLatch(1);
        PublicMethodUtils.getInstance().copyDBFile(copied::countDown);
        assertTrue("database not copied", copied.await(10, TimeUnit.SECONDS));
    }

    /** The phone's database as the app installs it, opened. */
    public static void database() throws InterruptedException {
        copyDatabase();
        BaseHelper.getInstance().getNewComDBOperateTool(Config.DBPath + Config.DB_NAME);
    }

    /** A tester signed in on the backend stand-in (zhangsan), as the login screen leaves one; returns the id. */
    public static int signIn(BackendServer backend) throws Exception {
        Request request = new Request.Builder().url(backend.baseUrl() + "api/login/login")
                .post(new FormBody.Builder().add("username", "zhangsan").add("password", "123456").build()).build();
        try (Response response = new OkHttpClient().newCall(request).execute()) {
            JSONObject data = new JSONObject(response.body().string()).getJSONObject("res_data");
            Context context = RuntimeEnvironment.getApplication();
            Master.setUserId(context, data.getInt("masterid"));
            Master.setName(context, data.getString("user_name"));
            Master.setBussinessType(context, Master.BUSSINESS_TYPE_B2B);
            Master.setToken(context, data.getString("chake_app_token"));
            return data.getInt("masterid");
        }
    }

    /** A task being checked by the tester, of the given customer type (45: BMW, 57: BMW appointment, 42: Benz). */
    public static TaskStore.Task task(int tester, int customerType, String carName) {
        TaskStore.Task task = TaskStore.newTask(103, TaskStore.STORE, 2);
        task.car_name = carName;
        task.license_car = "粤A" + task.task_id;
        task.vin = "WBA" + (10000000000000L + task.task_id);
        task.customer_type = customerType;
        task.testerId = tester;
        task.status = TaskStore.CHECKING;
        return task;
    }

    /** The task's car on the phone; returns its information id. */
    public static int car(int tester, TaskStore.Task task) {
        CarInformationBean car = new CarInformationBean();
        car.setBusiness_type(3);
        car.setUserid(tester);
        car.setTask_id(task.task_id);
        car.setTfid(task.tfid);
        car.setCarid(task.car_id);
        car.setReport_id(task.reportid);
        car.setSource_type(task.source_type);
        car.setCheckCarInfoC2B(new Gson().toJson(task));
        CarInformationHelper.getInstance().addCarInfo(car);
        return CarInformationHelper.getInstance().queryCarInfoByTaskId(tester, task.task_id).getId();
    }

    /**
     * A finished check of the tester: its car's model (its VIN and the model) and condition remark, as the
     * app uploaded them from the car on the phone.
     */
    public static TaskStore.Task checked(int tester, String model, String remark) {
        TaskStore.Task task = task(tester, 0, model);
        CarInformationBean car = CarInformationHelper.getInstance().queryCarInfo(tester, car(tester, task));
        ModelInfoB2BBean info = new ModelInfoB2BBean();
        info.setVin(task.vin);
        info.setProducer_serie(model);
        car.setModel_info(new Gson().toJson(info));
        CarInformationHelper.getInstance().updateCarInfocarModel_info(car);
        car.setModel_cksm("{\"car_condition_remark\":\"" + remark + "\"}");
        CarInformationHelper.getInstance().updateCKSM_info(car);
        Master.getCallManager().getUploadDataManagerB2B().uploadTaskB2B(RuntimeEnvironment.getApplication(), car, "CXXX");
        Master.getCallManager().getUploadDataManagerB2B().uploadTaskB2B(RuntimeEnvironment.getApplication(), car, "CKSM");
        waitFor(() -> task.modules.containsKey("CXXXB2B") && task.modules.containsKey("CKSM"));
        task.status = TaskStore.CHECKED;
        return task;
    }

    /** That the car on the phone holds the VIN, the model and the remark of a check made by checked(). */
    public static void assertHoldsTheReport(int tester, int id, TaskStore.Task checked, String remark) {
        CarInformationBean car = CarInformationHelper.getInstance().queryCarInfo(tester, id);
        ModelInfoB2BBean model = new Gson().fromJson(car.getModel_info(), ModelInfoB2BBean.class);
        assertEquals(checked.vin, model.getVin());
        assertEquals(checked.car_name, model.getProducer_serie());
        assertTrue(car.getModel_cksm(), car.getModel_cksm().contains("\"" + remark + "\""));
    }

    /** A new tester, signed in as the login screen leaves one (B2B business line); returns the id. */
    public static int signIn() {
        Context context = RuntimeEnvironment.getApplication();
        int id = NEXT_TESTER.incrementAndGet();
        Master.setUserId(context, id);
        Master.setName(context, "张检测" + id);
        Master.setMasterName(context, "tester" + id);
        Master.setLoginName(context, "tester" + id);
        Master.setBussinessType(context, Master.BUSSINESS_TYPE_B2B);
        Master.setToken(context, "token" + id);
        return id;
    }

    /** Runs the main looper until the condition holds (answers come from the backend on other threads). */
    public static void waitFor(BooleanSupplier condition) {
        long end = System.currentTimeMillis() + 15000;
        while (!condition.getAsBoolean()) {
            if (System.currentTimeMillis() > end) {
                throw new AssertionError("timed out");
            }
            shadowOf(Looper.getMainLooper()).idle();
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** A row of a list (bound apart from the screen, as the list binds it) whose texts contain the given text, or null. */
    @SuppressWarnings("unchecked")
    public static View row(RecyclerView list, String text) {
        RecyclerView.Adapter<RecyclerView.ViewHolder> adapter = (RecyclerView.Adapter<RecyclerView.ViewHolder>) list.getAdapter();
        for (int i = 0; adapter != null && i < adapter.getItemCount(); i++) {
            RecyclerView.ViewHolder holder = adapter.createViewHolder(list, adapter.getItemViewType(i));
            adapter.bindViewHolder(holder, i);
            if (texts(holder.itemView).contains(text)) {
                return holder.itemView;
            }
        }
        return null;
    }

    /** The texts of the visible text views under root. */
    public static List<String> texts(View root) {
        List<String> out = new ArrayList<>();
        collect(root, out);
        return out;
    }

    private static void collect(View view, List<String> out) {
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        if (view instanceof TextView) {
            out.add(((TextView) view).getText().toString());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                collect(((ViewGroup) view).getChildAt(i), out);
            }
        }
    }
}
