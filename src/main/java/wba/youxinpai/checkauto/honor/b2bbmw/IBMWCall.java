/*
 * Nests a generic callback type that receives one value.
 */
package wba.youxinpai.checkauto.honor.b2bbmw;

public interface IBMWCall {
    interface Action1<T> {
        void onCall(T t);
    }
}
