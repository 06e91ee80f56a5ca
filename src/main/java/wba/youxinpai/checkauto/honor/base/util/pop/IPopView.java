/*
 * Abstract contract for a list popup: show it under a parent view, query or close it, refresh its
 * rows, and report row taps by view and position.
 */
package wba.youxinpai.checkauto.honor.base.util.pop;

import android.view.View;

public abstract class IPopView<T> {
    // item点击事件
    public interface OnPopItemClickListener {
        public void onItemClick(View v, int position);
    }

    // 展示
    public abstract void showPopUpWindow(View parent);

    // 是否展示中
    public abstract boolean isShowing();

    // 关闭
    public abstract void dismiss();

    // 刷新
    public abstract void notifyDataSetChanged();
}
