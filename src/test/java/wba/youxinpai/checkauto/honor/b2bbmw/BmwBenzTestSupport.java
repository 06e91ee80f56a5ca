package wba.youxinpai.checkauto.honor.b2bbmw;

import android.content.Context;

import com.google.gson.Gson;

import org.json.JSONObject;
import org.robolectric.RuntimeEnvironment;

import java.io.IOException;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

import okhttp3.FormBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import stubs.backend.BackendServer;
import stubs.backend.TaskStore;
import wba.checktask.TaskTestSupport;
import wba.youxinpai.checkauto.honor.base.common.Config;
import wba.youxinpai.checkauto.honor.base.common.Master;
import wba.youxinpai.checkauto.honor.base.db.dbbase.BaseHelper;
import wba.youxinpai.checkauto.honor.base.db.dbbase.PublicMethodUtils;
import wba.youxinpai.checkauto.honor.base.db.helper.CarInformationHelper;
import wba.youxinpai.checkauto.honor.base.db.resp.CarInformationBean;
import wba.youxinpai.checkauto.honor.data.remote.retrofit.HttpRetrofitClient;
import wba.youxinpai.checkauto.honor.mock.ApiRxWrapper;

/** What the BMW and Benz tests share: a task of the tester's, kept on the phone as the task list leaves it. */
public final class BmwBenzTestSupport {

    private BmwBenzTestSupport() {
    }

    /** The phone's database as the app installs it, and the backend stand-in with the base URL pointed at it. */
    public static BackendServer start() throws IOException, InterruptedException {
        database();
        BackendServer backend = TaskTestSupport.startBackend();
        // the Retrofit client keeps the base URL it was made with (a test before this one had another port)
        ApiRxWrapper.getInstances().setAbstractDataClient(new HttpRetrofitClient());
        return backend;
    }

    /** The phone's database as the app installs it. */
    public static void database() throws InterruptedException {
        CountDownLatch copied = new CountDownLatch(1);
        PublicMethodUtils.getInstance().copyDBFile(copied::countDown);
        if (!copied.await(10, TimeUnit.SECONDS)) {
            throw new AssertionError("database not copied");
        }
        BaseHelper.getInstance().getNewComDBOperateTool(Config.DBPath + Config.DB_NAME);
    }

    /** A tester signed in on the backend stand-in, as the login screen leaves one; returns the id. */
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
}
