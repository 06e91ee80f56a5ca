package wba.checktask.b2b.checkingtask;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static wba.checktask.TaskTestSupport.row;
import static wba.checktask.TaskTestSupport.texts;
import static wba.checktask.TaskTestSupport.waitFor;

import android.app.Application;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.android.arouter.launcher.ARouter;
import com.google.gson.Gson;

import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import stubs.backend.BackendServer;
import stubs.backend.TaskStore;
import wba.checktask.TaskTestSupport;
import wba.checktask.b2b.R;
import wba.youxinpai.checkauto.honor.base.db.helper.CarInformationHelper;
import wba.youxinpai.checkauto.honor.base.db.resp.CarInformationBean;

@RunWith(RobolectricTestRunner.class)
public class CheckingB2BActTest {
    private BackendServer backend;
    private int tester;

    @Before
    public void setUp() throws Exception {
        backend = TaskTestSupport.startBackend();
        tester = TaskTestSupport.signIn();
    }

    @After
    public void tearDown() {
        backend.stop();
    }

    /**
     * A task of this tester being checked, stored in the TaskStore; its plate is built from the
     * task id, so each task's plate differs.
     */
    private TaskStore.Task checking(String carName) {
        TaskStore.Task task = TaskStore.newTask(101, TaskStore.STORE, 2);
        task.car_name = carName;
        task.license_car = "京K" + task.task_id;
        task.testerId = tester;
        task.status = TaskStore.CHECKING;
        return task;
    }

    /** The 检测中 list, opened as the home screen opens it. */
    private static CheckingB2BAct openList() {
        Application app = RuntimeEnvironment.getApplication();
        ARouter.getInstance().build("/check/b2b_checking").navigation(app);
        return Robolectric.buildActivity(CheckingB2BAct.class, shadowOf(app).getNextStartedActivity()).setup().get();
    }

    /** Lists the tasks kept on the phone; "找回任务" lists the server's others, and finding one keeps it on the phone. */
    @Test
    public void listsLocalTasksAndFindsLostOnes() {
        TaskStore.Task kept = checking("本地保存的车");
        // Only this task gets a car on the phone; the lost one below exists only in the TaskStore.
        CarInformationBean local = new CarInformationBean();
        local.setBusiness_type(3);
        local.setUserid(tester);
        local.setTask_id(kept.task_id);
        local.setTfid(kept.tfid);
        local.setSource_type(kept.source_type);
        local.setCheckCarInfoC2B(new Gson().toJson(kept));
        CarInformationHelper.getInstance().addCarInfo(local);
        TaskStore.Task lost = checking("手机上丢了的车");

        Application app = RuntimeEnvironment.getApplication();
        CheckingB2BAct act = openList();
        RecyclerView list = act.findViewById(R.id.lmrecyclerview);
        // The list reads the phone at once, so no wait is needed: the kept task is shown and the
        // lost one isn't.
        assertNotNull(row(list, "本地保存的车"));
        assertNull(row(list, "手机上丢了的车"));

        act.findViewById(R.id.base_headnext_btn).performClick();
        // The find screen starts only after the backend answers; peek leaves the Intent for
        // getNextStartedActivity to take.
        waitFor(() -> shadowOf(app).peekNextStartedActivity() != null);
        Intent found = shadowOf(app).getNextStartedActivity();
        assertEquals(CheckingFindTaskAct.class.getName(), found.getComponent().getClassName());
        CheckingFindTaskAct findAct = Robolectric.buildActivity(CheckingFindTaskAct.class, found).setup().get();
        RecyclerView foundList = findAct.findViewById(R.id.lmrecyclerview);
        // One row: the kept task is left out since its car is on the phone.
        assertEquals(1, foundList.getAdapter().getItemCount());

        row(foundList, "手机上丢了的车").findViewById(R.id.tv_checktask_find).performClick();
        // Finding a task closes the screen once its car is kept, which the query by task id then
        // shows.
        waitFor(findAct::isFinishing);
        assertNotNull(CarInformationHelper.getInstance().queryCarInfoByTaskId(tester, lost.task_id));
    }

    /** A 找回任务 row bound to a B2C task and then to a store task shows 车辆类别 again, and 车源号 again the other way round. */
    @Test
    public void aReusedFindRowShowsItsTasksRows() {
        checking("到店的车");
        // The second task's source type is set to 8 on the stored object before the server is
        // asked.
        checking("B2C的车").source_type = 8;
        Application app = RuntimeEnvironment.getApplication();
        // Asks the server for the tester's tasks; the find screen is started once they arrive.
        openList().getCheckingBackstageList();
        waitFor(() -> shadowOf(app).peekNextStartedActivity() != null);
        RecyclerView list = Robolectric.buildActivity(CheckingFindTaskAct.class, shadowOf(app).getNextStartedActivity())
                .setup().get().findViewById(R.id.lmrecyclerview);
        RecyclerView.Adapter<RecyclerView.ViewHolder> adapter = (RecyclerView.Adapter<RecyclerView.ViewHolder>) list.getAdapter();
        // One holder of view type 0 is bound to position 1, then 0, then 1 again, so each binding
        // must set again the fields the previous task's binding hid or changed; the asserts rely
        // on position 0 holding the store task and 1 the other.
        RecyclerView.ViewHolder holder = adapter.createViewHolder(list, 0);
        adapter.bindViewHolder(holder, 1);
        adapter.bindViewHolder(holder, 0);
        List<String> store = texts(holder.itemView);
        assertTrue(store.toString(), store.contains("到店的车") && store.contains("二手车"));
        adapter.bindViewHolder(holder, 1);
        List<String> b2c = texts(holder.itemView);
        assertTrue(b2c.toString(), b2c.contains("B2C的车") && b2c.contains("车源号："));
    }

    /** 退回 on a site task gives it back to the server and says it was returned. */
    @Test
    public void returnsASiteTask() {
        TaskStore.Task site = checking("现场的车");
        // The site task gets a car on the phone through car(), so it is listed.
        site.source_type = TaskStore.SITE;
        TaskTestSupport.car(tester, site);

        CheckingB2BAct act = openList();
        row(act.findViewById(R.id.lmrecyclerview), "现场的车").findViewById(R.id.tv_checktask_remove).performClick();
        // 退回 asks first in a dialog; its confirm button sends the return.
        ShadowDialog.getLatestDialog().findViewById(R.id.btn_confirm).performClick();
        // The return has gone through when the stored task's tester id is 0 and a toast has been
        // shown.
        waitFor(() -> site.testerId == 0 && ShadowToast.getTextOfLatestToast() != null);
        assertEquals("退回任务成功", ShadowToast.getTextOfLatestToast());
    }

    /** A small-report row (source type 25) shows its own 任务类型, not that of the row bound before it. */
    @Test
    public void smallReportShowsItsOwnType() {
        TaskStore.Task site = checking("现场的车");
        site.source_type = TaskStore.SITE;
        // The site task is kept before the source type 25 task; row() binds positions in turn
        // until a row contains the small report's car name.
        TaskTestSupport.car(tester, site);
        TaskStore.Task small = checking("小报告的车");
        small.source_type = 25;
        TaskTestSupport.car(tester, small);

        View row = row(openList().findViewById(R.id.lmrecyclerview), "小报告的车");
        assertEquals("新增任务", ((TextView) row.findViewById(R.id.tv_checktask_checktype)).getText().toString());
    }
}
