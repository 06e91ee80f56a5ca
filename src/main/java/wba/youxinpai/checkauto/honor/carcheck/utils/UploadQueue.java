package wba.youxinpai.checkauto.honor.carcheck.utils;

import java.util.concurrent.ConcurrentLinkedQueue;

/**
 * Queue of items waiting to be uploaded, in the order they were added; safe to fill on one
 * thread and drain on another.
 */
public class UploadQueue<T> extends ConcurrentLinkedQueue<T> {
}
