/*
 * Each call to execute starts a new thread named "VideoKit" that runs the command to completion
 * and then calls the listener from that same thread. Calling execute twice runs the command twice,
 * concurrently.
 */
package processing.ffmpeg.videokit;

/**
 * 在后台线程执行命令，成功时回调输出路径，失败时回调返回码
 */
public class AsyncCommandExecutor {
    private final Command command;
    private final ProcessingListener listener;

    public AsyncCommandExecutor(Command command, ProcessingListener listener) {
        this.command = command;
        this.listener = listener;
    }

    public void execute() {
        new Thread(new Runnable() {
            @Override
            public void run() {
                VideoProcessingResult result = command.execute();
                // With no listener the command still runs, and its result is dropped.
                if (listener == null) {
                    return;
                }
                if (result.isSuccessful()) {
                    listener.onSuccess(result.getPath());
                } else {
                    listener.onFailure(result.getCode());
                }
            }
        }, "VideoKit").start();
    }
}
