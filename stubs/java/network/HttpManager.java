// Stand-in for the SDK maker's HTTP client library (HttpManager): holds the shared OkHttp client
// (replaceable with setClient), hands out request builders bound to it, downloads files, cancels
// requests by tag, and delivers every callback on the main looper.
package network;

import android.os.Handler;
import android.os.Looper;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.ResponseBody;
import progress.ProgressInfo;
import requests.GetClient;
import requests.HeadClient;
import requests.PostClient;
import requests.UploadClient;
import transfer.DownloadProgressCallback;

public final class HttpManager {

    private static volatile OkHttpClient client = new OkHttpClient();

    private HttpManager() {
    }

    public static OkHttpClient getClient() {
        return client;
    }

    public static void setClient(OkHttpClient okHttpClient) {
        client = okHttpClient;
    }

    public static GetClient get() {
        return new GetClient(client);
    }

    public static PostClient post() {
        return new PostClient(client);
    }

    public static HeadClient head() {
        return new HeadClient(client);
    }

    public static UploadClient upload() {
        return new UploadClient(client);
    }

    /** Cancels the queued and running calls whose tag equals the given one. */
    public static void cancelTag(Object tag) {
        if (tag == null) {
            return;
        }
        for (Call call : client.dispatcher().queuedCalls()) {
            if (tag.equals(call.request().tag())) {
                call.cancel();
            }
        }
        for (Call call : client.dispatcher().runningCalls()) {
            if (tag.equals(call.request().tag())) {
                call.cancel();
            }
        }
    }

    /** GETs the URL into the callback's file, reporting progress; non-2xx or any error fails. */
    public static void download(String url, final DownloadProgressCallback callback) {
        Request request;
        try {
            request = new Request.Builder().url(url).build();
        } catch (Exception e) {
            fail(callback, e);
            return;
        }
        client.newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                fail(callback, e);
            }

            @Override
            public void onResponse(Call call, Response response) {
                try (Response r = response) {
                    ResponseBody body = r.body();
                    if (!r.isSuccessful() || body == null) {
                        throw new IOException("HTTP " + r.code() + " " + r.message());
                    }
                    final File file = callback.getFile();
                    File parent = file.getParentFile();
                    if (parent != null && !parent.isDirectory() && !parent.mkdirs()) {
                        throw new IOException("Cannot create " + parent);
                    }
                    long total = body.contentLength();
                    long done = 0;
                    long lastReport = 0;
                    try (InputStream in = body.byteStream(); OutputStream out = new FileOutputStream(file)) {
                        byte[] buffer = new byte[8192];
                        int n;
                        while ((n = in.read(buffer)) != -1) {
                            out.write(buffer, 0, n);
                            done += n;
                            long now = System.currentTimeMillis();
                            if (now - lastReport >= 100) {
                                lastReport = now;
                                final ProgressInfo info = new ProgressInfo(done, total, false);
                                runOnMain(() -> callback.onProgress(info));
                            }
                        }
                    }
                    final ProgressInfo last = new ProgressInfo(done, total, true);
                    runOnMain(() -> {
                        callback.onProgress(last);
                        callback.onFileSaved(file);
                    });
                } catch (Exception e) {
                    fail(callback, e);
                }
            }
        });
    }

    private static void fail(final DownloadProgressCallback callback, final Exception e) {
        runOnMain(() -> callback.onFailure(e));
    }

    /** Runs the task on the main looper. */
    public static void runOnMain(Runnable task) {
        new Handler(Looper.getMainLooper()).post(task);
    }
}
