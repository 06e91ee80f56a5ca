/*
 * Decides whether a backend result code means success: an Integer equal to 1 or the String "1"
 * passes, while null, any other value or any other type counts as failure.
 */
package wba.youxinpai.checkauto.honor.mock;

public class ApiCode {
    public static final int SUCCESS = 1; // 请求成功

    public static boolean isSuccess(Object code) {
        if (code == null) {
            return false;
        }
        if (code instanceof Integer) { // 后台返回为int型
            return (Integer) code == SUCCESS;
        }
        if (code instanceof String) {
            return ((String) code).equals(String.valueOf(SUCCESS));
        }
        return false;
    }

    public static boolean isFailure(Object code) {
        return !isSuccess(code);
    }
}
