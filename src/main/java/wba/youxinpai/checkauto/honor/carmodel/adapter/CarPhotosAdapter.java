/*
 * Feeds a grid of car photo cells, one per CarPhotoInfo, each labelled with its direction and
 * sized from the width passed to the constructor. For each cell it first looks for an edited photo
 * saved locally under the master id and the photo's file name. If that file exists, it is loaded
 * fully opaque with Glide caching turned off. If not, the default drawable is loaded dimmed, with
 * the overlay layout shown. setData swaps the list reference and redraws.
 */
package wba.youxinpai.checkauto.honor.carmodel.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;

import java.io.File;
import java.util.List;

import wba.youxinpai.checkauto.honor.base.common.Config;
import wba.youxinpai.checkauto.honor.base.common.Master;
import wba.youxinpai.checkauto.honor.base.resp.CarPhotoInfo;
import wba.youxinpai.checkauto.honor.base.widget.MyGridView;
import wba.youxinpai.checkauto.honor.common.R;

/**
 * 车辆图片的adapter
 */

public class CarPhotosAdapter extends BaseAdapter {

    private Context mContext;
    private int mContextwidth;
    private List<CarPhotoInfo> mCarPhotoInfos;
    public MyGridView gridView;

    @Override
    public int getCount() {
        return mCarPhotoInfos != null ? mCarPhotoInfos.size() : 0;
    }

    @Override
    public Object getItem(int position) {
        return mCarPhotoInfos.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolderChild holder;
        if (convertView == null) {
            convertView = LayoutInflater.from(mContext).inflate(R.layout.base_condition_paper_gv_item, parent, false);
            holder = new ViewHolderChild();
            holder.rel_paperchild = (RelativeLayout) convertView.findViewById(R.id.rel_paperchild);
            holder.iv_paper_item = (ImageView) convertView.findViewById(R.id.iv_paper_item);
            holder.tv_paper_name = (TextView) convertView.findViewById(R.id.tv_paper_name);
            holder.rl_paper = (RelativeLayout) convertView.findViewById(R.id.rl_paper);
            holder.paper_camer = (ImageView) convertView.findViewById(R.id.paper_camer);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolderChild) convertView.getTag();
        }

        holder.tv_paper_name.setText(mCarPhotoInfos.get(position).getDirection());
        RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) holder.rel_paperchild.getLayoutParams();
        // The height is width / 2.5, so a width of 500 gives cells 500 × 200.
        layoutParams.height = (int) (mContextwidth / 2.5);
        layoutParams.width = mContextwidth;
        // The layout params object taken from rel_paperchild is set on the image as well, so both
        // views share one params instance.
        holder.iv_paper_item.setLayoutParams(layoutParams);
        holder.iv_paper_item.requestLayout();
        //先判断编辑过的车辆图片是否保存在本地
        String modifyFile = Config.ModifyPath + Master.getMasterId() + "/" + mCarPhotoInfos.get(position).getFilename() + ".jpg";
        File modifyFile1 = new File(modifyFile);

        // A file must be longer than one byte to count as an edited photo.
        if (modifyFile1.exists() && modifyFile1.length() > 1) {
            // Memory and disk caching are both off because an edited photo keeps the same path, so
            // a cached copy would show the old image.
            Glide.with(mContext).load(modifyFile)
                    .skipMemoryCache(true)
                    .placeholder(R.drawable.base_condition_ic_car)//设置未加载好时展示的图片
                    .error(R.drawable.base_condition_ic_car)//设置加载失败时展示的图片
                    .crossFade()//设置淡入淡出效果
                    .diskCacheStrategy(DiskCacheStrategy.NONE)//与skipMemoryCache一起禁用缓存
                    .into(holder.iv_paper_item);
        } else {
            // getDefaultphoto() holds a drawable resource id as a string; Integer.valueOf turns it
            // into the resource to load and throws if the text is not a number.
            Glide.with(mContext).load(Integer.valueOf(mCarPhotoInfos.get(position)
                    .getDefaultphoto()))
                    .skipMemoryCache(true)
                    .placeholder(R.drawable.base_condition_ic_car)//设置未加载好时展示的图片
                    .error(R.drawable.base_condition_ic_car)//设置加载失败时展示的图片
                    .crossFade()//设置淡入淡出效果
                    .into(holder.iv_paper_item);
        }

        // This repeats the file check above to set the cell state: an edited photo hides
        // rel_paperchild and shows at full alpha.
        if (modifyFile1.exists() && modifyFile1.length() > 1) {
            holder.rel_paperchild.setVisibility(View.GONE);
            holder.iv_paper_item.setAlpha(255);
            holder.paper_camer.setVisibility(View.VISIBLE);
        } else {
            holder.rel_paperchild.setVisibility(View.VISIBLE);
            // ImageView.setAlpha(int) uses a 0–255 scale, so 100 makes a photo without edits about
            // 40% opaque.
            holder.iv_paper_item.setAlpha(100);
            holder.paper_camer.setVisibility(View.VISIBLE);
        }
        return convertView;
    }

    /**
     * The width is the cell width in pixels from which getView derives the cell height.
     */
    public CarPhotosAdapter(Context context, int width, MyGridView gridView) {
        this.mContext = context;
        this.gridView = gridView;
        this.mContextwidth = width;
    }

    public void setData(List<CarPhotoInfo> list) {
        this.mCarPhotoInfos = list;
        notifyDataSetChanged();
    }

    class ViewHolderChild {
        RelativeLayout rel_paperchild;
        ImageView iv_paper_item;
        TextView tv_paper_name;
        RelativeLayout rl_paper;
        ImageView paper_camer;
    }
}
