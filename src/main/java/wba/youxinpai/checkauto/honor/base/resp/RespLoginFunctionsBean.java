/*
 * One home-screen function entry from the login response: a numeric function id, a display name,
 * an action id and a badge count, each with a getter and a setter. Numeric fields read as 0 and
 * the name as null until set.
 */
package wba.youxinpai.checkauto.honor.base.resp;

/**
 * 登录接口返回的首页功能项：功能 id、名称、动作、角标数
 */
public class RespLoginFunctionsBean {

    private int function_id;
    private String name;
    private int actionid;
    private int count;

    public int getFunction_id() {
        return function_id;
    }

    public void setFunction_id(int function_id) {
        this.function_id = function_id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public int getActionid() {
        return actionid;
    }

    public void setActionid(int actionid) {
        this.actionid = actionid;
    }

    public int getCount() {
        return count;
    }

    public void setCount(int count) {
        this.count = count;
    }
}
