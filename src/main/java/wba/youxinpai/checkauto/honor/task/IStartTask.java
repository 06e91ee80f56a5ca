package wba.youxinpai.checkauto.honor.task;

/**
 * 描述 任务接口
 */
public interface IStartTask {



    /**
     * 是否可以执行任务
     *
     * @param data
     * @return
     */
    boolean hintTest(Object data);

    /**
     * Exactly one of these should be called. An object passed to callback becomes the next task's
     * data, and onError ends the chain.
     */
    interface IStartTaskCallback {
        void callback(Object object);
         void onError();
    }

    /**
     * 工作内容
     *
     * @param object
     * @param callback
     */
    void process(Object object, IStartTaskCallback callback);
}
