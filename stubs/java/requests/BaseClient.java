// Stand-in for the SDK maker's HTTP client library: the request builder shared by GET, POST, HEAD
// and upload. Holds URL, headers, params and tag, builds the OkHttp request and sends it
// asynchronously; a bad URL, a transport error or a non-2xx answer ends in onFailure, a 2xx answer
// is parsed off the main thread and handed to onSuccess on the main looper.
package requests;

import java.io.IOException;
import java.util.Map;

import network.HttpManager;
import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.HttpUrl;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import sdk.net.http.client.core.request.callback.HttpCallback;

public abstract class BaseClient<T extends BaseClient<T>> {

    protected final OkHttpClient client;
    protected String url;
    protected Map<String, String> headers;
    protected Map<String, String> params;
    protected Object tag;

    protected BaseClient(OkHttpClient client) {
        this.client = client;
    }

    public T url(String url) {
        this.url = url;
        return self();
    }

    public T headers(Map<String, String> headers) {
        this.headers = headers;
        return self();
    }

    public T params(Map<String, String> params) {
        this.params = params;
        return self();
    }

    public T tag(Object tag) {
        this.tag = tag;
        return self();
    }

    @SuppressWarnings("unchecked")
    private T self() {
        return (T) this;
    }

    /** The method and body of the request for the parsed URL. */
    protected abstract Request.Builder request(HttpUrl httpUrl);

    /** Builds the request; throws on a null or malformed URL or a header OkHttp refuses. */
    protected Request build() {
        Request.Builder builder = request(HttpUrl.get(url));
        if (headers != null) {
            for (Map.Entry<String, String> entry : headers.entrySet()) {
                if (entry.getKey() != null && entry.getValue() != null) {
                    builder.header(entry.getKey(), entry.getValue());
                }
            }
        }
        if (tag != null) {
            builder.tag(Object.class, tag);
        }
        return builder.build();
    }

    public void execute(final HttpCallback<?> callback) {
        Request request;
        try {
            request = build();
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
                    if (!r.isSuccessful()) {
                        throw new IOException("HTTP " + r.code() + " " + r.message());
                    }
                    succeed(callback, r);
                } catch (Exception e) {
                    fail(callback, e);
                }
            }
        });
    }

    private static <R> void succeed(final HttpCallback<R> callback, Response response) throws IOException {
        final int code = response.code();
        final R result = callback.getParser().parse(response);
        HttpManager.runOnMain(() -> callback.onSuccess(code, result));
    }

    private static void fail(final HttpCallback<?> callback, final Throwable e) {
        HttpManager.runOnMain(() -> callback.onFailure(e));
    }

    /** Adds the params with a non-null key and value as query parameters. */
    static HttpUrl withQuery(HttpUrl httpUrl, Map<String, String> params) {
        if (params == null || params.isEmpty()) {
            return httpUrl;
        }
        HttpUrl.Builder builder = httpUrl.newBuilder();
        for (Map.Entry<String, String> entry : params.entrySet()) {
            if (entry.getKey() != null && entry.getValue() != null) {
                builder.addQueryParameter(entry.getKey(), entry.getValue());
            }
        }
        return builder.build();
    }
}
