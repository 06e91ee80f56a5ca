/*
 * Base for activities that pair a presenter and a model. onCreate sets orientation, keeps the
 * screen on, inflates the layout, sets the status bar color and light-status-bar flag, obtains
 * both objects through TUtils.getT and then runs the subclass hooks in a fixed order. Runtime
 * permission results go through PermissionUtil with this activity as the listener, and a map from
 * request code to callback lets startForResult callers get their activity result without
 * overriding onActivityResult. Each resume reports the class's simple name as the screenshot tag.
 */
package wba.youxinpai.checkauto.honor.carcheck.base;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.WindowManager;

import androidx.collection.ArrayMap;
import androidx.fragment.app.FragmentActivity;

import java.util.HashMap;
import java.util.Map;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import wba.youxinpai.chake.library.utils.BarUtils;
import wba.youxinpai.checkauto.honor.base.R;
import wba.youxinpai.checkauto.honor.base.common.Master;
import wba.youxinpai.checkauto.honor.base.common.function.Consumer;
import wba.youxinpai.checkauto.honor.base.permission.IPermissionResultListener;
import wba.youxinpai.checkauto.honor.base.permission.PermissionUtil;
import wba.youxinpai.checkauto.honor.base.widget.dialog.CustomDialog;
import wba.youxinpai.checkauto.honor.carcheck.util.TUtils;

public abstract class BaseActivity<T extends BasePresenter, E extends BaseModel> extends FragmentActivity implements IPermissionResultListener {

    private CustomDialog mConfirmDilaog;
    protected T mPresenter;

    protected E mModel;
    protected Context mContext;

    @Override   
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Master.setScreenOrientationToIntentMode(this);
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        // setContentView comes before the hooks so that initView can find views, and mContext is
        // assigned before any hook reads it.
        setContentView(getLayoutId());
        mContext = this;
        BarUtils.setColor(this, getResources().getColor(R.color.base_ffffff_color), 0);
        getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
        // Both results are cast unchecked to T and E; only a non-null presenter gets this activity
        // as its context.
        mPresenter = (T) TUtils.getT(this, 0);
        mModel = (E) TUtils.getT(this, 1);
        if (mPresenter != null) this.mPresenter.mContext = this;
        // Views are set up before initPresenter, with listeners last; this is the reverse of
        // BaseFragment, which runs initPresenter first.
        initView();
        initPresenter();
        initListener();
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // This activity is passed as the IPermissionResultListener, whose three callbacks are
        // implemented below.
        PermissionUtil.onRequestPermissionsResult(this, requestCode, permissions, this);
    }

    @Override
    public void onPointerCaptureChanged(boolean hasCapture) {

    }

    @Override
    protected void onStart() {
        super.onStart();
    }

    @Override
    protected void onResume() {
        super.onResume();
        setScreenTag();
    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventBus_JpushReceiver(Object object) {
    }

    private void showJpushDialog(String message) {
        mConfirmDilaog = new CustomDialog.Bulider().createDialog(mContext).
                setMsg(message)
                .setCancelable(false)
                .setCancelBtnVisblity(false)
                .setConfirmbutton("确认", new CustomDialog.OnConfirmbuttonClick() {
                    @Override
                    public void onClick() {
                        mConfirmDilaog.dismiss();
                    }
                }).build();
    }

    private void setScreenTag() {
        ArrayMap<String, Object> params = new ArrayMap<>(1);
        params.put("tag", this.getClass().getSimpleName());
        Master.getCallManager().getiScreenShotInterface().setTag(this.getClass().getSimpleName(), null);
    }

    protected abstract int getLayoutId();

    protected abstract void initView();

    protected abstract void initPresenter();

    protected abstract void initListener();

    /**
     * Held until the camera request with code 2 is granted, and replaced by each
     * requestCameraPermission call.
     */
    private Consumer takePhotoConsumer;

    public void requestCameraPermission(Consumer takePhotoConsumer) {
        this.takePhotoConsumer = takePhotoConsumer;
        PermissionUtil.requestPermissions(this, 2, new String[]{Manifest.permission.CAMERA}, this);
    }

    public void requestSignPermission() {
        PermissionUtil.requestPermissions(this, 4, new String[]{Manifest.permission.CAMERA, Manifest.permission.RECORD_AUDIO}, this);
    }


    @Override
    public void onPermissionGranted(int requestCode) {
        // Only code 2 has an action on grant, and the consumer receives null; code 4 from
        // requestSignPermission does nothing here.
        if (requestCode == 2) {
            if (takePhotoConsumer != null) {
                takePhotoConsumer.accept(null);
            }
        }
    }

    @Override
    public void onPermissionDenied(int requestCode, String[] deniedPermissions) {
        // A plain denial opens the settings dialog only for codes 1 and 5, so denials of codes 2
        // and 4 requested in this class pass without a dialog.
        if (requestCode == 1 || requestCode == 5) {
            PermissionUtil.showToSettDialog(this, requestCode);//用户未勾选不再提示框，但是拒绝了授权
        }
    }

    @Override
    public void onPermissionDeniedAndNotHint(int requestCode, String[] permissionsNamearr) {
        PermissionUtil.showToSettDialog(this, requestCode);//用户勾选不再提示框
    }
    /**
     * Keyed by request code. A later startForResult with the same code replaces the stored
     * callback, and entries stay in the map after their result is delivered.
     */
    private Map<Integer, ActivityResult> resultList = new HashMap<>();


    public interface ActivityResult {
        void onActivityResult(int requestCode, int resultCode, Intent data);
    }

    public void startForResult(Intent intent, ActivityResult activityResult) {
        // Without an explicit code, the lower 16 bits of the callback's hashCode become the request
        // code, and a null callback maps to -1.
        startForResult(intent, activityResult == null ? -1 : (activityResult.hashCode() & 0xffff), activityResult);
    }

    public void startForResult(Intent intent, int requestCode, ActivityResult activityResult) {
        startActivityForResult(intent, requestCode);
        // A null callback is stored too, and onActivityResult then skips delivery for that code.
        resultList.put(requestCode, activityResult);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        ActivityResult activityResult = resultList.get(requestCode);
        if (activityResult != null) activityResult.onActivityResult(requestCode, resultCode, data);
    }

}
