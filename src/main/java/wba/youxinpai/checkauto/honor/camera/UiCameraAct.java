/*
 * Runs a landscape camera screen whose behaviour depends on the camera_type extra. Types 1, 4 and
 * 5 take one picture to a path and name from the intent, type 6 shows one item, types 2 and 3 page
 * through a list of AreaDefectsBean items, and type 10 pages through a list of CarPhotoInfo items.
 * For each mode, positionmaster picks the current item, which sets the title, teaching image,
 * taken mark and help text. Capture, save and rephotograph are passed to PreviewSurfaceView, whose
 * photobm holds the captured bitmap. This activity stacks covers, a sticker and a mosaic editor
 * over that bitmap on camera_backgimag, and the public save methods record the shot and move to
 * the next item. initViews must run before initData, because initTypeView uses surfaceView and the
 * bound views.
 */
package wba.youxinpai.checkauto.honor.camera;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.RectF;
import android.graphics.drawable.BitmapDrawable;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.collection.ArrayMap;

import java.io.File;
import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.Map;

import wba.youxinpai.chake.library.utils.DisplayUtil;
import wba.youxinpai.chake.library.utils.FileUtils;
import wba.youxinpai.chake.library.utils.SharedPreferencesUtil;
import wba.youxinpai.chake.library.utils.ToastUtils;
import wba.youxinpai.checkauto.honor.base.common.Config;
import wba.youxinpai.checkauto.honor.base.common.Master;
import wba.youxinpai.checkauto.honor.base.db.helper.CarInformationHelper;
import wba.youxinpai.checkauto.honor.base.db.helper.SectionPicHelper;
import wba.youxinpai.checkauto.honor.base.db.resp.CarInformationBean;
import wba.youxinpai.checkauto.honor.base.db.resp.SectionPicBean;
import wba.youxinpai.checkauto.honor.base.resp.CarPhotoInfo;
import wba.youxinpai.checkauto.honor.base.ui.BaseActivity;
import wba.youxinpai.checkauto.honor.base.widget.dialog.CustomDialog;
import wba.youxinpai.checkauto.honor.camera.adapter.OtherPapersAdapter;
import wba.youxinpai.checkauto.honor.camera.utils.BitmapUtils;
import wba.youxinpai.checkauto.honor.camera.utils.BlockingUtil;
import wba.youxinpai.checkauto.honor.camera.utils.PicSaveUtil;
import wba.youxinpai.checkauto.honor.camera.view.ICameraView;
import wba.youxinpai.checkauto.honor.camera.widget.maskview.CoverBean;
import wba.youxinpai.checkauto.honor.camera.widget.maskview.MaskViewHelper;
import wba.youxinpai.checkauto.honor.camera.widget.mosaic.DrawMosaicView;
import wba.youxinpai.checkauto.honor.camera.widget.mosaic.MosaicUtil;
import wba.youxinpai.checkauto.honor.camera.widget.sticker.EasyPRResult;
import wba.youxinpai.checkauto.honor.camera.widget.sticker.StickerView;
import wba.youxinpai.checkauto.honor.carcheck.resp.AreaDefectsBean;
import wba.youxinpai.checkauto.honor.carcheck.view.MileageDialog;

/**
 * The activity is its own click and accelerometer listener, so one onClick dispatches every button
 * by view id and onSensorChanged drives autofocus.
 */
@Deprecated
public class UiCameraAct extends BaseActivity<ICameraView, wba.youxinpai.checkauto.honor.camera.presenter.CameraPresenter> implements View.OnClickListener, SensorEventListener {
    /**
     * This 1500x1000 size has a 3:2 ratio, the same as the frame built in initViewBoundary. It is
     * passed to MaskViewHelper together with the screen size and the cover list.
     */
    public static final float PHOTO_HEIGHT = 1000.0F;
    public static final float PHOTO_WIDTH = 1500.0F;
    // 底图初始的子View数量，超出的部分为后加的遮挡
    private int CAMERA_BACKGIMAG_CHILD_COUNT;
    public SharedPreferencesUtil sharedPreferencesUtil;
    /**
     * Created only when the isEdit preference is empty. savePhoto writes it once, so later
     * launches read the preference as non-empty and start with isEdit true.
     */
    public Map<String, String> parm;
    public RelativeLayout camera_masking_center;
    public View vg_top_text;
    public TextView camera_top_text;
    public View camera_real_top;
    /**
     * Index of the current item in masterdrawings, or in carMasterDrawings for type 10. It is set
     * from the position extra, then changed by moveCurrentPosition and by the grid in
     * addOtherPapers.
     */
    public int positionmaster;
    /**
     * For list types this is the current item's file type as text, or the CarPhotoInfo filename
     * for type 10. CameraHandler compares it with a result's name to drop results for other items.
     */
    public String mPicName;
    public RelativeLayout camera_backgimag, camera_rela_take_left, camera_img_background;
    public ImageView camera_take_photo_left, camera_btn_all_photo, camera_btn_rephotograph_left, camera_remove_cover, camera_up_page;
    public View camera_preview_left;
    public ImageView camera_take_photo_right, camera_next_page, camera_btn_save_photo_right, camera_btn_rephotograph_right;
    public View camera_btn_cancle_photo, camera_rela_take_right, camera_preview_right;
    public ImageView camera_iv_isokcamera, camera_tv_switchcamera;
    public ImageView camera_hint_left_image, camera_text_flash, camera_text_flash_off, camera_text_flash_flare;
    public ViewGroup camera_flash_ll;
    public PreviewSurfaceView surfaceView = null;
    public View camera_imagbaffleleft, camera_imagbaffleright;
    /**
     * Set in initViewBoundary: the height is the screen height and the width is 1.5 times that,
     * giving the 3:2 frame.
     */
    public int contextHeight, contextWidth;
    /**
     * While nowPhotograph is true, the all-photos button and the flash on and off buttons are
     * ignored.
     */
    public boolean isFlash = false, isEdit = false, nowPhotograph = false;
    public String mPicPath;
    /**
     * The mode comes from the camera_type extra, with -1 meaning the extra was missing.
     * widthmasking is the combined width of the two side baffles.
     */
    public int mType, widthmasking;
    public int mInformationId;
    public int isnewcar;
    /**
     * Cleared by onSensorChanged after its first autofocus request. No further request is made
     * until the field is set true again.
     */
    public boolean mAutoFocus = true;
    /**
     * 0 is stored by the off button and 1 by camera_text_flash. The flare button stores 2 only
     * through Master, not in this field.
     */
    public int flash = 0;
    /**
     * Layout cursor for the covers placed by addCover. shieldSum is the column in the current row,
     * shieldnum is the next row number, and shieldcount is the current row's pixel offset.
     * initBaffle resets them.
     */
    public int shieldSum = 1;
    public int shieldSumWidth = 1;
    public int shieldSumHeight = 1;
    public int shieldnum = 1;
    public int shieldcount = 0;
    ArrayList<AreaDefectsBean> masterdrawings;
    ArrayList<CarPhotoInfo> carMasterDrawings;
    View btn_mosic_right;
    private ViewGroup ll_mosaic;
    private View rlclearmosaic;
    private ImageView btn_add_mosaic;
    private ImageView btn_eraser_mosaic;
    private View rl_save_mosaic;
    protected DrawMosaicView mDmsMosaic;
    private View vg_help;
    private TextView tv_help_text;
    private View iv_camera_help;
    CustomDialog mGlsDilaog;
    // 双击事件控制
    private static final int MIN_CLICK_DELAY_TIME = 200;
    /**
     * These hold the previous accelerometer reading for each axis. mInitialized makes the first
     * event only store its values.
     */
    private float mLastX = 0.0f, mLastY = 0.0f, mLastZ = 0.0f;
    private boolean mInvalidate = false, mInitialized = false;
    private Sensor mAccel;//加速感应器
    /**
     * 传感器管理
     */
    private SensorManager mSensorManager;
    /**
     * The handler holds the activity only weakly. It is public so other capture code can post
     * recognition results to it.
     */
    public CameraHandler handler = new CameraHandler(this);

    @Override
    public void initViews() {
        // The preview surface is built in code and placed inside the camera_preview container from
        // the layout.
        surfaceView = new PreviewSurfaceView(this);
        ViewGroup surviewcontainer = (ViewGroup) findViewById(R.id.camera_preview);
        surviewcontainer.addView(surfaceView);
        camera_imagbaffleleft = findViewById(R.id.camera_imagbaffleleft);
        camera_imagbaffleright = findViewById(R.id.camera_imagbaffleright);
        camera_img_background = (RelativeLayout) findViewById(R.id.camera_img_background);
        camera_backgimag = (RelativeLayout) findViewById(R.id.camera_backgimag);//底图
        // Read immediately after lookup, so the count includes only the children that come from
        // the layout.
        CAMERA_BACKGIMAG_CHILD_COUNT = camera_backgimag.getChildCount();
        camera_hint_left_image = (ImageView) findViewById(R.id.camera_hint_left_image);
        camera_take_photo_left = (ImageView) findViewById(R.id.camera_take_photo_left);//拍照键
        camera_btn_all_photo = (ImageView) findViewById(R.id.camera_btn_all_photo);//所有图片
        camera_up_page = (ImageView) findViewById(R.id.camera_up_page);//上一张按钮
        camera_rela_take_left = (RelativeLayout) findViewById(R.id.camera_rela_take_left);//再拍预览
        camera_btn_rephotograph_left = (ImageView) findViewById(R.id.camera_btn_rephotograph_left);//再拍按钮
        camera_remove_cover = (ImageView) findViewById(R.id.camera_remove_cover);//删除遮盖按钮
        camera_preview_left = findViewById(R.id.camera_preview_left);
        camera_take_photo_right = (ImageView) findViewById(R.id.camera_take_photo_right);//拍照键
        camera_btn_cancle_photo = findViewById(R.id.camera_btn_cancle_photo);//退出按钮
        camera_next_page = (ImageView) findViewById(R.id.camera_next_page);//下一张按钮
        camera_rela_take_right = findViewById(R.id.camera_rela_take_right);//再拍预览
        camera_btn_save_photo_right = (ImageView) findViewById(R.id.camera_btn_save_photo_right);//再拍完成
        camera_btn_rephotograph_right = (ImageView) findViewById(R.id.camera_btn_rephotograph_right);//重拍
        camera_preview_right = findViewById(R.id.camera_preview_right);
        camera_iv_isokcamera = (ImageView) findViewById(R.id.camera_iv_isokcamera);//已拍摄的标记
        camera_top_text = (TextView) findViewById(R.id.camera_top_text);//中间文字
        camera_real_top = findViewById(R.id.camera_real_top);
        vg_top_text = findViewById(R.id.vg_top_text);
        camera_flash_ll = (ViewGroup) findViewById(R.id.camera_flash_ll);
        camera_text_flash = (ImageView) findViewById(R.id.camera_text_flash);
        camera_text_flash_off = (ImageView) findViewById(R.id.camera_text_flash_off);
        camera_text_flash_flare = (ImageView) findViewById(R.id.camera_text_flash_flare);
        camera_tv_switchcamera = (ImageView) findViewById(R.id.camera_tv_switchcamera);
        camera_masking_center = (RelativeLayout) findViewById(R.id.camera_masking_center);
        btn_mosic_right = findViewById(R.id.btn_mosic_right);
        ll_mosaic = (ViewGroup) findViewById(R.id.ll_mosaic);
        rlclearmosaic = findViewById(R.id.rlclearmosaic);
        btn_add_mosaic = (ImageView) findViewById(R.id.btn_add_mosaic);
        btn_eraser_mosaic = (ImageView) findViewById(R.id.btn_eraser_mosaic);
        rl_save_mosaic = findViewById(R.id.rl_save_mosaic);
        mDmsMosaic = (DrawMosaicView) findViewById(R.id.mDmsMosaic);
        vg_help = findViewById(R.id.vg_help);
        tv_help_text = (TextView) findViewById(R.id.tv_help_text);
        iv_camera_help = findViewById(R.id.iv_camera_help);
        // The listeners and the boundary layout need every view above to be bound first.
        initListener();
        initViewBoundary();
        DisplayUtil.init(mContext);
        // Selects the flash button that matches the flash value stored in Master.
        resetFlashUI(Master.getCameraFlash());
    }

    @Override
    public void initListener() {
        camera_take_photo_left.setOnClickListener(this);
        camera_btn_all_photo.setOnClickListener(this);
        camera_up_page.setOnClickListener(this);
        camera_btn_rephotograph_left.setOnClickListener(this);
        camera_remove_cover.setOnClickListener(this);
        camera_take_photo_right.setOnClickListener(this);
        camera_btn_cancle_photo.setOnClickListener(this);
        camera_next_page.setOnClickListener(this);
        camera_btn_save_photo_right.setOnClickListener(this);
        btn_mosic_right.setOnClickListener(this);
        camera_btn_rephotograph_right.setOnClickListener(this);
        camera_text_flash.setOnClickListener(this);
        camera_text_flash_off.setOnClickListener(this);
        camera_text_flash_flare.setOnClickListener(this);
        camera_tv_switchcamera.setOnClickListener(this);
        rlclearmosaic.setOnClickListener(this);
        btn_add_mosaic.setOnClickListener(this);
        btn_eraser_mosaic.setOnClickListener(this);
        rl_save_mosaic.setOnClickListener(this);
        iv_camera_help.setOnClickListener(this);
    }

    /**
     * state is a View visibility constant, applied to the whole group of flash buttons.
     */
    public void updateFlashUI(int state) {
        camera_flash_ll.setVisibility(state);
    }

    /**
     * Exactly one of the three flash buttons ends up selected. Any value other than 1 or 2 falls
     * back to the off button, the same as 0.
     */
    public void resetFlashUI(int flash) {
        switch (flash) {
            case 0:
                camera_text_flash.setSelected(false);
                camera_text_flash_off.setSelected(true);
                camera_text_flash_flare.setSelected(false);
                break;
            case 1:
                camera_text_flash.setSelected(true);
                camera_text_flash_off.setSelected(false);
                camera_text_flash_flare.setSelected(false);
                break;
            case 2:
                camera_text_flash.setSelected(false);
                camera_text_flash_off.setSelected(false);
                camera_text_flash_flare.setSelected(true);
                break;
            default:
                camera_text_flash.setSelected(false);
                camera_text_flash_off.setSelected(true);
                camera_text_flash_flare.setSelected(false);
                break;
        }
    }

    /**
     * Builds a 3:2 frame centred in a 16:9 area based on the screen height. For example, a height
     * of 1080 gives maxWidth 1920, contextWidth 1620 and widthmasking 300, so each side baffle is
     * 150 px wide.
     */
    private void initViewBoundary() {
        hideBottomUIMenu();
        contextHeight = DisplayUtil.SCREEN_HEIGHT_PIXELS;// 屏幕高
        int maxWidth = DisplayUtil.SCREEN_HEIGHT_PIXELS * 16 / 9;
        contextWidth = (int) (contextHeight * 1.5);//设置海报画幅基线
        widthmasking = maxWidth - contextWidth; // 两侧遮挡总宽 = 16:9画幅宽 - 海报画幅宽
        camera_imagbaffleleft.getLayoutParams().width = widthmasking / 2;
        camera_imagbaffleright.getLayoutParams().width = widthmasking / 2;
        // Measuring with UNSPECIFIED specs gives the title strip's natural width before its
        // minimum width is set.
        int w = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED);
        int h = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED);
        vg_top_text.measure(w, h);
        RelativeLayout.LayoutParams backgimagparam = (RelativeLayout.LayoutParams) camera_img_background.getLayoutParams();
        backgimagparam.width = contextWidth;
        backgimagparam.height = contextHeight;
        int width = vg_top_text.getMeasuredWidth();
        // The minimum width is the natural width plus a third of the remaining frame width. For a
        // 1620 px frame and a 300 px title, that is 300 + 440 = 740.
        vg_top_text.setMinimumWidth(((contextWidth - width) / 3) + width);
        // left image
        RelativeLayout.LayoutParams leftparam = (RelativeLayout.LayoutParams) camera_hint_left_image.getLayoutParams();
        // The hint image is a quarter of the frame height, in 3:2: a height of 1080 gives 270 px
        // high and 405 px wide.
        leftparam.height = contextHeight / 4;
        leftparam.width = (int) ((contextHeight / 4) * 1.5);
        // Requests a new layout pass so the changed layout params take effect.
        getWindow().getDecorView().requestLayout();
    }

    @Override
    public void initData() {
        // onResume registers the accelerometer obtained here, and onPause unregisters it.
        mSensorManager = (SensorManager) getSystemService(Context.SENSOR_SERVICE);
        mAccel = mSensorManager.getDefaultSensor(Sensor.TYPE_ACCELEROMETER);
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        sharedPreferencesUtil = SharedPreferencesUtil.getinstance();
        String isedit = sharedPreferencesUtil.GetStringSharedPreferences(this, "isEdit");
        // Any non-empty stored value counts as edited. Otherwise parm is prepared so that the
        // first savePhoto can persist it.
        if (!("".equals(isedit))) {
            isEdit = true;
        } else {
            parm = new ArrayMap<String, String>();
            parm.put("isEdit", "isEdit");
        }
        mType = getIntent().getIntExtra("camera_type", -1);
        try {
            isnewcar = getIntent().getIntExtra("isnewcar", 0);
        } catch (Exception e) {
            isnewcar = 2;
        }
        // finish only schedules closing, so initTypeView still runs afterwards. With -1 no branch
        // matches, and masterdrawings ends up as an empty list.
        if (-1 == mType) {
            ToastUtils.showLong("相机初始化失败，请重试");
            finish();
        }
        initTypeView();
    }

    /**
     * Sets up the mode chosen by mType. Each branch decides where the picture path and name come
     * from, which page, switch and hint controls are shown, and which display method draws the
     * current item.
     */
    private void initTypeView() {
        if (1 == mType) {
            mPicPath = getIntent().getStringExtra("pic_path");
            mPicName = getIntent().getStringExtra("pic_name");
            camera_real_top.setVisibility(View.GONE);
            camera_tv_switchcamera.setVisibility(View.VISIBLE);
        } else if (6 == mType) {
            mPicPath = getIntent().getStringExtra("pic_path");
            mPicName = getIntent().getStringExtra("pic_name");
            // Type 6 wraps its single item in a one-element list, so the help-text and cover logic
            // for lists works unchanged.
            AreaDefectsBean areaDefectsBean = (AreaDefectsBean) getIntent().getSerializableExtra("areaDefectsBean");
            masterdrawings = new ArrayList<>(1);
            masterdrawings.add(areaDefectsBean);
            positionmaster = 0;
            camera_img_background.setBackgroundResource(areaDefectsBean.getTeachImgId());
            camera_real_top.setVisibility(View.VISIBLE);
            camera_top_text.setText(areaDefectsBean.getTitle());
            changeCameraHelpText();
        } else if (isZJSXType()) {
            // Type 2 saves into Config.PicPath plus the master id and the information id, one
            // folder per record.
            masterdrawings = (ArrayList<AreaDefectsBean>) getIntent().getSerializableExtra("masterdrawings");
            positionmaster = getIntent().getIntExtra("position", 0);
            mInformationId = getIntent().getIntExtra("information_id", -1);
            mPicPath = Config.PicPath + Master.getMasterId() + "/" + mInformationId + "/";
            setDateUpdateUi();
            camera_next_page.setVisibility(View.VISIBLE);
            camera_up_page.setVisibility(View.VISIBLE);
            camera_btn_all_photo.setVisibility(View.VISIBLE);
            camera_tv_switchcamera.setVisibility(View.VISIBLE);
        } else if (isCarMasterType()) {
            camera_hint_left_image.setVisibility(View.VISIBLE);
            camera_real_top.setVisibility(View.VISIBLE);
            masterdrawings = (ArrayList<AreaDefectsBean>) getIntent().getSerializableExtra("masterdrawings");
            positionmaster = getIntent().getIntExtra("position", 0);
            mInformationId = getIntent().getIntExtra("information_id", -1);
            mPicPath = Config.PicPath + Master.getMasterId() + "/" + mInformationId + "/";
            camera_next_page.setVisibility(View.VISIBLE);
            camera_up_page.setVisibility(View.VISIBLE);
            camera_tv_switchcamera.setVisibility(View.VISIBLE);
            setMasterDrawingUi();
        } else if (10 == mType) {
            camera_real_top.setVisibility(View.VISIBLE);
            // For type 10 the save path is not set here; setCarMasterDrawings rebuilds it for each
            // item.
            carMasterDrawings = (ArrayList<CarPhotoInfo>) getIntent().getSerializableExtra("carMasterDrawings");
            positionmaster = getIntent().getIntExtra("position", 0);
            camera_next_page.setVisibility(View.VISIBLE);
            camera_up_page.setVisibility(View.VISIBLE);
            setCarMasterDrawings();
        } else if (4 == mType) {
            mPicPath = getIntent().getStringExtra("pic_path");
            mPicName = getIntent().getStringExtra("pic_name");
            camera_real_top.setVisibility(View.GONE);
            camera_tv_switchcamera.setVisibility(View.VISIBLE);
        } else if (5 == mType) {
            mPicPath = getIntent().getStringExtra("pic_path");
            mPicName = getIntent().getStringExtra("pic_name");
            camera_real_top.setVisibility(View.GONE);
            camera_tv_switchcamera.setVisibility(View.VISIBLE);
        }
        // Types without a list leave masterdrawings null. An empty list lets the later size checks
        // skip the item logic instead of failing.
        if (masterdrawings == null) {
            masterdrawings = new ArrayList<>(0);
        }
        if (surfaceView.getCameraSize() < 1) {
            //没有多余的摄像头可以切换
            camera_tv_switchcamera.setVisibility(View.GONE);
        }
        // Shows the help icon when the current item has tip text. For types with no list it does
        // nothing.
        changeCameraHelpText();

    }


    public boolean isCarMasterType() {
        return 3 == mType;
    }

    public boolean isZJSXType() {
        return 2 == mType;
    }

    /**
     * Draws the current type 3 item. It clears any photo shown by showPicture and puts the item's
     * teaching image behind the preview. The taken mark shows when visibleType is above 0, or when
     * SectionPicHelper holds a record for this item with a nonzero file type.
     */
    private void setMasterDrawingUi() {

        AreaDefectsBean diagramBean = masterdrawings.get(positionmaster);
        mPicName = "" + diagramBean.getFileType();

        camera_backgimag.setBackground(null);
        camera_img_background.setBackgroundResource(diagramBean.getTeachImgId());
        if (diagramBean.getVisibleType() > 0) {
            camera_iv_isokcamera.setVisibility(View.VISIBLE);
        } else {
            SectionPicBean bean = SectionPicHelper.getInstance().querySectionPic(Master.getMasterId(), mInformationId, "" + diagramBean.getFileType());
            if (bean != null && bean.getFileType() != 0) {
                camera_iv_isokcamera.setVisibility(View.VISIBLE);
            } else {
                camera_iv_isokcamera.setVisibility(View.GONE);
            }
        }
        camera_top_text.setText(diagramBean.getTitle());
        camera_hint_left_image.setImageResource(diagramBean.getImgShow());
    }

    private void setCarMasterDrawings() {
        // The path is reset on every page change. The item counts as taken when ModifyPath plus
        // the master id plus the filename with .jpg exists and is longer than 2 bytes.
        mPicName = carMasterDrawings.get(positionmaster).getFilename();
        camera_backgimag.setBackground(null);
        mPicPath = Config.ModifyPath + Master.getMasterId() + "/";
        File file = new File(mPicPath + mPicName + ".jpg");
        if (file.exists() && file.length() > 2) {
            camera_iv_isokcamera.setVisibility(View.VISIBLE);
        } else {
            camera_iv_isokcamera.setVisibility(View.GONE);
        }
        camera_top_text.setText("请拍摄" + carMasterDrawings.get(positionmaster).getDirection());
    }

    /**
     * Uses the same taken-mark rule as setMasterDrawingUi, but leaves the teaching background and
     * the hint thumbnail unchanged.
     */
    private void setDateUpdateUi() {
        AreaDefectsBean diagramBean = masterdrawings.get(positionmaster);
        mPicName = "" + diagramBean.getFileType();
        camera_backgimag.setBackground(null);
        if (diagramBean.getVisibleType() > 0) {
            camera_iv_isokcamera.setVisibility(View.VISIBLE);
        } else {
            SectionPicBean bean = SectionPicHelper.getInstance().querySectionPic(Master.getMasterId(), mInformationId, "" + diagramBean.getFileType());
            if (bean != null && bean.getFileType() != 0) {
                camera_iv_isokcamera.setVisibility(View.VISIBLE);
            } else {
                camera_iv_isokcamera.setVisibility(View.GONE);
            }
        }
        camera_top_text.setText(diagramBean.getTitle());
    }

    @Override
    public int getResId() {
        // Button style 1 or 2 picks camera_act1 or camera_act2, and any other value picks
        // camera_act. The same style also swaps the save and rephotograph roles of two buttons in
        // onClick.
        int styleId = Master.getCameraButtonStyle();
        int cameraView = R.layout.camera_act;
        switch (styleId) {
            case 0:
                cameraView = R.layout.camera_act;
                break;
            case 1:
                cameraView = R.layout.camera_act1;
                break;
            case 2:
                cameraView = R.layout.camera_act2;
                break;
            default:
                cameraView = R.layout.camera_act;
                break;
        }
        return cameraView;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The system bars are hidden and the fullscreen flag is set on the window before
        // super.onCreate runs.
        hideBottomUIMenu();
        Window window = getWindow();
        window.setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        super.onCreate(savedInstanceState);
    }


    /**
     * Time of the last accepted click, shared by every button in onClick.
     */
    private long lastClickTime = 0;

    @Override
    public void onClick(View v) {
        // 进行点击间隔时间的判断
        long currentTime = Calendar.getInstance().getTimeInMillis();
        if (currentTime - lastClickTime > MIN_CLICK_DELAY_TIME) {
            lastClickTime = currentTime;
        } else {
            return;
        }
        int id = v.getId();
        if (id == R.id.camera_take_photo_left || id == R.id.camera_take_photo_right) {
            takePicturePressed();
        } else if (id == R.id.camera_btn_all_photo) {
            if (!nowPhotograph) {
                addOtherPapers();
            }
        } else if (id == R.id.camera_up_page) {
            // The index moves for every type, but only types 2, 3 and 10 redraw their item
            // afterwards.
            moveCurrentPosition(-1);
            if (isCarMasterType()) {
                setMasterDrawingUi();
            } else if (isZJSXType()) {
                setDateUpdateUi();
            } else if (mType == 10) {
                setCarMasterDrawings();
            }
            changeCameraHelpText();
        } else if (id == R.id.camera_next_page) {
            moveCurrentPosition(1);
            if (isCarMasterType()) {
                setMasterDrawingUi();
            } else if (isZJSXType()) {
                setDateUpdateUi();
            } else if (mType == 10) {
                setCarMasterDrawings();
            }
            changeCameraHelpText();
        } else if (id == R.id.camera_btn_rephotograph_left) {
            // An item with an add-cover button makes this button add a cover. Otherwise style 0
            // rephotographs and the other styles save; camera_remove_cover below uses the same
            // rules with save and rephotograph swapped.
            if (masterdrawings.size() > 0 && masterdrawings.get(positionmaster).isHasAddCoverBtn()) {
                addCover();
            } else if (Master.getCameraButtonStyle() == 0) {
                rephotograph();
            } else {
                savePhoto();
            }
        } else if (id == R.id.camera_remove_cover) {
            if (masterdrawings.size() > 0 && masterdrawings.get(positionmaster).isHasAddCoverBtn()) {
                removeCover();
            } else if (Master.getCameraButtonStyle() == 0) {
                savePhoto();
            } else {
                rephotograph();
            }
        } else if (id == R.id.camera_btn_cancle_photo) {
            // Both dialog buttons hide the system bars again. Only confirm goes on to
            // clickedCanclePhoto, which closes the screen.
            mGlsDilaog = new CustomDialog.Bulider().createDialog(mContext).setTitle("提示").setMsg(getResources().getString(R.string.camera_quit)).setCancelable(false)
                    .setConfirmbutton("确认", new CustomDialog.OnConfirmbuttonClick() {

                        @Override
                        public void onClick() {
                            mGlsDilaog.dismiss();
                            hideBottomUIMenu();
                            clickedCanclePhoto();

                        }
                    }).setCancelmbutton("取消", new CustomDialog.OnCancelbuttonClick() {
                        @Override
                        public void onClick() {
                            mGlsDilaog.dismiss();
                            hideBottomUIMenu();

                        }
                    }).build();
        } else if (id == R.id.camera_btn_save_photo_right) {
            savePhoto();
        } else if (id == R.id.camera_btn_rephotograph_right) {
            rephotograph();
        } else if (id == R.id.camera_text_flash) {
            // Turning the flash on or off is ignored while nowPhotograph is set. Each change is
            // stored in Master, shown on the buttons and sent to the preview.
            if (!nowPhotograph) {
                flash = 1;
                isFlash = false;
                Master.setCameraFlash(this, 1);
                resetFlashUI(1);
                surfaceView.updateFlash(1);
            }
        } else if (id == R.id.camera_text_flash_off) {
            if (!nowPhotograph) {
                flash = 0;
                isFlash = false;
                Master.setCameraFlash(this, 0);
                resetFlashUI(0);
                surfaceView.updateFlash(0);
            }
        } else if (id == R.id.camera_text_flash_flare) {
            // The flare choice sets isFlash and stores 2 in Master. Unlike the other two flash
            // buttons, it is not checked against nowPhotograph.
            isFlash = true;
            Master.setCameraFlash(this, 2);
            resetFlashUI(2);
            surfaceView.updateFlash(2);
        } else if (id == R.id.camera_tv_switchcamera) {
            surfaceView.switchCamera();
        } else if (id == R.id.btn_mosic_right) {//开始马赛克
            // Needs a captured photo. A sticker that is active and still touchable is first merged
            // into photobm from a screen capture and locked. Then every added overlay is removed,
            // and the mosaic view edits the merged bitmap with a 40 px brush in mosaic mode.
            if (surfaceView.photobm != null) {
                if (mStickerView != null && mStickerView.getIsActive() && !mStickerView.isNotTouch()) {
                    surfaceView.photobm = BitmapUtils.mergeBitmap(surfaceView.photobm, BitmapUtils.takeScreen(mStickerView));
                    mStickerView.setNotTouch(true);
                }
                deleteCustomCover();
                switchMosaicControlView(true);
                mDmsMosaic.setVisibility(View.VISIBLE);
                mDmsMosaic.setMosaicBackgroundResource(surfaceView.photobm);
                Bitmap mosaicBitmap = MosaicUtil.getMosaic(surfaceView.photobm);
                mDmsMosaic.setMosaicResource(mosaicBitmap);
                mDmsMosaic.setMosaicBrushWidth(40);
                mDmsMosaic.setMosaicType(MosaicUtil.MosaicType.MOSAIC);
                switchMosaicOrEraser(true);
            }
        } else if (id == R.id.rlclearmosaic) {//取消打马赛克按钮
            switchMosaicControlView(false);
            mDmsMosaic.setVisibility(View.GONE);
            // Cancelling puts the bitmap returned by the mosaic view's reset back into photobm and
            // shows it.
            surfaceView.photobm = mDmsMosaic.reset();
            showPicture(surfaceView.photobm);
        } else if (id == R.id.btn_add_mosaic) {//马赛克按钮
            switchMosaicOrEraser(true);
            mDmsMosaic.setMosaicType(MosaicUtil.MosaicType.MOSAIC);
        } else if (id == R.id.btn_eraser_mosaic) {//橡皮擦按钮
            switchMosaicOrEraser(false);
            mDmsMosaic.setMosaicType(MosaicUtil.MosaicType.ERASER);
        } else if (id == R.id.rl_save_mosaic) {//保存打马赛克按钮
            switchMosaicControlView(false);
            // Saving replaces photobm with the edited bitmap, so later saves use the mosaic
            // result.
            surfaceView.photobm = mDmsMosaic.getMosaicBitmap();
            mDmsMosaic.setVisibility(View.GONE);
            showPicture(surfaceView.photobm);
        } else if (id == R.id.iv_camera_help) {
            // The tag toggles between true and null. A non-null tag means the help panel should be
            // open.
            iv_camera_help.setTag(iv_camera_help.getTag() == null ? true : null);
            changeCameraHelpText();
        }
    }

    /**
     * Hides the help panel, then checks free storage from FileUtils.getAvailaleSize. A value of
     * 199 or more captures directly, a value from 101 to 198 warns and still captures, and 100 or
     * less only shows the shortage message.
     */
    private void takePicturePressed() {
        vg_help.setVisibility(View.GONE);
        long size = FileUtils.getAvailaleSize();
        if (size < 199) {
            if (size > 100) {
                ToastUtils.showLong(getResources().getString(R.string.camera_hintsdcard));
                surfaceView.takePicturePressed();
            } else {
                ToastUtils.showLong(getResources().getString(R.string.camera_hintsdcarddeficiency));
            }
        } else {
            surfaceView.takePicturePressed();
        }
    }

    /**
     * Has no effect for types without a list. The icon follows whether the current item has tip
     * text, and the panel opens only if the icon's tag was set by a click.
     */
    void changeCameraHelpText() {
        if (masterdrawings.size() == 0) {
            return;
        }
        String text = masterdrawings.get(positionmaster).getTipText();
        if (!TextUtils.isEmpty(text)) {
            iv_camera_help.setVisibility(View.VISIBLE);
            if (iv_camera_help.getTag() != null) {
                vg_help.setVisibility(View.VISIBLE);
                tv_help_text.setText(text);
            } else {
                vg_help.setVisibility(View.GONE);
            }
        } else {
            iv_camera_help.setVisibility(View.GONE);
            vg_help.setVisibility(View.GONE);
        }
    }

    /**
     * true hides both preview button groups and shows the mosaic tools; false restores the preview
     * buttons.
     */
    private void switchMosaicControlView(boolean areadyClick) {
        if (areadyClick) {//关闭预览状态处理
            camera_preview_left.setVisibility(View.GONE);
            camera_preview_right.setVisibility(View.GONE);
            ll_mosaic.setVisibility(View.VISIBLE);
        } else {//打开预览状态处理
            camera_preview_left.setVisibility(View.VISIBLE);
            camera_preview_right.setVisibility(View.VISIBLE);
            ll_mosaic.setVisibility(View.GONE);
        }
    }

    private void switchMosaicOrEraser(boolean areadyClick) {
        // The icons mark whichever of mosaic and eraser is active.
        if (areadyClick) {
            btn_add_mosaic.setImageResource(R.drawable.camera_mosaic_msk_icon_yes);
            btn_eraser_mosaic.setImageResource(R.drawable.camera_mosaic_eraser_icon_no);
        } else {
            btn_add_mosaic.setImageResource(R.drawable.camera_mosaic_msk_icon_no);
            btn_eraser_mosaic.setImageResource(R.drawable.camera_mosaic_eraser_icon_yes);
        }
    }

    /**
     * 其他证件集合
     */
    private void addOtherPapers() {
        // Lays a grid of every masterdrawings item over camera_masking_center. Cancelling removes
        // it by clearing that container.
        View view = View.inflate(this, R.layout.camera_view_otherpapers, null);
        TextView tv_cancel_otherpaper = (TextView) view.findViewById(R.id.tv_cancel_otherpaper);
        GridView gv_otherpaper = (GridView) view.findViewById(R.id.gv_otherpaper);
        OtherPapersAdapter adapter = new OtherPapersAdapter(this, masterdrawings, false, mInformationId);
        gv_otherpaper.setAdapter(adapter);
        tv_cancel_otherpaper.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                camera_masking_center.removeAllViews();
            }
        });
        gv_otherpaper.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int pos, long id) {
                // Items with visibleType 2 cannot be chosen. Any other choice jumps straight to
                // that index, redraws it with setDateUpdateUi, restarts the preview and resets
                // brightness.
                int visibleType = masterdrawings.get(pos).getVisibleType();
                //不是缺失项
                if (2 != visibleType) {
                    camera_masking_center.removeAllViews();
                    positionmaster = pos;
                    setDateUpdateUi();
                    surfaceView.rePhotograph();
                    surfaceView.resetBrightNess();
                }
            }
        });
        // FILL_PARENT is the older name of MATCH_PARENT, so the grid covers the whole container.
        RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.FILL_PARENT, RelativeLayout.LayoutParams.FILL_PARENT);
        view.setLayoutParams(lp);
        camera_masking_center.addView(view, lp);
    }


    /**
     * Every branch pauses the preview and finishes. Only type 2 first sets result code 10006 with
     * an empty intent.
     */
    public void clickedCanclePhoto() {
        if (isCarMasterType()) {
            surfaceView.onPause();
            System.gc();
            finish();
        } else if (isZJSXType()) {
            surfaceView.onPause();
            System.gc();
            setResult(10006, new Intent());
            finish();
        } else {
            surfaceView.onPause();
            System.gc();
            finish();
        }
    }

    /**
     * Removes the added overlays. For types 2 and 3 it restores the title and the cover cursor or
     * hint, then clears the shown photo and puts the teaching image back before the preview
     * restarts.
     */
    private void rephotograph() {
        deleteCustomCover();
        if (isZJSXType()) {
            initBaffle();
            camera_real_top.setVisibility(View.VISIBLE);
            camera_preview_left.setVisibility(View.GONE);

        } else if (isCarMasterType()) {
            camera_hint_left_image.setVisibility(View.VISIBLE);
            camera_real_top.setVisibility(View.VISIBLE);
            camera_preview_left.setVisibility(View.GONE);
        }
        camera_backgimag.setBackground(null);
        if (masterdrawings.size() > 0) {
            camera_img_background.setBackgroundResource(masterdrawings.get(positionmaster).getTeachImgId());
        }
        surfaceView.rePhotograph();
    }

    public void addCover() {
        camera_remove_cover.setVisibility(View.VISIBLE);
        // The column moves right 80 dp per cover, starting one sixth of the way into the frame.
        // For example, with a 1620 px frame and dp2px(80) = 240, the first cover is at x 510, and
        // when x would pass 1350 the column goes back to 510 and the next row drops by a further
        // 45 dp.
        shieldSumWidth = ((contextWidth / 6) + (shieldSum * DisplayUtil.dp2px(80)));
        shieldSumHeight = (contextHeight / 5) + shieldcount;

        //横向超出时换行，纵向超出时回到第一行
        if (shieldSumWidth > (contextWidth - (contextWidth / 6))) {
            shieldSum = 1;
            shieldSumWidth = ((contextWidth / 6) + (1 * DisplayUtil.dp2px(80)));
            shieldcount = (shieldnum++ * DisplayUtil.dp2px(45));
        }
        // If the top passes the frame height, placement returns to the first row and the first
        // column.
        if (shieldSumHeight > contextHeight) {
            shieldSum = 1;
            shieldnum = 1;
            shieldSumWidth = ((contextWidth / 6) + (1 * DisplayUtil.dp2px(80)));
            shieldcount = (shieldnum++ * DisplayUtil.dp2px(45));
        }
        shieldSum++;
        // Each cover is 60 by 30 dp and positioned by its margins, and it is added after the
        // layout's own children so later removals can find it.
        RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(DisplayUtil.dp2px(60), DisplayUtil.dp2px(30));
        lp.setMargins(shieldSumWidth, shieldSumHeight, 0, 0);
        camera_backgimag.addView(new ShieldColor(this, contextWidth, widthmasking), lp);
    }

    /**
     * 添加自定义图片字段覆盖贴
     */
    private void addCustomCover(int picType) {
        // Only picture types 4, 41, 48, 49 and 50 get covers; any other type just shows a toast.
        if (picType != 4 && picType != 41 && picType != 48 && picType != 49 && picType != 50) {
            ToastUtils.showShortSafe("此照片无需添加遮挡");
            return;
        }
        //已经显示了遮挡View防止点击多次，造成遮挡一堆
        if (camera_backgimag.getChildCount() > CAMERA_BACKGIMAG_CHILD_COUNT) {
            ToastUtils.showShortSafe("遮挡已添加，可以移动遮挡矫正遮挡位置");
        } else {
            List<CoverBean> coverBeans = BlockingUtil.getInstance().mockMaskList(picType);
            MaskViewHelper.addMaskViewToTargetView(this, camera_backgimag,
                    DisplayUtil.SCREEN_WIDTH_PIXELS, DisplayUtil.SCREEN_HEIGHT_PIXELS,
                    PHOTO_WIDTH, PHOTO_HEIGHT, coverBeans);
        }
    }

    /**
     * Created by CameraHandler when a matching result arrives and added on top of
     * camera_backgimag. deleteCustomCover drops the reference.
     */
    private StickerView mStickerView;

    /**
     * Removes children from the end down to index CAMERA_BACKGIMAG_CHILD_COUNT, so the layout's
     * own views stay. For example, with a count of 2 and 5 children, indices 4, 3 and 2 are
     * removed.
     */
    void deleteCustomCover() {
        if (camera_backgimag.getChildCount() > CAMERA_BACKGIMAG_CHILD_COUNT) {
            for (int i = camera_backgimag.getChildCount() - 1; i > CAMERA_BACKGIMAG_CHILD_COUNT - 1; i--) {
                camera_backgimag.removeViewAt(i);
            }
        }
        mStickerView = null;
    }

    /**
     * 模拟获取覆盖数据
     */
    private List<CoverBean> mockMaskList() {
        List<CoverBean> coverList = new ArrayList<>();
        CoverBean info1 = new CoverBean(500, 144, 120, 80);
        coverList.add(info1);
        CoverBean info2 = new CoverBean(800, 250, 80, 150);
        coverList.add(info2);
        CoverBean info3 = new CoverBean(600, 400, 30, 30);
        coverList.add(info3);
        return coverList;
    }

    /**
     * Removes only the newest added child, and only while the left rephotograph button is visible.
     * shieldSum steps back so the next cover reuses the freed column, but it never goes below 2.
     */
    public void removeCover() {
        if (camera_btn_rephotograph_left.getVisibility() == View.VISIBLE && camera_backgimag.getChildCount() > CAMERA_BACKGIMAG_CHILD_COUNT) {
            camera_backgimag.removeViewAt(camera_backgimag.getChildCount() - 1);
            if (shieldSum > 2) {
                shieldSum--;
            }
        }
    }

    /**
     * Records the current item through PicSaveUtil with its module keys, picmark and title.
     * updateUi then may start recognition and moves on.
     */
    public void saveZJSX2DB() {
        AreaDefectsBean diagramBean = masterdrawings.get(positionmaster);
        PicSaveUtil.getInstance().saveDb(String.valueOf(diagramBean.getFileType()), mInformationId, diagramBean.getModule_key(), diagramBean.getItem_module_key(), diagramBean.getPicmark(), diagramBean.getTitle());
        updateUi();
    }

    private void updateUi() {
        AreaDefectsBean diagramBean = masterdrawings.get(positionmaster);
        // File type 4 or 93/96 starts background recognition through PicSaveUtil. Every type then
        // moves forward through judgeMoveToNext.
        int type = diagramBean.getFileType();
        //行驶证
        if (type == 4) {
            isStartDiscern(type, diagramBean.getItem_module_key());
        } else if (type == 93 || type == 96) {
            //身份证
            isStartIdCard(type, diagramBean.getItem_module_key());
        }
        judgeMoveToNext();
    }

    /**
     * Makes the same starAIdiscern call as isStartIdCard; only the toast text differs.
     */
    private void isStartDiscern(int type, String moduleKey) {
        ToastUtils.showShort("行驶证在后台识别");

        PicSaveUtil.getInstance().starAIdiscern(this, mInformationId
                , type, moduleKey);
    }

    private void isStartIdCard(int type, String moduleKey) {
        ToastUtils.showShort("身份证在后台识别");

        PicSaveUtil.getInstance().starAIdiscern(this, mInformationId
                , type, moduleKey);

    }

    /**
     * Type 10 writes no database record here; it only moves forward.
     */
    public void saveCarMasterDrawing() {
        judgeMoveToNext();
    }

    public void saveMasterDrawing() {
        AreaDefectsBean diagramBean = masterdrawings.get(positionmaster);
        // Saves with an empty item key and picmark 0. When the saved record's file type is 9 and
        // the car's source type is neither 181 nor 191, a mileage dialog is shown instead of
        // moving on at once.
        final SectionPicBean bean = PicSaveUtil.getInstance().saveDb(String.valueOf(diagramBean.getFileType()), mInformationId, diagramBean.getModule_key(), "", 0, diagramBean.getTitle());
        if (9 == bean.getFileType()) {
            final CarInformationBean carInformationBean = CarInformationHelper.getInstance().queryCarInfo(Master.getMasterId(), mInformationId);
            if (carInformationBean != null && carInformationBean.getSource_type() != 181 && carInformationBean.getSource_type() != 191) {
                new MileageDialog.Bulider().createDialog(mContext, carInformationBean.getMileage())
                        .setCancelable(true).setConfirmbutton(new MileageDialog.OnConfirmbuttonClick() {
                            @Override
                            public void onClick(String Mileage) {
                                // On confirm the new mileage is stored, and the screen moves
                                // forward with moveCurrentPosition rather than judgeMoveToNext, so
                                // this path never opens the last-item dialog.
                                carInformationBean.setMileage(Mileage);
                                hideBottomUIMenu();
                                CarInformationHelper.getInstance().updateCarInfoData("mileage", Mileage, mInformationId);
                                moveCurrentPosition(1);
                                setMasterDrawingUi();
                                surfaceView.rePhotograph();
                            }
                        }).build();
            } else {
                judgeMoveToNext();
            }
        } else {
            judgeMoveToNext();
        }
    }

    /**
     * At the last index of the active list, which is carMasterDrawings for type 10, it asks
     * whether to quit. For example, a list of 5 at index 4 opens the dialog. Otherwise it moves
     * forward, redraws the item for the current type and restarts the preview.
     */
    private void judgeMoveToNext() {
        if (positionmaster == (mType == 10 ? carMasterDrawings.size() : masterdrawings.size()) - 1) {
            showLastDialog();
        } else {
            moveCurrentPosition(1);
            if (mType == 10) {
                setCarMasterDrawings();
            } else if (isZJSXType()) {
                setDateUpdateUi();
            } else {
                setMasterDrawingUi();
            }
            surfaceView.rePhotograph();
        }
    }

    /**
     * Kept in a field so the dialog's own button listeners can dismiss it.
     */
    CustomDialog mLostDialog;

    /**
     * "Yes" leaves through clickedCanclePhoto. "No" stays on the last item, redraws it and
     * restarts the preview.
     */
    private void showLastDialog() {
        mLostDialog = new CustomDialog.Bulider().createDialog(mContext).setTitle("提示").setMsg(getResources().getString(R.string.camera_last_tip)).setCancelable(false)
                .setConfirmbutton("是", new CustomDialog.OnConfirmbuttonClick() {

                    @Override
                    public void onClick() {
                        hideBottomUIMenu();
                        mLostDialog.dismiss();
                        clickedCanclePhoto();
                    }
                }).setCancelmbutton("否", new CustomDialog.OnCancelbuttonClick() {
                    @Override
                    public void onClick() {
                        hideBottomUIMenu();
                        mLostDialog.dismiss();
                        if (mType == 10) {
                            setCarMasterDrawings();
                        } else if (isZJSXType()) {
                            setDateUpdateUi();
                        } else {
                            setMasterDrawingUi();
                        }
                        surfaceView.rePhotograph();
                    }
                }).build();
    }

    /**
     * Moves the index by one in the given direction. For lists other than type 10 it skips items
     * with visibleType 2, and if only skipped items remain before the end it returns to where it
     * started. For example, from index 0 of [0,2,2] it toasts and stays at 0, but from index 0 of
     * [0,2,1] it lands on 2.
     */
    private void moveCurrentPosition(int number) {
        int old = positionmaster;
        boolean nodefect = true;
        if (mType == 10) {
            // Type 10 pages through carMasterDrawings, which has no items to skip.
            if (number > 0 && positionmaster < carMasterDrawings.size() - 1) {
                positionmaster++;
            } else if (number < 0 && positionmaster > 0) {
                positionmaster--;
            } else if (number != 0) {
                ToastUtils.showShort(number > 0 ? "已经是最后一张" : "已经是第一张");
            }
        } else if (number > 0) {
            while (true) {
                if (positionmaster == masterdrawings.size() - 1) {
                    ToastUtils.showShort("已经是最后一张");
                    // 跳过缺失项后到了末尾，退回原位置
                    if (!nodefect) {
                        positionmaster = old;
                    }
                    break;
                } else {
                    if (masterdrawings.get(++positionmaster).getVisibleType() == 2) {
                        nodefect = false;
                        continue;
                    }
                    break;
                }
            }
        } else if (number < 0) {
            while (true) {
                if (positionmaster == 0) {
                    ToastUtils.showShort("已经是第一张");
                    // 跳过缺失项后到了开头，退回原位置
                    if (!nodefect) {
                        positionmaster = old;
                    }
                    break;
                } else {
                    if (masterdrawings.get(--positionmaster).getVisibleType() == 2) {
                        nodefect = false;
                        continue;
                    }
                    break;
                }
            }
        }
        // 判断是切换相片
        if (old != positionmaster) {
            // Brightness is reset only when the index really changed, not when the move hit either
            // end.
            surfaceView.resetBrightNess();
        }
    }

    //*************************************************************生命周期***************************************************************


    @Override
    protected void onResume() {
        // Hides the system bars, and screenBrightness 1 is the window's maximum. Resuming
        // registers the accelerometer at UI rate and restarts the preview; onPause reverses both.
        hideBottomUIMenu();
        super.onResume();
        // Set 100% brightness for the camera preview
        final WindowManager.LayoutParams attributes = getWindow().getAttributes();
        attributes.screenBrightness = 1;
        getWindow().setAttributes(attributes);
        mSensorManager.registerListener(this, mAccel, SensorManager.SENSOR_DELAY_UI);
        surfaceView.onResume();
    }

    @Override
    protected void onPause() {
        hideBottomUIMenu();
        super.onPause();
        mSensorManager.unregisterListener(this);
        surfaceView.onPause();
    }


    @Override
    public void onDestroy() {
        // The captured bitmap is recycled and dropped before super.onDestroy, so its pixel memory
        // is freed with the activity.
        if (surfaceView.photobm != null) {
            surfaceView.photobm.recycle();
            surfaceView.photobm = null;
        }
        super.onDestroy();
        setContentView(R.layout.camera_null);//将界面转换到空的布局，释放内存
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Lets the preview view add its own state to the bundle, if it was created.
        if (surfaceView != null) {
            surfaceView.onSaveInstanceState(outState);
        }
    }


    @Override
    public boolean dispatchKeyEvent(KeyEvent event) {
        if (event.getAction() == KeyEvent.ACTION_DOWN) {
            switch (event.getKeyCode()) {
                case KeyEvent.KEYCODE_VOLUME_UP: {
                    // Turns on the flash
                    isFlash = true;
                    surfaceView.updateFlash(2);
                    return true;
                }

                case KeyEvent.KEYCODE_VOLUME_DOWN: {
                    // Turns off the flash
                    isFlash = false;
                    surfaceView.updateFlash(0);
                    return true;
                }

                case KeyEvent.KEYCODE_CAMERA: {
                    takePicturePressed();
                    return true;
                }

            }
        }
        return super.dispatchKeyEvent(event);
    }

    //*************************************************************保存图片***************************************************************

    private void savePhoto() {
        if (isEdit == false) {
            sharedPreferencesUtil.SetStringSharedPreferences(this, parm);
            isEdit = true;
        }
        if (mStickerView != null) {
            mStickerView.updateView();
        }
        surfaceView.savePhoto();
        deleteCustomCover();
        if (isZJSXType()) {
            initBaffle();
        } else if (isCarMasterType()) {
        }
    }

    /**
     * Resets the cover cursor to the first row. addCover recomputes shieldSumWidth and
     * shieldSumHeight before using them, so only the three counters carry over.
     */
    private void initBaffle() {
        shieldSum = 1;
        shieldnum = 1;
        shieldcount = 0;
        shieldSumWidth = ((contextWidth / 6) + (shieldSum * DisplayUtil.dp2px(30)));
        shieldSumHeight = (contextHeight / 5) + shieldcount;
    }

    //*************************************************************返回按钮***************************************************************
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // The back key is consumed, so the user leaves through the quit dialog or the last-item
        // dialog.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    //*************************************************************SensorAutoFocus***************************************************************
    @Override
    public void onSensorChanged(SensorEvent event) {
        try {

            if (mInvalidate) {
                surfaceView.invalidate();
                mInvalidate = false;
            }

            // Gets the value of the sensor that has been changed
            float x = event.values[0];
            float y = event.values[1];
            float z = event.values[2];

            // On the first event the stored values equal the current ones, so every delta is zero
            // and no focus is requested.
            if (!mInitialized) {
                // Do nothing; just set values below
                mLastX = x;
                mLastY = y;
                mLastZ = z;
                mInitialized = true;
            }

            float somethreshold = 0.500f;

            // Take the absolute difference between the history and current values of the sensors
            float deltaX = Math.abs(mLastX - x);
            float deltaY = Math.abs(mLastY - y);
            float deltaZ = Math.abs(mLastZ - z);

            // Perform the autofocus if the device moves
            if (deltaX > somethreshold && mAutoFocus) {
                mAutoFocus = false;
                surfaceView.tryAutoFocus(false, true);
            }
            if (deltaY > somethreshold && mAutoFocus) {
                mAutoFocus = false;
                surfaceView.tryAutoFocus(false, true);
            }
            if (deltaZ > somethreshold && mAutoFocus) {
                mAutoFocus = false;
                surfaceView.tryAutoFocus(false, true);
            }

            // Set the last x, y and z seen
            mLastX = x;
            mLastY = y;
            mLastZ = z;
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    @Override
    public void initPresenter() {

    }


    /**
     * On API 19 and above, the immersive sticky flags hide both the navigation and status bars; a
     * swipe shows them only for a short time. Dialogs and lifecycle methods call this again to
     * restore the hidden state.
     */
    protected void hideBottomUIMenu() {
        //隐藏虚拟按键，并且全屏
        if (Build.VERSION.SDK_INT > 11 && Build.VERSION.SDK_INT < 19) { // lower api
            View v = this.getWindow().getDecorView();
            v.setSystemUiVisibility(View.GONE);
        } else if (Build.VERSION.SDK_INT >= 19) {
            //for new api versions.
            View decorView = getWindow().getDecorView();
            int uiOptions = View.SYSTEM_UI_FLAG_HIDE_NAVIGATION
                    | View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY
                    | View.SYSTEM_UI_FLAG_FULLSCREEN;
            decorView.setSystemUiVisibility(uiOptions);
        }
    }

    /**
     * Shows the bitmap as the background of camera_backgimag and clears the teaching image beneath
     * it, so only the photo is visible.
     */
    public void showPicture(Bitmap drawable) {
        camera_img_background.setBackground(null);
        camera_backgimag.setBackground(new BitmapDrawable(getResources(), drawable));
    }

    @Override
    public void onAccuracyChanged(Sensor sensor, int accuracy) {

    }

    /**
     * Handles only messages with what == 1 that carry an EasyPRResult. The weak reference keeps a
     * pending message from holding a destroyed activity. A result is used only if its picture name
     * equals the current mPicName, so results for items the user has moved past are dropped.
     */
    public static class CameraHandler extends Handler {
        private final WeakReference<UiCameraAct> cameraActivityWeakReference;

        private CameraHandler(UiCameraAct cameraActivity) {
            cameraActivityWeakReference = new WeakReference<>(cameraActivity);
        }

        @Override
        public void handleMessage(Message msg) {

            UiCameraAct cameraActivity = cameraActivityWeakReference.get();
            if (cameraActivity != null && msg.what == 1) {
                EasyPRResult result = (EasyPRResult) msg.obj;
                if (TextUtils.equals(result.getmPicName(), cameraActivity.mPicName)) {
                    RectF rectF = result.getRect();
                    Bitmap bitmap = result.getBitmap();
                    // The sticker gets the result's rectangle and bitmap plus the captured photo's
                    // size, so photobm must already hold a capture. It is centred on
                    // camera_backgimag above the layout's own children.
                    cameraActivity.mStickerView = new StickerView(cameraActivity, rectF, bitmap, cameraActivity.surfaceView.photobm.getWidth(), cameraActivity.surfaceView.photobm.getHeight());

                    RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
                    lp.addRule(RelativeLayout.CENTER_IN_PARENT);
                    cameraActivity.mStickerView.setLayoutParams(lp);
                    cameraActivity.camera_backgimag.addView(cameraActivity.mStickerView);
                }
            }
        }
    }
}
