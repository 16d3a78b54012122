/*
 * Builds Retrofit services on OkHttp with 30-second connect, read and write timeouts, Gson
 * conversion and RxJava2 call adaptation. The ApiService instance is kept in static fields
 * together with the base URL it was built for, and it is reused until that system property
 * changes. A download service is built fresh on each request. When a listener is given, its client
 * wraps every response body in ProgressResponseBody, which reports start, percentage and end while
 * the caller reads the stream.
 */
package s3;

import java.io.IOException;
import java.util.concurrent.TimeUnit;

import download.DownloadListener;
import okhttp3.Interceptor;
import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Response;
import okhttp3.ResponseBody;
import okio.Buffer;
import okio.BufferedSource;
import okio.ForwardingSource;
import okio.Okio;
import retrofit2.Retrofit;
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;

/**
 * Builds the Retrofit services. The backend address is the system property
 * "cameramonitor.server" (default: the local server on this machine).
 */
public class RetrofitClient {

    public static final String SERVER_PROPERTY = "cameramonitor.server";

    public static final String DEFAULT_SERVER = "http://127.0.0.1:18080/";

    private static final int TIMEOUT_SECONDS = 30;

    /**
     * Written only inside the synchronized getApiService, together with apiBaseUrl, so the pair
     * always matches.
     */
    private static ApiService apiService;

    private static String apiBaseUrl;

    /**
     * A value without a trailing slash gets one appended, because Retrofit rejects a base URL that
     * does not end in "/". Relative paths such as "api/camera/list" are then resolved beneath it.
     */
    public static String getBaseUrl() {
        String url = System.getProperty(SERVER_PROPERTY, DEFAULT_SERVER);
        return url.endsWith("/") ? url : url + "/";
    }

    public static synchronized ApiService getApiService() {
        String baseUrl = getBaseUrl();
        // Rebuilt only when the configured address changes.
        if (apiService == null || !baseUrl.equals(apiBaseUrl)) {
            // Callers still holding the previous instance keep using the old address; only later
            // calls get the new one.
            apiService = createRetrofit(baseUrl, newClientBuilder().build()).create(ApiService.class);
            apiBaseUrl = baseUrl;
        }
        return apiService;
    }

    public static DownloadService getDownloadService(final DownloadListener listener) {
        OkHttpClient.Builder builder = newClientBuilder();
        if (listener != null) {
            builder.addInterceptor(new Interceptor() {
                @Override
                public Response intercept(Chain chain) throws IOException {
                    // Only the body is replaced, so progress is reported while the consumer reads
                    // the stream, not while proceed returns the headers.
                    Response response = chain.proceed(chain.request());
                    return response.newBuilder()
                            .body(new ProgressResponseBody(response.body(), listener))
                            .build();
                }
            });
        }
        return createRetrofit(getBaseUrl(), builder.build()).create(DownloadService.class);
    }

    /**
     * Each call returns a new builder, so the interceptor a download adds never reaches the API
     * client.
     */
    private static OkHttpClient.Builder newClientBuilder() {
        return new OkHttpClient.Builder()
                .connectTimeout(TIMEOUT_SECONDS, TimeUnit.SECONDS)
                .readTimeout(TIMEOUT_SECONDS, TimeUnit.SECONDS)
                .writeTimeout(TIMEOUT_SECONDS, TimeUnit.SECONDS);
    }

    private static Retrofit createRetrofit(String baseUrl, OkHttpClient client) {
        return new Retrofit.Builder()
                .baseUrl(baseUrl)
                .client(client)
                .addConverterFactory(GsonConverterFactory.create())
                .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
                .build();
    }

    /**
     * Reports start, percent and end to the listener while the body is read.
     */
    private static class ProgressResponseBody extends ResponseBody {

        private final ResponseBody body;

        private final DownloadListener listener;

        /**
         * Created lazily once, so repeated source() calls share one stream and one set of
         * counters.
         */
        private BufferedSource bufferedSource;

        ProgressResponseBody(ResponseBody body, DownloadListener listener) {
            this.body = body;
            this.listener = listener;
        }

        @Override
        public MediaType contentType() {
            return body.contentType();
        }

        @Override
        public long contentLength() {
            return body.contentLength();
        }

        @Override
        public BufferedSource source() {
            if (bufferedSource == null) {
                bufferedSource = Okio.buffer(new ForwardingSource(body.source()) {
                    private long bytesRead;
                    // Starts at -1, so the first computed value, even 0, is reported.
                    private int lastPercent = -1;
                    private boolean started;
                    private boolean finished;

                    @Override
                    public long read(Buffer sink, long byteCount) throws IOException {
                        // onStart fires on the first read, not when the response arrives.
                        if (!started) {
                            started = true;
                            listener.onStart();
                        }
                        long read = super.read(sink, byteCount);
                        if (read != -1) {
                            bytesRead += read;
                        }
                        // Without a Content-Length the total is -1 and only start and finish are
                        // reported. For example, 250 of 1000 bytes gives 25, and further reads
                        // that still give 25 are skipped.
                        long total = contentLength();
                        if (total > 0) {
                            int percent = (int) (bytesRead * 100 / total);
                            if (percent != lastPercent) {
                                lastPercent = percent;
                                listener.onProgress(percent);
                            }
                        }
                        // The flag keeps onFinish to one call if the exhausted source is read
                        // again; a stream closed before its end never reports finish.
                        if (read == -1 && !finished) {
                            finished = true;
                            listener.onFinish();
                        }
                        return read;
                    }
                });
            }
            return bufferedSource;
        }
    }
}
