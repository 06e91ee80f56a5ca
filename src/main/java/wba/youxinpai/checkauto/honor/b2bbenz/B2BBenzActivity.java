/*
 * Hosts a three-page Benz inspection form: the activity owns the widgets and one container, while
 * B2BBenzPresenter holds the page list, the current index and the stored module data, and calls
 * back through B2BBenzView. On start it reads the ids from the intent, marks the record in
 * progress, loads or creates the stored data, shows the first page and requests report data from
 * the server. The next and previous buttons go to the presenter, which saves and checks the
 * current page before it asks the activity to swap pages or open the upload confirmation. Leaving
 * by the back button or the back key saves before finishing.
 */
package wba.youxinpai.checkauto.honor.b2bbenz;

import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import wba.youxinpai.checkauto.honor.b2bbenz.page.IBenzDetectionView;
import wba.youxinpai.checkauto.honor.b2bcarcheck.R;
import wba.youxinpai.checkauto.honor.base.ui.BaseActivity;
import wba.youxinpai.checkauto.honor.base.widget.floatview.FloatingViewPage;
import wba.youxinpai.checkauto.honor.carcheck.view.ControlDialog;

@FloatingViewPage
public class B2BBenzActivity extends BaseActivity<B2BBenzView, B2BBenzPresenter> implements B2BBenzView {

    private FrameLayout container;
    private ImageView ivPic;
    private Button btnNext;
    private Button btnPre;
    private ImageView btnBack;
    private TextView tvTitle;
    private ControlDialog mFinishDialog;
    /**
     * Current page object; it is null until the first page is built, and checkDataIntegrity treats
     * null as incomplete.
     */
    private IBenzDetectionView viewBuilder;

    @Override
    public void initPresenter() {
        mPresenter = new B2BBenzPresenter(mContext, this);
    }

    @Override
    public void initViews() {
        container = findViewById(R.id.fl_benz_defection_container);
        ivPic = findViewById(R.id.show_image_iv);
        btnNext = findViewById(R.id.btn_next);
        btnPre = findViewById(R.id.btn_pre);
        btnBack = findViewById(R.id.back_btn);
        tvTitle = findViewById(R.id.title_tv);
        tvTitle.setText("Benz信息");
        tvTitle.setCompoundDrawables(null, null, null, null);

        findViewById(R.id.right_btn).setVisibility(View.GONE);
        btnNext.setOnClickListener(view -> mPresenter.next());
        btnPre.setOnClickListener(view -> mPresenter.pre());
        // Back saves the current module to the database before closing, the same path the hardware
        // back key takes.
        btnBack.setOnClickListener(view -> {
            mPresenter.saveBenzData();
            finish();
        });

    }

    @Override
    public void initData() {
        // Order matters: the intent ids must be set before the status update and the database
        // load, which both query by them. initBenzDB must also load the module before the first
        // page reads it through getModule.
        mPresenter.initMasterIdInfoId(getIntent());
        mPresenter.setBenzStatus(4);
        initBenzDefection();
    }

    @Override
    public int getResId() {
        return R.layout.condition_act_b2b_benz;
    }

    /**
     * Network results are handled by the presenter, which dismisses the progress dialog first.
     */
    @Override
    public void onResult(Object result, int taskId) {
        mPresenter.onResult(result, taskId);
    }

    /**
     * Each failure callback only hides the progress dialog, and the form keeps its local data.
     */
    @Override
    public void onError(String responseString, int statusCode) {
        dismissBenzDialog();
    }

    @Override
    public void onComplete() {
        dismissBenzDialog();
    }

    @Override
    public void onTokenInvalid() {
        dismissBenzDialog();
    }

    private void initBenzDefection() {

        mPresenter.initBenzDB();
        mPresenter.initFirstDefectionPage();
        // The report request runs after the first page is shown; its result fills the module and
        // then refreshes that page.
        mPresenter.getBenzModuleBasicReportInfo();
    }

    @Override
    public void changeDefectionView(int position) {
        // Guards against an empty page list; an index outside 0..size-1 would throw from get, so
        // the presenter keeps currentPosition clamped.
        if (mPresenter.getBenzDefectionBuilder().isEmpty()) {
            return;
        }
        IBenzDetectionView.Builder builder = mPresenter.getBenzDefectionBuilder().get(position);
        if (builder == null) {
            return;
        }

        // Only one page is attached at a time; the old one is removed before the new one is built.
        container.removeAllViews();
        viewBuilder = builder.build(mContext);
        // -1 and -2 are MATCH_PARENT width and WRAP_CONTENT height.
        ViewGroup.LayoutParams params = new ViewGroup.LayoutParams(-1, -2);
        container.addView(viewBuilder.getDecorView(), params);
        // The page receives the shared controller before recoverData fills its fields from the
        // module.
        viewBuilder.init(mPresenter.getBenzController());
        viewBuilder.recoverData(mPresenter.getModule());
        bottomBtnView();
    }

    @Override
    public void showBenzDialog() {
        showProgressDialog();
    }

    @Override
    public void dismissBenzDialog() {
        dismissProgressDialog();
    }

    @Override
    public void showUploadDialog() {
        // Confirm hands off to uploadBenzData, which starts the upload and closes the page; cancel
        // only dismisses, leaving the user on the last page.
        mFinishDialog = new ControlDialog.Bulider().createDialog(this)
                .setTitle("提示")
                .setMsg("请确认本部位已完成")
                .setCancelable(false)
                .setConfirmbutton("确认", new ControlDialog.OnConfirmbuttonClick() {
                    @Override
                    public void onClick() {
                        mPresenter.uploadBenzData();
                        mFinishDialog.dismiss();
                    }
                })
                .setCancelmbutton("取消", new ControlDialog.OnCancelbuttonClick() {
                    @Override
                    public void onClick() {
                        mFinishDialog.dismiss();
                    }
                })
                .build();
    }

    @Override
    public void refreshCurrentModuleData() {
        // Runs after report data arrives, and does nothing if no page has been built yet.
        if (viewBuilder == null) return;
        viewBuilder.recoverData(mPresenter.getModule());
        viewBuilder.init(mPresenter.getBenzController());
    }


    @Override
    public void onUploadComplete() {
        finish();
    }

    @Override
    public boolean checkDataIntegrity() {
        // When this is false, next and pre stop after they have already saved.
        return viewBuilder != null && viewBuilder.isFas();
    }

    private void bottomBtnView() {
        // INVISIBLE rather than GONE keeps the button's layout space on the first page.
        btnPre.setVisibility(mPresenter.isFirst() ? View.INVISIBLE : View.VISIBLE);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            // Without a presenter there is nothing to save, so the default back handling runs.
            if (mPresenter == null) {
                return super.onKeyDown(keyCode, event);
            }
            mPresenter.saveBenzData();
            finish();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public void closePage() {
        finish();
    }
}
