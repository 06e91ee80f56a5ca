/*
 * Holds the login answer and exposes it only through getters. There are no setters or
 * constructors, so values can only arrive through reflection, as a field-name JSON mapper does.
 * Any key missing from the data leaves its field at 0 or null.
 */
package wba.youxinpai.checkauto.honor.login.resp;

import java.util.List;

import wba.youxinpai.checkauto.honor.base.resp.RespLoginFunctionsBean;
import wba.youxinpai.checkauto.honor.base.resp.RespLoginModulesBean;

/**
 * res_data of the login answer: the signed-in tester, the token of the session, the home menu
 * (functions) and the modules the tester may use.
 */
public class RespLoginBean {
    /**
     * Each field name has to match its key in the answer exactly, so renaming a field makes it
     * stop reading that key.
     */
    private int masterid;
    private String user_name;
    private String mastername;
    private String email;
    private String mobile;
    private String user_pic;
    private String cityid;
    private String group_id;
    private String class_id;
    private int coach;
    private int business_type_config;
    /**
     * chake_app_token is the token of the session, kept as a plain String.
     */
    private String chake_app_token;
    private String serial_number;
    private int order_status;
    /**
     * functions and modules stay null when the answer omits them, so callers have to check for
     * null before iterating.
     */
    private List<RespLoginFunctionsBean> functions;
    private List<RespLoginModulesBean> modules;

    public int getMasterid() {
        return masterid;
    }

    public String getUser_name() {
        return user_name;
    }

    public String getMastername() {
        return mastername;
    }

    public String getEmail() {
        return email;
    }

    public String getMobile() {
        return mobile;
    }

    public String getUser_pic() {
        return user_pic;
    }

    public String getCityid() {
        return cityid;
    }

    public String getGroup_id() {
        return group_id;
    }

    public String getClass_id() {
        return class_id;
    }

    public int getCoach() {
        return coach;
    }

    public int getBusiness_type_config() {
        return business_type_config;
    }

    public String getChake_app_token() {
        return chake_app_token;
    }

    public String getSerial_number() {
        return serial_number;
    }

    public int getOrder_status() {
        return order_status;
    }

    public List<RespLoginFunctionsBean> getFunctions() {
        return functions;
    }

    public List<RespLoginModulesBean> getModules() {
        return modules;
    }
}
