// Stand-in for the SDK maker's HTTP client library (HttpCallback): the result of a GET, POST or
// HEAD request, with the parser that turns the response into T; called on the main looper.
package sdk.net.http.client.core.request.callback;

import parser.Parser;

public abstract class HttpCallback<T> {

    private final Parser<T> parser;

    public HttpCallback(Parser<T> parser) {
        this.parser = parser;
    }

    public Parser<T> getParser() {
        return parser;
    }

    public abstract void onSuccess(int code, T result);

    public abstract void onFailure(Throwable e);
}
