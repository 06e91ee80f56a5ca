/*
 * Splits a defect name across two lines for display and blanks names longer than 12 characters.
 * The class holds one lazily created instance.
 */
package wba.youxinpai.checkauto.honor.carcheck.utils;

public class DefectViewUtils {
    private static DefectViewUtils insance;

    private DefectViewUtils() {

    }

    public static DefectViewUtils getInstance() {
        if (insance == null)
            insance = new DefectViewUtils();
        return insance;
    }

    /**
     * Strings of 3 or fewer characters are returned unchanged. str must be non-null because its
     * length is read first.
     */
    public String getDefectName(String str) {
        if (str.length() > 3) {
            StringBuilder stringBuilder = new StringBuilder("");
            switch (str.length()) {
                // A 4-character name splits 2+2, for example "ABCD" becomes "AB\nCD".
                case 4:
                    String s1 = str.substring(0, 2);
                    String s2 = str.substring(2, str.length());
                    str = stringBuilder.append(s1).append("\n").append(s2).toString();
                    break;
                case 5:
                // Names of 5 or 6 characters keep 3 on the first line, for example "ABCDE" becomes
                // "ABC\nDE".
                case 6:
                    s1 = str.substring(0, 3);
                    s2 = str.substring(3, str.length());
                    str = stringBuilder.append(s1).append("\n").append(s2).toString();
                    break;
                case 7:
                // For 7 to 12 characters, the last 4 go on the second line, so a 9-character name
                // splits 5+4.
                case 8:
                case 9:
                case 10:
                case 11:
                case 12:
                    s1 = str.substring(0, str.length() - 4);
                    s2 = str.substring(str.length() - 4, str.length());
                    str = stringBuilder.append(s1).append("\n").append(s2).toString();
                    break;
                default:
                    // Names longer than 12 characters become an empty string.
                    str = "";
                    break;
            }
        }
        return str;
    }
}
