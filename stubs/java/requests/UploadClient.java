// Stand-in for the SDK maker's HTTP client library (upload builder): a multipart/form-data POST of
// the params and one file, on a client with the given timeout, reporting upload progress; the
// answer is handed over with its body already read into memory, on the main looper.
package requests;

import android.util.Pair;

import java.io.File;
import java.io.IOException;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import network.HttpManager;
import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.HttpUrl;
import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;
import okhttp3.ResponseBody;
import okio.Buffer;
import okio.BufferedSink;
import okio.ForwardingSink;
import okio.Okio;
import progress.ProgressInfo;
import transfer.UploadProgressCallback;

public class UploadClient extends BaseClient<UploadClient> {

    private Pair<String, File> file;
    private int timeoutSeconds;
    private UploadProgressCallback progressCallback;

    public UploadClient(OkHttpClient client) {
        super(client);
    }

    /** The form field name and the file to send in it. */
    public UploadClient file(Pair<String, File> file) {
        this.file = file;
        return this;
    }

    /** Connect, read and write timeout of this upload, in seconds (0 keeps the client's). */
    public UploadClient timeout(int seconds) {
        this.timeoutSeconds = seconds;
        return this;
    }

    @Override
    protected Request.Builder request(HttpUrl httpUrl) {
        MultipartBody.Builder multipart = new MultipartBody.Builder().setType(MultipartBody.FORM);
        if (params != null) {
            for (Map.Entry<String, String> entry : params.entrySet()) {
                if (entry.getKey() != null && entry.getValue() != null) {
                    multipart.addFormDataPart(entry.getKey(), entry.getValue());
                }
            }
        }
        if (file != null) {
            multipart.addFormDataPart(file.first, file.second.getName(),
                    RequestBody.create(file.second, MediaType.get("application/octet-stream")));
        }
        return new Request.Builder().url(httpUrl).post(counting(multipart.build()));
    }

    public void execute(final UploadProgressCallback callback) {
        progressCallback = callback;
        Request request;
        try {
            request = build();
        } catch (Exception e) {
            fail(callback, e);
            return;
        }
        OkHttpClient callClient = timeoutSeconds <= 0 ? client : client.newBuilder()
                .connectTimeout(timeoutSeconds, TimeUnit.SECONDS)
                .readTimeout(timeoutSeconds, TimeUnit.SECONDS)
                .writeTimeout(timeoutSeconds, TimeUnit.SECONDS)
                .build();
        callClient.newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                fail(callback, e);
            }

            @Override
            public void onResponse(Call call, Response response) {
                try (Response r = response) {
                    if (!r.isSuccessful()) {
                        throw new IOException("HTTP " + r.code() + " " + r.message());
                    }
                    ResponseBody body = r.body();
                    byte[] bytes = body == null ? new byte[0] : body.bytes();
                    final Response copy = r.newBuilder()
                            .body(ResponseBody.create(bytes, body == null ? null : body.contentType()))
                            .build();
                    HttpManager.runOnMain(() -> callback.onResponse(copy));
                } catch (Exception e) {
                    fail(callback, e);
                }
            }
        });
    }

    private static void fail(final UploadProgressCallback callback, final Exception e) {
        HttpManager.runOnMain(() -> callback.onFailure(e));
    }

    /** Wraps the body so that the bytes written are reported to the progress callback. */
    private RequestBody counting(final RequestBody body) {
        return new RequestBody() {
            @Override
            public MediaType contentType() {
                return body.contentType();
            }

            @Override
            public long contentLength() throws IOException {
                return body.contentLength();
            }

            @Override
            public void writeTo(BufferedSink sink) throws IOException {
                final long total = contentLength();
                final long[] written = {0, 0};
                BufferedSink counted = Okio.buffer(new ForwardingSink(sink) {
                    @Override
                    public void write(Buffer source, long byteCount) throws IOException {
                        super.write(source, byteCount);
                        written[0] += byteCount;
                        long now = System.currentTimeMillis();
                        if (now - written[1] >= 100 && written[0] < total) {
                            written[1] = now;
                            report(new ProgressInfo(written[0], total, false));
                        }
                    }
                });
                body.writeTo(counted);
                counted.flush();
                report(new ProgressInfo(written[0], total, true));
            }
        };
    }

    private void report(final ProgressInfo info) {
        final UploadProgressCallback callback = progressCallback;
        if (callback != null) {
            HttpManager.runOnMain(() -> callback.onProgress(info));
        }
    }
}
