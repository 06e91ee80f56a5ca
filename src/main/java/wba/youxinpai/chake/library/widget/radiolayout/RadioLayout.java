package wba.youxinpai.chake.library.widget.radiolayout;

import android.content.Context;
import android.util.AttributeSet;

/**
 * A CompoundLayout that acts as a radio button: a click checks it, but never unchecks it; another
 * one of its RadioGroupHelper unchecks it.
 */
public class RadioLayout extends CompoundLayout {

    public RadioLayout(Context context) {
        super(context);
    }

    public RadioLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public void toggle() {
        if (!isChecked()) {
            super.toggle();
        }
    }
}
