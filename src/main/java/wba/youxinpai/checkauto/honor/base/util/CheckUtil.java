/*
 * Validates VIN input: ASCII letters and digits only, with a length of 5, 6, 12, 15, 16 or 17.
 */
package wba.youxinpai.checkauto.honor.base.util;

/**
 * 简    述：CheckUtil 输入校验
 */
public class CheckUtil {

    private CheckUtil() {
    }

    /** VIN 码：5、6、12、15、16 或 17 位字母数字 */
    public static boolean isVin(String vin) {
        // For example, "ABC12" passes at length 5, "ABC-1" fails the pattern, and any 7-character
        // value fails on length; null and "" both return false.
        if (vin == null || !vin.matches("[0-9A-Za-z]+")) {
            return false;
        }
        switch (vin.length()) {
            case 5:
            case 6:
            case 12:
            case 15:
            case 16:
            case 17:
                return true;
            default:
                return false;
        }
    }
}
