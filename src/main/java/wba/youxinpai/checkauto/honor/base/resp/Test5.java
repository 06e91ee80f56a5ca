/*
 * Declares an empty public class with no fields or methods.
 */
package wba.youxinpai.checkauto.honor.base.resp;

public class Test5 {

}
