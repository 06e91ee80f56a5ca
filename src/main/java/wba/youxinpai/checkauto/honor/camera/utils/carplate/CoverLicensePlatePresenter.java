/*
 * Lets a view toggle a cover over the licence plate in one picture. processIntent stores the
 * picture path and name, then starts the first toggle. pressCoverButton reads coverSelectFlag:
 * when it is false, PlateDetector runs on mOriginPath and its callback hands the found plate
 * points to the view; when it is true, the original picture is shown again with no points. Each
 * failure reports the picture name through onError. The presenter keeps mOriginPath, mPicName,
 * coverSelectFlag and coverCachePath between calls, so processIntent has to run before any other
 * toggle.
 */
package wba.youxinpai.checkauto.honor.camera.utils.carplate;

import android.text.TextUtils;

import com.dortefen.wnn.WnnConstant;
import com.dortefen.wnn.scene.cv.licenceplate.PlateDetector;
import com.dortefen.wnn.scene.cv.licenceplate.PlatePoints;

import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;

import wba.youxinpai.chake.library.utils.Utils;

public class CoverLicensePlatePresenter implements ICoverLicensePlatePresenter {

    /**
     * Set only when a detection succeeds; cancelling does not reset it.
     */
    private String coverCachePath;
    private String mOriginPath;
    private String mPicName;
    private String mTitle;
    private String mSavePath;
    private ICoverLicensePlateView iView;
    /**
     * Becomes true only after a detection returns plate points, and decides whether the next press
     * detects or cancels.
     */
    private boolean coverSelectFlag = false;
    private static final String TAG = CoverLicensePlatePresenter.class.getSimpleName();

    private static final String CANCEL_CAR_LICENSE = "取消挡车牌";
    private static final String SELECTED_CAR_LICENSE = "贴挡车牌";
    private static final String NOT_FOUND_CAR_LICENSE_PLATE = "未检测到车牌";

    private static final String SAVE_TXT = "保存中";
    private static final String CANCEL_COVER = "取消遮挡中...";
    private static final String PROCESS_COVER = "计算遮挡中...";

    private static final String IMAGE_NONENTITY = "图片不存在";

    private static final String SAVE_ERROR_TXT = "保存异常";
    private static final String DETECT_ERROR = "车牌检测异常";
    private static final String WNN_INIT_ERROR = "WNN核心初始化异常";
    private static final String IMAGE_COVER_ERROR = "图像融合绘制失败";

    /**
     * Gives the detector singleton and WnnConstant the application context before any detection
     * can be requested.
     */
    public CoverLicensePlatePresenter(ICoverLicensePlateView iView) {
        try {
            PlateDetector.getInstance().context = Utils.getContext();
            WnnConstant.applicationContext = Utils.getContext();
        } catch (Exception e) {
            getView().onError(mPicName);
            toMainThreadToast(WNN_INIT_ERROR + e.getMessage());
        }

        this.iView = iView;
    }

    @Override
    public void processIntent(String path, String picName) {
        // Every entry point returns quietly when no view is attached.
        if (checkViewNull()) {
            return;
        }

        this.mOriginPath = path;
        this.mPicName = picName;
        // The path and name are stored even when the path is empty, but an empty path stops before
        // detection, so nothing is shown.
        if (TextUtils.isEmpty(mOriginPath)) {
            return;
        }
        pressCoverButton();
    }

    @Override
    public void prepareView() {
        if (checkViewNull()) {
            return;
        }

        cancelCoverLicensePlate();
    }

    /**
     * 点击按钮触发贴车牌动作
     */
    @Override
    public void pressCoverButton() {
        if (checkViewNull()) {
            return;
        }

        // Alternates between the two states: covered goes back to the original, uncovered starts a
        // new detection.
        if (coverSelectFlag) {
            cancelCoverLicensePlate();
        } else {
            // Only exceptions thrown while starting detection land here; detection failures arrive
            // through the callback's error object.
            try {
                coverLicensePlate();
            } catch (Exception e) {
                getView().onError(mPicName);
                e.printStackTrace();
                toMainThreadToast(DETECT_ERROR + e.getMessage());
            }
        }
    }

    /**
     * 给车牌打码
     */
    private void coverLicensePlate() {

        // The callback can arrive later, so the view is checked again before it is used.
        PlateDetector.getInstance().detect(mOriginPath, (result, e) -> {
            if (checkViewNull()) {
                return;
            }
            // Success means the error object exists and its code is 0. A null error object takes
            // the else branch with an empty code suffix.
            if (e != null && e.getErrorCode() == 0) {
                if (result == null) {
                    getView().onError(mPicName);
                    toMainThreadToast(NOT_FOUND_CAR_LICENSE_PLATE);
                } else {
                    // The cover path becomes the literal "result", and the points go to the view
                    // so it can draw the cover.
                    String savePath = "result";
                    updateShowImage(savePath, result);
                }
            } else {
                getView().onError(mPicName);
                toMainThreadToast(DETECT_ERROR + (e != null ? e.getErrorCode() : ""));
            }
        });
    }

    private void updateShowImage(String path, PlatePoints points) {
        if (checkViewNull()) {
            return;
        }

        // The flag is set before showImage, so a press after the cover appears cancels it.
        coverCachePath = path;
        coverSelectFlag = true;
        synchronousCachePathImage(points);

    }

    private void synchronousCachePathImage(PlatePoints points) {
        synchronousCoverButtonSelect();
        getView().showImage(coverCachePath, mPicName, points);
    }

    private boolean hasCoverCachePath() {
        return coverCachePath != null;
    }


    private void synchronousCoverButtonSelect() {
        if (checkViewNull()) {
            return;
        }
    }

    /**
     * 取消车牌打码
     */
    private void cancelCoverLicensePlate() {
        if (checkViewNull()) {
            return;
        }

        // Passing null points with the original path makes the view show the picture uncovered.
        coverSelectFlag = false;
        synchronousCoverButtonSelect();
        getView().showImage(mOriginPath, mPicName, null);
    }


    private void toMainThreadToast(final String msg) {
        if (checkViewNull()) {
            return;
        }
    }

    /**
     * Copies in 1024-byte chunks until read returns 0 or -1 at the end of the stream.
     */
    private static void copyFile(String src, String dst) throws Exception {
        InputStream is = new FileInputStream(src);
        OutputStream os = new FileOutputStream(dst);
        byte[] buf = new byte[1024];
        int len = 0;
        while ((len = is.read(buf)) > 0) {
            os.write(buf, 0, len);
        }
        is.close();
        os.close();
    }

    private boolean hasView() {
        return iView != null;
    }


    /**
     * Returns true when no view is attached; the early-return guards use it.
     */
    private boolean checkViewNull() {
        return !hasView();
    }

    private ICoverLicensePlateView getView(){
        return iView;
    }

}
