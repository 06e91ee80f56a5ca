/*
 * Holds the devcode string as a public, mutable static field.
 */
package wba.kernal.smartvision.ocr;

public class Devcode {

    public static String devcode = "YOUR_DEVCODE";
}
