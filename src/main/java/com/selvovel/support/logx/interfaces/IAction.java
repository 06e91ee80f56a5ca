/*
 * Callback receiving found files with a status updater, or a failure.
 */
package com.selvovel.support.logx.interfaces;

import java.io.File;
import java.util.List;

public interface IAction {

    void onNext(List<File> files, IUpdateStatus iUpdateStatus);

    void onError(Throwable t);

}
