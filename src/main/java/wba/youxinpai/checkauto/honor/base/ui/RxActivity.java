/*
 * Base activity that publishes its own lifecycle as RxJava events, so streams can be ended at a
 * chosen event. Each lifecycle override pushes the matching ActivityEvent into a BehaviorSubject.
 * bindUntilEvent and bindToLifecycle build RxLifecycle transformers from that subject. onCreate
 * also touches ActivityStackManager before the framework's onCreate, so the stack's callbacks are
 * registered early. Subclasses overriding these methods must call super, as @CallSuper enforces.
 */
package wba.youxinpai.checkauto.honor.base.ui;

import android.os.Bundle;

import androidx.annotation.CallSuper;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;

import com.trello.rxlifecycle2.LifecycleProvider;
import com.trello.rxlifecycle2.LifecycleTransformer;
import com.trello.rxlifecycle2.RxLifecycle;
import com.trello.rxlifecycle2.android.ActivityEvent;
import com.trello.rxlifecycle2.android.RxLifecycleAndroid;

import io.reactivex.Observable;
import io.reactivex.subjects.BehaviorSubject;

import wba.youxinpai.checkauto.honor.base.util.ActivityStackManager;

/**
 * 简    述：RxActivity 带生命周期事件的 AppCompat 页面：请求可以绑定到页面的某个生命周期事件（如 DESTROY）时结束；
 * 打开的页面记入 {@link ActivityStackManager}
 */
public abstract class RxActivity extends AppCompatActivity implements LifecycleProvider<ActivityEvent> {

    /**
     * A BehaviorSubject replays the latest event to new subscribers, so a stream bound after
     * onResume still learns the activity is resumed.
     */
    private final BehaviorSubject<ActivityEvent> lifecycleSubject = BehaviorSubject.create();

    @NonNull
    @Override
    public final Observable<ActivityEvent> lifecycle() {
        // hide() hands out the stream without letting callers cast it back to a subject and push
        // events into it.
        return lifecycleSubject.hide();
    }

    @NonNull
    @Override
    public final <T> LifecycleTransformer<T> bindUntilEvent(@NonNull ActivityEvent event) {
        return RxLifecycle.bindUntilEvent(lifecycleSubject, event);
    }

    @NonNull
    @Override
    public final <T> LifecycleTransformer<T> bindToLifecycle() {
        // bindActivity ends a stream at the event opposite to the one current at binding time:
        // bound after START it ends on STOP, and after RESUME it ends on PAUSE.
        return RxLifecycleAndroid.bindActivity(lifecycleSubject);
    }

    @Override
    @CallSuper
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        // 页面栈从第一个页面起记录打开的页面（它的生命周期回调要在本页面 onCreate 分发之前注册）
        ActivityStackManager.getInstance();
        super.onCreate(savedInstanceState);
        lifecycleSubject.onNext(ActivityEvent.CREATE);
    }

    @Override
    @CallSuper
    protected void onStart() {
        super.onStart();
        lifecycleSubject.onNext(ActivityEvent.START);
    }

    @Override
    @CallSuper
    protected void onResume() {
        super.onResume();
        lifecycleSubject.onNext(ActivityEvent.RESUME);
    }

    @Override
    @CallSuper
    protected void onPause() {
        // Teardown events are emitted before calling super, so bound streams stop while the
        // activity is still in its previous state; setup events above are emitted after super.
        lifecycleSubject.onNext(ActivityEvent.PAUSE);
        super.onPause();
    }

    @Override
    @CallSuper
    protected void onStop() {
        lifecycleSubject.onNext(ActivityEvent.STOP);
        super.onStop();
    }

    @Override
    @CallSuper
    protected void onDestroy() {
        lifecycleSubject.onNext(ActivityEvent.DESTROY);
        super.onDestroy();
    }
}
