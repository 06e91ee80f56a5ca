/*
 * Renders a vehicle photo with its defect labels into one bitmap. An off-screen RelativeLayout
 * takes the photo as its background, either a local file or a remote image loaded with Glide. It
 * receives one TextView label per defect, placed at fractional coordinates. The layout is then
 * measured, laid out and captured from its drawing cache, and the capture is scaled to 1440x960.
 * Defect data comes from DefectspotHelper, keyed by master id, key and name. The remote variants
 * hand the bitmap to the given view once the image loads, while addViewOptions returns it
 * directly.
 */
package wba.youxinpai.checkauto.honor.carcheck.utils;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Matrix;
import android.graphics.drawable.BitmapDrawable;
import android.os.Environment;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.drawable.GlideDrawable;
import com.bumptech.glide.request.animation.GlideAnimation;
import com.bumptech.glide.request.target.SimpleTarget;
import com.gcssloop.widget.RCImageView;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

import wba.youxinpai.chake.library.utils.NetUrlTransformUtil;
import wba.youxinpai.checkauto.honor.base.common.Config;
import wba.youxinpai.checkauto.honor.base.common.Master;
import wba.youxinpai.checkauto.honor.base.db.helper.CarPictureHelper;
import wba.youxinpai.checkauto.honor.base.db.helper.DefectspotHelper;
import wba.youxinpai.checkauto.honor.base.db.resp.DefectspotBean;
import wba.youxinpai.checkauto.honor.base.util.LocalPhotoUtiles;
import wba.youxinpai.checkauto.honor.base.widget.photoview.PhotoView;
import wba.youxinpai.checkauto.honor.common.R;

/**
 * 瑕疵肇事点的信息合成一张图
 */
public class CreateDefectsBitmapUtil {
    private static CreateDefectsBitmapUtil instance;

    private CreateDefectsBitmapUtil() {
    }

    public static CreateDefectsBitmapUtil getInstance() {
        if (instance == null) {
            instance = new CreateDefectsBitmapUtil();
        }
        return instance;
    }

    /**
     * The work is asynchronous: this returns at once and photoView receives the labelled bitmap
     * only after Glide delivers the image. Nothing happens if no defect record exists.
     */
    public void addHttpViewOptions(Context context, String name, int key, RCImageView photoView) {
        RelativeLayout layout = new RelativeLayout(context);
        layout.setLayoutParams(new RelativeLayout.LayoutParams(1440, 960));

        DefectspotBean bean = DefectspotHelper.getInstance().queryDefectspotPic(Master.getMasterId(), key, name);
        initHttpPhoto(context, layout, bean, photoView);
    }


    /**
     * Same flow as the RCImageView overload, with the result set on a PhotoView.
     */
    public void addHttpViewOptions(Context context, String name, int key, PhotoView photoView) {
        RelativeLayout layout = new RelativeLayout(context);
        layout.setLayoutParams(new RelativeLayout.LayoutParams(1440, 960));

        DefectspotBean bean = DefectspotHelper.getInstance().queryDefectspotPic(Master.getMasterId(), key, name);
        initHttpPhoto(context, layout, bean, photoView);
    }

    public Bitmap addViewOptions(Context context, String name) {

        RelativeLayout layout = new RelativeLayout(context);
        layout.setLayoutParams(new RelativeLayout.LayoutParams(1440, 960));

        // The key is not a parameter here; it is taken from DefectspotUtils' current information
        // id.
        int key = DefectspotUtils.getInstance().getInformation_id();
        DefectspotBean bean = DefectspotHelper.getInstance().queryDefectspotPic(Master.getMasterId(), key, name);
        // Precondition: a car picture record must exist for this key and name, because its
        // location path is read without a check.
        String path = CarPictureHelper.getInstance().queryCarPicture(Master.getMasterId(), key, name).getLocation_path();
        // The background is applied before the defect check, so the photo is decoded even when the
        // method ends up returning null.
        initPhoto(layout, path);
        if (bean != null) {
            return createOptionsView(context, layout, bean);
        }
        return null;
    }

    private Bitmap createOptionsView(Context context, RelativeLayout layout, DefectspotBean bean) {
        // The labels are placed as fractions of this measured size, which is taken after the
        // background has been set.
        int w = getViewWidth(layout);
        int h = getViewHeight(layout);

        // These are parallel arrays: index i in each refers to the same defect. Names and map ids
        // split on "|", while side, type and level split on ",". The loop runs over pointData, so
        // text, lr and level need at least that many entries.
        String[] text = bean.getDetectdefectname().split("\\|");
        String[] pointData = bean.getDetectitemmapid().split("\\|");
        String[] lr = bean.getPoint().split(",");
        String[] type = bean.getDetectdefecttype().split(",");
        String[] level = bean.getDetectdefectlevel().split(",");

        for (int i = 0; i < pointData.length; i++) {
            String defectsName = text[i];

            // Empty or blank names produce no label, but they still use up their index in every
            // array.
            if (TextUtils.isEmpty(defectsName) || defectsName.trim().length() <= 0)
                continue;
            TextView textView = new TextView(context);
            textView.setText(defectsName);
            textView.setTextColor(context.getResources().getColor(R.color.white));
            // A background is set before measuring so that tw and th include its size. It is then
            // replaced below according to side and level.
            textView.setBackgroundResource(R.drawable.base_condition_bg_option_lable_no_l);
            textView.setGravity(Gravity.CENTER);
            layout.addView(textView);

            int tw = getViewWidth(textView);
            int th = getViewHeight(textView);
            RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT,
                    RelativeLayout.LayoutParams.WRAP_CONTENT);
            // Example: a point entry "0.5,0.25" with w=1440, h=960, tw=200 and th=60. For side
            // "R", leftMargin is 720-200=520 and topMargin is 240-30=210, so the label's right
            // edge sits on the point. Otherwise leftMargin is 720. The label is centred on the
            // point vertically in both cases.
            String[] point = pointData[i].split(",");
            float x = Float.parseFloat(point[0]);
            float y = Float.parseFloat(point[1]);
            if (lr[i].equals("R")) {
                layoutParams.leftMargin = (int) (x * w - tw);
                layoutParams.topMargin = (int) (y * h - th / 2);
                // Level "1" selects the "no" background; any other level value selects the "un"
                // variant.
                if (level[i].equals("1"))
                    textView.setBackgroundResource(R.drawable.base_condition_bg_option_lable_no_r);
                else
                    textView.setBackgroundResource(R.drawable.base_condition_bg_option_lable_un_r);

            } else {
                layoutParams.leftMargin = (int) (x * w);
                layoutParams.topMargin = (int) (y * h - th / 2);
                if (level[i].equals("1"))
                    textView.setBackgroundResource(R.drawable.base_condition_bg_option_lable_no_l);
                else
                    textView.setBackgroundResource(R.drawable.base_condition_bg_option_lable_un_l);
            }
            textView.setLayoutParams(layoutParams);
        }

        // An UNSPECIFIED measure and a layout at the measured size let the detached layout render
        // into a drawing cache without being attached to a window.
        layout.measure(View.MeasureSpec.makeMeasureSpec(0,
                View.MeasureSpec.UNSPECIFIED), View.MeasureSpec
                .makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
        layout.layout(0, 0, layout.getMeasuredWidth(),
                layout.getMeasuredHeight());

        layout.buildDrawingCache();
        // zoomImg produces a new bitmap at 1440x960 from the captured drawing cache.
        return zoomImg(layout.getDrawingCache(), 1440, 960);
    }


    /**
     * Writes the bitmap as a JPEG at quality 40 to a fixed file under Config.PicPath and the
     * master id. It returns false when external storage is not mounted or an IOException occurs.
     */
    private boolean savePhotoToSDcard(Bitmap bitmap) {
        if (Environment.getExternalStorageState().equals(
                Environment.MEDIA_MOUNTED)) {
            // The path depends only on the master id, so a later call overwrites the earlier
            // contents.
            File file = new File(Config.PicPath + Master.getMasterId() + "/pic_G3_0_hc" + ".jpg");
            try {
                file.createNewFile();
                FileOutputStream fos = new FileOutputStream(file);

                bitmap.compress(Bitmap.CompressFormat.JPEG,
                        40, fos);
                fos.flush();
                fos.close();
                long fileLength = file.length();
                Log.e("Long fileLength", ":" + fileLength);
                return true;
            } catch (IOException e) {
                return false;
            }
        }
        return false;
    }

    private void initPhoto(RelativeLayout layout, String path) {
        // The bitmap returned by LocalPhotoUtiles.fixDegree becomes the layout background.
        Bitmap b = LocalPhotoUtiles.fixDegree(path);
        layout.setBackgroundDrawable(new BitmapDrawable(b));
    }

    private void initHttpPhoto(final Context context, final RelativeLayout layout, final DefectspotBean bean, final PhotoView photoView) {
        // A null record returns before any load starts, leaving photoView unchanged.
        if (bean == null) {
            return;
        }
        // The background has to be in place before createOptionsView runs, because the label
        // positions come from the layout's measured size.
        Glide.with(context).load(NetUrlTransformUtil.convertImageUrl(bean.getOriginal())).into(new SimpleTarget<GlideDrawable>() {
            @Override
            public void onResourceReady(GlideDrawable resource, GlideAnimation<? super GlideDrawable> glideAnimation) {
                layout.setBackgroundDrawable(resource);
                if (bean != null) {
                    photoView.setImageBitmap(createOptionsView(context, layout, bean));
                }
            }
        });
    }


    /**
     * Same flow as the PhotoView overload, targeting an RCImageView.
     */
    private void initHttpPhoto(final Context context, final RelativeLayout layout, final DefectspotBean bean, final RCImageView photoView) {
        if (bean == null) {
            return;
        }
        Glide.with(context).load(NetUrlTransformUtil.convertImageUrl(bean.getOriginal())).into(new SimpleTarget<GlideDrawable>() {
            @Override
            public void onResourceReady(GlideDrawable resource, GlideAnimation<? super GlideDrawable> glideAnimation) {
                layout.setBackgroundDrawable(resource);
                if (bean != null) {
                    photoView.setImageBitmap(createOptionsView(context, layout, bean));
                }
            }
        });
    }

    /**
     * Each axis is scaled independently, so the aspect ratio is not kept. For example, 720x480
     * scales by 2.0 on both axes, while 1000x1000 scales by 1.44 and 0.96. bm must be non-null.
     */
    public Bitmap zoomImg(Bitmap bm, int newWidth, int newHeight) {
        // 获得图片的宽高
        int width = bm.getWidth();
        int height = bm.getHeight();
        // 计算缩放比例
        float scaleWidth = ((float) newWidth) / width;
        float scaleHeight = ((float) newHeight) / height;
        // 取得想要缩放的matrix参数
        Matrix matrix = new Matrix();
        matrix.postScale(scaleWidth, scaleHeight);
        // 得到新的图片
        Bitmap newbm = Bitmap.createBitmap(bm, 0, 0, width, height, matrix,
                true);
        return newbm;
    }


    // 计算控件高
    public int getViewHeight(View view) {
        // The WRAP_CONTENT constant is passed as the measure spec. Each call measures the view
        // again, so calling the height and width methods measures it twice.
        view.measure(RelativeLayout.LayoutParams.WRAP_CONTENT,
                RelativeLayout.LayoutParams.WRAP_CONTENT);
        return view.getMeasuredHeight();
    }

    // 计算控件宽
    public int getViewWidth(View view) {
        view.measure(RelativeLayout.LayoutParams.WRAP_CONTENT,
                RelativeLayout.LayoutParams.WRAP_CONTENT);
        return view.getMeasuredWidth();
    }
}
