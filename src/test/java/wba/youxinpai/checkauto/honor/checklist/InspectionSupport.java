package wba.youxinpai.checkauto.honor.checklist;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.android.arouter.launcher.ARouter;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import java.io.IOException;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

import stubs.backend.BackendServer;
import stubs.backend.TaskStore;
import wba.checktask.TaskTestSupport;
import wba.youxinpai.checkauto.honor.base.common.Config;
import wba.youxinpai.checkauto.honor.base.db.dbbase.BaseHelper;
import wba.youxinpai.checkauto.honor.base.db.dbbase.PublicMethodUtils;
import wba.youxinpai.checkauto.honor.base.db.helper.CarInformationHelper;
import wba.youxinpai.checkauto.honor.base.db.resp.CarInformationBean;
import wba.youxinpai.checkauto.honor.login.task.ModuleConfigureStartTask;
import wba.youxinpai.checkauto.honor.task.IStartTask;

/** What the inspection tests share: a task being checked by the signed-in tester, kept on the phone too. */
public final class InspectionSupport {

    private InspectionSupport() {
    }

    /** The phone's database as the app installs it, and the backend stand-in with the base URL pointed at it. */
    public static BackendServer start() throws IOException, InterruptedException {
        CountDownLatch copied = new CountDownLatch(1);
        PublicMethodUtils.getInstance().copyDBFile(copied::countDown);
        if (!copied.await(10, TimeUnit.SECONDS)) {
            throw new AssertionError("database not copied");
        }
        BaseHelper.getInstance().getNewComDBOperateTool(Config.DBPath + Config.DB_NAME);
        return TaskTestSupport.startBackend();
    }

    /** The module configuration tables, fetched as the home screen's start task does it. */
    public static void loadModuleConfig() {
        load(new ModuleConfigureStartTask());
    }

    /** What a start task of the home screen downloads (a table), kept as the task keeps it. */
    public static void load(IStartTask task) {
        final Boolean[] loaded = new Boolean[1];
        task.process(null, new IStartTask.IStartTaskCallback() {
            @Override
            public void callback(Object object) {
                loaded[0] = true;
            }

            @Override
            public void onError() {
                loaded[0] = false;
            }
        });
        TaskTestSupport.waitFor(() -> loaded[0] != null);
        if (!loaded[0]) {
            throw new AssertionError(task.getClass().getSimpleName() + " failed");
        }
    }

    /** A store task held by the tester on the backend stand-in and its car record on the phone; returns the record id. */
    public static int checkingTask(int tester) {
        TaskStore.Task task = TaskStore.newTask(101, TaskStore.STORE, 2);
        task.status = TaskStore.CHECKING;
        task.testerId = tester;
        task.car_name = "大众 速腾 2019款 280TSI";
        task.vin = "LFV2A21K5K3" + (100000 + task.task_id);
        CarInformationBean car = new CarInformationBean();
        car.setUserid(tester);
        car.setTask_id(task.task_id);
        car.setCarid(task.car_id);
        car.setTfid(task.tfid);
        car.setSource_type(task.source_type);
        car.setBusiness_type(3);
        car.setIs_new(task.is_new);
        car.setCheckFuelType(1);
        car.setVin(task.vin);
        // the task as the task list hands it on (check_car_info of the list's answer)
        car.setCheckCarInfoC2B("{\"task_id\":" + task.task_id + ",\"car_id\":" + task.car_id + ",\"source_type\":" + task.source_type
                + ",\"customer_type\":0,\"vin\":\"" + task.vin + "\",\"car_name\":\"" + task.car_name + "\"}");
        return CarInformationHelper.getInstance().addCarInfo(car);
    }

    /** The row of a list that shows a text ending with the given one (scrolled into view), or null. */
    public static View row(RecyclerView list, String end) {
        for (int i = 0; i < list.getAdapter().getItemCount(); i++) {
            list.scrollToPosition(i);
            shadowOf(Looper.getMainLooper()).idle();
            RecyclerView.ViewHolder holder = list.findViewHolderForAdapterPosition(i);
            if (holder != null) {
                for (String text : TaskTestSupport.texts(holder.itemView)) {
                    if (text.endsWith(end)) {
                        return holder.itemView;
                    }
                }
            }
        }
        return null;
    }

    /** The screen that the path opens, with the extras given, created and shown. */
    public static <T extends Activity> T open(Class<T> type, String path, int informationId) {
        Application app = RuntimeEnvironment.getApplication();
        ARouter.getInstance().build(path).withInt("information_id", informationId).navigation(app);
        Intent intent = shadowOf(app).getNextStartedActivity();
        return Robolectric.buildActivity(type, intent).setup().get();
    }
}
