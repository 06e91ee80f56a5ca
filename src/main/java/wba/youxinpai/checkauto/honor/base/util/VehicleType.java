/*
 * Classifies integer vehicle type codes by brand: 42, 43, 44 and 56 are Benz, and 45, 46, 47 and
 * 57 are BMW, with one check each for the BMW codes.
 */
package wba.youxinpai.checkauto.honor.base.util;

/**
 * <p/>
 * 说明: 车辆类型
 */
public class VehicleType {

    //判断是否为奔驰
    public static boolean isBenz(int type) {
        if (type == 42 || type == 44 || type == 56 || type == 43) {
            return true;
        }
        return false;
    }

    //判断是否为宝马
    public static boolean isBMW(int type) {
        // True exactly for the four codes that isBMWPreCheck, isBMWAdditional, isBMWDefect and
        // isBMWAppointment each test one of.
        if (type == 57 || type == 46 || type == 45 || type == 47) {
            return true;
        }
        return false;
    }
    //判断是否为宝马预检
    public static boolean isBMWPreCheck(int type){
        if(type == 47){
            return true;
        }
        return false;
    }
    //判断是否为宝马补充检测
    public static boolean isBMWAdditional(int type){
        if(type == 46){
            return true;
        }
        return false;
    }
    //判断是否是宝马的自定义成色检测
    public static boolean isBMWDefect(int type){
        if(type == 45){
            return true;
        }
        return false;
    }
    //判断是否是宝马的自由订购成色检测
    public static boolean isBMWAppointment(int type){
        if(type == 57){
            return true;
        }
        return false;
    }

}
