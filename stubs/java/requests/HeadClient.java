// Stand-in for the SDK maker's HTTP client library (HeadClient): a HEAD request, params sent as
// the query string.
package requests;

import okhttp3.HttpUrl;
import okhttp3.OkHttpClient;
import okhttp3.Request;

public class HeadClient extends BaseClient<HeadClient> {

    public HeadClient(OkHttpClient client) {
        super(client);
    }

    @Override
    protected Request.Builder request(HttpUrl httpUrl) {
        return new Request.Builder().url(withQuery(httpUrl, params)).head();
    }
}
