/*
 * Tests the violation query flow against a backend started for each test, with the user id and
 * token written straight into Master instead of signing in. The query screen is opened through its
 * router path. A city is picked by handing back the result that the city list would return, and
 * the query answer, which comes back off the main thread, starts the record screen. That screen is
 * then built from the same intent, and its summary texts and list are checked.
 */
package wba.violation;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.alibaba.android.arouter.launcher.ARouter;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import stubs.backend.BackendServer;
import wba.checktask.TaskTestSupport;
import wba.violation.resp.ViolationBean;
import wba.youxinpai.checkauto.honor.base.common.Master;

@RunWith(RobolectricTestRunner.class)
public class QueryViolationActTest {
    private BackendServer backend;
    private Application app;

    @Before
    public void setUp() throws Exception {
        app = RuntimeEnvironment.getApplication();
        backend = TaskTestSupport.startBackend();
        // User 901 and "token901" are set before any screen opens, so the screen's requests run as
        // this user.
        Master.setUserId(app, 901);
        Master.setToken(app, "token901");
    }

    @After
    public void tearDown() {
        backend.stop();
    }

    /**
     * Opening through the router also checks that the path maps to QueryViolationAct.
     */
    private QueryViolationAct openFromHome() {
        ARouter.getInstance().build("/queryviolation/query").navigation(app);
        Intent started = shadowOf(app).getNextStartedActivity();
        assertEquals(QueryViolationAct.class.getName(), started.getComponent().getClassName());
        return Robolectric.buildActivity(QueryViolationAct.class, started).setup().get();
    }

    /** A stand-in answer arrives on another thread: run the main looper until the activity started the next one. */
    private Intent waitForStart(Activity activity) {
        // Gives up after 15 seconds with an AssertionError naming the missing screen. An
        // interrupted sleep is rethrown as an AssertionError too.
        long end = System.currentTimeMillis() + 15000;
        Intent next;
        while ((next = shadowOf(activity).getNextStartedActivity()) == null) {
            if (System.currentTimeMillis() > end) {
                throw new AssertionError("no screen started");
            }
            // Running the main looper each pass lets callbacks posted from the network thread run,
            // and one of them starts the next screen.
            shadowOf(Looper.getMainLooper()).idle();
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
        return next;
    }

    /** Plate and city chosen in the city list: the stand-in's records for that city are shown, summed up. */
    @Test
    public void queryShowsTheRecordsOfThePlateInThatCity() {
        QueryViolationAct query = openFromHome();
        ((EditText) query.findViewById(R.id.query_violation_carnum_et)).setText("京a12345");
        query.findViewById(R.id.query_violation_city_tv).performClick();
        // Picking a city starts CarStoreAct for a result. That request is taken from the
        // for-result record here.
        Intent cityList = shadowOf(query).getNextStartedActivityForResult().intent;
        assertEquals(CarStoreAct.class.getName(), cityList.getComponent().getClassName());
        // The same start is also kept in the plain started list. Draining it here stops
        // waitForStart from returning the city list instead of the record screen.
        shadowOf(query).getNextStartedActivity(); // the city list, also in the plain list
        // what CarStoreAct hands back for a picked city
        Intent picked = new Intent(app, QueryViolationAct.class)
                .putExtra("cityid", 1).putExtra("proid", 1).putExtra("cityname", "北京");
        // Delivers the pick as if CarStoreAct returned RESULT_OK, and the city label must then
        // show "北京".
        shadowOf(query).receiveResult(cityList, Activity.RESULT_OK, picked);
        assertEquals("北京", ((TextView) query.findViewById(R.id.query_violation_city_tv)).getText().toString());

        query.findViewById(R.id.query_violation_query_btn).performClick();
        Intent recordIntent = waitForStart(query);
        assertEquals(IllegallyRecordAct.class.getName(), recordIntent.getComponent().getClassName());
        ViolationBean bean = (ViolationBean) recordIntent.getSerializableExtra("record");
        // The record intent carries the parsed answer as a Serializable ViolationBean under
        // "record", and here it holds 2 records.
        assertEquals(2, bean.getCount());

        IllegallyRecordAct record = Robolectric.buildActivity(IllegallyRecordAct.class, recordIntent).setup().get();
        // The plate was typed as "京a12345" and is expected to be shown upper-cased.
        assertEquals("京A12345", ((TextView) record.findViewById(R.id.voilation_illegal_carnum_tv)).getText().toString());
        assertEquals("您有2条未处理的违章记录", ((TextView) record.findViewById(R.id.voilation_illegal_weiznum_tv)).getText().toString());
        // The point and fine totals are the sums over the records the backend returns for this
        // plate and city.
        assertEquals("共扣9分", ((TextView) record.findViewById(R.id.voilation_deduct_score_tv)).getText().toString());
        assertEquals("共罚款300元", ((TextView) record.findViewById(R.id.voilation_deduct_money_tv)).getText().toString());
        assertEquals(2, ((ListView) record.findViewById(R.id.voilation_report_lv)).getAdapter().getCount());
    }

    /** No plate typed: nothing is asked of the backend and the screen says so. */
    @Test
    public void emptyPlateIsNotQueried() {
        // The city is passed in the start intent, so the only input missing is the plate.
        Intent start = new Intent(app, QueryViolationAct.class).putExtra("cityname", "北京");
        QueryViolationAct query = Robolectric.buildActivity(QueryViolationAct.class, start).setup().get();
        query.findViewById(R.id.query_violation_query_btn).performClick();
        // Running the main looper first lets any posted toast show before it is read. The null
        // check below shows no record screen was started.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("请输入车牌号", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(query).getNextStartedActivity());
    }
}
