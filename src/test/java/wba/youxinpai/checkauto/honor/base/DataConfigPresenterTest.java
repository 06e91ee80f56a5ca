/*
 * Tests DataConfigPresenter.getDataConfig against a local stub backend that is started before each
 * test and stopped after it, with an H5Activity built under Robolectric as the presenter's screen.
 * The anonymous BaseView collects onResult data and onError messages into two lists. fetch polls
 * the main looper until either list gets an entry or 15 seconds pass. One test expects module 27
 * to yield a single check config keyed JDJC, and the other expects module 99 to come back through
 * onError with the backend's message.
 */
package wba.youxinpai.checkauto.honor.base;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;

import com.google.gson.reflect.TypeToken;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;

import stubs.backend.BackendServer;
import wba.checktask.TaskTestSupport;
import wba.checktask.bean.CheckConfigBean;
import wba.youxinpai.checkauto.honor.base.view.BaseView;
import wba.youxinpai.checkauto.honor.base.web.H5Activity;
import wba.youxinpai.checkauto.honor.data.vo.BaseResponseVo;

/** A module's check items fetched through the presenters' request path (BasePresenter.executePost). */
@RunWith(RobolectricTestRunner.class)
public class DataConfigPresenterTest {

    private BackendServer backend;
    private H5Activity screen;
    /**
     * Filled only by the view callbacks; fetch stops waiting as soon as either list is non-empty,
     * so each test reads just the first entry.
     */
    private final List<Object> results = new ArrayList<>();
    private final List<String> errors = new ArrayList<>();

    private final BaseView view = new BaseView() {
        @Override
        public void onResult(Object data, int type) {
            results.add(data);
        }

        @Override
        public void onError(String error, int type) {
            errors.add(error);
        }

        @Override
        public void onComplete() {
        }

        @Override
        public void onTokenInvalid() {
        }
    };

    @Before
    public void setUp() throws Exception {
        backend = TaskTestSupport.startBackend();
        // any of the app's screens: requests end with the screen that made them
        screen = Robolectric.buildActivity(H5Activity.class,
                new Intent(RuntimeEnvironment.getApplication(), H5Activity.class)).setup().get();
    }

    @After
    public void tearDown() {
        backend.stop();
    }

    /**
     * Uses the fixed arguments "501", "" and 0 with the given module id; the TypeToken tells the
     * presenter to parse the body as a BaseResponseVo holding a CheckConfigBean list.
     */
    private void fetch(String moduleId) {
        new DataConfigPresenter(screen, view).getDataConfig("501", "", moduleId, 0,
                new TypeToken<BaseResponseVo<ArrayList<CheckConfigBean>>>() {
                });
        // The wait is capped at 15 s; if nothing arrives, both lists stay empty and the assertions
        // below fail instead of the test hanging.
        long end = System.currentTimeMillis() + 15000;
        while (results.isEmpty() && errors.isEmpty() && System.currentTimeMillis() < end) {
            // Under Robolectric's paused main looper, work posted to the main thread runs only
            // when the test idles it, so the result or error reaches the view only through this
            // call.
            shadowOf(Looper.getMainLooper()).idle();
            Thread.yield();
        }
    }

    @Test
    @SuppressWarnings("unchecked")
    public void fetchesTheItemsOfAModule() {
        fetch("27");

        assertEquals(0, errors.size());
        // The result arrives as a plain Object, and the cast follows the TypeToken given in fetch,
        // with the ArrayList read as a List.
        List<CheckConfigBean> configs = ((BaseResponseVo<List<CheckConfigBean>>) results.get(0)).getRes_data();
        assertEquals(1, configs.size());
        assertEquals("JDJC", configs.get(0).getModule_item_key());
        assertEquals("发动机", configs.get(0).getSub_items().get(0).getItem_detail_name());
    }

    @Test
    public void aRefusedRequestReachesTheViewAsAnError() {
        // The stub backend refuses this module id, and its message must reach onError unchanged
        // with no result delivered.
        fetch("99");

        assertEquals(0, results.size());
        assertEquals("未知的检测模块：99", errors.get(0));
    }
}
