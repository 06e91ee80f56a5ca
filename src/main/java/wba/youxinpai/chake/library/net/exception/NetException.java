package wba.youxinpai.chake.library.net.exception;

/**
 * The request got no usable answer from the network: no connection, refused, an HTTP error status, or
 * a timeout (see HttpResponseFunc for the codes).
 */
public class NetException extends Exception {

    public final int code;

    public NetException(int code, String message, Throwable cause) {
        super(message, cause);
        this.code = code;
    }
}
