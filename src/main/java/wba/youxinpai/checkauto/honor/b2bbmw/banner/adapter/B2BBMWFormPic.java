/*
 * Builds one bordered image view per form picture entry. Position 0 is a drawable resource name
 * shown from app resources. Later positions are picture paths that Glide loads. A path that
 * NetUrlTransformUtil recognizes is loaded as a converted remote URL, and any other path is loaded
 * as a local file.
 */
package wba.youxinpai.checkauto.honor.b2bbmw.banner.adapter;

import android.content.Context;
import android.view.View;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.gcssloop.widget.RCImageView;

import java.io.File;
import java.util.ArrayList;

import wba.youxinpai.chake.library.utils.NetUrlTransformUtil;
import wba.youxinpai.checkauto.honor.b2bcarcheck.R;

public class B2BBMWFormPic extends AbsB2BBMWPicAdapter<String> {

    Context mContext;

    public B2BBMWFormPic(Context mContext) {
        super(mContext, new ArrayList<>());
        this.mContext = mContext;
    }

    @Override
    public View getView(int position) {

        View view = View.inflate(mContext, R.layout.base_condition_item_detectpic, null);

        RCImageView image = view.findViewById(R.id.condition_image_iv);
        //设置边缘颜色
        image.setStrokeColor(mContext.getResources().getColor(R.color.base_e1e1e1_color));
        //设置边缘宽度
        image.setStrokeWidth(1);

        if (position == 0) {
            image.setImageResource(getResource("" + getData().get(position)));
        } else {
            if (NetUrlTransformUtil.isXin(getData().get(position)) || NetUrlTransformUtil.isWBWos(getData().get(position))) {
                // Both branches skip the memory and disk caches, so a picture replaced at the same
                // path loads fresh each time; a placeholder shows while loading and an error image
                // on failure.
                Glide.with(mContext)
                        .load(NetUrlTransformUtil.convertImageUrl(getData().get(position)))
                        .skipMemoryCache(true)
                        .diskCacheStrategy(DiskCacheStrategy.NONE)
                        .placeholder(R.drawable.base_condition_default_img_bg)
                        .error(R.drawable.base_error_img_bg)
                        .crossFade()
                        .into(image);
            } else {
                // Any path not matched as either remote form is read as a local file path.
                Glide.with(mContext)
                        .load(new File(getData().get(position)))
                        .skipMemoryCache(true)
                        .diskCacheStrategy(DiskCacheStrategy.NONE)
                        .placeholder(R.drawable.base_condition_default_img_bg)
                        .error(R.drawable.base_error_img_bg)
                        .crossFade()
                        .into(image);
            }
        }
        return view;
    }


}
