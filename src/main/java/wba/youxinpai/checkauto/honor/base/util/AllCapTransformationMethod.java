/*
 * Displays lowercase a to z as uppercase by pairing the LOWER and UPPER arrays position by
 * position, so the two must stay the same length (26). Only the displayed text changes; the
 * field's text keeps the case that was typed.
 */
package wba.youxinpai.checkauto.honor.base.util;

import android.text.method.ReplacementTransformationMethod;

/**
 * 简    述：AllCapTransformationMethod 输入框里的小写字母显示为大写（车牌、VIN、发动机号）
 */
public class AllCapTransformationMethod extends ReplacementTransformationMethod {

    private static final char[] LOWER = "abcdefghijklmnopqrstuvwxyz".toCharArray();
    private static final char[] UPPER = "ABCDEFGHIJKLMNOPQRSTUVWXYZ".toCharArray();

    @Override
    protected char[] getOriginal() {
        return LOWER;
    }

    @Override
    protected char[] getReplacement() {
        return UPPER;
    }
}
