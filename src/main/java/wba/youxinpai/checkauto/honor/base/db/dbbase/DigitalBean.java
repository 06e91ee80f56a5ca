/*
 * Holds shared numeric and string constants as static fields, such as the "1" that DBTool compares
 * against. Apart from RERUSHMIANUI and serialVersionUID the fields are not final, so any code can
 * reassign them. getMapZero returns a new empty HashMap on each call.
 */
package wba.youxinpai.checkauto.honor.base.db.dbbase;

import java.io.Serializable;
import java.util.HashMap;
import java.util.Map;

/**
 * 存数字的类
 */
public class DigitalBean implements Serializable {
    /**
     * serialVersionUID
     */
    private static final long serialVersionUID = -7691476811012072026L;

    public static final int RERUSHMIANUI = 199796;

    public static Map<Integer, Integer> getMapZero() {
        Map<Integer, Integer> map = new HashMap<>();

        return map;
    }

    public static int NEGATIVEONECount = -1;
    public static String NEGATIVEONE = "-1";

    public static int ZEROCount = 0;
    public static String ZERO = "0";
    public static int ZERO1 = 0;

    public static int ONECount = 1;
    public static String ONE = "1";
    public static int ONE1 = 1;

    public static int TWOCount = 2;
    public static String TWO = "2";
    public static int TWO1 = 2;

    public static int THREECount = 3;
    public static String THREE = "3";
}
