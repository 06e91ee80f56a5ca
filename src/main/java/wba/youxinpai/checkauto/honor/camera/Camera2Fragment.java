/*
 * Runs a full-screen Camera2 capture screen that walks a user through a list of shots, or takes a
 * single shot, and saves each one as a cropped JPEG. The mode comes from the "camera_type"
 * argument in initData and decides the list (masterdrawings), where files go and what happens
 * after a save. A shutter press asks Camera2TextureView for a picture, the frame comes back as an
 * ImageAvailableEvent on a background thread, and the rotated or mirrored bitmap is posted to the
 * main thread and drawn as the background of camera_backgimag. The user may then add colour
 * covers, paint mosaic or get a licence-plate sticker. Saving screenshots that background, so the
 * overlays are baked into the file, then moves positionmaster to the next visible item. A
 * 60-second main-thread timer, reset on every interaction, pauses the preview behind an exit
 * dialog.
 */
package wba.youxinpai.checkauto.honor.camera;

import android.app.Activity;
import android.app.ActivityManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.Matrix;
import android.graphics.RectF;
import android.graphics.drawable.BitmapDrawable;
import android.hardware.camera2.CameraAccessException;
import android.media.ImageReader;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;
import android.util.Size;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewPropertyAnimator;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.FrameLayout;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.tencent.bugly.crashreport.CrashReport;
import com.dortefen.wnn.scene.cv.licenceplate.PlatePoints;

import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.concurrent.Callable;
import java.util.concurrent.locks.Lock;
import java.util.concurrent.locks.ReentrantLock;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import wba.youxinpai.chake.library.utils.DisplayUtil;
import wba.youxinpai.chake.library.utils.ExecutorUtils;
import wba.youxinpai.chake.library.utils.FileUtils;
import wba.youxinpai.chake.library.utils.GsonUtil;
import wba.youxinpai.chake.library.utils.ImageUtils;
import wba.youxinpai.chake.library.utils.SPUtils;
import wba.youxinpai.chake.library.utils.ToastUtils;
import wba.youxinpai.checkauto.honor.base.common.Config;
import wba.youxinpai.checkauto.honor.base.common.Master;
import wba.youxinpai.checkauto.honor.base.db.helper.CarInformationHelper;
import wba.youxinpai.checkauto.honor.base.db.helper.SectionPicHelper;
import wba.youxinpai.checkauto.honor.base.db.resp.CarInformationBean;
import wba.youxinpai.checkauto.honor.base.db.resp.SectionPicBean;
import wba.youxinpai.checkauto.honor.base.event.RnCameraOperationEvent;
import wba.youxinpai.checkauto.honor.base.event.RnVideoOperationEvent;
import wba.youxinpai.checkauto.honor.base.resp.CarPhotoInfo;
import wba.youxinpai.checkauto.honor.base.util.EventBusUtils;
import wba.youxinpai.checkauto.honor.base.util.RNCameraCollective;
import wba.youxinpai.checkauto.honor.base.widget.dialog.CustomDialog;
import wba.youxinpai.checkauto.honor.camera.adapter.OtherPapersAdapter;
import wba.youxinpai.checkauto.honor.camera.bean.PictureResult;
import wba.youxinpai.checkauto.honor.camera.utils.BitmapUtils;
import wba.youxinpai.checkauto.honor.camera.utils.PicSaveUtil;
import wba.youxinpai.checkauto.honor.camera.utils.carplate.CoverLicensePlatePresenter;
import wba.youxinpai.checkauto.honor.camera.utils.carplate.ICoverLicensePlateView;
import wba.youxinpai.checkauto.honor.camera.widget.cameraview.Camera2TextureView;
import wba.youxinpai.checkauto.honor.camera.widget.cameraview.FocusView;
import wba.youxinpai.checkauto.honor.camera.widget.cameraview.Image2BitmapRunnable;
import wba.youxinpai.checkauto.honor.camera.widget.cameraview.TextureViewTouchListener;
import wba.youxinpai.checkauto.honor.camera.widget.cameraview.event.CameraConfigure;
import wba.youxinpai.checkauto.honor.camera.widget.cameraview.event.ImageAvailableEvent;
import wba.youxinpai.checkauto.honor.camera.widget.cameraview.event.TextureViewTouchEvent;
import wba.youxinpai.checkauto.honor.camera.widget.mosaic.DrawMosaicView;
import wba.youxinpai.checkauto.honor.camera.widget.mosaic.MosaicUtil;
import wba.youxinpai.checkauto.honor.camera.widget.sticker.EasyPRHelper;
import wba.youxinpai.checkauto.honor.camera.widget.sticker.EasyPRResult;
import wba.youxinpai.checkauto.honor.camera.widget.sticker.StickerView;
import wba.youxinpai.checkauto.honor.carcheck.resp.AreaDefectsBean;
import wba.youxinpai.checkauto.honor.carcheck.view.MileageDialog;

/**
 * Camera2拍照界面的Framgent
 */

public class Camera2Fragment extends Fragment implements View.OnClickListener {

    /**
     * Height of the photo area in pixels, set in initViewBoundary to the full screen height;
     * contextWidth is 3/2 of it, so both together fix the 3:2 crop used when saving.
     */
    private int contextHeight;
    private int contextWidth;
    /**
     * Mode read from the "camera_type" argument: 1, 4 and 5 save right after capture and close; 2
     * and 3 walk a list of items and record saves in the local database; 6 is a one-item list; 10
     * and 100 walk lists built in initData. -1 means the argument was absent.
     */
    private int mType;
    /**
     * Index of the current item; it indexes masterdrawings and, in modes 10 and 100, the parallel
     * carMasterDrawings list or the collective list, so those lists must stay the same length.
     */
    private int positionmaster;
    int mInformationId;
    /**
     * Base file name of the next save; savePhotoPressed writes to mPicPath + mPicName + ".jpg".
     * The page setters rewrite it whenever positionmaster changes.
     */
    private String mPicName;
    private String mPicPath;
    private int mCarId;
    /**
     * Cover layout counters used by addOrRemoveCover: shieldSum is the column slot of the next
     * cover, shieldnum the next row number and shieldcount the extra y offset of the current row.
     * initBaffle puts them back to their start values.
     */
    private int shieldSum = 1;
    private int shieldSumWidth = 1;
    private int shieldSumHeight = 1;
    private int shieldnum = 1;
    private int shieldcount = 0;
    /**
     * Output size used when contextWidth is over 1600 pixels: the crop is then scaled to 1500 x
     * 1000 instead of being written at screen size, which keeps the same 3:2 shape.
     */
    private static final int PHOTO_WIDTH = 1500;
    private static final int PHOTO_HEIGHT = 1000;
    /**
     * Volatile because it is read from the background capture callback as well as the main thread.
     * Each entry describes one shot: its title, template images, flags for cover, mosaic and
     * sticker, and its visibleType, where 2 marks an item that paging skips.
     */
    private volatile ArrayList<AreaDefectsBean> masterdrawings = new ArrayList<>();
    private ArrayList<CarPhotoInfo> carMasterDrawings;
    /**
     * Item list passed in by mode 100 under "rnCameraRouter"; save paths and the current index are
     * written back into it and it is posted to subscribers as JSON.
     */
    private volatile RNCameraCollective rNCameraCollective = new RNCameraCollective();
    /**
     * Number of children camera_backgimag had when inflated; any child at a higher index was added
     * at run time (covers, plate sticker) and is removed by deleteCustomCover.
     */
    private int CAMERA_BACKGIMAG_CHILD_COUNT;
    private long lastClickTime = 0; /*第一次点击 0 或者 lastClick=0 */
    /**
     * Taps closer together than this many milliseconds are dropped by onClick; for example taps at
     * 1000 ms and 1200 ms give a gap of 200, so the second is ignored.
     */
    private static final int MIN_CLICK_DELAY_TIME = 300;
    /**
     * True from a shutter press until a bitmap is taken or the capture is abandoned;
     * takePicturePressed refuses a second capture while it is set, and the all-photos and on/off
     * flash buttons are ignored.
     */
    private volatile boolean nowPhotograph = false;//是否正在拍照
    private final Lock lockFile1 = new ReentrantLock();
    private final Lock lockFile2 = new ReentrantLock();

    //对焦的View
    private FocusView focusview_camera2;
    //左右遮罩
    private View camera_imagbaffleleft;
    private View camera_imagbaffleright;

    //圆形遮罩照片 总父控件
    private FrameLayout camera_img_background_root;

    //画面背景
    private RelativeLayout camera_backgimag;

    //圆形遮罩照片
    private FrameLayout camera_mask_img_background;

    //提示拍照左边图片
    private ImageView camera_hint_left_image;
    //拍照按钮左
    private ImageView camera_take_photo_left;
    //查看所有图片
    private ImageView camera_btn_all_photo;
    //查看上一页
    private ImageView camera_up_page;
    //和上下两按钮都有关系按钮
    private RelativeLayout camera_rela_take_left;
    //圆形遮罩照片
    private ImageView camera_img_background;
    //重新拍照
    private ImageView camera_btn_rephotograph_left;
    //保存拍照
    private ImageView camera_remove_cover;

    //静止预览
    private View camera_preview_left;
    //拍照帮助按钮
    private View iv_camera_help;
    //拍照按钮右
    private ImageView camera_take_photo_right;
    //退出拍照返回主页提醒
    private View camera_btn_cancle_photo;
    //查看下一页
    private ImageView camera_next_page;
    //保存拍照按钮
    private ImageView camera_btn_save_photo_right;
    //去掉拍照按钮
    private ImageView camera_btn_rephotograph_right;
    //静止拍照界面
    private View camera_rela_take_right;
    //去掉拍照按钮
    private View camera_preview_right;
    //确认拍照成功
    private ImageView camera_iv_isokcamera;
    //摄影模板
    private TextView camera_top_text;
    private View camera_real_top;//点击后拍照头布局
    private View vg_top_text;
    /**
     * Whether the focusing ring is on screen, so focus success or failure is drawn only after a
     * focusing start was shown, and only once.
     */
    private boolean mFlagShowFocusImage = false;

    private RelativeLayout camera_masking_center;
    /**
     * Width of the two side bars together: the 16:9 width minus the 3:2 photo width, split half to
     * each side.
     */
    private int widthmasking;//左右的遮罩的宽度
    //set Camera Flash(0灭，1开,2自动)
    public ImageView camera_text_flash;
    public ViewGroup camera_flash_ll;
    //set Camera Flash(0灭，1开,2自动)
    public ImageView camera_text_flash_off;
    //set Camera Flash(0灭，1开,2自动)
    public ImageView camera_text_flash_flare;
    //切换摄像头
    private ImageView camera_tv_switchcamera;

    /**
     * Touch handler on the preview; its isNotTouch flag is set during capture and cleared when the
     * preview reopens, so gestures do not move focus or page during that time.
     */
    private TextureViewTouchListener textureViewTouchListener;

    protected DrawMosaicView mDmsMosaic;//马赛克view

    private View btn_mosic_right;//摄影界面马赛克按钮

    private ViewGroup ll_mosaic;//全局马赛克控制view
    private View rlclearmosaic;//清空全部马赛克转圈,保存全部马赛克
    private ImageView btn_add_mosaic;//添加马赛克按钮
    private ImageView btn_eraser_mosaic;//擦除马赛克按钮
    private View rl_save_mosaic;//保存马赛克按钮
    private TextView tv_help_text;
    private View vg_help;

    private Camera2TextureView cameraTextureView;
    /**
     * Outcome of the last fallback save in savePhotoAlternative, written on a worker thread; only
     * the value 1 makes that method return true.
     */
    int cameraPath = 0; // 0 初始化，1 兜底方案保存成功，2 兜底方案保存失败

    Activity mActivity;
    /**
     * Handler on the main looper with three jobs: it carries the pause timer, receives worker
     * results that must touch views, and in its callback turns a what == 1 message into a plate
     * sticker.
     */
    private Handler mainHandler;

    private CameraPresenter presenter;

    /**
     * Current photo bitmap; written on the background capture thread and by the mosaic actions,
     * read on the main thread, hence volatile. It is the source for the mosaic view, the plate
     * search and the sticker size.
     */
    private volatile Bitmap photobm;

    private CustomDialog mTempDialog;

    /**
     * Last result from Image2BitmapRunnable, kept so savePhotoAlternative can rebuild the file
     * from its raw bytes when the screenshot route fails.
     */
    PictureResult pictureResult;

    /**
     * Plate sticker placed over the photo; null when none exists. The mosaic button merges it into
     * photobm, and deleteCustomCover drops the reference along with the view.
     */
    private StickerView mStickerView;//车牌遮罩 用户显示车牌的view
    /**
     * Last tap position on the preview, used to place the focus and brightness indicators; 0 on
     * either axis means no position is known and the preview centre is used instead.
     */
    private float mRawY;
    private float mRawX;

    CoverLicensePlatePresenter coverLicensePlatePresenter;
    /**
     * Stream opened by getBitmapFromPath and kept as a field so coverLicensePlate can close it if
     * writing the temporary plate image throws.
     */
    FileOutputStream fos = null;

    /**
     * Posted 60 seconds after the last interaction; it opens the pause dialog, which stops the
     * preview. The getContext check skips it once the fragment is detached, since getResources
     * would throw then.
     */
    private Runnable pauseCameraRunnnable = new Runnable() {
        @Override
        public void run() {
            if (getContext() != null) {
                showExitCameraDialog(getResources().getString(R.string.camera_paused));
            }
        }
    };

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        mActivity = getActivity();
        View rootView;
        int cameraButtonStyle = Master.getCameraButtonStyle();
        // Button style 1 and 2 pick alternative layouts; any other value uses the default one. The
        // same style value later swaps the retake and save roles of two buttons in onClick.
        if (cameraButtonStyle == 1) {
            rootView = inflater.inflate(R.layout.camera_fragment1, null);
        } else if (cameraButtonStyle == 2) {
            rootView = inflater.inflate(R.layout.camera_fragment2, null);
        } else {
            rootView = inflater.inflate(R.layout.camera_fragment, null);
        }
        EventBusUtils.register(this);

        mainHandler = new Handler(Looper.getMainLooper(), new Handler.Callback() {
            // The callback holds the fragment only weakly, so a message still queued after the
            // fragment is gone is dropped instead of keeping it alive.
            private WeakReference<Camera2Fragment> weakReference = new WeakReference<>(Camera2Fragment.this);

            @Override
            public boolean handleMessage(Message msg) {
                Camera2Fragment camera2Fragment = weakReference.get();
                if (camera2Fragment != null) {
                    // what == 1 carries an EasyPRResult with the plate rectangle and sticker
                    // bitmap for one photo.
                    if (msg.what == 1) {
                        EasyPRResult result = (EasyPRResult) msg.obj;
                        // Only accepted while the result belongs to the current item; if the user
                        // has already paged on, mPicName differs and the late result is dropped.
                        if (TextUtils.equals(result.getmPicName(), mPicName)) {
                            RectF rect = result.getRect();
                            Bitmap bitmap = result.getBitmap();
                            if (camera2Fragment.photobm != null && bitmap != null) {
                                // The sticker is sized against photobm, so it needs the photo to
                                // be present; it is then centred and added above the inflated
                                // children of camera_backgimag.
                                camera2Fragment.mStickerView = new StickerView(mActivity, rect, bitmap, camera2Fragment.photobm.getWidth(), camera2Fragment.photobm.getHeight());
                                RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                                layoutParams.addRule(RelativeLayout.CENTER_IN_PARENT);
                                camera2Fragment.mStickerView.setLayoutParams(layoutParams);
                                camera2Fragment.camera_backgimag.addView(camera2Fragment.mStickerView);
                            }
                        }
                    }
                }
                // Returning false lets the Handler also run its own handleMessage, which does
                // nothing here.
                return false;
            }
        });

        initView(rootView);
        initListener();
        initData(getArguments());
        // Starts the 60-second idle countdown as soon as the view exists.
        resetPostDelayPauseCamera(true);
        return rootView;
    }

    private void initView(View rootView) {
        cameraTextureView = (Camera2TextureView) rootView.findViewById(R.id.cameraTextureView);
        // Passes the stored hand mode, brightness and flash setting to the texture view before any
        // view lookup, so the preview starts with the saved settings.
        cameraTextureView.setReverse(Master.getHandMode());//切换手势
        cameraTextureView.initDefaultConfig(this, Master.getCameraBrightNess(), Master.getCameraFlash());//Camera2初始化工作

        // 对焦的View
        focusview_camera2 = rootView.findViewById(R.id.focusview_camera2);
        // cmaera 左右遮罩的View
        camera_imagbaffleleft = rootView.findViewById(R.id.camera_imagbaffleleft);
        camera_imagbaffleright = rootView.findViewById(R.id.camera_imagbaffleright);
        // 拍照成功后显示在上面的View
        camera_img_background = (ImageView) rootView.findViewById(R.id.camera_img_background);
        camera_img_background_root = (FrameLayout) rootView.findViewById(R.id.camera_img_background_root);
        camera_mask_img_background = (FrameLayout) rootView.findViewById(R.id.camera_mask_img_background);
        // 通过重新添加显示透明红色遮罩的View
        camera_backgimag = (RelativeLayout) rootView.findViewById(R.id.camera_backgimag);
        // Taken right after inflation, before any cover or sticker exists; deleteCustomCover and
        // addOrRemoveCover compare against this count.
        CAMERA_BACKGIMAG_CHILD_COUNT = camera_backgimag.getChildCount();
        // 上面的图片
        camera_hint_left_image = (ImageView) rootView.findViewById(R.id.camera_hint_left_image);
        //拍摄开关，开始或暂停拍摄按钮
        camera_take_photo_left = (ImageView) rootView.findViewById(R.id.camera_take_photo_left);
        camera_btn_all_photo = (ImageView) rootView.findViewById(R.id.camera_btn_all_photo);
        camera_up_page = (ImageView) rootView.findViewById(R.id.camera_up_page);
        camera_rela_take_left = (RelativeLayout) rootView.findViewById(R.id.camera_rela_take_left);
        //重新拍摄按钮
        camera_btn_rephotograph_left = (ImageView) rootView.findViewById(R.id.camera_btn_rephotograph_left);
        //保存拍摄按钮
        camera_remove_cover = (ImageView) rootView.findViewById(R.id.camera_remove_cover);
        //显示预览图的View
        camera_preview_left = rootView.findViewById(R.id.camera_preview_left);

        //拍摄开关，开始或暂停拍摄按钮
        camera_take_photo_right = (ImageView) rootView.findViewById(R.id.camera_take_photo_right);
        //退出拍摄按钮
        camera_btn_cancle_photo = rootView.findViewById(R.id.camera_btn_cancle_photo);
        camera_next_page = (ImageView) rootView.findViewById(R.id.camera_next_page);
        //保存拍摄按钮的左右父View
        camera_rela_take_right = rootView.findViewById(R.id.camera_rela_take_right);
        //保存拍摄按钮
        camera_btn_save_photo_right = (ImageView) rootView.findViewById(R.id.camera_btn_save_photo_right);
        //重新拍摄按钮
        camera_btn_rephotograph_right = (ImageView) rootView.findViewById(R.id.camera_btn_rephotograph_right);
        camera_preview_right = rootView.findViewById(R.id.camera_preview_right);
        camera_iv_isokcamera = (ImageView) rootView.findViewById(R.id.camera_iv_isokcamera);
        camera_top_text = (TextView) rootView.findViewById(R.id.camera_top_text);
        camera_real_top = rootView.findViewById(R.id.camera_real_top);
        vg_top_text = rootView.findViewById(R.id.vg_top_text);

        camera_flash_ll = (ViewGroup) rootView.findViewById(R.id.camera_flash_ll);
        camera_text_flash = (ImageView) rootView.findViewById(R.id.camera_text_flash);
        // The "on" flash button starts hidden; off and flare remain the visible choices.
        camera_text_flash.setVisibility(View.GONE);
        camera_text_flash_off = (ImageView) rootView.findViewById(R.id.camera_text_flash_off);
        camera_text_flash_flare = (ImageView) rootView.findViewById(R.id.camera_text_flash_flare);
        camera_tv_switchcamera = (ImageView) rootView.findViewById(R.id.camera_tv_switchcamera);

        camera_masking_center = (RelativeLayout) rootView.findViewById(R.id.camera_masking_center);

        btn_mosic_right = rootView.findViewById(R.id.btn_mosic_right);//摄影界面马赛克按钮
        ll_mosaic = (ViewGroup) rootView.findViewById(R.id.ll_mosaic);//全局马赛克控制view
        rlclearmosaic = rootView.findViewById(R.id.rlclearmosaic);//清空全部马赛克转圈,保存全部马赛克
        btn_add_mosaic = (ImageView) rootView.findViewById(R.id.btn_add_mosaic);//添加马赛克按钮
        btn_eraser_mosaic = (ImageView) rootView.findViewById(R.id.btn_eraser_mosaic);//擦除马赛克按钮
        rl_save_mosaic = rootView.findViewById(R.id.rl_save_mosaic);//保存马赛克按钮
        mDmsMosaic = rootView.findViewById(R.id.mDmsMosaic);
        vg_help = rootView.findViewById(R.id.vg_help);
        tv_help_text = rootView.findViewById(R.id.tv_help_text);
        iv_camera_help = rootView.findViewById(R.id.iv_camera_help);
        initCameraButton();
        initViewBoundary(rootView);

        // Posting the stored flash value runs onFlashSelect, which selects the matching button,
        // writes the value back and applies it to the camera, so UI and camera agree from the
        // start.
        CameraConfigure.Flash flash = new CameraConfigure.Flash();
        flash.setFlash(Master.getCameraFlash());
        EventBusUtils.post(flash);

    }

    private void initCameraButton() {
        // Button setting 1 enlarges both shutter buttons to 250 x 250; the values are raw pixels,
        // not dp.
        if (Master.getCameraButton() == 1) {
            {
                ViewGroup.LayoutParams params = camera_take_photo_left.getLayoutParams();
                params.width = 250;
                params.height = 250;
                camera_take_photo_left.setLayoutParams(params);
            }
            {
                ViewGroup.LayoutParams params = camera_take_photo_right.getLayoutParams();
                params.width = 250;
                params.height = 250;
                camera_take_photo_right.setLayoutParams(params);
            }
        }
    }

    /**
     * Lays out a 3:2 photo area inside a 16:9 width. For a 1080-pixel-high screen: contextWidth =
     * 1620, the 16:9 width is 1920, widthmasking = 300, so each side bar is 150 pixels wide.
     */
    private void initViewBoundary(View rootView) {
        hideBottomUIMenu();//隐藏虚拟按键
        contextHeight = DisplayUtil.SCREEN_HEIGHT_PIXELS;
        contextWidth = (int) (contextHeight * 3f / 2);
        widthmasking = (DisplayUtil.SCREEN_HEIGHT_PIXELS * 16 / 9) - contextWidth;
        camera_imagbaffleleft.getLayoutParams().width = widthmasking / 2;
        camera_imagbaffleright.getLayoutParams().width = widthmasking / 2;
        RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) camera_img_background_root.getLayoutParams();
        layoutParams.width = contextWidth;
        layoutParams.height = contextHeight;

        // Both specs are UNSPECIFIED, so measure returns the title bar's natural width with no
        // parent limit.
        int measureter_text = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED);
        int w = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED);
        vg_top_text.measure(w, measureter_text);
        int width = vg_top_text.getMeasuredWidth();

        // Widens the title bar by a third of the free space; with a natural width of 300 and
        // contextWidth 1620 the minimum becomes 300 + 440 = 740.
        vg_top_text.setMinimumWidth(width + (contextWidth - width) / 3);

        layoutParams = (RelativeLayout.LayoutParams) camera_hint_left_image.getLayoutParams();
        // Hint image is a quarter of the screen high and 1.5 times that wide; contextHeight / 4 is
        // an integer division done before the multiply, so 1080 gives 270 x 405.
        layoutParams.height = contextHeight / 4;
        layoutParams.width = (int) (contextHeight / 4 * 1.5);
        rootView.requestLayout();
    }

    private void initListener() {

        long max = Runtime.getRuntime().totalMemory();
        ActivityManager systemService = (ActivityManager) getActivity().getSystemService(Context.ACTIVITY_SERVICE);
        int largeMemoryClass = systemService.getLargeMemoryClass();
        int $MAX_MEMORY = largeMemoryClass - (int) max / 1024 / 1024;

        // The listener gets mainHandler so its work can run on the main thread; every clickable
        // control below routes to onClick in this class.
        textureViewTouchListener = new TextureViewTouchListener(mActivity, mainHandler);
        cameraTextureView.setOnTouchListener(textureViewTouchListener);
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

        rlclearmosaic.setOnClickListener(this);//清空全部马赛克转圈,保存全部马赛克
        btn_add_mosaic.setOnClickListener(this);//添加马赛克按钮
        btn_eraser_mosaic.setOnClickListener(this);//擦除马赛克按钮
        rl_save_mosaic.setOnClickListener(this);//保存马赛克按钮
        iv_camera_help.setOnClickListener(this);//拍照帮助
    }

    public void updateFlashUI(int state) {
        // Takes a View visibility constant, not a flash mode; the flash bar is hidden while a
        // captured photo is shown and shown again by rePhotograph.
        camera_flash_ll.setVisibility(state);
    }

    public void resetFlashUI(int flash) {
        // Selects one of the three flash buttons: 0 off, 1 on, 2 flare; any other value is shown
        // as off.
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
     * Static, so it is shared by every instance; set to the wall-clock time of each shutter press.
     */
    public static long lastPhotoTime;

    /**
     * 重设 一段时间后暂停相机  默认是60秒
     * 暂停相机 注意⚠️ 进入主线程
     */
    private void resetPostDelayPauseCamera(boolean open) {
        // Removing first keeps at most one pause runnable queued, so each call restarts the full
        // 60 seconds; with open false the timer is only cancelled.
        mainHandler.removeCallbacks(pauseCameraRunnnable);
        if (open) {
            mainHandler.postDelayed(pauseCameraRunnnable, 60 * 1000);//默认60秒
        }
    }

    public void initData(Bundle bundle) {
        // The presenter is created before any mode branch because saves in mode 2 call it for
        // recognition.
        presenter = new CameraPresenter(this);

        //不锁屏   防止在拍照的过程中 屏幕锁屏。
        mActivity.getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        // Every later branch depends on this value; -1 means the argument was missing, and the
        // activity is told to finish.
        mType = bundle.getInt("camera_type", -1);

        if (-1 == mType) {
            ToastUtils.showLong("相机初始化失败，请重试");
            finishActivity();
        }

        if (1 == mType) { //拍摄单张照片
            // Modes 1, 4 and 5 take the folder and file name straight from the arguments and hide
            // the list header, since there is only one shot.
            mPicPath = bundle.getString("pic_path");
            mPicName = bundle.getString("pic_name");
            camera_real_top.setVisibility(View.GONE);//点击后拍照头布局
            camera_tv_switchcamera.setVisibility(View.VISIBLE);
        } else if (6 == mType) { //缺陷界面照片拍摄
            mPicPath = bundle.getString("pic_path");
            mPicName = bundle.getString("pic_name");
            // Mode 6 wraps the single passed item in a one-element list at index 0, so the shared
            // paging and save code can treat it like any list.
            AreaDefectsBean areaDefectsBean = (AreaDefectsBean) bundle.getSerializable("areaDefectsBean");
            masterdrawings = new ArrayList<>(1);
            masterdrawings.add(areaDefectsBean);
            positionmaster = 0;
            camera_img_background.setImageResource(areaDefectsBean.getTeachImgId());
            camera_real_top.setVisibility(View.VISIBLE);//点击后拍照头布局
            changeTopText(areaDefectsBean.getTitle(), 0);
        } else if (isZJSXType()) { //证件收系
            masterdrawings = (ArrayList<AreaDefectsBean>) bundle.getSerializable("masterdrawings");
            positionmaster = bundle.getInt("position", 0);
            mInformationId = bundle.getInt("information_id", -1);
            // Folder is built from the picture root, the master id and the information id; for
            // information id 42 it ends in "/<masterId>/42/". mPicName is then set by
            // setDateUpdateUi from the item's file type.
            mPicPath = Config.PicPath + Master.getMasterId() + "/" + mInformationId + "/";
            setDateUpdateUi(0);
            camera_btn_all_photo.setVisibility(View.VISIBLE);
            camera_tv_switchcamera.setVisibility(View.VISIBLE);
        } else if (isCarMasterType()) { // 车辆基本信息
            camera_hint_left_image.setVisibility(View.VISIBLE);
            camera_real_top.setVisibility(View.VISIBLE);//点击后拍照头布局
            masterdrawings = (ArrayList<AreaDefectsBean>) bundle.getSerializable("masterdrawings");
            positionmaster = bundle.getInt("position", 0);
            mInformationId = bundle.getInt("information_id", -1);
            mPicPath = Config.PicPath + Master.getMasterId() + "/" + mInformationId + "/";
            setMasterDrawingUi(0);
            camera_tv_switchcamera.setVisibility(View.VISIBLE);
        } else if (10 == mType) { // 车辆基本信息
            camera_real_top.setVisibility(View.VISIBLE);//点击后拍照头布局
            carMasterDrawings = (ArrayList<CarPhotoInfo>) bundle.getSerializable("carMasterDrawings");
            positionmaster = bundle.getInt("position", 0);
            // The shared paging code counts masterdrawings, so each photo gets a plain item there,
            // as type 100 builds one per collective entry.
            for (CarPhotoInfo ignored : carMasterDrawings) {
                masterdrawings.add(new AreaDefectsBean());
            }
            // Draws item 0's title and done mark; setCarMasterDrawings also sets mPicName from the
            // photo entry and points mPicPath at the modify folder.
            setCarMasterDrawings(0);
        } else if (4 == mType) { //盘点拍照界面
            mPicPath = bundle.getString("pic_path");
            mPicName = bundle.getString("pic_name");
            camera_real_top.setVisibility(View.GONE);//点击后拍照头布局
            camera_tv_switchcamera.setVisibility(View.VISIBLE);
        } else if (5 == mType) {
            mPicPath = bundle.getString("pic_path");
            mPicName = bundle.getString("pic_name");
            camera_real_top.setVisibility(View.GONE);//点击后拍照头布局
            camera_tv_switchcamera.setVisibility(View.VISIBLE);
        } else if (100 == mType) {
            camera_real_top.setVisibility(View.VISIBLE);
            // Mode 100 builds one item per collective entry from the passed router object; every
            // item gets the cover button, mosaic and original-photo save, and the sticker only
            // where the entry asks for plate identification.
            rNCameraCollective = (RNCameraCollective) bundle.getSerializable("rnCameraRouter");
            masterdrawings = new ArrayList<>();
            if (rNCameraCollective != null && rNCameraCollective.getCollective().size() != 0) {

                Log.e("operationCamera", GsonUtil.getGson().toJson(rNCameraCollective));
                for (RNCameraCollective.CollectiveBean collectiveBean : rNCameraCollective.getCollective()) {
                    AreaDefectsBean areaDefectsBean = new AreaDefectsBean();
                    areaDefectsBean.setHasAddCoverBtn(true);
                    areaDefectsBean.setHasMosaic(true);
                    areaDefectsBean.setTitle(collectiveBean.getLabel());
                    areaDefectsBean.setHasSticker(collectiveBean.isPlaceIdentify());
                    areaDefectsBean.setFileKey(collectiveBean.getKey());
                    areaDefectsBean.setNeedSaveOrigPic(true);
                    areaDefectsBean.setTeachRnImgId(collectiveBean.getBgImg());
                    areaDefectsBean.setImgRnShow(collectiveBean.getPreviewImg());
                    masterdrawings.add(areaDefectsBean);
                }

                // Start index comes from the router; both setters then run, setMasterDrawingUi for
                // the template images and setRNCarMasterDrawings for the modify folder and the
                // "请拍摄" title.
                positionmaster = rNCameraCollective.getCurrentIdx();
                mCarId = rNCameraCollective.getCarId();
                camera_hint_left_image.setVisibility(View.VISIBLE);
                setMasterDrawingUi(0);
                setRNCarMasterDrawings(0);

            } else {
                // With no router or an empty list, a 1010 event carrying the router JSON is
                // posted, the result is set to 1010 and the activity finishes; the return skips
                // the common setup below.
                ToastUtils.showShort("唤起相机失败请重试:rnCameraRouter==null");
                Log.e("operationCamera:", "e.message");
                EventBusUtils.post(new RnVideoOperationEvent(1010, GsonUtil.getGson().toJson(rNCameraCollective)));
                mActivity.setResult(1010);
                finishActivity();
                return;
            }
        }

        // Modes 2 and 3 take the list from a serializable extra that may be absent; an empty list
        // keeps the size checks below from failing on null.
        if (masterdrawings == null) {
            masterdrawings = new ArrayList<>(0);
        }
        // Hides camera switching when the device reports no camera ids.
        if (cameraTextureView.getCameraIdList().length < 1) {
            camera_tv_switchcamera.setVisibility(View.GONE);
        }
        changeCameraHelpText();
    }

    @Override
    public void onClick(View v) {
        // The idle timer restarts before the debounce check, so even a dropped tap counts as
        // activity.
        resetPostDelayPauseCamera(true);
        long curentTime = System.currentTimeMillis();
        if ((curentTime - lastClickTime) < MIN_CLICK_DELAY_TIME) {
            //过滤重复点击
            return;
        }
        lastClickTime = curentTime;

        int id = v.getId();
        if (id == R.id.camera_take_photo_left || id == R.id.camera_take_photo_right) {
            // Both shutter buttons share one path; takePicturePressed itself ignores presses while
            // the camera is closed or a capture is running.
            takePicturePressed();
        } else if (id == R.id.camera_btn_all_photo) {
            if (!nowPhotograph) {
                addOtherPapers();
            }
        } else if (id == R.id.camera_up_page) {
            // moveCurrentPosition changes positionmaster first and returns true only if it moved;
            // the mode's page setter then redraws for the new index, with the step sign giving the
            // direction of the title slide.
            if (moveCurrentPosition(-1)) {
                if (isCarMasterType()) {
                    setMasterDrawingUi(-1);
                } else if (isZJSXType()) {
                    setDateUpdateUi(-1);
                } else if (10 == mType) {
                    setCarMasterDrawings(-1);
                } else if (100 == mType) {
                    setMasterDrawingUi(1);
                    setRNCarMasterDrawings(1);
                }
                changeCameraHelpText();
            }
        } else if (id == R.id.camera_next_page) {
            if (moveCurrentPosition(1)) {
                if (isCarMasterType()) {
                    setMasterDrawingUi(1);
                } else if (isZJSXType()) {
                    setDateUpdateUi(1);
                } else if (10 == mType) {
                    setCarMasterDrawings(1);
                } else if (100 == mType) {
                    setMasterDrawingUi(1);
                    setRNCarMasterDrawings(1);
                }
                changeCameraHelpText();
            }
        } else if (id == R.id.camera_btn_rephotograph_left) {
            // This button has two roles: for items with the cover button it adds a cover;
            // otherwise button style 0 makes it retake and other styles make it save, matching the
            // icons set in handleAreaDefectsBean.
            if (masterdrawings.size() > 0 && masterdrawings.get(positionmaster).isHasAddCoverBtn()) {
                addOrRemoveCover(1);
            } else {
                if (Master.getCameraButtonStyle() == 0) {
                    rePhotoPressed();
                } else {
                    savePhotoPressed();
                }
            }
        } else if (id == R.id.camera_remove_cover) {

            // Mirror of the left button: removes the last cover on cover items, otherwise saves
            // under style 0 and retakes under other styles.
            if (masterdrawings.size() > 0 && masterdrawings.get(positionmaster).isHasAddCoverBtn()) {
                addOrRemoveCover(-1);
            } else {
                if (Master.getCameraButtonStyle() == 0) {
                    savePhotoPressed();
                } else {
                    rePhotoPressed();
                }
            }
        } else if (id == R.id.camera_btn_cancle_photo) {
            showExitCameraDialog(getResources().getString(R.string.camera_quit));
        } else if (id == R.id.camera_btn_save_photo_right) {
            savePhotoPressed();
        } else if (id == R.id.camera_btn_rephotograph_right) {
            rePhotoPressed();
        } else if (id == R.id.camera_text_flash) {
            if (!nowPhotograph) {
                // Flash choices are not applied here; the posted event goes to onFlashSelect,
                // which selects the button, stores the value and sets the camera flash mode.
                CameraConfigure.Flash flash = new CameraConfigure.Flash();
                flash.setFlash(1);
                EventBusUtils.post(flash);
            }
        } else if (id == R.id.camera_text_flash_off) {
            if (!nowPhotograph) {
                CameraConfigure.Flash flash = new CameraConfigure.Flash();
                flash.setFlash(0);
                EventBusUtils.post(flash);
            }
        } else if (id == R.id.camera_text_flash_flare) {
            CameraConfigure.Flash flash = new CameraConfigure.Flash();
            flash.setFlash(2);
            EventBusUtils.post(flash);
        } else if (id == R.id.btn_mosic_right) {
            if (photobm != null) {
                // Before the mosaic editor opens, an active sticker that has not been merged yet
                // is screenshotted and merged into photobm; setNotTouch(true) marks it merged so a
                // second visit does not merge it again.
                try {
                    //1.获取截图
                    if (camera_backgimag.getDrawingCache(false) != null) {
                        camera_backgimag.destroyDrawingCache();//销毁当前缓存,防止内存溢出
                    }
                    Bitmap bitmap1 = null;
                    Bitmap bitmap = null;
                    if (mStickerView != null && mStickerView.getIsActive()) {
                        if (!mStickerView.isNotTouch()) {
                            bitmap1 = photobm;
                            bitmap = BitmapUtils.takeScreen(mStickerView);
                            //2.合并图片
                            photobm = BitmapUtils.mergeBitmap(bitmap1, bitmap);
                            mStickerView.setNotTouch(true);
                        }
                    }
                    //3.移除自定义遮罩
                    deleteCustomCover();
                    //4.切换到马赛克叠加界面
                    switchMosaicControlView(true);
                    mDmsMosaic.setVisibility(View.VISIBLE);
                    // The editor gets the photo as background and a mosaic version of it as the
                    // paint source; strokes 40 wide reveal the mosaic and eraser strokes bring the
                    // photo back.
                    mDmsMosaic.setMosaicBackgroundResource(photobm);
                    Bitmap mosaicResource = MosaicUtil.getMosaic(photobm);
                    mDmsMosaic.setMosaicResource(mosaicResource);
                    mDmsMosaic.setMosaicBrushWidth(40);
                    mDmsMosaic.setMosaicType(MosaicUtil.MosaicType.MOSAIC);//默认为准备画马赛克模式
                    switchMosaicOrEraser(true);
                    if (bitmap1 != null && bitmap1.isRecycled()) {
                        bitmap1.recycle();
                    }
                    if (bitmap != null && bitmap.isRecycled()) {
                        bitmap.recycle();
                    }
                } catch (Exception e) {
                    String error = "mosaic马赛克 destroyDrawingCache e =" + e.getLocalizedMessage();
                    // Any failure while entering the editor is reported through the crash reporter
                    // instead of crashing the screen; the editor may then be only partly shown.
                    CrashReport.postCatchedException(new Throwable(error));
                }
            }
        } else if (id == R.id.rlclearmosaic) {
            //1.返回照片界面
            switchMosaicControlView(false);
            mDmsMosaic.setVisibility(View.GONE);
            //2.重置马赛克
            photobm = mDmsMosaic.reset();
            //3.展示图片
            showPicture(photobm);
        } else if (id == R.id.btn_add_mosaic) {
            //1.切换按钮动画
            switchMosaicOrEraser(true);
            //2.切换马赛克画笔模式为MOSAIC
            mDmsMosaic.setMosaicType(MosaicUtil.MosaicType.MOSAIC);
        } else if (id == R.id.btn_eraser_mosaic) {
            //1.切换按钮动画
            switchMosaicOrEraser(false);
            //2.切换马赛克画笔模式为ERASER
            mDmsMosaic.setMosaicType(MosaicUtil.MosaicType.ERASER);
        } else if (id == R.id.rl_save_mosaic) {
            //1.返回照片界面
            switchMosaicControlView(false);

            //2.获取打码后的图片
            photobm = mDmsMosaic.getMosaicBitmap();

            //3.隐藏马赛克view
            mDmsMosaic.setVisibility(View.GONE);

            //4.展示图片
            showPicture(photobm);
        } else if (id == R.id.iv_camera_help) {
            // The tag is a toggle: null means the help panel is closed, true means open;
            // changeCameraHelpText reads it.
            iv_camera_help.setTag(iv_camera_help.getTag() == null ? true : null);
            changeCameraHelpText();
        } else if (id == R.id.camera_tv_switchcamera) {
            cameraTextureView.switchCamera();
            // Switching cameras clears the capture flag so the shutter works again with the new
            // camera.
            nowPhotograph = false;
        }
    }

    /**
     * 拍摄按钮触发
     */
    private void takePicturePressed() {
        // Captures only with an open camera and none already running.
        if (!cameraTextureView.isCameraOpen()) {
            return;
        }
        if (nowPhotograph) {
            return;
        }
        //关闭对焦指示
        focusview_camera2.goneSilent();

        lastPhotoTime = System.currentTimeMillis();
        // Sets the capture flag and blocks touch before takePicture; the image itself arrives
        // later through onImageReaderAvailable.
        nowPhotograph = true;
        textureViewTouchListener.isNotTouch = true;
        vg_help.setVisibility(View.GONE);
        cameraTextureView.takePicture();
        //检查剩余存储空间
        ExecutorUtils.runInSubThred(new Runnable() {
            @Override
            public void run() {
                long size = FileUtils.getAvailaleSize();
                if (size < 199) {
                    if (size > 100) {
                        ToastUtils.showLongSafe(getResources().getString(R.string.camera_hintsdcard));
                    } else {
                        ToastUtils.showLongSafe(getResources().getString(R.string.camera_hintsdcarddeficiency));
                    }
                }
            }
        });
    }

    //重新拍照点击事件
    private void rePhotoPressed() {
        // Clears the capture flag, drops covers and sticker, puts the template image back for list
        // modes, then restarts the preview on the UI thread through rePhotograph.
        nowPhotograph = false;
        deleteCustomCover();
        if (isZJSXType()) { //证件收系
            initBaffle();
            camera_real_top.setVisibility(View.VISIBLE);//点击后拍照头布局
            camera_preview_left.setVisibility(View.GONE);
        } else if (isCarMasterType() || mType == 6 || mType == 100) { // 车辆基本信息
            camera_hint_left_image.setVisibility(View.VISIBLE);
            camera_real_top.setVisibility(View.VISIBLE);//点击后拍照头布局
            camera_preview_left.setVisibility(View.GONE);
        }
        camera_backgimag.setBackground(null);

        if (mType == 100) {
            // Mode 100 loads its template from a string through Glide with memory and disk caching
            // off, so each load fetches again; other modes use a resource id, checked against the
            // list size first.
            String teachRnImgId = masterdrawings.get(positionmaster).getTeachRnImgId();
            Glide.with(getActivity()).load(teachRnImgId).skipMemoryCache(true).diskCacheStrategy(DiskCacheStrategy.NONE).into(camera_img_background);
        } else if (masterdrawings.size() > positionmaster) {
            camera_img_background.setImageResource(masterdrawings.get(positionmaster).getTeachImgId());
        }
        // runOnUiThread runs at once when already on the main thread and otherwise queues; without
        // an activity it runs in the current thread.
        if (getActivity() != null) {
            getActivity().runOnUiThread(this::rePhotograph);
        } else {
            rePhotograph();
        }
    }

    private void rePhotograph() {
        // Asks for garbage collection before the preview restarts, then swaps the review controls
        // for the capture controls.
        recycleMemory();
        cameraPreview(true);
        changeCameraHelpText();

        camera_rela_take_left.setVisibility(View.VISIBLE);
        camera_hint_left_image.setVisibility(View.VISIBLE);
        camera_rela_take_right.setVisibility(View.VISIBLE);
        camera_preview_right.setVisibility(View.GONE);
        updateFlashUI(View.VISIBLE);

        if (isZJSXType() || isCarMasterType() || mType == 10 || mType == 100) {
            camera_preview_left.setVisibility(View.GONE);
            camera_real_top.setVisibility(View.VISIBLE);//点击后拍照头布局
        }
    }

    //切换预览状态
    private void cameraPreview(boolean open) {
        // Opening re-enables touch and restarts the 60-second timer; closing cancels the timer.
        // The texture view starts or stops the preview accordingly.
        if (open) {
            textureViewTouchListener.isNotTouch = false;
        }
        resetPostDelayPauseCamera(open);
        cameraTextureView.switchPreviewStatus(this, open);
    }

    private void initBaffle() {
        // Puts the cover counters back to their start values; the first cover slot's x is one
        // sixth of the width plus 30dp and its y is one fifth of the height.
        shieldSum = 1;
        shieldnum = 1;
        shieldcount = 0;
        shieldSumWidth = (contextWidth / 6) + 1 * DisplayUtil.dp2px(30);

        shieldSumHeight = (contextHeight / 5) + shieldcount;
    }

    //移除拍照背景上添加的遮罩和车牌贴纸
    void deleteCustomCover() {
        // Removes from the last child down to index CAMERA_BACKGIMAG_CHILD_COUNT, so inflated
        // children are kept; for 3 inflated and 5 present, indexes 4 and 3 are removed.
        if (camera_backgimag.getChildCount() > CAMERA_BACKGIMAG_CHILD_COUNT) {
            for (int i = camera_backgimag.getChildCount() - 1; i > CAMERA_BACKGIMAG_CHILD_COUNT - 1; i--) {
                camera_backgimag.removeViewAt(i);
            }
        }
        // The sticker view was one of the removed children, so the reference is dropped too.
        mStickerView = null;
    }

    //切换马赛克控制界面与照片预览界面
    private void switchMosaicControlView(boolean showMosaic) {
        if (showMosaic) {
            camera_preview_left.setVisibility(View.GONE);
            camera_preview_right.setVisibility(View.GONE);
            ll_mosaic.setVisibility(View.VISIBLE);
        } else {
            camera_preview_left.setVisibility(View.VISIBLE);
            camera_preview_right.setVisibility(View.VISIBLE);
            ll_mosaic.setVisibility(View.GONE);
        }
    }

    //切换马赛克与橡皮擦按钮的选中图标
    private void switchMosaicOrEraser(boolean isMosaic) {
        if (isMosaic) {
            btn_add_mosaic.setImageResource(R.drawable.camera_mosaic_msk_icon_yes);
            btn_eraser_mosaic.setImageResource(R.drawable.camera_mosaic_eraser_icon_no);
        } else {
            btn_add_mosaic.setImageResource(R.drawable.camera_mosaic_msk_icon_no);
            btn_eraser_mosaic.setImageResource(R.drawable.camera_mosaic_eraser_icon_yes);
        }
    }

    private boolean isCarMasterType() {
        // Mode 3: list of car base-information shots.
        return 3 == mType;
    }

    //证件收系
    private boolean isZJSXType() {
        // Mode 2: document collection list.
        return 2 == mType;
    }

    //查看所有照片点击事件
    private void addOtherPapers() {

        // Shows every item as a grid over the preview and pauses the preview while it is open;
        // only mode 2 makes the open button visible in initData, which is why the item click uses
        // the mode 2 setter.
        View view = View.inflate(mActivity, R.layout.camera_view_otherpapers, null);

        TextView getoutpagetext = view.findViewById(R.id.tv_cancel_otherpaper);
        GridView tv_grid_view = view.findViewById(R.id.gv_otherpaper);
        OtherPapersAdapter otherPapersAdapter = new OtherPapersAdapter(mActivity, masterdrawings, false, mInformationId);
        tv_grid_view.setAdapter(otherPapersAdapter);
        getoutpagetext.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Closing the grid removes it and reopens the preview.
                camera_masking_center.removeAllViews();
                cameraPreview(true);
            }
        });

        tv_grid_view.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> arg0, View arg1,
                                    int arg2, long arg3) {
                // Items with visibleType 2 cannot be picked; otherwise the step is -1, 0 or 1 from
                // where the tapped item sits relative to the current one, which drives the
                // direction of the title slide.
                if (2 != masterdrawings.get(arg2).getVisibleType()) {//该拍照项，需要在模板上隐藏
                    camera_masking_center.removeAllViews();
                    int step = 0;
                    if (positionmaster > arg2) {
                        step = -1;
                    } else if (positionmaster < arg2) {
                        step = 1;
                    }
                    positionmaster = arg2;
                    setDateUpdateUi(step);
                    cameraPreview(true);
                    changePageCall();
                }
            }
        });

        RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        view.setLayoutParams(layoutParams);
        camera_masking_center.addView(view, layoutParams);

        cameraPreview(false);
    }

    /**
     * 判断当前是否可以向移动
     *
     * @param current 大于0向后移动，小于0向前移动
     * @return true 可以移动, false 无法移动
     */
    private boolean moveCurrentPosition(int current) {
        int temp = positionmaster;
        if (current > 0) {
            boolean isAdd = true;
            for (; ; ) {
                // Reaching the last index shows the "last one" toast; isAdd is still true only
                // when no step was taken, so the index is already unchanged then.
                if (positionmaster == (masterdrawings.size() - 1)) {
                    ToastUtils.showShort("已经是最后一张");
                    if (!isAdd) {
                        positionmaster = temp;
                    }
                    break;
                } else {
                    positionmaster++;
                    AreaDefectsBean areaDefectsBean = masterdrawings.get(positionmaster);
                    if (areaDefectsBean.getVisibleType() != 2) {
                        break;
                    }
                }
                isAdd = false;
            }
        } else if (current < 0) {
            boolean isAdd = true;
            for (; ; ) {
                if (positionmaster == 0) {
                    ToastUtils.showShort("已经是第一张");
                    if (!isAdd) {
                        positionmaster = temp;
                    }
                    break;
                } else {
                    positionmaster--;
                    AreaDefectsBean areaDefectsBean = masterdrawings.get(positionmaster);
                    if (areaDefectsBean.getVisibleType() != 2) {
                        break;
                    }
                }
                isAdd = false;
            }

        }
        // A real move also recentres focus through changePageCall; callers redraw the page only on
        // true.
        if (temp != positionmaster) {
            changePageCall();
            return true;
        }
        return false;
    }

    /**
     * @param current 1拍照背景新增遮罩  -1 移除拍照遮罩
     */
    private void addOrRemoveCover(int current) {
        // Dropping the drawing cache first keeps a stale snapshot from being held while the layout
        // changes.
        if (camera_backgimag.getDrawingCache(false) != null) {
            camera_backgimag.destroyDrawingCache();//销毁当前缓存,防止内存溢出
        }
        if (current > 0) { //  现在是添加的时候，显示取消遮罩的按钮（x按钮）
            camera_remove_cover.setVisibility(View.VISIBLE);

            // Covers go in rows from left to right: x = width / 6 + shieldSum × 80dp and y =
            // height / 5 + shieldcount. With width 1620 and 80dp = 240 pixels, the first cover
            // sits at x = 510, the next at 750, and so on.
            shieldSumWidth = ((contextWidth / 6) + shieldSum * DisplayUtil.dp2px(80));
            shieldSumHeight = (contextHeight / 5) + shieldcount;

            // Once x passes five sixths of the width the next cover goes back to the first column
            // and shieldcount grows by 45dp per row; if y passes the height, rows start from the
            // first offset again.
            if (shieldSumWidth > contextWidth - (contextWidth / 6)) {
                shieldSum = 1;
                shieldSumWidth = (contextWidth / 6) + shieldSum * DisplayUtil.dp2px(80);
                shieldcount = shieldnum++ * DisplayUtil.dp2px(45);
            }
            if (shieldSumHeight > contextHeight) {
                shieldSum = 1;
                shieldnum = 1;
                shieldSumWidth = (contextWidth / 6) + shieldSum * DisplayUtil.dp2px(80);
                shieldcount = shieldnum++ * DisplayUtil.dp2px(45);
            }
            shieldSum++;

            // Each cover is a 60 x 30 dp ShieldColor view stacked on camera_backgimag above the
            // photo, so it is part of the screenshot taken at save time.
            RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(DisplayUtil.dp2px(60), DisplayUtil.dp2px(30));
            layoutParams.setMargins(shieldSumWidth, shieldSumHeight, 0, 0);
            ShieldColor shieldview = new ShieldColor(mActivity, contextWidth, widthmasking);
            camera_backgimag.addView(shieldview, layoutParams);
        } else if (current < 0) { // 移除最后添加的遮罩
            // Removes the newest cover only while the cover buttons are visible and at least one
            // added child exists; shieldSum goes back one slot but never below 2.
            if (camera_btn_rephotograph_left.getVisibility() == View.VISIBLE && camera_backgimag.getChildCount() > CAMERA_BACKGIMAG_CHILD_COUNT) {
                camera_backgimag.removeViewAt(camera_backgimag.getChildCount() - 1);
                if (shieldSum > 2)
                    shieldSum--;
            }
        }
    }

    //保存拍照点击事件的详细操作
    private void savePhotoPressed() {
        // The sticker is updated before the screenshot so its final state is in the saved image.
        StickerView stickerView = mStickerView;
        if (stickerView != null) {
            stickerView.updateView();
        }
        File file = new File(mPicPath);
        if (!file.exists()) {
            file.mkdirs();
        }

        // The file is written by savePhotoThread on this thread; it counts as saved only when that
        // returns true and the file holds more than one byte.
        String path = mPicPath + mPicName + ".jpg";
        boolean success = savePhotoThread(path);
        File newFile = new File(path);
        if (success && newFile.length() > 1) {
            // Modes 1, 4, 5 and 6 return to the caller right away with a result code (10002, 10003
            // or 10005) and the file name in the intent where one is needed.
            if (mType == 1) {    // 单张拍照 联系人头像
                Intent intent = mActivity.getIntent();
                intent.putExtra("filename", mPicName);
                mActivity.setResult(10002, intent);
                finishActivity();
            } else if (isZJSXType()) { //证件收系
                camera_real_top.setVisibility(View.VISIBLE);//点击后拍照头布局
                AreaDefectsBean areaDefectsBean = masterdrawings.get(positionmaster);
                // Mode 2 records the shot in the local database, then certain file types start
                // recognition through the presenter before moving on.
                PicSaveUtil.getInstance().saveDb(String.valueOf(areaDefectsBean.getFileType()), mInformationId, areaDefectsBean.getModule_key(), areaDefectsBean.getItem_module_key(), areaDefectsBean.getPicmark(), areaDefectsBean.getTitle());
                int fileType = areaDefectsBean.getFileType();
                if (fileType == 4 || fileType == 132 || fileType == 133) {
                    presenter.isStartDiscern(fileType, areaDefectsBean.getItem_module_key());
                } else if (fileType == 93 || fileType == 96) {
                    presenter.isStartIdCard(fileType, areaDefectsBean.getItem_module_key());
                }
                judgeMoveToNext();
            } else if (isCarMasterType()) { // 车辆基本信息

                camera_real_top.setVisibility(View.VISIBLE);//点击后拍照头布局
                AreaDefectsBean areaDefectsBean = masterdrawings.get(positionmaster);
                // In mode 3, when the database call reports file type 9, the car record is loaded
                // and, for source types other than 181 and 191, a mileage dialog opens; paging
                // waits for its confirm button, so the idle timer is stopped meanwhile.
                if (9 == PicSaveUtil.getInstance().saveDb(String.valueOf(areaDefectsBean.getFileType()), mInformationId, areaDefectsBean.getModule_key(), "", 0, areaDefectsBean.getTitle()).getFileType()) {
                    CarInformationBean carInformationBean = CarInformationHelper.getInstance().queryCarInfo(Master.getMasterId(), mInformationId);
                    if (carInformationBean != null) {
                        if (carInformationBean.getSource_type() != 181 && carInformationBean.getSource_type() != 191) {
                            new MileageDialog.Bulider().createDialog(mActivity, carInformationBean.getMileage())
                                    .setCancelable(true)
                                    .setConfirmbutton(new MileageDialog.OnConfirmbuttonClick() {
                                        @Override
                                        public void onClick(String mileage) {
                                            // Confirming stores the mileage in the record and the
                                            // database, restores full screen and moves to the next
                                            // item.
                                            carInformationBean.setMileage(mileage);
                                            hideBottomUIMenu();
                                            CarInformationHelper.getInstance().updateCarInfoData("mileage", mileage, mInformationId);
                                            moveCurrentPosition(1);
                                            setMasterDrawingUi(1);
                                            rePhotograph();

                                        }
                                    }).build();
                            resetPostDelayPauseCamera(false);//输入里程停止计时
                        } else {
                            judgeMoveToNext();
                        }
                    } else {
                        judgeMoveToNext();
                    }
                } else {
                    judgeMoveToNext();
                }
            } else if (10 == mType) { // 车辆基本信息
                camera_real_top.setVisibility(View.VISIBLE);//点击后拍照头布局
                judgeMoveToNext();
            } else if (mType == 6 || mType == 4) { //缺失项界面，盘点界面
                Intent intent = mActivity.getIntent();
                intent.putExtra("pic_path", mPicPath);
                intent.putExtra("filename", mPicName);
                mActivity.setResult(10003, intent);
                finishActivity();
            } else if (mType == 5) {
                Intent intent = new Intent();
                mActivity.setResult(10005, intent);
                finishActivity();
            } else if (100 == mType) {
                camera_real_top.setVisibility(View.VISIBLE);//点击后拍照头布局
                // Mode 100 stores the saved path and index in the collective entry; entries asking
                // for distance input get an extra 100100 event, and every save posts a 100 event
                // with the whole collective as JSON.
                RNCameraCollective.CollectiveBean collectiveBean = rNCameraCollective.getCollective().get(positionmaster);
                if (collectiveBean != null) {
                    collectiveBean.setFinalImg(path);
                    rNCameraCollective.setCurrentIdx(positionmaster);
                    if (collectiveBean.isDistanceInput()) {
                        EventBusUtils.post(new RnCameraOperationEvent(100100, GsonUtil.getGson().toJson(rNCameraCollective)));
                    }
                    EventBusUtils.post(new RnCameraOperationEvent(100, GsonUtil.getGson().toJson(rNCameraCollective)));
                }
                judgeMoveToNext();
            }
        } else {
            // Any failed save closes the activity after a warning.
            ToastUtils.showLongSafe("内存不足，拍照失败,请退出APP重新拍照");
            finishActivity();
        }

        // Covers and sticker are always cleared after a save attempt; mode 2 also resets the cover
        // counters.
        deleteCustomCover();
        if (isZJSXType()) {  //证件收系
            initBaffle();
        }

    }

    private void judgeMoveToNext() {
        // At the last index the end dialog opens; otherwise the next visible item is drawn and the
        // preview restarts. If only hidden items remain, moveCurrentPosition returns false and
        // nothing changes.
        if (positionmaster == masterdrawings.size() - 1) {
            showListEndDialog();
        } else {
            if (moveCurrentPosition(1)) {
                if (10 == mType) {
                    setCarMasterDrawings(1);
                } else if (isZJSXType()) {//证件收系
                    setDateUpdateUi(1);
                } else if (100 == mType) {
                    setRNCarMasterDrawings(1);
                    setMasterDrawingUi(1);
                    setDateUpdateUi(1);
                } else {
                    setMasterDrawingUi(1);
                }
                rePhotograph();
            }
        }
    }

    //截取拍照背景并保存到本地
    private synchronized boolean savePhotoThread(final String path) {
        // Synchronized because it runs on the main thread from savePhotoPressed and on a worker
        // from handleSaveOriginalPicture. result is 0 at start, 2 on failure and 1 once the file
        // is written; only 1 yields true.
        int result = 0;
        try {
            Bitmap bitmap0 = null;
            camera_mask_img_background.setBackground(null);//不要的窟窿不要保存了。
            int x = 0;
            int y = 0;
            int height = 0;
            int width = 0;

            try {
                //1.回收内存
                camera_img_background.setBackground(null);//不要的窟窿不要保存了。
                camera_img_background.setImageBitmap(null);
                camera_img_background.setImageDrawable(null);
                camera_img_background.setImageResource(0);

                focusview_camera2.setVisibility(View.GONE);//关闭对焦指示
                bitmap0 = BitmapUtils.takeScreen(camera_backgimag, true);//拍照并压缩 bitmap0
                if (bitmap0 != null) {
                    // The capture flag clears as soon as a screenshot exists.
                    nowPhotograph = false;
                    height = bitmap0.getHeight();//不能保证这个entity与当前屏幕上的大小是一致的。
                    width = bitmap0.getWidth();
                    // A zero-size screenshot switches to savePhotoAlternative, which rebuilds the
                    // image from the raw capture bytes.
                    if (width <= 0 || height <= 0) {
                        CrashReport.postCatchedException(new Throwable("相机截图拍照异常,存储本地bitmap的兜底方案 bitmap0 width <= 0 || height <= 0 "));
                        /**
                         *兜底方案：
                         * 1.使用Image2BitmapRunnable 方法回调的bitmap
                         * 2.data 强制转绘到bitmap
                         */
                        return savePhotoAlternative(path);
                    }
                    // Crops the centre 3:2 area. For a 1920 x 1080 screenshot and contextWidth
                    // 1620, x = 150 and y = 0; negative offsets are clamped to 0. Above 1600
                    // pixels wide the crop is scaled to 1500 x 1000 in the same step.
                    x = (bitmap0.getWidth() - contextWidth) / 2;
                    y = (bitmap0.getHeight() - contextHeight) / 2;

                    if (contextWidth > 1600) {
                        bitmap0 = ImageUtils.zoomImg(bitmap0, Math.max(x, 0), Math.max(y, 0), PHOTO_WIDTH, PHOTO_HEIGHT);
                    } else {
                        bitmap0 = Bitmap.createBitmap(bitmap0, Math.max(x, 0), Math.max(y, 0), contextWidth, contextHeight);
                    }

                } else {
                    // A null screenshot only marks failure; this branch does not try the fallback.
                    result = 2;
                    CrashReport.postCatchedException(new Throwable("相机截图拍照异常,存储本地bitmap的兜底方案 bitmap0 null"));
                }
            } catch (Exception e) {

                String toastMsg = "相机异常,请退出软件重新登录";
                String msg1 = "1172 ";
                String msg2 = "bitmap0 height =" + height + " width = " + width;
                String msg3 = " contextHeight =" + contextHeight + " contextWidth=" + contextWidth;
                String msg4 = " x =" + x + " y=" + y;
                final String DeviceModel = Build.MODEL;
                final String Manufacturer = Build.MANUFACTURER;
                final String Product = Build.PRODUCT;
                final String DeviceInfo = "Device Model: " + DeviceModel + "\nManufacturer: " + Manufacturer + "\nProduct: " + Product;
                String msg5 = " DeviceInfo ==>" + DeviceInfo;

                // For the one device model named here, a stored "toggle_destroy_drawing_cache"
                // preference is set to false before the report is sent.
                if (!TextUtils.isEmpty(DeviceModel) && "M2003J15SC".equalsIgnoreCase(DeviceModel)) {
                    SPUtils.getInstance().put("toggle_destroy_drawing_cache", false);
                }
                StringBuilder builder = new StringBuilder();
                builder.append("相机截图拍照异常,存储本地bitmap的兜底方案 ");
                builder.append(msg1);
                builder.append(msg2);
                builder.append(msg3);
                builder.append(msg4);
                builder.append(msg5);
                // The report carries screenshot size, target size, crop offsets and device details
                // with the original exception as cause; the fallback save then decides the result.
                CrashReport.postCatchedException(new Throwable(builder.toString(), e));
                nowPhotograph = false;
                result = 2;

                ToastUtils.showLongSafe(toastMsg);
                FileUtils.saveUploadLog(Config.LogPath, "1172" + e.toString());
                if (bitmap0 != null) {
                    bitmap0.recycle();
                }
                e.printStackTrace();
                return savePhotoAlternative(path);
            }

            if (result != 2) {
                BufferedOutputStream fos = null;
                try {
                    File picture = new File(path);

                    if (picture.exists()) {
                        picture.delete();
                    }
                    fos = new BufferedOutputStream(new FileOutputStream(new File(path)));
                    // The stored quality setting maps 0 to 90, 1 to 80, 2 to 70 and 3 to 60; any
                    // other value uses 90.
                    int cameraQuality = Master.getCameraQuality();
                    if (cameraQuality == 0) {
                        bitmap0.compress(Bitmap.CompressFormat.JPEG, 90, fos);
                    } else if (cameraQuality == 1) {
                        bitmap0.compress(Bitmap.CompressFormat.JPEG, 80, fos);
                    } else if (cameraQuality == 2) {
                        bitmap0.compress(Bitmap.CompressFormat.JPEG, 70, fos);
                    } else if (cameraQuality == 3) {
                        bitmap0.compress(Bitmap.CompressFormat.JPEG, 60, fos);
                    } else {
                        bitmap0.compress(Bitmap.CompressFormat.JPEG, 90, fos);
                    }

                    fos.flush();
                    fos.close();
                    result = 1;
                } catch (Exception e) {
                    CrashReport.postCatchedException(new Throwable("相机拍照文件写入异常 1173", e));
                    ToastUtils.showLongSafe("文件写入异常");
                    FileUtils.saveUploadLog(Config.LogPath, "相机拍照文件写入异常 1173" + e.toString());
                    if (bitmap0 != null) {
                        bitmap0.recycle();
                    }
                    e.printStackTrace();
                } finally {
                    if (fos != null) {
                        fos.close();
                    }
                }
            }
            if (bitmap0 != null) {
                bitmap0.recycle();
            }
        } catch (Exception e) {
            // Any error outside the inner blocks is treated as low memory: the user is warned, it
            // is reported, and the method returns false because result is not 1.
            ToastUtils.showLongSafe("注意：手机运行内存不足，请在完成此报告后退出APP重新进入，以防止设备出现死机");
            String error = "拍照异常";
            CrashReport.postCatchedException(new Throwable(error, e));
        }
        return result == 1;
    }

    private boolean savePhotoAlternative(final String path) {
        // Fallback route: the raw bytes of the last capture are cut to contextWidth x
        // contextHeight by BitmapUtils.cutBitmap, with 180 also passed, and written as a quality
        // 90 JPEG. The work is handed to ExecutorUtils and a null result is treated as false.
        Boolean saveCustom = ExecutorUtils.runInSubThredForResult(new Callable<Boolean>() {
            @Override
            public Boolean call() throws Exception {
                if (pictureResult != null) {
                    File picture = new File(path);
                    if (picture.exists()) {
                        picture.delete();
                    }
                    byte[] data = pictureResult.getData();
                    if (data != null) {
                        BufferedOutputStream fos = null;
                        try {
                            // Any existing file at the path is deleted first, so a failed attempt
                            // leaves no old image behind.
                            Bitmap resultBitmap = BitmapUtils.cutBitmap(data, contextWidth, contextHeight, 180);
                            if (resultBitmap != null) {
                                fos = new BufferedOutputStream(new FileOutputStream(path));
                                resultBitmap.compress(Bitmap.CompressFormat.JPEG, 90, fos);
                                cameraPath = 1;
                                fos.flush();
                                fos.close();
                            } else {
                                cameraPath = 2;
                                CrashReport.postCatchedException(new Throwable("savePhotoAlternative  resultBitmap 为空"));
                            }
                        } catch (Exception e) {
                            CrashReport.postCatchedException(new Throwable("兜底方案 相机拍照文件写入异常 1174", e));
                            nowPhotograph = false;
                            cameraPath = 2;
                            ToastUtils.showLongSafe("相机异常[1174],请退出软件重新登录");
                            FileUtils.saveUploadLog(Config.LogPath, "兜底方案" + " 相机拍照文件写入异常 1174" + e.toString());
                            e.printStackTrace();
                        } finally {
                            if (fos != null)
                                fos.close();
                        }
                    } else {
                        cameraPath = 2;
                        CrashReport.postCatchedException(new Throwable("pictureResult  byte[] data 为空"));
                    }
                }
                // Only cameraPath 1 counts as success.
                if (cameraPath == 1) {
                    return true;
                }
                return false;
            }
        });
        return saveCustom == null ? false : saveCustom;
    }

    /**
     * 根据当前的模板类型，在拍照背景上加上不同的图片
     *
     * @param teachImageId 本地提示图片资源
     * @param imgRnShow    RN模式下的提示图片地址
     */
    private void changeTopImage(int teachImageId, String imgRnShow) {
        // Mode 100 loads the hint image from a string with caching off; other modes use a resource
        // id.
        if (mType == 100) {
            Glide.with(getActivity()).load(imgRnShow).skipMemoryCache(true).diskCacheStrategy(DiskCacheStrategy.NONE).into(camera_hint_left_image);
        } else {
            // The tag holds the id shown now: the first call sets it directly, the same id does
            // nothing, and a new id cross-fades (fade to 0.32 over 200 ms, swap, start at 0.8
            // scale, then grow back to full size and opacity).
            Object tag = camera_hint_left_image.getTag();
            final int imgId = teachImageId;
            if (tag == null) {
                camera_hint_left_image.setImageResource(imgId);
                camera_hint_left_image.setTag(imgId);
            } else if (!tag.equals(imgId)) {
                final ViewPropertyAnimator animate = camera_hint_left_image.animate().withLayer().setDuration(200);
                animate
                        .alpha(0.32f)
                        .withEndAction(new Runnable() {
                            @Override
                            public void run() {
                                camera_hint_left_image.setImageResource(imgId);
                                camera_hint_left_image.setTag(imgId);
                                camera_hint_left_image.setScaleX(0.8f);
                                camera_hint_left_image.setScaleY(0.8f);
                                animate.scaleX(1f).scaleY(1f).alpha(1f);
                            }
                        });
            }
        }
    }

    /**
     * 根据当前的模板类型，在拍照背景上加上不同的文字
     *
     * @param orientation
     */
    private void changeTopText(String title, int orientation) {
        // An empty title is set at once. A new title with a non-zero direction slides: it moves by
        // minus direction × width while fading, swaps text, jumps to the opposite side and slides
        // back to 0. For direction 1 and width 300 it leaves to -300 and comes in from +300.
        String tag = camera_top_text.getText().toString();
        final String text = title;
        if (TextUtils.isEmpty(tag)) {
            camera_top_text.setText(text);
        } else {
            if ((!text.equals(tag)) && orientation != 0) {
                final int distance = orientation * camera_top_text.getWidth();
                final ViewPropertyAnimator animate = camera_top_text.animate().withLayer().setDuration(200);
                animate
                        .translationXBy(-distance)
                        .alpha(0.32f)
                        .withEndAction(new Runnable() {
                            @Override
                            public void run() {
                                camera_top_text.setText(text);
                                camera_top_text.setTranslationX(distance);
                                animate.translationXBy(-distance).alpha(1f);
                            }
                        });
            }
        }
    }

    private void changeTopButton() {
        // At index 0 only "next" shows, at the last index only "previous", otherwise both.
        if (positionmaster == 0) {
            camera_up_page.setVisibility(View.GONE);
            camera_next_page.setVisibility(View.VISIBLE);
        } else if (positionmaster == masterdrawings.size() - 1) {
            camera_up_page.setVisibility(View.VISIBLE);
            camera_next_page.setVisibility(View.GONE);
        } else {
            camera_up_page.setVisibility(View.VISIBLE);
            camera_next_page.setVisibility(View.VISIBLE);
        }
    }

    private void changeCameraHelpText() {
        // The help icon shows only when the item has tip text; the text panel opens only when the
        // icon's tag has been toggled on, and it closes whenever the item has no tip.
        if (masterdrawings.size() == 0) return;

        AreaDefectsBean areaDefectsBean = masterdrawings.get(positionmaster);
        String tipText = areaDefectsBean.getTipText();
        if (!TextUtils.isEmpty(tipText)) {
            iv_camera_help.setVisibility(View.VISIBLE);
            if (iv_camera_help.getTag() != null) {
                vg_help.setVisibility(View.VISIBLE);
                tv_help_text.setText(tipText);
            } else {
                vg_help.setVisibility(View.GONE);
            }
        } else {
            vg_help.setVisibility(View.GONE);
            iv_camera_help.setVisibility(View.GONE);
        }
    }

    private void setDateUpdateUi(int step) {
        // Checked before indexing so a stale position shows a toast instead of throwing.
        if (masterdrawings.size() <= positionmaster) {
            ToastUtils.showShort("操作失败请重启app再试，masterdrawings.size() <= positionmaster");
            return;
        }
        AreaDefectsBean areaDefectsBean = masterdrawings.get(positionmaster);
        // Mode 100 names files by the entry's key; the other modes name them by the item's file
        // type.
        if (mType == 100) {
            mPicName = areaDefectsBean.getFileKey() + "";
        } else {
            mPicName = areaDefectsBean.getFileType() + "";
        }

        camera_backgimag.setBackground(null);

        // The done mark shows when visibleType is above 0 or the database already has a picture
        // with a non-zero file type for this item.
        if (areaDefectsBean.getVisibleType() > 0) {
            camera_iv_isokcamera.setVisibility(View.VISIBLE);
        } else {
            SectionPicBean mSectionPicBean = SectionPicHelper.getInstance().querySectionPic(Master.getMasterId(), mInformationId, areaDefectsBean.getFileType() + "");
            if (mSectionPicBean != null && mSectionPicBean.getFileType() != 0) {
                camera_iv_isokcamera.setVisibility(View.VISIBLE);
            } else {
                camera_iv_isokcamera.setVisibility(View.GONE);
            }
        }
        changeTopText(areaDefectsBean.getTitle(), step);
        changeTopButton();

        // In mode 100 the mark follows the collective entry instead: shown if it has a final or an
        // original image; any error while reading the entry hides it.
        if (mType == 100) {
            try {
                final RNCameraCollective.CollectiveBean collectiveBean = rNCameraCollective.getCollective().get(positionmaster);
                camera_iv_isokcamera.setVisibility(TextUtils.isEmpty(collectiveBean.getFinalImg()) && TextUtils.isEmpty(collectiveBean.getOriginImg()) ? View.GONE : View.VISIBLE);
            } catch (Exception e) {
                camera_iv_isokcamera.setVisibility(View.GONE);
            }

        }
    }

    /**
     * Same as setDateUpdateUi, plus it redraws the template background, the mask image and the
     * hint picture for the item; mode 100 loads its template from a string through Glide.
     */
    private void setMasterDrawingUi(int step) {
        if (masterdrawings.size() <= positionmaster) {
            ToastUtils.showShort("操作失败请重启app再试，masterdrawings.size() <= positionmaster");
            return;
        }
        AreaDefectsBean areaDefectsBean = masterdrawings.get(positionmaster);
        if (mType == 100) {
            mPicName = areaDefectsBean.getFileKey() + "";
        } else {
            mPicName = areaDefectsBean.getFileType() + "";
        }

        camera_backgimag.setBackground(null);
        if (mType == 100) {
            Glide.with(getActivity()).load(areaDefectsBean.getTeachRnImgId()).skipMemoryCache(true).diskCacheStrategy(DiskCacheStrategy.NONE).into(camera_img_background);
        } else {
            camera_img_background.setImageResource(areaDefectsBean.getTeachImgId());
        }
        camera_mask_img_background.setBackgroundResource(areaDefectsBean.getMaskImgId());
        if (areaDefectsBean.getVisibleType() > 0) {
            camera_iv_isokcamera.setVisibility(View.VISIBLE);
        } else {
            SectionPicBean mSectionPicBean = SectionPicHelper.getInstance().querySectionPic(Master.getMasterId(), mInformationId, areaDefectsBean.getFileType() + "");
            if (mSectionPicBean != null && mSectionPicBean.getFileType() != 0) {
                camera_iv_isokcamera.setVisibility(View.VISIBLE);
            } else {
                camera_iv_isokcamera.setVisibility(View.GONE);
            }
        }
        changeTopText(areaDefectsBean.getTitle(), step);
        changeTopImage(areaDefectsBean.getImgShow(), areaDefectsBean.getImgRnShow());
        changeTopButton();

        if (mType == 100) {
            try {
                final RNCameraCollective.CollectiveBean collectiveBean = rNCameraCollective.getCollective().get(positionmaster);
                camera_iv_isokcamera.setVisibility(TextUtils.isEmpty(collectiveBean.getFinalImg()) && TextUtils.isEmpty(collectiveBean.getOriginImg()) ? View.GONE : View.VISIBLE);
            } catch (Exception e) {
                camera_iv_isokcamera.setVisibility(View.GONE);
            }
        }
    }

    private void setRNCarMasterDrawings(int step) {
        // Mode 100 files go to the modify folder of the current master; the done mark is first
        // taken from the file (more than 2 bytes) and then from the collective entry, whose result
        // wins.
        camera_backgimag.setBackground(null);
        mPicPath = Config.ModifyPath + Master.getMasterId() + "/";
        File file = new File((mPicPath + mPicName + ".jpg"));
        String title = "";
        if (file.exists() && file.length() > 2) {
            camera_iv_isokcamera.setVisibility(View.VISIBLE);
        } else {
            camera_iv_isokcamera.setVisibility(View.GONE);
        }

        try {
            final RNCameraCollective.CollectiveBean collectiveBean = rNCameraCollective.getCollective().get(positionmaster);
            camera_iv_isokcamera.setVisibility(TextUtils.isEmpty(collectiveBean.getFinalImg()) && TextUtils.isEmpty(collectiveBean.getOriginImg()) ? View.GONE : View.VISIBLE);
            title = collectiveBean.getLabel();
        } catch (Exception e) {
            camera_iv_isokcamera.setVisibility(View.GONE);
        }

        // The title is the entry label after "请拍摄"; if the entry cannot be read, the label part is
        // empty.
        title = String.format("请拍摄%s", title);
        changeTopText(title, step);
        changeTopButton();
    }

    private void setCarMasterDrawings(int step) {
        if (masterdrawings.size() <= positionmaster) {
            ToastUtils.showShort("操作失败请重启app再试，masterdrawings.size() <= positionmaster");
            return;
        }
        // Mode 10 takes the file name from the parallel photo entry; masterdrawings holds only
        // plain items there, used for size checks.
        mPicName = carMasterDrawings.get(positionmaster).getFilename();
        camera_backgimag.setBackground(null);
        mPicPath = Config.ModifyPath + Master.getMasterId() + "/";
        File file = new File((mPicPath + mPicName + ".jpg"));
        // The done mark shows when the target file already exists with more than 2 bytes.
        if (file.exists() && file.length() > 2) {
            camera_iv_isokcamera.setVisibility(View.VISIBLE);
        } else {
            camera_iv_isokcamera.setVisibility(View.GONE);
        }
        String title = String.format("请拍摄%s", carMasterDrawings.get(positionmaster).getDirection());
        changeTopText(title, step);
        changeTopButton();

        if (mType == 100) {
            try {
                final RNCameraCollective.CollectiveBean collectiveBean = rNCameraCollective.getCollective().get(positionmaster);
                camera_iv_isokcamera.setVisibility(TextUtils.isEmpty(collectiveBean.getFinalImg()) && TextUtils.isEmpty(collectiveBean.getOriginImg()) ? View.GONE : View.VISIBLE);
            } catch (Exception e) {
                camera_iv_isokcamera.setVisibility(View.GONE);
            }

        }
    }

    //列表结束提示弹出框
    private void showListEndDialog() {
        // "是" leaves the camera; "否" redraws the current item with no slide, reopens the preview
        // and stays. The preview is paused while the dialog is up.
        mTempDialog = new CustomDialog.Bulider().createDialog(mActivity)
                .setTitle("提示")
                .setMsg(getResources().getString(R.string.camera_last_tip))
                .setCancelable(false)
                .setConfirmbutton("是", new CustomDialog.OnConfirmbuttonClick() {
                    @Override
                    public void onClick() {
                        hideBottomUIMenu();
                        mTempDialog.dismiss();
                        exitCameraActivity();
                    }
                })
                .setCancelmbutton("否", new CustomDialog.OnCancelbuttonClick() {
                    @Override
                    public void onClick() {
                        hideBottomUIMenu();
                        mTempDialog.dismiss();
                        if (10 == mType) {
                            setCarMasterDrawings(0);
                        } else if (isZJSXType()) {//证件收系
                            setDateUpdateUi(0);
                        } else if (mType == 100) {
                            setRNCarMasterDrawings(0);
                            setMasterDrawingUi(0);
                            setDateUpdateUi(0);
                        } else {
                            setMasterDrawingUi(0);
                        }
                        rePhotograph();
                    }
                }).build();
        cameraPreview(false);
    }

    //退出拍照提示
    private void showExitCameraDialog(String hintMsg) {
        // Skipped while a dialog is already showing, so a timer firing under an open dialog does
        // not stack a second one.
        if (mTempDialog != null && mTempDialog.isShowing()) {
            return;
        }
        mTempDialog = new CustomDialog.Bulider().createDialog(mActivity)
                .setTitle("提示")
                .setMsg(hintMsg)
                .setCancelable(false)
                .setConfirmbutton("确认", new CustomDialog.OnConfirmbuttonClick() {
                    @Override
                    public void onClick() {
                        mTempDialog.dismiss();
                        hideBottomUIMenu();
                        exitCameraActivity();
                    }
                })
                .setCancelmbutton("取消", new CustomDialog.OnCancelbuttonClick() {
                    @Override
                    public void onClick() {
                        mTempDialog.dismiss();
                        hideBottomUIMenu();
                        cameraPreview(true);  //手动点击继续拍照，将其设置为可拍照状态
                    }
                }).build();

        //关闭闪光灯
        Master.setCameraFlash(getActivity(), 0); //0,闪光灯关闭，1，闪光灯打开，2，闪光灯常亮。
        cameraPreview(false);
    }

    @Override
    public void onResume() {
        super.onResume();
        // While a dialog is showing, the camera is not opened and no timer is set here.
        if (mTempDialog != null && mTempDialog.isShowing()) return;
        cameraTextureView.openCamera(this);//打开相机
        resetPostDelayPauseCamera(true);
    }

    @Override
    public void onPause() {
        // Closing the camera and cancelling the timer on pause keeps a paused screen from timing
        // out.
        cameraTextureView.closeCamera();
        resetPostDelayPauseCamera(false);
        super.onPause();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onTextureClick(TextureViewTouchEvent.TextureTouchUp textureTouchUp) throws CameraAccessException {
        // A tap stores its position for the indicators, focuses the camera on it and counts as
        // activity.
        focusview_camera2.setVisibility(View.GONE);
        mRawX = textureTouchUp.getX();
        mRawY = textureTouchUp.getY();
        Log.d("onTextureClick", "onTextureClick: " + mRawX);
        cameraTextureView.focusRegion(textureTouchUp.getX(), textureTouchUp.getY());
        resetPostDelayPauseCamera(true);
    }

    /**
     * 缩放手势改变对焦距离
     *
     * @param textureScale
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onTextureClick(TextureViewTouchEvent.TextureScale textureScale) throws CameraAccessException {
        // A pinch changes the focus distance by the gesture's scale.
        cameraTextureView.changeFocusDistance(textureScale.getScale());
        resetPostDelayPauseCamera(true);
    }

    /**
     * 滑动翻页或调节亮度
     *
     * @param textureScroll
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onTextureOneDrag(TextureViewTouchEvent.TextureScroll textureScroll) throws CameraAccessException {
        // Direction 3 lowers and 1 raises brightness; 2 and 0 page back and forward by clicking
        // the page buttons, so debounce and per-mode redraw apply. Paging needs at least two
        // items.
        switch (textureScroll.getToWard()) {
            case 3:
                showBrightNessValue(-1); //降低亮度
                break;
            case 2:
                if (masterdrawings.size() > 1) {
                    camera_up_page.callOnClick();
                }
                break;
            case 1:
                showBrightNessValue(1);  //增加亮度
                break;
            case 0:
                if (masterdrawings.size() > 1) {
                    camera_next_page.callOnClick();
                }
            default:
                break;
        }
        resetPostDelayPauseCamera(true);
    }

    private void showBrightNessValue(int flag) throws CameraAccessException {

        // Without a stored tap the indicator is centred; >> 1 halves the size, so a width of 1920
        // gives x = 960.
        if (mRawX == 0 || mRawY == 0) {
            mRawX = cameraTextureView.getMeasuredWidth() >> 1;
            mRawY = cameraTextureView.getMeasuredHeight() >> 1;
        }
        // The texture view returns the new brightness value and the focus view draws it at the
        // stored point.
        int result = cameraTextureView.setBrightNess(flag);
        focusview_camera2.showBrightNessValue(result, mRawX, mRawY);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onShowFocus(TextureViewTouchEvent.FocusState eventState) {
        Log.e("chenl", "getFocusState=" + eventState.getFocusState());
        // 10017 shows the focusing ring at the stored or centre point; 10018 and 10020 show
        // success or failure only if the ring is up; 10019 hides the view.
        switch (eventState.getFocusState()) {
            case 10019:
                focusview_camera2.setVisibility(View.GONE);
                mFlagShowFocusImage = false;
                break;
            case 10017:
                if (!mFlagShowFocusImage) {
                    if (mRawX == 0 || mRawY == 0) {
                        mRawX = cameraTextureView.getMeasuredWidth() >> 1;
                        mRawY = cameraTextureView.getMeasuredHeight() >> 1;
                    }
                    focusview_camera2.showFocusing(mRawX, mRawY);
                    mFlagShowFocusImage = true;
                }
                break;
            case 10018:
                if (mFlagShowFocusImage) {
                    focusview_camera2.showFocusSucceed();
                    mFlagShowFocusImage = false;
                }
                break;
            case 10020:
                if (mFlagShowFocusImage) {
                    focusview_camera2.showFocusFailed();
                    mFlagShowFocusImage = false;
                }
                break;
        }
    }

    /**
     * 拍照闪光灯选择
     *
     * @param event
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onFlashSelect(CameraConfigure.Flash event) {
        int flash = event.getFlash();

        // There is no default case, so other values leave the buttons as they were, but they are
        // still stored and applied below.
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
        }

        //用于记录手电筒开关状态
        Master.setCameraFlash(getActivity(), event.getFlash());
        cameraTextureView.setFlashMode(event.getFlash());
        resetPostDelayPauseCamera(true);
    }

    @Subscribe(threadMode = ThreadMode.BACKGROUND)
    public synchronized void onImageReaderAvailable(ImageAvailableEvent.ImageReaderAvailable imageReaderAvailable) {

        if (imageReaderAvailable == null || imageReaderAvailable.getImageReader() == null) {
            notifyUserAndRetry(getString(R.string.camera_picture_mistake_hint));
            return;
        }

        try {
            ImageReader imageReader = imageReaderAvailable.getImageReader();
            // The image is converted at the on-screen size of camera_backgimag, so the bitmap
            // matches the area that is later screenshotted.
            Size photoOutPutSize = new Size(camera_backgimag.getWidth(), camera_backgimag.getHeight());
            String pictureName = mPicPath + System.currentTimeMillis() + ".jpg";
            pictureResult = new Image2BitmapRunnable(imageReader, photoOutPutSize, pictureName, mPicPath).call();
            if (pictureResult == null) {
                notifyUserAndRetry(getString(R.string.camera_picture_mistake_hint));
                return;
            }

            photobm = pictureResult.getBitmap();

            if (photobm == null) {
                notifyUserAndRetry(getString(R.string.camera_picture_mistake_hint));
                return;
            }

            // 倒置逻辑
            if (getPreviewDegress() == 180) {
                photobm = ImageUtils.rotate(photobm, 180, 0, 0);
                if (photobm == null) {
                    notifyUserAndRetry(getString(R.string.camera_picture_mistake_hint));
                    return;
                }
            }
            // 前置摄像头预览显示的是倒像，需要将它转回来
            if (cameraTextureView.cameraNum == 1) {
                photobm = convertBmp(photobm);
            }
            final Bitmap finalPhotobm = photobm;
            // View changes go to the main thread. Modes 1, 4 and 5 save straight away; the other
            // modes show the review controls and then set up cover, mosaic, sticker and
            // original-photo save for the item.
            mainHandler.post(new Runnable() {
                @Override
                public void run() {
                    showPicture(finalPhotobm);
                    updateFlashUI(View.GONE);

                    if (mType == 1 ||
                            mType == 4 ||
                            mType == 5) { //直接保存
                        savePhotoPressed();
                    } else {
                        updateCameraUI(finalPhotobm);
                        handleAreaDefects(finalPhotobm);
                    }
                }
            });
        } catch (Exception e) {
            Log.e("ImageReaderAvailable", "Error converting image to bitmap: " + e.getMessage());
            notifyUserAndRetry(getString(R.string.camera_picture_mistake_hint) + e.getMessage());
        }
    }

    private void notifyUserAndRetry(final String message) {
        // ToastUtils.showLongSafe is used because this can run on the background capture thread;
        // rePhotoPressed, run on the main thread, puts the preview back.
        ToastUtils.showLongSafe(message);
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                rePhotoPressed();
                camera_preview_right.setVisibility(View.GONE);
            }
        });
    }

    private void updateCameraUI(Bitmap photoBitmap) {
        // Review state: capture controls, hint image and header hidden, review buttons shown.
        camera_rela_take_right.setVisibility(View.GONE);
        camera_preview_right.setVisibility(View.VISIBLE);
        camera_rela_take_left.setVisibility(View.GONE);
        camera_hint_left_image.setVisibility(View.GONE);
        camera_preview_left.setVisibility(View.VISIBLE);
        camera_real_top.setVisibility(View.GONE);
    }

    private void handleAreaDefects(Bitmap photoBitmap) {
        // An empty item stands in when the index is out of range, so the original-photo check can
        // still run without throwing.
        AreaDefectsBean areaDefectsBean = new AreaDefectsBean();
        if (masterdrawings.size() > 0 && positionmaster < masterdrawings.size()) {
            areaDefectsBean = masterdrawings.get(positionmaster);
            handleAreaDefectsBean(areaDefectsBean, photoBitmap);
        }
        hideBottomUIMenu();
        handleSaveOriginalPicture(areaDefectsBean, photoBitmap);
    }

    private void handleAreaDefectsBean(AreaDefectsBean areaDefectsBean, Bitmap photoBitmap) {

        // Cover items show add and remove cover icons; others show retake and save, swapped when
        // the button style is not 0, matching the roles in onClick.
        if (areaDefectsBean.isHasAddCoverBtn()) {
            camera_btn_rephotograph_left.setImageResource(R.drawable.camera_add_cover);
            camera_remove_cover.setImageResource(R.drawable.camera_remove_cover);
        } else {
            if (Master.getCameraButtonStyle() == 0) {
                camera_btn_rephotograph_left.setImageResource(R.drawable.camera_rephotograph_photo);
                camera_remove_cover.setImageResource(R.drawable.camera_save_photo);
            } else {
                camera_btn_rephotograph_left.setImageResource(R.drawable.camera_save_photo);
                camera_remove_cover.setImageResource(R.drawable.camera_rephotograph_photo);
            }
        }
        btn_mosic_right.setVisibility(areaDefectsBean.isHasMosaic() ? View.VISIBLE : View.GONE);

        // The plate search starts only for items that ask for a sticker and only with a photo
        // present.
        if (areaDefectsBean.isHasSticker() && photoBitmap != null) {
            coverLicensePlate();
        }
    }

    private void coverLicensePlate() {
        // Results come back through this callback: a matching name runs easyPRHelper with the
        // found points; any other name, or an error, runs it with no points and the name or code
        // as given.
        coverLicensePlatePresenter = new CoverLicensePlatePresenter(new ICoverLicensePlateView() {
            @Override
            public void showImage(String path, String picName, PlatePoints platePoints) {
                if (TextUtils.equals(picName, mPicName)) {
                    easyPRHelper(mPicName, platePoints);
                } else {
                    onError(picName);
                }
            }

            @Override
            public void onError(String code) {
                easyPRHelper(code, null);
            }

            @Override
            public void runMainThread(Runnable runnable) {
                mainHandler.post(runnable);
            }

            @Override
            public Resources provideResource() {
                if (getActivity() == null) {
                    return btn_mosic_right.getResources();
                }
                return getActivity().getResources();
            }

        });
        String createTempBitmapPath = null;
        try {
            // The plate search reads the photo from a temporary JPEG at quality 40; if writing it
            // fails, the stream is closed and easyPRHelper runs without points.
            createTempBitmapPath = getBitmapFromPath(photobm);
        } catch (Exception e) {
            if (fos != null) {
                try {
                    fos.close();
                } catch (IOException e2) {
                }
            }
            easyPRHelper(mPicName, null);
            return;
        }

        coverLicensePlatePresenter.processIntent(createTempBitmapPath, mPicName);
    }

    /**
     * 车牌获取算法
     *
     * @param picName    名称
     * @param platePoint 车牌计算坐标
     */
    private void easyPRHelper(final String picName, PlatePoints platePoint) {

        if (photobm == null) {
            return;
        }

        RectF rectF = new RectF();
        // The real rectangle spans the whole photo; rectF starts empty.
        RectF realRectF = new RectF(0, 0, photobm.getWidth(), photobm.getHeight());
        String bitmap = null;
        // Business type 3 uses one sticker icon and all other types another.
        int stickResid = Master.getBussinessType() == 3 ? R.drawable.camera_stickerview_yxp_icn : R.drawable.camera_stickerview_u2_icon;
        // mainHandler is handed over; its what == 1 branch turns an EasyPRResult into a sticker.
        EasyPRHelper.easyPRRec(mActivity, photobm, rectF, realRectF, bitmap, picName, false, mainHandler, stickResid, platePoint);
    }

    /**
     * @param areaDefectsBean
     * @param photoBitmap
     */
    private void handleSaveOriginalPicture(AreaDefectsBean areaDefectsBean, final Bitmap photoBitmap) {
        // Only modes 6, 2, 3 and 100 save an untouched copy, and only when the item asks for it;
        // the copy uses the suffix "_yt" next to the normal file name.
        if ((mType == 6 || isZJSXType() || isCarMasterType()
                || mType == 100) && areaDefectsBean.isNeedSaveOrigPic()) {// 保存原图
            final String path = mPicPath;
            File file = new File(path);
            if (!file.exists()) {
                file.mkdirs();
            }

            final String fileName;
            if (mType == 100) {
                fileName = path + mPicName + "_yt.jpg"; //"_yt" 是识图的记录的原图标示
            } else {
                fileName = path + areaDefectsBean.getFileType() + "_yt.jpg";//"_yt" 是识图的记录的原图标示
            }

            // Saved on a worker right after the photo is drawn, before covers are added; on
            // success mode 100 records the path in the collective entry and the other modes add a
            // database row keyed by file type plus "_yt".
            ExecutorUtils.runInSubThred(new Runnable() {
                @Override
                public void run() {
                    boolean success = savePhotoThread(fileName);
                    File newFile = new File(fileName);
                    if (success && newFile.length() > 1) {
                        if (100 == mType) {
                            RNCameraCollective.CollectiveBean collectiveBean = rNCameraCollective.getCollective().get(positionmaster);
                            if (collectiveBean != null) {
                                collectiveBean.setOriginImg(fileName);
                            }
                        } else {
                            PicSaveUtil.getInstance().saveDb(areaDefectsBean.getFileType() + "_yt", mInformationId, areaDefectsBean.getModule_key(), areaDefectsBean.getItem_module_key(), areaDefectsBean.getPicmark(), areaDefectsBean.getTitle());
                        }
                    }
                }
            });
        }
    }

    /**
     * 把bimap转换成本地文件
     *
     * @param mBitmap
     * @return
     * @throws Exception
     */
    private String getBitmapFromPath(Bitmap mBitmap) throws Exception {
        // Each call names the file by the current time in milliseconds; the stream is stored in
        // the field so the caller can close it on failure.
        String tempPath = mPicPath + System.currentTimeMillis() + ".jpg";
        File testFile = new File(tempPath);
        fos = new FileOutputStream(testFile);
        mBitmap.compress(Bitmap.CompressFormat.JPEG, 40, fos);
        fos.close();
        return tempPath;
    }

    private void showPicture(Bitmap photobm) {
        // The template image and mask are cleared first so only the photo shows, and
        // savePhotoThread later screenshots exactly this background.
        camera_img_background.setBackground(null);
        camera_img_background.setImageBitmap(null);
        camera_img_background.setImageDrawable(null);
        camera_img_background.setImageResource(0);
        camera_mask_img_background.setBackground(null);
        camera_backgimag.setBackground(new BitmapDrawable(getResources(), photobm));
    }

    public Bitmap convertBmp(Bitmap bmp) {
        int w = bmp.getWidth();
        int h = bmp.getHeight();
        Matrix matrix = new Matrix();
        // Scale (-1, 1) mirrors left to right: pixel x moves to w - 1 - x, undoing the mirrored
        // front-camera image.
        matrix.postScale(-1, 1);
        Bitmap convertBmp = Bitmap.createBitmap(bmp, 0, 0, w, h, matrix, true);
        return convertBmp;
    }

    public void exitCameraActivity() {
        // Mode 2 returns 10006. Mode 100 sets the index to -1, posts the collective as a 100 event
        // and returns 1010. Other modes set no result before finishing.
        if (isZJSXType()) {
            Intent intent = new Intent();
            mActivity.setResult(10006, intent);
        } else if (mType == 100) {
            rNCameraCollective.setCurrentIdx(-1);
            EventBusUtils.post(new RnCameraOperationEvent(100, GsonUtil.getGson().toJson(rNCameraCollective)));
            Log.e("operationCamera", GsonUtil.getGson().toJson(rNCameraCollective));
            mActivity.setResult(1010);
        }
        finishActivity();
    }

    private void finishActivity() {
        // Closes the camera before finishing the activity.
        cameraTextureView.closeCamera();
        recycleMemory();
        mActivity.finish();
    }

    private void recycleMemory() {
        // Only a request; the runtime may ignore it.
        System.gc();
    }

    protected void hideBottomUIMenu() {
        //隐藏虚拟按键，并且全屏
        View decorView = mActivity.getWindow().getDecorView();
        // Sticky immersive mode hides the status and navigation bars, which come back briefly on
        // swipe; it is set again after dialogs and the mileage input.
        int uiOptions = View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY
                | View.SYSTEM_UI_FLAG_FULLSCREEN //隐藏状态栏
                | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION;
        decorView.setSystemUiVisibility(uiOptions);
    }

    private int getPreviewDegress() {
        // Only reverse landscape counts as 180 degrees; every other orientation gives 0.
        int requestedOrientation = mActivity.getRequestedOrientation();
        Log.e("chen", "requestedOrientation=" + requestedOrientation);
        if (requestedOrientation == ActivityInfo.SCREEN_ORIENTATION_REVERSE_LANDSCAPE) {
            return 180;
        } else {
            return 0;
        }
    }

    /**
     * Handles key presses on ACTION_DOWN: volume up sets flare, volume down sets flash off, the
     * camera key takes a picture. These return true so the key is consumed; other keys and key-up
     * events return false.
     */
    public boolean dispatchKeyEvent(KeyEvent event) {
        int keyCode;
        if (event.getAction() == KeyEvent.ACTION_DOWN) {
            keyCode = event.getKeyCode();

            if (keyCode == KeyEvent.KEYCODE_VOLUME_UP) {
                CameraConfigure.Flash flash = new CameraConfigure.Flash();
                flash.setFlash(2);
                EventBusUtils.post(flash);
                return true;
            } else if (keyCode == KeyEvent.KEYCODE_VOLUME_DOWN) {
                CameraConfigure.Flash flash = new CameraConfigure.Flash();
                flash.setFlash(0);
                EventBusUtils.post(flash);
                return true;
            } else if (keyCode == KeyEvent.KEYCODE_CAMERA) {
                takePicturePressed();
                return true;
            }

        }
        return false;
    }

    private void changePageCall() {
        //切换页码
        try {
            // Centres the focus indicator quietly on page change, resets focus distance to 0 and
            // clears any tap focus, so the new item starts with default focus.
            mRawX = cameraTextureView.getMeasuredWidth() >> 1;
            mRawY = cameraTextureView.getMeasuredHeight() >> 1;
            focusview_camera2.goneSilent();
            focusview_camera2.configMargin(mRawX, mRawY);
            cameraTextureView.changeFocusDistance(0);
            cameraTextureView.cleanTouchFocus();
        } catch (CameraAccessException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onDestroy() {
        // Unregisters first so no event reaches the fragment during cleanup, then releases the
        // plate helper and photobm, removes the timer, destroys the texture view and clears the
        // Glide memory cache.
        EventBusUtils.unregister(this);
        EasyPRHelper.releasePlatessd();
        if (photobm != null) {
            photobm.recycle();
            photobm = null;
        }

        if (mainHandler != null) {
            mainHandler.removeCallbacks(pauseCameraRunnnable);
        }
        cameraTextureView.onDestroy();

        Glide.get(getActivity()).clearMemory();
        super.onDestroy();
    }
}
