/*
 * Gives every subclass a toJson that serializes its fields with a fresh Gson.
 */
package wba.youxinpai.checkauto.honor.base.resp;

import com.google.gson.Gson;

public abstract class BaseBean {
    public String toJson() {
        return new Gson().toJson(this);
    }
}
