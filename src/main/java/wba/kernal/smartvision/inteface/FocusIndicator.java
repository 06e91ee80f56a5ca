/*
 * Callbacks for showing focus start, success and failure, and clearing that display.
 */
package wba.kernal.smartvision.inteface;

public interface FocusIndicator {
    void showStart();

    void showSuccess();

    void showFail();

    void clear();
}
