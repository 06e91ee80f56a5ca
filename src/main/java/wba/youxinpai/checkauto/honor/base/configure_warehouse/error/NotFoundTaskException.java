/*
 * Unchecked exception with an optional detail message; because it extends RuntimeException,
 * callers need not declare or catch it.
 */
package wba.youxinpai.checkauto.honor.base.configure_warehouse.error;

public class NotFoundTaskException extends RuntimeException {

    public NotFoundTaskException() {
        super();
    }

    public NotFoundTaskException(String detailMessage) {
        super(detailMessage);
    }
}
