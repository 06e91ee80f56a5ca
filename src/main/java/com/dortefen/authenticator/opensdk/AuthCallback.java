/*
 * Receives the outcome of an SDK operation: a parsed value, an error, or a cancellation.
 */
package com.dortefen.authenticator.opensdk;

public interface AuthCallback<T> {

    void onComplete(T value);

    void onError(Error error);

    void onCancel();

}
