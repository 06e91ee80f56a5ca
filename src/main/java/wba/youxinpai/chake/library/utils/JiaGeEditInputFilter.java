/*
 * Accepts or rejects each edit of an amount field by building the text as it would read after the
 * edit and matching it against a pattern.
 */
package wba.youxinpai.chake.library.utils;

import android.text.InputFilter;
import android.text.Spanned;

/**
 * An input filter for amounts: digits with at most two decimals, or (number type) digits only.
 * Made through Builder.
 */
public class JiaGeEditInputFilter implements InputFilter {

    private static final int DECIMAL_DIGITS = 2;
    private final boolean numberType;

    private JiaGeEditInputFilter(boolean numberType) {
        this.numberType = numberType;
    }

    @Override
    public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
        // The whole resulting text is checked, not just the typed part. Typing a third decimal
        // after "1.23", or pasting "1.234", is therefore refused.
        String result = dest.subSequence(0, dstart).toString() + source.subSequence(start, end)
                + dest.subSequence(dend, dest.length());
        // An empty result is accepted, so the field can always be cleared.
        if (result.isEmpty()) {
            return null;
        }
        String pattern = numberType ? "\\d*" : "\\d*(\\.\\d{0," + DECIMAL_DIGITS + "})?";
        if (!result.matches(pattern)) {
            // Returning the span being replaced leaves the old text unchanged, which cancels the
            // edit.
            return dest.subSequence(dstart, dend);
        }
        return null;
    }

    public static class Builder {
        private boolean numberType;

        /** true: whole numbers only. */
        public Builder setNumberType(boolean numberType) {
            this.numberType = numberType;
            return this;
        }

        public JiaGeEditInputFilter creat() {
            return new JiaGeEditInputFilter(numberType);
        }
    }
}
