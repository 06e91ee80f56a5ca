package wba.checktask;

import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import org.robolectric.RuntimeEnvironment;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.function.BooleanSupplier;

import stubs.backend.BackendServer;
import wba.youxinpai.checkauto.honor.WuBaContext;
import wba.youxinpai.checkauto.honor.base.common.Master;

/** What the task-list tests share: the backend stand-in, a signed-in tester, waiting for answers. */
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
