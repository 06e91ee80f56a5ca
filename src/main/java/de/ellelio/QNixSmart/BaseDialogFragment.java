/*
 * Base class for dialogs with no title bar and a transparent window background. onCreateView gives
 * subclasses an empty FrameLayout as their container and shows that frame. Whatever
 * realOnCreateView returns is ignored, so a subclass has to attach its views to the container
 * itself.
 */
package de.ellelio.QNixSmart;

import android.app.Dialog;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;

/**
 * 无标题、透明背景的对话框基类：子类在 realOnCreateView 中把内容加到给出的容器里
 */
public abstract class BaseDialogFragment extends DialogFragment {

    public abstract View realOnCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState);

    @NonNull
    @Override
    public Dialog onCreateDialog(@Nullable Bundle savedInstanceState) {
        Dialog dialog = super.onCreateDialog(savedInstanceState);
        // The title feature must be requested before content is set, which happens later when the
        // fragment attaches its view.
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        Window window = dialog.getWindow();
        if (window != null) {
            // With the default dialog frame gone, the content's own background and shape are what
            // the user sees.
            window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        }
        return dialog;
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        FrameLayout root = new FrameLayout(inflater.getContext());
        // Only what the subclass adds to root appears on screen; the returned view is dropped.
        realOnCreateView(inflater, root, savedInstanceState);
        return root;
    }

    /** 已加到界面上时才关闭，状态保存后也可关闭 */
    public void dismissSafe() {
        // Does nothing when the fragment is not added. Otherwise it dismisses even after
        // onSaveInstanceState, where a plain dismiss would throw.
        if (isAdded() && getFragmentManager() != null) {
            dismissAllowingStateLoss();
        }
    }
}
