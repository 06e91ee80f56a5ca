/*
 * Contract for section views that build and return a view of type T from a context and a
 * controller.
 */
package wba.youxinpai.checkauto.honor.b2bbmw.defection;

import android.content.Context;

import wba.youxinpai.checkauto.honor.b2bbmw.base.IBMWView;
import wba.youxinpai.checkauto.honor.b2bbmw.defection.base.IDefectionViewController;

public interface IBMWBuildView<T> extends IBMWView {
    T buildDefection(Context context, IDefectionViewController viewController);
}
