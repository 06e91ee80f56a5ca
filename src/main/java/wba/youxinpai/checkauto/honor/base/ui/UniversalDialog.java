/*
 * Builds a centered dialog from a layout with an optional title, an HTML-formatted message and
 * either one or two buttons. The nested Builder collects settings through chained setters, and
 * create() checks the message, inflates the layout, fills or hides the views, wires the click
 * handlers and sizes the window. Each button click can dismiss the dialog first and then passes
 * the dialog to that button's listener.
 */
package wba.youxinpai.checkauto.honor.base.ui;

import android.app.Dialog;
import android.content.Context;
import android.text.Html;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import androidx.constraintlayout.widget.Group;

import wba.youxinpai.chake.library.imageloader.CommonUtils;
import wba.youxinpai.chake.library.utils.StringUtils;
import wba.youxinpai.checkauto.honor.base.R;
import wba.youxinpai.checkauto.honor.base.common.function.Consumer;

public class UniversalDialog extends Dialog {


  /**
   * Protected, so callers get instances from Builder.create(); themeResId selects the dialog
   * style.
   */
  protected UniversalDialog(Context context, int themeResId) {
    super(context, themeResId);
  }


  /**
   * 通用的Dialog
   */
  public static class Builder {

    private final Context context;
    private final LayoutInflater inflater;

    /**
     * Used unless setThemeResId replaces it.
     */
    private int themeResId = R.style.base_CustomDialog;

    private boolean cancelable;
    private String titleText;
    private String messageText;
    /**
     * -1 means "not set": create() then keeps the gravity defined in the layout.
     */
    private int messageGravity = -1;
    private String buttonText;
    /**
     * -1 means keep the layout's text color; setButton only calls setTextColor for other values.
     */
    private int buttonTextColor = -1;
    private Consumer<UniversalDialog> buttonListener;
    /**
     * A non-empty value switches create() from the single button to the two-button group.
     */
    private String anotherButtonText;
    private int anotherButtonTextColor = -1;
    private Consumer<UniversalDialog> anotherButtonListener;

    /**
     * The click lambdas read this field when a click happens, not when create() runs, so changing
     * it later on the same Builder also affects dialogs it has already built.
     */
    private boolean isDismissWhenClick = true;

    public Builder(Context context) {
      this.context = context;
      this.inflater = LayoutInflater.from(context);
    }

    public Builder setThemeResId(int themeResId) {
      this.themeResId = themeResId;
      return this;
    }


    /**
     * 是否可以点击返回按钮、点击周围使其消失，默认不可以
     */
    public Builder setCancelable(boolean cancelable) {
      this.cancelable = cancelable;
      return this;
    }

    public Builder setTitleText(String titleText) {
      this.titleText = titleText;
      return this;
    }

    public Builder setMessageText(String messageText) {
      this.messageText = messageText;
      return this;
    }

    public Builder setMessageGravity(int messageGravity) {
      this.messageGravity = messageGravity;
      return this;
    }

    public Builder setButtonText(String buttonText) {
      this.buttonText = buttonText;
      return this;
    }

    public Builder setButtonTextColor(int buttonTextColor) {
      this.buttonTextColor = buttonTextColor;
      return this;
    }

    public Builder setButtonListener(Consumer<UniversalDialog> buttonListener) {
      this.buttonListener = buttonListener;
      return this;
    }

    public Builder setAnotherButtonText(String anotherButtonText) {
      this.anotherButtonText = anotherButtonText;
      return this;
    }

    public Builder setAnotherButtonTextColor(int anotherButtonTextColor) {
      this.anotherButtonTextColor = anotherButtonTextColor;
      return this;
    }

    public Builder setAnotherButtonListener(Consumer<UniversalDialog> anotherButtonListener) {
      this.anotherButtonListener = anotherButtonListener;
      return this;
    }

    public Builder setDismissWhenClick(boolean dismissWhenClick) {
      isDismissWhenClick = dismissWhenClick;
      return this;
    }

    /**
     * Throws IllegalArgumentException when the message is empty according to StringUtils.isEmpty.
     * Each call builds a new dialog, so one Builder can produce several dialogs.
     */
    public UniversalDialog create() {
      if (StringUtils.isEmpty(messageText)) {
        throw new IllegalArgumentException("you should set the message");
      }

      final UniversalDialog dialog = new UniversalDialog(context, themeResId);
      // Inflated without a parent; the dialog's size comes from the window attributes set below.
      View view = inflater.inflate(R.layout.base_universal_dialog_layout, null);

      TextView titleTv = view.findViewById(R.id.id_universal_dialog_tv_title);
      TextView messageTv = view.findViewById(R.id.ui_universal_dialog_tv_message);

      TextView singleBtnTv = view.findViewById(R.id.ui_universal_dialog_tv_single);
      Group doubleBtnGroup = view
          .findViewById(R.id.id_universal_dialog_group);
      TextView leftBtnTv = view.findViewById(R.id.id_universal_dialog_tv_left);
      TextView rightBtnTv = view.findViewById(R.id.id_universal_dialog_tv_right);

      if (StringUtils.isEmpty(titleText)) {
        titleTv.setVisibility(View.GONE);
      } else {
        titleTv.setText(titleText);
      }

      // The message is parsed as HTML, so tags such as <br> or <font> are rendered rather than
      // shown as text.
      messageTv.setText(Html.fromHtml(messageText));
      if (messageGravity != -1) {
        messageTv.setGravity(messageGravity);
      }

      // With no second-button text, only the single button shows, labelled buttonText or "好的".
      // Otherwise the left button uses buttonText or "取消" and the right uses anotherButtonText or
      // "确定". For example, setButtonText("知道了") alone gives one button reading "知道了".
      if (StringUtils.isEmpty(anotherButtonText)) {
        singleBtnTv.setVisibility(View.VISIBLE);
        doubleBtnGroup.setVisibility(View.GONE);

        setButton(dialog, singleBtnTv, buttonText, "好的", buttonTextColor, buttonListener);
      } else {
        singleBtnTv.setVisibility(View.GONE);
        doubleBtnGroup.setVisibility(View.VISIBLE);

        setButton(dialog, leftBtnTv, buttonText, "取消", buttonTextColor, buttonListener);
        setButton(dialog, rightBtnTv, anotherButtonText, "确定", anotherButtonTextColor,
            anotherButtonListener);
      }

      // The 45dp side padding on the decor view, combined with MATCH_PARENT width, makes the
      // dialog the screen width minus 90dp, e.g. 270dp on a 360dp-wide screen.
      int padding = CommonUtils.dip2px(context, 45f);
      Window window = dialog.getWindow();
      window.getDecorView().setPadding(padding, 0, padding, 0);
      WindowManager.LayoutParams windowLp = window.getAttributes();
      windowLp.width = WindowManager.LayoutParams.MATCH_PARENT;
      windowLp.height = WindowManager.LayoutParams.WRAP_CONTENT;
      window.setAttributes(windowLp);
      window.setGravity(Gravity.CENTER);
      dialog.setContentView(view);
      // cancelable defaults to false, so back presses and outside touches leave the dialog open;
      // when true, closing on an outside touch is also enabled.
      dialog.setCancelable(cancelable);
      if (cancelable) {
        //true 点外部消失
        dialog.setCanceledOnTouchOutside(true);
      }
      return dialog;
    }

    /**
     * Uses defaultText when text is empty. On click it dismisses first, when isDismissWhenClick is
     * set, and then calls the listener, so the listener receives a dialog that is already
     * dismissed.
     */
    private void setButton(UniversalDialog dialog, TextView textView, String text,
        String defaultText,
        int textColor, Consumer<UniversalDialog> buttonListener) {
      if (!StringUtils.isEmpty(text)) {
        textView.setText(text);
      } else {
        textView.setText(defaultText);
      }
      if (textColor != -1) {
        textView.setTextColor(textColor);
      }

      textView.setOnClickListener(
          (view) -> {
            if (isDismissWhenClick) {
              dialog.dismiss();
            }
            if (buttonListener != null) {
              buttonListener.accept(dialog);
            }
          });
    }
  }
}
