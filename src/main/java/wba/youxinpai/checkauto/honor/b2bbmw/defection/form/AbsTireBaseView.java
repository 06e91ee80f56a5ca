/*
 * Base FrameLayout for tire and brake inspection forms, holding the threshold checks that
 * subclasses run on typed measurements. Each check first asks whether the customer type in
 * BMWCommonData passes VehicleType.isBMWAdditional, which decides how empty input is treated. It
 * then parses the text and compares it with a fixed limit. A true result means the value is below
 * its limit or, depending on the customer type, left empty.
 */
package wba.youxinpai.checkauto.honor.b2bbmw.defection.form;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.widget.FrameLayout;

import wba.youxinpai.checkauto.honor.base.db.resp.BMWCommonData;
import wba.youxinpai.checkauto.honor.base.util.VehicleType;

/**
 * 轮胎、刹车检测页面的基础视图
 */
public class AbsTireBaseView extends FrameLayout {
    public AbsTireBaseView(Context context) {
        super(context);
    }

    public AbsTireBaseView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public AbsTireBaseView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public AbsTireBaseView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
    }

    /**
     * Any parse failure, including null or empty text, yields 0, so callers must test emptiness
     * separately.
     */
    public double toDouble(String s) {
        try {
            return Double.parseDouble(s);
        } catch (Exception e) {

            return 0D;
        }
    }

    /** False for null and for text still being typed that is no number yet, such as "." or "-". */
    static boolean isParsable(String text) {
        try {
            Double.parseDouble(text);
            return true;
        } catch (NumberFormatException | NullPointerException e) {
            return false;
        }
    }

    /**
     * True when the depth is below 3, so "2.5" gives true and "3" gives false. Empty text gives
     * false for additional-type customers and true for all others. Unparsable non-empty text reads
     * as 0 and so gives true.
     */
    boolean treadDepth(BMWCommonData bmwCommonData, String string) {
        boolean isEmpty = TextUtils.isEmpty(string);
        double data = toDouble(string);
        boolean isBMWAdditional = isBMWAdditional(bmwCommonData);
        if (isBMWAdditional) {
            if (isEmpty) {
                return false;
            } else {
                return data < 3D;
            }
        } else {
            if (isEmpty) {
                return true;
            } else {
                return data < 3D;
            }
        }

    }

    /**
     * The limit is 5.5, so "5" gives true and "6" gives false. For additional-type customers,
     * defaultDepth forces true before emptiness is checked, and empty text gives false. For other
     * customers, empty text gives true, and defaultDepth only matters once text is present.
     */
    boolean frictionPlateThickness(BMWCommonData bmwCommonData, String string, boolean
            defaultDepth) {
        boolean isEmpty = TextUtils.isEmpty(string);
        double data = toDouble(string);
        boolean isBMWAdditional = isBMWAdditional(bmwCommonData);

        if (isBMWAdditional) {
            if (defaultDepth) {
                return true;
            }
            if (isEmpty) {
                return false;
            } else {
                return data < 5.5D;
            }

        } else {
            if (isEmpty) {
                return true;
            } else {
                return data < 5.5D || defaultDepth;
            }
        }
    }

    /**
     * True when the current value is below the wear limit plus 0.2: 22.1 against 22 gives true,
     * and 22.3 gives false. Any unparsable or empty input lands in the catch and gives true. The
     * one exception is additional-type customers with both values empty, who get false.
     */
    boolean drakeDiscThickness(BMWCommonData bmwCommonData, String currentDesignValue, String
            wearingLimit) {
        boolean isBMWAdditional = isBMWAdditional(bmwCommonData);
        if (isBMWAdditional) {
            if (TextUtils.isEmpty(currentDesignValue) && TextUtils.isEmpty
                    (wearingLimit)) {
                return false;
            }
        }
        try {
            return Double.parseDouble(currentDesignValue) < Double.parseDouble
                    (wearingLimit) + 0.2;
        } catch (Exception exception) {
            return true;
        }
    }

    /**
     * For additional-type customers only the second pair counts: the result is true exactly when
     * one of twoLeft and twoRight is filled and the other is empty. For other customers it is true
     * when any of the four values is empty.
     */
    boolean checkDataIntegrity(BMWCommonData bmwCommonData, CharSequence oneLeft, CharSequence
            oneRight, CharSequence twoLeft,
                               CharSequence twoRight) {
        boolean isBMWAdditional = isBMWAdditional(bmwCommonData);
        if (isBMWAdditional) {
            return (!(TextUtils.isEmpty(twoLeft) && TextUtils
                    .isEmpty(twoRight))) && (TextUtils.isEmpty(twoLeft) || TextUtils
                    .isEmpty(twoRight));
        } else {
            return TextUtils.isEmpty(oneLeft) || TextUtils.isEmpty(oneRight) || TextUtils.isEmpty
                    (twoLeft) || TextUtils.isEmpty(twoRight);

        }
    }

    /**
     * Null data counts as not additional-type.
     */
    private boolean isBMWAdditional(BMWCommonData bmwCommonData) {
        if (bmwCommonData != null && VehicleType.isBMWAdditional(bmwCommonData.getCustomerType()))
            return true;
        return false;
    }
}
