/*
 * List adapter over an array that marks one position as selected and shows each item's text.
 * getItemResId, getStrFromItem and setOtherItemView are hooks a subclass overrides to change the
 * row layout, the label and any extra per-row setup.
 */
package wba.youxinpai.checkauto.honor.base.widget.dialog;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import wba.youxinpai.checkauto.honor.base.R;

public class DialogAdapter<T> extends BaseAdapter {
  private Context ctx;
  private T[] strs;
  /**
   * Index of the selected row. A value outside the array, such as -1, leaves every row unselected.
   */
  private int pos;

  public DialogAdapter(Context ctx, int postion, T[] strs) {
    this.strs = strs;
    this.ctx = ctx;
    this.pos = postion;
  }

  /**
   * Does not refresh the list; the caller must call notifyDataSetChanged, as SingleChoiceDialog
   * does.
   */
  public void setPos(int postion) {
    this.pos = postion;
  }

  @Override
  public int getCount() {
    // A null array counts as empty.
    return strs == null ? 0 : strs.length;
  }

  @Override
  public T getItem(int position) {
    return strs[position];
  }

  @Override
  public long getItemId(int position) {
    return position;
  }

  @Override
  public View getView(int position, View convertView, ViewGroup parent) {
    ViewHolder holder;
    if (convertView == null) {
      convertView = View.inflate(ctx, getItemResId(), null);
      holder = new ViewHolder();
      holder.tv = (TextView) convertView.findViewById(R.id.tv_text);
      holder.iv = (ImageView) convertView.findViewById(R.id.iv);
        holder.diveder = convertView.findViewById(R.id.diveder);
      convertView.setTag(holder);
    } else {
      holder = (ViewHolder) convertView.getTag();
    }
    // Selection is set on every bind, not only on inflate, because a recycled row still carries
    // the state of the item it showed before.
    if(pos == position){
      holder.iv.setSelected(true);
      holder.tv.setSelected(true);
    }else{
      holder.iv.setSelected(false);
      holder.tv.setSelected(false);
    }



    holder.tv.setText(getStrFromItem(strs[position]));

    setOtherItemView(holder,position);
    return convertView;
  }

  public void setOtherItemView(ViewHolder holder,int position){

  }

  public int getItemResId() {
    return R.layout.base_item_list_dialog;
  }

  public String getStrFromItem(T item) {
    // Uses toString, so a null element throws here. Override this method to show a different
    // label.
    return item.toString();
  }

  public class ViewHolder {
    TextView tv;
    ImageView iv;

      public ImageView getIv() {
          return iv;
      }

      public View getDiveder() {
          return diveder;
      }

      View diveder;
  }
}
