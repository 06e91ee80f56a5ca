/*
 * Generic callback shapes: one value, or two separate results delivered through first and second.
 */
package wba.youxinpai.checkauto.honor.upload.task;

/**
 * description : 上传的一些回调
 */
public interface UploadCallback {

    interface SingleCallback<T> {

        void callback(T object);
    }

    interface DoubleCallback<K, V>{

        void first(K k);

        void second(V v);
    }
}
