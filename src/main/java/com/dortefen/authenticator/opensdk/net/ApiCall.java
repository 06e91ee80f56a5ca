/*
 * Runs one form-encoded POST on a shared cached thread pool and hands the outcome back on the main
 * looper. enqueue stores the listener and submits the work. execute builds the body, sends it and
 * parses the JSON reply. deliver posts the result to the main thread and checks the cancelled flag
 * only when the post runs, so a cancel that comes first turns the reply into onCancel alone. A
 * second enqueue on the same instance replaces the stored listener and future.
 */
package com.dortefen.authenticator.opensdk.net;

import android.os.Handler;
import android.os.Looper;

import org.json.JSONException;
import org.json.JSONObject;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.Future;

import javax.net.ssl.HttpsURLConnection;
import javax.net.ssl.SSLSocketFactory;

/**
 * One form POST to the service, run on a worker thread; its outcome goes to the listener on the
 * main thread. cancel() stops it and reports onCancel instead.
 */
public class ApiCall {

    /**
     * Every call shares this pool, which creates threads as needed and reuses idle ones.
     */
    private static final ExecutorService EXECUTOR = Executors.newCachedThreadPool();
    /**
     * Outcomes are posted here so that listener callbacks run on the main thread.
     */
    private static final Handler MAIN = new Handler(Looper.getMainLooper());

    private final String url;
    private final Map<String, String> fields;
    private final SSLSocketFactory sslSocketFactory;
    /**
     * cancel writes this under the lock, and the runnable posted by deliver reads it on the main
     * thread without the lock; volatile makes the write visible there.
     */
    private volatile boolean cancelled;
    private volatile ResponseListener listener;
    private Future<?> future;

    ApiCall(String url, Map<String, String> fields, SSLSocketFactory sslSocketFactory) {
        this.url = url;
        this.fields = fields;
        this.sslSocketFactory = sslSocketFactory;
    }

    public synchronized void enqueue(final ResponseListener responseListener) {
        listener = responseListener;
        future = EXECUTOR.submit(new Runnable() {
            @Override
            public void run() {
                try {
                    // The reply and any failure go into one posted outcome; failures include the
                    // HTTP-status IOException and a JSONException from a body that will not parse.
                    final ApiResponse response = execute();
                    deliver(new Runnable() {
                        @Override
                        public void run() {
                            listener.onResponse(response);
                        }
                    });
                } catch (final Exception e) {
                    deliver(new Runnable() {
                        @Override
                        public void run() {
                            listener.onFailed(e);
                        }
                    });
                }
            }
        });
    }

    /**
     * Returns false if the call was already cancelled, so each instance posts onCancel at most
     * once. A reply still waiting in the main queue is then dropped by deliver, because the flag
     * is already set.
     */
    public synchronized boolean cancel(boolean mayInterruptIfRunning) {
        if (cancelled) {
            return false;
        }
        cancelled = true;
        if (future != null) {
            future.cancel(mayInterruptIfRunning);
        }
        // If cancel comes before enqueue, nothing is posted but the flag stays set, so a later
        // enqueue delivers no outcome.
        if (listener != null) {
            // Copied to a local so that the posted runnable uses the listener that was current
            // when cancel ran.
            final ResponseListener l = listener;
            MAIN.post(new Runnable() {
                @Override
                public void run() {
                    l.onCancel();
                }
            });
        }
        return true;
    }

    private void deliver(final Runnable outcome) {
        MAIN.post(new Runnable() {
            @Override
            public void run() {
                // The flag is read when the runnable runs, not when it was posted, so a cancel
                // that lands between the two still suppresses the outcome.
                if (!cancelled) {
                    outcome.run();
                }
            }
        });
    }

    private ApiResponse execute() throws IOException, JSONException {
        StringBuilder form = new StringBuilder();
        // Fields are sent in map order; ApiClient passes a LinkedHashMap, which keeps parameter
        // order. A null value is sent as empty text, so {a=1, b=null} becomes a=1&b=.
        for (Map.Entry<String, String> field : fields.entrySet()) {
            if (form.length() > 0) {
                form.append('&');
            }
            form.append(URLEncoder.encode(field.getKey(), "UTF-8")).append('=')
                    .append(URLEncoder.encode(field.getValue() == null ? "" : field.getValue(), "UTF-8"));
        }
        HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
        // The custom socket factory applies only to HTTPS; a plain-HTTP URL or a null factory uses
        // the platform defaults.
        if (connection instanceof HttpsURLConnection && sslSocketFactory != null) {
            ((HttpsURLConnection) connection).setSSLSocketFactory(sslSocketFactory);
        }
        try {
            // Both limits are in milliseconds. Exceeding either throws a SocketTimeoutException,
            // which reaches onFailed.
            connection.setConnectTimeout(15000);
            connection.setReadTimeout(15000);
            connection.setRequestMethod("POST");
            connection.setDoOutput(true);
            connection.setRequestProperty("Content-Type", "application/x-www-form-urlencoded; charset=utf-8");
            OutputStream out = connection.getOutputStream();
            out.write(form.toString().getBytes("UTF-8"));
            out.close();
            int status = connection.getResponseCode();
            // For a status of 400 or above the body is in the error stream; getErrorStream can
            // return null, and the loop below then reads an empty body.
            InputStream in = status < 400 ? connection.getInputStream() : connection.getErrorStream();
            ByteArrayOutputStream body = new ByteArrayOutputStream();
            byte[] buffer = new byte[4096];
            int n;
            while (in != null && (n = in.read(buffer)) > 0) {
                body.write(buffer, 0, n);
            }
            // The body is read in full, but an error status still fails the call and the body is
            // discarded; for example, a 500 reply becomes onFailed with the message HTTP 500.
            if (status >= 400) {
                throw new IOException("HTTP " + status);
            }
            // A reply below 400 whose body is not a JSON object throws JSONException, which
            // enqueue reports through onFailed.
            return new ApiResponse(status, new JSONObject(body.toString("UTF-8")));
        } finally {
            // Runs after success and after any exception, so the connection is released either
            // way.
            connection.disconnect();
        }
    }
}
