/*
 * Runs a chain of startup tasks in order through a single shared manager. Tasks are kept as fully
 * qualified class names and created by reflection when their turn comes. start() reports onStart,
 * and execute() then walks the list from startIndex. A task whose class cannot be created, or
 * whose hintTest rejects the current data, is skipped. Otherwise the task's process() gets a
 * callback: callback(object) runs the next task with that object as its data, and onError() ends
 * the chain. Reaching the end of the list reports onComplete.
 */
package wba.youxinpai.checkauto.honor.task;

import java.util.ArrayList;
import java.util.List;

import wba.youxinpai.chake.library.utils.ToastUtils;

public class StartTaskManager {

    /**
     * The same instance that get() returns.
     */
    public final static StartTaskManager manager = new StartTaskManager();

    /**
     * Class names in run order; add and addFirst ignore names already present.
     */
    private final List<String> tasks;
    /**
     * Position of the next task name. Only reset() sets it back to 0, so calling start() again
     * after a finished run goes straight to onComplete.
     */
    private int startIndex = 0;
    private TaskProgressListener mTaskProgressListener;


    private StartTaskManager() {
        tasks = new ArrayList<String>(4);
    }

    public static StartTaskManager get() {
        return manager;
    }

    public void add(String task) {
        if (tasks.contains(task)) {
            return;
        }
        tasks.add(task);
    }

    public void clear() {
        tasks.clear();
    }

    public void registerProgressListener(TaskProgressListener listener) {
        this.mTaskProgressListener = listener;
    }

    public void reset() {
        tasks.clear();
        startIndex = 0;
    }

    /**
     * 添加到队首
     *
     * @param task
     */
    public void addFirst(String task) {
        if (tasks.contains(task)) {
            return;
        }

        // Shifts every other name back one place so this task runs before them on a run that
        // starts at index 0.
        tasks.add(0, task);

    }

    /**
     * 开始任务
     *
     * @param data
     */
    public void start(Object data) {
        taskListener().onStart();
        execute(data);
    }

    /**
     * 执行
     */
    private void execute(Object data) {
        // Also covers an empty list: start() then reports onStart followed at once by onComplete.
        if (startIndex >= tasks.size()) {
            taskListener().onComplete();
            return;
        }

        IStartTask iStartTask = getTInstance(tasks.get(startIndex));
        // Advanced before the task runs, so that re-entering execute from the callback moves on to
        // the next name. For example, with [A, B] where A cannot be loaded, the index becomes 1
        // and B runs with the same data.
        startIndex++;

        if (iStartTask == null) {
            execute(data);
            return;
        }

        if (!iStartTask.hintTest(data)) {
            execute(data);
            return;
        }

        try {
            // The object passed back by callback becomes the next task's data, so each task can
            // hand a result down the chain.
            iStartTask.process(data, new IStartTask.IStartTaskCallback() {
                @Override
                public void callback(Object object) {

                    execute(object);

                }

                @Override
                public void onError() {
                    // execute is not called again here, so the tasks that remain do not run and
                    // onComplete is never reported.
                    taskListener().onError(null);
                }
            });
        } catch (Exception e) {
            // Catches exceptions that process throws on this thread, shows the message as a toast,
            // and reports the failure with a null exception.
            e.printStackTrace();
            ToastUtils.showLong(e.getMessage());
            taskListener().onError(null);
        }
    }

    private TaskProgressListener taskListener() {
        if (mTaskProgressListener == null) {
            // A new no-op listener is made on each call, so events are simply dropped when nothing
            // is registered.
            return new EmptyTaskProgressListenerImpl();
        }
        return mTaskProgressListener;
    }

    /**
     * 反射调用
     *
     * @param classname
     * @return
     */
    private IStartTask getTInstance(String classname) {

        try {
            // Needs a public no-argument constructor. Any failure, including a class that does not
            // implement IStartTask (ClassCastException), is printed and turns into null, which
            // execute treats as a skip.
            Class<?> tClass = Class.forName(classname);
            return (IStartTask) tClass.newInstance();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    public interface TaskProgressListener {
        void onStart();

        void onComplete();

        void onError(Exception e);

        void progress(IStartTask iStartTask);
    }


}
