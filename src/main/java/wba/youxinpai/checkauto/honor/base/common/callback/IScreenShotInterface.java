/*
 * Declares a single setter that attaches a type and a string map as a tag.
 */
package wba.youxinpai.checkauto.honor.base.common.callback;

import java.util.HashMap;

public interface IScreenShotInterface {
    void setTag(String type, HashMap<String, String> map);
}
