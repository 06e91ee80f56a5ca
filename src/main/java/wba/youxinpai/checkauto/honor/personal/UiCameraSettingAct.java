/*
 * Camera settings screen that shows and edits five options through Master: flash, picture quality,
 * exposure, button style (the mode group) and the camera_button choice. initViews looks up the
 * widgets and routes each checkbox and its label to onClick. onClick updates the boxes through
 * setCheck and writes the new index through Master. Exposure is written on every seek-bar
 * movement. onResume reads each option back into the widgets, so the screen shows the stored
 * values each time it returns to the foreground. Each group acts like a radio group because every
 * caller of setCheck passes exactly one true flag.
 */
package wba.youxinpai.checkauto.honor.personal;

import android.text.TextUtils;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.Barrier;

import com.warkiz.widget.IndicatorSeekBar;
import com.warkiz.widget.OnSeekChangeListener;
import com.warkiz.widget.SeekParams;

import wba.youxinpai.chake.library.utils.SPUtils;
import wba.youxinpai.checkauto.honor.base.common.Master;
import wba.youxinpai.checkauto.honor.base.ui.BaseActivity;

/**
 * 相机设置
 */
public class UiCameraSettingAct extends BaseActivity implements View.OnClickListener {
    private TextView mTv_flash;
    private CheckBox mCb_flash_close;
    private TextView mTv_flash_close;
    private CheckBox mCb_flash_open;
    private TextView mTv_flash_open;
    private CheckBox mCb_flash_light;
    private TextView mTv_flash_light;
    private TextView mTv_camera_quality_config;
    private CheckBox mCb_camera_quality_original;
    private TextView mTv_camera_quality_original;
    private CheckBox mCb_camera_quality_optimize_high;
    private TextView mTv_camera_quality_optimize_high;
    private CheckBox mCb_camera_quality_optimize_mid;
    private TextView mTv_camera_quality_optimize_mid;
    private CheckBox mCb_camera_quality_optimize_low;
    private TextView mTv_camera_quality_optimize_low;
    private Barrier mPersonal_barrier;
    private IndicatorSeekBar mIsb_exposure;
    private TextView mTv_photo_save;
    private CheckBox mCb_mode1;
    private TextView mTv_mode1;
    private CheckBox mCb_mode2;
    private TextView mTv_mode2;
    private ImageView mIv_mode1;
    private ImageView mIv_mode2;
    private CheckBox mCb_mode3;
    private TextView mTv_mode3;
    private ImageView mIv_mode3;
    private TextView mTv_exposure;
    /**
     * Scratch value holding the progress last read from the exposure bar; only the two save
     * methods assign and read it.
     */
    private int progress;

    /**
     * Boxes for the camera-button setting, stored as index 0 and 1. They are not handled by
     * setCheck, so onClick keeps them mutually exclusive by hand.
     */
    private CheckBox camera_button;
    private CheckBox camera_button_big;

    /**
     * initData and onResume dereference the fields assigned here, so this has to run before them.
     */
    @Override
    public void initViews() {
        // mTitleTv and mBackIv belong to the BaseActivity header, not to this layout.
        mTitleTv.setText("相机设置");


        mTv_flash = findViewById(R.id.tv_flash);
        mCb_flash_close = findViewById(R.id.cb_flash_close);
        mTv_flash_close = findViewById(R.id.tv_flash_close);
        camera_button = findViewById(R.id.camera_button);
        camera_button_big = findViewById(R.id.camera_button_big);
        mCb_flash_open = findViewById(R.id.cb_flash_open);
        mTv_flash_open = findViewById(R.id.tv_flash_open);
        mCb_flash_light = findViewById(R.id.cb_flash_light);
        mTv_flash_light = findViewById(R.id.tv_flash_light);
        mTv_camera_quality_config = findViewById(R.id.tv_camera_quality_config);
        mCb_camera_quality_original = findViewById(R.id.cb_camera_quality_original);
        mTv_camera_quality_original = findViewById(R.id.tv_camera_quality_original);
        mCb_camera_quality_optimize_high = findViewById(R.id.cb_camera_quality_optimize_high);
        mTv_camera_quality_optimize_high = findViewById(R.id.tv_camera_quality_optimize_high);
        mCb_camera_quality_optimize_mid = findViewById(R.id.cb_camera_quality_optimize_mid);
        mTv_camera_quality_optimize_mid = findViewById(R.id.tv_camera_quality_optimize_mid);
        mCb_camera_quality_optimize_low = findViewById(R.id.cb_camera_quality_optimize_low);
        mTv_camera_quality_optimize_low = findViewById(R.id.tv_camera_quality_optimize_low);
        mPersonal_barrier = findViewById(R.id.personal_barrier);
        mTv_exposure = findViewById(R.id.tv_exposure);
        mIsb_exposure = findViewById(R.id.isb_exposure);
        mTv_photo_save = findViewById(R.id.tv_photo_save);
        mCb_mode1 = findViewById(R.id.cb_mode1);
        mTv_mode1 = findViewById(R.id.tv_mode1);
        mCb_mode2 = findViewById(R.id.cb_mode2);
        mTv_mode2 = findViewById(R.id.tv_mode2);
        mIv_mode1 = findViewById(R.id.iv_mode1);
        mIv_mode2 = findViewById(R.id.iv_mode2);
        mCb_mode3 = findViewById(R.id.cb_mode3);
        mTv_mode3 = findViewById(R.id.tv_mode3);
        mIv_mode3 = findViewById(R.id.iv_mode3);
        // 点击事件监听
        mBackIv.setOnClickListener(this);
        // Both the checkbox and its label get the listener, and onClick treats either id the same
        // way, so tapping the text also selects the option.
        mCb_flash_close.setOnClickListener(this);
        mCb_flash_open.setOnClickListener(this);
        mCb_flash_light.setOnClickListener(this);
        mTv_flash_close.setOnClickListener(this);
        mTv_flash_open.setOnClickListener(this);
        mTv_flash_light.setOnClickListener(this);
        camera_button.setOnClickListener(this);
        camera_button_big.setOnClickListener(this);

        mCb_camera_quality_original.setOnClickListener(this);
        mTv_camera_quality_original.setOnClickListener(this);
        mCb_camera_quality_optimize_high.setOnClickListener(this);
        mTv_camera_quality_optimize_high.setOnClickListener(this);
        mCb_camera_quality_optimize_mid.setOnClickListener(this);
        mTv_camera_quality_optimize_mid.setOnClickListener(this);
        mCb_camera_quality_optimize_low.setOnClickListener(this);
        mTv_camera_quality_optimize_low.setOnClickListener(this);
        mCb_mode1.setOnClickListener(this);
        mCb_mode2.setOnClickListener(this);
        mCb_mode3.setOnClickListener(this);
        mTv_mode1.setOnClickListener(this);
        mTv_mode2.setOnClickListener(this);
        mTv_mode3.setOnClickListener(this);
        // Exposure is saved on every onSeeking call instead of waiting for onStopTrackingTouch, so
        // the stored value follows the bar while it is being dragged; the start and stop callbacks
        // do nothing.
        mIsb_exposure.setOnSeekChangeListener(new OnSeekChangeListener() {
                @Override
                public void onSeeking(SeekParams seekParams) {
                    saveCameraBright2();
                }

                @Override
                public void onStartTrackingTouch(IndicatorSeekBar seekBar) {

                }

                @Override
                public void onStopTrackingTouch(IndicatorSeekBar seekBar) {

                }
        });
    }

    /**
     * Re-reads every stored setting each time the screen becomes visible. A stored value outside
     * the indices handled below leaves that group's widgets as they were.
     */
    @Override
    protected void onResume() {
        super.onResume();

        // 初始化选择
        int cameraButton= Master.getCameraButton();
        // Only the matching box is set checked here; the other box is not explicitly cleared on
        // this path.
        if(cameraButton == 0){
            camera_button.setChecked(true);
        }else if(cameraButton == 1){
            camera_button_big.setChecked(true);
        }
        // 清晰度配置检查是否选中
        int cameraQuality = Master.getCameraQuality();
        // Quality indices 0 to 3 map to original, high, mid and low in that order. This is the
        // only four-option group, so it uses the four-flag setCheck.
        if (cameraQuality == 0) {
            setCheck("quality", true, false, false, false);
        } else if (cameraQuality == 1) {
            setCheck("quality", false, true, false, false);
        } else if (cameraQuality == 2) {
            setCheck("quality", false, false, true, false);
        } else if (cameraQuality == 3) {
            setCheck("quality", false, false, false, true);
        }

        // 闪光灯
        int cameraFlash = Master.getCameraFlash();
        // Flash indices 0, 1 and 2 select the close, open and light boxes, the same numbering
        // onClick stores.
        if (cameraFlash == 0) {
            setCheck("flash", true, false, false);
        } else if (cameraFlash == 1) {
            setCheck("flash", false, true, false);
        } else if (cameraFlash == 2) {
            setCheck("flash", false, false, true);
        }

        // 亮度条获取进度及模式
        getCameraBright2();

        // 拍照按钮样式
        int cameraButtonStyle = Master.getCameraButtonStyle();
        // Button style index 0 to 2 selects mode1 to mode3, and setCheck also swaps the matching
        // icon to its selected drawable.
        if (cameraButtonStyle == 0) {
            setCheck("mode", true, false, false);
        } else if (cameraButtonStyle == 1) {
            setCheck("mode", false, true, false);
        } else if (cameraButtonStyle == 2) {
            setCheck("mode", false, false, true);
        }
    }

    /**
     * Maps a stored brightness on the nine-step scale -4..4 onto progress 0..100 in steps of 12.5,
     * rounded half up. For example, -3 gives 12.5 and becomes 13, and 1 gives 62.5 and becomes 63.
     * Values beyond ±4 leave the bar unchanged.
     */
    private void getCameraBright() {
        int cameraBrightNess = Master.getCameraBrightNess();
        if (cameraBrightNess == -4) {
            mIsb_exposure.setProgress(0);
        } else if (cameraBrightNess == -3) {
            mIsb_exposure.setProgress(13);
        } else if (cameraBrightNess == -2) {
            mIsb_exposure.setProgress(25);
        } else if (cameraBrightNess == -1) {
            mIsb_exposure.setProgress(38);
        } else if (cameraBrightNess == 0) {
            mIsb_exposure.setProgress(50);
        } else if (cameraBrightNess == 1) {
            mIsb_exposure.setProgress(63);
        } else if (cameraBrightNess == 2) {
            mIsb_exposure.setProgress(75);
        } else if (cameraBrightNess == 3) {
            mIsb_exposure.setProgress(88);
        } else if (cameraBrightNess == 4) {
            mIsb_exposure.setProgress(100);
        }
    }
    /**
     * Maps brightness -6..6 onto progress round((b + 6) * 100 / 12). For example, -4 gives 16.67
     * and becomes 17, and 1 gives 58.33 and becomes 58. This must stay the exact inverse of
     * saveCameraBright2, because saving matches progress by equality. A value outside -6..6 leaves
     * the bar where it is.
     */
    private void getCameraBright2() {
        int cameraBrightNess = Master.getCameraBrightNess();
        if (cameraBrightNess == -6) {
            mIsb_exposure.setProgress(0);
        } else if (cameraBrightNess == -5) {
            mIsb_exposure.setProgress(8);
        } else if (cameraBrightNess == -4) {
            mIsb_exposure.setProgress(17);
        } else if (cameraBrightNess == -3) {
            mIsb_exposure.setProgress(25);
        } else if (cameraBrightNess == -2) {
            mIsb_exposure.setProgress(33);
        } else if (cameraBrightNess == -1) {
            mIsb_exposure.setProgress(42);
        } else if (cameraBrightNess == 0) {
            mIsb_exposure.setProgress(50);
        } else if (cameraBrightNess == 1) {
            mIsb_exposure.setProgress(58);
        } else if (cameraBrightNess == 2) {
            mIsb_exposure.setProgress(67);
        } else if (cameraBrightNess == 3) {
            mIsb_exposure.setProgress(75);
        } else if (cameraBrightNess == 4) {
            mIsb_exposure.setProgress(83);
        } else if (cameraBrightNess == 5) {
            mIsb_exposure.setProgress(92);
        } else if (cameraBrightNess == 6) {
            mIsb_exposure.setProgress(100);
        }
    }

    /**
     * Sets the indicator label, loads the stored exposure, then writes back whatever the bar now
     * reads. If the stored value was in -6..6, the write repeats it. Otherwise the bar's current
     * progress is stored only if it equals one of the 13 table values.
     */
    @Override
    public void initData() {
        // The ${TICK_TEXT} format makes the indicator show the tick label text rather than the raw
        // progress number.
        mIsb_exposure.setIndicatorTextFormat("${TICK_TEXT}");
        getCameraBright2();
        saveCameraBright2();
    }

    /**
     * 保存brightness
     */
    private void saveCameraBright(){
        // Inverse of getCameraBright: progress 0, 13, 25, 38, 50, 63, 75, 88 and 100 stores -4..4.
        // Only these exact values match, so a progress such as 51 stores nothing and the previous
        // brightness stays.
        progress = mIsb_exposure.getProgress();
        if (progress == 0) {
            Master.setCameraBrightNess(UiCameraSettingAct.this, -4);
        } else if (progress == 13) {
            Master.setCameraBrightNess(UiCameraSettingAct.this, -3);
        } else if (progress == 25) {
            Master.setCameraBrightNess(UiCameraSettingAct.this, -2);
        } else if (progress == 38) {
            Master.setCameraBrightNess(UiCameraSettingAct.this, -1);
        } else if (progress == 50) {
            Master.setCameraBrightNess(UiCameraSettingAct.this, 0);
        } else if (progress == 63) {
            Master.setCameraBrightNess(UiCameraSettingAct.this, 1);
        } else if (progress == 75) {
            Master.setCameraBrightNess(UiCameraSettingAct.this, 2);
        } else if (progress == 88) {
            Master.setCameraBrightNess(UiCameraSettingAct.this, 3);
        } else if (progress == 100) {
            Master.setCameraBrightNess(UiCameraSettingAct.this, 4);
        }
    }
    /**
     * Inverse of getCameraBright2: progress 0, 8, 17, 25, 33, 42, 50, 58, 67, 75, 83, 92 and 100
     * stores -6..6, so 67 stores 2. Matching is by exact equality, so a progress between entries,
     * such as 20, stores nothing and the last saved brightness is kept.
     */
    private void saveCameraBright2(){
        progress = mIsb_exposure.getProgress();
        if (progress == 0) {
            Master.setCameraBrightNess(UiCameraSettingAct.this, -6);
        } else if (progress == 8) {
            Master.setCameraBrightNess(UiCameraSettingAct.this, -5);
        } else if (progress == 17) {
            Master.setCameraBrightNess(UiCameraSettingAct.this, -4);
        } else if (progress == 25) {
            Master.setCameraBrightNess(UiCameraSettingAct.this, -3);
        } else if (progress == 33) {
            Master.setCameraBrightNess(UiCameraSettingAct.this, -2);
        } else if (progress == 42) {
            Master.setCameraBrightNess(UiCameraSettingAct.this, -1);
        } else if (progress == 50) {
            Master.setCameraBrightNess(UiCameraSettingAct.this, 0);
        } else if (progress == 58) {
            Master.setCameraBrightNess(UiCameraSettingAct.this, 1);
        } else if (progress == 67) {
            Master.setCameraBrightNess(UiCameraSettingAct.this, 2);
        } else if (progress == 75) {
            Master.setCameraBrightNess(UiCameraSettingAct.this, 3);
        } else if (progress == 83) {
            Master.setCameraBrightNess(UiCameraSettingAct.this, 4);
        } else if (progress == 92) {
            Master.setCameraBrightNess(UiCameraSettingAct.this, 5);
        } else if (progress == 100) {
            Master.setCameraBrightNess(UiCameraSettingAct.this, 6);
        }
    }

    @Override
    public void initPresenter() {

    }

    @Override
    public int getResId() {
        return R.layout.personal_camera_setting;
    }

    /**
     * Dispatches by view id. Each settings branch updates the widgets first and then saves the
     * chosen index through Master, so the screen and the stored value change together. A CheckBox
     * toggles itself before this runs, so tapping an already checked box would uncheck it; the
     * explicit setChecked calls restore the intended state.
     */
    @Override
    public void onClick(View v) {
        int i = v.getId();
        // Closing needs no commit step because each setting was already saved on its own click.
        if (i == R.id.base_headback_btn) {
            finish();
        }  else if (i == R.id.cb_flash_close || i == R.id.tv_flash_close) {
            // Flash index 0 is stored for close, 1 for open and 2 for light, matching the
            // numbering onResume reads back.
            setCheck("flash", true, false, false);
            Master.setCameraFlash(UiCameraSettingAct.this, 0);

        } else if (i == R.id.cb_flash_open || i == R.id.tv_flash_open) {
            setCheck("flash", false, true, false);
            Master.setCameraFlash(UiCameraSettingAct.this, 1);
        } else if (i == R.id.cb_flash_light || i == R.id.tv_flash_light) {
            setCheck("flash", false, false, true);
            Master.setCameraFlash(UiCameraSettingAct.this, 2);

        } else if (i == R.id.cb_mode1 || i == R.id.tv_mode1) {
            setCheck("mode", true, false, false);
            Master.setCameraButtonStyle(UiCameraSettingAct.this, 0);
            // The mode choice also writes the toggle_destroy_drawing_cache flag through SPUtils:
            // true only for mode3, and false for mode1 and mode2.
            SPUtils.getInstance().put("toggle_destroy_drawing_cache", false);

        } else if (i == R.id.cb_mode2 || i == R.id.tv_mode2) {
            setCheck("mode", false, true, false);
            Master.setCameraButtonStyle(UiCameraSettingAct.this, 1);
            SPUtils.getInstance().put("toggle_destroy_drawing_cache", false);

        } else if (i == R.id.cb_mode3 || i == R.id.tv_mode3) {
            setCheck("mode", false, false, true);
            Master.setCameraButtonStyle(UiCameraSettingAct.this, 2);
            SPUtils.getInstance().put("toggle_destroy_drawing_cache", true);

        } else if (i == R.id.cb_camera_quality_original || i == R.id.tv_camera_quality_original) {
            // Stored quality indices are 0 original, 1 high, 2 mid and 3 low, in the order
            // onResume maps them back.
            setCheck("quality", true, false, false, false);
            Master.setCameraQuality(UiCameraSettingAct.this, 0);

        } else if (i == R.id.cb_camera_quality_optimize_high || i == R.id.tv_camera_quality_optimize_high) {
            setCheck("quality", false, true, false, false);
            Master.setCameraQuality(UiCameraSettingAct.this, 1);

        } else if (i == R.id.cb_camera_quality_optimize_mid || i == R.id.tv_camera_quality_optimize_mid) {
            setCheck("quality", false, false, true, false);
            Master.setCameraQuality(UiCameraSettingAct.this, 2);

        } else if (i == R.id.cb_camera_quality_optimize_low || i == R.id.tv_camera_quality_optimize_low) {
            setCheck("quality", false, false, false, true);
            Master.setCameraQuality(UiCameraSettingAct.this, 3);

        }else if(i == R.id.camera_button){
            // These two boxes are not handled by setCheck, so the other one is unchecked by hand
            // to keep exactly one selected.
            Master.setCameraButton(UiCameraSettingAct.this, 0);
            camera_button.setChecked(true);
            camera_button_big.setChecked(false);
        }else if(i == R.id.camera_button_big){
            Master.setCameraButton(UiCameraSettingAct.this, 1);
            camera_button_big.setChecked(true);
            camera_button.setChecked(false);
        }
    }

    /**
     * Used by the three-option groups, flash and mode. It passes check4 as false, which only the
     * quality branch reads.
     */
    private void setCheck(String type, boolean check1, boolean check2, boolean check3){
        setCheck(type,check1,check2,check3,false);
    }

    /**
     * Sets each box in the group named by type to its flag and colours its label with the selected
     * or unselected colour. The mode group also swaps each icon between its _select drawable and
     * its plain drawable. An unknown type changes nothing.
     */
    private void setCheck(String type, boolean check1, boolean check2, boolean check3, boolean check4) {

        // TextUtils.equals accepts null, so a null type simply matches no group.
        if (TextUtils.equals(type, "quality")) {
            mCb_camera_quality_original.setChecked(check1);
            if (check1) {
                mTv_camera_quality_original.setTextColor(getResources().getColor(R.color.base_2486d6_color));
            } else {
                mTv_camera_quality_original.setTextColor(getResources().getColor(R.color.base_727376_color));
            }
            mCb_camera_quality_optimize_high.setChecked(check2);
            if (check2) {
                mTv_camera_quality_optimize_high.setTextColor(getResources().getColor(R.color.base_2486d6_color));
            } else {
                mTv_camera_quality_optimize_high.setTextColor(getResources().getColor(R.color.base_727376_color));
            }
            mCb_camera_quality_optimize_mid.setChecked(check3);
            if (check3) {
                mTv_camera_quality_optimize_mid.setTextColor(getResources().getColor(R.color.base_2486d6_color));
            } else {
                mTv_camera_quality_optimize_mid.setTextColor(getResources().getColor(R.color.base_727376_color));
            }
            mCb_camera_quality_optimize_low.setChecked(check4);
            if (check4) {
                mTv_camera_quality_optimize_low.setTextColor(getResources().getColor(R.color.base_2486d6_color));
            } else {
                mTv_camera_quality_optimize_low.setTextColor(getResources().getColor(R.color.base_727376_color));
            }

        } else if (TextUtils.equals(type, "flash")) {
            mCb_flash_close.setChecked(check1);
            if (check1) {
                mTv_flash_close.setTextColor(getResources().getColor(R.color.base_2486d6_color));
            } else {
                mTv_flash_close.setTextColor(getResources().getColor(R.color.base_727376_color));
            }
            mCb_flash_open.setChecked(check2);
            if (check2) {
                mTv_flash_open.setTextColor(getResources().getColor(R.color.base_2486d6_color));
            } else {
                mTv_flash_open.setTextColor(getResources().getColor(R.color.base_727376_color));
            }
            mCb_flash_light.setChecked(check3);
            if (check3) {
                mTv_flash_light.setTextColor(getResources().getColor(R.color.base_2486d6_color));
            } else {
                mTv_flash_light.setTextColor(getResources().getColor(R.color.base_727376_color));
            }

        } else if (TextUtils.equals(type, "mode")) {
            mCb_mode1.setChecked(check1);
            if (check1) {
                mTv_mode1.setTextColor(getResources().getColor(R.color.base_2486d6_color));
                mIv_mode1.setBackground(getBaseContext().getResources().getDrawable(R.drawable.personal_camera_mode1_select));
            } else {
                mTv_mode1.setTextColor(getResources().getColor(R.color.base_727376_color));
                mIv_mode1.setBackground(getBaseContext().getResources().getDrawable(R.drawable.personal_camera_mode1));
            }
            mCb_mode2.setChecked(check2);
            if (check2) {
                mTv_mode2.setTextColor(getResources().getColor(R.color.base_2486d6_color));
                mIv_mode2.setBackground(getBaseContext().getResources().getDrawable(R.drawable.personal_camera_mode2_select));
            } else {
                mTv_mode2.setTextColor(getResources().getColor(R.color.base_727376_color));
                mIv_mode2.setBackground(getBaseContext().getResources().getDrawable(R.drawable.personal_camera_mode2));
            }
            mCb_mode3.setChecked(check3);
            if (check3) {
                mTv_mode3.setTextColor(getResources().getColor(R.color.base_2486d6_color));
                mIv_mode3.setBackground(getBaseContext().getResources().getDrawable(R.drawable.personal_camera_mode3_select));
            } else {
                mTv_mode3.setTextColor(getResources().getColor(R.color.base_727376_color));
                mIv_mode3.setBackground(getBaseContext().getResources().getDrawable(R.drawable.personal_camera_mode3));
            }
        }
    }
}
