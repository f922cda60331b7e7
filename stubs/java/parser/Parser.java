// Stand-in for the SDK maker's HTTP client library (response parser type): turns a successful
// OkHttp response into the result handed to HttpCallback.onSuccess.
package parser;

import java.io.IOException;

import okhttp3.Response;

public interface Parser<T> {

    T parse(Response response) throws IOException;
}
