/*
 * Supplies a banner view for a position, taken from the list given to setData.
 */
package wba.youxinpai.checkauto.honor.b2bbmw.banner.adapter;

import android.view.View;

import java.util.List;

//此处为在banner左右显示的图片，包括表单的和定损的
public interface IB2BBMWPic<T> {
    View getView(int position);

    void setData(List<T> data);
}
