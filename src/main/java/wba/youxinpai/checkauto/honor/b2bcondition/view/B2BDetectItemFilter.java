/*
 * Wraps a PopupWindow that lists AreaDefectsBean items in a vertical RecyclerView with dividers.
 * The constructor builds the window, adapter and list once. The data, item lookup and scroll
 * methods then act on those objects. show places the popup under an anchor view, and item clicks
 * go to whatever listener onChange last stored.
 */
package wba.youxinpai.checkauto.honor.b2bcondition.view;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.os.Build;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.PopupWindow;

import androidx.recyclerview.widget.DividerItemDecoration;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;

import java.util.List;

import wba.youxinpai.chake.library.utils.DisplayUtil;
import wba.youxinpai.checkauto.honor.b2bcarcheck.R;
import wba.youxinpai.checkauto.honor.b2bcondition.adapter.B2BDetectItemAdapter;
import wba.youxinpai.checkauto.honor.carcheck.resp.AreaDefectsBean;

public class B2BDetectItemFilter {
    private final Context context;
    /**
     * Created in the constructor, so the null branch in show does not occur unless the field is
     * cleared elsewhere.
     */
    private PopupWindow mPopWindow;
    private RecyclerView condition_detect_recyclerview;


    private B2BDetectItemAdapter mDetectItemAdapter;
    private BaseQuickAdapter.OnItemClickListener listener;
    /**
     * Natural content width measured at build time; show uses it to center the popup horizontally
     * on the anchor.
     */
    private int popupWidth;

    public B2BDetectItemFilter(Context context) {
        this.context = context;
        initPopUpWindow();
    }

    /**
     * A popup that is already showing is left alone. A missing popup is only rebuilt here, so
     * nothing appears until the next call.
     */
    public void show(final View anchor) {

        if (mPopWindow == null) {
            initPopUpWindow();
        } else if (!mPopWindow.isShowing()) {
            // Below API 24 the window drops down at the anchor's left edge. From 24 on, it is
            // centered under the anchor: with the anchor at x 100, width 200, and popupWidth 120,
            // x is 100 + 100 - 60 = 140, and y is the anchor's top plus its height.
            if (Build.VERSION.SDK_INT < 24) {
                mPopWindow.showAsDropDown(anchor);
            } else {
                int[] location = new int[2];
                anchor.getLocationOnScreen(location);
                int y = location[1];
                mPopWindow.showAtLocation(anchor, Gravity.NO_GRAVITY, location[0] + anchor.getWidth() / 2 - popupWidth / 2, y + anchor.getHeight());
            }
        }
    }

    private void initPopUpWindow() {
        View popupWindow_View = LayoutInflater.from(context).inflate(R.layout.base_condition_landscape_view_pop_title, null);
        // 创建弹窗，参数 2，3：指的是弹窗的宽和高
        mPopWindow = new PopupWindow(popupWindow_View, DisplayUtil.dp2px(300), DisplayUtil.dp2px(300));
        // 设置可以获取焦点
        mPopWindow.setFocusable(true);
        // 获取宽高
        popupWindow_View.measure(0, 0);
        // measure(0, 0) uses UNSPECIFIED specs, so this is the content's own width, not the fixed
        // 300dp given to the window.
        popupWidth = popupWindow_View.getMeasuredWidth();
        // 设置弹窗外点击消失
        ColorDrawable colorDrawable = new ColorDrawable(0x00000000);
        // A non-null background is set along with outside-touchable so that touches outside the
        // window can dismiss it.
        mPopWindow.setBackgroundDrawable(colorDrawable);
        mPopWindow.setOutsideTouchable(true);
        condition_detect_recyclerview = popupWindow_View.findViewById(R.id.condition_dectect_recyclerview);
        mDetectItemAdapter = new B2BDetectItemAdapter();
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(context, LinearLayoutManager.VERTICAL, false);

        DividerItemDecoration dividerItemDecoration = new DividerItemDecoration(context, DividerItemDecoration.VERTICAL);
        dividerItemDecoration.setDrawable(context.getResources().getDrawable(R.drawable.base_divider));
        condition_detect_recyclerview.addItemDecoration(dividerItemDecoration);
        condition_detect_recyclerview.setLayoutManager(linearLayoutManager);
        condition_detect_recyclerview.setAdapter(mDetectItemAdapter);
        // The stored listener is read at click time, so onChange can be called before or after
        // this setup; with no listener, clicks are ignored.
        mDetectItemAdapter.setOnItemClickListener((adapter, view, position) -> {
            if (this.listener != null) {
                listener.onItemClick(adapter, view, position);
            }
        });
    }

    public void dismiss() {
        if (mPopWindow != null && mPopWindow.isShowing()) {
            mPopWindow.dismiss();
        }
    }

    /**
     * Delegates to the adapter, so the position refers to the list last passed to setNewData.
     */
    public AreaDefectsBean getItem(int currentPosition) {
        return mDetectItemAdapter.getItem(currentPosition);
    }

    public void setNewData(List<AreaDefectsBean> title) {
        mDetectItemAdapter.setNewData(title);
    }

    public void scrollToPosition(int position) {
        condition_detect_recyclerview.scrollToPosition(position);
    }

    /**
     * Replaces any earlier listener; passing null makes later item clicks do nothing.
     */
    public void onChange(BaseQuickAdapter.OnItemClickListener l) {
        this.listener = l;
    }
}
