/*
 * Builds one page view per string for a paged picture view. The first entry is treated as the name
 * of a drawable resource. Every later entry is treated as either a local file path or a remote
 * image address, and Glide loads it with a placeholder and an error image.
 */
package wba.youxinpai.checkauto.honor.b2bcredentials;

import android.content.Context;
import android.view.View;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.gcssloop.widget.RCImageView;

import java.io.File;
import java.util.ArrayList;

import wba.youxinpai.chake.library.utils.NetUrlTransformUtil;
import wba.youxinpai.checkauto.honor.b2bcarcheck.R;
import wba.youxinpai.checkauto.honor.carcheck.base.BasePageAdapter;

public class B2BCredentialsPicAdapter extends BasePageAdapter<String> {

    Context mContext;

    public B2BCredentialsPicAdapter(Context context) {
        super(new ArrayList<>());
        mContext = context;
    }

    @Override
    public View getView(int position) {
        View picture_item = View.inflate(mContext, R.layout.base_condition_item_detectpic, null);
        RCImageView image_iv = (RCImageView) picture_item.findViewById(R.id.condition_image_iv);
        image_iv.setStrokeColor(mContext.getResources().getColor(R.color.base_e1e1e1_color));
        image_iv.setStrokeWidth(1);

        // Position 0 is looked up by name among this app's drawable resources, so that entry must
        // be a drawable name, not a path.
        if (position == 0) {
            int res = getResource(mData.get(position) + "");
            image_iv.setImageResource(res);
        } else {
            // An entry that NetUrlTransformUtil matches with neither isXin nor isWBWos is read as
            // a file path; any other entry goes through convertImageUrl first.
            if (!NetUrlTransformUtil.isXin(mData.get(position)) && !NetUrlTransformUtil.isWBWos(mData.get(position))) {
                // Memory and disk caching are both off, so each page load reads the image again,
                // and a file rewritten at the same path shows its new content.
                Glide.with(mContext).load(new File(mData.get(position))).skipMemoryCache(true).diskCacheStrategy(DiskCacheStrategy.NONE)// 禁用磁盘缓存
                        .placeholder(R.drawable.base_condition_default_img_bg).error(R.drawable.base_error_img_bg).crossFade().into(image_iv);// 开启淡入淡出动画
            } else {
                Glide.with(mContext).load(NetUrlTransformUtil.convertImageUrl(mData.get(position))).skipMemoryCache(true)
                        .diskCacheStrategy(DiskCacheStrategy.NONE)// 禁用磁盘缓存
                        .placeholder(R.drawable.base_condition_default_img_bg).error(R.drawable.base_error_img_bg).crossFade().into(image_iv);// 开启淡入淡出动画
            }
        }
        return picture_item;
    }

    public int getResource(String imageName) {
        Context ctx = mContext;
        int resId = ctx.getResources().getIdentifier(imageName, "drawable", ctx.getPackageName());
        //如果没有在"drawable"下找到imageName,将会返回0
        return resId;
    }
}
