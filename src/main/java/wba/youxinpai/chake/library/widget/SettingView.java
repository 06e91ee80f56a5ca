/*
 * A settings row built from an inflated layout of a left icon, a left description, a right slot
 * holding text or a caller's view, an arrow and a bottom line, each set up from XML attributes.
 * initView inflates the layout and caches those child views before the attribute loop touches
 * them, so it must run first in each constructor. The background passes through the overridden
 * setBackgroundDrawable, which wraps it in a pressed-state selector once the view is clickable or
 * mDefaultSelector is 1. color_2, mWrapper and mWrappedBase carry that wrapping state between
 * calls.
 */
package wba.youxinpai.chake.library.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Typeface;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.StateListDrawable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import wba.uxin.chake.library.R;
import wba.youxinpai.chake.library.utils.DisplayUtil;

public class SettingView extends RelativeLayout {
    /**
     * Pressed-state color, read only when a selector is built, so changing it affects only later
     * wraps.
     */
    public int color_2 = 185948303;
    private ViewGroup mContainer;
    private Context mContext;
    /**
     * Only the value 1 is tested; it forces wrapping even when the view is not clickable.
     */
    private int mDefaultSelector = -1;
    /**
     * The last selector built and the background it wraps, kept so setPressedDrawable can unwrap
     * before rewrapping.
     */
    private StateListDrawable mWrapper;
    private Drawable mWrappedBase;

    ImageView ivLeftIcon;
    TextView tvDesc;
    ViewGroup vgNext;
    TextView tvNext;
    View bottomLine;

    ViewGroup vgRoot;
    View ivJiantou;

    /**
     * No setPressedDrawable call here, so mDefaultSelector stays -1 and the background is wrapped
     * only once the view becomes clickable.
     */
    public SettingView(Context context) {
        super(context);
        mContext = context;
        initView(null);
    }

    public SettingView(Context context, AttributeSet attrs) {
        super(context, attrs);
        mContext = context;
        initView(attrs);
        // Runs after initView because it rewraps getBackground(); it also sets mDefaultSelector to
        // 1, so XML-built rows always show the pressed color.
        setPressedDrawable(0xfff1f1f1);
    }

    public void setPressedDrawable(int color) {
        color_2 = color;
        // Unwrapping is required: a StateListDrawable passes through setBackgroundDrawable
        // unchanged, so without it the new color would never take effect.
        if (mWrapper != null && getBackground() == mWrapper) {
            setBackgroundDrawable(mWrappedBase);
        }
        setDefaultSelector(1);
    }

    @Override
    public void setClickable(boolean clickable) {
        super.setClickable(clickable);
        // Re-sends the current background through the override so that becoming clickable wraps
        // it.
        setBackgroundDrawable(getBackground());
    }

    public void setDefaultSelector(int selector) {
        mDefaultSelector = selector;
        setBackgroundDrawable(getBackground());
    }

    // Wraps a plain background in a selector that shows the pressed color
    @Override
    public void setBackgroundDrawable(Drawable d) {
        // Existing selectors pass untouched, which keeps an already wrapped background from being
        // wrapped twice.
        if (!(d instanceof StateListDrawable) && (isClickable() || mDefaultSelector == 1)) {
            StateListDrawable drawable = new StateListDrawable();
            drawable.addState(new int[]{android.R.attr.state_pressed}, new ColorDrawable(
                    color_2));
            // The empty state set matches every state, and a StateListDrawable uses the first
            // matching entry, so this must follow the pressed entry.
            drawable.addState(new int[]{}, d);
            mWrapper = drawable;
            mWrappedBase = d;
            super.setBackgroundDrawable(drawable);
        } else {
            super.setBackgroundDrawable(d);
        }
    }

    public void setRightView(int resId) {
        vgNext.removeAllViews();
        LayoutInflater.from(getContext()).inflate(resId, vgNext);
    }

    public void setRightView(View editText) {
        // If the view is already the first child, it is left in place rather than removed and
        // re-added.
        if (vgNext.getChildAt(0) == editText) {
            return;
        }
        vgNext.removeAllViews();
        vgNext.addView(editText);
    }

    public void setRightViewClickListener(View.OnClickListener listner) {
        vgNext.setOnClickListener(listner);
    }

    public void setRightDesc(String desc) {
        if (tvNext != null) tvNext.setText(desc);
    }

    public String getRightDesc() {
        if (tvNext != null) return tvNext.getText().toString();
        // Empty text when the layout has no tvNext.
        return "";
    }

    public void setLeftDesc(String desc) {
        if (tvDesc != null) tvDesc.setText(desc);
    }

    public void setBottonLineVisible(int visibility) {
        bottomLine.setVisibility(visibility);
    }

    private void initView(AttributeSet attrs) {
        mContainer = (ViewGroup) LayoutInflater.from(mContext).inflate(
                R.layout.include_common_setting_layout, this, true);
        vgRoot = mContainer.findViewById(R.id.vgRoot);
        ivLeftIcon = mContainer.findViewById(R.id.ivLeftIcon);
        tvDesc = mContainer.findViewById(R.id.tvDesc);
        vgNext = mContainer.findViewById(R.id.vgNext);
        tvNext = mContainer.findViewById(R.id.tvNext);
        bottomLine = mContainer.findViewById(R.id.bottomLine);
        ivJiantou = mContainer.findViewById(R.id.ivJiantou);

        // Only attributes present in the TypedArray are visited, in its index order. left_icon and
        // left_icon_visible both set the icon's visibility, so whichever comes later wins.
        TypedArray a = mContext.obtainStyledAttributes(attrs, R.styleable.SettingView);
        int count = a.getIndexCount();
        for (int i = 0; i < count; i++) {
            int attr = a.getIndex(i);
            if (attr == R.styleable.SettingView_left_icon) {
                // -1 comes back when the value is not a resource reference, and the icon is then
                // hidden.
                int resourceId = a.getResourceId(attr, -1);
                if (resourceId == -1) {
                    ivLeftIcon.setVisibility(View.GONE);
                } else {
                    ivLeftIcon.setVisibility(View.VISIBLE);
                    ivLeftIcon.setImageResource(resourceId);
                }
            } else if (attr == R.styleable.SettingView_left_icon_visible) {
                if (a.getBoolean(attr, true)) {
                    ivLeftIcon.setVisibility(View.VISIBLE);
                } else {
                    ivLeftIcon.setVisibility(View.GONE);
                }
            } else if (attr == R.styleable.SettingView_set_desc) {
                String desc = a.getString(attr);
                tvDesc.setText(desc);
            } else if (attr == R.styleable.SettingView_set_desc_bold) {
                boolean result = a.getBoolean(attr, false);
                if (result) {
                    tvDesc.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
                } else {
                    tvDesc.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));
                }
            } else if (attr == R.styleable.SettingView_right_desc) {
                String desc = a.getString(attr);
                tvNext.setText(desc);
            } else if (attr == R.styleable.SettingView_right_desc_color) {
                // The color is read as a resource id, so the attribute must reference a color
                // resource, and getColor resolves it.
                int color = a.getResourceId(attr,R.color.checktask_gray_holo_dark);
                tvNext.setTextColor(mContext.getResources().getColor(color));
            } else if (attr == R.styleable.SettingView_bottom_line) {
                if (a.getBoolean(attr, true)) {
                    bottomLine.setVisibility(VISIBLE);
                } else {
                    bottomLine.setVisibility(GONE);
                }
            } else if (attr == R.styleable.SettingView_bottom_line_left_margin) {
                // The styleable index is passed directly; it equals attr in this branch.
                // getDimension returns pixels and the cast truncates, so 12.7px becomes 12.
                int margin = (int) a.getDimension(R.styleable.SettingView_bottom_line_left_margin, 0);
                MarginLayoutParams layoutParams = (MarginLayoutParams) bottomLine.getLayoutParams();
                layoutParams.leftMargin = margin;
                bottomLine.setLayoutParams(layoutParams);
            } else if (attr == R.styleable.SettingView_right_point_visible) {
                if (a.getBoolean(attr, false)) {
                    // Reserves 18dp on the description's right edge when the right point is shown,
                    // converted to pixels by DisplayUtil.dp2px.
                    tvDesc.setPadding(0, 0, DisplayUtil.dp2px(18), 0);
                } else {
                    tvDesc.setPadding(0, 0, 0, 0);
                }
            } else if (attr == R.styleable.SettingView_right_jiantou_visible) {
                ivJiantou.setVisibility(a.getBoolean(attr, true) ? VISIBLE : GONE);
            } else if (attr == R.styleable.SettingView_left_desc_color) {
                int color = a.getResourceId(attr,R.color.checktask_gray_holo_dark);
                tvDesc.setTextColor(mContext.getResources().getColor(color));
            }
        }
        // The TypedArray must not be read after recycle, so this stays after the loop.
        a.recycle();
    }
}
