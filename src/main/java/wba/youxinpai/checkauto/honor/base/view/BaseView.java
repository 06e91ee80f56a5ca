/*
 * Callbacks through which a view receives request results, errors, completion and token expiry.
 */
package wba.youxinpai.checkauto.honor.base.view;

public interface BaseView {
    void onResult(Object data, int type);

    void onError(String error, int type);

    void onComplete();

    void onTokenInvalid();
}
