/*
 * Declares one callback that receives an int code plus two ints.
 */
package wba.youxinpai.checkauto.honor.custom.b2b.callback;

public interface ViewChangedCallback {
    void onChanged(int code, int first, int last);
}
