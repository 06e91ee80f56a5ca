/*
 * Turns a failed request's Throwable into one of the library's four exception kinds, each with a
 * numeric code, and re-emits it as an Observable error so a chain can recover through
 * onErrorResumeNext. apply only wraps convert. Its type checks run in a fixed order and the first
 * match wins, so the most specific types must come first.
 */
package wba.youxinpai.chake.library.net.utils;

import com.google.gson.JsonParseException;

import org.json.JSONException;

import java.io.InterruptedIOException;
import java.net.ConnectException;
import java.net.SocketTimeoutException;
import java.net.UnknownHostException;
import java.text.ParseException;

import io.reactivex.Observable;
import io.reactivex.ObservableSource;
import io.reactivex.functions.Function;
import retrofit2.HttpException;
import wba.youxinpai.chake.library.net.exception.APIException;
import wba.youxinpai.chake.library.net.exception.JsonFormatException;
import wba.youxinpai.chake.library.net.exception.NetException;
import wba.youxinpai.chake.library.net.exception.UnkownException;

/**
 * Turns any error of a request into one of the library's exceptions (an APIException passes as it
 * is), for onErrorResumeNext:
 * 1000 unknown, 1001 unreadable JSON, 1002 no connection, 1003 HTTP error status,
 * 1006 read timed out, 1007 call timed out.
 */
public class HttpResponseFunc<T> implements Function<Throwable, ObservableSource<T>> {

    private static final int ERROR_UNKNOWN = 1000;
    private static final int ERROR_PARSE = 1001;
    private static final int ERROR_NETWORK = 1002;
    private static final int ERROR_HTTP = 1003;
    private static final int ERROR_TIMEOUT_READ = 1006;
    private static final int ERROR_TIMEOUT_CALL = 1007;

    @Override
    public ObservableSource<T> apply(Throwable t) {
        // The converted exception becomes an error source, so downstream onError receives it in
        // place of the original.
        return Observable.error(convert(t));
    }

    /**
     * Library exceptions that were already converted pass through unchanged, so applying the
     * function twice keeps the first code instead of wrapping again. Anything unmatched ends as
     * UnkownException with code 1000, and every new exception keeps the original as its cause.
     */
    static Throwable convert(Throwable t) {
        if (t instanceof APIException || t instanceof NetException
                || t instanceof UnkownException || t instanceof JsonFormatException) {
            return t;
        }
        // This check must stay above the InterruptedIOException check. SocketTimeoutException
        // extends that class, so swapping them would report read timeouts as 1007.
        if (t instanceof SocketTimeoutException) {
            return new NetException(ERROR_TIMEOUT_READ, t.getMessage(), t);
        }
        if (t instanceof InterruptedIOException) {
            return new NetException(ERROR_TIMEOUT_CALL, t.getMessage(), t);
        }
        if (t instanceof ConnectException || t instanceof UnknownHostException) {
            return new NetException(ERROR_NETWORK, t.getMessage(), t);
        }
        if (t instanceof HttpException) {
            return new NetException(ERROR_HTTP, t.getMessage(), t);
        }
        // Gson, org.json and java.text parse failures all map to code 1001.
        if (t instanceof JsonParseException || t instanceof JSONException || t instanceof ParseException) {
            return new JsonFormatException(ERROR_PARSE, t.getMessage(), t);
        }
        return new UnkownException(ERROR_UNKNOWN, t.getMessage(), t);
    }
}
