/*
 * Holds one entry of a multi-select list: its attached data, the text shown for it, and a selected
 * flag, which is the only field that has a setter.
 */
package wba.youxinpai.checkauto.honor.base.widget.dialog.selection;

/**
 * 简    述：MultipleSelectionBean 多选弹窗里的一项：附带的数据、显示的文字、是否选中
 */
public class MultipleSelectionBean<T> {

    private T data;
    private String title;
    private boolean selected;

    public MultipleSelectionBean(T data, String title, boolean selected) {
        this.data = data;
        this.title = title;
        this.selected = selected;
    }

    public String getTitle() {
        return title;
    }

    public boolean isSelected() {
        return selected;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }
}
