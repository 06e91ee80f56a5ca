package wba.checktask.b2b.newadd;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;
import static wba.checktask.TaskTestSupport.row;
import static wba.checktask.TaskTestSupport.waitFor;

import android.app.Application;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.alibaba.android.arouter.launcher.ARouter;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.List;

import stubs.backend.BackendServer;
import stubs.backend.TaskStore;
import wba.checktask.TaskTestSupport;
import wba.checktask.b2b.R;
import wba.checktask.b2b.checkingtask.CheckingB2BAct;
import wba.youxinpai.checkauto.honor.base.db.helper.CarInformationHelper;

@RunWith(RobolectricTestRunner.class)
public class NewAddCheckB2BActTest {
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

    /** Choosing a dealer of all dealers and "used car" adds a task for the tester and starts it. */
    @Test
    public void addsATaskAtAChosenDealer() {
        Application app = RuntimeEnvironment.getApplication();
        ARouter.getInstance().build("/check/b2b_newadd").navigation(app);
        NewAddCheckB2BAct act = Robolectric.buildActivity(NewAddCheckB2BAct.class, shadowOf(app).getNextStartedActivity()).setup().get();
        ViewPager pager = act.findViewById(R.id.newaddcheck_content_vp);

        // rb_2 moves the pager to page 1, whose dealer list loads from the backend, so the page's
        // view and its rows are awaited.
        act.findViewById(R.id.rb_2).performClick();
        waitFor(() -> pager.getCurrentItem() == 1 && allDealers(pager) != null
                && row(allDealers(pager), "北京望京汽车销售服务有限公司") != null);
        assertEquals("全部经销商", ((android.widget.TextView) act.findViewById(R.id.base_headtop_tv)).getText().toString());

        // row() binds a fresh holder apart from the list, so the click runs the listener set when
        // that row was bound, and the dealer dialog opens.
        row(allDealers(pager), "北京望京汽车销售服务有限公司").performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_oldcar).performClick();

        // Tasks are matched by tester and source type 16; exactly one must have been added, with
        // is_new 2.
        waitFor(() -> !TaskStore.select(t -> t.testerId == tester && t.source_type == 16).isEmpty());
        List<TaskStore.Task> added = TaskStore.select(t -> t.testerId == tester && t.source_type == 16);
        TaskStore.Task task = added.get(0);
        assertEquals(1, added.size());
        assertEquals(2, task.is_new);
        // The added task must then be started: the test waits until it is being checked and its
        // car is kept on the phone.
        waitFor(() -> task.status == TaskStore.CHECKING
                && CarInformationHelper.getInstance().queryCarInfoByTaskId(tester, task.task_id) != null);

        // the added task is now among the tester's tasks being checked
        ARouter.getInstance().build("/check/b2b_checking").navigation(app);
        CheckingB2BAct checking = Robolectric.buildActivity(CheckingB2BAct.class, shadowOf(app).getNextStartedActivity()).setup().get();
        // The checking list reads the phone at once, and the added task's row carries 新增任务.
        assertNotNull(row(checking.findViewById(R.id.lmrecyclerview), "新增任务"));
    }

    /** Once the started check is kept on the phone, no loading dialog stays over the dealer list. */
    @Test
    public void startedCheckLeavesNoLoadingDialog() {
        Application app = RuntimeEnvironment.getApplication();
        ARouter.getInstance().build("/check/b2b_newadd").navigation(app);
        NewAddCheckB2BAct act = Robolectric.buildActivity(NewAddCheckB2BAct.class, shadowOf(app).getNextStartedActivity()).setup().get();
        ViewPager pager = act.findViewById(R.id.newaddcheck_content_vp);
        act.findViewById(R.id.rb_2).performClick();
        waitFor(() -> allDealers(pager) != null && row(allDealers(pager), "北京望京汽车销售服务有限公司") != null);

        row(allDealers(pager), "北京望京汽车销售服务有限公司").performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_oldcar).performClick();
        // Waits until any of the tester's tasks being checked has its car on the phone, the point
        // after which no loading dialog may still show.
        waitFor(() -> TaskStore.select(t -> t.testerId == tester && t.status == TaskStore.CHECKING).stream()
                .anyMatch(t -> CarInformationHelper.getInstance().queryCarInfoByTaskId(tester, t.task_id) != null));
        // Every dialog shown during the test is checked; a ProgressDialog is allowed only if it is
        // no longer showing.
        for (Dialog dialog : ShadowDialog.getShownDialogs()) {
            assertFalse(dialog instanceof ProgressDialog && dialog.isShowing());
        }
    }

    /** Searching dealers with an empty name shows the code's message. */
    @Test
    public void emptySearchShowsMessage() {
        // Built from a default Intent without the route, since only the header search is used.
        NewAddCheckB2BAct act = Robolectric.buildActivity(NewAddCheckB2BAct.class).setup().get();
        act.findViewById(R.id.base_headnext_btn).performClick();
        View pop = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
        pop.findViewById(R.id.pop_btn_search).performClick();
        assertEquals("请输入查询条件", ShadowToast.getTextOfLatestToast());
    }

    /**
     * Finds the all-dealers list among the pager's page views by its adapter type rather than by
     * index, and returns null while that page's view isn't made yet.
     */
    private static RecyclerView allDealers(ViewPager pager) {
        for (int i = 0; i < pager.getChildCount(); i++) {
            RecyclerView list = pager.getChildAt(i).findViewById(R.id.lmrecyclerview);
            if (list != null && list.getAdapter() instanceof AllDealerB2BAdapter) {
                return list;
            }
        }
        return null;
    }
}
