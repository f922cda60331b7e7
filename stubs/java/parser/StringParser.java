// Stand-in for the SDK maker's HTTP client library (StringParser): the response body as text,
// "" when there is none.
package parser;

import java.io.IOException;

import okhttp3.Response;
import okhttp3.ResponseBody;

public class StringParser implements Parser<String> {

    @Override
    public String parse(Response response) throws IOException {
        ResponseBody body = response.body();
        return body == null ? "" : body.string();
    }
}
