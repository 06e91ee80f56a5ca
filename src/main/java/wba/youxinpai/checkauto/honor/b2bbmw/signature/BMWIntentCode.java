/*
 * String keys for extras passed between BMW screens. BMWSignatureConfirmActivity sends REPORT_ID
 * and TASK_ID as ints, plus BMW_SIGN_PATH carrying CUSTOMER or DISTRIBUTOR to say whose signature
 * is being taken.
 */
package wba.youxinpai.checkauto.honor.b2bbmw.signature;

public class BMWIntentCode {

    public static final String USER_ID = "user_id";

    //参数key
    public static final String REPORT_ID = "report_id";
    //任务ID
    public static final String TASK_ID = "task_id";
    public static final String CAR_ID = "CAR_ID";
    public static final String INFORMATION_ID = "information_id";

    public static final String TF_ID = "TF_ID";

    //经销商路径
    public static final String DISTRIBUTOR =  "DISTRIBUTOR";

    //客户路径
    public static final String CUSTOMER =  "CUSTOMER";

    //检测员路径
    public static final String INSPECTOR =  "INSPECTOR";

    //签字对象参数key
    public static final String BMW_SIGN_PATH = "BMW_SIGN_PATH";

}
