/*
 * One rating option from the server: level, key and description.
 */
package wba.youxinpai.checkauto.honor.b2brate;

public class CarRateData {
    public String level;
    public String key;
    public String desc;
}
