/*
 * Robolectric tests of the notice list against the BackendServer. After a sign-in it must list the
 * notices newest first; with a session the backend rejects, it must show a dialog and clear the
 * token. Loads are asynchronous, so the tests poll with waitFor. title lays out the RecyclerView
 * at a fixed 1080×2000 size so the rows at the requested positions have view holders before their
 * text is read.
 */
package wba.youxinpai.checkauto.honor.personal;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;
import static wba.youxinpai.checkauto.honor.login.SignInSupport.waitFor;

import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import stubs.backend.BackendServer;
import wba.youxinpai.checkauto.honor.base.common.Master;
import wba.youxinpai.checkauto.honor.login.SignInSupport;

@RunWith(RobolectricTestRunner.class)
public class UiNoticesListActTest {
    private BackendServer backend;

    @Before
    public void setUp() throws Exception {
        backend = SignInSupport.startBackend();
    }

    @After
    public void tearDown() {
        backend.stop();
    }

    /** The notice list shows the notices of the tester's business line, newest first. */
    @Test
    public void listsNoticesNewestFirst() {
        // Only the side effect matters here: signIn stores the session in Master, which the list
        // screen's request uses, and the returned intent is not needed.
        SignInSupport.signIn("zhangsan", "123456");
        UiNoticesListAct notices = Robolectric.buildActivity(UiNoticesListAct.class).setup().get();
        RecyclerView list = notices.findViewById(R.id.recyclerView);
        // At least two rows are needed for the two positions read below; more notices would not
        // fail the test.
        waitFor(() -> list.getAdapter().getItemCount() >= 2);
        // Idling applies the adapter's posted updates before the list is laid out and read.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("宝马认证二手车检测标准更新", title(list, 0));
        assertEquals("关于B2B检测报告上传时效的通知", title(list, 1));
    }

    /** With a session the stand-in does not hold it answers 402 and the app asks to sign in again. */
    @Test
    public void expiredSessionAsksToSignInAgain() {
        // The backend does not hold this token, so the list request is rejected.
        Master.setToken(RuntimeEnvironment.getApplication(), "expired");
        UiNoticesListAct notices = Robolectric.buildActivity(UiNoticesListAct.class).setup().get();
        waitFor(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing());
        // The empty-list placeholder stays hidden, so a rejected session is not shown as an empty
        // list.
        assertEquals(View.GONE, notices.findViewById(R.id.tv_empty).getVisibility());
        // The rejection also clears the stored token to empty.
        assertEquals("", Master.getToken());
    }

    private static String title(RecyclerView list, int position) {
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(2000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 2000);
        // Holders exist only for rows placed by the layout above; for a position beyond the
        // 2000-pixel height this returns null.
        RecyclerView.ViewHolder holder = list.findViewHolderForAdapterPosition(position);
        return ((TextView) holder.itemView.findViewById(R.id.personal_notice_item_content_tv)).getText().toString();
    }
}
