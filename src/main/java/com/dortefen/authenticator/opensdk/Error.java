package com.dortefen.authenticator.opensdk;

/**
 * An error handed to {@link AuthCallback#onError}: a code (901 time-out or network, 902 authenticator
 * not installed, or the service's own code) and its message.
 */
public class Error {

    public final int code;
    public final String message;

    public Error(int code, String message) {
        this.code = code;
        this.message = message;
    }

    @Override
    public String toString() {
        return code + ": " + message;
    }
}
