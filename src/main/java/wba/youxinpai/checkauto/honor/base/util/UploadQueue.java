package wba.youxinpai.checkauto.honor.base.util;

import java.util.concurrent.ConcurrentLinkedQueue;

/**
 * 简    述：UploadQueue 待上传项（图片、音频）的先进先出队列，上传回调与上传线程可同时使用
 */
public class UploadQueue<T> extends ConcurrentLinkedQueue<T> {
}
