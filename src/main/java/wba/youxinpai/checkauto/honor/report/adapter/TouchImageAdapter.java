/*
 * 为图片查看器提供分页：每页是一个 MyImageView，先显示加载图，再由 Glide 按屏幕尺寸加载缺陷点原图的地址。When the bitmap arrives,
 * addViewOptions places it in an off-screen RelativeLayout and adds a text label for each defect
 * entry at its relative coordinates. It then draws the layout to a bitmap and scales that to 1500
 * by 1000. destroyItem clears the tag and the bitmap that were set while loading, then removes the
 * page.
 */
package wba.youxinpai.checkauto.honor.report.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Matrix;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.viewpager.widget.PagerAdapter;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.animation.GlideAnimation;
import com.bumptech.glide.request.target.SimpleTarget;

import java.util.ArrayList;

import wba.youxinpai.chake.library.utils.DisplayUtil;
import wba.youxinpai.chake.library.utils.NetUrlTransformUtil;
import wba.youxinpai.checkauto.honor.base.db.resp.DefectspotBean;
import wba.youxinpai.checkauto.honor.report.R;
import wba.youxinpai.checkauto.honor.report.utils.MyImageView;

public class TouchImageAdapter extends PagerAdapter {

    private Context context;
    private ArrayList<DefectspotBean> list;
    /**
     * Screen size is read from DisplayUtil once, when the adapter is built, and is used both for
     * the Glide target and for the label layout.
     */
    int screenWidthPixels;
    int screenHeightPixels;
    public TouchImageAdapter(Context c,ArrayList<DefectspotBean> list ) {
        this.list=list;

        this.context = c;
        screenWidthPixels = DisplayUtil.SCREEN_WIDTH_PIXELS;
        screenHeightPixels = DisplayUtil.SCREEN_HEIGHT_PIXELS;

    }

    @Override
    public int getCount() {
        // One page for each DefectspotBean in the list passed to the constructor.
        return list.size();
    }

    @Override
    public View instantiateItem(ViewGroup container, int position) {
        final DefectspotBean bean=list.get(position);
        final MyImageView view = new MyImageView(container.getContext());
        // The placeholder shows until Glide delivers the bitmap; on a load failure Glide shows
        // report_ic_car_failed instead.
        view.setImageResource(R.drawable.report_ic_car_loading);
        try {
            SimpleTarget<Bitmap> simpleTarget= new SimpleTarget<Bitmap>(screenWidthPixels,screenHeightPixels) {
                @Override
                public void onResourceReady(Bitmap newBitmap, GlideAnimation<? super Bitmap> glideAnimation) {
                    // Keeps the raw downloaded bitmap on the view as its tag; destroyItem sets the
                    // tag back to null.
                    view.setTag(newBitmap);
                    Bitmap mp =  addViewOptions(bean,newBitmap);
                    view.setImageBitmap(mp);
                }
            };
            // convertImageUrl turns the bean's original image address into the URL that is loaded;
            // asBitmap makes the target receive a Bitmap.
            Glide.with(container.getContext()).load(NetUrlTransformUtil.convertImageUrl(bean.getOriginal())).asBitmap().error(R.drawable.report_ic_car_failed).into(simpleTarget);
            container.addView(view, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        } catch (Exception e) {
            e.printStackTrace();
        }

        return view;

    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        // instantiateItem returns the page view itself as its key, so identity comparison is
        // enough.
        return view == object;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        // The object is the MyImageView returned by instantiateItem; clearing its tag and bitmap
        // drops its references to the page's bitmaps.
        MyImageView view = (MyImageView) object;
        view.setTag(null);
        view.setImageBitmap(null);
        container.removeView(view);
    }




    /**
     * 在图片上叠加缺陷标注并生成新图。Returns null when bean is null or when any step throws, for example a
     * malformed coordinate.
     */
    public Bitmap addViewOptions( DefectspotBean bean,Bitmap bmp) {
        //添加 标注
        try {
            RelativeLayout rl = new RelativeLayout(context);// 创建

            rl.setLayoutParams(new RelativeLayout.LayoutParams(screenHeightPixels, screenWidthPixels));
            ImageView imgv = new ImageView(context);
            imgv.setImageBitmap(bmp);
            imgv.setScaleType(ImageView.ScaleType.FIT_XY);
            RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(screenHeightPixels, screenWidthPixels);
            rl.addView(imgv, params);
            // The background color fills any part of the layout that the image does not cover.
            rl.setBackgroundColor(context.getResources().getColor(R.color.base_1d537f_color));
            // These measured sizes are the base for turning relative label coordinates into pixel
            // margins.
            int w_screen = getViewWidth(rl);
            int h_screen = getViewHeight(rl);
            if (null != bean) {
                // The five bean fields are parallel lists, and the same index picks one label.
                // Names and coordinates are split on "|", and levels, sides and types on ",". Each
                // coordinate entry is itself "x,y", such as "0.5,0.25".
                String[] arrName = bean.getDetectdefectname().split("\\|");

                /*-------------------分割符替换，获取list------------------*/
                String[] items = bean.getDetectitemmapid().split("\\|");
                String[] defectnames = bean.getDetectdefectlevel().split(",");
                String[] points = bean.getPoint().split(",");
                String[] colors = bean.getDetectdefecttype().split(",");
                //不同部位标注不同颜色
                for (int i = 0; i < defectnames.length; i++) {
                    // One label is made for each entry in the level list; that count sets how many
                    // indices are read from the other arrays.
                    TextView tv = new TextView(context);
                    tv.setText(arrName[i]);
                    tv.setTextColor(context.getResources().getColor(R.color.white));
                    tv.setBackgroundResource(R.drawable.report_bg_option_lable_no_l);
                    tv.setGravity(Gravity.CENTER);
                    int tv_w = getViewWidth(tv);
                    int tv_h = getViewHeight(tv);
                    RelativeLayout.LayoutParams params1 = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                    // x and y are fractions of the measured layout size, not pixels.
                    String[] position = items[i].split(",");
                    float x = Float.parseFloat(position[0]);
                    float y = Float.parseFloat(position[1]);

                    // "R" puts the label's right edge at the point, and any other value puts its
                    // left edge there. For example, with x=0.5, w_screen=1080 and tv_w=200, the
                    // left margin is 340 for "R" and 540 otherwise.
                    if (points[i].equals("R")) {
                        params1.leftMargin = (int) (x * w_screen - tv_w);
                        // This centers the label on the point vertically. tv_h/2 is integer
                        // division, so with y=0.25, h_screen=800 and tv_h=61 the top margin is
                        // 200-30=170.
                        params1.topMargin = (int) (y * h_screen - tv_h / 2);
                        // Type "1" picks the "no" background drawable, and any other value picks
                        // the "un" drawable, on the matching side.
                        if (colors[i].equals("1")) {
                            tv.setBackgroundResource(R.drawable.report_bg_option_lable_no_r);
                        } else {
                            tv.setBackgroundResource(R.drawable.report_bg_option_lable_un_r);
                        }
                    } else {
                        params1.leftMargin = (int) (w_screen * x);
                        params1.topMargin = (int) (y * h_screen - tv_h / 2);
                        if (colors[i].equals("1")) {
                            tv.setBackgroundResource(R.drawable.report_bg_option_lable_no_l);
                        } else {
                            tv.setBackgroundResource(R.drawable.report_bg_option_lable_un_l);
                        }

                    }


                    rl.addView(tv, params1);
                }

                // The layout is never attached to a window, so it must be measured and laid out by
                // hand before it can be drawn. UNSPECIFIED lets it take its content's size.
                rl.measure(View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED), View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
                rl.layout(0, 0, rl.getMeasuredWidth(), rl.getMeasuredHeight());
                rl.buildDrawingCache();
                // The drawing cache holds the rendered image plus its labels as a bitmap.
                Bitmap result = rl.getDrawingCache();

                // The rendered bitmap is stretched to a fixed 1500 by 1000, whatever its aspect
                // ratio.
                return zoomImg(result, 1500, 1000);
            }else {
                return null;
            }
        }catch (Exception e){
            e.printStackTrace();
            return null;
        }

    }

    /**
     * Measures the view and returns its measured width; the height helper below works the same
     * way.
     */
    public int getViewWidth(View view) {
        view.measure(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        return view.getMeasuredWidth();
    }

    public int getViewHeight(View view) {
        view.measure(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        return view.getMeasuredHeight();
    }

    /**
     * Scales each axis on its own to reach the requested size. For example, 1080x720 becomes
     * 1500x1000 with factors of about 1.389 on both axes. createBitmap's filter flag smooths the
     * result.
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
        // postScale on a fresh identity matrix yields a pure scale, with no translation or
        // rotation.
        matrix.postScale(scaleWidth, scaleHeight);
        // 得到新的图片
        Bitmap newbm = Bitmap.createBitmap(bm, 0, 0, width, height, matrix, true);
        return newbm;
    }
}
