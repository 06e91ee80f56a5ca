/*
 * For each picture address Glide asks for, getResourceFetcher makes a ProgressDataFetcher that
 * runs a blocking OkHttp call on one shared client and wraps the response stream so each read
 * updates a byte count. After every read the listener gets the total so far, the Content-Length
 * and whether the end was reached. Glide then calls cleanup to close the body, or cancel to abort
 * the call; all fetchers of one loader share its listener.
 */
package wba.youxinpai.chake.library.imageloader.glide.progress;

import com.bumptech.glide.Priority;
import com.bumptech.glide.load.data.DataFetcher;
import com.bumptech.glide.load.model.stream.StreamModelLoader;

import java.io.FilterInputStream;
import java.io.IOException;
import java.io.InputStream;

import okhttp3.Call;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.ResponseBody;

/**
 * Loads a picture by its address over OkHttp for Glide, telling the listener how many bytes have come.
 */
public class ProgressModelLoader implements StreamModelLoader<String> {

    /**
     * One client for every fetcher, so its connection pool is reused across pictures.
     */
    private static final OkHttpClient CLIENT = new OkHttpClient();
    private final ProgressListener listener;

    public ProgressModelLoader(ProgressListener listener) {
        this.listener = listener;
    }

    @Override
    public DataFetcher<InputStream> getResourceFetcher(String model, int width, int height) {
        // width and height are not used; the address alone decides the request.
        return new ProgressDataFetcher(model, listener);
    }

    private static class ProgressDataFetcher implements DataFetcher<InputStream> {
        private final String url;
        private final ProgressListener listener;
        /**
         * volatile because cancel may run on a thread other than the one in loadData, and must see
         * the call that thread created.
         */
        private volatile Call call;
        /**
         * Kept so cleanup can close it after Glide has finished reading.
         */
        private ResponseBody body;

        ProgressDataFetcher(String url, ProgressListener listener) {
            this.url = url;
            this.listener = listener;
        }

        @Override
        public InputStream loadData(Priority priority) throws Exception {
            call = CLIENT.newCall(new Request.Builder().url(url).build());
            // Blocks this thread until the response headers arrive.
            Response response = call.execute();
            body = response.body();
            // Example: a 404 ends here with "Request failed with code: 404", and Glide takes the
            // exception as a failed load; body is already set, so cleanup can still close it.
            if (!response.isSuccessful() || body == null) {
                throw new IOException("Request failed with code: " + response.code());
            }
            // -1 when the server sends no length, and the listener then gets -1 as the total.
            final long contentLength = body.contentLength();
            return new FilterInputStream(body.byteStream()) {
                private long read;

                @Override
                public int read() throws IOException {
                    int b = super.read();
                    // A single-byte read counts as 1, and end of stream passes -1 so that done is
                    // reported.
                    report(b == -1 ? -1 : 1);
                    return b;
                }

                @Override
                public int read(byte[] buffer, int offset, int count) throws IOException {
                    int n = super.read(buffer, offset, count);
                    report(n);
                    return n;
                }

                private void report(int n) {
                    // Only positive counts are added, so neither the -1 end marker nor a 0-byte
                    // read changes the total.
                    if (n > 0) {
                        read += n;
                    }
                    if (listener != null) {
                        // Example: with 300 of 1000 bytes read this is progress(300, 1000, false);
                        // done is true only when the stream returns -1.
                        listener.progress(read, contentLength, n == -1);
                    }
                }
            };
        }

        @Override
        public void cleanup() {
            // body is null when loadData never got a response, for example when execute threw.
            if (body != null) {
                body.close();
            }
        }

        @Override
        public String getId() {
            return url;
        }

        @Override
        public void cancel() {
            // Reads the volatile once, so the null check and cancel use the same call.
            Call c = call;
            if (c != null) {
                c.cancel();
            }
        }
    }
}
