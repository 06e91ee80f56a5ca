package wba.youxinpai.chake.library.net.exception;

/**
 * An error answer of the backend: its code (e.g. 402, the session is no longer valid) and message.
 */
public class APIException extends Exception {

    public final int code;

    public APIException(int code, String message) {
        super(message);
        this.code = code;
    }
}
