/*
 * String keys for intent extras on the Benz screens; the presenter reads INFORMATION_ID and falls
 * back to -1 when that extra is absent.
 */
package wba.youxinpai.checkauto.honor.b2bbenz;

public class BenzIntentCode {
    public static final String TASK_ID = "task_id";
    public static final String TF_ID = "TF_ID";
    public static final String CAR_ID = "CAR_ID";
    public static final String INSPECTOR = "INSPECTOR";
    public static final String DISTRIBUTOR = "DISTRIBUTOR";
    public static final String REPORT_ID = "report_id";
    public static final String CUSTOMER = "CUSTOMER";
    public static final String BENZ_SIGN_PATH = "BENZ_SIGN_PATH";
    public static final String USER_ID = "user_id";
    public static final String INFORMATION_ID = "information_id";
}
