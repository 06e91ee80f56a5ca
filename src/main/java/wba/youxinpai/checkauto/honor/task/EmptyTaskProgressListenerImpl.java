/*
 * A do-nothing TaskProgressListener that StartTaskManager uses whenever no listener has been
 * registered.
 */
package wba.youxinpai.checkauto.honor.task;

public class EmptyTaskProgressListenerImpl implements StartTaskManager.TaskProgressListener {
    @Override
    public void onStart() {

    }

    @Override
    public void onComplete() {

    }

    @Override
    public void onError(Exception e) {

    }

    @Override
    public void progress(IStartTask task) {

    }
}
