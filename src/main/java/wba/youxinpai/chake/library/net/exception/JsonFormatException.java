package wba.youxinpai.chake.library.net.exception;

/**
 * The backend's answer couldn't be read as the JSON expected.
 */
public class JsonFormatException extends Exception {

    public final int code;

    public JsonFormatException(int code, String message, Throwable cause) {
        super(message, cause);
        this.code = code;
    }
}
