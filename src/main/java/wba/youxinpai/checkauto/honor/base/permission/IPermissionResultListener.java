/*
 * Callbacks for a permission request keyed by request code: granted, denied, or
 * denied-and-not-hint, the last two receiving the permission names.
 */
package wba.youxinpai.checkauto.honor.base.permission;

public interface IPermissionResultListener {

    void onPermissionGranted(int requestCode);

    void onPermissionDenied(int requestCode, String[] permissions);

    void onPermissionDeniedAndNotHint(int requestCode, String[] permissions);

}
