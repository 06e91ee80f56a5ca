/*
 * A synchronous unit of work: execute returns only when processing has finished, which is why
 * AsyncCommandExecutor runs it on its own thread.
 */
package processing.ffmpeg.videokit;

/**
 * 一条视频处理命令，执行后给出结果
 */
public interface Command {
    VideoProcessingResult execute();
}
