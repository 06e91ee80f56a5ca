package wba.youxinpai.chake.library.net.exception;

/**
 * A request failed for a reason of no other kind.
 */
public class UnkownException extends Exception {

    public final int code;

    public UnkownException(int code, String message, Throwable cause) {
        super(message, cause);
        this.code = code;
    }
}
