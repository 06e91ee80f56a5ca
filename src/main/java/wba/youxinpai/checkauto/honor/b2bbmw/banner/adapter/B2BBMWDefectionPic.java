/*
 * Builds one banner view per defect picture entry. Position 0 is an intro image, named by a
 * drawable resource and sized to the full screen width at a 1080 by 720 ratio. Every later
 * position is a defect picture. If no local car picture record exists, addHttpViewOptions fills
 * it. Otherwise its bitmap is built on an IO thread and set on the main thread.
 */
package wba.youxinpai.checkauto.honor.b2bbmw.banner.adapter;

import android.content.Context;
import android.view.View;
import android.widget.RelativeLayout;

import com.gcssloop.widget.RCImageView;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;

import wba.youxinpai.chake.library.utils.DisplayUtil;
import wba.youxinpai.checkauto.honor.b2bcarcheck.R;
import wba.youxinpai.checkauto.honor.base.common.C;
import wba.youxinpai.checkauto.honor.base.db.helper.CarPictureHelper;
import wba.youxinpai.checkauto.honor.carcheck.mask.MaskLayout;
import wba.youxinpai.checkauto.honor.carcheck.utils.CreateDefectsBitmapUtil;

public class B2BBMWDefectionPic extends AbsB2BBMWPicAdapter<String> {

    Context mContext;
    private final int masterId;
    private final int infoId;
    public String h5Url;

    public B2BBMWDefectionPic(Context mContext, int masterId, int infoId) {
        super(mContext, new ArrayList<>());
        this.mContext = mContext;
        this.masterId = masterId;
        this.infoId = infoId;
        h5Url = C.taskUrl.H5_DETECT;
    }

    @Override

    public View getView(int position) {

        View view;

        // Entry 0 is read as a drawable resource name, not a picture path, so the list must begin
        // with that name.
        if (position == 0) {

            view = View.inflate(mContext, R.layout.base_condition_item_intro_detectpic, null);

            RCImageView intro = view.findViewById(R.id.condition_intro_iv);
            MaskLayout mToH5Layout = view.findViewById(R.id.condition_toh5_layout);

            int width = DisplayUtil.SCREEN_WIDTH_PIXELS;

            // Keeps a 3:2 ratio with integer division, e.g. width 1000 gives 1000 * 720 / 1080 =
            // 666.
            int height = width * 720 / 1080;

            // The image and the mask get separate params of equal size, so the mask covers the
            // image exactly.
            RelativeLayout.LayoutParams paramsImage = new RelativeLayout.LayoutParams(width, height);
            intro.setLayoutParams(paramsImage);

            RelativeLayout.LayoutParams paramsMask = new RelativeLayout.LayoutParams(width, height);
            mToH5Layout.setLayoutParams(paramsMask);

            intro.setImageResource(getResource("" + getData().get(position)));
            //设置边缘颜色
            intro.setStrokeColor(mContext.getResources().getColor(R.color.base_e1e1e1_color));
            //设置边缘宽度
            intro.setStrokeWidth(1);

        } else {

            view = View.inflate(mContext, R.layout.base_condition_item_detectpic, null);

            RCImageView image = view.findViewById(R.id.condition_image_iv);
            //设置边缘颜色
            image.setStrokeColor(mContext.getResources().getColor(R.color.base_e1e1e1_color));
            //设置边缘宽度
            image.setStrokeWidth(1);

            // When no picture is stored for this master id, info id and path, the image is handed
            // to addHttpViewOptions instead of being built locally.
            if (CarPictureHelper.getInstance().queryCarPicture(masterId, infoId, getData().get(position)) == null) {
                CreateDefectsBitmapUtil.getInstance().addHttpViewOptions(mContext, getData().get(position), infoId, image);
            } else {
                // Builds the bitmap on an IO thread and sets it on the main thread; errors are
                // swallowed, so a failed build leaves the image as it was.
                Observable.fromCallable(() -> CreateDefectsBitmapUtil.getInstance().addViewOptions(mContext, getData().get(position)))
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribeOn(Schedulers.io())
                        .subscribe(image::setImageBitmap, throwable -> {
                        });

            }
        }
        return view;
    }


}
