package wba.youxinpai.chake.library.widget.radiolayout;

import java.util.ArrayList;
import java.util.List;

/**
 * Makes CompoundLayouts placed anywhere act as one radio group: checking one unchecks the others and
 * tells the listener which one is checked now.
 */
public class RadioGroupHelper {

    public interface OnCheckedListener {
        void onChecked(CompoundLayout layout);
    }

    private final List<CompoundLayout> mViews = new ArrayList<>();
    private OnCheckedListener mListener;
    private boolean mUpdating;

    private final CompoundLayout.OnCheckedChangeListener mChildListener = new CompoundLayout.OnCheckedChangeListener() {
        @Override
        public void onCheckedChanged(CompoundLayout layout, boolean checked) {
            if (mUpdating || !checked) {
                return;
            }
            select(layout);
        }
    };

    public void addRadioView(CompoundLayout view) {
        if (view == null || mViews.contains(view)) {
            return;
        }
        mViews.add(view);
        view.setOnCheckedChangeListener(mChildListener);
    }

    /** Checks the view (unchecking the others), as a click on it would. */
    public void setCheck(CompoundLayout view) {
        if (view == null) {
            return;
        }
        mUpdating = true;
        view.setChecked(true);
        mUpdating = false;
        select(view);
    }

    public void setOnCheckedListener(OnCheckedListener listener) {
        mListener = listener;
    }

    private void select(CompoundLayout checked) {
        mUpdating = true;
        for (CompoundLayout view : mViews) {
            if (view != checked) {
                view.setChecked(false);
            }
        }
        mUpdating = false;
        if (mListener != null) {
            mListener.onChecked(checked);
        }
    }
}
