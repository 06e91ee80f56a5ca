/*
 * Supplies the picture pages for one detect item. Page 0 shows an intro image found by drawable
 * name, sized to the screen width. Each later page shows a defect picture: fetched through
 * CreateDefectsBitmapUtil's HTTP path when no local car picture record exists, or built on an IO
 * thread and set on the main thread when one does. Whenever the data changes, the presenter's
 * right button label is set from the page count.
 */
package wba.youxinpai.checkauto.honor.b2bcondition.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.view.View;
import android.widget.RelativeLayout;

import com.gcssloop.widget.RCImageView;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.concurrent.Callable;

import wba.youxinpai.chake.library.utils.DisplayUtil;
import wba.youxinpai.checkauto.honor.b2bcarcheck.R;
import wba.youxinpai.checkauto.honor.b2bcondition.B2BDetectItemPresenter;
import wba.youxinpai.checkauto.honor.base.common.C;
import wba.youxinpai.checkauto.honor.base.common.Master;
import wba.youxinpai.checkauto.honor.base.db.helper.CarPictureHelper;
import wba.youxinpai.checkauto.honor.carcheck.base.BasePageAdapter;
import wba.youxinpai.checkauto.honor.carcheck.mask.MaskLayout;
import wba.youxinpai.checkauto.honor.carcheck.utils.CreateDefectsBitmapUtil;

public class B2BDetectPicAdapter extends BasePageAdapter<String>
{
    B2BDetectItemPresenter mPresenter;
    Context mContext;
    /**
     * Starts as C.taskUrl.H5_DETECT and stays public so callers can replace it.
     */
    public String h5Url;

    public B2BDetectPicAdapter(Context context, B2BDetectItemPresenter mPresenter)
    {
        super(new ArrayList<String>());
        this.mContext = context;
        this.mPresenter = mPresenter;
        h5Url = C.taskUrl.H5_DETECT;
    }

    /**
     * Page 0 expects mData at index 0 to be a drawable resource name; later pages treat their
     * entry as a picture id for the database lookup.
     */
    @Override
    public View getView(final int position)
    {
        View view;
        if (position == 0)
        {
            view = View.inflate(mContext, R.layout.base_condition_item_intro_detectpic, null);

            RCImageView introImage = (RCImageView) view.findViewById(R.id.condition_intro_iv);
            MaskLayout toH5Layout = (MaskLayout) view.findViewById(R.id.condition_toh5_layout);

            //根据图片尺寸为ImageView和手势区域动态设置宽高
            int height = DisplayUtil.SCREEN_WIDTH_PIXELS * 720 / 1080;
            // The 720/1080 ratio keeps the intro image's aspect; a 1080-pixel-wide screen gives
            // 720, a 1440-pixel one 960. Multiplying before dividing avoids integer truncation of
            // the ratio.
            introImage.setLayoutParams(new RelativeLayout.LayoutParams(DisplayUtil.SCREEN_WIDTH_PIXELS, height));
            toH5Layout.setLayoutParams(new RelativeLayout.LayoutParams(DisplayUtil.SCREEN_WIDTH_PIXELS, height));

            introImage.setImageResource(getResource("" + mData.get(position)));
            introImage.setStrokeColor(mContext.getResources().getColor(R.color.base_e1e1e1_color));
            introImage.setStrokeWidth(1);
        } else
        {
            view = View.inflate(mContext, R.layout.base_condition_item_detectpic, null);
            RCImageView condition_image_iv = (RCImageView) view.findViewById(R.id.condition_image_iv);
            condition_image_iv.setStrokeColor(mContext.getResources().getColor(R.color.base_e1e1e1_color));
            condition_image_iv.setStrokeWidth(1);

            // No local record for this picture id means the image must be fetched, so the HTTP
            // path fills the view itself.
            if (CarPictureHelper.getInstance().queryCarPicture(Master.getMasterId(), mPresenter.getInformation_id(), mData.get(position)) == null)
            {
                CreateDefectsBitmapUtil.getInstance().addHttpViewOptions(mContext, mData.get(position), mPresenter.getInformation_id(), condition_image_iv);
            } else
            {
                // The bitmap is built on an IO thread via subscribeOn, and observeOn returns it to
                // the main thread, where views may be touched.
                Observable.fromCallable(new Callable<Bitmap>()
                {
                    @Override
                    public Bitmap call() throws Exception
                    {
                        return CreateDefectsBitmapUtil.getInstance().addViewOptions(mContext, mData.get(position));
                    }
                }).observeOn(AndroidSchedulers.mainThread()).subscribeOn(Schedulers.io()).subscribe(new Consumer<Bitmap>()
                {
                    @Override
                    public void accept(Bitmap bitmap) throws Exception
                    {
                        condition_image_iv.setImageBitmap(bitmap);
                    }
                }, new Consumer<Throwable>()
                {
                    // The empty error handler keeps a failed bitmap build from reaching RxJava's
                    // default error handling; the image simply stays blank.
                    @Override
                    public void accept(Throwable throwable) throws Exception
                    {
                    }
                });
            }
        }
        return view;
    }

    /**
     * 通过资源名获取图片
     */
    public int getResource(String imageName)
    {
        //如果没有在 "drawable"下找到imageName,将会返回0
        return mContext.getResources().getIdentifier(imageName, "drawable", mContext.getPackageName());
    }

    /**
     * After the refresh the label is "下一项" (next item) when mChildCount exceeds 1, otherwise "无异常"
     * (no abnormality).
     */
    @Override
    public void notifyDataSetChanged()
    {
        super.notifyDataSetChanged();
        String buttonText;
        if (mChildCount > 1)
        {
            buttonText = "下一项";
        } else
        {
            buttonText = "无异常";
        }

        mPresenter.setRightButtonText(buttonText);
    }

    /**
     * Same labelling rule as notifyDataSetChanged, for callers that need the button text updated
     * without refreshing the pages.
     */
    public void chageButtonText()
    {

        String buttonText;
        if (mChildCount > 1)
        {
            buttonText = "下一项";
        } else
        {
            buttonText = "无异常";
        }

        mPresenter.setRightButtonText(buttonText);
    }
}
