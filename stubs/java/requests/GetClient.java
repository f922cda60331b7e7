// Stand-in for the SDK maker's HTTP client library (GetClient): a GET request, params sent as the
// query string.
package requests;

import okhttp3.HttpUrl;
import okhttp3.OkHttpClient;
import okhttp3.Request;

public class GetClient extends BaseClient<GetClient> {

    public GetClient(OkHttpClient client) {
        super(client);
    }

    @Override
    protected Request.Builder request(HttpUrl httpUrl) {
        return new Request.Builder().url(withQuery(httpUrl, params)).get();
    }
}
