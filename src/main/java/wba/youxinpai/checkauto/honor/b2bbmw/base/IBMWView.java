/*
 * Lets a view claim a command string and follow page changes.
 */
package wba.youxinpai.checkauto.honor.b2bbmw.base;

public interface IBMWView {

    boolean hintTest(String cmd, int position);

    void onPageChange(int position, String cmd);
}
