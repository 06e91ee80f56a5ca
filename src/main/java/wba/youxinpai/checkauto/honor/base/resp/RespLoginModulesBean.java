/*
 * One permission module from the login response, with id, name and alias name all kept as strings.
 * Because module_id is a string too, compare ids as text, not as numbers.
 */
package wba.youxinpai.checkauto.honor.base.resp;

/**
 * 登录接口返回的用户权限模块
 */
public class RespLoginModulesBean {

    private String module_id;
    private String name;
    private String alias_name;

    public String getModule_id() {
        return module_id;
    }

    public void setModule_id(String module_id) {
        this.module_id = module_id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getAlias_name() {
        return alias_name;
    }

    public void setAlias_name(String alias_name) {
        this.alias_name = alias_name;
    }
}
