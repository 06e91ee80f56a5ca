/*
 * Provides a reusable list dialog in which the user picks one item or several, each a
 * MultipleSelectionBean with a title and a selected flag. The Builder must start with
 * createDialog, which builds the dialog, inflates its layout, caches its views and creates the
 * adapter; every later setter writes to those cached objects. build or buildNoShow then applies
 * the title and button visibility, and build also shows the dialog. The private Adapter shows the
 * beans in a vertical RecyclerView, flips selection on row taps according to the chosen Type, and
 * on confirm gives the listener the selected beans in list order.
 */
package wba.youxinpai.checkauto.honor.base.widget.dialog.selection;

import android.app.Dialog;
import android.content.Context;
import android.os.Build;
import android.text.Html;
import android.text.Spanned;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import wba.youxinpai.checkauto.honor.base.R;

/**
 * <p>
 *     可链式调用、复用性高、易扩展的选择弹框
 *     支持多选和单选, 支持string 和 bean 类型
 * </p>
 *
 */
public class MultipleSelectionDialog extends Dialog {

    /**
     * Asks for no title bar in the constructor, before any content is set, because Android
     * requires window features to be requested before content is added.
     */
    public MultipleSelectionDialog(Context context, int themeResId) {
        super(context, themeResId);
        // 去除标题
        requestWindowFeature(Window.FEATURE_NO_TITLE);
    }

    /**
     * Looks up the confirm button in the dialog's content, so this works only after createDialog
     * has set that content; a disabled button does not fire its click listener.
     */
    public void setConfirmBtnEnabled(boolean enabled) {
        TextView confirmBtn = findViewById(R.id.btn_confirm);
        confirmBtn.setClickable(enabled);
        confirmBtn.setEnabled(enabled);
    }

    /**
     * 初始化选中标签
     *
     * @param all      所有数据
     * @param selected 已经选中的文字, 以逗号分隔
     */
    public static <T> void initSelection(List<MultipleSelectionBean<T>> all,
                                         String selected) {
        // Null input leaves every bean unchanged.
        if (all == null || selected == null) {
            return;
        }
        // Each title is matched whole and exactly against the comma-separated pieces, with no
        // trimming. Example: with titles A, B and C and selected "A,C", A and C become selected
        // and B is set to unselected, which clears any earlier selection on it.
        List<String> titles = Arrays.asList(selected.split(","));
        for (MultipleSelectionBean<T> bean : all) {
            bean.setSelected(titles.contains(bean.getTitle()));
        }
    }

    /**
     * createDialog must be called before any other method, because the others all use the dialog,
     * views or adapter it creates.
     */
    public static class Builder<T> {
        private MultipleSelectionDialog customerDialog;
        private Context context;

        private TextView mTv_title;
        private Button mBtn_cancel;
        private Button mBtn_confirm;
        private View view_line;
        private RecyclerView rv_container;

        /**
         * 是否显示title  用户想显示title 必须调用setTitle方法
         */
        boolean isShowTitle = false;
        //是否显示按钮  默认都显示
        boolean isShowBtn = true;
        private Adapter<T> adapter;

        private LinearLayout mLl_title;

        public Builder<T> createDialog(Context context , MultipleSelectionDialog.Type type) {
            // Each call replaces the dialog, views and adapter held by this Builder, so anything
            // set on the earlier ones is not carried over.
            customerDialog = new MultipleSelectionDialog(context, R.style.base_CustomDialog);
            this.context = context;
            ViewGroup.LayoutParams layoutParams = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
            customerDialog.setContentView(initView(type), layoutParams);
            return this;
        }

        private View initView(MultipleSelectionDialog.Type type) {
            View layout = View.inflate(context,R.layout.base_multiple_selection_view_layout2,null);
            mLl_title = layout.findViewById(R.id.ll_title);
            mTv_title = layout.findViewById(R.id.tv_title);
            mBtn_cancel = layout.findViewById(R.id.btn_cancel);
            mBtn_confirm = layout.findViewById(R.id.btn_confirm);
            view_line = layout.findViewById(R.id.view_line);
            rv_container = layout.findViewById(R.id.rv_container);

            LinearLayoutManager manager = new LinearLayoutManager(context);
            manager.setOrientation(LinearLayoutManager.VERTICAL);
            rv_container.setLayoutManager(manager);
            // The Type passed to createDialog is fixed in the adapter and decides how taps change
            // the selection.
            adapter = new Adapter<>(context, type);
            rv_container.setAdapter(adapter);
            return layout;
        }

        public Builder<T> setTitle(String title) {
            // Setting the title turns the flag on, which keeps the title row visible in build;
            // without a setTitle call, build hides that row.
            titleStatus(true);      // 设置标题就显示
            Spanned titles;
            // The HTML is parsed with the API level 24 flag where it is available, and with the
            // older single-argument call on earlier versions.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                titles = Html.fromHtml(title ,Html.FROM_HTML_MODE_LEGACY);
            } else {
                titles = Html.fromHtml(title);
            }
            mTv_title.setText(titles);
            return this;
        }

        public Builder<T> setSelections(List<MultipleSelectionBean<T>> selections) {
            if (selections == null) {
                return this;
            }
            // The adapter copies the references into its own list and drops earlier items; the
            // beans themselves are shared, so taps also change the selected flag on the caller's
            // objects.
            adapter.addAll(selections);
            return this;
        }

        public Builder<T> setConfirmButton(String text,OnConfirmClickListener<T> listener) {
            mBtn_confirm.setText(text);
            // Clicking confirm does not dismiss the dialog; the listener gets a new list of
            // selected beans, which may be empty, and must close the dialog if needed.
            mBtn_confirm.setOnClickListener(v -> {
                List<MultipleSelectionBean<T>> selected = adapter.getSelected();
                listener.onClick(selected);
            });
            return this;
        }

        public Builder<T> setConfirmButtonColor(int color) {
            return this;
        }

        public Builder<T> setCancelBtnVisblity(boolean is){
            // This only stores the flag; the cancel button and the divider change when build or
            // buildNoShow runs.
            isShowBtn=is;
            return this;
        }

        public Builder<T> setCancelable(boolean cancelable) {
            customerDialog.setCancelable(cancelable);
            return this;
        }

        /**
         * 直接显示
         */
        public MultipleSelectionDialog build() {
            if (isShowTitle){
                mLl_title.setVisibility(View.VISIBLE);
            } else {
                mLl_title.setVisibility(View.GONE);
            }
            // Without the cancel button, confirm uses the middle-button background instead of the
            // right-button one.
            if (isShowBtn){
                view_line.setVisibility(View.VISIBLE);
                mBtn_cancel.setVisibility(View.VISIBLE);
                mBtn_confirm.setBackgroundDrawable(context.getResources().getDrawable(R.drawable.base_dialog_right_btn));
            } else {
                view_line.setVisibility(View.GONE);
                mBtn_cancel.setVisibility(View.GONE);
                mBtn_confirm.setBackgroundDrawable(context.getResources().getDrawable(R.drawable.base_dialog_middle_btn));
            }
            customerDialog.show();
            return customerDialog;
        }

        /**
         * 不直接显示  需自己控制显示
         * 只是完成view的设置
         */
        public MultipleSelectionDialog buildNoShow() {
            if (isShowTitle){
                mLl_title.setVisibility(View.VISIBLE);
            } else {
                mLl_title.setVisibility(View.GONE);
            }
            if (isShowBtn){
                view_line.setVisibility(View.VISIBLE);
                mBtn_cancel.setVisibility(View.VISIBLE);
                mBtn_confirm.setBackgroundDrawable(context.getResources().getDrawable(R.drawable.base_dialog_right_btn));
            } else {
                view_line.setVisibility(View.GONE);
                mBtn_cancel.setVisibility(View.GONE);
                mBtn_confirm.setBackgroundDrawable(context.getResources().getDrawable(R.drawable.base_dialog_middle_btn));
            }
            // Does the same view setup as build but does not call show, so the caller decides when
            // to display the dialog.
            return customerDialog;
        }


        void titleStatus(boolean isShow){
            this.isShowTitle=isShow;
            if (isShowTitle){
                mLl_title.setVisibility(View.VISIBLE);
            } else {
                mLl_title.setVisibility(View.GONE);
            }
        }
    }

    public enum Type {
        /**
         * 单选
         */
        SINGLE,
        /**
         * 多选
         */
        MULTIPLE
    }

    private static class VH extends RecyclerView.ViewHolder {

        TextView title;
        CheckBox selectionBox;

        VH(View itemView) {
            super(itemView);
            title = itemView.findViewById(R.id.tv_title);
            selectionBox = itemView.findViewById(R.id.cb_right);
        }

    }

    private static class Adapter<T> extends RecyclerView.Adapter<VH> {

        /**
         * Holds the adapter's own list of bean references; addAll replaces its contents instead of
         * adding to them.
         */
        private final List<MultipleSelectionBean<T>> selections = new ArrayList<>();
        private Context context;
        private Type type;

        public Adapter(Context context, Type type) {
            this.context = context;
            this.type = type;
        }

        public void addAll(List<MultipleSelectionBean<T>> list) {
            selections.clear();
            selections.addAll(list);
            notifyDataSetChanged();
        }

        public void setContext(Context context) {
            this.context = context;
        }

        @Override
        public VH onCreateViewHolder(ViewGroup parent, int viewType) {
            View inflate = LayoutInflater.from(context).inflate(R.layout.base_multiple_selection_view_layout, parent, false);
            return new VH(inflate);
        }

        @Override
        public void onBindViewHolder(VH holder, int position) {
            MultipleSelectionBean<T> bean = selections.get(position);

            holder.title.setText(bean.getTitle());
            if (!bean.isSelected()) {
                // INVISIBLE, unlike GONE, hides the box but keeps its space in the row.
                holder.selectionBox.setVisibility(View.INVISIBLE);
                holder.selectionBox.setChecked(false);
            } else {
                holder.selectionBox.setVisibility(View.VISIBLE);
                holder.selectionBox.setChecked(true);
            }
            holder.itemView.setOnClickListener(v -> {
                changeSelection(position);
                // The whole list is refreshed because a single-choice tap can also clear other
                // rows.
                notifyDataSetChanged();
            });
        }

        private void changeSelection(int position) {
            // In SINGLE mode a tap clears every other row and toggles the tapped one, so tapping
            // the selected row again leaves nothing selected. Example with rows 0 to 2 and row 0
            // selected: tapping row 2 gives false, false, true, and tapping row 2 again gives all
            // false.
            if (type.equals(Type.SINGLE)) {
                for (int i = 0; i < selections.size(); i++) {
                    MultipleSelectionBean<T> bean = selections.get(i);
                    if (position == i) {
                        bean.setSelected(!bean.isSelected());
                    } else {
                        bean.setSelected(false);
                    }
                }
            } else if (type.equals(Type.MULTIPLE)) {
                // In MULTIPLE mode only the tapped row flips, and no other bean is touched.
                for (int i = 0; i < selections.size(); i++) {
                    MultipleSelectionBean<T> bean = selections.get(i);
                    if (position == i) {
                        bean.setSelected(!bean.isSelected());
                    }
                }
            }
        }

        @Override
        public int getItemCount() {
            return selections.size();
        }

        /**
         * Builds a new list on each call in the adapter's order; the list is empty when nothing is
         * selected.
         */
        public List<MultipleSelectionBean<T>> getSelected() {
            List<MultipleSelectionBean<T>> selected = new ArrayList<>();
            for (MultipleSelectionBean<T> s : selections) {
                if (s.isSelected()) {
                    selected.add(s);
                }
            }
            return selected;
        }
    }

    public interface OnConfirmClickListener<T> {
        void onClick(List<MultipleSelectionBean<T>> selections);
    }
}
